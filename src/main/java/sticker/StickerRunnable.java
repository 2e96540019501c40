package sticker;

import com.dratato.ut.pixelperfect.Editor.PhotoEditorVieww;

/** Adds a sticker to the editor view later, e.g. once the view is laid out. */
public final class StickerRunnable implements Runnable {

    public final int position;
    public final PhotoEditorVieww view;
    public final StickerItem sticker;
    public final int mode;

    public StickerRunnable(int position, PhotoEditorVieww view, StickerItem sticker, int mode) {
        this.position = position;
        this.view = view;
        this.sticker = sticker;
        this.mode = mode;
    }

    @Override
    public void run() {
        view.addSticker(sticker, position);
    }
}

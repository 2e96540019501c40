package itemactions;

import android.view.MotionEvent;

import com.dratato.ut.pixelperfect.Editor.PhotoEditorVieww;

import editoricons.IconAction;

/** Icon action: mode 20 edits the selected text sticker (on touch down), 21 rotates and zooms it by dragging. */
public class ItemAction implements IconAction {

    public final int mode;

    public ItemAction(int mode) {
        this.mode = mode;
    }

    @Override
    public void onTouch(PhotoEditorVieww view, MotionEvent event) {
        if (mode == 21) {
            view.rotateAndScale(event);
        } else if (mode == 20 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.callbacks.onEditTextSticker(view.getHandlingSticker());
        }
    }
}

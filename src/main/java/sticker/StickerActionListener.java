package sticker;

/** Told by PhotoEditorVieww about its icon actions. */
public interface StickerActionListener {

    /** The edit icon was touched on this sticker. */
    void onEditTextSticker(StickerItem sticker);

    /** The last sticker was removed. */
    void onStickersEmpty();
}

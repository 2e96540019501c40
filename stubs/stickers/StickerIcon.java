// Stand-in for the sticker library's icon class (not served here): an icon at a corner of the selected sticker.
package stickers;

import android.graphics.drawable.Drawable;

/** An icon at a corner of the selected sticker: gravity 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
public class StickerIcon {

    public final Drawable drawable;
    public final int gravity;
    public StickerIconAction action;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }
}

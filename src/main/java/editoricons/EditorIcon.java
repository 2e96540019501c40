package editoricons;

import android.graphics.drawable.Drawable;

/**
 * An icon at a corner of the selected sticker: position 0 top-left, 1 top-right, 2 bottom-left,
 * 3 bottom-right.
 */
public class EditorIcon {

    public final Drawable drawable;
    public final int position;
    public final String name;
    public IconAction action;

    public EditorIcon(Drawable drawable, int position, String name) {
        this.drawable = drawable;
        this.position = position;
        this.name = name;
    }
}

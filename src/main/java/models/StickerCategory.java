package models;

/** A sticker category: its asset folder id, shown name and icon. */
public class StickerCategory {

    public final String id;
    public final String name;
    public final int iconRes;

    public StickerCategory(String id, String name, int iconRes) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
    }
}

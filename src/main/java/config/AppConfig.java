package config;

import java.util.ArrayList;

import models.StickerCategory;

/** App-wide editor settings. */
public class AppConfig {

    /** The sticker categories, rebuilt by each FullImageDisplay. */
    public static ArrayList<StickerCategory> stickers;

    /** True for vertical frames (set by the home screen's frame buttons). */
    public static boolean vertical;
}

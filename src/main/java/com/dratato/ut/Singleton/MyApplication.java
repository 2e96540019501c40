package com.dratato.ut.Singleton;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's Application. It holds the ad settings, read from the "ChristmasPhotoApp" preferences:
 * the boolean "ADS_SHOW" (ads on or off) and the string "AD_LOAD_INTERVAL" (milliseconds between
 * two interstitials). With nothing stored, ads are off and the interval is 0.
 */
public class MyApplication extends Application {

    public static AdConfig adConfig = new AdConfig(false, 0L);

    @Override
    public void onCreate() {
        super.onCreate();
        initialize(this);
    }

    /**
     * Reads the ad settings again. A non-numeric "AD_LOAD_INTERVAL" throws NumberFormatException.
     */
    public static void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ChristmasPhotoApp", Context.MODE_PRIVATE);
        adConfig = new AdConfig(prefs.getBoolean("ADS_SHOW", false),
                Long.parseLong(prefs.getString("AD_LOAD_INTERVAL", "0")));
    }

    public static final class AdConfig {

        public final boolean adsEnabled;

        /** Least time between two interstitials, in milliseconds. */
        public long adLoadInterval;

        public AdConfig(boolean adsEnabled, long adLoadInterval) {
            this.adsEnabled = adsEnabled;
            this.adLoadInterval = adLoadInterval;
        }

        public boolean isAdsEnabled() {
            return adsEnabled;
        }
    }

    public static final class Companion {

        public static boolean isAdsEnabled() {
            return adConfig.isAdsEnabled();
        }
    }
}

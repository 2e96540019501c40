// Stand-in for AppLovin MAX's MaxInterstitialAd (SDK not served): no ad network answers here, so a
// load reports onAdLoadFailed (no fill) and the ad is never ready. The failure comes on the main
// thread after LOAD_TIME_MS, as after a network attempt, so a caller that reloads on failure does
// not recurse without end. showAd() of a ready ad reports onAdHidden at once (the ad closes).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    public static final long LOAD_TIME_MS = 1000L;

    public final String adUnitId;
    public MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, null);
            }
        }, LOAD_TIME_MS);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (ready) {
            ready = false;
            if (listener != null) {
                listener.onAdHidden(null);
            }
        }
    }

    /** For tests only: makes the ad ready (or not), as if one had loaded. */
    public void setReadyForTest(boolean ready) {
        this.ready = ready;
    }
}

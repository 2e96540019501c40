package ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * Listener of a banner that needs no reaction: it only logs the events.
 */
public final class BannerAdListener implements MaxAdViewAdListener {

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("BannerAd", "loaded");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d("BannerAd", "load failed: " + adUnitId);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d("BannerAd", "hidden");
    }
}

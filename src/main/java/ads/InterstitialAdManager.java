package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import prefs.PrefsHelper;

/**
 * Loads one interstitial with the stored "APPLOVIN_INTERSTITIAL" id and reports its events to the
 * listener. Callers show it themselves through interstitialAd once it is ready.
 */
public final class InterstitialAdManager implements MaxAdListener {

    public final Activity activity;
    public final InterstitialAdListener listener;
    public MaxInterstitialAd interstitialAd;

    public InterstitialAdManager(Activity activity, InterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        interstitialAd = new MaxInterstitialAd(PrefsHelper.getString(activity, "APPLOVIN_INTERSTITIAL", ""), activity);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        listener.onAdLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        listener.onAdFailed();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        listener.onAdDismissed();
    }
}

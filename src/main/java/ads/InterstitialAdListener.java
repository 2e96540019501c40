package ads;

/**
 * Events of an interstitial that InterstitialAdManager passes on.
 */
public interface InterstitialAdListener {

    void onAdLoaded();

    void onAdFailed();

    /** The shown ad was closed. */
    void onAdDismissed();
}

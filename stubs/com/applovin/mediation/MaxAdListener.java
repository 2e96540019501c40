// Stand-in for AppLovin MAX's MaxAdListener (SDK not served): the ad events the app handles.
package com.applovin.mediation;

public interface MaxAdListener {

    void onAdLoaded(MaxAd ad);

    /** A shown ad was closed. */
    void onAdHidden(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);
}

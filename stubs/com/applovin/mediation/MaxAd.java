// Stand-in for AppLovin MAX's MaxAd (SDK not served): a loaded ad; no member is used here.
package com.applovin.mediation;

public interface MaxAd {
}

// Stand-in for AppLovin MAX's MaxAdViewAdListener (SDK not served): the listener of a banner view.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
}

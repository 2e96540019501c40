// Stand-in for AppLovin MAX's MaxError (SDK not served): the reason of a failure; no member is used here.
package com.applovin.mediation;

public interface MaxError {
}

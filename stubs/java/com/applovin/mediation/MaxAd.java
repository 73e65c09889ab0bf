// Stand-in for an AppLovin MAX ad; the ad network cannot be reached here.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}

// Stand-in for an AppLovin MAX error; the ad network cannot be reached here.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}

// Stand-in for the Google Mobile Ads initialization listener; the ad network cannot be reached here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}

// Stand-in for the Google Mobile Ads initialization status; the ad network cannot be reached here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

// Stand-in for the Google Mobile Ads rewarded load callback; the ad network cannot be reached here.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}

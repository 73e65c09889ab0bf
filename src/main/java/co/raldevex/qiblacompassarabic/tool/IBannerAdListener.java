/*
 * Callback pair for the outcome of loading a banner ad.
 */
package co.raldevex.qiblacompassarabic.tool;

public interface IBannerAdListener {
    void onAdLoaded();
    void onAdFailedToLoad();
}

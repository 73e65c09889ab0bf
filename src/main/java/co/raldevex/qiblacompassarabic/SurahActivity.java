package co.raldevex.qiblacompassarabic;

import android.os.Bundle;

/**
 * Quran and dua screen (extras "pageOpeningType" 0 Quran / 1 Dua, "forwardedIndex"). Only the
 * members other classes use are here yet.
 */
public class SurahActivity extends BaseActivity {

    public enum SlideShowTextType {
        Arabic,
        Meaning,
        Pronunciation
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRemoveAdsActivated() {
    }
}

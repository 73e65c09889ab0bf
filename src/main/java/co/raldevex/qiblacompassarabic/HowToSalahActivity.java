package co.raldevex.qiblacompassarabic;

import android.os.Bundle;

/**
 * How-to-salah screen. Its full screen is later work.
 */
public class HowToSalahActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRemoveAdsActivated() {
    }
}

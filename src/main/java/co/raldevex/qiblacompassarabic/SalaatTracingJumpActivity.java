package co.raldevex.qiblacompassarabic;

import android.os.Bundle;

/**
 * Way from the menu into SalaatTracingActivity. Its full screen is later work.
 */
public class SalaatTracingJumpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRemoveAdsActivated() {
    }
}

package co.raldevex.qiblacompassarabic;

import android.os.Bundle;

/**
 * Azan player screen. Its full screen is later work.
 */
public class AzanPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRemoveAdsActivated() {
    }
}

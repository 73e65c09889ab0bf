package co.raldevex.qiblacompassarabic;

import android.os.Bundle;

/**
 * Names list screen. Its full screen is later work.
 */
public class NamesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRemoveAdsActivated() {
    }
}

package co.raldevex.qiblacompassarabic;

import android.content.Intent;
import android.os.Bundle;

import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;

/**
 * Way from the menu into SalaatTracingActivity: shows the app background, opens the tracing
 * screen and leaves, so back from the tracing screen returns to the menu.
 */
public class SalaatTracingJumpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salaat_tracing_jump);

        commonFunctions.changeBackgroundImage(findViewById(R.id.saltrajump_lyt_main_container));

        startActivity(new Intent(this, SalaatTracingActivity.class));
        finish();
        new ActivityAnimator().PullRightPushLeft(this);
    }

    @Override
    public void onRemoveAdsActivated() {
    }
}

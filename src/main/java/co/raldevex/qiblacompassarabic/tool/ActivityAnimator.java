/*
 * Applies paired enter and exit window animations to an activity, choosing the API by platform
 * level. On Android 14 (UPSIDE_DOWN_CAKE) and later, each method registers its pair with
 * overrideActivityTransition as either an open or a close transition. On older versions it calls
 * overridePendingTransition, which affects only the next pending switch, so the caller must invoke
 * it right after starting or finishing an activity. The class holds no state, so one instance can
 * serve every screen.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.app.Activity;
import android.os.Build;

import co.raldevex.qiblacompassarabic.R;

public class ActivityAnimator {

    public void PullRightPushLeft(Activity activity) {
        // The new activity slides in from the right while the old one leaves to the left;
        // PullLeftPushRight registers the mirror pair as a close transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition
                    (Activity.OVERRIDE_TRANSITION_OPEN, R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    public void PullLeftPushRight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition
                    (Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.pull_in_left, R.anim.push_out_right);
        } else {
            activity.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    public void slideFromBottom(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On the newer API a resource id of 0 means the outgoing activity gets no animation.
            // The older path uses the motionless resource instead to keep it still.
            activity.overrideActivityTransition
                    (Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slide_from_bottom, 0);
        } else {
            activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.motionless);
        }
    }

    public void slideToBottom(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition
                    (Activity.OVERRIDE_TRANSITION_CLOSE, 0, R.anim.slide_to_bottom);
        } else {
            activity.overridePendingTransition(R.anim.motionless, R.anim.slide_to_bottom);
        }
    }

    /**
     * Registered only as an open transition, so closing the activity does not play the scale pair
     * on the newer API.
     */
    public void flipVertically(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition
                    (Activity.OVERRIDE_TRANSITION_OPEN, R.anim.scale_inside, R.anim.scale_outside);
        } else {
            activity.overridePendingTransition(R.anim.scale_inside, R.anim.scale_outside);
        }
    }
}

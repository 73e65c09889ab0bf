/*
 * Runs a background watcher that, while enabled, sleeps and then asks the Play in-app review API
 * to show the review flow if the app is marked as running. Callers feed it the current Activity
 * and the running flag. setEnable starts the thread at most once and stops it by interrupt. The
 * review tasks report back through their listeners, which either end the watcher after a launch or
 * count a failure and shorten the next wait through tryAgain.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class InAppReviewThread extends Thread implements Runnable {
    private boolean isEnable;
    private boolean isAppRunning;
    private static InAppReviewThread instance;
    private Activity currentActivity;
    /**
     * First sleep. run or tryAgain lower it to 10 s, and nothing raises it again.
     */
    private long waitingDuration = 30*1000; //30sec
    private ReviewManager reviewManager;
    /**
     * A Thread can be started only once, so this keeps setEnable(true) from calling start a second
     * time. Re-enabling after a stop therefore does not restart the loop.
     */
    private boolean isStartedBefore;
    private int trialCount;
    private Activity initializedActivity;


    public InAppReviewThread(Activity currentActivity) {
        setCurrentActivity(currentActivity);
    }

    public static InAppReviewThread getInstance(Activity activity) {
        if(instance ==  null) {
            instance =  new InAppReviewThread(activity);
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public void setIsAppRunning(boolean status) {
        isAppRunning = status;
    }

    public void setEnable(boolean status) {
        if(status != isEnable) {
            isEnable = status;
            if (isEnable) {
                if (!isStartedBefore) {
                    msg("Watcher is starting..");
                    start();
                    isStartedBefore = true;
                }
            } else {
                // The interrupt cuts the current sleep short; the loop then sees isEnable false
                // and ends.
                this.interrupt();
                msg("Watcher is dead..");
            }
        }
    }

    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public void run() {
        // While the app is running, each wake-up makes a fresh review request. Requests therefore
        // repeat every waitingDuration until something disables the watcher.
        while (isEnable) {
            // An interrupt is swallowed here, and the while condition alone decides whether to
            // stop.
            try {
                Thread.sleep(waitingDuration);
                if(isAppRunning) {
                    createInAppReview();
                } else {
                    waitingDuration = 10000;
                }
            } catch (InterruptedException e) {
            }
        }
    }

    private void createInAppReview() {
        reviewManager = ReviewManagerFactory.create(currentActivity);
        // Remembers which Activity the request was made for, so the flow launches only if that
        // same Activity is still current when the info arrives.
        initializedActivity = currentActivity;
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    msg("Initialized.");
                    if(initializedActivity == currentActivity) {
                        Task<Void> flow = reviewManager.launchReviewFlow(currentActivity, reviewInfo);
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                msg("Launch Complete");
                                // onComplete runs whether the launch succeeded or failed, so the
                                // watcher is disabled in both cases; a failure also reaches
                                // tryAgain.
                                setEnable(false);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                msg("Launch Fail:" + e.getMessage());
                                tryAgain();
                            }
                        });
                    } else {
                        tryAgain();
                    }
                }
            }
        });
        // A failed request reaches only this listener, because the onComplete above ignores
        // unsuccessful tasks.
        request.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                msg("Initializiation Failed!");
                tryAgain();
            }
        });
    }

    private void tryAgain() {
        // Trial counts 0, 1 and 2 each step up and set a 10 s wait; the fourth failure, with the
        // count at 3, disables the watcher. This method starts no request itself; the next loop
        // iteration does.
        if(trialCount < 3) {
            ++trialCount;
            waitingDuration = 10 * 1000; //10sec
        } else {
            setEnable(false);
        }
    }

    private void msg(String msg) {
        Log.e("InAppReviewThread", msg);
    }
}

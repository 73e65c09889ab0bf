package co.raldevex.qiblacompassarabic.tool;

import android.app.Activity;
import android.util.Log;

/**
 * Uncaught exception handler installed by the splash screen: it logs the crash with the screen it
 * started from and then hands it to the handler that was set before (Crashlytics' one, which
 * records it, where Firebase is set up).
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public DefaultExceptionHandler(Activity activity) {
        this.activity = activity;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("DefaultExceptionHandler", "Uncaught exception in " + thread.getName()
                + " (started from " + activity.getLocalClassName() + ")", throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}

package co.raldevex.qiblacompassarabic;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.HttpsStandIn;

/** Starts the local HTTPS stand-in once before the tests run (named in surefire's configuration). */
public class StandInServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        HttpsStandIn.start();
    }
}

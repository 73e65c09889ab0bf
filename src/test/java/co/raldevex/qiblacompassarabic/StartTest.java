/*
 * Checks that a launcher start reaches MainActivity, both with the saved database data and after
 * the next-quiz-id entry is removed. The @After hook clears FirebaseDatabase's static instance so
 * each test builds a new one.
 */
package co.raldevex.qiblacompassarabic;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The database stand-in outlives a test's application: later tests start from the saved data again. */
    @After
    public void savedDatabaseAgain() {
        ReflectionHelpers.setStaticField(FirebaseDatabase.class, "instance", null);
    }

    @Test
    public void launcherStartsSplashWhichOpensMain() throws Exception {
        assertTrue(AppHost.startMain().get() instanceof MainActivity);
    }

    @Test
    public void startsWhenTheDatabaseHasNoNextQuizId() throws Exception {
        AppHost.fresh();
        ReflectionHelpers.setStaticField(FirebaseDatabase.class, "instance", null);
        // Writing null removes the entry at this key, so the app starts without a next quiz id.
        FirebaseDatabase.getInstance().getReference().child("ayars/nextYarismaId_eng").setValue(null);
        assertTrue(AppHost.startMain().get() instanceof MainActivity);
    }
}

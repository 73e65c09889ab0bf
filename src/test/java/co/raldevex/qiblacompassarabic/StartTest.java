package co.raldevex.qiblacompassarabic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsSplashWhichOpensMain() throws Exception {
        assertTrue(AppHost.startMain().get() instanceof MainActivity);
    }
}

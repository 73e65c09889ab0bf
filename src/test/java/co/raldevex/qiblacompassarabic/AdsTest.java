package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import co.raldevex.qiblacompassarabic.tool.BillingManager;
import co.raldevex.qiblacompassarabic.tool.HijriDateHelper;
import co.raldevex.qiblacompassarabic.tool.InAppReviewThread;
import co.raldevex.qiblacompassarabic.tool.IntersThread;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;
import co.raldevex.qiblacompassarabic.tool.StartUpActionManager;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        fresh();
    }

    /**
     * Singletons keep the previous test's context, values and threads (one JVM runs all tests): the timer threads are
     * stopped and every test starts afresh, unpaid.
     */
    static void fresh() throws Exception {
        IntersThread.getInstance(null).setEnable(false);
        InAppReviewThread.getInstance(null).setEnable(false);
        for (Class<?> type : new Class<?>[]{SettingsInfo.class, StartUpActionManager.class, BillingManager.class,
                IntersThread.class, InAppReviewThread.class, MainActivityReceiver.class, HijriDateHelper.class,
                FirebaseAnalytics.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        BillingClient.ownedProductIds.clear();
    }

    /** As AppHost.startMain, with the remote settings the splash read changed before the main screen opens. */
    static ActivityController<MainActivity> startMain(Consumer<PermissionsInfo> remote) throws Exception {
        ActivityController<? extends Activity> splash = AppHost.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        remote.accept(PermissionsInfo.getInstance());
        ActivityController<MainActivity> main = AppHost.follow(splash.get(), MainActivity.class);
        AppHost.idle();
        return main;
    }

    /** Names of the analytics events logged so far (the stand-in keeps them). */
    @SuppressWarnings("unchecked")
    static List<String> events() throws Exception {
        Field field = FirebaseAnalytics.class.getDeclaredField("events");
        field.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (Object[] event : (List<Object[]>) field.get(FirebaseAnalytics.getInstance(AppHost.context()))) {
            names.add((String) event[0]);
        }
        return names;
    }

    static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** The banner the ad stand-in put into the screen's advertisement area, null if none. */
    static AdView banner(Activity activity, String adAreaIdName) {
        ViewGroup area = (ViewGroup) view(activity, adAreaIdName);
        for (int i = 0; i < area.getChildCount(); i++) {
            if (area.getChildAt(i) instanceof AdView && area.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (AdView) area.getChildAt(i);
            }
        }
        return null;
    }
}

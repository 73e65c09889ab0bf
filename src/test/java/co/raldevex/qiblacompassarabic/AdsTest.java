/*
 * Robolectric tests of the app's advertising: banners and remove-ads buttons on the menu's
 * screens, interstitials paced by remote timers, the app-open ad on return to the foreground,
 * consent through UMP, and the ad-free window a rewarded ad grants. Each test starts from
 * AppHost.fresh and reaches the main screen through the splash with AppHost.startMain or the local
 * startMain, which edits PermissionsInfo's remote values in between. Started intents are followed
 * with next or AppHost.follow. Results are read from views looked up by id name, from the visible
 * AdView in an advertisement area, and from the analytics event names.
 */
package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import co.raldevex.qiblacompassarabic.tool.AppOpenAdManager;
import co.raldevex.qiblacompassarabic.tool.Constants;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.fresh();
    }

    @Test
    public void everyScreenOfTheMenuShowsABannerAndThenItsRemoveAdsButton() throws Exception {
        MainActivity main = Screens.startMain();
        assertNotNull(banner(main, "main_lyt_advertisement"));
        // One flag per menu index, true where the button is hidden; the loop walks every index, so
        // each visible menu entry is checked.
        boolean[] hidden = ReflectionHelpers.getField(main, "menuButtonHideArray");
        for (int index = 0; index < hidden.length; index++) {
            // tapMenu throws on hidden entries, and Live_Kaaba opens a dialog rather than an
            // activity, so next would find no started intent.
            if (hidden[index] || index == MainActivity.MenuButtonType.Live_Kaaba.getValue()) continue; // a choice dialog
            AppHost.tapMenu(main, index);
            Activity screen = next(main);
            // This screen forwards to another activity, so the one it starts is the screen whose
            // ad area is checked.
            if (screen instanceof SalaatTracingJumpActivity) screen = next(screen);
            String adArea = adAreaName(screen);
            assertNotNull(screen.getClass().getSimpleName(), banner(screen, adArea));
            // The button's id comes from the area's name, e.g. hijcon_lyt_advertisement gives
            // hijcon_btn_remove_ads; screens without that id are skipped.
            View removeAds = view(screen, adArea.replace("_lyt_advertisement", "_btn_remove_ads"));
            if (removeAds == null) continue;
            assertEquals(adArea, View.VISIBLE, removeAds.getVisibility()); // once the banner loaded
            removeAds.performClick();
            assertEquals(adArea, SubscriptionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theRemoveAdsButtonShowsOnlyOnceTheBannerHasLoaded() throws Exception {
        MainActivity main = Screens.startMain();
        AppHost.tapMenu(main, MainActivity.MenuButtonType.Hijri_Convertor.getValue());
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The screen is created and resumed without idling the main looper, so the first check
        // sees it before the banner's load has run.
        ActivityController<HijriConvertorActivity> screen = Robolectric.buildActivity(HijriConvertorActivity.class, intent);
        screen.create().start().resume();
        assertNotEquals(View.VISIBLE, view(screen.get(), "hijcon_btn_remove_ads").getVisibility()); // banner requested, not loaded

        AppHost.idle(); // the stand-in reports the banner loaded

        assertNotNull(banner(screen.get(), "hijcon_lyt_advertisement"));
        assertEquals(View.VISIBLE, view(screen.get(), "hijcon_btn_remove_ads").getVisibility());
    }

    @Test
    public void anInterstitialComesThroughIntersThreadWhenTheRemoteWaitingTimeIsReached() throws Exception {
        // The remote pacing is changed between splash and main screen to a first wait of 1 with no
        // offset, so the first interstitial falls due within the test.
        startMain(remote -> {
            remote.setFirstIntersTimer(1);
            remote.setAllIntersTimerOffset(0);
        });
        assertTrue(events().contains(Constants.FIREBASE_EVNT_INTERS_AD_LOADED));

        // Showing comes after startMain has returned, so the test polls with Screens.waitFor
        // instead of asserting once.
        Screens.waitFor(() -> events().contains(Constants.FIREBASE_EVNT_INTERS_AD_SHOWED));

        // With the events LOADED, SHOWED, DISMISSED, LOADED, lastIndexOf gives 3 and indexOf gives
        // 2, so the condition holds once a load follows the first dismissal.
        Screens.waitFor(() -> events().lastIndexOf(Constants.FIREBASE_EVNT_INTERS_AD_LOADED)
                > events().indexOf(Constants.FIREBASE_EVNT_INTERS_AD_DISMISSED)); // the next one is loaded
    }

    @Test
    public void anAppOpenAdShowsWhenTheAppComesBackAndThenWaitsFifteenMinutes() throws Exception {
        AppHost.startMain();
        AppOpenAdManager manager = AppOpenAdManager.getInstance();
        assertNotNull(manager.getAppOpenAd()); // fetched with the other ads, kept for the next start
        assertFalse(manager.isFirstAdIsShowed());

        backToTheFront();
        assertTrue(manager.isFirstAdIsShowed());
        assertNull(manager.getAppOpenAd()); // used up

        backToTheFront(); // at once: nothing is fetched
        assertNull(manager.getAppOpenAd());

        // Moving the recorded impression 16 minutes back puts it past the fifteen-minute wait; the
        // assertion below holds only if a new showing replaced that time.
        Calendar impression = Calendar.getInstance();
        impression.add(Calendar.MINUTE, -16);
        manager.setFirstAdShowedTime(impression.getTime());
        backToTheFront(); // 16 minutes after the last one: fetched and shown
        assertTrue(manager.getFirstAdShowedTime().after(impression.getTime()));
    }

    @Test
    public void fromTheSecondOpeningConsentIsAskedThroughUmpBeforeTheAdsLoad() throws Exception {
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(AppHost.context());
        consent.reset(); // nothing gathered on this device yet
        MainActivity first = AppHost.startMain().get();
        assertNotNull(banner(first, "main_lyt_advertisement"));
        assertFalse(consent.canRequestAds()); // the first opening does not ask

        MainActivity second = AppHost.startMain().get();

        assertTrue(consent.canRequestAds());
        assertNotNull(banner(second, "main_lyt_advertisement"));
    }

    @Test
    public void theGiftPageGrantsTheAdFreeWindowForTheRewardedAd() throws Exception {
        // permissionForRewarded is 30 here, the length in minutes of the ad-free window, as the
        // next test checks at 29 and 31 minutes.
        MainActivity main = startMain(remote -> remote.setPermissionForRewarded(30)).get();
        AppHost.tap(main, "main_btn_rewarded_ad_page");
        RewardedAdActivity gift = AppHost.follow(main, RewardedAdActivity.class).get();
        assertNotNull(banner(gift, "rewad_lyt_advertisement"));
        // The watch text's parent is the watch button, whose alpha and visibility show the
        // rewarded ad's state.
        View watch = (View) view(gift, "rewad_txt_watch").getParent();
        assertEquals(1f, watch.getAlpha(), 0f); // the rewarded ad has loaded

        AppHost.tap(gift, "rewad_txt_watch"); // watched to the end

        assertEquals(View.INVISIBLE, watch.getVisibility());
        MainActivity again = startMain(remote -> remote.setPermissionForRewarded(30)).get();
        assertNull(banner(again, "main_lyt_advertisement"));
        assertEquals(View.GONE, view(again, "main_btn_rewarded_ad_page").getVisibility());
        AppHost.tapMenu(again, MainActivity.MenuButtonType.SocialMedia.getValue()); // nor on the menu's screens
        assertNull(banner(next(again), "socialmedia_lyt_advertisement"));
    }

    @Test
    public void theAdFreeWindowLastsTheRemoteMinutesFromTheReward() throws Exception {
        SettingsInfo settings = SettingsInfo.getInstance(AppHost.context());
        // 29 minutes ago lies inside the 30-minute window: the ad area is GONE and holds no
        // visible banner; at 31 minutes the banner and the gift button return.
        settings.setAdRewardedTime(minutesAgo(29));
        MainActivity within = startMain(remote -> remote.setPermissionForRewarded(30)).get();
        assertEquals(View.GONE, view(within, "main_lyt_advertisement").getVisibility());
        assertNull(banner(within, "main_lyt_advertisement"));

        settings.setAdRewardedTime(minutesAgo(31));
        MainActivity after = startMain(remote -> remote.setPermissionForRewarded(30)).get();
        assertNotNull(banner(after, "main_lyt_advertisement"));
        assertEquals(View.VISIBLE, view(after, "main_btn_rewarded_ad_page").getVisibility());
    }

    private static String minutesAgo(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, -minutes);
        // Minutes only, in the dd.MM.yyyy HH:mm text that setAdRewardedTime takes; Locale.ENGLISH
        // keeps ASCII digits whatever the default locale, and 29 and 31 stay a minute clear of the
        // limit on each side.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH).format(time.getTime());
    }

    /**
     * The whole app goes to the background and returns, as ProcessLifecycleOwner reports it (Robolectric's shared
     * sandbox does not count the activities of earlier tests out, so the process events are sent here).
     */
    private static void backToTheFront() {
        // The process lifecycle is a LifecycleRegistry, so events can be pushed in directly; STOP
        // then START is what process observers see as a return, and idle runs the work that
        // queues.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        AppHost.idle();
    }

    /** As AppHost.startMain, with the remote settings the splash read changed before the main screen opens. */
    static ActivityController<MainActivity> startMain(Consumer<PermissionsInfo> remote) throws Exception {
        ActivityController<? extends Activity> splash = AppHost.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The change lands after the splash's eight seconds and before follow builds MainActivity,
        // so the main screen starts with the edited values.
        remote.accept(PermissionsInfo.getInstance());
        ActivityController<MainActivity> main = AppHost.follow(splash.get(), MainActivity.class);
        AppHost.idle();
        return main;
    }

    /** Names of the analytics events logged so far (the stand-in keeps them). */
    static List<String> events() {
        // Each logged entry is an Object array whose first element is the event name.
        List<Object[]> events = ReflectionHelpers.getField(FirebaseAnalytics.getInstance(AppHost.context()), "events");
        List<String> names = new ArrayList<>();
        // The copy is made under the instance's lock and returned, so polling conditions scan a
        // list that cannot change under them.
        synchronized (FirebaseAnalytics.getInstance(AppHost.context())) {
            for (Object[] event : events) names.add((String) event[0]);
        }
        return names;
    }

    private static Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component, and setup takes the new screen through
        // create to resume.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** The id name of the screen's advertisement area (every screen names it <screen>_lyt_advertisement). */
    private static String adAreaName(Activity activity) {
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        // Breadth-first: the list grows as children are appended, so the index loop visits the
        // tree level by level and the shallowest match wins.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // getId() > 0 skips views without an id, whose NO_ID of -1 has no entry name.
            if (view.getId() > 0 && activity.getResources().getResourceEntryName(view.getId()).endsWith("_lyt_advertisement")) {
                return activity.getResources().getResourceEntryName(view.getId());
            }
            for (int child = 0; view instanceof ViewGroup && child < ((ViewGroup) view).getChildCount(); child++) {
                views.add(((ViewGroup) view).getChildAt(child));
            }
        }
        throw new AssertionError("no advertisement area on " + activity.getClass().getSimpleName());
    }

    /** The banner the ad stand-in put into the screen's advertisement area, null if none. */
    static AdView banner(Activity activity, String adAreaIdName) {
        ViewGroup area = (ViewGroup) view(activity, adAreaIdName);
        for (int i = 0; i < area.getChildCount(); i++) {
            // A banner that is present but not VISIBLE counts as none, which the ad-free tests
            // rely on.
            if (area.getChildAt(i) instanceof AdView && area.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (AdView) area.getChildAt(i);
            }
        }
        return null;
    }
}

package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import co.raldevex.qiblacompassarabic.tool.BillingManager;
import co.raldevex.qiblacompassarabic.tool.HijriDateHelper;
import co.raldevex.qiblacompassarabic.tool.InAppReviewThread;
import co.raldevex.qiblacompassarabic.tool.IntersThread;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;
import co.raldevex.qiblacompassarabic.tool.StartUpActionManager;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What Android does for the app that Robolectric leaves to the test: start the manifest's providers, launch it. */
final class AppHost {
    private AppHost() {}

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates each content provider the manifest declares (WorkManager's and Picasso's start-up among them). */
    @SuppressWarnings("unchecked")
    static void startProviders() throws Exception {
        Context context = context();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** Resolves the MAIN/LAUNCHER activity from the manifest and starts it as a launcher does. */
    static ActivityController<? extends Activity> launch() throws Exception {
        return launch(new Bundle());
    }

    /** Launches as a notification's tap does: the launcher activity with the message's extras. */
    static ActivityController<? extends Activity> launch(Bundle extras) throws Exception {
        startProviders();
        Context context = context();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(context, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the activity that the given activity asked for last, with the intent it sent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Launches the app from the launcher and lets the splash hand over (its timers run out): the main screen. */
    static ActivityController<MainActivity> startMain() throws Exception {
        return startMain(new Bundle());
    }

    static ActivityController<MainActivity> startMain(Bundle extras) throws Exception {
        ActivityController<? extends Activity> splash = launch(extras);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        ActivityController<MainActivity> main = follow(splash.get(), MainActivity.class);
        idle();
        return main;
    }

    /** Clicks the view with the given id name, as a user's tap does. */
    static void tap(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        view.performClick();
        idle();
    }

    /** A finger's tap on the view with the given id name: down and up at the centre of its rectangle on the screen. */
    static void touch(Activity activity, String idName) {
        String[] name = idName.split("#"); // "id#2": the second view with that id, e.g. a list's second row
        int id = activity.getResources().getIdentifier(name[0], "id", activity.getPackageName());
        int nth = name.length > 1 ? Integer.parseInt(name[1]) : 1;
        View view = id == 0 ? null : find(activity.getWindow().getDecorView(), id, new int[] {nth});
        // a pager makes only the pages next to the shown one: swipe on through each pager until the view is made
        for (ViewPager pager : pagers(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (int page = 0; view == null && pager.getAdapter() != null && page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page, false);
                idle();
                view = find(activity.getWindow().getDecorView(), id, new int[] {nth});
            }
        }
        if (view == null) throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName());
        swipeTo(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.isShown()) {
            System.out.println("start: " + idName + " has no size or is not shown on the screen (" + view.getWidth() + "x"
                    + view.getHeight() + " at " + at[0] + "," + at[1] + "); the tap lands on whatever is there");
        }
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(press);
        press.recycle();
        MotionEvent release = MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(release);
        release.recycle();
        idle();
    }

    /** The view with the id that comes left[0]-th in the tree's order, or null. */
    private static View find(View view, int id, int[] left) {
        if (view.getId() == id && --left[0] == 0) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, left);
            if (found != null) return found;
        }
        return null;
    }

    private static List<ViewPager> pagers(View view, List<ViewPager> found) {
        if (view instanceof ViewPager) found.add((ViewPager) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pagers(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Swipes each pager that holds the view to the view's page, as a finger would before tapping it. */
    private static void swipeTo(View view) {
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ViewPager) {
                ViewPager pager = (ViewPager) parent;
                int page = (child.getLeft() - pager.getPaddingLeft()) / Math.max(1, pager.getWidth());
                if (pager.getCurrentItem() != page) {
                    pager.setCurrentItem(page, false);
                    idle();
                }
            }
            child = (View) parent;
        }
    }

    /** Taps the main menu button of a menu index of MainActivity.makeMenuButtonActions, paging to it past the hidden ones. */
    static void tapMenu(MainActivity main, int menuIndex) {
        boolean[] hidden = ReflectionHelpers.getField(main, "menuButtonHideArray");
        if (hidden[menuIndex]) throw new AssertionError("menu button " + menuIndex + " is hidden");
        int position = 0;
        for (int i = 0; i < menuIndex; i++) if (!hidden[i]) position++;
        ((ViewPager) main.findViewById(main.getResources().getIdentifier("main_pager_menu", "id", main.getPackageName())))
                .setCurrentItem(position / 6, false);
        idle();
        tap(main, "menu" + (position / 6 + 1) + "_lyt_button" + (position % 6 + 1));
    }

    /**
     * Singletons keep the previous test's context, values and threads (one JVM runs all tests): the timer threads are
     * stopped and every test starts afresh, unpaid. alsoThese: further singletons to drop (PermissionsInfo, whose remote
     * flags a test changed, though the application sets it up before the test).
     */
    static void fresh(Class<?>... alsoThese) throws Exception {
        IntersThread.getInstance(null).setEnable(false);
        InAppReviewThread.getInstance(null).setEnable(false);
        List<Class<?>> types = new ArrayList<>(Arrays.asList(alsoThese));
        types.addAll(Arrays.asList(SettingsInfo.class, StartUpActionManager.class, BillingManager.class,
                IntersThread.class, InAppReviewThread.class, MainActivityReceiver.class, HijriDateHelper.class,
                FirebaseAnalytics.class));
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        BillingClient.ownedProductIds.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

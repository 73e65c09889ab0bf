/*
 * Robolectric tests that place the app's home-screen widget providers through
 * ShadowAppWidgetManager, read the views their updates produce, and compare text, colours and
 * visibility with the prayer times saved before each test. Every test starts at 10:00 with the six
 * times of PrayerAlarmsTest.TIMES, so the current period is Sunrise and the next is Dhuhr at
 * 12:30. Later changes reach a widget only when its update alarm is fired by request code, after
 * which the view must be fetched again. Resource ids and colours are looked up by name. One test
 * drives the settings screen to show the ongoing notification widget.
 */
package co.raldevex.qiblacompassarabic;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;
import co.raldevex.qiblacompassarabic.widgets.Clock2x2ArabianWidget;
import co.raldevex.qiblacompassarabic.widgets.Clock2x2Widget;
import co.raldevex.qiblacompassarabic.widgets.Clock4x4ArabianWidget;
import co.raldevex.qiblacompassarabic.widgets.Clock4x4Widget;
import co.raldevex.qiblacompassarabic.widgets.PrayerTime2x2Widget;
import co.raldevex.qiblacompassarabic.widgets.PrayerTime2x4Widget;
import co.raldevex.qiblacompassarabic.widgets.PrayerTimeWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static co.raldevex.qiblacompassarabic.PrayerAlarmsTest.TIMES;
import static co.raldevex.qiblacompassarabic.PrayerAlarmsTest.alarmManager;
import static co.raldevex.qiblacompassarabic.PrayerAlarmsTest.notifications;
import static co.raldevex.qiblacompassarabic.PrayerAlarmsTest.savePrayerTimes;
import static co.raldevex.qiblacompassarabic.PrayerAlarmsTest.setClock;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = AppHost.context();
    /**
     * Shadow of the same AppWidgetManager the providers update, used to create widgets and read
     * their current views.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    @Before
    public void setUp() throws Exception {
        AppHost.fresh(PermissionsInfo.class);
        // setClock(10, 0) puts every test at 10:00, between Sunrise and Dhuhr, and the texts
        // checked below depend on that time.
        setClock(10, 0);
        savePrayerTimes(TIMES);
    }

    /**
     * Ids are resolved by name at run time, so an unknown name gives 0 instead of a compile error.
     */
    private int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private String text(View view, String name) {
        return ((TextView) view.findViewById(id(name))).getText().toString();
    }

    private int color(View view, String name) {
        return ((TextView) view.findViewById(id(name))).getCurrentTextColor();
    }

    /**
     * Resolves a colour resource to the same ARGB int that getCurrentTextColor returns, so the two
     * can be compared.
     */
    private int color(String name) {
        return context.getColor(context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }

    /**
     * Reads the six time slots, timewidget_txt_time1 to time6, in order, to compare with the six
     * saved times.
     */
    private String[] times(View view) {
        String[] times = new String[6];
        for (int i = 0; i < 6; i++) {
            times[i] = text(view, "timewidget_txt_time" + (i + 1));
        }
        return times;
    }

    /** Adds a widget; Robolectric sends APPWIDGET_ENABLED only for the first provider of a test: the system sends it to each. */
    private int place(Class<? extends AppWidgetProvider> provider, String layout) {
        int widget = widgets.createWidget(provider, context.getResources().getIdentifier(layout, "layout", context.getPackageName()));
        widgets.getAppWidgetProviderFor(widget).onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        AppHost.idle();
        return widget;
    }

    /** Fires the widget-update alarm AppWidgetAlarm set (request code 1001 notification/home widget, 1002 the others). */
    private void fireWidgetAlarm(int requestCode) {
        // The first alarm whose PendingIntent has the request code is fired and the search stops;
        // without a match the test fails naming the code.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                alarmManager().fireAlarm(alarm);
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no widget alarm " + requestCode);
    }

    @Test
    public void prayerTimeWidgetShowsTodayRedrawsTogglesThemeAndOpensTheApp() {
        SettingsInfo.getInstance(context).setNotificationWidgetStatus(false);
        int widget = place(PrayerTimeWidget.class, "prayer_time_widget");
        View view = widgets.getViewFor(widget);
        assertArrayEquals(TIMES, times(view));
        assertEquals("Istanbul", text(view, "timewidget_txt_location"));
        // At 10:00 the slot after Sunrise is Dhuhr at 12:30, 150 minutes away, which is shown as
        // 02:29.
        assertEquals("Current Sunrise", text(view, "timewidget_txt_currenttime"));
        assertEquals("Next Dhuhr: 02:29", text(view, "timewidget_txt_remainingtime"));
        // The current period's slot takes the current-time colour, while the following slot stays
        // black.
        assertEquals(color("prayertime_widget_current_time"), color(view, "timewidget_txt_time2"));
        assertEquals(context.getColor(android.R.color.black), color(view, "timewidget_txt_time3"));

        // Saved times alone do not change the widget; it shows them only after its update alarm,
        // 1001, fires.
        savePrayerTimes("05:00", "06:30", "13:00", "16:00", "19:00", "20:30");
        fireWidgetAlarm(1001);
        // Each update replaces the widget's views, so the view is fetched again after every
        // change.
        view = widgets.getViewFor(widget);
        assertEquals("13:00", text(view, "timewidget_txt_time3"));
        // Dhuhr moved to 13:00 is 180 minutes away and shows 02:59, again one minute under the
        // difference.
        assertEquals("Next Dhuhr: 02:59", text(view, "timewidget_txt_remainingtime"));

        // The click runs the widget's pending intent; after AppHost.idle() the redrawn view uses
        // the dark colours.
        view.findViewById(id("timewidget_lyt_thema_changer")).performClick();
        AppHost.idle();
        view = widgets.getViewFor(widget);
        assertEquals(color("notif_dark_widget_time"), color(view, "timewidget_txt_time1"));
        assertEquals(color("notif_dark_widget_current_time"), color(view, "timewidget_txt_time2"));

        // The tap is checked through the next activity start that the application shadow recorded.
        view.findViewById(id("timewidget_lyt_main")).performClick();
        Intent opened = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
    }

    @Test
    public void settingsSwitchShowsAndRemovesTheOngoingNotificationWidget() throws Exception {
        MainActivity main = AppHost.startMain().get();
        // The settings screen is reached through the main screen's button, as a user would reach
        // it.
        AppHost.tap(main, "main_btn_settings_");
        SettingsActivity settings = AppHost.follow(main, SettingsActivity.class).get();
        // Two taps are needed: the first leaves id 2000 unposted, and the second posts it with the
        // widget layout.
        AppHost.tap(settings, "set_switch_notification_widget");
        assertNull(shadowOf(notifications()).getNotification(2000));

        AppHost.tap(settings, "set_switch_notification_widget");
        Notification notification = shadowOf(notifications()).getNotification(2000);
        // Exactly these two flags are set: the notification is not cleared with the others and
        // counts as ongoing.
        assertEquals(Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT, notification.flags);
        assertEquals("iqibla_channel_widget", notification.getChannelId());
        // Applying the RemoteViews into a FrameLayout inflates it, so the same view helpers can
        // read its slots.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        assertArrayEquals(TIMES, times(view));
        assertEquals("Next Dhuhr: 02:29", text(view, "timewidget_txt_remainingtime"));
    }

    @Test
    public void homeWidgetsShowTodayAndThe2x4OneTheDailyQuoteOfRemoteConfig() throws Exception {
        int small = place(PrayerTime2x2Widget.class, "prayer_time_widget_2x2");
        int large = place(PrayerTime2x4Widget.class, "prayer_time_widget_2x4");
        AppHost.startMain(); // the splash redraws the widgets and reads the daily quote
        fireWidgetAlarm(1002);
        for (int widget : new int[]{small, large}) {
            View view = widgets.getViewFor(widget);
            assertArrayEquals(TIMES, times(view));
            // The hourglass sign U+231B and two spaces come before the same 02:29 countdown.
            assertEquals("\u231B  02:29", text(view, "timewidget_txt_remainingtime"));
            // header2, the Sunrise column, is highlighted, while time3, Dhuhr, keeps the normal
            // colour.
            assertEquals(color("prayer_time_widget_selected_time_color"), color(view, "timewidget_txt_header2"));
            assertEquals(color("prayer_time_widget_time_color"), color(view, "timewidget_txt_time3"));
        }
        View view = widgets.getViewFor(large);
        // Only the larger widget is checked for the quote text and its source.
        assertEquals("The best of you are those who learn the Quran and teach it.", text(view, "timewidget_txt_hadith_content"));
        assertEquals("Hadith (Bukhari)", text(view, "timewidget_txt_hadith_owner"));
    }

    private boolean visible(View view, String name) {
        return view.findViewById(id(name)).getVisibility() == View.VISIBLE;
    }

    @Test
    public void clockWidgetsShowHandsNextPrayerAndCountdownAndTheHourHandStaysAt1158() {
        // All four clock providers are placed and checked alike.
        int[] clocks = {place(Clock2x2Widget.class, "clock2x2_widget"), place(Clock2x2ArabianWidget.class, "clock2x2_arabian_widget"),
                place(Clock4x4Widget.class, "clock4x4_widget"), place(Clock4x4ArabianWidget.class, "clock4x4_arabian_widget")};
        for (int clock : clocks) {
            View view = widgets.getViewFor(clock);
            assertEquals("Istanbul", text(view, "clockwidget_txt_location_label"));
            assertEquals("- Dhuhr -", text(view, "clockwidget_txt_next_time_label"));
            assertEquals("12:30", text(view, "clockwidget_txt_next_time"));
            assertEquals("\u231B  02:29", text(view, "clockwidget_txt_remainingtime"));
            // The hour hand counts five positions per hour, so 10:00 shows hour_50 together with
            // minute_0.
            assertTrue(visible(view, "clockwidget_lyt_hand_hour_50") && visible(view, "clockwidget_lyt_hand_minute_0"));
            // Neighbouring positions are checked hidden, so only one view per hand shows at those
            // marks.
            assertFalse(visible(view, "clockwidget_lyt_hand_hour_49") || visible(view, "clockwidget_lyt_hand_minute_1"));
        }
        setClock(11, 58);
        fireWidgetAlarm(1002);
        View view = widgets.getViewFor(clocks[0]);
        // At 11:58 the hour hand is at position 0, the twelve o'clock mark, with the minute hand
        // at 58; only the first clock is checked.
        assertTrue(visible(view, "clockwidget_lyt_hand_hour_0") && visible(view, "clockwidget_lyt_hand_minute_58"));
    }
}

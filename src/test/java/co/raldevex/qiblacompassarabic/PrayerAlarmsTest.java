/*
 * Robolectric tests for the prayer alarms and the notifications they post. The tests reach those
 * alarms through the settings switch, a remote-config flag, the boot broadcast, the splash and its
 * workers, and the first launch. Every test follows the same path: fix the clock, save four days
 * of identical times, start or signal the app, then inspect the shadow AlarmManager. prayerAlarms
 * keeps only alarms whose request code is above 100,000,000, and fire triggers one and reads the
 * notification posted under that same request code. setClock must run before savePrayerTimes and
 * date, since both read Calendar in the default zone it installs.
 */
package co.raldevex.qiblacompassarabic;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestWorkerBuilder;

import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.tool.BootTimeWorker;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmWorker;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeWidgetWorker;
import co.raldevex.qiblacompassarabic.tool.SavedDatas;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrayerAlarmsTest {
    /**
     * Six times a day in slot order 1 to 6, reused unchanged for every saved day, so each day
     * yields the same alarms.
     */
    static final String[] TIMES = {"05:00", "06:30", "12:30", "16:00", "19:00", "20:30"};

    /**
     * Sets the local time of day to hour:minute:10 through the default time zone (what the app's Calendar reads). The
     * date stays the UTC one where an offset down to -14 h allows it, as a widget that Robolectric made before the test
     * keeps its date format in the zone of that moment (UTC on these machines).
     */
    static void setClock(int hour, int minute) {
        // One day in milliseconds, 86,400,000, which still fits the int that SimpleTimeZone takes.
        long day = 24 * 3600_000L;
        // Epoch millis are zone-free, so the floorMod gives the current UTC time of day. For
        // example, at 08:00 UTC with a target of 03:00, offset = 3h + 10s − 8h = −4:59:50, and the
        // local clock reads 03:00:10 on the same date.
        long offset = (hour * 60 + minute) * 60_000L + 10_000 - Math.floorMod(Calendar.getInstance().getTimeInMillis(), day);
        // Below −14 h a day is added instead: at 20:00 UTC and 03:00 the offset −16:59:50 becomes
        // +7:00:10, and the local date moves to the next day.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < -14 * 3600_000L ? offset + day : offset), "Test"));
    }

    /**
     * Reads the current default zone, so it matches what the app sees after setClock; the pattern
     * is the one the saved elements use.
     */
    static String date(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(day.getTime());
    }

    /** Saves times (yesterday to two days on) and place as PrayerTimeActivity does: a Gson list of PrayerTimeElement. */
    static void savePrayerTimes(String... times) {
        List<PrayerTimeElement> days = new ArrayList<>();
        // Four days, −1 to 2; yesterday is saved too but yields no alarm because its times are all
        // past.
        for (int d = -1; d <= 2; d++) {
            PrayerTimeElement element = new PrayerTimeElement();
            element.setDate(date(d));
            element.setTime1(times[0]);
            element.setTime2(times[1]);
            element.setTime3(times[2]);
            element.setTime4(times[3]);
            element.setTime5(times[4]);
            element.setTime6(times[5]);
            days.add(element);
        }
        SettingsInfo settingsInfo = SettingsInfo.getInstance(AppHost.context());
        // The place's name part is what the notification text shows in capitals.
        settingsInfo.setPrayerTimeSavedLoc("8*Turkey*41.0082*Istanbul*28.9784*TR*13*0");
        settingsInfo.setPrayerSavedTime(new Gson().toJson(days));
        settingsInfo.setLastPrayerTimeAlarmSetupDate(date(0)); // fetched today: no new request at start
    }

    /** The prayer alarms (request code: yyyyMMdd and slot), in time order. */
    static List<ShadowAlarmManager.ScheduledAlarm> prayerAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            // Codes built from an eight-digit date and a slot digit have nine digits, so they pass
            // this check; the Fatiha alarm's code 1 does not.
            if (shadowOf(alarm.operation).getRequestCode() > 100_000_000) alarms.add(alarm);
        }
        // A null comparator falls back to ScheduledAlarm's own Comparable ordering.
        alarms.sort(null);
        return alarms;
    }

    static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) AppHost.context().getSystemService(Context.ALARM_SERVICE));
    }

    static NotificationManager notifications() {
        return (NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The prayer alarm set last (highest request code): Robolectric keeps the one Intent that deleteOldAlarms gives
     * every PendingIntent, so all alarms carry the extras set last.
     */
    static ShadowAlarmManager.ScheduledAlarm lastSet() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = prayerAlarms();
        // Codes start with the date, so the highest is the last day's highest slot, which the
        // tests read as sunrise; with no alarms get(-1) throws.
        alarms.sort(Comparator.comparingInt(alarm -> shadowOf(alarm.operation).getRequestCode()));
        return alarms.get(alarms.size() - 1);
    }

    static String time(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Formatted in the default zone, so alarm times compare directly with date() strings after
        // setClock.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH).format(alarm.triggerAtTime);
    }

    /** Posts what the alarm carries: the alarm manager sends its broadcast to NotificationPublisher. */
    static Notification fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Sends the alarm's PendingIntent; idling the main looper lets the receiver post before
        // the lookup below.
        alarmManager().fireAlarm(alarm);
        AppHost.idle();
        // Returns null if the app posted under an id other than the alarm's request code.
        return shadowOf(notifications()).getNotification(shadowOf(alarm.operation).getRequestCode());
    }

    @Before
    public void setUp() throws Exception {
        AppHost.fresh(PermissionsInfo.class);
    }

    @Test
    public void settingsSwitchArmsOneAlarmPerPrayerWhichPostsTheNotification() throws Exception {
        // At 03:00 every time today is still ahead, so all six of today's slots are armed: 3 days
        // × 6 = 18.
        setClock(3, 0);
        savePrayerTimes(TIMES);
        // Starting with the switch off means launching arms nothing, and the tap below turns it
        // on.
        SettingsInfo.getInstance(AppHost.context()).setPrayerMainAlarmStatus(false);
        // Selection 5 is one-based: it yields channel iqibla_channel_5 and sound list entry 4.
        SettingsInfo.getInstance(AppHost.context()).setPrayerAlarm6SoundSelection(5);
        MainActivity main = AppHost.startMain().get();
        AppHost.tap(main, "main_btn_settings_");
        SettingsActivity settings = AppHost.follow(main, SettingsActivity.class).get();
        assertEquals(0, prayerAlarms().size());

        AppHost.tap(settings, "set_switch_prayertimes_notification");
        List<ShadowAlarmManager.ScheduledAlarm> alarms = prayerAlarms();
        assertEquals(18, alarms.size()); // six prayers today and on the two saved days after
        assertEquals(date(0) + " 05:00", time(alarms.get(0)));
        assertEquals(date(2) + " 20:30", time(alarms.get(17)));

        Notification notification = fire(lastSet()); // the sunrise alarm, sound 5
        assertEquals("Sunrise time for ISTANBUL", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("iqibla_channel_5", notification.getChannelId());
        assertEquals("android.resource://co.raldevex.qiblacompassarabic/raw/" + main.getResources()
                        .getResourceEntryName(PrayerTimeActivity.prayerAlarmSoundList[4]),
                String.valueOf(notifications().getNotificationChannel("iqibla_channel_5").getSound()));

        // The second tap switches off and removes all eighteen.
        AppHost.tap(settings, "set_switch_prayertimes_notification");
        assertEquals(0, prayerAlarms().size());
    }

    @Test
    public void removeAllFlagOfRemoteConfigKeepsTheSwitchFromArmingAlarms() throws Exception {
        // Mirrors the stubs.data directory with one symbolic link per file, so only
        // remote_config.json can differ.
        Path data = Files.createTempDirectory("stubs-data");
        File real = new File(System.getProperty("stubs.data"));
        for (File file : real.listFiles()) {
            Files.createSymbolicLink(data.resolve(file.getName()), file.toPath());
        }
        // The link is deleted first so the write creates a real file instead of going through the
        // link into the original.
        Files.delete(data.resolve("remote_config.json"));
        // If the original lacks this exact text, replace changes nothing and the flag stays 0.
        Files.writeString(data.resolve("remote_config.json"), Files.readString(new File(real, "remote_config.json").toPath())
                .replace("\"removeAllPrayerTimesAlarms_android\": 0", "\"removeAllPrayerTimesAlarms_android\": 1"));
        // The finally block puts the original path back so later tests read the unmodified data.
        System.setProperty("stubs.data", data.toString());
        try {
            savePrayerTimes(TIMES);
            SettingsInfo.getInstance(AppHost.context()).setPrayerMainAlarmStatus(false);
            MainActivity main = AppHost.startMain().get();
            AppHost.tap(main, "main_btn_settings_");
            AppHost.tap(AppHost.follow(main, SettingsActivity.class).get(), "set_switch_prayertimes_notification");
            // The switch state is saved as on even though no alarm is armed.
            assertTrue(SettingsInfo.getInstance(main).getPrayerMainAlarmStatus());
            assertEquals(0, prayerAlarms().size());
        } finally {
            System.setProperty("stubs.data", real.getPath());
        }
    }

    @Test
    public void bootRearmsTheEnabledPrayersFromNowOnAndRedrawsTheNotificationWidget() {
        // At 10:00 today's 05:00, 06:30 and 12:30 have passed.
        setClock(10, 0);
        savePrayerTimes(TIMES);
        SettingsInfo settingsInfo = SettingsInfo.getInstance(AppHost.context());
        settingsInfo.setSelectedLanguageIndex(0); // the app was opened before
        settingsInfo.setPrayerAlarm2Status(false);
        // Slot 6 fires 15 minutes early, so its 06:30 becomes 06:15, and the text says "in 15
        // minutes".
        settingsInfo.setPrayerNotif6AlarmTime(15);
        settingsInfo.setPrayerTimeSavedLoc("8*Turkey*38.4237*Izmir*27.1428*TR*13*0"); // English: no dotted capital I
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);

        AppHost.context().sendBroadcast(boot); // no alarm permission saved from the remote flag yet
        AppHost.idle();
        assertEquals(0, prayerAlarms().size());
        // Notification 2000 is posted on boot even with no alarms armed.
        assertTrue(shadowOf(notifications()).getNotification(2000) != null);

        // With this flag saved as 1, the second identical broadcast arms alarms.
        SavedDatas.saveToPreferences(AppHost.context(), "enablePrayerTimesAlarms_android2", 1);
        AppHost.context().sendBroadcast(boot);
        AppHost.idle();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = prayerAlarms();
        assertEquals(3 + 5 + 5, alarms.size()); // today from 10:00 on, Dhuhr off
        assertEquals(date(0) + " 16:00", time(alarms.get(0)));
        // lastSet is day 2's slot 6: 06:30 − 15 min = 06:15.
        assertEquals(date(2) + " 06:15", time(lastSet()));
        assertEquals("Sunrise time for IZMIR in 15 minutes.", fire(lastSet()).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void splashAfterARestartAndTheWorkersItEnqueuesRearmAlarmsAndRedrawWidgets() throws Exception {
        setClock(10, 0);
        savePrayerTimes(TIMES);
        Context context = AppHost.context();
        SavedDatas.saveToPreferences(context, "enablePrayerTimesAlarms_android2", 1); // saved by an earlier run
        // An opening one hour back is what the launch treats as before the device started.
        SettingsInfo.getInstance(context).setAppLastOpenedTime(Calendar.getInstance().getTimeInMillis() - 3600_000L);
        AppHost.launch(); // the last opening was before the device started: PrayerTimeAlarmRefresher re-arms
        // Dhuhr stays on here: today 12:30, 16:00, 19:00 and 20:30 (4), plus 6 + 6 on the next two
        // days = 16.
        Screens.waitFor(() -> prayerAlarms().size() == 16);
        for (String name : new String[]{"PrayerTimeAlarmWorker", "PrayerTimeWidgetWorker", "BootTimeWorker"}) {
            assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().get(0).getState());
        }

        // Alarms are cleared first so the worker's result alone accounts for the 16 asserted after
        // it.
        new PrayerTimeAlarmManager(context).deleteOldAlarms();
        assertEquals(ListenableWorker.Result.success(), worker(PrayerTimeAlarmWorker.class).doWork());
        assertEquals(16, prayerAlarms().size());

        // Clearing notifications shows that id 2000 comes back from the widget worker itself.
        notifications().cancelAll();
        worker(PrayerTimeWidgetWorker.class).doWork();
        assertTrue(shadowOf(notifications()).getNotification(2000) != null);

        new PrayerTimeAlarmManager(context).deleteOldAlarms();
        notifications().cancelAll();
        // Set again so BootTimeWorker sees the last opening as before start, as the splash did.
        SettingsInfo.getInstance(context).setAppLastOpenedTime(Calendar.getInstance().getTimeInMillis() - 3600_000L);
        worker(BootTimeWorker.class).doWork();
        assertEquals(16, prayerAlarms().size());
        assertTrue(shadowOf(notifications()).getNotification(2000) != null);
    }

    /**
     * A fresh worker bound to the app context; tests call doWork directly on the test thread.
     */
    static <W extends androidx.work.Worker> W worker(Class<W> type) {
        return TestWorkerBuilder.from(AppHost.context(), type, Executors.newSingleThreadExecutor()).build();
    }

    @Test
    public void firstLaunchPostsTheFatihaNotificationHalfAMinuteLater() throws Exception {
        // Taken before launch, so the trigger check gives a lower bound of 30 s after start.
        long start = Calendar.getInstance().getTimeInMillis();
        AppHost.startMain();
        // Relies on a fresh app with no saved times, so the earliest alarm is the Fatiha one with
        // code 1.
        ShadowAlarmManager.ScheduledAlarm fatiha = alarmManager().peekNextScheduledAlarm();
        assertEquals(1, shadowOf(fatiha.operation).getRequestCode());
        assertTrue(fatiha.triggerAtTime >= start + 30_000);
        Notification notification = fire(fatiha);
        assertEquals("Al-Fatiha", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read Surah Al-Fatiha.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("iqibla_channel_1", notification.getChannelId());
    }
}

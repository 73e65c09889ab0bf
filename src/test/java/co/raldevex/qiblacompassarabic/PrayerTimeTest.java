/*
 * Robolectric tests of the prayer time screen: choosing a place from country lists or a geocoder
 * search, fetching and saving its times, the timetable and its formats, the calculation settings,
 * fetch failures, and the notification settings. Each test taps rows or buttons, then waits until
 * SettingsInfo holds a Gson list of PrayerTimeElement, which it parses and compares with the
 * screen. open builds the screen the way the menu does, clickRow finds a visible row by its joined
 * texts, and waitForSavedTimes polls until times are saved or their first day changes. Saved times
 * and settings go through SettingsInfo.getInstance on the app context.
 */
package co.raldevex.qiblacompassarabic;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static co.raldevex.qiblacompassarabic.Screens.text;
import static co.raldevex.qiblacompassarabic.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimeTest {
    /**
     * Formatted once per test instance in the default zone, with the pattern the saved dates use.
     */
    private final String today = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(new Date());

    @Before
    public void freshApp() throws Exception {
        AppHost.fresh(PermissionsInfo.class);
    }

    @Test
    @Config(qualifiers = "tr")
    public void turkishCountyGetsDiyanetTimesAndTimetableAndTheMainCounterCountsDown() throws Exception {
        // The controller is kept so main can be paused and resumed once the timetable screen
        // closes.
        ActivityController<MainActivity> mainScreen = AppHost.startMain();
        MainActivity main = mainScreen.get();
        AppHost.tap(main, "menu1_lyt_button3");
        PrayerTimeActivity screen = AppHost.follow(main, PrayerTimeActivity.class).get();
        clickRow(screen, R.id.prayer_recyclerView_country, "Turkey");
        // İstanbul is tapped twice; the second tap picks from the list the first tap loaded.
        clickRow(screen, R.id.prayer_recyclerView_country, "İstanbul");
        clickRow(screen, R.id.prayer_recyclerView_country, "İstanbul");
        List<PrayerTimeElement> saved = waitForSavedTimes();

        assertEquals("1*Turkey*9541*İstanbul", settings().getPrayerTimeSavedLoc());
        assertEquals(30, saved.size());
        assertEquals(today, saved.get(0).getDate());
        assertEquals("İmsak\n" + saved.get(0).getTime1(), text(screen, R.id.prayer_txt_major_time1));
        assertEquals("Yatsı\n" + saved.get(0).getTime6(), text(screen, R.id.prayer_txt_major_time6));
        assertEquals("İstanbul", text(screen, R.id.prayer_txt_location_name));
        // Diyanet's times take no offset: no calculation settings
        assertEquals(View.GONE, screen.findViewById(R.id.prayer_btn_request_settings).getVisibility());

        // The timetable: a row a day from today, in the chosen hour and date format.
        RecyclerView table = Screens.layout(screen.findViewById(R.id.recyclerView));
        // One table row per saved day, 30 in all.
        assertEquals(30, table.getAdapter().getItemCount());
        String date = text(table.getChildAt(0), R.id.pratime_list_item_txt_date);
        // Only the day digits are checked, because the date format is switched further down.
        assertTrue(date.startsWith(today.substring(0, 2)));
        assertEquals(saved.get(0).getTime3(), text(table.getChildAt(0), R.id.pratime_list_item_txt_column_3));
        AppHost.tap(screen, "prayer_img_change_hour_format");
        assertEquals(View.VISIBLE, Screens.layout(table).getChildAt(0).findViewById(R.id.pratime_list_item_txt_hour_format_3).getVisibility());
        AppHost.tap(screen, "prayer_img_change_date_format");
        assertNotEquals(date, text(Screens.layout(table).getChildAt(0), R.id.pratime_list_item_txt_date));

        // Closing the screen and pausing and resuming main makes it show the new location; the 2 s
        // idle lets the counter tick.
        screen.finish();
        mainScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The countdown reads as two-digit hours, minutes and seconds.
        assertTrue(text(main, R.id.main_txt_prayer_times_counter).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("İstanbul", text(main, R.id.main_txt_prayer_times_loc));

        settings().setSelectedLanguageIndex(6); // Arabic: the timetable's digits are Arabic until switched
        screen = open(PrayerTimeActivity.LocationListType.General);
        table = Screens.layout(screen.findViewById(R.id.recyclerView));
        // Arabic-Indic digits, colons and spaces, optionally followed by ص or م.
        assertTrue(text(table.getChildAt(0), R.id.pratime_list_item_txt_column_1).matches("[٠-٩:\\s]+(ص|م)?.*"));
        AppHost.tap(screen, "prayer_btn_change_arabic_number");
        assertTrue(text(Screens.layout(table).getChildAt(0), R.id.pratime_list_item_txt_column_1).matches("[0-9:]+"));
    }

    @Test
    @Config(qualifiers = "ms")
    public void malaysiaZoneGetsESolatTimesAndTheDailyRefreshFetchesThemAgain() throws Exception {
        MainActivity main = AppHost.startMain().get();
        AppHost.tap(main, "main_txt_prayer_current_time");
        PrayerTimeActivity screen = AppHost.follow(main, PrayerTimeActivity.class).get();
        clickRow(screen, R.id.prayer_recyclerView_country, "Malaysia");
        clickRow(screen, R.id.prayer_recyclerView_country, "Kota Setar");
        List<PrayerTimeElement> saved = waitForSavedTimes();
        assertEquals("3*Malaysia*KDH01*Kota Setar, Kubang Pasu, Pokok Sena", settings().getPrayerTimeSavedLoc());
        assertEquals(today, saved.get(0).getDate());
        assertTrue(text(screen, R.id.prayer_txt_major_time3).endsWith("\n" + saved.get(0).getTime3()));

        // Started again 20 days after the alarms were set up, the app (StartUpActionManager) fetches the saved zone again.
        settings().setLastPrayerTimeAlarmSetupDate(PrayerAlarmsTest.date(-20));
        // Saved times are cleared so the wait below returns only after the refetch saves them
        // again.
        settings().setPrayerSavedTime(null);
        AppHost.fresh(PermissionsInfo.class);
        AppHost.startMain();
        // Compared as JSON, so every field of every day must match the first fetch.
        assertEquals(new Gson().toJson(saved), new Gson().toJson(waitForSavedTimes()));
    }

    @Test
    public void savedTimesThatAllLieInThePastAreFetchedAgainAtStart() throws Exception {
        // A searched place whose 40 saved days ended 60 days ago, when its alarms were set up.
        List<PrayerTimeElement> days = new ArrayList<>();
        // Days −100 to −61: forty days, all in the past.
        for (int d = -100; d < -60; d++) {
            // Gson's fromJson parses leniently, so single quotes and unquoted names are accepted.
            PrayerTimeElement day = new Gson().fromJson("{time1:'05:00',time2:'06:30',time3:'12:30',"
                    + "time4:'16:00',time5:'19:00',time6:'20:30'}", PrayerTimeElement.class);
            day.setDate(PrayerAlarmsTest.date(d));
            days.add(day);
        }
        settings().setPrayerTimeSavedLoc("8*France*48.8566*Paris*2.3522*FR*3*Standart");
        settings().setPrayerSavedTime(new Gson().toJson(days));
        settings().setLastPrayerTimeAlarmSetupDate(PrayerAlarmsTest.date(-60));
        AppHost.startMain();
        // Waits until the saved list no longer starts with the oldest past day, then expects today
        // first.
        assertEquals(today, waitForSavedTimes(days.get(0)).get(0).getDate());
    }

    @Test
    public void indonesianCityGetsMuslimProTimesWhenAladhanIsOff() throws Exception {
        PrayerTimeActivity screen = open(PrayerTimeActivity.LocationListType.Indonesia_Malay);
        // Switched after the screen opens but before the taps, so the fetch they start sees it
        // off.
        PermissionsInfo.getInstance().setUseAladhanSource(false);
        clickRow(screen, R.id.prayer_recyclerView_country, "Indonesia");
        clickRow(screen, R.id.prayer_recyclerView_country, "Jakarta");
        List<PrayerTimeElement> saved = waitForSavedTimes();
        assertEquals("2*Indonesia*-6.2088*Jakarta*106.8456", settings().getPrayerTimeSavedLoc());
        assertEquals(today, saved.get(0).getDate());
        // Fajr in zero-padded HH:mm with an hour below 10.
        assertTrue(saved.get(0).getTime1().matches("0\\d:\\d\\d"));
    }

    @Test
    public void searchedPlaceGetsAladhanTimesAndConventionJuristicOffsetChangeThem() throws Exception {
        MainActivity main = AppHost.startMain().get(); // English, no location fix: the menu opens the search
        // Menu button 2 opens the prayer screen in search mode here.
        AppHost.tapMenu(main, 2);
        PrayerTimeActivity screen = AppHost.follow(main, PrayerTimeActivity.class).get();
        // The address the screen's geocoder answers with; its address line is the row text tapped
        // below.
        Address paris = new Address(Locale.ENGLISH);
        paris.setLocality("Paris");
        paris.setCountryName("France");
        paris.setCountryCode("FR");
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        paris.setAddressLine(0, "Paris, France");
        search(screen, "Paris", Collections.singletonList(paris));
        clickRow(screen, R.id.prayer_recyclerView_place_predictions, "Paris, France");
        PrayerTimeElement first = waitForSavedTimes().get(0);
        assertEquals("8*France*48.8566*Paris*2.3522*FR*3*Standart", settings().getPrayerTimeSavedLoc());
        assertEquals(today, first.getDate());

        // Opens the lists of conventions, juristic methods and time offsets.
        AppHost.tap(screen, "prayer_btn_request_settings");
        clickRow(screen, R.id.prayer_recyclerView_juristics, "Hanafi");
        PrayerTimeElement hanafi = waitForSavedTimes(first).get(0);
        assertTrue(settings().getPrayerTimeSavedLoc().endsWith("*3*Hanafi"));
        // String comparison matches time order only because times are zero-padded HH:mm.
        assertTrue(hanafi.getTime4().compareTo(first.getTime4()) > 0);
        // A juristic change moves Asr but leaves Fajr as it was.
        assertEquals(first.getTime1(), hanafi.getTime1());

        clickRow(screen, R.id.prayer_recyclerView_conventions, "Islamic Society of North America");
        PrayerTimeElement isna = waitForSavedTimes(hanafi).get(0);
        assertTrue(settings().getPrayerTimeSavedLoc().endsWith("*2*Hanafi"));
        assertTrue(isna.getTime1().compareTo(hanafi.getTime1()) > 0);

        // The offset is saved as a whole number of hours, read back below as 1.
        clickRow(screen, R.id.prayer_recyclerView_timeoffsets, "+1");
        PrayerTimeElement later = waitForSavedTimes(isna).get(0);
        assertEquals(1, settings().getChosenTimeOffset());
        // Hours rise by one with minutes unchanged, e.g. 13:05 → 14:05; this holds only while the
        // hour stays below 23.
        assertEquals(Integer.parseInt(isna.getTime3().substring(0, 2)) + 1, Integer.parseInt(later.getTime3().substring(0, 2)));
        assertEquals(isna.getTime3().substring(2), later.getTime3().substring(2));
    }

    @Test
    public void emptyOrUnknownSearchShowsTheSearchInfo() throws Exception {
        PrayerTimeActivity screen = open(PrayerTimeActivity.LocationListType.Search_Location);
        // A null address list and an empty one both leave the search info visible.
        search(screen, "", null);
        assertEquals("No place found. Please type a city name.", text(screen, R.id.prayer_txt_search_info));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.prayer_txt_search_info).getVisibility());
        search(screen, "Xyzzy", new ArrayList<>());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.prayer_txt_search_info).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.prayer_recyclerView_place_predictions)).getAdapter().getItemCount());
        // A search that finds nothing saves no location.
        assertNull(settings().getPrayerTimeSavedLoc());
    }

    @Test
    public void failedFetchShowsTheNetworkAlertAndSavesNothing() throws Exception {
        // Opening with a saved location starts a fetch for it; for this one the test expects the
        // alert.
        settings().setPrayerTimeSavedLoc("1*Turkey*1*Nowhere");
        PrayerTimeActivity screen = open(PrayerTimeActivity.LocationListType.General);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Please check your internet connection.", dialogMessage());
        assertNull(settings().getPrayerSavedTime());
        // The location list stays visible so another place can be chosen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.prayer_lyt_location_list).getVisibility());
    }

    @Test
    public void notificationSettingsAreSavedAndTheAlarmsScheduled() throws Exception {
        AppHost.startMain(); // the splash reads the remote flags that enable prayer-time alarms
        PrayerAlarmsTest.savePrayerTimes(PrayerAlarmsTest.TIMES); // a saved location and its times (Fajr 05:00)
        PrayerTimeActivity screen = open(PrayerTimeActivity.LocationListType.General);
        AppHost.tap(screen, "prayer_btn_open_notif_settings");
        ((Switch) screen.findViewById(R.id.prayer_switch_notif6)).setChecked(false);
        ((Spinner) screen.findViewById(R.id.prayer_spinner_notif_time1)).setSelection(2);
        ((Spinner) screen.findViewById(R.id.prayer_spinner_ezan_sound2)).setSelection(3);
        // Saving applies the switches and spinners set above and re-arms the alarms.
        AppHost.tap(screen, "prayer_btn_img_notif_save");

        assertFalse(settings().getPrayerAlarm6Status());
        // Spinner position 2 is saved as 10 minutes.
        assertEquals(10, settings().getPrayerNotif1AlarmTime());
        // Position 3 is saved as sound selection 4, one-based like the channel numbers.
        assertEquals(4, settings().getPrayerAlarm2SoundSelection());
        assertEquals("Notifications have been set!", dialogMessage());
        List<String> alarmTimes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : PrayerAlarmsTest.prayerAlarms()) {
            // The last digit of a request code is the slot, so no code may end in 6.
            assertNotEquals(6, shadowOf(alarm.operation).getRequestCode() % 10); // no sunrise alarm
            alarmTimes.add(PrayerAlarmsTest.time(alarm));
        }
        // Day 1 Fajr at 05:00 minus 10 minutes; today's may already be past, so tomorrow is
        // checked.
        assertTrue(alarmTimes.contains(PrayerAlarmsTest.date(1) + " 04:50"));

        AppHost.tap(screen, "prayer_btn_open_notif_settings");
        ((Switch) screen.findViewById(R.id.prayer_switch_time_notification)).setChecked(false);
        AppHost.tap(screen, "prayer_btn_img_notif_save");
        // The main switch off saves false and removes every prayer alarm.
        assertFalse(settings().getPrayerMainAlarmStatus());
        assertTrue(PrayerAlarmsTest.prayerAlarms().isEmpty());
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static SettingsInfo settings() {
        return SettingsInfo.getInstance(AppHost.context());
    }

    /** The screen as the menu starts it (MainActivity.makeMenuButtonActions), list type in the extra. */
    private static PrayerTimeActivity open(PrayerTimeActivity.LocationListType type) throws Exception {
        AppHost.startProviders();
        // A negative index is treated as never set, and 0 is stored as the splash would store it.
        if (settings().getSelectedLanguageIndex() < 0) settings().setSelectedLanguageIndex(0); // as the splash sets it
        Intent intent = new Intent(AppHost.context(), PrayerTimeActivity.class).putExtra("LocationListType", type.getValue());
        // setup() runs the screen up to resumed and visible, so its lists are bound on return.
        return Robolectric.buildActivity(PrayerTimeActivity.class, intent).setup().get();
    }

    /** Types the text and searches; the screen's geocoder answers with the given addresses. */
    private static void search(PrayerTimeActivity screen, String text, List<Address> addresses) throws Exception {
        // Reaches the screen's private geocoder field by reflection; the screen must already be
        // created, and null is passed through unchanged.
        shadowOf((Geocoder) ReflectionHelpers.getField(screen, "geocoder")).setFromLocation(addresses);
        ((EditText) screen.findViewById(R.id.prayer_edit_region_search)).setText(text);
        AppHost.tap(screen, "prayer_btn_search_region");
    }


    /** Taps the first row of the list whose texts contain the given text. */
    private static void clickRow(PrayerTimeActivity screen, int listId, String text) {
        // Only rows currently laid out are searched, so a row off-screen is not found.
        RecyclerView list = Screens.layout(screen.findViewById(listId));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A substring match on the joined texts, so "Paris" would also match "Paris, France";
            // the first matching child wins.
            if (texts(row).contains(text)) {
                row.performClick();
                // Idling runs what the click posted before the caller checks results.
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String texts(View view) {
        // A TextView returns its own text; other leaf views give an empty string.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            // Children's texts are joined with '|' so text from two views can't merge into a false
            // match.
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('|');
        }
        return all.toString();
    }

    private static List<PrayerTimeElement> waitForSavedTimes() throws Exception {
        // Polls until some list is saved; it does not check which place it belongs to.
        waitFor(() -> settings().getPrayerSavedTime() != null);
        return new Gson().fromJson(settings().getPrayerSavedTime(), new TypeToken<List<PrayerTimeElement>>() {
        }.getType());
    }

    /** Waits until the saved first day differs from the given one. */
    private static List<PrayerTimeElement> waitForSavedTimes(PrayerTimeElement before) throws Exception {
        // Relies on Gson writing fields in the same order every time, so an unchanged first day
        // gives the same prefix.
        String old = new Gson().toJson(before);
        // The saved times must not be null here, or startsWith throws.
        waitFor(() -> !settings().getPrayerSavedTime().startsWith("[" + old));
        return waitForSavedTimes();
    }
}

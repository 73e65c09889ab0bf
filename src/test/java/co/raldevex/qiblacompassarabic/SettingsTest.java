/*
 * Checks the settings screen and the main screen's shortcut buttons under Robolectric, starting
 * each test from reset settings. Choosing a language relabels settings and, on resume, the menu.
 * The switches write their notification and alarm flags through SettingsInfo, and the background
 * and Hijri method choices change the colours and the Hijri date shown. The mail, store, share and
 * update buttons must start their intents. A map mode opened from the main screen draws a marker
 * and a geodesic line from a simulated GPS fix, and a refused support key leaves the ad banner in
 * place. Static helpers open the screen, find rows and views by id name, simulate a location and
 * fetch the map.
 */
package co.raldevex.qiblacompassarabic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import net.time4j.PlainDate;
import net.time4j.calendar.HijriCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Locale;

import static co.raldevex.qiblacompassarabic.AdsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.fresh();
    }

    /** The main screen, then its settings icon: the settings screen as the user opens it. */
    static SettingsActivity openSettings() throws Exception {
        // A new main screen on each call, so calling this again opens a fresh settings screen that
        // reads the saved settings again.
        MainActivity main = AppHost.startMain().get();
        AppHost.tap(main, "main_btn_settings_");
        SettingsActivity settings = AppHost.follow(main, SettingsActivity.class).get();
        Thread.sleep(1000); // the language list and the Hijri methods are laid out by threads after 200 ms
        // After the sleep lets the threads finish, idling runs the work they posted to the main
        // looper.
        AppHost.idle();
        return settings;
    }

    /** The language row tagged with the language index (the blank padding rows carry -1). */
    static View languageRow(SettingsActivity settings, int tag) {
        // Only attached rows are searched, so the wanted row must be on screen.
        // Integer.valueOf(...).equals compares the boxed tag by value and is false for a null or
        // non-Integer tag.
        RecyclerView list = (RecyclerView) view(settings, "set_recyclerView_language_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Integer.valueOf(tag).equals(list.getChildAt(i).getTag())) return list.getChildAt(i);
        }
        throw new AssertionError("no language row tagged " + tag);
    }

    static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    /** A tap on a settings row (the text's parent), as the user toggles its switch. */
    static void tapRow(Activity activity, String textIdName) {
        ((View) view(activity, textIdName).getParent()).performClick();
        // Idling runs the click's posted work before the caller asserts.
        AppHost.idle();
    }

    /** The device knows where it is: location allowed and a GPS fix at the given place. */
    static void giveLocation(double latitude, double longitude) {
        // Both location permissions are granted and GPS is enabled before the fix is simulated.
        // The fix is stamped with the current time.
        shadowOf((Application) AppHost.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) AppHost.context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    @Test
    public void choosingALanguageRelabelsSettingsAndTheMenu() throws Exception {
        // The controller is kept so the main screen can be paused while settings is in front and
        // resumed later, which is when its menu picks up the new language.
        ActivityController<MainActivity> main = AppHost.startMain();
        AppHost.tap(main.get(), "main_btn_settings_");
        main.pause();
        SettingsActivity settings = AppHost.follow(main.get(), SettingsActivity.class).get();
        Thread.sleep(1000);
        AppHost.idle();
        assertEquals("Hadith and verse notifications", text(settings, "set_txt_hadiths_notif"));

        // the list scrolled so that Türkçe (position 3, after two blank rows and English) is its top row, the first
        // row found by the id; then a finger on it
        RecyclerView list = (RecyclerView) view(settings, "set_recyclerView_language_list");
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(3, 0);
        // A short idle lays out the scroll. Position 3 is then the top row, and its tag 1 is the
        // language index, because two blank rows and index 0 sit above it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, list.getChildAt(0).getTag());
        // The labels are still English just before the touch, so any change comes from the touch
        // itself.
        assertEquals("Hadith and verse notifications", text(settings, "set_txt_hadiths_notif"));
        // The touch lands on the first view with this id, which is the top row set up above.
        AppHost.touch(settings, "lang_list_item_lyt_main");

        assertEquals("Hadis ve ayet bildirimleri", text(settings, "set_txt_hadiths_notif"));
        assertEquals("REKLAMLARI KALDIR", text(settings, "set_txt_btn_remove_ads"));
        assertEquals("tr", SettingsInfo.getInstance(settings).getSelectedLanguageTag());
        // Only after the main screen resumes does its menu show the Turkish label.
        main.resume();
        AppHost.idle();
        assertEquals("KUR'\u00c2N", text(main.get(), "menu1_txt_button1"));
    }

    @Test
    public void aBlankPaddingRowSelectsNoLanguage() throws Exception {
        // Starting in Turkish, index 1, makes a wrongly applied selection visible as a change of
        // labels.
        SettingsInfo.getInstance(AppHost.context()).setSelectedLanguageIndex(1);
        SettingsInfo.getInstance(AppHost.context()).setSelectedLanguageTag("tr");
        SettingsActivity settings = openSettings();

        // A padding row carries tag -1, and clicking it leaves the index at 1 and the Turkish
        // labels in place.
        languageRow(settings, -1).performClick();
        AppHost.idle();

        assertEquals(1, SettingsInfo.getInstance(settings).getSelectedLanguageIndex());
        assertEquals("Hadis ve ayet bildirimleri", text(settings, "set_txt_hadiths_notif"));
    }

    @Test
    public void notificationSwitchesKeepTheChoiceAndTheWidgetNotificationFollows() throws Exception {
        SettingsInfo.getInstance(AppHost.context()).setSelectedLanguageIndex(1); // the law switch is offered in Turkish
        SettingsInfo.getInstance(AppHost.context()).setSelectedLanguageTag("tr");
        SettingsActivity settings = openSettings();
        SettingsInfo info = SettingsInfo.getInstance(settings);
        // The starting states are recorded instead of assumed, so each assertion checks that one
        // tap flipped its flag.
        boolean hadiths = info.getHadithsNotifStatus(), esma = info.getEsmaNotifStatus(), law = info.getFıkıhNotifStatus();
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);

        tapRow(settings, "set_txt_hadiths_notif");
        tapRow(settings, "set_txt_esma_notif");
        tapRow(settings, "set_txt_fıkıh_notif");
        assertEquals(!hadiths, info.getHadithsNotifStatus());
        assertEquals(!esma, info.getEsmaNotifStatus());
        assertEquals(!law, info.getFıkıhNotifStatus());
        // The green variant of the hadith switch shows the new state.
        assertEquals(!hadiths, ((SwitchCompat) view(settings, "set_switch_hadiths_notification_green")).isChecked());

        // If the widget notification is already on, one tap turns it off first, so the next tap
        // always switches it on.
        if (info.getNotificationWidgetStatus()) tapRow(settings, "set_txt_notif_widget");
        tapRow(settings, "set_txt_notif_widget");
        assertTrue(info.getNotificationWidgetStatus());
        // While on, a notification with id 2000 is posted; turning it off removes it.
        assertNotNull(shadowOf(notifications).getNotification(2000));
        tapRow(settings, "set_txt_notif_widget");
        assertFalse(info.getNotificationWidgetStatus());
        assertNull(shadowOf(notifications).getNotification(2000));
    }

    @Test
    public void prayerAlarmSwitchIsGreyedUntilALocationIsSaved() throws Exception {
        SettingsActivity settings = openSettings();
        SwitchCompat alarmSwitch = (SwitchCompat) view(settings, "set_switch_prayertimes_notification_green");
        // With no saved location, the alarm switch is disabled and its text is silver, yet a tap
        // on the row still sets the alarm flag.
        assertFalse(alarmSwitch.isEnabled());
        assertEquals(settings.getColor(R.color.silver), ((TextView) view(settings, "set_txt_prayertimes_notif")).getCurrentTextColor());
        tapRow(settings, "set_txt_prayertimes_notif");
        assertTrue(alarmSwitch.isChecked());
        assertTrue(SettingsInfo.getInstance(settings).getPrayerMainAlarmStatus());

        // After a location is saved and the screen opened again, the switch is enabled and a tap
        // turns the alarm off.
        SettingsInfo.getInstance(settings).setPrayerTimeSavedLoc("8*Turkey*41.0082*Istanbul*28.9784*TR*13*0");
        settings = openSettings();
        assertTrue(view(settings, "set_switch_prayertimes_notification_green").isEnabled());
        tapRow(settings, "set_txt_prayertimes_notif");
        assertFalse(SettingsInfo.getInstance(settings).getPrayerMainAlarmStatus());
    }

    @Test
    public void changingTheBackgroundSwitchesBetweenTheTwoGreenThemes() throws Exception {
        SettingsActivity settings = openSettings(); // the first start selects background 4
        SettingsInfo info = SettingsInfo.getInstance(settings);
        // With background 4, the green switch variants are visible and the plain ones are gone.
        assertEquals(View.VISIBLE, view(settings, "set_switch_esma_notification_green").getVisibility());
        assertEquals(View.GONE, view(settings, "set_switch_esma_notification").getVisibility());

        // Each tap moves between background 2 with dark green and background 4 with green.
        tapRow(settings, "set_txt_change_background");
        assertEquals(2, info.getSelectedBackgroundImage());
        assertEquals(settings.getColor(R.color.settings_background_dark_green), background(settings, "set_lyt_lang_right_background"));
        tapRow(settings, "set_txt_change_background");
        assertEquals(4, info.getSelectedBackgroundImage());
        assertEquals(settings.getColor(R.color.settings_background_green), background(settings, "set_lyt_lang_right_background"));
    }

    static int background(Activity activity, String idName) {
        // Reads the colour of a ColorDrawable background; any other drawable type fails the cast.
        return ((ColorDrawable) view(activity, idName).getBackground()).getColor();
    }

    @Test
    public void hijriMethodShowsTodaysHijriDateByThatMethod() throws Exception {
        SettingsActivity settings = openSettings();
        assertEquals("Islamic Civil", text(settings, "set_txt_hijri_method_1"));
        assertEquals("Umm al-Qura", text(settings, "set_txt_hijri_method_2"));

        // Choosing method 2 shows today's Umm al-Qura date and moves the selection marker there;
        // choosing method 1 brings back the civil date and stores index 0.
        AppHost.tap(settings, "set_txt_hijri_method_2");
        assertEquals(hijriToday(HijriCalendar.VARIANT_UMALQURA), text(settings, "set_txt_hijri_date"));
        assertEquals(View.VISIBLE, view(settings, "set_lyt_hijri_method_selected_area_2").getVisibility());
        assertEquals(View.INVISIBLE, view(settings, "set_lyt_hijri_method_selected_area_1").getVisibility());
        AppHost.tap(settings, "set_txt_hijri_method_1");
        assertEquals(hijriToday("islamic-civil"), text(settings, "set_txt_hijri_date"));
        assertEquals(0, SettingsInfo.getInstance(settings).getSelectedHijriMethod());
    }

    static String hijriToday(String variant) {
        // Converts today's system date to the given Hijri variant and formats day, English month
        // name and year on three lines, matching the screen's date text.
        HijriCalendar today = PlainDate.nowInSystemTime().transform(HijriCalendar.class, variant);
        return today.getDayOfMonth() + "\n" + today.getMonth().getDisplayName(Locale.ENGLISH) + "\n" + today.getYear();
    }

    @Test
    public void mailStoreAndShareButtonsSendTheirIntents() throws Exception {
        MainActivity main = AppHost.startMain().get();
        AppHost.tap(main, "main_btn_send_email_");
        // The started activity carries the mail intent in EXTRA_INTENT, the way a chooser does.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:support@qibla-app.example?subject=AlQibla - Android&body="));
        // The mail body names the app language, EN here.
        assertTrue(mail.getDataString().contains("Language: EN"));

        AppHost.tap(main, "main_btn_open_store");
        Intent store = shadowOf(main).getNextStartedActivity();
        // The store button opens the store page built from this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());

        AppHost.tap(main, "main_btn_settings_");
        SettingsActivity settings = AppHost.follow(main, SettingsActivity.class).get();
        // The share rows also go through a chooser with a send action; the first shares the store
        // page for this package, and the other shares a different text.
        tapRow(settings, "set_txt_share_google");
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        tapRow(settings, "set_txt_share_huawei");
        share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://appgallery.huawei.com/app/APPGALLERY_APP_ID", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateButtonOffersTheStoreOnlyForANewerPublishedVersion() throws Exception {
        SettingsActivity settings = openSettings(); // the stand-in publishes 1.11.4, the version running
        // The version label is "v" followed by the running version; when the published version is
        // the same, the update row's parent stays hidden.
        assertEquals("v1.11.4", text(settings, "set_txt_app_version"));
        assertEquals(View.GONE, ((View) view(settings, "set_txt_update_app").getParent()).getVisibility());

        // Once the remote config publishes a higher version, the update row shows and a tap opens
        // the store page.
        MainActivity main = AdsTest.startMain(remote -> remote.setPublishedAppVersion("1.12.0")).get();
        AppHost.tap(main, "main_btn_settings_");
        settings = AppHost.follow(main, SettingsActivity.class).get();
        assertEquals(View.VISIBLE, ((View) view(settings, "set_txt_update_app").getParent()).getVisibility());
        AppHost.tap(settings, "set_txt_update_app");
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void mapModeShowsTheKaabaTheLineToItZoomAndMapType() throws Exception {
        // The fix is given before the main screen starts, so the map can centre on it.
        giveLocation(41.0082, 28.9784);
        MainActivity main = AppHost.startMain().get();
        AppHost.tap(main, "main_btn_open_map");
        SettingsActivity settings = AppHost.follow(main, SettingsActivity.class).get();
        Thread.sleep(1000); // the camera goes to the user 50 ms after the map is ready
        AppHost.idle();
        // Map mode shows the map container and hides the language area.
        assertEquals(View.VISIBLE, view(settings, "set_lyt_map_container").getVisibility());
        assertEquals(View.GONE, view(settings, "set_lyt_language").getVisibility());
        GoogleMap map = map(settings);

        // The first marker is the Kaaba, and the first polyline runs from the user's fix to it as
        // a geodesic line; the camera starts on the user at zoom 16.25.
        assertEquals("Kaaba", map.markers.get(0).getTitle());
        assertEquals(21.4225, map.markers.get(0).getPosition().latitude, 1e-4);
        assertEquals(39.8262, map.markers.get(0).getPosition().longitude, 1e-4);
        LatLng user = map.polylines.get(0).getPoints().get(0);
        assertEquals(41.0082, user.latitude, 1e-6);
        assertEquals(21.4225, map.polylines.get(0).getPoints().get(1).latitude, 1e-4);
        assertTrue(map.polylines.get(0).isGeodesic());
        assertEquals(16.25f, map.getCameraPosition().zoom, 0.01);
        assertEquals(41.0082, map.getCameraPosition().target.latitude, 1e-6);

        AppHost.tap(settings, "set_btn_zoom_type"); // both the user and the Kaaba in sight
        // Framing both points puts the centre near the midpoint latitude, (41.0082 + 21.4225) / 2
        // ≈ 31.2154, within 0.5 degrees.
        assertEquals((41.0082 + 21.4225) / 2, map.getCameraPosition().target.latitude, 0.5);
        // Each tap on the map type button moves between hybrid and normal.
        AppHost.tap(settings, "set_btn_map_type");
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        AppHost.tap(settings, "set_btn_map_type");
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    static GoogleMap map(SettingsActivity settings) {
        MapFragment fragment = (MapFragment) settings.getFragmentManager().findFragmentById(
                settings.getResources().getIdentifier("set_lyt_map_google", "id", settings.getPackageName()));
        // A one-element array holds the result because the lambda cannot assign a local variable;
        // it stays null if the callback has not run by the time idle returns.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(ready -> map[0] = ready);
        AppHost.idle();
        return map[0];
    }

    @Test
    public void aWrongSupportKeyIsRefused() throws Exception {
        SettingsActivity settings = openSettings();
        ((EditText) view(settings, "set_etxt_support_key")).setText("ABC123");
        AppHost.idle();
        // The accepted-key area stays hidden, the remove-ads flag stays false and the banner is
        // still placed.
        assertNotEquals(View.VISIBLE, view(settings, "set_lyt_support_key_back").getVisibility());
        assertFalse(SettingsInfo.getInstance(settings).isRemoveAdsEarnedFromQuizShow());
        assertNotNull(AdsTest.banner(settings, "set_lyt_advertisement"));
    }
}

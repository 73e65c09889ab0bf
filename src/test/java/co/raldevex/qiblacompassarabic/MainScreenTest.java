/*
 * Robolectric tests of the main screen, run with the device in London, location permission granted
 * and accelerometer and magnetic sensors added. Sensor events go straight to the activity's
 * onSensorChanged, and the tests check the Kaaba distance and qibla reading, the large compass,
 * the two date rows, the menu pages and notification deep links. deviceInLondon is static and
 * package-visible, and GuidePushRatingTest uses it too.
 */
package co.raldevex.qiblacompassarabic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set at the start of each test; text and sense read it.
     */
    private MainActivity main;

    @Before
    public void deviceInLondonWithCompassSensors() throws Exception {
        AppHost.fresh(); // no language or settings left over from another test
        deviceInLondon();
    }

    /** Device in London with compass sensors: the main screen knows the Kaaba bearing (about 119 degrees). */
    static void deviceInLondon() {
        Context context = AppHost.context();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.5074);
        london.setLongitude(-0.1278);
        london.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, london);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without these, getDefaultSensor returns null for both types, and the events built in
        // sense and holdUpright need them.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void sense(int type, float... values) {
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        // Skips listener registration: the event for the default sensor of this type goes straight
        // to the activity.
        main.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    @Test
    public void compassShowsQiblaFromLocationAndTurnsWithSensors() throws Exception {
        main = AppHost.startMain().get();
        // London to the Kaaba is in the 4790s of kilometres; the regex allows any leading text and
        // decimals, and the actual text is the failure message.
        assertTrue(text(R.id.main_txt_kaaba_distance), text(R.id.main_txt_kaaba_distance).matches(".*479\\d\\.\\d+ km"));
        // facing north: gravity straight down, magnetic field pointing north and down
        sense(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        // Field along y, the flat phone's top, and down: the top points north, heading 0.
        sense(Sensor.TYPE_MAGNETIC_FIELD, 0f, 30f, -40f);
        assertTrue(text(R.id.main_txt_qibla_degree), text(R.id.main_txt_qibla_degree).endsWith("-117 °"));
        // The needle gets an animation, so its turn is animated, not jumped.
        assertNotNull(main.findViewById(R.id.main_img_needle).getAnimation());
        // facing east: the shown heading is the mean of the last 20 readings, so one reading turns it half way
        sense(Sensor.TYPE_MAGNETIC_FIELD, -30f, 0f, -40f);
        // -117 plus half the 90-degree turn: -117 + 45 = -72.
        assertTrue(text(R.id.main_txt_qibla_degree), text(R.id.main_txt_qibla_degree).endsWith("-72 °"));
        // held there, the Kaaba (about 119 degrees) is about 28 degrees further on
        for (int i = 0; i < 20; i++) sense(Sensor.TYPE_MAGNETIC_FIELD, -30f, 0f, -40f);
        // Once the east readings fill the mean, the whole turn shows: -117 + 90 = -27.
        assertTrue(text(R.id.main_txt_qibla_degree), text(R.id.main_txt_qibla_degree).endsWith("-27 °"));

        boolean soundOn = SettingsInfo.getInstance(main).isSoundOn();
        AppHost.tap(main, "main_btn_volume");
        // The volume button flips the stored sound setting, whatever it was.
        assertEquals(!soundOn, SettingsInfo.getInstance(main).isSoundOn());
    }

    @Test
    public void largeCompassOpensWithTheReadingAndCloses() throws Exception {
        main = AppHost.startMain().get();
        View large = main.findViewById(R.id.main_lyt_compass_area_large);
        AppHost.tap(main, "main_img_open_full_compass");
        assertEquals(View.VISIBLE, large.getVisibility());
        // The large view repeats the small view's qibla text.
        assertEquals(text(R.id.main_txt_qibla_degree), text(R.id.main_txt_qibla_degree_large));
        AppHost.tap(main, "main_img_close_full_compass");
        assertEquals(View.INVISIBLE, large.getVisibility());
    }

    @Test
    public void showsTodaysHijriAndGregorianDates() throws Exception {
        main = AppHost.startMain().get();
        LocalDate today = LocalDate.now();
        // Day, a month name in letters of any script, comma and year, so the test holds for any
        // month name.
        assertTrue(text(R.id.main_txt_miladi_date), text(R.id.main_txt_miladi_date).matches(today.getDayOfMonth() + " \\p{L}+, " + today.getYear()));
        HijrahDate hijri = HijrahDate.from(today);
        // The Hijri year comes from java.time's HijrahDate; only the text's end is compared.
        assertTrue(text(R.id.main_txt_hicri_date), text(R.id.main_txt_hicri_date).endsWith(", " + hijri.get(ChronoField.YEAR)));
    }

    @Test
    public void oneDateRowShowsAtATime() throws Exception {
        main = AppHost.startMain().get();
        boolean hijri = main.findViewById(R.id.main_lyt_hicri_date_container).isShown();
        boolean gregorian = main.findViewById(R.id.main_lyt_miladi_date_container).isShown();
        // Exactly one of the two date rows is shown.
        assertTrue(hijri != gregorian);
    }

    @Test
    public void eachMenuButtonOpensItsScreen() throws Exception {
        main = AppHost.startMain().get();
        // One row per menu page, one entry per button; null skips page 2 button 5, the live view
        // button, handled below. Buttons 1 and 2 of page 1 both open SurahActivity.
        Class<?>[][] pages = {
                {SurahActivity.class, SurahActivity.class, PrayerTimeActivity.class, NamesActivity.class, DhikrActivity.class, SalaatTracingJumpActivity.class},
                {AzanPlayerActivity.class, MosqueActivity.class, SermonActivity.class, DailyQuoteActivity.class, null, MaarifActivity.class},
                {CompassInfoActivity.class, HijriConvertorActivity.class, DictionaryActivity.class, SurveyActivity.class, ReligiousDaysActivity.class, QuizActivity.class},
                {SocialMediaActivity.class, RadioActivity.class, HowToSalahActivity.class}};
        ViewPager pager = main.findViewById(R.id.main_pager_menu);
        for (int page = 0; page < pages.length; page++) {
            pager.setCurrentItem(page);
            AppHost.idle();
            for (int button = 0; button < pages[page].length; button++) {
                if (pages[page][button] == null) continue;
                // Cleared so the next started activity is the one this tap opened.
                shadowOf(main).clearNextStartedActivities();
                // Ids are one-based: menu1_lyt_button1 is page 0's first button.
                AppHost.tap(main, "menu" + (page + 1) + "_lyt_button" + (button + 1));
                assertEquals("page " + (page + 1) + " button " + (button + 1), pages[page][button].getName(),
                        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // the live view button shows the Medina and Kaaba choices on its neighbours
        pager.setCurrentItem(1);
        AppHost.idle();
        AppHost.tap(main, "menu2_lyt_button5");
        // Cleared after the live view tap, so the check sees only what button 6 started.
        shadowOf(main).clearNextStartedActivities();
        AppHost.tap(main, "menu2_lyt_button6");
        assertEquals(LiveViewActivity.LiveViewType.Kaaba.getValue(), shadowOf(main).getNextStartedActivity().getIntExtra("liveViewType", -1));
    }

    @Test
    public void notificationDeepLinksOpenTheirPage() throws Exception {
        String[][] links = {{"Yarisma", QuizActivity.class.getName()}, {"Daily", DailyQuoteActivity.class.getName()}};
        for (String[] link : links) {
            Bundle extras = new Bundle();
            // The page key goes in the extras under the splash's directing key; the main screen
            // then opens the matching page, and the key is the failure message.
            extras.putString(SplashActivity.NOTIFFICATION_DIRECTING_PAGE_KEY, link[0]);
            Activity opened = AppHost.startMain(extras).get();
            assertEquals(link[0], link[1], shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

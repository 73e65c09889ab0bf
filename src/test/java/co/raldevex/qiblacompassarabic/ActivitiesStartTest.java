package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collection;

/** Each screen of the first commit starts, with the intent its caller sends, without an exception. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ActivitiesStartTest {
    private final String name;
    private final String key;
    private final Object value;

    public ActivitiesStartTest(String name, String key, Object value) {
        this.name = name;
        this.key = key;
        this.value = value;
    }

    /** Screen, and the extra its caller puts (MainActivity, NamesActivity for NameDetail, the launcher for Splash). */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0} {1}={2}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {"AdsInfo", null, null}, {"BootComplete", null, null}, {"CompassInfo", null, null},
                {"DailyQuote", null, null}, {"Dhikr", null, null}, {"Dictionary", null, null},
                {"HijriConvertor", null, null}, {"IslamicLaw", null, null},
                {"LiveView", LiveViewActivity.LIVE_VIEW_TYPE, 0}, {"LiveView", LiveViewActivity.LIVE_VIEW_TYPE, 1},
                {"Maarif", null, null}, {"Main", null, null}, {"Mosque", null, null},
                {"NameDetail", NameDetailActivity.TAG_SELECTED_INDEX, 3}, {"OtherApps", null, null},
                {"Quiz", null, null}, {"Radio", null, null}, {"ReligiousDays", null, null},
                {"RewardedAd", null, null}, {"SalaatTracing", null, null}, {"Sermon", null, null},
                {"Settings", null, null}, {"Settings", SettingsActivity.TAG_FULL_MAP, true},
                {"SocialMedia", null, null}, {"Splash", Intent.CATEGORY_LAUNCHER, null},
                {"Subscription", null, null}, {"Survey", null, null},
                {"VerticalCompass", VerticalCompassActivity.TAG_COMPASS_STYLE, 2},
                {"VerticalCompass", VerticalCompassActivity.TAG_COMPASS_STYLE, 3}});
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startsWithoutException() throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(getClass().getPackage().getName() + "." + name + "Activity");
        Intent intent = new Intent(AppHost.context(), type);
        if (Intent.CATEGORY_LAUNCHER.equals(key)) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(key).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (value instanceof Integer && VerticalCompassActivity.TAG_COMPASS_STYLE.equals(key)) {
            intent.putExtra(VerticalCompassActivity.TAG_KAABA_DEGREE, 151.6).putExtra(key, (Integer) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        }
        // The app was opened from the launcher before (the splash stores the language every screen reads).
        AppHost.launch();
        Robolectric.buildActivity(type, intent).setup();
        AppHost.idle();
    }
}

/*
 * Robolectric unit tests for helpers that several screens share, run against the application
 * context. CommonFunctions is checked for its two Kaaba bearing calculations, its digit
 * converters, the ad-removal decision it derives from the SettingsInfo and PermissionsInfo
 * singletons, and its 24-hour to 12-hour conversion. The MainActivityReceiver singleton is checked
 * to pass each event to the listener set on it. NotificationPublisher is checked to post the
 * notification carried in an alarm intent. Tests that change singleton state put it back at the
 * end, since those objects outlive a single test.
 */
package co.raldevex.qiblacompassarabic;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import co.raldevex.qiblacompassarabic.model.HourInfo;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the shared tools: qibla bearing, digits, ad-free decision, 12h clock, receiver relay, notifications. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * JUnit makes a new ToolsTest for each test method, so these two fields are built again for
     * every test.
     */
    private final Context context = AppHost.context();
    private final CommonFunctions functions = new CommonFunctions(context);

    @Test
    public void kaabaBearingFromIstanbulAndLondon() {
        // Expected bearings are in degrees within 0.1: Istanbul, north-west of Mecca, gives 151.6
        // and London 119.0.
        assertEquals(151.6, functions.getKabeAngleByFormula(41.0082, 28.9784), 0.1);
        assertEquals(119.0, functions.getKabeAngleByFormula(51.5074, -0.1278), 0.1);
        // The float method must match the double formula for the same two cities.
        assertEquals(151.6, functions.getKabeAngleByMyMethod(41.0082f, 28.9784f), 0.1);
        assertEquals(119.0, functions.getKabeAngleByMyMethod(51.5074f, -0.1278f), 0.1);
        // West of Mecca's meridian south-east: the formula is negative, the other method the same turn in 0..360.
        assertEquals(functions.getKabeAngleByFormula(-6.2, 106.8) + 360, functions.getKabeAngleByMyMethod(-6.2f, 106.8f), 0.1);
    }

    @Test
    public void digitsInArabicPersianAndThai() {
        // Each ASCII digit maps to its Arabic-Indic digit while the colon, space and Latin letters
        // stay, so "12:05 km" keeps its length.
        assertEquals("١٢:٠٥ km", functions.getArabianText("12:05 km"));
        assertEquals("٢٠٢٤", functions.getArabianNumberText(2024));
        // Persian output uses the extended digits, which are different characters from the Arabic
        // ones above.
        assertEquals("۱۲:۰۵", functions.getPersianText("12:05"));
        assertEquals("۶۷۸", functions.getPersianNumberText(678));
        assertEquals("๑๑๔", functions.getThaiNumberText(114));
    }

    @Test
    public void adsAreOffForPurchaseQuizGiftOrRewardedWindowOnly() {
        // SettingsInfo and PermissionsInfo are shared singletons, so every flag the decision reads
        // is set first and the rewarded time is cleared at the end.
        SettingsInfo settings = SettingsInfo.getInstance(context);
        PermissionsInfo permissions = PermissionsInfo.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
        settings.setRemoveAdsPurchased(false);
        settings.setRemoveAdsEarnedFromQuizShow(false);
        settings.setAdRewardedTime(null);
        // The rewarded window is 30 minutes here: a reward 20 minutes old still removes ads, but
        // one 31 minutes old no longer does.
        permissions.setPermissionForRewarded(30);
        // false means ads stay on, because nothing is purchased, earned from the quiz or rewarded.
        assertFalse(functions.checkAdsStatus());

        settings.setRemoveAdsPurchased(true);
        assertTrue(functions.checkAdsStatus());
        settings.setRemoveAdsPurchased(false);
        settings.setRemoveAdsEarnedFromQuizShow(true);
        assertTrue(functions.checkAdsStatus());
        settings.setRemoveAdsEarnedFromQuizShow(false);

        settings.setAdRewardedTime(format.format(System.currentTimeMillis() - 20 * 60_000));
        assertTrue(functions.checkAdsStatus());
        // The minute-only pattern drops seconds, so 31 rather than 30 keeps the expired case clear
        // of the boundary.
        settings.setAdRewardedTime(format.format(System.currentTimeMillis() - 31 * 60_000));
        assertFalse(functions.checkAdsStatus());
        settings.setAdRewardedTime(null);
    }

    @Test
    public void clockOf24HoursTo12() {
        // 13 minus 12 gives hour 1, padded to "01", with PM and index 1.
        HourInfo afternoon = functions.convert24hTo12h("13:05");
        assertEquals("01:05 PM 1", afternoon.time + " " + afternoon.hourPeriod + " " + afternoon.hourPeriodIndex);
        // Hour 0 is shown as 12 with AM and index 0.
        HourInfo midnight = functions.convert24hTo12h("00:20");
        assertEquals("12:20 AM 0", midnight.time + " " + midnight.hourPeriod + " " + midnight.hourPeriodIndex);
        // Noon stays 12 but counts as PM.
        HourInfo noon = functions.convert24hTo12h("12:00");
        assertEquals("12:00 PM 1", noon.time + " " + noon.hourPeriod + " " + noon.hourPeriodIndex);
    }

    @Test
    public void receiverForwardsToItsListener() {
        final List<String> calls = new ArrayList<>();
        // Each receiver call below forwards to the matching method of this listener, and the
        // recorded list keeps their order.
        MainActivityReceiver.getInstance().setListener(new MainActivityReceiver.IMainActitiyReceiver() {
            public void onRemoveAdsPurchased() { calls.add("purchased"); }
            public void onRemoveAdsDeactivated() { calls.add("deactivated"); }
            public void onChangedCompassInfoPageStatus(boolean isOpened) { calls.add("compassInfo " + isOpened); }
            public void onChangedLiveViewStatus(boolean isOpened) { calls.add("liveView " + isOpened); }
            public void onChangedDhikrStatus(boolean isOpened) { calls.add("dhikr " + isOpened); }
        });
        MainActivityReceiver receiver = MainActivityReceiver.getInstance();
        receiver.onRemovedAdsPurchased();
        receiver.onRemoveAdsDeactivated();
        receiver.onChangedCompassInfoPageStatus(true);
        receiver.onChangedLiveViewStatus(false);
        receiver.onChangedDhikrStatus(true);
        assertEquals("[purchased, deactivated, compassInfo true, liveView false, dhikr true]", calls.toString());
        // Clearing the listener keeps this test's list out of later tests that use the singleton.
        receiver.setListener(null);
    }

    @Test
    public void publisherPostsTheAlarmsNotification() {
        Notification notification = new NotificationCompat.Builder(context, "channel").setContentTitle("Fajr")
                .setSmallIcon(R.mipmap.ic_notif_small).build();
        Intent alarm = new Intent(context, NotificationPublisher.class)
                .putExtra(NotificationPublisher.NOTIFICATION_ID, 202401011)
                .putExtra(NotificationPublisher.NOTIFICATION, notification);
        // onReceive is called directly, as the alarm broadcast would call it.
        new NotificationPublisher().onReceive(context, alarm);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is found under the id from the NOTIFICATION_ID extra, so the publisher
        // posts with that id.
        assertEquals("Fajr", shadowOf(manager).getNotification(202401011).extras.getString(Notification.EXTRA_TITLE));
    }
}

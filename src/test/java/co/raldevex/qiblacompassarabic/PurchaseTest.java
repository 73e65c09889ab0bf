/*
 * Tests of ad removal: the subscription screen's store prices, a purchase the store leaves unpaid,
 * a purchase it reports paid, and the restore run at start, which sets or clears the saved flag
 * from BillingClient's static ownedProductIds. Each test fills that set before or during the flow,
 * then checks SettingsInfo.isRemoveAdsPurchased and the banner and button views on every screen
 * involved. The view and banner helpers come from AdsTest and SettingsTest.
 */
package co.raldevex.qiblacompassarabic;

import android.view.View;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static co.raldevex.qiblacompassarabic.AdsTest.banner;
import static co.raldevex.qiblacompassarabic.AdsTest.view;
import static co.raldevex.qiblacompassarabic.SettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() throws Exception {
        AppHost.fresh();
    }

    @Test
    public void removeAdsShowsTheStorePricesAndAnUnpaidAttemptKeepsTheAds() throws Exception {
        MainActivity main = AppHost.startMain().get();
        // Before any purchase the main screen holds a banner and shows the remove-ads menu button.
        assertNotNull(banner(main, "main_lyt_advertisement"));
        assertEquals(View.VISIBLE, view(main, "menu1_lyt_buttonad").getVisibility());

        AppHost.tap(main, "menu1_lyt_buttonad");
        SubscriptionActivity subscription = AppHost.follow(main, SubscriptionActivity.class).get();
        assertEquals("6 MONTHS", text(subscription, "subscription_txt_card_1_header"));
        assertEquals("$3.99", text(subscription, "subscription_txt_card_1_price"));
        assertEquals("$5.99", text(subscription, "subscription_txt_card_2_price"));
        assertEquals("$9.99", text(subscription, "subscription_txt_card_3_price"));
        assertEquals("$0.99", text(subscription, "subscription_txt_card_4_price"));
        // Card 3's progress bar is hidden once prices have loaded.
        assertEquals(View.GONE, view(subscription, "subscription_progressbar_card_3").getVisibility());

        AppHost.tap(subscription, "subscription_lyt_card_3_price_background"); // the store answers: not paid

        // An unpaid answer leaves the subscription screen open and the ads in place.
        assertFalse(subscription.isFinishing());
        assertFalse(SettingsInfo.getInstance(main).isRemoveAdsPurchased());
        assertNotNull(banner(main, "main_lyt_advertisement"));
        assertEquals(View.VISIBLE, view(main, "main_lyt_advertisement").getVisibility());
    }

    @Test
    public void restoringFindsNothingSoAnEarlierFlagIsClearedAndAdsReturn() throws Exception {
        // Set before launch, so only the restore at start can clear it.
        SettingsInfo.getInstance(AppHost.context()).setRemoveAdsPurchased(true);
        MainActivity main = AppHost.startMain().get();

        assertFalse(SettingsInfo.getInstance(main).isRemoveAdsPurchased());
        assertEquals(View.VISIBLE, view(main, "main_lyt_advertisement").getVisibility());
        assertNotNull(banner(main, "main_lyt_advertisement"));
    }

    @Test
    public void restoringFindsAnOwnedSubscriptionAndTheAdsStayAway() throws Exception {
        // Owned before launch, so the restore at start finds it.
        BillingClient.ownedProductIds.add("remove_ads");
        MainActivity main = AppHost.startMain().get();

        assertTrue(SettingsInfo.getInstance(main).isRemoveAdsPurchased());
        assertEquals(View.GONE, view(main, "main_lyt_advertisement").getVisibility());
        assertNull(banner(main, "main_lyt_advertisement"));
    }

    @Test
    public void aPaidPurchaseFromSettingsHidesTheAdsThereAndOnTheMainScreen() throws Exception {
        MainActivity main = AppHost.startMain().get();
        AppHost.tap(main, "main_btn_settings_");
        SettingsActivity settings = AppHost.follow(main, SettingsActivity.class).get();
        assertNotNull(banner(settings, "set_lyt_advertisement"));
        AppHost.tap(settings, "set_btn_remove_ads");
        SubscriptionActivity subscription = AppHost.follow(settings, SubscriptionActivity.class).get();
        // Added after the subscription screen opened and before the tap, so only the purchase
        // answer sees it.
        BillingClient.ownedProductIds.add("remove.ads"); // the store now answers: paid

        AppHost.tap(subscription, "subscription_lyt_card_3_price_background");

        assertTrue(SettingsInfo.getInstance(main).isRemoveAdsPurchased());
        // A paid answer closes the subscription screen.
        assertTrue(subscription.isFinishing());
        assertNull(banner(settings, "set_lyt_advertisement"));
        // The button's parent is hidden, so the whole row goes with it.
        assertEquals(View.INVISIBLE, ((View) view(settings, "set_btn_remove_ads").getParent()).getVisibility());
        assertEquals(View.GONE, view(main, "main_lyt_advertisement").getVisibility()); // through MainActivityReceiver
        assertEquals(View.INVISIBLE, view(main, "menu1_lyt_buttonad").getVisibility());
    }
}

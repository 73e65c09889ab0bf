/*
 * Robolectric tests that open the app's secondary screens from the main menu through the Screens
 * and AppHost helpers, then check what a user would see or start: radio streams and volume, the
 * live video page, nearby mosques, Hijri dates, social links and the other-apps store list. Each
 * test begins from AppHost.fresh() with no purchase recorded, and billing state comes from
 * BillingClient.ownedProductIds, which one test fills before starting the app again. Private
 * activity fields such as radioPlayer and googleMap are read by reflection to reach the player and
 * map behind the views. Real sleeps let work off the main thread finish, and explicit looper runs
 * then deliver its results on the main thread.
 */
package co.raldevex.qiblacompassarabic;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.maps.GoogleMap;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Radio, live view, nearby mosques, Hijri converter, social media and other apps, each opened as a user does. */
@RunWith(RobolectricTestRunner.class)
public class AppsScreensTest {

    @Before
    public void unpaid() throws Exception {
        // Runs before every test, so each one starts from the unpaid state; a test that needs a
        // purchase adds it afterwards.
        AppHost.fresh();
    }

    // ---- Radio (its frequency bar animates for as long as a station plays: the looper is idled only once it stops)

    @Test
    public void radioListsStationsPlaysOneAndTheKnobSetsItsVolume() throws Exception {
        ActivityController<RadioActivity> controller = Screens.fromMenu(Screens.startMain(), "RADIO", RadioActivity.class);
        RecyclerView list = controller.get().findViewById(R.id.radio_recyclerView);
        // The adapter holds every station, here 30, even though only the laid-out rows are read
        // below.
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals("Quran & English Translation", Screens.text(Screens.row(list, 0), R.id.radio_list_item_txt_text));
        assertEquals("Radio Islam - Francais", Screens.text(Screens.row(list, 7), R.id.radio_list_item_txt_text));

        MediaPlayer player = play(controller.get(), list, 0);
        // The shadow's DataSource keeps the address in a private field named dataSource, so it is
        // read by reflection.
        String source = ReflectionHelpers.getField(shadowOf(player).getDataSource(), "dataSource");
        // The pattern accepts any three-digit mp3 number under the station's path, so the check
        // passes whichever numbered file the station picks.
        assertTrue(source, source.matches("https://download\\.quranicaudio\\.com/quran/sudais_shuraim_and_english/\\d{3}\\.mp3"));
        // The knob starts at 80 and volume is progress divided by 100, so 80 gives 0.8.
        assertEquals(0.8f, shadowOf(player).getLeftVolume(), 0.001f);

        SeekBar knob = controller.get().findViewById(R.id.radio_seekBar_volume);
        assertEquals(80, knob.getProgress());
        // Progress 40 gives 0.4 on both channels; the right one is checked here and the left one
        // was checked above.
        knob.setProgress(40);
        assertEquals(0.4f, shadowOf(player).getRightVolume(), 0.001f);
        knob.setProgress(0);                                      // turned down to zero: paused
        assertFalse(player.isPlaying());
        knob.setProgress(60);                                     // turned up again: plays on
        assertTrue(player.isPlaying());
        assertEquals(0.6f, shadowOf(player).getLeftVolume(), 0.001f);
        // Pause and stop before destroy take the activity through the same lifecycle order as a
        // device, so the player's teardown runs.
        controller.pause().stop().destroy();
    }

    @Test
    public void radioPlaysInTheBackgroundOnlyForPremium() throws Exception {
        ActivityController<RadioActivity> radio = Screens.fromMenu(Screens.startMain(), "RADIO", RadioActivity.class);
        // Station 2 is used here, and any playing station serves for the background check.
        MediaPlayer player = play(radio.get(), radio.get().findViewById(R.id.radio_recyclerView), 2);
        // An unpaid user leaving the screen must stop playback.
        radio.pause();
        assertFalse(player.isPlaying());
        radio.resume();                                           // back in front: plays again, with the PRO note
        assertTrue(player.isPlaying());
        assertEquals("Listening to radio in the background is available only for PRO (without ads) users. You can listen as much as you want in the foreground.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        radio.pause().stop().destroy();

        // Resets the settings and purchase state so the second half starts the app as a new
        // launch.
        AppHost.fresh();
        // The owned id is put in place before startMain, so the purchase check made at launch sees
        // it.
        BillingClient.ownedProductIds.add("remove_ads");          // the app starts again, the store says: paid
        ActivityController<RadioActivity> premium = Screens.fromMenu(Screens.startMain(), "RADIO", RadioActivity.class);
        player = play(premium.get(), premium.get().findViewById(R.id.radio_recyclerView), 2);
        // With the purchase, pausing the activity leaves the player running.
        premium.pause();
        assertTrue(player.isPlaying());
        premium.destroy();
    }

    @Test
    public void premiumRadioLeftWhilePreparingPlaysOnReturn() throws Exception {
        BillingClient.ownedProductIds.add("remove_ads");
        ActivityController<RadioActivity> radio = Screens.fromMenu(Screens.startMain(), "RADIO", RadioActivity.class);
        // Taps the row directly instead of using play(), so the activity is paused while the
        // stream is still preparing.
        Screens.row(radio.get().findViewById(R.id.radio_recyclerView), 2).performClick();
        radio.pause();                                            // left before the stream is ready
        // The field is read after the tap, because the tap is what sets radioPlayer.
        MediaPlayer player = ReflectionHelpers.getField(radio.get(), "radioPlayer");
        Thread.sleep(500);                                        // it is prepared meanwhile
        // Runs the main-thread callbacks that preparation posted while the activity was paused.
        AppHost.idle();
        radio.resume();
        // Resume must start a player that finished preparing in the background.
        assertTrue(player.isPlaying());
        radio.pause().stop().destroy();
    }

    /** Taps the station row and waits (running only the tasks due on the main looper, one by one) until its stream is prepared and playing. */
    private static MediaPlayer play(RadioActivity radio, RecyclerView list, int station) throws InterruptedException {
        Screens.row(list, station).performClick();
        // The player exists as soon as the tap returns, but it only starts once preparation
        // completes.
        MediaPlayer player = ReflectionHelpers.getField(radio, "radioPlayer");
        // A left volume of 0 means the start step has not set the volume yet; 300 rounds of 10 ms
        // give the stream about three seconds.
        for (int i = 0; i < 300 && shadowOf(player).getLeftVolume() == 0f; i++) {   // started, volume set
            Thread.sleep(10);
            // Runs at most one due task per round, because the frequency bar keeps posting new
            // work while a station plays.
            if (!shadowOf(radio.getMainLooper()).isIdle()) shadowOf(radio.getMainLooper()).runOneTask();
        }
        // If three seconds pass without a start, the test fails here.
        assertTrue(player.isPlaying());
        return player;
    }

    // ---- Live view

    @Test
    public void liveViewGivesTheMedinaIdFromRemoteConfigToTheYouTubePlayer() throws Exception {
        MainActivity main = Screens.startMain();
        tapMedina(main);
        LiveViewActivity live = AppHost.follow(main, LiveViewActivity.class).get();
        // The web view's last call loads the expected video id with a start time of 0.0 seconds.
        assertEquals("javascript:loadVideo('4Ar8JXdmNaQ',0.0)", shadowOf(readyPlayer(live)).getLastLoadedUrl());
    }

    @Test
    public void liveViewAskedToWaitLoadsTheVideoWhenThePlayerIsReadyOnlyAfterTheWait() throws Exception {
        MainActivity main = Screens.startMain();
        tapMedina(main);
        // Takes the intent that MainActivity would have started and adds the delay flag, so the
        // activity is built from the same extras plus the flag.
        Intent delayed = shadowOf(main).getNextStartedActivity().putExtra(LiveViewActivity.DELAY_VIDEO_FLAG, true);
        LiveViewActivity live = Robolectric.buildActivity(LiveViewActivity.class, delayed).setup().get();
        // A sleep of 3.5 s followed by an idle lets the delay run out before readyPlayer reports
        // the page ready, so the load happens at the ready callback.
        Thread.sleep(3500);                                        // the wait ends before the player page is ready
        AppHost.idle();
        assertEquals("javascript:loadVideo('4Ar8JXdmNaQ',0.0)", shadowOf(readyPlayer(live)).getLastLoadedUrl());
    }

    /**
     * Moves to the second menu page and taps the sacred group and then its Medina entry.
     */
    private static void tapMedina(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.main_pager_menu)).setCurrentItem(1, false);
        // The pager page must be laid out before its buttons can be found by id name.
        AppHost.idle();
        AppHost.tap(main, "menu2_lyt_button5");                  // SACRED: Medina and Kaaba on its neighbours
        AppHost.tap(main, "menu2_lyt_button4");
    }

    /** The network and then the player page report ready, as on a device: the player's web view. */
    private static WebView readyPlayer(LiveViewActivity live) {
        // Each network callback the screen registered receives onAvailable with the current active
        // network.
        ConnectivityManager connectivity = (ConnectivityManager) live.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());  // the system reports the network to the player
        }
        AppHost.idle();
        // Searches the container's view tree for the first WebView, which is the one the player
        // library inserted.
        WebView web = find(live.findViewById(R.id.liveview_lyt_video_container), WebView.class);
        // The player page talks to the app through a JavaScript interface registered under this
        // name, so calling it directly stands in for the page.
        YouTubePlayerBridge page = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        // The API-ready signal goes first and ready second, the order in which the page sends
        // them.
        page.sendYouTubeIFrameAPIReady();                          // the player page has loaded
        page.sendReady();
        AppHost.idle();
        return web;
    }

    @Test
    public void liveViewWithoutNetworkShowsTheConnectionDialogAndCloses() throws Exception {
        MainActivity main = Screens.startMain();
        // With no active network info, the screen sees no connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((ViewPager) main.findViewById(R.id.main_pager_menu)).setCurrentItem(1, false);
        AppHost.idle();
        AppHost.tap(main, "menu2_lyt_button5");
        AppHost.tap(main, "menu2_lyt_button6");
        LiveViewActivity live = AppHost.follow(main, LiveViewActivity.class).get();

        // The connection dialog is an androidx AlertDialog, so it can be cast and its positive
        // button reached.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A null URL shows that the web view was never asked to load anything.
        assertNull(find(live.findViewById(R.id.liveview_lyt_video_container), WebView.class).getUrl());
        // Confirming the dialog finishes the activity once the looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(live.isFinishing());
    }

    // ---- Nearby mosques (stubs/data/venues.txt: Istanbul's old town)

    @Test
    public void mosquesNearTheDeviceAreListedNearestFirstAndMarkedOnTheMap() throws Exception {
        SettingsTest.giveLocation(41.0082, 28.9784);
        MosqueActivity mosques = openMosques(Screens.startMain());
        RecyclerView list = mosques.findViewById(R.id.mosque_recyclerView_mosque);
        // Only venues within 2500 m of the given point are listed, and the rows are sorted by
        // distance.
        assertEquals(7, list.getAdapter().getItemCount());         // those within 2500 m
        assertEquals("Hagia Sophia Grand Mosque", Screens.text(Screens.row(list, 0), R.id.mosque_list_item_txt_name));
        // Distances are shown in kilometres with two decimals.
        assertEquals("0.16 km", Screens.text(Screens.row(list, 0), R.id.mosque_list_item_txt_distance));
        assertEquals("Süleymaniye Mosque", Screens.text(Screens.row(list, 6), R.id.mosque_list_item_txt_name));

        // The activity keeps its map in a private field, which is read to check the markers.
        GoogleMap map = ReflectionHelpers.getField(mosques, "googleMap");
        assertEquals(7, map.markers.size());
        // Marker titles add two spaces and an arrow after the mosque name, and the first marker
        // matches the nearest row.
        assertEquals("Hagia Sophia Grand Mosque  \u21aa", map.markers.get(0).getTitle());
        // Tapping the second row moves the camera to that mosque's latitude.
        Screens.row(list, 1).performClick();                               // a row shows its marker
        assertEquals(41.00541, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void savedMosquesAreReusedWithin2500mAndSearchedAgainFurther() throws Exception {
        SettingsTest.giveLocation(41.0082, 28.9784);
        openMosques(Screens.startMain());
        SettingsInfo settings = SettingsInfo.getInstance(AppHost.context());
        // The saved list is kept as one string, so comparing strings shows whether a new search
        // replaced it.
        String saved = settings.getSavedMosqueLocations();

        // The new point is about 1.3 km from the first search, inside 2500 m, so the stored venues
        // are reused and their distances are worked out from here.
        SettingsTest.giveLocation(41.0120, 28.9640);             // opened again 1.3 km west: the saved list, distances from here
        RecyclerView list = openMosques(Screens.startMain()).findViewById(R.id.mosque_recyclerView_mosque);
        // An unchanged string means no new search was saved.
        assertEquals(saved, settings.getSavedMosqueLocations());
        assertEquals(7, list.getAdapter().getItemCount());         // a new search here would add Fatih Mosque
        assertEquals("Süleymaniye Mosque", Screens.text(Screens.row(list, 0), R.id.mosque_list_item_txt_name));
        assertEquals("0.47 km", Screens.text(Screens.row(list, 0), R.id.mosque_list_item_txt_distance));

        // About 5 km from the first search, beyond 2500 m, so a new search runs and only one venue
        // is near enough.
        SettingsTest.giveLocation(41.0478, 28.9339);             // Eyüp, 5 km away: searched and saved again
        list = openMosques(Screens.startMain()).findViewById(R.id.mosque_recyclerView_mosque);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Eyüp Sultan Mosque", Screens.text(Screens.row(list, 0), R.id.mosque_list_item_txt_name));
        assertFalse(saved.equals(settings.getSavedMosqueLocations()));
    }

    private static MosqueActivity openMosques(MainActivity main) throws Exception {
        MosqueActivity mosques = Screens.fromMenu(main, "NEARBY MOSQUES", MosqueActivity.class).get();
        RecyclerView list = mosques.findViewById(R.id.mosque_recyclerView_mosque);
        // The list adapter is set only after the venue lookup completes, so this polls until it
        // appears.
        Screens.waitFor(() -> list.getAdapter() != null);
        // Advances the main looper by 150 ms, so the markers scheduled 100 ms after the list are
        // placed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));   // markers follow after 100 ms
        return mosques;
    }

    // ---- Hijri converter

    @Test
    public void hijriConverterShowsAPickedDateInIslamicCivilAndUmmAlQura() throws Exception {
        HijriConvertorActivity hijri = Screens.fromMenu(Screens.startMain(), "HIJRI", HijriConvertorActivity.class).get();
        AppHost.tap(hijri, "hijcon_img_change_date");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero in updateDate, so 0 is the first month.
        picker.updateDate(2024, 0, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // The default method is the Islamic civil calendar.
        assertEquals("1 Rajab, 1445", Screens.text(hijri, R.id.hijcon_txt_hijri_date));

        AppHost.tap(hijri, "hijcon_lyt_change_method");
        assertEquals("Umm al-Qura", Screens.text(hijri, R.id.hijcon_txt_method_2));
        AppHost.tap(hijri, "hijcon_txt_method_2");
        // The same day falls one day earlier under Umm al-Qura, on the last day of the previous
        // month.
        assertEquals("30 Jumada II, 1445", Screens.text(hijri, R.id.hijcon_txt_hijri_date));
    }

    // ---- Social media and other apps

    @Test
    public void socialButtonsOpenTheirAppsAndOtherAppsOpensTheStore() throws Exception {
        MainActivity main = Screens.startMain();
        SocialMediaActivity social = Screens.fromMenu(main, "SOCIAL MEDIA", SocialMediaActivity.class).get();
        // The second-language Twitter button is hidden on the default settings.
        assertEquals(View.GONE, social.findViewById(R.id.socialmedia_img_twitter_tr).getVisibility());
        // Each entry is the target package followed by the address, so these show that the
        // installed apps are opened directly.
        assertEquals(List.of("com.twitter.android https://twitter.com/_sampleapp",
                        "com.instagram.android https://instagram.com/_u/sampleapp",
                        "com.google.android.youtube https://www.youtube.com/@samplechannel"),
                sent(social, "socialmedia_img_twitter_global", "socialmedia_img_instagram_global", "socialmedia_img_youtube_en"));

        // Other apps is opened from the main screen, not from the social screen.
        AppHost.tap(main, "main_btn_other_apps_");
        OtherAppsActivity other = AppHost.follow(main, OtherAppsActivity.class).get();
        RecyclerView list = other.findViewById(R.id.otherapps_recyclerView);
        assertEquals("iMuslim (Prayer Counter)", Screens.text(Screens.row(list, 0), R.id.otherapps_list_item_txt_name));
        // The click goes to the row's inner main layout, which is where the listener sits.
        Screens.row(list, 0).findViewById(R.id.otherapps_list_item_lyt_main).performClick();
        assertEquals("market://details?id=co.raldevex.prayercounter", shadowOf(other).getNextStartedActivity().getDataString());

        // Index 11 selects German; the name list is read again when the screen is next opened.
        SettingsInfo.getInstance(main).setSelectedLanguageIndex(11); // German (BaseActivity.languageTagList)
        AppHost.tap(main, "main_btn_other_apps_");
        other = AppHost.follow(main, OtherAppsActivity.class).get();
        // The localized app name is checked for a German word instead of the full title.
        assertTrue(Screens.text(Screens.row(other.findViewById(R.id.otherapps_recyclerView), 0), R.id.otherapps_list_item_txt_name).contains("Zähler"));
    }

    @Test
    public void withoutTheAppsTheWebPagesOpen() throws Exception {
        MainActivity main = Screens.startMain();
        // Intent resolution goes through the application's package manager, so the fake browser is
        // registered there.
        Application app = (Application) AppHost.context();
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        // A single activity is declared that handles VIEW intents for http and https.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checks on, starting an intent that no installed activity resolves fails,
        // so app-specific intents cannot be delivered.
        shadowOf(app).checkActivities(true);                      // only the browser is installed

        SocialMediaActivity social = Screens.fromMenu(main, "SOCIAL MEDIA", SocialMediaActivity.class).get();
        // Each fallback intent has no package and only a web address, and the Instagram fallback
        // address drops the app path segment.
        assertEquals(List.of("null https://twitter.com/_sampleapp", "null https://instagram.com/sampleapp",
                        "null https://www.youtube.com/@samplechannel"),
                sent(social, "socialmedia_img_twitter_global", "socialmedia_img_instagram_global", "socialmedia_img_youtube_en"));

        AppHost.tap(main, "main_btn_other_apps_");
        OtherAppsActivity other = AppHost.follow(main, OtherAppsActivity.class).get();
        Screens.row(other.findViewById(R.id.otherapps_recyclerView), 0).findViewById(R.id.otherapps_list_item_lyt_main).performClick();
        // When the store scheme cannot be handled, the store's http page is opened instead.
        assertEquals("http://play.google.com/store/apps/details?id=co.raldevex.prayercounter",
                shadowOf(other).getNextStartedActivity().getDataString());
    }

    /** Taps each button and gives the package and address of the intent it sent. */
    private static List<String> sent(SocialMediaActivity social, String... buttons) {
        // Each button tap is paired with the next started intent, so the order of the results
        // follows the order of the names given.
        List<String> sent = new ArrayList<>();
        for (String button : buttons) {
            AppHost.tap(social, button);
            Intent intent = shadowOf(social).getNextStartedActivity();
            // A null package appears as the text "null" in the result.
            sent.add(intent.getPackage() + " " + intent.getDataString());
        }
        return sent;
    }

    /** The row at the position, after laying the list out tall enough to hold every row. */

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first view of the given type, checking the view
        // itself before its children, or null if none is found.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}

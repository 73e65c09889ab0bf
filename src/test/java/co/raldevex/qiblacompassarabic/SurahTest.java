/*
 * Robolectric tests of the Quran and dua pages. They cover opening a page from a menu button or
 * from a direct intent, searching the surah list, reading verses and word-by-word entries,
 * choosing locked or unlocked reciters, and downloading and playing audio. Playback is observed
 * through ShadowMediaPlayer: @Before registers a create listener that fills players, and last()
 * and playing() read the newest entry. SettingsInfo is one object for the whole run, so a reward
 * time set by one test would carry into later ones unless @After clears it. The small helpers turn
 * view ids into texts and visibilities for the assertions.
 */
package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurahTest {
    /**
     * Every ShadowMediaPlayer the app creates during this test, in creation order. JUnit makes a
     * new test instance per test, so the list starts empty each time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void player() {
        // Every clip the app plays lasts 100 ms and is prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Registered before each test so no player the app builds is missed.
        // failuresShowTheMessage depends on this list staying empty.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The settings are one object for the whole run: the reward given below ends here. */
    @After
    public void endReward() {
        SettingsInfo.getInstance(AppHost.context()).setAdRewardedTime(null);
    }

    @Test
    public void quranListIsSearchedAndASurahRead() throws Exception {
        SurahActivity quran = fromMenu("menu1_lyt_button1");
        RecyclerView list = quran.findViewById(R.id.surah_recyclerView_surah);
        // The full list of 114 surahs, before any search filters it.
        assertEquals(114, list.getAdapter().getItemCount());
        ((EditText) quran.findViewById(R.id.surah_etxt_surah_search)).setText("baqarah");
        // The search filter may not apply at once, so the count is polled until a single row is
        // left.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The order label of the one remaining row, the surah numbered 2.
        assertEquals("#2 -", text(Screens.row(list, 0), R.id.surah_list_item_txt_order));
        Screens.row(list, 0).performClick();
        AppHost.idle();
        assertEquals("Al-Baqarah", text(quran, R.id.surah_txt_header_name));
        RecyclerView verses = quran.findViewById(R.id.surah_recyclerView_versicle);
        // Al-Baqarah has 286 verses, one row each.
        assertEquals(286, verses.getAdapter().getItemCount());
        assertTrue(text(Screens.row(verses, 0), R.id.versicle_list_item_txt_arabic).startsWith("الٓمٓ"));
        assertEquals("Aliflammeem", text(Screens.row(verses, 0), R.id.versicle_list_item_txt_pronunciation));
        assertEquals("(1) Alif, Lam, Meem", text(Screens.row(verses, 0), R.id.versicle_list_item_txt_meaning));

        // German: the package has no German translation; Arabic and pronunciation still show
        SettingsInfo.getInstance(quran).setSelectedLanguageTag("de");
        // Clicking the same filtered row again reloads the verses, now with the "de" tag in
        // effect.
        Screens.row(list, 0).performClick();
        AppHost.idle();
        assertEquals("Aliflammeem", text(Screens.row(verses, 0), R.id.versicle_list_item_txt_pronunciation));
        // With no translation for the tag, the meaning shows the verse number followed by "..." in
        // place of text.
        assertEquals("(1) ...", text(Screens.row(verses, 0), R.id.versicle_list_item_txt_meaning));
    }

    @Test
    public void surahAudioIsDownloadedAndPlayedWithAChosenReciter() throws Exception {
        Activity main = AppHost.startMain().get();
        // The user has earned ad-free time with a rewarded ad: meanwhile every reciter is open.
        PermissionsInfo.getInstance().setPermissionForRewarded(30);
        SettingsInfo.getInstance(main).setAdRewardedTime(new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH).format(new Date()));
        AppHost.tap(main, "menu1_lyt_button1");
        SurahActivity quran = AppHost.follow(main, SurahActivity.class).get();
        Screens.row(quran.findViewById(R.id.surah_recyclerView_surah), 0).performClick();
        AppHost.tap(quran, "surah_btn_choose_reciter");
        // Row 1 is the second reciter, so the saved index becomes 1.
        Screens.row(quran.findViewById(R.id.surah_recyclerView_reciter), 1).performClick();
        AppHost.idle();
        assertEquals(1, SettingsInfo.getInstance(quran).getSelectedSurahReciterIndex());

        AppHost.tap(quran, "surah_btn_audio_play");
        // The path is the reciter's folder, then the three-digit surah number, then the
        // three-digit verse number, all under the app's external files directory. playing()
        // compares it with the newest player's data source.
        Screens.waitFor(() -> playing(quran, "/iQibla/Versicles/.Audios/fares_abbad/001/001.mp3"));
        assertEquals(View.VISIBLE, highlight(quran, 0));
        AppHost.tap(quran, "surah_btn_audio_next");
        Screens.waitFor(() -> playing(quran, "/iQibla/Versicles/.Audios/fares_abbad/001/002.mp3"));
        assertEquals(View.VISIBLE, highlight(quran, 1));
        AppHost.tap(quran, "surah_btn_audio_pre");
        Screens.waitFor(() -> playing(quran, "/iQibla/Versicles/.Audios/fares_abbad/001/001.mp3"));
        AppHost.tap(quran, "surah_btn_audio_stop");
        // Stop pauses the newest player rather than creating another one.
        assertEquals(ShadowMediaPlayer.State.PAUSED, last().getState());
        AppHost.tap(quran, "surah_btn_audio_play");
        // The verse ends and the next one follows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        Screens.waitFor(() -> playing(quran, "/iQibla/Versicles/.Audios/fares_abbad/001/002.mp3"));
        assertEquals(View.VISIBLE, highlight(quran, 1));
        // The download label reads "%100" once the whole surah's audio is saved.
        Screens.waitFor(() -> "%100".equals(text(quran, R.id.surah_txt_download_percentage)));
    }

    @Test
    public void wordByWordOfAVerse() throws Exception {
        SurahActivity quran = fromMenu("menu1_lyt_button1");
        Screens.row(quran.findViewById(R.id.surah_recyclerView_surah), 0).performClick();
        Screens.row(quran.findViewById(R.id.surah_recyclerView_versicle), 1).performClick();
        AppHost.tap(quran, "surah_btn_wbw_access");
        RecyclerView words = quran.findViewById(R.id.surah_recyclerView_wbw);
        // Row 1 of the verse list, the second verse of the first surah, has four word-by-word
        // entries.
        assertEquals(4, words.getAdapter().getItemCount());
        View word = Screens.row(words, 0);
        assertEquals("الْحَمْدُ", text(word, R.id.surah_wbw_list_item_txt_arabian));
        assertEquals("All praise", text(word, R.id.surah_wbw_list_item_txt_text));
        assertEquals("ح م د", text(word, R.id.surah_wbw_list_item_txt_root));
    }

    @Test
    public void duaListAndADuaWithItsPronunciationMeaningAndSound() throws Exception {
        SurahActivity dua = fromMenu("menu1_lyt_button2");
        RecyclerView list = dua.findViewById(R.id.surah_recyclerView_surah);
        // The dua list has 50 entries.
        assertEquals(50, list.getAdapter().getItemCount());
        Screens.row(list, 1).performClick();
        AppHost.idle();
        assertEquals("Subhanakah (Dua al Istiftah)", text(dua, R.id.surah_txt_header_name));
        View row = Screens.row(dua.findViewById(R.id.surah_recyclerView_versicle), 0);
        // The shown texts must match the asset files exactly, after trimming.
        assertEquals(asset("dua/duas/subhanaka.txt"), text(row, R.id.versicle_list_item_txt_arabic));
        assertEquals(asset("dua/dua_eng_okunus/subhanaka_okunus_eng.txt"), text(row, R.id.versicle_list_item_txt_pronunciation));
        assertEquals(asset("dua/dua_eng_anlam/subhanaka_anlam_eng.txt"), text(row, R.id.versicle_list_item_txt_meaning));
        AppHost.tap(dua, "surah_btn_audio_play");
        Screens.waitFor(() -> playing(dua, "/iQibla/.Duas/.Audios/duasound_subhanaka/duasound_subhanaka.mp3"));
        assertEquals(View.VISIBLE, highlight(dua, 0));
    }

    /** Choosing a reciter while the saved one lies below the shown rows unticks the saved one. */
    @Test
    public void choosingAReciterUnticksTheSavedOneBelowTheShownRows() throws Exception {
        Activity main = AppHost.startMain().get();
        PermissionsInfo.getInstance().setPermissionForRewarded(30);
        SettingsInfo.getInstance(main).setAdRewardedTime(new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH).format(new Date()));
        SettingsInfo.getInstance(main).setSelectedSurahReciterIndex(10);
        AppHost.tap(main, "menu1_lyt_button1");
        SurahActivity quran = AppHost.follow(main, SurahActivity.class).get();
        AppHost.tap(quran, "surah_btn_choose_reciter");
        RecyclerView reciters = quran.findViewById(R.id.surah_recyclerView_reciter);
        // Returns null for a position with no laid-out view holder, which shows that row 10 is off
        // screen before the tap.
        assertEquals(null, reciters.findViewHolderForAdapterPosition(10));     // not on the screen
        AppHost.touch(quran, "surah_reciter_list_item_lyt_main#2");   // a finger on the second row
        assertEquals(1, SettingsInfo.getInstance(quran).getSelectedSurahReciterIndex());
        // The row at position 10 loses its tick once the new choice is saved, even though it was
        // not on screen when the tap happened.
        assertEquals(View.INVISIBLE, Screens.row(reciters, 10).findViewById(R.id.surah_reciter_list_item_img_selected).getVisibility());
    }

    /** A reciter that is locked opens the subscription page and the reciter stays as it was. */
    @Test
    public void lockedReciterStaysLocked() throws Exception {
        // Cleared here as well, so that no reward left in SettingsInfo by an earlier test can
        // unlock the reciter.
        SettingsInfo.getInstance(AppHost.context()).setAdRewardedTime(null);
        // Surah 5 opens directly, and the assertions below check its header and its 120 verses.
        SurahActivity quran = open(5); // as the push deep link "Quran" with Indexer 5 opens it
        assertEquals("Al-Ma'idah", text(quran, R.id.surah_txt_header_name));
        assertEquals(120, ((RecyclerView) quran.findViewById(R.id.surah_recyclerView_versicle)).getAdapter().getItemCount());
        AppHost.tap(quran, "surah_btn_choose_reciter");
        RecyclerView reciters = quran.findViewById(R.id.surah_recyclerView_reciter);
        assertEquals(View.VISIBLE, Screens.row(reciters, 1).findViewById(R.id.surah_reciter_list_item_img_lock).getVisibility());
        Screens.row(reciters, 1).performClick();
        AppHost.idle();
        // Tapping the locked reciter starts SubscriptionActivity. The saved index stays 0, and row
        // 0 keeps its tick.
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(quran).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, SettingsInfo.getInstance(quran).getSelectedSurahReciterIndex());
        assertEquals(View.VISIBLE, Screens.row(reciters, 0).findViewById(R.id.surah_reciter_list_item_img_selected).getVisibility());
    }

    /** Audio that cannot be downloaded shows the page's network message. */
    @Test
    public void failuresShowTheMessage() throws Exception {
        String message = AppHost.context().getResources().getStringArray(R.array.network_alert_surah)[0];
        SurahActivity quran = open(0);
        // With a null active network the device is offline, so the audio cannot be downloaded.
        shadowOf((ConnectivityManager) quran.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Screens.row(quran.findViewById(R.id.surah_recyclerView_surah), 111).performClick();
        AppHost.tap(quran, "surah_btn_audio_play");
        Dialog failure = ShadowDialog.getLatestDialog();
        assertEquals(message, text(failure, android.R.id.message));
        // No MediaPlayer was ever created, so nothing was played.
        assertTrue(players.isEmpty());
    }

    /**
     * Starts at MainActivity, taps the given menu button, and returns the SurahActivity that the
     * tap started.
     */
    private static SurahActivity fromMenu(String button) throws Exception {
        Activity main = AppHost.startMain().get();
        AppHost.tap(main, button);
        return AppHost.follow(main, SurahActivity.class).get();
    }

    /** The Quran page as the menu (forwarded 0) or a notification (forwarded surah) opens it. */
    private static SurahActivity open(int forwardedIndex) throws Exception {
        // Runs before building, because this path builds the activity directly instead of going
        // through startMain.
        AppHost.startProviders();
        // forwardedIndex is added only for a positive value, so open(0) builds the intent without
        // it and the page opens on the surah list.
        Intent intent = new Intent(AppHost.context(), SurahActivity.class).putExtra("pageOpeningType", 0);
        if (forwardedIndex > 0) {
            intent.putExtra("forwardedIndex", forwardedIndex);
        }
        SurahActivity activity = Robolectric.buildActivity(SurahActivity.class, intent).setup().get();
        // Lets work posted during setup run before the caller reads any views.
        AppHost.idle();
        return activity;
    }


    /**
     * Returns the visibility of the given verse row's reading background. VISIBLE marks the verse
     * being played.
     */
    private static int highlight(Activity activity, int verse) {
        return Screens.row(activity.findViewById(R.id.surah_recyclerView_versicle), verse)
                .findViewById(R.id.versicle_list_item_lyt_background_reading).getVisibility();
    }

    /**
     * Fails on an empty list. playing() checks isEmpty first.
     */
    private ShadowMediaPlayer last() {
        return players.get(players.size() - 1);
    }

    /**
     * True only when the newest player is STARTED and its data source is the given path under
     * getExternalFilesDir(""). An older player still running does not count.
     */
    private boolean playing(Activity activity, String path) {
        return !players.isEmpty() && last().getState() == ShadowMediaPlayer.State.STARTED
                && last().getDataSource().equals(DataSource.toDataSource(new File(activity.getExternalFilesDir(""), path).getPath()));
    }

    /**
     * Three overloads that read a TextView's text by id from an activity, a row view or a dialog.
     * Each one fails if the id is missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Reads the whole asset as UTF-8 and trims it, so trailing newlines in the file do not break
     * the comparison with the shown text.
     */
    private static String asset(String path) throws Exception {
        try (InputStream in = AppHost.context().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name()).trim();
        }
    }

}

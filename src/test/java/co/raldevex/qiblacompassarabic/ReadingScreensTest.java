/*
 * Drives each reading screen from the main menu after choosing a language in SettingsInfo: daily
 * quote, dictionary, Islamic law questions, sermons, the daily calendar page and religious days.
 * Setup clears the app singletons, the readers' cached language tags and the Firebase instance, so
 * one test's lists and stored values do not reach the next. Expected content is read straight from
 * files: today's calendar day file under src/main/assets through maarifDay, and the religious day
 * lists under the stubs.data directory through assertShows. Read-aloud output is checked through
 * the last TextToSpeech shadow, and shares through the chooser intent's wrapped intent.
 */
package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.model.DictionaryArticle;
import co.raldevex.qiblacompassarabic.reader.DictionaryReader;
import co.raldevex.qiblacompassarabic.reader.LawQuestionReader;
import co.raldevex.qiblacompassarabic.reader.SermonReader;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;
import co.raldevex.qiblacompassarabic.view.JustifiedTextView;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reading screens, each opened from the main menu and driven by taps. */
@RunWith(RobolectricTestRunner.class)
public class ReadingScreensTest {
    /**
     * Base directory taken from the system property when the class loads; assertShows reads its
     * storage folder.
     */
    private static final String STUBS = System.getProperty("stubs.data");

    @Before
    public void freshSingletons() throws Exception {
        AppHost.fresh();     // no settings or purchase left over from another test,
        // nor a list a reader cached while another test ran (an earlier test left an empty one)
        ReflectionHelpers.setStaticField(SermonReader.class, "lastReadLanguageTag", null);
        ReflectionHelpers.setStaticField(LawQuestionReader.class, "lastReadLanguageTag", null);
        ReflectionHelpers.setStaticField(FirebaseDatabase.class, "instance", null);   // no value a test set
    }

    @Test
    public void dailyQuoteShowsTheQuoteOfTheLanguageAndSharesItAsAnImage() throws Exception {
        // Index 0 with tag "en" selects English, so the English quote and menu labels are
        // expected.
        SettingsInfo settings = language(0, "en");
        DailyQuoteActivity quote = menu("AYAT/HADITH", DailyQuoteActivity.class).get();
        TextView content = quote.findViewById(R.id.dailyquote_txt_content);
        assertEquals("The best of you are those who learn the Quran and teach it.", content.getText().toString());
        assertEquals("Hadith (Bukhari)", Screens.text(quote, R.id.dailyquote_txt_owner));

        int plainColor = content.getCurrentTextColor();
        AppHost.tap(quote, "dailyqueto_lyt_back_chooser_up_1");   // premium background, no premium: stays locked
        assertEquals(View.VISIBLE, quote.findViewById(R.id.dailyquote_lyt_upper_chooser_lock).getVisibility());
        // The locked swatch leaves the text color as it was.
        assertEquals(plainColor, content.getCurrentTextColor());
        AppHost.touch(quote, "dailyqueto_lyt_back_chooser2");     // a finger on the swatch
        // The green swatch is not premium, so a touch applies its color directly.
        assertEquals(quote.getColor(R.color.quote_color_green_lights), content.getCurrentTextColor());

        AppHost.tap(quote, "dailyquote_btn_change_font");
        // From the default font, one tap stores font type 1.
        assertEquals(1, settings.getDailyQuoteSelectedFontType());
        assertEquals("Aa3", Screens.text(quote, R.id.dailyquote_btn_change_font));

        AppHost.tap(quote, "dailyquote_btn_open_fullscreen");
        assertEquals(View.VISIBLE, quote.findViewById(R.id.dailyquote_lyt_fullscreen_content_container).getVisibility());
        // The full-screen text is the quote and its owner, separated by a blank line.
        assertEquals(content.getText() + "\n\nHadith (Bukhari)", Screens.text(quote, R.id.dailyquote_txt_fullscreen_content));
        AppHost.tap(quote, "dailyquote_btn_close_fullscreen");

        AppHost.tap(quote, "dailyquote_btn_share");
        // The share tap starts a chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(quote).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content URI under the app's own provider authority.
        assertEquals("co.raldevex.qiblacompassarabic.provider", image.getAuthority());
        // A decodable bitmap proves the shared file holds an image rather than being empty.
        assertNotNull(BitmapFactory.decodeStream(quote.getContentResolver().openInputStream(image)));
    }

    @Test
    public void premiumUnlocksTheLockedQuoteBackgrounds() throws Exception {
        language(0, "en");
        BillingClient.ownedProductIds.add("remove_ads");     // the store answers: paid
        // The finally block empties the static owned set, so later tests do not see a purchase.
        try {
            DailyQuoteActivity quote = menu("AYAT/HADITH", DailyQuoteActivity.class).get();
            // With the product owned, the lock over the upper backgrounds is hidden.
            assertEquals(View.INVISIBLE, quote.findViewById(R.id.dailyquote_lyt_upper_chooser_lock).getVisibility());
            AppHost.touch(quote, "dailyqueto_lyt_back_chooser_up_1");
            assertEquals(quote.getColor(R.color.quote_color_blue_clouds),
                    ((TextView) quote.findViewById(R.id.dailyquote_txt_content)).getCurrentTextColor());
        } finally {
            BillingClient.ownedProductIds.clear();
        }
    }

    @Test
    public void dictionarySearchesShowsMeaningsKeepsFavouritesAndShares() throws Exception {
        SettingsInfo settings = language(0, "en");
        // The list is read from the same reader the page uses, giving the expected size and the
        // Hajj entry.
        List<DictionaryArticle> words = DictionaryReader.getDictionaryList(AppHost.context(), "en");
        ActivityController<DictionaryActivity> controller = menu("DICTIONARY", DictionaryActivity.class);
        DictionaryActivity dictionary = controller.get();
        RecyclerView list = dictionary.findViewById(R.id.dict_recyclerView_words);
        assertEquals(words.size(), list.getAdapter().getItemCount());

        ((EditText) dictionary.findViewById(R.id.dict_etxt_search)).setText("hajj");
        // Typing "hajj" is expected to leave exactly one entry, the word "Hajj", so the search
        // ignores case.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Screens.row(list, 0).performClick();
        DictionaryArticle hajj = words.stream().filter(w -> w.getWord().equals("Hajj")).findFirst().get();
        assertEquals(hajj.getMeaning(), ((JustifiedTextView) dictionary.findViewById(R.id.dict_txt_meaning)).getText());

        AppHost.tap(dictionary, "dict_btn_fav_add");
        AppHost.tap(dictionary, "dict_btn_inc_text_size");
        AppHost.tap(dictionary, "dict_lyt_detail_text_color");
        AppHost.tap(dictionary, "dict_btn_share");
        String shared = shadowOf(dictionary).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT);
        // The shared text opens with the word between five tildes on each side, a blank line and
        // then the meaning.
        assertTrue(shared.startsWith("~~~~~Hajj~~~~~\n\n" + hajj.getMeaning()));

        // Back leaves the detail, and the cleared search restores the full list before the
        // favourites filter.
        dictionary.onBackPressed();
        ((EditText) dictionary.findViewById(R.id.dict_etxt_search)).setText("");
        AppHost.tap(dictionary, "dict_btn_show_favs");
        assertEquals(1, list.getAdapter().getItemCount());
        // The settings below are checked only after pause and stop, so values the page writes in
        // those steps count.
        controller.pause().stop();
        // The favourites for language 0 are stored as each index followed by a semicolon.
        assertEquals(hajj.getIndex() + ";", settings.getDictionaryFavList(0));
        assertEquals(44, settings.getDictionaryTextSize());
        // One tap on the text color area moves the stored color from the default to 1.
        assertEquals(1, settings.getDictionaryTextColor());
    }

    @Test
    public void islamicLawOpensTheChosenQuestionReadsItAloudSharesAndAsksByMail() throws Exception {
        // Index 1 with tag "tr" selects Turkish, so the menu labels and content are the Turkish
        // ones.
        SettingsInfo settings = language(1, "tr");
        ActivityController<IslamicLawActivity> controller = menu("\u0130SL\u00c2M FIKHI", IslamicLawActivity.class);
        IslamicLawActivity law = controller.get();
        RecyclerView list = law.findViewById(R.id.law_recyclerView_question);
        // The adapter is set only after the questions load, so the test waits for it.
        Screens.waitFor(() -> list.getAdapter() != null);
        // Five questions and three covers are expected for Turkish.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) law.findViewById(R.id.law_recyclerView_cover)).getAdapter().getItemCount());
        assertEquals("Yolculukta namazlar nasıl kılınır?", Screens.text(Screens.row(list, 0), R.id.sermon_list_item_txt_title));

        ((EditText) law.findViewById(R.id.law_etxt_question_search)).setText("oruç");
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Screens.row(list, 0).performClick();
        JustifiedTextView detail = law.findViewById(R.id.law_txt_detail);
        // The detail panel becomes visible only after the chosen question has loaded.
        Screens.waitFor(() -> law.findViewById(R.id.law_lyt_question_detail).getVisibility() == View.VISIBLE);
        assertTrue(Screens.text(law, R.id.law_txt_title).endsWith("Oruç ve diş fırçalamak"));
        assertEquals("kaynak: Din İşleri Yüksek Kurulu, Fetvalar", Screens.text(law, R.id.law_txt_source));
        assertTrue(detail.getText().startsWith("Oruçlu iken diş fırçalamak orucu bozmaz."));

        AppHost.tap(law, "law_btn_inc_text_size");
        // One tap on the size button is expected to store 47.
        assertEquals(47, settings.getLawQuestionDetailTextSize());
        AppHost.tap(law, "law_lyt_detail_text_color");
        AppHost.tap(law, "law_btn_play_texttospeech");
        // Each paragraph, split at blank lines, is expected as its own utterance, in order.
        assertEquals(Arrays.asList(detail.getText().split("\n\n")), spoken());
        AppHost.tap(law, "law_btn_share");
        assertTrue(sharedText(law).contains(detail.getText()));
        AppHost.tap(law, "law_img_faq");
        // The help icon starts a chooser whose wrapped intent uses the mailto scheme.
        Intent mail = shadowOf(law).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        controller.pause().stop();
        assertEquals(1, settings.getLawQuestionDetailTextColor());
    }

    @Test
    public void islamicLawReadsAloudAfterTheUserComesBack() throws Exception {
        language(1, "tr");
        ActivityController<IslamicLawActivity> controller = menu("\u0130SL\u00c2M FIKHI", IslamicLawActivity.class);
        IslamicLawActivity law = controller.get();
        RecyclerView list = law.findViewById(R.id.law_recyclerView_question);
        Screens.waitFor(() -> list.getAdapter() != null);
        Screens.row(list, 0).performClick();
        Screens.waitFor(() -> law.findViewById(R.id.law_lyt_question_detail).getVisibility() == View.VISIBLE);
        controller.pause().stop().restart().resume();           // another app in front, then back to the page
        AppHost.tap(law, "law_btn_play_texttospeech");
        // The spoken list is read from the latest TextToSpeech instance, so this passes whether
        // the page reuses its engine or builds a new one after coming back.
        assertEquals(Arrays.asList(((JustifiedTextView) law.findViewById(R.id.law_txt_detail)).getText().split("\n\n")), spoken());
    }

    @Test
    public void islamicLawShowsTheNetworkMessageWhenADownloadFails() throws Exception {
        language(1, "tr");
        IslamicLawActivity law = menu("\u0130SL\u00c2M FIKHI", IslamicLawActivity.class).get();
        RecyclerView list = law.findViewById(R.id.law_recyclerView_question);
        Screens.waitFor(() -> list.getAdapter() != null);
        // Clearing the active network makes the device look offline before a question is opened.
        shadowOf((ConnectivityManager) law.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Screens.row(list, 4).performClick();
        AppHost.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second message of network_alert_surah is expected when the download fails.
        assertEquals(law.getResources().getStringArray(R.array.network_alert_surah)[1],
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void sermonsListWithCoversAndTheChosenSermonReadAloud() throws Exception {
        language(0, "en");
        SermonActivity sermons = menu("KHUTBAHS", SermonActivity.class).get();
        RecyclerView list = sermons.findViewById(R.id.sermon_recyclerView_sermon);
        RecyclerView covers = sermons.findViewById(R.id.sermon_recyclerView_cover);
        Screens.waitFor(() -> list.getAdapter() != null);
        // Four sermons and three covers are expected for English.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(3, covers.getAdapter().getItemCount());
        ImageView cover = Screens.row(covers, 0).findViewById(R.id.cover_list_item_img_background);
        Screens.waitFor(() -> {     // hutbecover_eng_4.jpg through Picasso, whose batches wait on the clock
            // Each poll idles the looper for 10 ms, so image batches posted with a delay are
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return cover.getDrawable() != null;
        });

        ((EditText) sermons.findViewById(R.id.sermon_etxt_sermon_search)).setText("honesty");
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Screens.row(list, 0).performClick();
        JustifiedTextView detail = sermons.findViewById(R.id.sermon_txt_detail);
        // The detail is filled asynchronously, so the test waits for the sermon's opening words.
        Screens.waitFor(() -> detail.getText().startsWith("Dear believers! Honest trade"));

        AppHost.tap(sermons, "sermon_btn_play_texttospeech");
        assertEquals(Arrays.asList(detail.getText().split("\n\n")), spoken());
        AppHost.tap(sermons, "sermon_btn_share");
        // The share heading puts the sermon's date and title between five tildes on each side.
        assertTrue(sharedText(sermons).startsWith("~~~~~20.11.2026 - Honesty in Trade~~~~~"));
    }

    @Test
    public void sermonReadsAloudAfterTheUserComesBack() throws Exception {
        language(0, "en");
        ActivityController<SermonActivity> controller = menu("KHUTBAHS", SermonActivity.class);
        SermonActivity sermons = controller.get();
        RecyclerView list = sermons.findViewById(R.id.sermon_recyclerView_sermon);
        Screens.waitFor(() -> list.getAdapter() != null);
        Screens.row(list, 0).performClick();
        JustifiedTextView detail = sermons.findViewById(R.id.sermon_txt_detail);
        Screens.waitFor(() -> detail.getText().length() > 0);
        controller.pause().stop().restart().resume();           // another app in front, then back to the page
        AppHost.tap(sermons, "sermon_btn_play_texttospeech");
        assertEquals(Arrays.asList(detail.getText().split("\n\n")), spoken());
    }

    @Test
    public void turkishSermonWhoseAudioListCannotLoadOfflineIsReadAloud() throws Exception {
        language(1, "tr");
        MainActivity main = AppHost.startMain().get();
        ActivityController<SermonActivity> online = Screens.fromMenu(main, "HUTBELER", SermonActivity.class);
        RecyclerView onlineList = online.get().findViewById(R.id.sermon_recyclerView_sermon);
        Screens.waitFor(() -> onlineList.getAdapter() != null);
        Screens.row(onlineList, 3).performClick();               // its text is kept with the list
        Screens.waitFor(() -> online.get().findViewById(R.id.sermon_btn_play_texttospeech).isClickable());   // the audio list came
        // Destroying the first page lets the second page be built afresh from the menu.
        online.pause().stop().destroy();

        // The connectivity service is shared with the main activity, so the next page opens
        // offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SermonActivity sermons = Screens.fromMenu(main, "HUTBELER", SermonActivity.class).get();
        Screens.row(sermons.findViewById(R.id.sermon_recyclerView_sermon), 3).performClick();
        AppHost.idle();
        View play = sermons.findViewById(R.id.sermon_btn_play_texttospeech);
        // Offline, the play button must still be clickable, and reading aloud is expected instead
        // of audio.
        assertTrue(play.isClickable());
        play.performClick();
        AppHost.idle();
        assertEquals(Arrays.asList(((JustifiedTextView) sermons.findViewById(R.id.sermon_txt_detail)).getText().split("\n\n")), spoken());
    }

    @Test
    public void turkishSermonPlaysItsAudioFromTheList() throws Exception {
        language(1, "tr");
        String audio = "https://webdosya.diyanet.gov.tr/hutbeler/ses/2026/ticaret.mp3"; // the last of the list
        // Registering the audio address with ShadowMediaPlayer makes preparing it succeed, with a
        // length of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<SermonActivity> controller = menu("HUTBELER", SermonActivity.class);
        SermonActivity sermons = controller.get();
        RecyclerView list = sermons.findViewById(R.id.sermon_recyclerView_sermon);
        Screens.waitFor(() -> list.getAdapter() != null);
        Screens.row(list, 3).performClick();
        View play = sermons.findViewById(R.id.sermon_btn_play_texttospeech);
        JustifiedTextView detail = sermons.findViewById(R.id.sermon_txt_detail);
        Screens.waitFor(() -> detail.getText().startsWith("Muhterem Müslümanlar! Dürüst ticaret") && play.isClickable());
        play.performClick();
        // The pause button appearing means playback has started.
        Screens.waitFor(() -> sermons.findViewById(R.id.sermon_btn_pause_texttospeech).getVisibility() == View.VISIBLE);
        // The page is destroyed so its player is released before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void maarifShowsTodaysPageWithPrayerTimesAndTheExternalStoryOnTheBack() throws Exception {
        SettingsInfo settings = language(1, "tr");
        // Marking the help as shown keeps its dialog from covering the page.
        settings.setMaarifHelpMessageIsShown(true);
        // The saved prayer times must carry today's date in dd.MM.yyyy form for the page to use
        // them.
        String today = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        settings.setPrayerSavedTime("[{\"date\":\"" + today + "\",\"time1\":\"06:41\",\"time2\":\"08:10\",\"time3\":\"12:58\","
                + "\"time4\":\"15:22\",\"time5\":\"17:37\",\"time6\":\"19:02\"}]");
        MaarifActivity maarif = menu("TAKV\u0130M", MaarifActivity.class).get();
        // Two seconds lets the page's delayed loading run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Fields in the day file are separated by ";;;"; here field 2 is the daily statement and
        // field 6 the person's name.
        String[] page = maarifDay("tr");
        assertEquals(page[2], Screens.text(maarif, R.id.maarif_txt_daily_statement));
        assertEquals(page[6], Screens.text(maarif, R.id.maarif_txt_man_name));
        assertTrue(Screens.text(maarif, R.id.maarif_txt_prayer_times_left).contains("06:41\n"));
        // The last saved time is followed by a blank line and the source label.
        assertTrue(Screens.text(maarif, R.id.maarif_txt_prayer_times_left).contains("19:02\n\n-(Diyanet)-"));
        assertEquals("Sabrın Meyvesi\n\nBir çiftçi kuraklık yılında tarlasını bırakmadı.\nErtesi bahar ambarları doldu.",
                Screens.text(maarif, R.id.maarif_txt_story));

        View swiping = maarif.findViewById(R.id.maarif_lyt_swiping);
        // Dragging from x 400 to x 100 turns to the back page, and the reverse drag turns back.
        swipe(swiping, 400, 100);
        assertEquals(View.VISIBLE, maarif.findViewById(R.id.maarif_lyt_back_page).getVisibility());
        swipe(swiping, 100, 400);
        assertEquals(View.VISIBLE, maarif.findViewById(R.id.maarif_lyt_front_page).getVisibility());
    }

    @Test
    public void maarifWhoseExternalStoryIsDatedLaterShowsTheStoryOfTheDayFile() throws Exception {
        language(0, "en").setMaarifHelpMessageIsShown(true);
        // The external story is marked available, but it carries a later date than today, so the
        // day file's story is expected.
        FirebaseDatabase.getInstance().getReference().child("maarif_external/eng/ext_data_available").setValue(1);
        MaarifActivity maarif = menu("CALENDAR", MaarifActivity.class).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String[] page = maarifDay("en");
        // The fallback story is fields 4 and 5 of the day file, joined by a blank line.
        assertEquals(page[4] + "\n\n" + page[5], Screens.text(maarif, R.id.maarif_txt_story));
    }

    @Test
    public void maarifLeftWithinItsFirstSecondShowsItsHelpAtTheNextOpening() throws Exception {
        SettingsInfo settings = language(0, "en");
        MaarifActivity maarif = menu("CALENDAR", MaarifActivity.class).get();
        // Leaving at once, before the page's first second passes.
        maarif.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());
        // The help flag stays false, so the help is shown again at the next opening.
        assertFalse(settings.getMaarifHelpMessageIsShown());
    }

    @Test
    public void maarifWithoutAnExternalStoryShowsTheStoryOfTheDayFile() throws Exception {
        language(0, "en").setMaarifHelpMessageIsShown(true);
        MaarifActivity maarif = menu("CALENDAR", MaarifActivity.class).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String[] page = maarifDay("en");
        assertEquals(page[4] + "\n\n" + page[5], Screens.text(maarif, R.id.maarif_txt_story));
        // With no prayer times saved, the placeholder "- : -" is shown.
        assertTrue(Screens.text(maarif, R.id.maarif_txt_prayer_times_left).contains("- : -"));
    }

    @Test
    public void religiousDaysListTheYearsDaysAndSwitchBetweenEnglishVersions() throws Exception {
        language(0, "en");
        ReligiousDaysActivity days = menu("ISLAMIC DAYS", ReligiousDaysActivity.class).get();
        RecyclerView list = days.findViewById(R.id.reldays_recyclerView);
        // Each list file is named after the current calendar year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The global list is the default for English.
        assertShows(list, "eng_global_dinigunler_" + year + ".txt");
        assertEquals("Umm al-Qura", Screens.text(days, R.id.reldays_txt_version_en1));
        AppHost.touch(days, "reldays_lyt_version_en1");     // a finger on the Umm al-Qura pill
        assertShows(list, "eng_ummalqura_dinigunler_" + year + ".txt");
        // Touching the second pill switches back to the global list.
        AppHost.touch(days, "reldays_lyt_version_en2");
        assertShows(list, "eng_global_dinigunler_" + year + ".txt");
    }

    // --- helpers ---

    private static SettingsInfo language(int index, String tag) {
        // SettingsInfo is a per-app singleton, and setup has cleared it, so these settings are in
        // place before any page is opened.
        SettingsInfo settings = SettingsInfo.getInstance(AppHost.context());
        settings.setSelectedLanguageIndex(index);
        settings.setSelectedLanguageTag(tag);
        return settings;
    }

    private static <T extends Activity> ActivityController<T> menu(String label, Class<T> expected) throws Exception {
        // Each call starts a new MainActivity and opens the labelled menu entry on it.
        return Screens.fromMenu(AppHost.startMain().get(), label, expected);
    }


    /** The paragraphs read aloud so far, in order. */
    private static List<String> spoken() {
        // Reads the spoken texts from the last TextToSpeech instance created.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    private static String sharedText(Activity activity) {
        // Unwraps the chooser's inner intent and returns its EXTRA_TEXT.
        return shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void swipe(View view, float fromX, float toX) {
        // A down and an up event 100 ms apart at y = 50, with no move events between them, form
        // the swipe.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    /** Today's maarif day file as MaarifActivity finds it (this year's, else last year's). */
    private static String[] maarifDay(String tag) throws Exception {
        Calendar day = Calendar.getInstance();
        // On the first pass the calendar is today; if no file exists, it steps back one year.
        // Calendar turns a 29 February into 28 February when the year before is not a leap year.
        for (int back = 0; back < 2; back++, day.add(Calendar.YEAR, -1)) {
            // The pattern has no zero padding: year Y, month 3, day 5 gives
            // maarifdata/tag/Y/dateY_3_5.txt.
            String name = "maarifdata/" + tag + "/" + day.get(Calendar.YEAR) + "/date"
                    + new SimpleDateFormat("yyyy_M_d", Locale.ENGLISH).format(day.getTime()) + ".txt";
            // This path is relative to the working directory, which the tests expect to be the
            // module folder.
            File file = new File("src/main/assets", name);
            if (file.exists()) {
                return (new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).split(";;;");
            }
        }
        // Neither this year nor last year has a file for today.
        throw new AssertionError("no maarif day file for today");
    }

    private static void assertShows(RecyclerView list, String storageFile) throws Exception {
        // Each line of the file is one day in the form name;hijri;miladi, matching day().
        List<String> lines = Files.readAllLines(new File(STUBS, "storage/" + storageFile).toPath(), StandardCharsets.UTF_8);
        // The check waits until both the count and the third row match. Two versions with lists of
        // the same length could otherwise pass before the switch has happened.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == lines.size()
                && lines.get(2).equals(day(Screens.row(list, 2))));
        assertEquals(lines.get(0), day(Screens.row(list, 0)));
        list.requestLayout();   // back in its place on the screen (Screens.row laid it out tall, over the views above it)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String day(View row) {
        // Joins the three visible fields with semicolons, so a row can be compared with a line of
        // the file.
        return Screens.text(row, R.id.relday_list_item_txt_name) + ";" + Screens.text(row, R.id.relday_list_item_txt_hijri_date) + ";"
                + Screens.text(row, R.id.relday_list_item_txt_miladi_date);
    }
}

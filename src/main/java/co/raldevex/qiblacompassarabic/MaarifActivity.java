/*
 * Shows a two-sided daily calendar page. The front side holds today's date, the Hijri date, two
 * sets of saved prayer times, a daily note and a quote; the back side holds a story and, for
 * Turkish only, names and a dinner entry. Day data is read from per-language text files in the app
 * assets and split into fields, prayer times are read from JSON saved in settings, and the story
 * can be replaced by one fetched from Firebase Realtime Database and cached in settings. onCreate
 * wires the views and schedules the heavy filling one second later, and onResume refreshes the
 * date and prayer times. Swipes or the back button switch pages by toggling layout visibility
 * together with shownPageIndex.
 */
package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import co.raldevex.qiblacompassarabic.model.DailyQuote;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.DataHolder;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.LayoutTouchListener;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Relies on the base activity for settingsInfo, permissionsInfo, commonFunctions, the shared
 * typefaces, mFirebaseAnalytics and the ad and subscription helpers; this activity only decides
 * what text goes where and when.
 */
public class MaarifActivity extends BaseActivity {


    /**
     * Its background image is swapped by commonFunctions on each onResume.
     */
    private FrameLayout lyt_main_container;
    /**
     * lyt_front_page and lyt_back_page are stacked, and exactly one of them is made visible by
     * moveForward or moveBackward; lyt_swiping takes page-flip swipes and lyt_name_dinner is shown
     * only for Turkish.
     */
    private LinearLayout lyt_front_page, lyt_back_page, lyt_name_dinner, lyt_swiping;
    private ImageView img_background;
    private ImageButton btn_back, btn_remove_ads;
    private TextView txt_hicri_day, txt_rumi_day, txt_miladi_month, txt_miladi_week,
            txt_miladi_year, txt_miladi_day, txt_day, txt_month, txt_weekofday,
            txt_daily_info, txt_daily_statement, txt_daily_statement_type,
            txt_man_name, txt_woman_name, txt_dinner, txt_timechanges,
            txt_man_name_header, txt_woman_name_header, txt_dinner_header,
            txt_prayer_times_left, txt_prayer_times_right, txt_story;
    /**
     * At most one of the two banner views is created, chosen in createAdView; destroyBannerAd
     * checks both for null.
     */
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    private ActivityAnimator activityAnimator;

    private ProgressBar progress_bar;
    /**
     * Six prayer-time headings in the current language, filled in onCreate from six string arrays
     * and reused by both columns in printPrayerTimes; slot 1 comes from the sunrise array.
     */
    private String[] timesHeader = new String[6];

    /**
     * Intent extra key; when true the back page is flipped open automatically two seconds after
     * start and the first-open help dialog is not shown.
     */
    public final static String OPEN_BACK_PAGE = "openBackPage";
    /**
     * Read from the intent in onCreate; also stops moveForward from logging the back-page
     * analytics event, so only user swipes are counted.
     */
    private boolean openBackPageAfterPageOpened;

    //language specific strings
    private String hicriStr = "";
    /**
     * This field and the three below prefix the day-of-year, week, month and year lines built in
     * printMiladiDayDetails.
     */
    private String yearStr = "";
    private String monthStr = "";
    private String weekStr = "";
    private String dayStr = "";
    /**
     * Labels appended under the left and right prayer-time columns; both stay null until
     * parseCalendarDatas runs, which happens before printPrayerTimes as explained in onResume.
     */
    private String diyanetStr, faziletStr;
    /**
     * Text of the help dialog, set per language in parseCalendarDatas and shown by showHelpMessage
     * only after that.
     */
    private String helpDialogTitle, helpDialogMessage;
    /**
     * 1 means the front page is visible and 2 the back page; every page flip and the back button
     * test this value.
     */
    private int shownPageIndex = 1;
    /**
     * Story text built from the day's asset file; stays empty until parseCalendarDatas fills it,
     * so showInternalStory called earlier shows an empty story.
     */
    private String internalStory = "";
    // Set once the story area falls back to the internal story, so a story parsed later fills it.
    private boolean internalStoryShown;
    /**
     * Builds the asset file suffix without zero padding, so month 3 and day 5 end the suffix in
     * _3_5.
     */
    private SimpleDateFormat txtDateFormat = new SimpleDateFormat("yyyy_M_d", Locale.ENGLISH);
    /**
     * Day key with zero padding, such as 05.03 followed by the year; it must match the date
     * strings inside the saved prayer-time JSON and the format of the configured target date.
     */
    private SimpleDateFormat savedDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    /**
     * Written by printToday and read by printPrayerTimes, so the prayer lookup must run after
     * printToday; it becomes empty only if no Calendar is obtained.
     */
    private String todayDate;


    /**
     * This list and the month lists below are indexed by Calendar.MONTH, so each must hold twelve
     * entries in the same order.
     */
    private String[] monthList_tr = {"OCAK", "ŞUBAT", "MART", "NİSAN", "MAYIS", "HAZİRAN", "TEMMUZ", "AĞUSTOS", "EYLÜL", "EKİM", "KASIM", "ARALIK"};
    private String[] monthList_en = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
    private String[] monthList_fr = {"JANVIER", "FÉVRIER", "MARS", "AVRIL", "MAI", "JUIN", "JULLIET", "AOÛT", "SEPTEMBRE", "OCTOBRE", "NOVEMBRE", "DÉCEMBRE"};
    private String[] monthList_az = {"YANVAR", "FEVRAL", "MART", "APREL", "MAY", "İYUN", "İYUL", "AVQUST", "SENTYABR", "OKTYABR", "NOYABR", "DEKABR"};
    private String[] monthList_bs = {"JANUAR", "FEBRUAR", "MART", "APRIL", "MAJ", "JUNI", "JULI", "AVGUST", "SEPTEMBAR", "OKTOBAR", "NOVEMBAR", "DECEMBAR"};
    private String[] monthList_ru = {"Январь", "Февраль", "Март", "Апрель", "Май", "Июнь", "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"};
    private String[] monthList_id = {"JANUARI", "FEBRUARI", "MARET", "APRIL", "MEI", "JUNI", "JULI", "AGUSTUS", "SEPTEMBER", "OKTOBER", "NOVEMBER", "DESEMBER"};
    /**
     * Same twelve-entry layout as the other month lists; chosen when the language index is 6.
     */
    private String[] monthList_ar = {"\u0643\u0627\u064e\u0646\u064f\u0648\u0646\u064f \u0627\u0644\u062b\u0627\u064e\u0651\u0646\u0650\u064a",
            "\u0634\u064f\u0628\u0627\u064e\u0637", "\u0622\u0630\u0627\u064e\u0631",
            "\u0646\u0650\u064a\u0633\u0627\u064e\u0646", "\u0623\u064e\u064a\u0627\u064e\u0651\u0631",
            "\u062e\u064e\u0632\u0650\u064a\u0631\u0627\u064e\u0646", "\u062a\u064e\u0645\u064f\u0651\u0648\u0632",
            "\u0622\u0628", "\u0623\u064e\u064a\u0652\u0644\u064f\u0648\u0644",
            "\u062a\u064e\u0634\u0652\u0631\u0650\u064a\u0646\u0650 \u0627\u0644\u0652\u0623\u064e\u0648\u064e\u0651\u0644\u064f",
            "\u062a\u064e\u0634\u0652\u0631\u0650\u064a\u0646\u0650 \u0627\u0644\u062b\u0627\u064e\u0651\u0646\u0650\u064a",
            "\u0643\u0627\u064e\u0646\u064f\u0648\u0646\u064f \u0627\u0644\u0652\u0623\u064e\u0648\u064e\u0651\u0644\u064f"};
    /**
     * Week lists start with Monday because printToday maps Calendar.DAY_OF_WEEK so that Monday is
     * 0 and Sunday is 6; each must hold seven entries.
     */
    private String[] weekList_tr = {"Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi", "Pazar"};
    private String[] weekList_en = {"Monday", "Tuesday", "Wednesday", "Thursday", "Fr\u0131day", "Saturday", "Sunday"};
    private String[] weekList_fr = {"Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi", "Dimanche"};
    private String[] weekList_az = {"Bazar Ert\u04d9si", "\u00c7\u04d9r\u015f\u04d9nb\u04d9 ax\u015fam\u0131",
            "\u00c7\u04d9r\u015f\u04d9nb\u04d9", "C\u00fcm\u04d9 ax\u015fam\u0131", "C\u00fcm\u04d9",
            "\u015e\u04d9nb\u04d9", "Bazar"};
    private String[] weekList_bs = {"Ponedjeljak", "Utorak", "Srijeda", "Četvrtak", "Petak", "Subota", "Nedjelja"};
    private String[] weekList_ru = {"понедельник", "вторник", "Среда", "Четверг", "Пятница", "суббота", "Воскресенье"};
    private String[] weekList_id = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    private String[] weekList_ar = {"\u0627\u0644\u0652\u0627\u0650\u062b\u0652\u0646\u064e\u064a\u0652\u0646\u0650",
            "\u0627\u0644\u062b\u064f\u0651\u0644\u0627\u064e\u062b\u0627\u064e\u0621\u0650",
            "\u0627\u0644\u0652\u0623\u064e\u0631\u0652\u0628\u0650\u0639\u0627\u064e\u0621\u0650",
            "\u0627\u0644\u0652\u062e\u064e\u0645\u0650\u064a\u0633\u0650",
            "\u0627\u0644\u0652\u062c\u064f\u0645\u0652\u0639\u064e\u0629\u0650",
            "\u0627\u0644\u0633\u064e\u0651\u0628\u0652\u062a\u0650",
            "\u0627\u0644\u0652\u0623\u064e\u062d\u064e\u062f\u0650"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated here before any findViewById below.
        setContentView(R.layout.activity_maarif);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(MaarifActivity.this);

        // Logged on every creation of this screen, including recreation after a configuration
        // change.
        createMaarifOpenedFirebaseEvent();

        Bundle bundle = getIntent().getExtras();

        // Without extras the flag keeps its default of false, so the front page is shown and the
        // help dialog can appear.
        if (bundle != null)
            openBackPageAfterPageOpened = bundle.getBoolean(OPEN_BACK_PAGE);

        lyt_main_container = (FrameLayout) findViewById(R.id.maarif_lyt_main_container);
        lyt_front_page = (LinearLayout) findViewById(R.id.maarif_lyt_front_page);
        lyt_back_page = (LinearLayout) findViewById(R.id.maarif_lyt_back_page);
        lyt_name_dinner = (LinearLayout) findViewById(R.id.maarif_lyt_name_dinner);
        lyt_swiping = (LinearLayout) findViewById(R.id.maarif_lyt_swiping);


        txt_hicri_day = (TextView) findViewById(R.id.maarif_txt_hicri_day);
        txt_timechanges = (TextView) findViewById(R.id.maarif_txt_timechanges);
        txt_rumi_day = (TextView) findViewById(R.id.maarif_txt_rumi_day);
        txt_miladi_year = (TextView) findViewById(R.id.maarif_txt_miladi_year);
        txt_miladi_month = (TextView) findViewById(R.id.maarif_txt_miladi_month);
        txt_miladi_week = (TextView) findViewById(R.id.maarif_txt_miladi_week);
        txt_miladi_day = (TextView) findViewById(R.id.maarif_txt_miladi_day);
        txt_prayer_times_left = (TextView) findViewById(R.id.maarif_txt_prayer_times_left);
        txt_prayer_times_right = (TextView) findViewById(R.id.maarif_txt_prayer_times_right);
        txt_month = (TextView) findViewById(R.id.maarif_txt_month);
        txt_day = (TextView) findViewById(R.id.maarif_txt_day);
        txt_weekofday = (TextView) findViewById(R.id.maarif_txt_weekofday);
        txt_daily_info = (TextView) findViewById(R.id.maarif_txt_daily_info);
        txt_daily_statement = (TextView) findViewById(R.id.maarif_txt_daily_statement);
        txt_daily_statement_type = (TextView) findViewById(R.id.maarif_txt_daily_statement_type);
        txt_story = (TextView) findViewById(R.id.maarif_txt_story);

        txt_man_name = (TextView) findViewById(R.id.maarif_txt_man_name);
        txt_woman_name = (TextView) findViewById(R.id.maarif_txt_woman_name);
        txt_dinner = (TextView) findViewById(R.id.maarif_txt_dinner);

        txt_man_name_header = (TextView) findViewById(R.id.maarif_txt_man_name_header);
        txt_woman_name_header = (TextView) findViewById(R.id.maarif_txt_woman_name_header);
        txt_dinner_header = (TextView) findViewById(R.id.maarif_txt_dinner_header);

        img_background = (ImageView) findViewById(R.id.maarif_img_background);
        progress_bar = (ProgressBar) findViewById(R.id.maarif_progress_bar);

        btn_back = (ImageButton) findViewById(R.id.maarif_btn_back);
        // Routed through onBackPressed so the button first closes the back page, as the hardware
        // back key does.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_remove_ads = (ImageButton) findViewById(R.id.maarif_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(MaarifActivity.this);
            }
        });

        // Loads the paper background through Picasso instead of setting it on the main thread
        // directly.
        Picasso.get().load(R.drawable.oldpaper1).into(img_background);

        // The scrolling movement method lets these two texts scroll inside their own bounds when
        // their content is longer than the view.
        txt_daily_statement.setMovementMethod(new ScrollingMovementMethod());
        txt_daily_info.setMovementMethod(new ScrollingMovementMethod());

        txt_man_name.setTypeface(iowanOldStyleFont);
        txt_woman_name.setTypeface(iowanOldStyleFont);
        txt_dinner.setTypeface(iowanOldStyleFont);

        txt_man_name_header.setTypeface(iowanOldStyleBoldFont, Typeface.BOLD);
        txt_woman_name_header.setTypeface(iowanOldStyleBoldFont);
        txt_dinner_header.setTypeface(iowanOldStyleBoldFont);

        txt_miladi_day.setTypeface(iowanOldStyleFont);
        txt_miladi_month.setTypeface(iowanOldStyleFont);
        txt_miladi_week.setTypeface(iowanOldStyleFont);
        txt_miladi_year.setTypeface(iowanOldStyleFont);
        txt_hicri_day.setTypeface(iowanOldStyleFont);
        txt_timechanges.setTypeface(iowanOldStyleFont);
        txt_rumi_day.setTypeface(iowanOldStyleFont);
        txt_prayer_times_left.setTypeface(iowanOldStyleFont);
        txt_prayer_times_right.setTypeface(iowanOldStyleFont);

        txt_weekofday.setTypeface(americanTypeWriterBoldFont);
        txt_day.setTypeface(americanTypeWriterBoldFont);
        txt_month.setTypeface(verdanaBoldFont);

        txt_daily_info.setTypeface(courierNewFont);
        txt_daily_statement.setTypeface(hoeflerItalicFont);
        txt_daily_statement_type.setTypeface(noteworthyBoldFont);

        // Ads are set up before the language strings are known; the remove-ads button only appears
        // later, when a banner reports that it loaded.
        createAdView();
        prepareTalkBack();

        // This index selects an entry from each string array below, so every one of those arrays
        // needs an entry at every language index in use, including 13.
        int selectedLanguage = settingsInfo.getSelectedLanguageIndex();

        Resources res = getResources();
        String[] saalatHeader = res.getStringArray(R.array.salaat_header_col_2);
        // Headings 0 and 2 to 5 come from the salaat_header_col arrays numbered 2 to 6, and
        // heading 1 from the sunrise array.
        timesHeader[0] = saalatHeader[selectedLanguage];

        String[] sunriseHeader = res.getStringArray(R.array.salaat_header_col_sunrise);
        timesHeader[1] = sunriseHeader[selectedLanguage];

        saalatHeader = res.getStringArray(R.array.salaat_header_col_3);
        timesHeader[2] = saalatHeader[selectedLanguage];
        saalatHeader = res.getStringArray(R.array.salaat_header_col_4);
        timesHeader[3] = saalatHeader[selectedLanguage];
        saalatHeader = res.getStringArray(R.array.salaat_header_col_5);
        timesHeader[4] = saalatHeader[selectedLanguage];
        saalatHeader = res.getStringArray(R.array.salaat_header_col_6);
        timesHeader[5] = saalatHeader[selectedLanguage];

        // A right-to-left swipe opens the back page and a left-to-right swipe returns to the
        // front; vertical swipes do nothing here.
        lyt_swiping.setOnTouchListener(new LayoutTouchListener(new LayoutTouchListener.ISwipeListener() {
            @Override
            public void onRightToLeftSwipe() {
                moveForward();
            }

            @Override
            public void onLeftToRightSwipe() {
                moveBackward();
            }

            @Override
            public void onTopToBottomSwipe() {

            }

            @Override
            public void onBottomToTopSwipe() {

            }
        }));

        ((ScrollView) txt_daily_info.getParent()).setOnTouchListener(new ActivitySwipeDetector(MaarifActivity.this));
        // The scrolling texts get their own detector, cast to their ScrollView parents, so a
        // horizontal swipe that starts on them still flips the page; a parent of another type
        // would throw a ClassCastException.
        txt_daily_statement.setOnTouchListener(new ActivitySwipeDetector(MaarifActivity.this));
        ((ScrollView) txt_story.getParent()).setOnTouchListener(new ActivitySwipeDetector(MaarifActivity.this));

        // The one-second delay keeps the asset reads and JSON parsing in parseCalendarDatas off
        // the first frame; the progress bar is hidden at the same moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgressBar(false);
                parseCalendarDatas();

                //if is not opened the backpage for the first time then show the dialog otherwise let it show normally
                //a page closed within the delay shows none, and shows it at its next opening
                if (!openBackPageAfterPageOpened && !isFinishing())
                    //show help message for the first time only
                    if (!settingsInfo.getMaarifHelpMessageIsShown()) {
                        showHelpMessage();
                        settingsInfo.setMaarifHelpMessageIsShown(true);
                    }
            }
        }, 1000);

        // For language 6 the story is enlarged by 15 percent, for example 40 px becomes 46 px;
        // getTextSize returns pixels, so the unit must be COMPLEX_UNIT_PX or the size would be
        // scaled again.
        if (selectedLanguage == 6) {
            float textSize = txt_story.getTextSize();
            txt_story.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.15f);
            txt_story.setTypeface(courgetteFont);
            txt_story.setGravity(Gravity.RIGHT);
        }
        // Started before parseCalendarDatas has run, so internalStory is still empty here; the
        // internalStoryShown flag lets the later parse fill the story area.
        checkExternalStory();

        // Two seconds leaves room for the one-second data load to finish before the back page is
        // shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (openBackPageAfterPageOpened)
                    moveForward();
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Run on every resume so a background change made on another screen shows when the user
        // returns.
        commonFunctions.changeBackgroundImage(lyt_main_container);

        // Posted after onCreate's one-second task with the same delay, so on first open it runs
        // after parseCalendarDatas has set diyanetStr and faziletStr; printToday comes first
        // because printPrayerTimes looks up todayDate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                printToday();
                printPrayerTimes();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // From the back page the key only flips to the front; from the front page it closes the
        // activity with the reverse of the opening animation.
        if (shownPageIndex == 2)
            moveBackward();
        else {
            super.onBackPressed();
            activityAnimator.PullLeftPushRight(MaarifActivity.this);
        }
    }

    @Override
    public void onRemoveAdsActivated() {
        hideAds();
    }

    /**
     * Does nothing when the back page is already shown, so repeated swipes or the delayed
     * auto-open cannot log the event twice.
     */
    private void moveForward() {
        if (shownPageIndex == 1) {
            if (!openBackPageAfterPageOpened)
                createBackPageOpenedFirebaseEvent();

            lyt_back_page.setVisibility(View.VISIBLE);
            lyt_front_page.setVisibility(View.INVISIBLE);

            // The statement type label is hidden together with the front page and shown again in
            // moveBackward.
            txt_daily_statement_type.setVisibility(View.INVISIBLE);

            shownPageIndex = 2;
        }
    }

    private void moveBackward() {
        if (shownPageIndex == 2) {
            lyt_back_page.setVisibility(View.INVISIBLE);
            lyt_front_page.setVisibility(View.VISIBLE);

            txt_daily_statement_type.setVisibility(View.VISIBLE);

            shownPageIndex = 1;
        }
    }

    /**
     * Fills the large day, month name and weekday name on the front page and records todayDate for
     * the prayer-time lookup.
     */
    private void printToday() {
        int language = settingsInfo.getSelectedLanguageIndex();

        Calendar today = Calendar.getInstance();
        if (today != null) {
            if (language == 6) {
                // Language 6 shows the day number through commonFunctions' number conversion;
                // other languages show plain digits.
                txt_day.setText(commonFunctions.getArabianNumberText(today.get(Calendar.DAY_OF_MONTH)));
            } else
                txt_day.setText("" + today.get(Calendar.DAY_OF_MONTH));

            int monthIndex = today.get(Calendar.MONTH);
            String monthText = "", weekText = "";
            int dayOfWeek = today.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday as 1 and Monday as 2, so Sunday becomes 6 and the rest shift
            // down by two: Monday 2 gives 0, Saturday 7 gives 5, matching the Monday-first week
            // lists.
            if (dayOfWeek == 1) dayOfWeek = 6;
            else dayOfWeek -= 2;

            todayDate = savedDateFormat.format(today.getTime());


            // The bounds check uses the Turkish lists' lengths and relies on every language list
            // having the same size; out of range, both labels are cleared.
            if (monthIndex >= 0 && monthIndex < monthList_tr.length && dayOfWeek >= 0 && dayOfWeek < weekList_tr.length) {
                // Any index without its own case, including 0, shows the English names.
                switch (language) {
                    case 1: //tr
                        monthText = monthList_tr[monthIndex];
                        weekText = weekList_tr[dayOfWeek];
                        break;
                    case 2: //fr
                        monthText = monthList_fr[monthIndex];
                        weekText = weekList_fr[dayOfWeek];
                        break;
                    case 3: //az
                        monthText = monthList_az[monthIndex];
                        weekText = weekList_az[dayOfWeek];
                        break;
                    case 4: //Bs
                        monthText = monthList_bs[monthIndex];
                        weekText = weekList_bs[dayOfWeek];
                        break;
                    case 5: //ru
                        monthText = monthList_ru[monthIndex];
                        weekText = weekList_ru[dayOfWeek];
                        break;
                    case 6: //ar
                        monthText = monthList_ar[monthIndex];
                        weekText = weekList_ar[dayOfWeek];
                        break;
                    case 13: //id
                        monthText = monthList_id[monthIndex];
                        weekText = weekList_id[dayOfWeek];
                        break;
                    default: //en
                        monthText = monthList_en[monthIndex];
                        weekText = weekList_en[dayOfWeek];
                        break;
                }
            }
            txt_month.setText(monthText);
            txt_weekofday.setText(weekText);
        } else todayDate = "";
    }

    /**
     * Builds two columns of six headed times: the left from the primary saved list labelled with
     * diyanetStr, the right from the second saved list labelled with faziletStr.
     */
    private void printPrayerTimes() {
        //Print left side prayer times
        String leftText = "";
        boolean hasNoPrayerTimes = true;

        String savedPrayerTime = settingsInfo.getPrayerSavedTime();
        // A missing or empty saved string skips parsing and falls through to the placeholder
        // column.
        if (savedPrayerTime != null && !"".equals(savedPrayerTime)) {
            List<PrayerTimeElement> prayerTimeList = convertJsontoList(savedPrayerTime);

            PrayerTimeElement currentDaysPrayerTime = null;
            // Takes the first element whose date equals todayDate exactly; elements with a null
            // date are skipped, and later duplicates for the same day are ignored.
            for (PrayerTimeElement element : prayerTimeList) {
                if (element.getDate() != null && element.getDate().equals(todayDate)) {
                    currentDaysPrayerTime = element;
                    break;
                }
            }
            if (currentDaysPrayerTime != null) {
                hasNoPrayerTimes = false;
                // Each heading sits on its own line with its time below, and a blank line comes
                // before the source label.
                leftText = timesHeader[0] + "\n" + currentDaysPrayerTime.getTime1() + "\n"
                        + timesHeader[1] + "\n" + currentDaysPrayerTime.getTime2() + "\n"
                        + timesHeader[2] + "\n" + currentDaysPrayerTime.getTime3() + "\n"
                        + timesHeader[3] + "\n" + currentDaysPrayerTime.getTime4() + "\n"
                        + timesHeader[4] + "\n" + currentDaysPrayerTime.getTime5() + "\n"
                        + timesHeader[5] + "\n" + currentDaysPrayerTime.getTime6() + "\n\n"
                        + diyanetStr;
            }
        }

        if (hasNoPrayerTimes) {
            // Used when nothing is saved or no element matches today; each time is replaced by "-
            // : -".
            leftText = timesHeader[0] + "\n- : -\n"
                    + timesHeader[1] + "\n- : -\n"
                    + timesHeader[2] + "\n- : -\n"
                    + timesHeader[3] + "\n- : -\n"
                    + timesHeader[4] + "\n- : -\n"
                    + timesHeader[5] + "\n- : -\n\n"
                    + diyanetStr;
        }


        int language = settingsInfo.getSelectedLanguageIndex();
        if (language == 6) {
            // For language 6 the whole block is passed through commonFunctions' text conversion;
            // any exception keeps the unconverted text.
            try {
                leftText = commonFunctions.getArabianText(leftText);
            } catch (Exception e) {

            }
        }
        txt_prayer_times_left.setText(leftText);


        //Print right side prayer times
        String rightText = "";
        hasNoPrayerTimes = true;
        // Same steps as the left column, but reading the second saved list.
        savedPrayerTime = settingsInfo.getPrayerFaziletSavedTime();
        if (savedPrayerTime != null && !"".equals(savedPrayerTime)) {
            List<PrayerTimeElement> prayerTimeList = convertJsontoList(savedPrayerTime);

            PrayerTimeElement currentDaysPrayerTime = null;
            for (PrayerTimeElement element : prayerTimeList) {
                if (element.getDate() != null && element.getDate().equals(todayDate)) {
                    currentDaysPrayerTime = element;
                    break;
                }
            }
            if (currentDaysPrayerTime != null) {
                hasNoPrayerTimes = false;
                rightText = timesHeader[0] + "\n" + currentDaysPrayerTime.getTime1() + "\n"
                        + timesHeader[1] + "\n" + currentDaysPrayerTime.getTime2() + "\n"
                        + timesHeader[2] + "\n" + currentDaysPrayerTime.getTime3() + "\n"
                        + timesHeader[3] + "\n" + currentDaysPrayerTime.getTime4() + "\n"
                        + timesHeader[4] + "\n" + currentDaysPrayerTime.getTime5() + "\n"
                        + timesHeader[5] + "\n" + currentDaysPrayerTime.getTime6() + "\n\n"
                        + faziletStr;
            }
        }

        if (hasNoPrayerTimes) {
            rightText = timesHeader[0] + "\n- : -\n"
                    + timesHeader[1] + "\n- : -\n"
                    + timesHeader[2] + "\n- : -\n"
                    + timesHeader[3] + "\n- : -\n"
                    + timesHeader[4] + "\n- : -\n"
                    + timesHeader[5] + "\n- : -\n\n"
                    + faziletStr;
        }

        if (language == 6) {
            try {
                rightText = commonFunctions.getArabianText(rightText);
            } catch (Exception e) {
            }
        }
        txt_prayer_times_right.setText(rightText);
    }


    /**
     * The TypeToken keeps the element type, so Gson builds PrayerTimeElement objects instead of
     * generic maps.
     */
    private List<PrayerTimeElement> convertJsontoList(String jsonArray) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<PrayerTimeElement>>() {
        }.getType();
        return gson.fromJson(jsonArray, listType);
    }


    /**
     * Loads today's asset file, sets the per-language labels, fills the front-page fields, then
     * picks the file that feeds the back page: today's, or one for a configured target date.
     */
    private void parseCalendarDatas() {
        String locale = settingsInfo.getSelectedLanguageTag();
        String[] result = null, nextYearResult = null;

        Calendar today = Calendar.getInstance();
        Date dateRepresentation = today.getTime();
        // With txtDateFormat this gives the suffix used by parseCalendarFile, so the asset path
        // becomes maarifdata/<language tag>/<year>/date<year>_<month>_<day>.txt.
        String formattedDate = txtDateFormat.format(dateRepresentation);
        String currentYear = "" + today.get(Calendar.YEAR);

        if (formattedDate != null)
            result = parseCalendarFile(formattedDate, currentYear, locale);

        int language = settingsInfo.getSelectedLanguageIndex();
        String maarifBackPageTargetDate = "";
        String rumiPrefixText = "Rumî:\n";
        // Only the English, Turkish, Bosnian, Azerbaijani and Russian cases read a back-page
        // target date; for the other languages it stays empty.
        switch (language) {
            default: //EN
                hicriStr = "Hijri:\n";
                yearStr = "Year: ";
                monthStr = "Month: ";
                weekStr = "Week: ";
                dayStr = "Day: ";
                diyanetStr = "-(Religious)-";
                faziletStr = "-(Secured)-";
                helpDialogTitle = "HELP!";
                helpDialogMessage = "<-- :  Swipe to left, for backpage\n --> :  Swipe to right for frontpage";
                maarifBackPageTargetDate = permissionsInfo.getMaarifBackPageTargetDateEn();
                break;
            case 6: //AR
                hicriStr = "التقويم الهجري:\n";
                yearStr = "عام: ";
                monthStr = "شهر: ";
                weekStr = "أسبوع: ";
                dayStr = "يوم: ";
                diyanetStr = "(الدينية)";
                faziletStr = "(التحوطي)";
                helpDialogTitle = "!مساعدة";
                helpDialogMessage = "الخلفي من الصفحة  : <--\nالصفحة الأمامية  : -->";
                rumiPrefixText = "الرومانية:\n";
                break;
            case 1: //TR
                hicriStr = "Hicrî:\n";
                yearStr = "Yıl: ";
                monthStr = "Ay: ";
                weekStr = "Hafta: ";
                dayStr = "Gün: ";
                diyanetStr = "-(Diyanet)-";
                faziletStr = "-(Fazilet)-";
                helpDialogTitle = "YARDIM!";
                helpDialogMessage = "<-- : Arka sayfa için sola kaydır\n--> : Ön sayfa için sağa kaydır";
                maarifBackPageTargetDate = permissionsInfo.getMaarifBackPageTargetDateTr();
                rumiPrefixText = "Rûmî:\n";
                break;
            case 13: //ID
                hicriStr = "Hijriah:\n";
                yearStr = "Tahun: ";
                monthStr = "Bulan: ";
                weekStr = "Minggu: ";
                dayStr = "Hari: ";
                diyanetStr = "-(Keagamaan)-";
                faziletStr = "-(Diamankan)-";
                helpDialogTitle = "Tolong!";
                helpDialogMessage = "<-- : Geser ke kiri, untuk halaman belakang\n --> : Geser ke kanan untuk halaman depan\n \u2934    : Geser ke atas, untuk halaman beranda";
                break;
            case 4: //BS
                hicriStr = "Hicrî:\n";
                yearStr = "Godina: ";
                monthStr = "Mjesec: ";
                weekStr = "Sedmica: ";
                dayStr = "Dan: ";
                diyanetStr = "-(Vjerski)-";
                faziletStr = "-(Pouzdan)-";
                helpDialogTitle = "POMO\u010c!";
                helpDialogMessage = "<-- :  Za prošlu stranicu idi lijevo\n--> :  Za sljedeću stranicu idi desno";
                maarifBackPageTargetDate = permissionsInfo.getMaarifBackPageTargetDateBs();
                rumiPrefixText = "Rûmî:\n";
                break;
            case 3: //AZ
                hicriStr = "Hicrî:\n";
                yearStr = "İl: ";
                monthStr = "Ay: ";
                weekStr = "H\u0259ft\u0259: ";
                dayStr = "Gün: ";
                diyanetStr = "-(D\u0259yan\u0259t)-";
                faziletStr = "-(F\u0259zil\u0259t)-";
                helpDialogTitle = "K\u00d6M\u018fK!";
                helpDialogMessage = "<-- :  Arxa s\u0259hif\u0259 \u00fc\u00e7\u00fcn sola \u00e7\u0259k\n--> :  \u00d6n s\u0259hif\u0259 \u00fc\u00e7\u00fcn sa\u011fa \u00e7\u0259k";
                maarifBackPageTargetDate = permissionsInfo.getMaarifBackPageTargetDateAz();
                rumiPrefixText = "Rûmî:\n";
                break;
            case 2: //FR
                hicriStr = "Hégire:\n";
                yearStr = "Année: ";
                monthStr = "Mois: ";
                weekStr = "Semaine: ";
                dayStr = "Journée: ";
                diyanetStr = "-(Religieux)-";
                faziletStr = "-(Sécurisé)-";
                helpDialogTitle = "AIDE!";
                helpDialogMessage = "<-- :  Faites glisser vers la gauche pour revenir en arrière\n --> :  Glisser vers la droite pour la première page";
                break;
            case 5: //RU
                hicriStr = "календарь:\n";
                yearStr = "Год: ";
                monthStr = "Месяц: ";
                weekStr = "Неделю: ";
                dayStr = "День: ";
                diyanetStr = "-(Религиозные)-";
                faziletStr = "-(надёжные)-";
                helpDialogTitle = "ПОМОГИТЕ!";
                helpDialogMessage = "<-- :  Za prošlu stranicu idi lijevo\n--> :  Za sljedeću stranicu idi desno";
                maarifBackPageTargetDate = permissionsInfo.getMaarifBackPageTargetDateRu();
                rumiPrefixText = "Римский:\n";
                break;
        }

        // Both helpers read the label fields assigned by the switch above, so they must run after
        // it.
        printHicriDate();
        printMiladiDayDetails();

        // When the flag is 1 and the language has a target date string, the back page comes from
        // that date's file; an unparsable date falls back to today's file. When the flag is 1 and
        // the string is empty, nextYearResult stays null and the back-page block at the end is
        // skipped.
        if (permissionsInfo.getUseMaarifTargetDate() == 1) {
            if ((maarifBackPageTargetDate != null && !"".equals(maarifBackPageTargetDate))) {
                Date targetDate = null;
                try {
                    targetDate = savedDateFormat.parse(maarifBackPageTargetDate.trim());
                } catch (ParseException e) {
                }
                if (targetDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(targetDate);
                    String targetYear = "" + calendar.get(Calendar.YEAR);

                    String targetFormattedDate = txtDateFormat.format(targetDate);
                    if (targetFormattedDate != null)
                        nextYearResult = parseCalendarFile(targetFormattedDate, targetYear, locale);
                } else
                    nextYearResult = result;
            }
        } else
            nextYearResult = result;


        boolean getDailyQuote = false;

        // Fields of the day file as used here: 0 time changes, 1 daily info, 2 statement, 3
        // statement type, 4 and 5 story parts, 6 to 8 names and dinner, 9 the Rumi date.
        if (result != null) {
            if (result.length > 0)
                txt_timechanges.setText(result[0]);

            if (result.length > 1) {
                // A field whose text contains null is treated as missing.
                if (result[1] != null && (result[1] == null || !result[1].contains("null")))
                    txt_daily_info.setText(result[1].trim());
                else txt_daily_info.setText("");
            }

            boolean printDailyQuoteType = false;

            if (result.length > 2) {
                if (result[2] != null && (result[2] == null || !result[2].contains("null"))) {
                    txt_daily_statement.setText(result[2]);
                    printDailyQuoteType = true;
                } else {
                    txt_daily_statement_type.setText("");
                    txt_daily_statement.setText("");
                    // A missing statement asks for a stored daily quote instead, but only Arabic
                    // and French use it below.
                    getDailyQuote = true;
                }
            }

            if (result.length > 3) {
                // The type is written only when a statement was written, so a missing statement
                // does not leave an unrelated type label behind.
                if (printDailyQuoteType == true)
                    txt_daily_statement_type.setText(result[3]);
            }


            // Needs ten fields; shorter files leave the Rumi line unchanged.
            if (result.length > 9)
                txt_rumi_day.setText(rumiPrefixText + result[9]);
        } else
            getDailyQuote = true;

        ////get daily quotes
        if (getDailyQuote && (language == 6 || language == 2)) //for arabian or french use daily quotes if db file doesnt have
        {
            // With no quote both texts are cleared; with a quote, empty content or owner leaves
            // that label as it was.
            DailyQuote quote = permissionsInfo.getDailyQuoteElement(language);
            if (quote != null) {
                String quoteContent = quote.getContent();
                if (quoteContent != null && !"".equals(quoteContent))
                    txt_daily_statement.setText(quoteContent);

                String quoteOwner = quote.getOwner();
                if (quoteOwner != null && !"".equals(quoteOwner))
                    txt_daily_statement_type.setText(quoteOwner);

            } else {
                txt_daily_statement.setText("");
                txt_daily_statement_type.setText("");
            }
        }

        ////for french, the Rumi date is taken from the english data
        if (formattedDate != null && language == 2) //fr
        {
            // French reads a second file from the en folder for the same day and takes only field
            // 9 from it, replacing any Rumi text set above.
            String[] englishResult = parseCalendarFile(formattedDate, currentYear, "en");
            if (englishResult != null) {
                if (englishResult.length > 9)
                    txt_rumi_day.setText(rumiPrefixText + englishResult[9]);
            }
        }


        if (nextYearResult != null) {
            if (nextYearResult.length > 5) {
                // The two story parts are joined with a blank line and always kept in
                // internalStory, so showInternalStory can show them later.
                String story = nextYearResult[4] + "\n\n" + nextYearResult[5];
                internalStory = story;

                // The story is written directly when no external story is on offer, or when the
                // story area has already fallen back to the internal one; otherwise the
                // external-story flow decides the text.
                if (!SplashActivity.MAARIF_EXTERNAL_STORY_AVAILABLE || internalStoryShown)
                    txt_story.setText(story);
            }

            // Language index 1 is the only one that shows this block; the others hide it with
            // INVISIBLE, so it still takes its place in the layout.
            if (language == 1) //father, mother names and dinner are shown only for turkish
            {
                lyt_name_dinner.setVisibility(View.VISIBLE);

                if (nextYearResult.length > 6)
                    txt_man_name.setText(nextYearResult[6]);
                if (nextYearResult.length > 7)
                    txt_woman_name.setText(nextYearResult[7]);
                if (nextYearResult.length > 8)
                    txt_dinner.setText(nextYearResult[8]);
            } else {
                lyt_name_dinner.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the Hijri date cached in DataHolder; while it is null a background thread polls for it
     * and shows it once it arrives.
     */
    private void printHicriDate() {
        String hicriDate = DataHolder.getInstance().getMaarifHicriDate();
        if (hicriDate == null) {
            txt_hicri_day.setText("-");

            // The thread sleeps 3 seconds before each check and stops when the counter reaches 40,
            // so it checks 39 times over about 117 seconds.
            final int maxTry = 40; //Try for 2 minutes

            new Thread(new Runnable() {
                int currentTry;
                DataHolder dataHolder;

                @Override
                public void run() {
                    dataHolder = DataHolder.getInstance();
                    try {
                        while (true) {
                            Thread.sleep(3000);
                            currentTry++;

                            if (currentTry >= maxTry) break;
                            else if (dataHolder.getMaarifHicriDate() != null) {
                                // The TextView may only be changed on the UI thread, so the found
                                // value is posted there and the loop ends.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String hicriDate = dataHolder.getMaarifHicriDate();
                                        if (settingsInfo.getSelectedLanguageIndex() == 6)
                                            hicriDate = commonFunctions.getArabianText(hicriDate);

                                        txt_hicri_day.setText(hicriStr + hicriDate);
                                    }
                                });
                                break;
                            }
                        }
                    } catch (InterruptedException ie) {
                    }
                }

            }).start();
        } else if ("-".equals(hicriDate))
            txt_hicri_day.setText(hicriDate);
        else {
            if (settingsInfo.getSelectedLanguageIndex() == 6)
                hicriDate = commonFunctions.getArabianText(hicriDate);

            txt_hicri_day.setText(hicriStr + hicriDate);
        }
    }

    /**
     * Writes day-of-year, week, month number and year from one Calendar, each in its own try so a
     * failing value clears only its own line.
     */
    private void printMiladiDayDetails() {
        Calendar calendar = Calendar.getInstance();
        int language = settingsInfo.getSelectedLanguageIndex();

        //set day
        try {
            int day = calendar.get(GregorianCalendar.DAY_OF_YEAR);
            if (day > 0) {
                if (language == 6)
                    txt_miladi_day.setText(dayStr + commonFunctions.getArabianNumberText(day));
                else
                    txt_miladi_day.setText(dayStr + day);
            }
        } catch (Exception e) {
            txt_miladi_day.setText("");
        }

        //set week
        try {
            // With Monday as first day, WEEK_OF_YEAR counts weeks from Monday; this also changes
            // the calendar used by the month and year steps below, but those values do not depend
            // on it.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            int week = calendar.get(GregorianCalendar.WEEK_OF_YEAR);
            if (week > 0) {
                if (language == 6)
                    txt_miladi_week.setText(weekStr + commonFunctions.getArabianNumberText(week));
                else
                    txt_miladi_week.setText(weekStr + week);
            }
        } catch (Exception e) {
            txt_miladi_week.setText("");
        }


        //set month
        try {
            int month = calendar.get(GregorianCalendar.MONTH);
            if (month >= 0) {
                // For example January is 0 and is shown as 1.
                month++; //months start from zero
                if (language == 6)
                    txt_miladi_month.setText(monthStr + commonFunctions.getArabianNumberText(month));
                else
                    txt_miladi_month.setText(monthStr + month);
            }
        } catch (Exception e) {
            txt_miladi_month.setText("");
        }


        //set year
        try {
            int year = calendar.get(GregorianCalendar.YEAR);
            if (year > 0) {
                if (language == 6)
                    txt_miladi_year.setText(yearStr + commonFunctions.getArabianNumberText(year));
                else
                    txt_miladi_year.setText(yearStr + year);
            }
        } catch (Exception e) {
            txt_miladi_year.setText("");
        }
    }

    /**
     * Returns the fields of the day file split on ";;;", or null when neither the requested file
     * nor the fallback exists.
     */
    private String[] parseCalendarFile(String date, String year, String locale) {
        String[] result = null;
        String fileName = "maarifdata/" + locale + "/" + year + "/date" + date;
        String file = findFile(fileName);

        // The fallback file is for the same day one year earlier than now, in the same language
        // folder.
        if (file == null) {
            Log.e("Maarif", "FileContent is null");
            try {
                Calendar prevYearCal = Calendar.getInstance();
                prevYearCal.add(Calendar.YEAR, -1);
                Date prevYearDateRepresentation = prevYearCal.getTime();
                date = txtDateFormat.format(prevYearDateRepresentation);
                year = "" + prevYearCal.get(Calendar.YEAR);
                fileName = "maarifdata/" + locale + "/" + year + "/date" + date;
                file = findFile(fileName);
                Log.e("Maarif", "FileName:" + fileName);
                Log.e("Maarif", "FileContent:" + file);
            } catch (Exception e) {

            }
        }

        if (file != null) {
            // The split keeps trailing newlines from readFile inside the last field and in any
            // field that spans lines, which is why some callers trim.
            result = file.split(";;;");
        }

        return result;
    }

    /**
     * Any IOException, including a missing asset, turns into null, which callers treat as no data.
     */
    private String findFile(String fileName) {
        try {
            return readFile(getApplicationContext(), fileName);
        } catch (IOException ignored) {
            return null;
        }
    }

    private static String readFile(Context ctx, String resName) throws IOException {
        // Appends .txt to the given path and opens it from the app's assets.
        InputStream ins = ctx.getAssets().open(resName + ".txt");
        BufferedReader r = new BufferedReader(new InputStreamReader(ins));
        StringBuilder total = new StringBuilder();
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            // Every line, the last included, gets a trailing newline.
            total.append(line + "\n");
        }
        r.close();
        return total.toString();
    }

    /**
     * Shows a single OK button whose text comes from getOkeyText for the language; the title and
     * message come from parseCalendarDatas.
     */
    private void showHelpMessage() {
        int language = settingsInfo.getSelectedLanguageIndex();
        AlertDialog alertDialog = new AlertDialog.Builder(
                MaarifActivity.this).create();
        alertDialog.setTitle(helpDialogTitle);
        alertDialog.setMessage(helpDialogMessage);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getOkeyText(language), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * SplashActivity's flag decides whether to look for a server story; without it the internal
     * story is shown, which is empty until the day file is parsed.
     */
    private void checkExternalStory() {
        if (SplashActivity.MAARIF_EXTERNAL_STORY_AVAILABLE) {
            readExternalStoryDateTag();
        } else showInternalStory();
    }

    private void readExternalStoryDateTag() {
        // Reads once, not continuously, under the language node; the tag becomes the language tag,
        // a dash and the stored date_tag value, and a missing value gives the text null, which
        // later fails to parse.
        FirebaseDatabase.getInstance().getReference().child("maarif_external/" + SplashActivity.MAARIF_EXTERNAL_STORY_LANG_TAG)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        DataSnapshot userDataSnapshot = dataSnapshot.child("date_tag");

                        String tag = SplashActivity.MAARIF_EXTERNAL_STORY_LANG_TAG + "-" + userDataSnapshot.getValue();

                        Log.e("Maarif", "Tag is read:" + tag);

                        checkExternalStorySavedTag(tag);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a failed read the saved tag is used instead, so a cached story can
                        // still be shown offline.
                        checkExternalStorySavedTag(null);
                    }
                });
    }

    /**
     * Decides between the internal story, the cached external story and a new download by
     * comparing the tag's date with today and the tag with the saved one.
     */
    private void checkExternalStorySavedTag(String newStoryTag) {
        String storyTag = settingsInfo.getMaarifExternalStoryTag();
        // A fresh tag from the server wins; otherwise the tag saved last time is used.
        String tag = newStoryTag != null ? newStoryTag : storyTag;

        String formatter = "yyyyMMdd";
        SimpleDateFormat safeString = new SimpleDateFormat(formatter, Locale.ENGLISH);
        Date today = Calendar.getInstance().getTime();

        if (today != null) {
            try {
                String storyDate = null;
                if (tag != null) {
                    // For a tag such as LANGTAG-yyyyMMdd the second piece is the date; a tag
                    // without a dash is parsed whole.
                    String[] splittedTag = tag.split("-");

                    if (splittedTag != null) {
                        if (splittedTag.length > 1)
                            storyDate = splittedTag[1];
                        else storyDate = splittedTag[0];
                    }
                }

                //no tag is known, so there is no date to compare
                if (storyDate == null) {
                    showInternalStory();
                    return;
                }

                Date dateOfTag = safeString.parse(storyDate);
                if (dateOfTag != null) {
                    // The parsed date is midnight of that day and today has the current time, so a
                    // tag dated today compares as not in the future and the external story is
                    // used.
                    int res = dateOfTag.compareTo(today);

                    //If tag is in the future then show internal story
                    if (res > 0)
                        showInternalStory();
                    else {
                        // A new or changed tag is saved before the download, so the next open with
                        // the same tag takes the cached branch.
                        if (storyTag == null || !storyTag.equals(tag)) {
                            Log.e("Maarif", "external story is read from db");

                            settingsInfo.setMaarifExternalStoryTag(tag);
                            readExternalStory();
                        } else {
                            // A null cached story leaves the story text unchanged.
                            String externalStory = settingsInfo.getMaarifExternalStory();
                            if (externalStory != null)
                                txt_story.setText(externalStory);
                        }
                    }
                } else
                    showInternalStory();
            } catch (ParseException pe) {
                //use internal story as default, if error occurs while parsing the date
                showInternalStory();
            }
        }
    }

    private void readExternalStory() {
        FirebaseDatabase.getInstance().getReference().child("maarif_external/" + SplashActivity.MAARIF_EXTERNAL_STORY_LANG_TAG)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The header and article are read from the same language node as the date
                        // tag.
                        DataSnapshot articleSnapShot = dataSnapshot.child("ext_article/article");
                        DataSnapshot headerSnapShot = dataSnapshot.child("ext_article/header");

                        // String.valueOf turns a missing value into the text null instead of
                        // throwing.
                        String header = String.valueOf(headerSnapShot.getValue());
                        String article = String.valueOf(articleSnapShot.getValue());

                        // The stored text carries literal backslash-n pairs; the regex turns each
                        // into a real newline.
                        String externalStory = header.replaceAll("\\\\n", "\n") + "\n\n" + article.replaceAll("\\\\n", "\n");

                        settingsInfo.setMaarifExternalStory(externalStory);

                        txt_story.setText(settingsInfo.getMaarifExternalStory());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        showInternalStory();
                    }
                });
    }

    private void showInternalStory() {
        // Sets the flag first so a later parseCalendarDatas writes the day's story into this view.
        internalStoryShown = true;
        txt_story.setText(internalStory);
    }

    private void showProgressBar(boolean isShow) {
        if (isShow)
            progress_bar.setVisibility(View.VISIBLE);
        else
            progress_bar.setVisibility(View.GONE);
    }


    /**
     * A permission flag chooses between the two banner providers; only one banner view is created.
     */
    private void createAdView() {
        if (permissionsInfo.isEnableAppLovin())
            createAppLovinAdView();
        else
            createGoogleAdView();
    }

    private void createGoogleAdView() {
        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // The remove-ads button is offered only after an ad actually loads and only when
                // ads were neither bought nor earned.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        bannerAdView = createBannerAdView(MaarifActivity.this, (LinearLayout) findViewById(R.id.maarif_lyt_advertisement), listener);
    }

    private void createAppLovinAdView() {
        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        appLovinBannerAdView = createAppLovinBannerAdView(this, (LinearLayout) findViewById(R.id.maarif_lyt_advertisement), listener);
    }

    private void hideAds() {
        // The banner is destroyed and hidden before the button is hidden and the purchase event is
        // logged.
        destroyBannerAd();

        changeVisibilityOfRemoveAdsButton(false);

        createRemoveAdsPurchasedFirebaseEvent();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the base class tears the activity down.
        destroyBannerAd();
        super.onDestroy();
    }

    /**
     * Safe to call more than once: each view is checked for null and any exception from destroy or
     * hiding is swallowed.
     */
    private void destroyBannerAd() {
        if (bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

        if (appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }

    private void changeVisibilityOfRemoveAdsButton(boolean visibility) {
        if (visibility) {
            // Showing also depends on commonFunctions' check; hiding needs no check.
            if (commonFunctions.checkRemoveAdsVisibilityStatus())
                btn_remove_ads.setVisibility(View.VISIBLE);
        } else
            btn_remove_ads.setVisibility(View.INVISIBLE);
    }

    /**
     * Each analytics helper logs nothing when mFirebaseAnalytics is null.
     */
    private void createRemoveAdsPurchasedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_maarif", params);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_maarif", params);
        }
    }

    private void createMaarifOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "maarif_calendar_opened");
            mFirebaseAnalytics.logEvent("maarif_calendar_opened", params);
        }
    }

    private void createBackPageOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "maariftakvimi_arkasayfa_opened");
            mFirebaseAnalytics.logEvent("maariftakvimi_arkasayfa_opened", params);
        }
    }

    /**
     * Only English (0) and Turkish (1) get a spoken description; every other language sets an
     * empty one.
     */
    private void prepareTalkBack() {
        String description = "";

        int language = settingsInfo.getSelectedLanguageIndex();
        if (language == 0) //EN
            description = "Remove Ads";
        else if (language == 1) //TR
            description = "Reklamları Kaldır";

        btn_remove_ads.setContentDescription(description);
    }

    /**
     * Turns one touch sequence into a page flip once the horizontal or vertical travel exceeds
     * MIN_DISTANCE pixels; horizontal travel is checked first and wins.
     */
    private class ActivitySwipeDetector implements View.OnTouchListener {

        /**
         * Measured in the raw touch coordinates, so the threshold is in pixels, not dp.
         */
        static final int MIN_DISTANCE = 100;
        private float downX, downY, upX, upY;
        private Activity activity;

        public ActivitySwipeDetector(Activity activity) {
            this.activity = activity;
        }

        public final void onRightToLeftSwipe() {
            Log.e("SwipeDet", "RightToLeftSwipe!");
            moveForward();
        }

        public void onLeftToRightSwipe() {
            Log.e("SwipeDet", "LeftToRightSwipe!");
            moveBackward();
        }

        /**
         * Returning true consumes the event only when a swipe is detected; otherwise false lets
         * the view, such as a ScrollView, handle it.
         */
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX();
                    downY = event.getY();
                }
                // the down event is measured as well, with no distance
                case MotionEvent.ACTION_UP: {
                    upX = event.getX();
                    upY = event.getY();

                    // Positive deltaX means the finger moved left. For example down at x 300 and
                    // up at x 150 gives 150, which is over 100, so the back page opens; down at
                    // 150 and up at 300 gives -150 and the front page returns.
                    float deltaX = downX - upX;
                    float deltaY = downY - upY;

                    // swipe horizontal?
                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        // left or right
                        if (deltaX < 0) {
                            this.onLeftToRightSwipe();
                            return true;
                        }
                        if (deltaX > 0) {
                            this.onRightToLeftSwipe();
                            return true;
                        }
                    } else {
                        Log.e("SwipeDet", "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                    }

                    // swipe vertical?
                    if (Math.abs(deltaY) > MIN_DISTANCE) {
                        // top or down
                        if (deltaY < 0) {
                            this.onTopToBottomSwipe();
                            return true;
                        }
                        if (deltaY > 0) {
                            this.onBottomToTopSwipe();
                            return true;
                        }
                    } else {
                        Log.e("SwipeDet", "Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
                    }

                    return false;
                }
            }
            // Moves and other actions are ignored, so only the down and up positions count.
            return false;
        }

        public void onTopToBottomSwipe() {
            Log.e("SwipeDet", "onTopToBottomSwipe!");
        }

        public void onBottomToTopSwipe() {
            Log.e("SwipeDet", "onBottomToTopSwipe!");
        }
    }
}

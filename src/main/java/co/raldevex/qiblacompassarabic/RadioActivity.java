/*
 * Lists audio channels, plays the chosen one with MediaPlayer, and drives a volume knob and a
 * sliding frequency strip that follow the player. A row click goes to startRadio, which takes a
 * fixed stream URL or builds a file URL from a time-based number. playAudio then releases the old
 * player, sets the new source and asks the single PlayerThread worker to run the blocking
 * prepare(); the worker posts startRadioPlayer back to the UI thread. The UI thread, that worker
 * and the lifecycle methods share the preparing, prepared, playing and paused flags, which decide
 * whether to pause or resume when the user leaves and returns. The rows of the channel list and
 * the case numbers in startRadio both depend on the language setting and the stall flag, so they
 * must stay in the same order. Banner ads, analytics events and a dialog about background
 * listening are handled alongside.
 */
package co.raldevex.qiblacompassarabic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.RadioListAdapter;
import co.raldevex.qiblacompassarabic.model.RadioIconTypeEnum;
import co.raldevex.qiblacompassarabic.model.RadioInfo;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.view.CircleView;
import co.raldevex.qiblacompassarabic.view.TriangleView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The settingsInfo, permissionsInfo, commonFunctions and mFirebaseAnalytics fields and the banner
 * and subscription helpers are used without being declared here, so they come from BaseActivity.
 * onCreate must finish before any row click, because the click path reads the URL list, theme
 * colors and measured widths that onCreate sets up.
 */
public class RadioActivity extends BaseActivity {

    /**
     * Read only by getNameForRevelationOrder, at the same position as
     * surahNameArrInRevelationOrder. The length of each entry decides its prefix there: a
     * one-character entry gains a leading 0 and a three-character entry gains an s. Both arrays
     * are indexed from 0 while callers pass 1-based numbers, so they must stay aligned entry by
     * entry.
     */
    private static final String[] nuzulOrderList = {"5", "87", "89", "92", "112", "55", "39", "88", "113", "51", "52", "53", "96", "72", "54", "70", "50", "69", "44", "45", "73", "103", "74", "102", "42",
            "47", "48", "49", "85", "84", "57", "75", "90", "58", "43", "41", "56", "38", "59", "60", "61", "62", "63", "64", "65", "66", "95",
            "111", "106", "34", "67", "76", "23", "37", "97", "46", "94", "105", "101", "91", "109", "110", "104", "108", "99", "107", "77", "2", "78", "79", "71",
            "40", "3", "4", "31", "98", "33", "80", "81", "24", "7", "82", "86", "83", "27", "36", "8", "68", "10", "35", "26",
            "9", "11", "12", "28", "1", "25", "100", "93", "14", "30", "16", "13", "32", "19", "29", "17", "15", "18", "114",
            "6", "22", "20", "21"};

    /**
     * Layout pieces of the volume knob. Once the measurement thread knows the knob's diameter, the
     * fake part is resized to that diameter and the left and right parts each take half of the
     * remaining container width, which centres the knob horizontally.
     */
    private FrameLayout lyt_main_container, lyt_volume_fake_part, lyt_volume_left_part, lyt_volume_right_part;
    private LinearLayout lyt_vol_btn_background, lyt_vol_btn, lyt_vol_btn_cursor, lyt_freq_symbol_container;
    private SeekBar seekBar_volume;
    private ProgressBar progress_bar;
    /**
     * img_freq is the strip that the frequency animation slides left and back. img_freq_needle is
     * moved along x by updateRadioNeedlePosition, and configureThemeChanges gives it a green image
     * in the green themes.
     */
    private ImageView img_freq, img_freq_needle;
    private ImageButton btn_back, btn_remove_ads;
    private TextView txt_off;
    private RecyclerView recyclerView_radio;
    /**
     * A fixed-size list from Arrays.asList, built once in createRadioList. A row's position here
     * is the index that startRadio switches on, so reordering this list without reordering the
     * matching switch changes which stream a row plays.
     */
    private List<RadioInfo> channelList;
    private RadioListAdapter radioListAdapter;
    /**
     * The one live player. playAudio replaces it only after stopAudio has stopped and released the
     * previous one. PlayerThread reads this field at the moment it prepares, so it always works on
     * whatever player is current then.
     */
    private MediaPlayer radioPlayer;
    private ActivityAnimator activityAnimator;
    /**
     * Created by the first runPlayerThread call and reused for every later station. onDestroy
     * interrupts it, which ends its polling loop.
     */
    private PlayerThread playerThread;
    private Vibrator vibrator;
    /**
     * The two legs of the frequency strip loop. Both are rebuilt with a new random distance on
     * every startRadioPlayer call, and the end listener of each leg starts the other one.
     */
    private Animation forwardAnim, backwardAnim;

    /**
     * Only one of the two is created, depending on permissionsInfo.isEnableAppLovin().
     * destroyBannerAd checks both for null, so whichever exists is released.
     */
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    /**
     * Modulus for juz-based picks. n % 30 gives 0..29, and the caller adds 1 to get 1..30, which
     * matches the 30-entry URL arrays in listenVavMeal and the two-digit file numbers in
     * listenTranslationRadio.
     */
    private final int JUZ_HASH_CONST = 30;
    /**
     * Modulus for surah-based picks, which give 1..114 after the +1. It is also the range of
     * listenQuranGoAtStall's random index and the base count of the kids radio picker.
     */
    private final int SURAH_HASH_CONST = 114;
    /**
     * Modulus of getRandomQuranIndex, whose result 0..1424 is used directly as a list index.
     * fillQuranGoUrlList adds 13 + 18 + 14 + 12 fixed entries plus 12 entries for each of 114
     * numbers, 57 + 1368 = 1425 in all, so every value maps to an entry of the non-stall list.
     */
    private final int GORANDOM_HASH_CONST = 1425;
    /**
     * Divisor that turns the 0..100 volume value into MediaPlayer's 0.0..1.0 gain. For example, a
     * volume of 80 becomes 80 / 100 = 0.8 on both channels.
     */
    private float MAX_PLAYER_VOLUME = 100f;
    /**
     * The starting volume. startRadioPlayer also restores it when the volume was dragged to 0
     * before playback starts again.
     */
    private int DEFAULT_PLAYER_VOLUME = 80;

    /**
     * Name suffixes read by getNameForRevelationOrder at the same position as nuzulOrderList. The
     * joined text becomes the file name at the end of a URL, so each entry has to match the remote
     * file name exactly, letter for letter.
     */
    private String[] surahNameArrInRevelationOrder = {"fatiha", "bakara", "aliimran", "nisa", "maide", "enam", "araf",
            "enfal", "tevbe", "yunus", "hud", "yusuf", "rad", "ibrahim", "hicr", "nahl", "isra", "kehf", "meryem",
            "taha", "enbiya", "hac", "muminun", "nur", "furkan", "suara", "neml", "kasas", "ankebut", "rum",
            "lokman", "secde", "ahzab", "sebe", "fatir", "yasin", "saffat", "sad", "zumer", "mumin", "fussilet",
            "sura", "zuhruf", "duhan", "casiye", "ahkaf", "muhammed", "fetih", "hucurat", "kaf", "zariyat", "tur",
            "necm", "kamer", "rahman", "vakia", "hadid", "mucadele", "hasr", "mumtehine", "saff", "cuma",
            "munafikun", "tegabun", "talak", "tahrim", "mulk", "kalem", "hakka", "mearic", "nuh", "cin",
            "muzzemmil", "muddesir", "kiyame", "insan", "murselat", "nebe", "naziat", "abese", "tekvir", "infitar",
            "mutaffifin", "insikak", "buruc", "tarik", "ala", "gasiye", "fecr", "beled", "sems", "leyl", "duha",
            "insirah", "tin", "alak", "kadr", "beyyine", "zilzal", "adiyat", "karia", "tekasur", "asr", "humeze",
            "fil", "kureys", "maun", "kevser", "kafirun", "nasr", "tebbet", "ihlas", "felak", "nas"};

    /**
     * Player state shared by the UI thread and PlayerThread. preparing is set by runPlayerThread
     * and cleared once prepare ends. prepared means prepare() succeeded but start() has not run
     * yet. playing is set by startRadioPlayer and stays true during a volume pause. paused marks a
     * pause made by dragging the volume to 0. showProWarningMessage starts true and decides
     * whether onResume shows the dialog.
     */
    private boolean playerIsPreparing, playerIsPrepared, playerIsPlaying, playerIsPaused, showProWarningMessage = true;
    /**
     * atStall is read from permissionsInfo in onCreate and switches to the one-channel list and
     * the 114-entry URL list. animateFreqBar keeps the two animation legs chaining. isAppRunning
     * is true between onResume and onPause, and it decides whether a finished prepare starts
     * playback at once or waits for onResume.
     */
    private boolean atStall, animateFreqBar, isAppRunning;

    /**
     * Set by configureThemeChanges before the measurement thread and createRadioList read them.
     * channelBackgroundColor holds a color resource id that is passed to the adapter. The other
     * three hold resolved color values for the drawn circles and the arrow.
     */
    private int channelBackgroundColor, volumeOuterCircleColor, volumeInnerCircleColor, volumeTriangleColor;
    /**
     * Captured once in onCreate and reused by every time-based picker, so only the hour part of
     * those pick numbers changes while this activity lives.
     */
    private int currentYear, currentMonth, currentDay;
    /**
     * -1 means no station has been started. Row clicks compare against this value, so clicking the
     * playing row again does nothing, and the repeat button acts only on the row that matches it.
     */
    private int selectedRadioIndex = -1, languageIndex;
    /**
     * playerVolume follows the seek bar on a 0..100 scale. radioCount is the channel list size
     * used for the needle position. freqImageWidth stays 0 until the measurement thread reads it,
     * so a station started before then leaves the needle at x 0 and gives the strip animation a
     * distance of 0.
     */
    private int playerVolume = DEFAULT_PLAYER_VOLUME, radioCount, freqImageWidth;

    /**
     * Filled once in onCreate by either fillQuranGoUrlList or fillQuranGoForStall, and only read
     * after that. The random pickers check an index against its size before they use it.
     */
    private List<String> quranGoUrlList = new ArrayList<>();


    /**
     * The order of steps matters. Views are looked up first. configureThemeChanges runs before the
     * measurement thread starts and before createRadioList, because both read the colors it sets.
     * The URL list is filled before createRadioList makes the rows clickable, because a click may
     * read from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);

        //prepare activity animator and change transitions
        activityAnimator = new ActivityAnimator();
        // Sets the entering transition. onBackPressed applies the opposite pair on the way out.
        activityAnimator.PullRightPushLeft(this);

        //log radio opened
        createRadioOpenedFirebaseEvent();

        //define objects
        languageIndex = settingsInfo.getSelectedLanguageIndex();
        // Every view used later is looked up here. configureThemeChanges sets the needle image,
        // and the measurement thread reads these fields, so both depend on this block having run
        // first.
        lyt_main_container = findViewById(R.id.radio_lyt_main_container);
        lyt_volume_fake_part = findViewById(R.id.radio_lyt_volume_fake_part);
        lyt_volume_left_part = findViewById(R.id.radio_lyt_volume_left_part);
        lyt_volume_right_part = findViewById(R.id.radio_lyt_volume_right_part);
        lyt_vol_btn_background = findViewById(R.id.radio_lyt_vol_btn_background);
        lyt_vol_btn = findViewById(R.id.radio_lyt_vol_btn);
        lyt_vol_btn_cursor = findViewById(R.id.radio_lyt_vol_btn_cursor);
        lyt_freq_symbol_container = findViewById(R.id.radio_lyt_freq_symbol_container);
        seekBar_volume = findViewById(R.id.radio_seekBar_volume);
        progress_bar = findViewById(R.id.radio_progress_bar);
        img_freq = findViewById(R.id.radio_img_freq);
        img_freq_needle = findViewById(R.id.radio_img_freq_needle);
        txt_off = findViewById(R.id.radio_txt_off);
        // Used only for the short 130 ms buzz when the volume reaches 0 and playback pauses.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        //change background
        commonFunctions.changeBackgroundImage(lyt_main_container);

        //set Arial font for txt_off
        txt_off.setTypeface(commonFunctions.getArialFontType(this));

        //get back and remove ads buttons
        btn_back = findViewById(R.id.radio_btn_back);
        // Sends the on-screen back button through onBackPressed, so it gets the same closing
        // transition as the system back key.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_remove_ads = findViewById(R.id.radio_btn_remove_ads);
        // Logs the click to analytics first, then opens the subscription page from this activity.
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(RadioActivity.this);
            }
        });

        //define recyclerView
        recyclerView_radio = findViewById(R.id.radio_recyclerView);
        // The channel list is built once and not reassigned, so the list's size does not depend on
        // row contents.
        recyclerView_radio.setHasFixedSize(true);
        //set layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(RadioActivity.this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

                // Replaces the default smooth scroll with one whose pace is set per pixel, so
                // every smoothScrollToPosition call on this list uses the slower speed below.
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getApplicationContext()) {

                    // Time factor per pixel: calculateSpeedPerPixel returns 35 / densityDpi
                    // milliseconds. On a 420 dpi screen each pixel takes about 0.083 ms, so a
                    // 1000-pixel scroll takes about 83 ms.
                    private static final float SPEED = 35f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView_radio.setLayoutManager(layoutManager);

        seekBar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                Log.e("RadioVolume", "V:" + progressValue);
                // Maps the 0..100 volume to a 0..180 degree turn of the cursor. A value of 50
                // turns it 90 degrees.
                lyt_vol_btn_cursor.setRotation((float) (progressValue * 1.8));
                playerVolume = progressValue;
                // The volume is applied on every change, including while a stream is preparing.
                // setRadioPlayerVolume does nothing when there is no player yet, so moving the bar
                // before any station is chosen only records the value.
                setRadioPlayerVolume(playerVolume);

                //if progress value becomes zero , stop that radio
                if (progressValue == 0 && radioPlayer != null && playerIsPlaying && !playerIsPreparing) {
                    // Dragging to 0 while playing pauses instead of stopping, so the same prepared
                    // player can continue later. playerIsPlaying stays true, which lets onResume
                    // and the restart branch below tell this pause apart from a stop. The test is
                    // skipped while preparing, because pause() is not valid before prepare
                    // finishes.
                    radioPlayer.pause();
                    playerIsPaused = true;
                    vibrator.vibrate(130);
                    stopFreqBarAnimation();
                }
                // Any value above 0 after a volume pause restarts the same player through
                // startRadioPlayer, which clears playerIsPaused. At 0 this test is false, so a
                // single call never both pauses and restarts.
                if (playerIsPaused && progressValue > 0 && radioPlayer != null) {
                    startRadioPlayer();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //get stall situation
        atStall = permissionsInfo.isAtStall();

        //get current year,month and day
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the first month adds 0 to the pick numbers built from
        // these fields.
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        //configure theme changes
        configureThemeChanges();

        //draw volume button circles and cursor arrow after layouts are measured
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Measured sizes exist only after layout. So this thread waits 150 ms (and
                    // steps of 150 ms more, up to 3 s, while the knob's area is not measured yet),
                    // reads the sizes here, and hands the view insertion to the UI thread.
                    Thread.sleep(150);
                    for (int wait = 0; wait < 20 && lyt_vol_btn_background.getMeasuredHeight() == 0; wait++) {
                        Thread.sleep(150);
                    }

                    // Read on this background thread before the UI post. updateRadioNeedlePosition
                    // and startFreqBarAnimation see 0 until this line runs.
                    freqImageWidth = lyt_freq_symbol_container.getMeasuredWidth();

                    //create volume button circles
                    int bgWidth = lyt_vol_btn_background.getMeasuredWidth();
                    int bgHeight = lyt_vol_btn_background.getMeasuredHeight();
                    // The smaller side limits the circles so they fit an area that is not square.
                    // For a 240 x 200 background, the base is 200.
                    float baseWidth = bgWidth < bgHeight ? bgWidth : bgHeight;
                    // With a base of 200, the outer radius is 94 and the inner radius 76, which
                    // leaves an 18-pixel ring between the two circles.
                    final float outerRad = baseWidth * 0.47f;
                    final float innerRad = baseWidth * 0.38f;

                    final CircleView outerCircle = new CircleView(RadioActivity.this);
                    // Both circles are centred on the background. With 240 x 200, integer division
                    // gives a centre of (120, 100).
                    outerCircle.setMeasurements(bgWidth / 2, bgHeight / 2, outerRad);
                    outerCircle.setColor(volumeOuterCircleColor);

                    final CircleView innerCircle = new CircleView(RadioActivity.this);
                    innerCircle.setMeasurements(bgWidth / 2, bgHeight / 2, innerRad);
                    innerCircle.setColor(volumeInnerCircleColor);

                    //add all layouts to parent on main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //set volume button parts
                            int diameter = (int) Math.ceil(2 * outerRad);
                            // The diameter is rounded up so the cursor and the fake part are never
                            // narrower than the outer circle. A radius of 94 gives a diameter of
                            // 188.
                            int cursorHeight = lyt_vol_btn_cursor.getMeasuredHeight();
                            lyt_vol_btn_cursor.setLayoutParams(new LinearLayout.LayoutParams(diameter, cursorHeight));
                            int height = lyt_volume_fake_part.getMeasuredHeight();
                            lyt_volume_fake_part.setLayoutParams(new LinearLayout.LayoutParams(diameter, height));
                            // Splits the rest of the main container width evenly. With a width of
                            // 1000 and a diameter of 188, each side gets 406; when the remainder
                            // is odd, integer division drops one pixel.
                            int size = (SplashActivity.MAIN_CONTAINER_WIDTH - diameter) / 2;
                            lyt_volume_left_part.setLayoutParams(new LinearLayout.LayoutParams(size, height));
                            lyt_volume_right_part.setLayoutParams(new LinearLayout.LayoutParams(size, height));

                            //create arrow (triangle)
                            TriangleView cursorArrow = new TriangleView(RadioActivity.this, true, volumeTriangleColor, -1);
                            // Passes three x,y pairs scaled by the diameter d and the cursor
                            // height. For d 188 and height 30 they are (11.28, 15), (31.96, 10)
                            // and (31.96, 20). The halves and thirds of the height use integer
                            // division before the float cast.
                            cursorArrow.setMeasurements((float) (diameter * 0.06), (float) (cursorHeight / 2), (float) (diameter * 0.17), (float) (cursorHeight / 3), (float) (diameter * 0.17), (float) (2 * cursorHeight / 3));

                            //add layouts
                            lyt_vol_btn_background.addView(outerCircle);
                            // The views are added here because only the UI thread may change the
                            // view tree; the background thread computed only the sizes and colors.
                            lyt_vol_btn.addView(innerCircle);
                            lyt_vol_btn_cursor.addView(cursorArrow);
                        }
                    });
                } catch (InterruptedException e) {
                }
            }
        }).start();

        //create ad
        createAdView();

        //prepare TalkBack
        prepareTalkBack();

        //get urls
        if (!atStall) {
            // The non-stall list holds 1425 URLs and the stall list holds 114. createRadioList
            // uses the same atStall flag, so the rows and the list size agree.
            fillQuranGoUrlList();
        } else {
            fillQuranGoForStall();
        }

        //create and fill channel list
        createRadioList();
    }

    /**
     * onPause pauses the player only when checkAdsStatus() is false, so this branch restarts it.
     * In the other branch, onPause leaves playback running, and only a stream that became prepared
     * while the activity was paused still needs starting.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Set before the resume checks, so any prepare that finishes from now on starts playback
        // immediately instead of waiting.
        isAppRunning = true;

        //check pro status
        if (!commonFunctions.checkAdsStatus()) {

            //resume radio player
            if (radioPlayer != null && (playerIsPlaying || playerIsPrepared)) {
                // A volume of 0 means the user paused with the slider, so coming back to the
                // screen does not restart that stream.
                if (playerVolume > 0) {
                    startRadioPlayer();

                    // The dialog appears on each resumed playback except the one right after its
                    // PRO button was pressed. That case only resets the flag, so the following
                    // return shows the dialog again.
                    if (showProWarningMessage) {
                        showProWarningMessage();
                    } else {
                        showProWarningMessage = true;
                    }
                }
            }
        } else if (radioPlayer != null && playerIsPrepared) {
            // A stream that finished preparing while the activity was paused starts now.
            startRadioPlayer();
        }
    }

    /**
     * isAppRunning goes false first, so a prepare that finishes after this point leaves the stream
     * prepared for onResume instead of starting it in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();

        isAppRunning = false;

        //check pro status
        if (!commonFunctions.checkAdsStatus()) {

            //pause radio player
            if (radioPlayer != null && playerIsPlaying) {
                // Pausing keeps playerIsPlaying true, which is what onResume checks before
                // restarting. The strip animation is stopped to match the silent player.
                radioPlayer.pause();
                stopFreqBarAnimation();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Teardown runs in this order: stop and release the player, end the worker thread, then remove
     * the banner ads.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //stop player and release
        if (radioPlayer != null) {
            // stop() is called only while playing; release() then frees the player whatever state
            // it is in.
            if (radioPlayer.isPlaying()) {
                radioPlayer.stop();
            }
            radioPlayer.release();
        }

        //clear player thread
        if (playerThread != null) {
            // The interrupt ends the worker's loop at its next sleep, so it stops polling for
            // prepare requests.
            playerThread.stopThread();
        }

        destroyBannerAd();
    }

    /**
     * super finishes the activity first; the transition call after it sets the closing animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        //change transition
        activityAnimator.PullLeftPushRight(this);
    }

    /**
     * Called once ads are removed. It drops the banner and logs the purchase event.
     */
    @Override
    public void onRemoveAdsActivated() {
        //remove ads
        hideAds();
    }

    /**
     * Builds one of four lists from atStall and the language index. Indices 1 and 3 get the
     * Turkish-labelled list, every other index gets the international list, and stall mode gets a
     * single channel. Row positions must match the case numbers of the matching switch in
     * startRadio, which reads the languageIndex field taken from the same setting in onCreate.
     */
    private void createRadioList() {

        int langIndex = settingsInfo.getSelectedLanguageIndex();

        if (!atStall) {
            //if app language is not Turkish or Azerbaijani , insert radios for international users
            if (langIndex != 1 && langIndex != 3) {
                // 30 rows, positions 0..29. The second switch in startRadio matches them case by
                // case.
                channelList = Arrays.asList(
                        new RadioInfo("Quran & English Translation", "Streaming Quran and 🇸🇦 🇬🇧 translation"),
                        new RadioInfo("Famous Quran Reciters", "Quran 🇸🇦"),
                        new RadioInfo("Quran & English Translation 2", "Streaming Quran and 🇸🇦 🇬🇧 translation"),
                        new RadioInfo("Quran & English Translation 3", "Streaming Quran and 🇸🇦 🇬🇧 translation"),
                        new RadioInfo("Quran Go", "Quran Go 🕌 🇸🇦", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Atheer Ruqiyyah رقية", "Ruqiyyah 🕌 🇸🇦", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Atheer Tafseer علم التفسير", "Tafseer 🕌 🇸🇦", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Radio Islam - Francais", "Coran et 🇫🇷 traductions en streaming", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Mouslim Radio - Français", "Flux radio islamique 🇫🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Francais - Islam Web", "Coran et 🇫🇷 traductions en streaming", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Radio - Traduction en Français", "Coran et 🇫🇷 traductions en streaming", RadioIconTypeEnum.STREAM),
                        new RadioInfo("For Kids (Repetitive) ", "👧🏻 👦🏻 🇸🇦", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Dini Radyo", "Streaming 🇹🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Radio Terjemahan Indonesia", "Quran dan 🇮🇩 terjemahan", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Quran Indonesia", "Quran dan 🇮🇩 terjemahan", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Radio Tulungselapan Indonesia", "Konten İslami 🇮🇩", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Radio Silaturahim Jakarta", "Konten İslami 🇮🇩", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Koranübersetzung - Deutsches Radio", "Koran und 🇩🇪 Übersetzungen", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Bosanski Prijevod - Kur'an Radio", "Koran und 🇧🇦 Prijevod", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Translations Radio - 1", "Jûz 🇹🇷"),
                        new RadioInfo("Translations Radio - 2", "Jûz 🇹🇷"),
                        new RadioInfo("Translations Radio - 3", "Jûz 🇹🇷"),
                        new RadioInfo("Translations Radio - 4", "Jûz 🇹🇷"),
                        new RadioInfo("Translations Radio - 5", "Surah 🇹🇷"),
                        new RadioInfo("Munis Radio", "Quran 🇸🇦", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Munis Radio - Translation", "Translation 🇹🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Munis Radio - Tafseer", "Tafseer 🇹🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("1 Ayah 1 Translation - Turkish", "Quran and Translation 🇹🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Quran Translation - İbrahim Sadri", "Quran Translation 🇹🇷 Jûz", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Quran Translation - Engin Noyan", "Quran Translation 🇹🇷 Jûz", RadioIconTypeEnum.STREAM)
                );
            } else {
                // 39 rows, positions 0..38. The first switch in startRadio matches them case by
                // case.
                channelList = Arrays.asList(
                        new RadioInfo("1 Ayet 1 Meal", "Kur'ân Yayın akışı 🇹🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Dini Radyo", "İslâmi Yayın akışı 🇹🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("7/24 Dini Yayın - VAV", "İslâmi Yayın akışı 🇹🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Meal Radyo - 1", "Cûz 🇹🇷"),
                        new RadioInfo("Meal Radyo - 2", "Cûz 🇹🇷"),
                        new RadioInfo("Meal Radyo - 3", "Cûz 🇹🇷"),
                        new RadioInfo("Meal Radyo - 4", "Cûz 🇹🇷"),
                        new RadioInfo("Meal Radyo - 5", "Sûre 🇹🇷"),
                        new RadioInfo("Meal Radyo - Radyo7", "Yayın akışı 🇹🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Kur'ân Dinle", "Yayın akışı 🇹🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Munis Radyo", "Kur'ân Yayın akışı 🇸🇦", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Munis Radyo - Meal", "Meal Yayın akışı 🇹🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Munis Radyo - Tefsir", "Tefsir Yayın akışı 🇹🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Meal Radyo - Kaya Akarsu", "Sûre 🇹🇷"),
                        new RadioInfo("Meal Radyo - Ali Gül", "Cûz 🇹🇷"),
                        new RadioInfo("Meal Radyo - İbrahim Sadri", "Cûz 🇹🇷"),
                        new RadioInfo("Meal Radyo - Mehmet Atay", "Cûz 🇹🇷"),
                        new RadioInfo("Meal Radyo - Zeki Atlı", "Cûz 🇹🇷"),
                        new RadioInfo("Meal Radyo - Engin Noyan", "Cûz 🇹🇷"),
                        new RadioInfo("Meal Radyo - Turgay Tanülkü", "Cûz 🇹🇷"),
                        new RadioInfo("Geniş Yorumlu Meal Radyo - Ahmet Akgül", "Sûre 🇹🇷"),
                        new RadioInfo("Radyo Meal - İngilizce", "Kuran ve meali 🇬🇧"),
                        new RadioInfo("Meşhur Karilerden Kur'ân", "Sûreler 🇸🇦"),
                        new RadioInfo("Quran Tarteel", "Kuran radyo akışı 🕌 🇸🇦", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Radyo Meal - İngilizce 2", "Kuran ve meali 🇬🇧"),
                        new RadioInfo("Radyo Meal - İngilizce 3", "Kuran ve meali 🇬🇧"),
                        new RadioInfo("Atheer Ruqiyyah رقية", "Rukiye 🇸🇦", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Tefsir علم التفسير", "Tefsir 🇸🇦", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Koranübersetzung - Deutsches Radio", "Kuran ve meali 🇩🇪", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Bosanski Prijevod - Kur'an Radio", "Kuran ve meali 🇧🇦", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Radyo Islam FR", "Kuran ve meali 🇫🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Mouslim Radio - Français", "İslâmi yayın akışı 🇫🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Français - Islam Web", "Kuran ve meali 🇫🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Radio - Traduction en Français", "Kuran ve meali 🇫🇷", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Radio Terjemahan Indonesia", "Kuran ve meali 🇮🇩", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Quran Indonesia", "Kuran ve meali 🇮🇩", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Radio Tulungselapan Indonesia", "Endonezya dili İslami içerik 🇮🇩", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Radio Silaturahim Jakarta", "Endonezya dili İslami içerik 🇮🇩", RadioIconTypeEnum.STREAM),
                        new RadioInfo("Çocuk Radyo - Tekrarlı", "👧🏻 👦🏻 🇸🇦", RadioIconTypeEnum.STREAM)
                );
            }
        } else {
            //if app language is not Turkish or Azerbaijani , insert radios for international users
            if (langIndex != 1 && langIndex != 3) {
                // A single row at position 0. startRadio's case 0 checks atStall and plays a
                // random entry of the 114-entry list instead of a live stream.
                channelList = Arrays.asList(
                        new RadioInfo("iQibla Radio", "Streaming Quran and 🇬🇧 translation")
                );
            } else {
                channelList = Arrays.asList(
                        new RadioInfo("iQibla Radio", "Sûreler 🇸🇦")
                );
            }
        }

        // Stored for updateRadioNeedlePosition, which spreads positions 1..radioCount over the
        // strip width.
        radioCount = channelList.size();

        // Shared by all rows. The view's tag is cast to int, so it must hold an Integer row index;
        // a null tag is ignored. Clicking the row that is already selected does nothing, so the
        // stream is not restarted.
        View.OnClickListener radioClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getTag() != null) {
                    Log.e("RadioList", "row clicked..");
                    int clickedIndex = (int) v.getTag();

                    //check current radio index
                    if (selectedRadioIndex != clickedIndex) {
                        //start radio
                        startRadio(clickedIndex);
                    }
                }
            }
        };

        // Restarts the current station's source without choosing a new URL. Only the selected
        // row's button acts, and only while playing.
        View.OnClickListener repeatButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getTag() != null) {
                    Log.e("RadioList", "repeat clicked..");
                    int clickedIndex = (int) v.getTag();

                    //check current radio index
                    if (clickedIndex == selectedRadioIndex) {

                        //stop radio and prepare it again
                        if (radioPlayer != null && playerIsPlaying) {
                            // After stop(), MediaPlayer needs prepare() again before start(), so
                            // the worker is asked to prepare the same player. The progress bar
                            // shows until startRadioPlayer hides it.
                            radioPlayer.stop();
                            showProgressBar();
                            runPlayerThread();
                        }
                    }
                }
            }
        };

        //set adapter
        radioListAdapter = new RadioListAdapter(this, channelList, channelBackgroundColor, radioClickListener, repeatButtonClickListener);
        // channelBackgroundColor is already set here, because configureThemeChanges runs before
        // this method in onCreate.
        recyclerView_radio.setAdapter(radioListAdapter);
    }

    /**
     * Stall-mode list: 114 entries in file-number order, so list index i holds number i + 1, and
     * listenQuranGoAtStall's index of 0..113 falls inside it.
     */
    private void fillQuranGoForStall() {

        for (int i = 1; i <= 114; i++) {
            //format 1 to 001
            String sp = "";
            if (i < 10) {
                sp = "00" + i;
            } else if (i < 100) {
                sp = "0" + i;
            } else {
                sp = i + "";
            }
            // Numbers are padded to three digits: 7 becomes 007, 45 becomes 045, and 114 stays
            // 114.
            quranGoUrlList.add("https://server8.mp3quran.net/afs/" + sp + ".mp3");
        }
    }

    /**
     * Builds the 1425-entry list used by getRandomQuranIndex: 57 fixed entries first, then 12
     * entries per number from 1 to 114. Adding or removing any entry shifts which URL each index
     * picks and changes the count that GORANDOM_HASH_CONST has to equal.
     */
    private void fillQuranGoUrlList() {
        //abdulgani
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/001.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/002.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/005.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/006.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/009.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/067.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/087.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/091.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/092.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/094.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/095.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/097.mp3");
        quranGoUrlList.add("https://server12.mp3quran.net/malaysia/abdulgani/114.mp3");

        //fawaz
        String sp = "";
        // Numbers 1..18 only, so two padding cases are enough: 9 gives 009 and 18 gives 018.
        for (int i = 1; i <= 18; i++) {
            if (i < 10) {
                sp = "00" + i;
            } else {
                sp = "0" + i;
            }
            quranGoUrlList.add("https://server8.mp3quran.net/fawaz/" + sp + ".mp3");
        }
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/021.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/022.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/023.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/025.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/027.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/028.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/029.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/030.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/036.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/039.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/040.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/049.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/054.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/055.mp3");

        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/056.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/057.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/058.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/059.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/062.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/063.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/066.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/067.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/073.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/087.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/109.mp3");
        quranGoUrlList.add("https://server8.mp3quran.net/fawaz/112.mp3");

        // For each number the 12 sources are interleaved, so consecutive indices change source
        // before they change number. Index 57 is number 001 of the first source here, and index 69
        // is number 002 of that same source.
        for (int i = 1; i <= 114; i++) {
            //format 1 to 001
            sp = "";
            if (i < 10) {
                sp = "00" + i;
            } else if (i < 100) {
                sp = "0" + i;
            } else {
                sp = i + "";
            }

            //add All
            quranGoUrlList.add("https://server9.mp3quran.net/zaki/" + sp + ".mp3");
            quranGoUrlList.add("https://server6.mp3quran.net/twfeeq/" + sp + ".mp3");
            quranGoUrlList.add("https://server6.mp3quran.net/hafz/" + sp + ".mp3");
            quranGoUrlList.add("https://server6.mp3quran.net/balilah/" + sp + ".mp3");
            quranGoUrlList.add("https://server12.mp3quran.net/maher/" + sp + ".mp3");
            quranGoUrlList.add("https://server6.mp3quran.net/wdee3/" + sp + ".mp3");
            quranGoUrlList.add("https://server16.mp3quran.net/h_saleh/Rewayat-Hafs-A-n-Assem/" + sp + ".mp3");
            quranGoUrlList.add("https://server6.mp3quran.net/kurdi/" + sp + ".mp3");
            quranGoUrlList.add("https://server9.mp3quran.net/akrm/" + sp + ".mp3");
            quranGoUrlList.add("https://server8.mp3quran.net/afs/" + sp + ".mp3");
            quranGoUrlList.add("https://server6.mp3quran.net/jaman/" + sp + ".mp3");
            quranGoUrlList.add("https://server8.mp3quran.net/ra3ad/" + sp + ".mp3");
        }
    }

    /**
     * Moves the needle and highlights the row before choosing the source, so the screen changes
     * even if the source then fails in playAudio. Each case either passes a fixed URL to
     * playFromUrl or calls a helper that builds a URL from a time-based number.
     */
    private void startRadio(int index) {

        //update needle position
        updateRadioNeedlePosition(index);

        //update index and highlight selected radio item
        selectedRadioIndex = index;
        // Updated before playback starts, so the row click guard and the repeat button see the new
        // station at once.
        radioListAdapter.showRowAsHighlighted(selectedRadioIndex);

        int languageIndex = this.languageIndex;
        // Uses the same language test as createRadioList. Index 1 or 3 takes this switch, whose
        // cases follow the Turkish-labelled list; any other value takes the second switch.
        if (languageIndex == 1 || languageIndex == 3) {
            switch (index) {
                case 0: {
                    //1 Ayet 1 Meal
                    if (!atStall) {
                        // In stall mode the list has only this row, so case 0 is the only one
                        // reached, and it plays from the 114-entry list instead of a live stream.
                        playFromUrl("https://server03.quran-uni.com:7151/;");
                    } else {
                        listenQuranGoAtStall();
                    }
                    break;
                }
                case 1: {
                    //Dini Radyo
                    playFromUrl("https://eustr76.mediatriple.net/videoonlylive/mtikoimxnztxlive/broadcast_5e3c14192aa92.smil/playlist.m3u8");
                    break;
                }
                case 2: {
                    //7/24 Dini Yayın VAV
                    playFromUrl("https://trkvz-radyolar.ercdn.net/radyovav/chunklist.m3u8");
                    break;
                }
                // Cases 3 to 7 share listenTranslationRadio. The first four pick a juz number from
                // the current time; the revelation-order row picks a surah number.
                case 3: {
                    //Meal Radyo - 1
                    listenTranslationRadio(RadioTranslationEnum.ELMALILI_HAMDI);
                    break;
                }
                case 4: {
                    //Meal Radyo - 2
                    listenTranslationRadio(RadioTranslationEnum.DIYANET_VAKFI);
                    break;
                }
                case 5: {
                    //Meal Radyo - 3
                    listenTranslationRadio(RadioTranslationEnum.SUAT_YILDIRIM);
                    break;
                }
                case 6: {
                    //Meal Radyo - 4
                    listenTranslationRadio(RadioTranslationEnum.HAMDI_DONDUREN);
                    break;
                }
                case 7: {
                    //Meal Radyo - 5 (revelation order)
                    listenTranslationRadio(RadioTranslationEnum.REVELATION_ORDER);
                    break;
                }
                case 8: {
                    //Meal Radyo - Radyo7
                    playFromUrl("https://ssl4.radyotvonline.com/radyohome/kuranmeal.stream_aac/chunklist_w1233134049.m3u8");
                    break;
                }
                case 9: {
                    //Kur'ân Dinle
                    playFromUrl("https://ssl4.radyotvonline.com/radyohome/kuranarapca.stream_aac/chunklist_w927553459.m3u8");
                    break;
                }
                case 10: {
                    //Munis Radyo
                    playFromUrl("https://radyohost.ugnhosting.com/8008/stream");
                    break;
                }
                case 11: {
                    //Munis Radyo - Meal
                    playFromUrl("https://radyohost.ugnhosting.com/8016/stream");
                    break;
                }
                case 12: {
                    //Munis Radyo - Tefsir
                    playFromUrl("https://radyohost.ugnhosting.com/8018/stream");
                    break;
                }
                // Cases 13 to 20 go through listenVavMeal. The first and the last of them pick
                // from 114 surahs, and the rest pick from 30 juz.
                case 13: {
                    //Kaya Akarsu
                    listenVavMeal(RadioVavMealEnum.KAYA_AKARSU_SURE);
                    break;
                }
                case 14: {
                    //Ali Gül
                    listenVavMeal(RadioVavMealEnum.ALI_GUL);
                    break;
                }
                case 15: {
                    //İbrahim Sadrî
                    listenVavMeal(RadioVavMealEnum.IBRAHIM_SADRI);
                    break;
                }
                case 16: {
                    //Mehmet Atay
                    listenVavMeal(RadioVavMealEnum.MEHMET_ATAY);
                    break;
                }
                case 17: {
                    //Zeki Atlı
                    listenVavMeal(RadioVavMealEnum.ZEKI_ATLI);
                    break;
                }
                case 18: {
                    //Engin Noyan
                    listenVavMeal(RadioVavMealEnum.ENGIN_NOYAN);
                    break;
                }
                case 19: {
                    //Turgay Tanülkü
                    listenVavMeal(RadioVavMealEnum.TURGAY_TANULKU);
                    break;
                }
                case 20: {
                    //Geniş Yorumlu Meal Radyo
                    listenVavMeal(RadioVavMealEnum.MEALI_KERIM_SURE);
                    break;
                }
                // Rows 21, 24 and 25 use the same helper with sources 1, 0 and 2, in the same
                // pairing as the international list's first, third and fourth rows.
                case 21: {
                    //Radyo Meal - İngilizce
                    listenQuranComArabicEnglish(1);
                    break;
                }
                // Draws from quranGoUrlList by a time-based index, so for the same hour value it
                // plays the same entry.
                case 22: {
                    //Famous Quran Reciters Radio
                    listenFamousQuranRecitersRadio();
                    break;
                }
                case 23: {
                    //Tarateel
                    playFromUrl("https://qurango.net/radio/tarateel");
                    break;
                }
                case 24: {
                    //Radyo Meal - İngilizce 2
                    listenQuranComArabicEnglish(0);
                    break;
                }
                case 25: {
                    //Radyo Meal - İngilizce 3
                    listenQuranComArabicEnglish(2);
                    break;
                }
                case 26: {
                    //Roqia
                    playFromUrl("https://qurango.net/radio/roqiah");
                    break;
                }
                case 27: {
                    //Tafseer
                    playFromUrl("https://qurango.net/radio/tafseer");
                    break;
                }
                case 28: {
                    //Koranübersetzung - Deutsches Radio
                    playFromUrl("https://server03.quran-uni.com:7043/;");
                    break;
                }
                case 29: {
                    //Bosanski Prijevod - Kur'an Radio
                    playFromUrl("https://server03.quran-uni.com:7013/;");
                    break;
                }
                case 30: {
                    //Radyo Islam FR
                    playFromUrl("http://104.7.66.64:8099/stream/1/");
                    break;
                }
                case 31: {
                    //Mouslim Radio - Français
                    playFromUrl("https://muslimradio.radioca.st/;");
                    break;
                }
                case 32: {
                    //Français - Islam Web
                    playFromUrl("http://79.137.32.10:8000");
                    break;
                }
                case 33: {
                    //Radio - Traduction en Français
                    playFromUrl("https://server03.quran-uni.com:7051/;");
                    break;
                }
                case 34: {
                    //Radio Terjemahan Indonesia
                    playFromUrl("https://server03.quran-uni.com:7053/");
                    break;
                }
                case 35: {
                    //Quran Indonesia
                    playFromUrl("https://stream-153.zeno.fm/8z5xgleovtsuv?zs=yRhzKJbZTDO-1OMgT9RRgg&aw_0_req_lsid=1cfbf72d8929167c4ecd6cddf59cb06c&acu-uid=782693224123&an-uid=1586550402254220279&mm-uid=b6e165c4-2a59-4000-a329-4eb7f45b28c7&dot-uid=0a22220300338858141b66b1&amb-uid=4108533934142019645&dbm-uid=CAESEA1nvABgiCpD8By1sXQ-jz4&cto-uid=00b86277-cd01-4c9d-b239-fad780e6437c-63bdccde-5553&bsw-uid=fbde64f5-b6ee-4bc2-b823-e7fdad564fa6&dyn-uid=3298028129133989909&ttd-uid=14d2dca0-4fbc-407e-a917-766af9a6e303&triton-uid=cookie%3Ad516487d-b785-406b-be8c-5cb3bad7003d&adt-uid=cuid_09784cd1-c6a0-11ee-84d3-125e5676ad8d");
                    break;
                }
                case 36: {
                    //Radio Tulungselapan Indonesia
                    playFromUrl("https://void.idserverhost.com/8022/stream");
                    break;
                }
                case 37: {
                    //Radio Silaturahim Jakarta
                    playFromUrl("https://ssg.streamingmurah.com:9300/;");
                    break;
                }
                // The kids row picks by the time-based number among 114 numbered files and four
                // extra URLs.
                case 38: {
                    //Çocuk Radyo - Tekrarlı
                    listenQuranKids();
                    break;
                }
            }
        } else {
            // Cases 0..29 follow the row order of the international list.
            switch (index) {
                case 0: {
                    //Quran & English Translation
                    if (!atStall) {
                        listenQuranComArabicEnglish(1);
                    } else {
                        listenQuranGoAtStall();
                    }
                    break;
                }
                case 1: {
                    //Famous Quran Reciters
                    listenFamousQuranRecitersRadio();
                    break;
                }
                case 2: {
                    //Quran & English Translation 2
                    listenQuranComArabicEnglish(0);
                    break;
                }
                case 3: {
                    //Quran & English Translation 3
                    listenQuranComArabicEnglish(2);
                    break;
                }
                case 4: {
                    //Quran Go (Tarateel)
                    playFromUrl("https://qurango.net/radio/tarateel");
                    break;
                }
                case 5: {
                    //Atheer Ruqiyyah
                    playFromUrl("https://qurango.net/radio/roqiah");
                    break;
                }
                case 6: {
                    //Atheer Tafseer
                    playFromUrl("https://qurango.net/radio/tafseer");
                    break;
                }
                case 7: {
                    //Radio Islam - Francais
                    playFromUrl("http://104.7.66.64:8099/stream/1/");
                    break;
                }
                case 8: {
                    //Mouslim Radio - Français
                    playFromUrl("https://muslimradio.radioca.st/;");
                    break;
                }
                case 9: {
                    //Francais - Islam Web
                    playFromUrl("http://79.137.32.10:8000");
                    break;
                }
                case 10: {
                    //Radio - Traduction en Français
                    playFromUrl("https://server03.quran-uni.com:7051/;");
                    break;
                }
                case 11: {
                    //For Kids (Repetitive)
                    listenQuranKids();
                    break;
                }
                case 12: {
                    //Dini Radyo
                    playFromUrl("https://eustr76.mediatriple.net/videoonlylive/mtikoimxnztxlive/broadcast_5e3c14192aa92.smil/chunklist_b200000.m3u8");
                    break;
                }
                case 13: {
                    //Radio Terjemahan Indonesia
                    playFromUrl("https://server03.quran-uni.com:7053/");
                    break;
                }
                case 14: {
                    //Quran Indonesia
                    playFromUrl("https://stream-153.zeno.fm/8z5xgleovtsuv?zs=yRhzKJbZTDO-1OMgT9RRgg&aw_0_req_lsid=1cfbf72d8929167c4ecd6cddf59cb06c&acu-uid=782693224123&an-uid=1586550402254220279&mm-uid=b6e165c4-2a59-4000-a329-4eb7f45b28c7&dot-uid=0a22220300338858141b66b1&amb-uid=4108533934142019645&dbm-uid=CAESEA1nvABgiCpD8By1sXQ-jz4&cto-uid=00b86277-cd01-4c9d-b239-fad780e6437c-63bdccde-5553&bsw-uid=fbde64f5-b6ee-4bc2-b823-e7fdad564fa6&dyn-uid=3298028129133989909&ttd-uid=14d2dca0-4fbc-407e-a917-766af9a6e303&triton-uid=cookie%3Ad516487d-b785-406b-be8c-5cb3bad7003d&adt-uid=cuid_09784cd1-c6a0-11ee-84d3-125e5676ad8d");
                    break;
                }
                case 15: {
                    //Radio Tulungselapan Indonesia
                    playFromUrl("https://void.idserverhost.com/8022/stream");
                    break;
                }
                case 16: {
                    //Radio Silaturahim Jakarta
                    playFromUrl("https://ssg.streamingmurah.com:9300/;");
                    break;
                }
                case 17: {
                    //Koranübersetzung - Deutsches Radio
                    playFromUrl("https://server03.quran-uni.com:7043/;");
                    break;
                }
                case 18: {
                    //Bosanski Prijevod - Kur'an Radio
                    playFromUrl("https://server03.quran-uni.com:7013/;");
                    break;
                }
                // Rows 19 to 23 reuse the translation helper with the same constants as rows 3 to
                // 7 of the other list.
                case 19: {
                    //Translations Radio - 1
                    listenTranslationRadio(RadioTranslationEnum.ELMALILI_HAMDI);
                    break;
                }
                case 20: {
                    //Translations Radio - 2
                    listenTranslationRadio(RadioTranslationEnum.DIYANET_VAKFI);
                    break;
                }
                case 21: {
                    //Translations Radio - 3
                    listenTranslationRadio(RadioTranslationEnum.SUAT_YILDIRIM);
                    break;
                }
                case 22: {
                    //Translations Radio - 4
                    listenTranslationRadio(RadioTranslationEnum.HAMDI_DONDUREN);
                    break;
                }
                case 23: {
                    //Translations Radio - 5 (revelation order)
                    listenTranslationRadio(RadioTranslationEnum.REVELATION_ORDER);
                    break;
                }
                case 24: {
                    //Munis Radio
                    playFromUrl("https://radyohost.ugnhosting.com/8008/stream");
                    break;
                }
                case 25: {
                    //Munis Radio - Translation
                    playFromUrl("https://radyohost.ugnhosting.com/8016/stream");
                    break;
                }
                case 26: {
                    //Munis Radio - Tafseer
                    playFromUrl("https://radyohost.ugnhosting.com/8018/stream");
                    break;
                }
                case 27: {
                    //1 Ayah 1 Translation - Turkish
                    playFromUrl("https://server03.quran-uni.com:7151/;");
                    break;
                }
                // Only two of the listenVavMeal sources are offered in this list, and both are
                // juz-based.
                case 28: {
                    //Quran Translation - İbrahim Sadri
                    listenVavMeal(RadioVavMealEnum.IBRAHIM_SADRI);
                    break;
                }
                case 29: {
                    //Quran Translation - Engin Noyan
                    listenVavMeal(RadioVavMealEnum.ENGIN_NOYAN);
                    break;
                }
            }
        }
    }

    /**
     * Places the needle at (index + 1) / radioCount of the strip width, so the last row sits at
     * the right edge and row 0 sits one step in from the left. With a width of 600 and 30 rows,
     * row 14 goes to x 300. The radioCount test keeps the division from running when there are 0
     * rows.
     */
    private void updateRadioNeedlePosition(int index) {

        if (radioCount > 0) {
            double x = (freqImageWidth * ((double) (index + 1) / radioCount));
            img_freq_needle.setX((int) x);
        }
    }

    /**
     * Every station change goes through here. stopAudio first releases the previous player and
     * resets the flags, then a new player gets the URL and the worker is asked to prepare it. A
     * null URL leaves nothing playing.
     */
    private void playAudio(String url) {

        //stop old audio
        stopAudio();

        if (url != null) {
            //play audio
            try {
                // stopAudio above runs first, so the previous player is released before this
                // field is replaced. If setDataSource throws IOException, no
                // progress bar is shown and no prepare is requested.
                radioPlayer = new MediaPlayer();
                // Routes the audio to the music stream, so the device's media volume controls it
                // as well as the gain set here.
                radioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                radioPlayer.setDataSource(url);

                //show progress bar and content
                showProgressBar();

                //run thread
                runPlayerThread();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Called by playAudio before every new source, and by listenQuranGoAtStall when its index is
     * out of range. The field is not cleared here; playAudio replaces it right after.
     */
    private void stopAudio() {
        //stop radio player
        if (radioPlayer != null) {
            // A player that is playing or being prepared is stopped first. Every player is then
            // released, and its flags are reset so onResume does not try to restart it.
            if (radioPlayer.isPlaying() || playerIsPreparing) {
                radioPlayer.stop();
            }
            radioPlayer.release();
            playerIsPlaying = false;
            playerIsPaused = false;
            playerIsPrepared = false;
            playerIsPreparing = false;
        }

        //stop frequency bar animation
        stopFreqBarAnimation();
    }

    /**
     * playerIsPreparing is raised before the worker is signalled, so the volume handler already
     * skips pause() while prepare() may be running. The worker is created and started only on
     * first use; later calls just raise its flag, which it picks up within about 50 ms.
     */
    private void runPlayerThread() {

        //set preparing status and start thread
        playerIsPreparing = true;

        if (playerThread == null) {
            //create player thread
            playerThread = new PlayerThread();

            //start thread
            playerThread.preparePlayer();
            playerThread.start();
        } else {
            //start thread
            playerThread.preparePlayer();
        }
    }

    /**
     * Starts a two-leg loop. backwardAnim slides the strip from 0 to -mov and forwardAnim slides
     * it back, 450 ms each, and the end of each leg starts the other while animateFreqBar is true.
     * setFillAfter keeps the strip at the end position between legs.
     */
    private void startFreqBarAnimation() {

        int random = 1 + (int) (Math.random() * 99);  // 1 to 99
        // random is 1..99, so mov is 0.2% to 19.8% of the strip width. With a width of 500 and
        // random 50, the strip moves 50 pixels.
        float mov = (float) (random / 500.0 * freqImageWidth);
        Log.e("Radio", "Width:" + freqImageWidth + "/Random:" + random + "/Mov:" + mov);

        // Starts at -mov and ends at 0, the strip's resting offset, which undoes the backward leg.
        forwardAnim = new TranslateAnimation(-1 * mov, 0f, 0f, 0f);
        forwardAnim.setDuration(450); // duration in ms
        forwardAnim.setFillAfter(true);

        // A listener on each leg forms the loop. Checking animateFreqBar at each end is what lets
        // stopFreqBarAnimation end the loop without cancelling an animation.
        forwardAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //start animation
                if (animateFreqBar) {
                    img_freq.startAnimation(backwardAnim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Runs first, from the resting offset to -mov, started by the UI post below.
        backwardAnim = new TranslateAnimation(0f, -1 * mov, 0f, 0f);
        backwardAnim.setDuration(450); // duration in ms
        backwardAnim.setFillAfter(true);

        backwardAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //start animation
                if (animateFreqBar) {
                    img_freq.startAnimation(forwardAnim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //set boolean
        animateFreqBar = true;

        //start animation
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so the animation always starts there.
                img_freq.startAnimation(backwardAnim);
            }
        });

    }

    /**
     * Only clears the flag. The leg in progress finishes, its end listener then starts no new leg,
     * and the strip stays where that leg left it.
     */
    private void stopFreqBarAnimation() {

        //stop animating frequency bar
        animateFreqBar = false;
    }

    /**
     * Runs on the UI thread from the volume bar, onResume, and PlayerThread's posted start after
     * prepare().
     * It clears playerIsPrepared, so from then on only playerIsPlaying tells onResume there is
     * something to resume.
     */
    private void startRadioPlayer() {
        //start player
        radioPlayer.start();
        // The flags are reset after start(), so from here playerIsPlaying alone marks the live
        // stream. A later volume pause sets playerIsPaused without clearing it.
        playerIsPlaying = true;
        playerIsPaused = false;
        playerIsPrepared = false;
        playerIsPreparing = false;

        //hide progress bar and content
        hideProgressBar();

        //start frequency bar animation
        startFreqBarAnimation();

        //restore player volume
        if (playerVolume == 0) {
            // If playback starts with the volume at 0, for example a new station chosen while
            // muted, the volume returns to 80 so the stream can be heard. After a prepare,
            // PlayerThread's UI post then turns the cursor to 80 x 1.8 = 144 degrees.
            playerVolume = DEFAULT_PLAYER_VOLUME;
        }
        setRadioPlayerVolume(playerVolume);
    }

    /**
     * Both channels get the same gain: 80 becomes 0.8 and 0 becomes 0.0. Nothing happens without a
     * player, so the volume handler can call this before any station is chosen.
     */
    private void setRadioPlayerVolume(float value) {
        if (radioPlayer != null) {
            float percentage = value / MAX_PLAYER_VOLUME;
            radioPlayer.setVolume(percentage, percentage);
        }
    }

    /**
     * radioIndex picks one of three sources. The file number comes from getRandomForAny114Surahs
     * and is padded to three digits, so the same hour gives the same file for all three.
     */
    private void listenQuranComArabicEnglish(int radioIndex) {
        int randomSurahIndex = getRandomForAny114Surahs();

        //format 1 to 001
        String formatted = "";

        // 7 becomes 007, 45 becomes 045, and 114 stays 114.
        if (randomSurahIndex < 10) {
            formatted = "00" + randomSurahIndex;
        } else if (randomSurahIndex < 100) {
            formatted = "0" + randomSurahIndex;
        } else {
            formatted = randomSurahIndex + "";
        }

        String url = "";
        // startRadio passes 1 for the first translation row and 0 and 2 for the two that follow
        // it.
        switch (radioIndex) {
            case 0: {
                //mishaari with ibrahim walk
                url = "https://download.quranicaudio.com/quran/mishaari_w_ibrahim_walk_si/" + formatted + ".mp3";
                break;
            }
            case 1: {
                //sudais, shuraim and english
                url = "https://download.quranicaudio.com/quran/sudais_shuraim_and_english/" + formatted + ".mp3";
                break;
            }
            case 2: {
                //muhammad ayub and mikaal waters
                url = "https://download.quranicaudio.com/quran/muhammad_ayub_and_mikaal_waters/" + formatted + ".mp3";
                break;
            }
        }

        playAudio(url);
    }

    /**
     * Unlike the time-based pickers, this uses Math.random, so each start picks a fresh index of
     * 0..113.
     */
    private void listenQuranGoAtStall() {
        int arrLength = SURAH_HASH_CONST;
        // Math.random() is below 1, so the floor of it times 114 is at most 113.
        int randomSurahIndex = (int) Math.floor(Math.random() * arrLength); //0 ile SURAH_COUNT-1 arası sayı

        // The stall list has 114 entries, so the index fits. If the list is shorter, the current
        // stream is stopped instead.
        if (randomSurahIndex < quranGoUrlList.size()) {
            playAudio(quranGoUrlList.get(randomSurahIndex));
        } else {
            stopAudio();
        }
    }

    /**
     * The index comes from getRandomQuranIndex and is 0..1424. An index past the end of the list
     * starts nothing and leaves the current player as it is.
     */
    private void listenFamousQuranRecitersRadio() {
        Log.e("QuranGoRandom", "C: " + quranGoUrlList.size());
        int randomQuranIndex = getRandomQuranIndex();
        Log.e("Radio", "Famous Random Number: " + randomQuranIndex);
        Log.e("Radio", "QuranGoList Size: " + quranGoUrlList.size());
        if (randomQuranIndex < quranGoUrlList.size()) {

            String url = quranGoUrlList.get(randomQuranIndex);
            Log.e("Radio", "Famous Random Url: " + url);

            //set audio and play
            playAudio(url);
        }
    }

    /**
     * Picks from 118 items: numbers 1..114 build a file name from the number, and 115..118 select
     * one of the four extra URLs in arr.
     */
    private void listenQuranKids() {
        String[] arr = {"https://download.tvquran.com/download/TvQuran.com__Ashbal/TvQuran.com__a001.mp3",
                "https://download.tvquran.com/download/TvQuran.com__Ashbal/TvQuran.com__a008.mp3",
                "https://download.tvquran.com/download/TvQuran.com__Ashbal/TvQuran.com__a009.mp3",
                "https://download.tvquran.com/download/TvQuran.com__Ashbal/TvQuran.com__a003.mp3"};

        //number between 1 and 114 + additional count
        int randomSurahIndex = getRandomForKid114SurahsAndAdditions(arr.length);
        String url = "";

        // The number is used unpadded here, so 7 gives 7.mp3.
        if (randomSurahIndex <= 114) {
            url = "https://download.quranicaudio.com/qdc/siddiq_minshawi/kids_repeat/" + randomSurahIndex + ".mp3";
        } else {
            // 115 maps to arr[0] and 118 to arr[3]. arr must keep as many entries as the length
            // passed to the picker, or the last values fall outside it.
            randomSurahIndex -= 115;

            //use one of the additional audios
            url = arr[randomSurahIndex];
        }

        playAudio(url);
    }

    /**
     * A null guard over playAudio, used by every fixed-URL case in startRadio.
     */
    private void playFromUrl(String url) {
        if (url != null) {
            playAudio(url);
        }
    }

    /**
     * Each constant selects a source and a file-name pattern. The first four use a juz number of
     * 1..30 padded to two digits. REVELATION_ORDER uses a surah number of 1..114, turned into a
     * name by getNameForRevelationOrder.
     */
    private void listenTranslationRadio(RadioTranslationEnum radioTranslationEnum) {

        String url = "";
        int randomSurahIndex;
        String formatted;

        switch (radioTranslationEnum) {
            case ELMALILI_HAMDI: {
                //get random surah index for Elmalili Hamdi Yazir translation
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(true);

                //format 08.CUZ.mp3
                formatted = getRandomIndexTextAs2Characters(randomSurahIndex) + ".CUZ.mp3";
                url = "https://archive.org/download/elmali_hamdi_yazir_meali/" + formatted;
                break;
            }
            case DIYANET_VAKFI: {

                //get random surah index for Diyanet Vakfi translation
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(true);

                //format 08.mp3
                formatted = getRandomIndexTextAs2Characters(randomSurahIndex) + ".mp3";
                url = "https://archive.org/download/Diyanet_vakfi_meali/" + formatted;
                break;
            }
            case SUAT_YILDIRIM: {

                //get random surah index for Suat Yildirim translation
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(true);

                //format 08cuz.mp3
                formatted = getRandomIndexTextAs2Characters(randomSurahIndex) + "cuz.mp3";
                url = "https://archive.org/download/turkce_kuran_suat_yildirim_meali/" + formatted;
                break;
            }
            case HAMDI_DONDUREN: {

                //get random surah index for Hamdi Donduren translation
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(true);

                //format 08.CUZ.mp3
                formatted = getRandomIndexTextAs2Characters(randomSurahIndex) + ".CUZ.mp3";
                url = "https://archive.org/download/prof_hamdi_donduren_kuran_meali/" + formatted;
                break;
            }
            // With number 5, the stem is s112-maide, because position 4 of nuzulOrderList holds
            // three characters; the URL ends in s112-maide.mp3.
            case REVELATION_ORDER: {

                //get random surah index for it
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(false);

                //get the name from array and format it - add .mp3 as well
                formatted = getNameForRevelationOrder(randomSurahIndex) + ".mp3";
                url = "https://archive.org/download/INDIRILIS_SIRASINA_GORE_SESLI_KURAN_MEALI/" + formatted;
                break;
            }
        }

        playAudio(url);
    }

    /**
     * Every case except the last indexes a hard-coded array with the picked number minus 1. Each
     * array's length must therefore equal the picker's range: 114 for the first case and 30 for
     * the juz cases.
     */
    private void listenVavMeal(RadioVavMealEnum radioVavMealEnum) {

        String url = "";
        int randomSurahIndex = 0;

        switch (radioVavMealEnum) {
            case KAYA_AKARSU_SURE: {
                //get random surah index for Kaya Akarsu Meali (Suresiyle)
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(false);

                // Built on every call; 114 entries, so numbers 1..114 map to positions 0..113.
                int arrLength = 114;
                String[] arr = new String[arrLength];

                arr[0] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681979140021.mp3";
                arr[1] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681979289425.mp3";
                arr[2] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681980819372.mp3";
                arr[3] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681981347214.mp3";
                arr[4] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681981715038.mp3";
                arr[5] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681981850948.mp3";
                arr[6] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681983483449.mp3";
                arr[7] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681983169713.mp3";
                arr[8] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681982911303.mp3";
                arr[9] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681982553862.mp3";
                arr[10] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681987133237.mp3";
                arr[11] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681987198181.mp3";
                arr[12] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681987415106.mp3";
                arr[13] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681987433405.mp3";
                arr[14] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681987461781.mp3";
                arr[15] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681987553055.mp3";
                arr[16] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681987605317.mp3";
                arr[17] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681987937157.mp3";
                arr[18] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681988021295.mp3";
                arr[19] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681988073072.mp3";
                arr[20] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681988124566.mp3";
                arr[21] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681988176525.mp3";
                arr[22] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681988617232.mp3";
                arr[23] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681988663067.mp3";
                arr[24] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681988700328.mp3";
                arr[25] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681988744091.mp3";
                arr[26] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681988772518.mp3";
                arr[27] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994083479.mp3";
                arr[28] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994119955.mp3";
                arr[29] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994153656.mp3";
                arr[30] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994186272.mp3";
                arr[31] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994384036.mp3";
                arr[32] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994408691.mp3";
                arr[33] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994431116.mp3";
                arr[34] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994448910.mp3";
                arr[35] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994478868.mp3";
                arr[36] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994507807.mp3";
                arr[37] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994530757.mp3";
                arr[38] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994572085.mp3";
                arr[39] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681994589240.mp3";
                arr[40] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995018419.mp3";
                arr[41] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995087880.mp3";
                arr[42] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995136333.mp3";
                arr[43] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995167828.mp3";
                arr[44] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995189167.mp3";
                arr[45] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995211268.mp3";
                arr[46] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995235006.mp3";
                arr[47] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995262623.mp3";
                arr[48] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995678347.mp3";
                arr[49] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995710400.mp3";
                arr[50] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995742833.mp3";
                arr[51] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995768849.mp3";
                arr[52] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995796475.mp3";
                arr[53] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995815681.mp3";
                arr[54] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995840657.mp3";
                arr[55] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681995872499.mp3";
                arr[56] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996243165.mp3";
                arr[57] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996277637.mp3";
                arr[58] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996293822.mp3";
                arr[59] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996323448.mp3";
                arr[60] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996343670.mp3";
                arr[61] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996365689.mp3";
                arr[62] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996391212.mp3";
                arr[63] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996426162.mp3";
                arr[64] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996442006.mp3";
                arr[65] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996462756.mp3";
                arr[66] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996969686.mp3";
                arr[67] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681996987044.mp3";
                arr[68] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997016052.mp3";
                arr[69] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997143100.mp3";
                arr[70] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997191297.mp3";
                arr[71] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997222615.mp3";
                arr[72] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997281656.mp3";
                arr[73] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997445052.mp3";
                arr[74] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997488302.mp3";
                arr[75] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997519328.mp3";
                arr[76] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997539838.mp3";
                arr[77] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997568682.mp3";
                arr[78] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997610388.mp3";
                arr[79] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997621101.mp3";
                arr[80] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997652125.mp3";
                arr[81] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681997927849.mp3";
                arr[82] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681998025985.mp3";
                arr[83] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681998052636.mp3";
                arr[84] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681998070221.mp3";
                arr[85] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681998100570.mp3";
                arr[86] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681998120972.mp3";
                arr[87] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681998142623.mp3";
                arr[88] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681998161458.mp3";
                arr[89] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681998172218.mp3";
                arr[90] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681998187878.mp3";
                arr[91] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999057092.mp3";
                arr[92] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999090807.mp3";
                arr[93] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999108409.mp3";
                arr[94] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999144092.mp3";
                arr[95] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999160902.mp3";
                arr[96] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999166132.mp3";
                arr[97] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999457985.mp3";
                arr[98] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999521613.mp3";
                arr[99] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999503267.mp3";
                arr[100] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999625281.mp3";
                arr[101] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999652708.mp3";
                arr[102] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999671519.mp3";
                arr[103] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999740274.mp3";
                arr[104] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999766200.mp3";
                arr[105] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999787530.mp3";
                arr[106] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999849592.mp3";
                arr[107] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999868651.mp3";
                arr[108] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999912228.mp3";
                arr[109] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681999926569.mp3";
                arr[110] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1682000020378.mp3";
                arr[111] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1682000069873.mp3";
                arr[112] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1682000117215.mp3";
                arr[113] = "https://audios.tmgrup.com.tr/rt/2023/04/20/b6e798d7-ed88-485b-a774-9c8a3733bb86/1681977743478.mp3";

                // Number 1 reads arr[0] and 114 reads arr[113];
                // getRandomSurahIndexForTurkishMeal(false) returns only that range.
                url = arr[randomSurahIndex - 1];
                break;
            }
            case ALI_GUL: {
                //get random juz index for Ali Gul meali (Cûzen)
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(true);

                // 30 entries, for juz numbers 1..30.
                int arrLength = 30;
                String[] arr = new String[arrLength];

                arr[0] = "https://audios.tmgrup.com.tr/rt/2022/07/07/b6e798d7-ed88-485b-a774-9c8a3733bb86/1657187082786.mp3";
                arr[1] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556908875146.mp3";
                arr[2] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556909025582.mp3";
                arr[3] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556909551517.mp3";
                arr[4] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556909684852.mp3";
                arr[5] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556956260993.mp3";
                arr[6] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556956028770.mp3";
                arr[7] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556956816743.mp3";
                arr[8] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556957004989.mp3";
                arr[9] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556957197902.mp3";
                arr[10] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556957387036.mp3";
                arr[11] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556957553775.mp3";
                arr[12] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556959191875.mp3";
                arr[13] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556959312984.mp3";
                arr[14] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556959453892.mp3";
                arr[15] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556959728844.mp3";
                arr[16] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556959900275.mp3";
                arr[17] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556960048857.mp3";
                arr[18] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556960145105.mp3";
                arr[19] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556960317673.mp3";
                arr[20] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556960417060.mp3";
                arr[21] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556960532299.mp3";
                arr[22] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556960740342.mp3";
                arr[23] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556960867908.mp3";
                arr[24] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556961072466.mp3";
                arr[25] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556961871561.mp3";
                arr[26] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556961230075.mp3";
                arr[27] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556961435159.mp3";
                arr[28] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556962122008.mp3";
                arr[29] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556961660575.mp3";

                // Juz 30 reads arr[29], the last entry; juz 1 reads arr[0].
                url = arr[randomSurahIndex - 1];
                break;
            }
            case IBRAHIM_SADRI: {
                //get random juz index for İbrahim Sadri meali (Cûzen)
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(true);

                int arrLength = 30;
                String[] arr = new String[arrLength];

                arr[0] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556894716353.mp3";
                arr[1] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556897023331.mp3";
                arr[2] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/07/b6e798d7-ed88-485b-a774-9c8a3733cc97/1557240213985.mp3";
                arr[3] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556897759302.mp3";
                arr[4] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556899647534.mp3";
                arr[5] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556899706126.mp3";
                arr[6] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556899775558.mp3";
                arr[7] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556899831715.mp3";
                arr[8] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556899864556.mp3";
                arr[9] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556900134490.mp3";
                arr[10] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556899889234.mp3";
                arr[11] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556899932171.mp3";
                arr[12] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556900253617.mp3";
                arr[13] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556900320299.mp3";
                arr[14] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556900418363.mp3";
                arr[15] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556900458639.mp3";
                arr[16] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556900471181.mp3";
                arr[17] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556900520355.mp3";
                arr[18] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556900540296.mp3";
                arr[19] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556900569894.mp3";
                arr[20] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556906045872.mp3";
                arr[21] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556906175313.mp3";
                arr[22] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556906294236.mp3";
                arr[23] = "https://audios.tmgrup.com.tr/fkr/2020/07/17/b6e798d7-ed88-485b-a774-9c8a3733cc97/1594992468492.mp3";
                arr[24] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556953739671.mp3";
                arr[25] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556954280062.mp3";
                arr[26] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/04/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556954591981.mp3";
                arr[27] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556900763274.mp3";
                arr[28] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556900815054.mp3";
                arr[29] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/05/03/b6e798d7-ed88-485b-a774-9c8a3733cc97/1556906617312.mp3";

                url = arr[randomSurahIndex - 1];
                break;
            }
            case MEHMET_ATAY: {
                //get random juz index for Mehmet Atay meali (Cûzen)
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(true);

                int arrLength = 30;
                String[] arr = new String[arrLength];

                arr[0] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600786977303.mp3";
                arr[1] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600787754958.mp3";
                arr[2] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600788093205.mp3";
                arr[3] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600788411173.mp3";
                arr[4] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600788707516.mp3";
                arr[5] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600789051037.mp3";
                arr[6] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600789368167.mp3";
                arr[7] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600789671844.mp3";
                arr[8] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600789954616.mp3";
                arr[9] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600790247498.mp3";
                arr[10] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600790558761.mp3";
                arr[11] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600790886816.mp3";
                arr[12] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600791183025.mp3";
                arr[13] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600791486367.mp3";
                arr[14] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600791790635.mp3";
                arr[15] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600792121114.mp3";
                arr[16] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600792420738.mp3";
                arr[17] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600792716737.mp3";
                arr[18] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600793043146.mp3";
                arr[19] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600793360832.mp3";
                arr[20] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600793657126.mp3";
                arr[21] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600793974667.mp3";
                arr[22] = "https://audios.tmgrup.com.tr/fkr/2020/09/22/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600794332239.mp3";
                arr[23] = "https://audios.tmgrup.com.tr/fkr/2020/09/23/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600808434445.mp3";
                arr[24] = "https://audios.tmgrup.com.tr/fkr/2020/09/23/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600809461784.mp3";
                arr[25] = "https://audios.tmgrup.com.tr/fkr/2020/09/23/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600810358839.mp3";
                arr[26] = "https://audios.tmgrup.com.tr/fkr/2020/09/23/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600811395262.mp3";
                arr[27] = "https://audios.tmgrup.com.tr/fkr/2020/09/23/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600851026338.mp3";
                arr[28] = "https://audios.tmgrup.com.tr/fkr/2020/09/23/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600851175407.mp3";
                arr[29] = "https://audios.tmgrup.com.tr/fkr/2020/09/23/b6e798d7-ed88-485b-a774-9c8a3733cc97/1600851481590.mp3";

                url = arr[randomSurahIndex - 1];
                break;
            }
            case ZEKI_ATLI: {
                //get random juz index for Zeki Atlı meali (Cûzen)
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(true);

                int arrLength = 30;
                String[] arr = new String[arrLength];

                arr[0] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645701561992.mp3";
                arr[1] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645701760509.mp3";
                arr[2] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645702666764.mp3";
                arr[3] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645702922231.mp3";
                arr[4] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645703130278.mp3";
                arr[5] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645704886823.mp3";
                arr[6] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645705812272.mp3";
                arr[7] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645710026352.mp3";
                arr[8] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645710593448.mp3";
                arr[9] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645712543093.mp3";
                arr[10] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645712895381.mp3";
                arr[11] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645712958638.mp3";
                arr[12] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645713061380.mp3";
                arr[13] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645713292045.mp3";
                arr[14] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645713372260.mp3";
                arr[15] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645713433548.mp3";
                arr[16] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645713601201.mp3";
                arr[17] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645713674904.mp3";
                arr[18] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645713803954.mp3";
                arr[19] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645713870237.mp3";
                arr[20] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645714561538.mp3";
                arr[21] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645714635006.mp3";
                arr[22] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645714700870.mp3";
                arr[23] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645714776676.mp3";
                arr[24] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645714827407.mp3";
                arr[25] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645714901915.mp3";
                arr[26] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645714965538.mp3";
                arr[27] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645715094853.mp3";
                arr[28] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645715154567.mp3";
                arr[29] = "https://audios.tmgrup.com.tr/rt/2022/02/24/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1645715243326.mp3";

                url = arr[randomSurahIndex - 1];
                break;
            }
            case ENGIN_NOYAN: {
                //get random juz index for Engin Noyan meali (Cûzen)
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(true);

                int arrLength = 30;
                String[] arr = new String[arrLength];

                arr[0] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620301311587.mp3";
                arr[1] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620304330822.mp3";
                arr[2] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620304512742.mp3";
                arr[3] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620304680735.mp3";
                arr[4] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620304905142.mp3";
                arr[5] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620305302996.mp3";
                arr[6] = "https://audios.tmgrup.com.tr/rt/2021/05/06/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1620305446541.mp3";
                arr[7] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620306042262.mp3";
                arr[8] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620306638556.mp3";
                arr[9] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620306823152.mp3";
                arr[10] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620306940329.mp3";
                arr[11] = "https://audios.tmgrup.com.tr/rt/2021/08/26/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1629970816793.mp3";
                arr[12] = "https://audios.tmgrup.com.tr/rt/2021/08/26/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1629970660163.mp3";
                arr[13] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620309420188.mp3";
                arr[14] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620309657919.mp3";
                arr[15] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620309974048.mp3";
                arr[16] = "https://audios.tmgrup.com.tr/rt/2021/05/06/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1620311463128.mp3";
                arr[17] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620311966710.mp3";
                arr[18] = "https://audios.tmgrup.com.tr/rt/2021/05/06/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620318013099.mp3";
                arr[19] = "https://audios.tmgrup.com.tr/rt/2021/05/07/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620411423565.mp3";
                arr[20] = "https://audios.tmgrup.com.tr/rt/2021/05/07/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620411711062.mp3";
                arr[21] = "https://audios.tmgrup.com.tr/rt/2021/05/07/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620412072093.mp3";
                arr[22] = "https://audios.tmgrup.com.tr/rt/2021/05/07/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620414209598.mp3";
                arr[23] = "https://audios.tmgrup.com.tr/rt/2021/05/07/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620414875732.mp3";
                arr[24] = "https://audios.tmgrup.com.tr/rt/2021/05/08/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620500413527.mp3";
                arr[25] = "https://audios.tmgrup.com.tr/rt/2021/05/08/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620500872409.mp3";
                arr[26] = "https://audios.tmgrup.com.tr/rt/2021/05/08/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620500999818.mp3";
                arr[27] = "https://audios.tmgrup.com.tr/rt/2021/05/08/f3abfb16-b741-4489-a1b2-1d0cb27b7179/1620501202598.mp3";
                arr[28] = "https://audios.tmgrup.com.tr/rt/2021/05/08/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620501388261.mp3";
                arr[29] = "https://audios.tmgrup.com.tr/rt/2021/05/08/b6e798d7-ed88-485b-a774-9c8a3733bb86/1620501582174.mp3";

                url = arr[randomSurahIndex - 1];
                break;
            }
            case TURGAY_TANULKU: {
                //get random juz index for Turgay Tanülkü meali (CÛZEN)
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(true);

                int arrLength = 30;
                String[] arr = new String[arrLength];

                arr[0] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452017205.mp3";
                arr[1] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452078112.mp3";
                arr[2] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452102366.mp3";
                arr[3] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452143589.mp3";
                arr[4] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452158649.mp3";
                arr[5] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452184530.mp3";
                arr[6] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452245010.mp3";
                arr[7] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452268050.mp3";
                arr[8] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452294548.mp3";
                arr[9] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452316693.mp3";
                arr[10] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452395109.mp3";
                arr[11] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452447592.mp3";
                arr[12] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452474237.mp3";
                arr[13] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452486656.mp3";
                arr[14] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452624256.mp3";
                arr[15] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452638779.mp3";
                arr[16] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577452652735.mp3";
                arr[17] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453215509.mp3";
                arr[18] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453226663.mp3";
                arr[19] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453240070.mp3";
                arr[20] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453372626.mp3";
                arr[21] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453391292.mp3";
                arr[22] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453407621.mp3";
                arr[23] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453450471.mp3";
                arr[24] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453478920.mp3";
                arr[25] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453521804.mp3";
                arr[26] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453539414.mp3";
                arr[27] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453570776.mp3";
                arr[28] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453596745.mp3";
                arr[29] = "https://audios.tmgrup.com.tr/i.tmgrup.com.tr/fikriyat/2019/12/27/b6e798d7-ed88-485b-a774-9c8a3733cc97/1577453614932.mp3";

                url = arr[randomSurahIndex - 1];
                break;
            }
            // Needs no array: the file name is the surah number itself, unpadded, so 7 gives
            // 7.mp3.
            case MEALI_KERIM_SURE: {
                //get random surah index for Meali Kerim Sûre meali
                randomSurahIndex = getRandomSurahIndexForTurkishMeal(false);
                url = "https://www.mealikerim.com/mp3/" + randomSurahIndex + ".mp3";
                break;
            }
        }

        playAudio(url);
    }

    /**
     * Shared by all juz and surah picks. The number mixes the fixed date with the rounded hour, so
     * every station that uses it plays the same file number until the hour value changes at the
     * next half hour. arrayIs30 chooses 1..30 or 1..114. For a number of 200131, the juz result is
     * 200131 % 30 + 1 = 2 and the surah result is 200131 % 114 + 1 = 62.
     */
    private int getRandomSurahIndexForTurkishMeal(boolean arrayIs30) {

        int halfHour = getCurrentTimeValue();

        //define random number and return
        int number = (currentYear * 100) + (currentMonth * 10) + currentDay + (halfHour * 24);
        // The starting 1 is overwritten by both branches below.
        int returnValue = 1;

        if (arrayIs30) {
            returnValue = number % JUZ_HASH_CONST;
        } else {
            returnValue = number % SURAH_HASH_CONST;
        }

        // Shifts the 0-based remainder to the 1-based numbers that the URL builders and the array
        // lookups minus 1 expect.
        returnValue += 1;

        return returnValue;
    }

    /**
     * Pads single digits only: 8 gives 08 and 12 gives 12. Numbers from the juz picker therefore
     * stay two digits.
     */
    private String getRandomIndexTextAs2Characters(int index) {
        if (index < 10) {
            return "0" + index;
        } else {
            return index + "";
        }
    }

    /**
     * Builds the same number as getRandomSurahIndexForTurkishMeal(false), so at any moment the two
     * agree on a value of 1..114.
     */
    private int getRandomForAny114Surahs() {
        int halfHour = getCurrentTimeValue();

        //define random number and return
        int number = (currentYear * 100) + (currentMonth * 10) + currentDay + (halfHour * 24);
        int returnValue = number % SURAH_HASH_CONST;

        return returnValue + 1;
    }

    /**
     * Extends the range by additionalNumber. With 4 extras, the result is number % 118 + 1, which
     * is 1..118.
     */
    private int getRandomForKid114SurahsAndAdditions(int additionalNumber) {
        int halfHour = getCurrentTimeValue();

        //define random number and return
        int number = (currentYear * 100) + (currentMonth * 10) + currentDay + (halfHour * 24);
        int returnValue = number % (SURAH_HASH_CONST + additionalNumber);

        return returnValue + 1;
    }

    /**
     * Returns 0..1424 with no +1, because the value is used directly as a list index. For 200131
     * the index is 200131 % 1425 = 631.
     */
    private int getRandomQuranIndex() {
        int halfHour = getCurrentTimeValue();

        //define random number and return
        int number = (currentYear * 100) + (currentMonth * 10) + currentDay + (halfHour * 24);
        int returnValue = number % GORANDOM_HASH_CONST;

        return returnValue;
    }

    /**
     * Turns a 1-based surah number into a file-name stem. The entry at the same position of
     * nuzulOrderList is padded by its length (one character gets a leading 0, three get an s, two
     * stay as they are), then joined with a dash to the name at that position. Number 1 gives
     * 05-fatiha and number 2 gives 87-bakara.
     */
    private String getNameForRevelationOrder(int index) {

        //current surah index is equal to +1 of our array's index.
        int arrayIndex = index - 1;

        //get the name
        String returnName = nuzulOrderList[arrayIndex];

        //return adhoc format or name
        if (returnName.length() == 3) {
            returnName = "s" + returnName;
        } else if (returnName.length() == 1) {
            returnName = "0" + returnName;
        }

        returnName += "-" + surahNameArrInRevelationOrder[arrayIndex];

        return returnName;
    }

    /**
     * Calendar.HOUR is the 12-hour field, 0..11, so after the half-hour step the result is 0..12.
     * 11:40 gives 12, and 0:10 gives 0. Morning and evening give the same value.
     */
    private int getCurrentTimeValue() {
        //get hour rounded by half hour on a 12-hour clock: 4:45 -> 5
        Calendar calendar = Calendar.getInstance();

        //get current hour
        int hour = calendar.get(Calendar.HOUR);

        //get half hour
        if (calendar.get(Calendar.MINUTE) >= 30) {
            hour += 1;
        }

        return hour;
    }

    /**
     * Reads the background setting and sets the row color resource, the three knob colors and, for
     * the green themes, the needle image. Values 0 and 3, and any value without its own case, use
     * the blue set.
     */
    private void configureThemeChanges() {

        //get selected theme
        int theme = settingsInfo.getSelectedBackgroundImage();
        Resources res = getResources();

        //theme check
        switch (theme) {
            case 0:
            case 3:
            default: {
                //blue theme (default)
                channelBackgroundColor = R.color.app_blue;
                volumeInnerCircleColor = res.getColor(R.color.radio_volume_inner_circle);
                volumeOuterCircleColor = res.getColor(R.color.radio_volume_outer_circle_blue);
                volumeTriangleColor = res.getColor(R.color.radio_volume_triangle_blue);
                break;
            }
            case 1: {
                //gspace
                channelBackgroundColor = R.color.app_blue;
                volumeInnerCircleColor = res.getColor(R.color.radio_volume_inner_circle);
                volumeOuterCircleColor = res.getColor(R.color.radio_volume_outer_circle_gspace);
                volumeTriangleColor = res.getColor(R.color.radio_volume_triangle_gspace);
                break;
            }
            case 2:
            case 4: {
                //green themes
                channelBackgroundColor = R.color.app_green;
                volumeInnerCircleColor = res.getColor(R.color.radio_volume_inner_circle);
                volumeOuterCircleColor = res.getColor(R.color.radio_volume_outer_circle_green);
                volumeTriangleColor = res.getColor(R.color.radio_volume_triangle_green);

                //change needle image for green themes
                img_freq_needle.setImageResource(R.drawable.radio_needle_green);
                break;
            }
        }
    }

    private void showProgressBar() {
        progress_bar.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the bar's space, so the layout does not shift when loading ends.
     */
    private void hideProgressBar() {
        progress_bar.setVisibility(View.INVISIBLE);
    }

    /**
     * Shown by onResume when playback is resumed. The text is chosen by language index; indices
     * without a case, such as 25 or anything above 29, use the default English text. Pressing PRO
     * opens the subscription page and clears showProWarningMessage, so the next onResume skips the
     * dialog once.
     */
    private void showProWarningMessage() {

        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        String title = "";
        String message = "";
        String tamamButtonText = "";

        switch (languageIndex) {
            case 0: {
                //english
                title = "Attention!";
                message = "Listening to radio in the background is available only for PRO (without ads) users. You can listen as much as you want in the foreground.";
                tamamButtonText = "OK";
                break;
            }
            case 1: {
                //turkish
                title = "Dikkat!";
                message = "Radyoyu arka planda dinleyebilme özelliği, sadece PRO (reklamsız) kullanıcılarımız içindir. Arkaplana geçmeden dilediğiniz kadar dinleyebilirsiniz.";
                tamamButtonText = "Tamam";
                break;
            }
            case 2: {
                //french
                title = "Attention!";
                message = "L'écoute de la radio en arrière-plan est disponible uniquement pour les utilisateurs PRO (sans publicité). You can listen as much as you want in the foreground.";
                tamamButtonText = "OK";
                break;
            }
            case 3: {
                //azerbaijani
                title = "Diqqət!";
                message = "Arxa fonda radio dinləmək yalnız PRO (reklamsız) istifadəçiləri üçündür. Ön planda istədiyiniz qədər dinləyə bilərsiniz.";
                tamamButtonText = "Tamam";
                break;
            }
            case 4: {
                //serbian
                title = "Pažnja!";
                message = "Slušanje radija u pozadini dostupno je samo za PRO korisnike (bez oglasa).";
                tamamButtonText = "OK";
                break;
            }
            case 5: {
                //russian
                title = "Внимание!";
                message = "Прослушивание радио в фоновом режиме доступно только для пользователей PRO (без рекламы).";
                tamamButtonText = "OK";
                break;
            }
            case 6: {
                //arabic
                title = "انتباه!";
                message = "الاستماع في الخلفية متاح فقط لمستخدمي PRO (بدون إعلانات).";
                tamamButtonText = "OK";
                break;
            }
            case 7: {
                //chinese
                title = "!";
                message = "在后台收听广播仅适用于 PRO（无广告）用户。";
                tamamButtonText = "OK";
                break;
            }
            case 8: {
                //danish
                title = "Opmærksomhed!";
                message = "At lytte til radio i baggrunden er kun tilgængeligt for PRO-brugere (uden reklamer).";
                tamamButtonText = "OK";
                break;
            }
            case 9: {
                //dutch
                title = "Aandacht!";
                message = "Op de achtergrond naar de radio luisteren is alleen beschikbaar voor PRO-gebruikers (zonder advertenties). Op de voorgrond kun je zoveel luisteren als je wilt.";
                tamamButtonText = "OK";
                break;
            }
            case 10: {
                //finnish
                title = "Huomio!";
                message = "Radion kuuntelu taustalla on vain PRO-käyttäjien (ilman mainoksia) käytettävissä.";
                tamamButtonText = "OK";
                break;
            }
            case 11: {
                //german
                title = "Aufmerksamkeit!";
                message = "Das Hören von Radio im Hintergrund ist nur für PRO-Benutzer (ohne Werbung) verfügbar. Sie können im Vordergrund so viel zuhören, wie Sie möchten.";
                tamamButtonText = "OK";
                break;
            }
            case 12: {
                //greek
                title = "Προσοχή!";
                message = "Η ακρόαση ραδιοφώνου στο παρασκήνιο είναι διαθέσιμη μόνο για χρήστες PRO (χωρίς διαφημίσεις).";
                tamamButtonText = "x";
                break;
            }
            case 13: {
                //indonesian
                title = "Perhatian!";
                message = "Mendengarkan radio di latar belakang hanya tersedia untuk pengguna PRO (tanpa iklan). Anda dapat mendengarkan sebanyak yang Anda inginkan di latar depan.";
                tamamButtonText = "OK";
                break;
            }
            case 14: {
                //italian
                title = "Attenzione!";
                message = "L'ascolto della radio in background è disponibile solo per gli utenti PRO (senza pubblicità).";
                tamamButtonText = "OK";
                break;
            }
            case 15: {
                //japanese
                title = "注意!";
                message = "バックグラウンドでのラジオ再生は、PRO（広告なし）ユーザーのみご利用いただけます。";
                tamamButtonText = "OK";
                break;
            }
            case 16: {
                //korean
                title = "주의!";
                message = "백그라운드에서 라디오 듣기는 PRO(광고 없음) 사용자만 사용할 수 있습니다.";
                tamamButtonText = "OK";
                break;
            }
            case 17: {
                //malaysian
                title = "Perhatian!";
                message = "Mendengar radio di latar belakang hanya tersedia untuk pengguna PRO (tanpa iklan). Anda boleh mendengar seberapa banyak yang anda mahu di latar depan.";
                tamamButtonText = "OK";
                break;
            }
            case 18: {
                //norwegian
                title = "Oppmerksomhet!";
                message = "Å lytte til radio i bakgrunnen er kun tilgjengelig for PRO-brukere (uten annonser).";
                tamamButtonText = "OK";
                break;
            }
            case 19: {
                //portuguese brazil
                title = "Atenção!";
                message = "Ouvir rádio em segundo plano está disponível apenas para usuários PRO (sem anúncios).";
                tamamButtonText = "OK";
                break;
            }
            case 20: {
                //spanish
                title = "¡Atención!";
                message = "Escuchar radio en segundo plano está disponible solo para usuarios PRO (sin anuncios).";
                tamamButtonText = "OK";
                break;
            }
            case 21: {
                //swedish
                title = "Uppmärksamhet!";
                message = "Att lyssna på radio i bakgrunden är endast tillgängligt för PRO-användare (utan annonser).";
                tamamButtonText = "OK";
                break;
            }
            case 22: {
                //thai
                title = "ความสนใจ!";
                message = "การฟังวิทยุในพื้นหลังใช้ได้สำหรับผู้ใช้ PRO (ไม่มีโฆษณา) เท่านั้น";
                tamamButtonText = "OK";
                break;
            }
            case 23: {
                //vietnamese
                title = "Chú ý!";
                message = "Nghe radio trong nền chỉ khả dụng cho người dùng PRO (không có quảng cáo).";
                tamamButtonText = "OK";
                break;
            }
            case 24: {
                //persian
                title = "توجه!";
                message = "گوش دادن در پس\u200cزمینه فقط برای کاربران PRO (بدون تبلیغات) در دسترس است.";
                tamamButtonText = "OK";
                break;
            }
            case 26: {
                //bulgarian
                title = "Внимание!";
                message = "Слушането на радио във фонов режим е достъпно само за PRO (без реклами) потребители.";
                tamamButtonText = "OK";
                break;
            }
            case 27: {
                //romanian
                title = "Atenţie!";
                message = "Ascultarea radioului în fundal este disponibilă numai pentru utilizatorii PRO (fără reclame).";
                tamamButtonText = "OK";
                break;
            }
            case 28: {
                //kazakh
                title = "!";
                message = "Радионы фондық режимде тыңдау тек PRO (жарнамасыз) пайдаланушылары үшін қолжетімді.";
                tamamButtonText = "OK";
                break;
            }
            case 29: {
                //uzbek
                title = "Diqqat!";
                message = "Radioni fonda tinglash faqat PRO (reklamasiz) foydalanuvchilari uchun mavjud.";
                tamamButtonText = "OK";
                break;
            }
            default: {
                //english
                title = "Attention!";
                message = "Listening to radio in the background is available only for PRO (without ads) users.";
                tamamButtonText = "OK";
                break;
            }
        }

        // The dialog is built with create() and its buttons are set afterwards. The positive
        // button reads PRO ✅ in every language, and only the neutral button's text follows the
        // language.
        AlertDialog alertDialog = new AlertDialog.Builder(RadioActivity.this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "PRO ✅", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //dismiss
                dialog.dismiss();

                //start pro activity
                openSubscriptionPage(RadioActivity.this);

                //set show again boolean
                showProWarningMessage = false;
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, tamamButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //dismiss
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * One banner type is created per activity, chosen by the permissions flag; destroyBannerAd
     * later handles whichever one exists.
     */
    private void createAdView() {

        //check app lovin
        if (permissionsInfo.isEnableAppLovin()) {
            createAppLovinAdView();
        } else {
            //create google ad view
            createGoogleAdView();
        }
    }

    private void createGoogleAdView() {

        // The remove-ads button is shown only after a banner actually loads, and only if ads were
        // neither bought nor earned. A failed load changes nothing.
        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                //change visibility of remove ads button
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };

        // The returned view is kept so destroyBannerAd can release it.
        bannerAdView = createBannerAdView(this, (LinearLayout) findViewById(R.id.radio_lyt_advertisement), listener);
    }

    /**
     * Same flow as createGoogleAdView, with the AppLovin banner stored in its own field.
     */
    private void createAppLovinAdView() {

        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                //change visibility of remove ads button
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };

        appLovinBannerAdView = createAppLovinBannerAdView(this, (LinearLayout) findViewById(R.id.radio_lyt_advertisement), listener);
    }

    /**
     * Called through onRemoveAdsActivated. The banner is destroyed before the purchase event is
     * logged.
     */
    private void hideAds() {

        //destroy ads
        destroyBannerAd();

        //track analytics
        createRemoveAdsPurchasedFirebaseEvent();
    }

    /**
     * Each destroy is wrapped, so a failure in one ad view does not stop the other or the caller.
     * A view is hidden only if its destroy() call returned.
     */
    private void destroyBannerAd() {

        //destroy ad
        if (bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception ex) {
            }
        }

        //destroy ad
        if (appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Showing the button also needs checkRemoveAdsVisibilityStatus() to agree. Hiding uses
     * INVISIBLE, so the header keeps the button's space.
     */
    private void changeVisibilityOfRemoveAdsButton(boolean show) {
        if (show) {
            //check remove ads button visibility status
            if (commonFunctions.checkRemoveAdsVisibilityStatus()) {
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        } else {
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * All three event methods skip logging when the analytics instance is null. This one pairs a
     * radio-specific event name with a shared item name.
     */
    private void createRemoveAdsPurchasedFirebaseEvent() {

        if (mFirebaseAnalytics != null) {

            //create analytics params
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");

            //track firebase analytics
            mFirebaseAnalytics.logEvent("remove_ads_purchased_radio", bundle);
        }
    }

    /**
     * Sent before the subscription page opens from the header button.
     */
    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {

            //create analytics params
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");

            //track firebase analytics
            mFirebaseAnalytics.logEvent("remove_ads_clicked_radio", bundle);
        }
    }

    /**
     * Sent once for each onCreate, before any view is set up.
     */
    private void createRadioOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {

            //create analytics params
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "radio_opened");

            //track firebase analytics
            mFirebaseAnalytics.logEvent("radio_opened", bundle);
        }
    }

    /**
     * Sets accessibility labels for the two header buttons. Only language indices 0 and 1 have
     * text, so other languages get empty descriptions.
     */
    private void prepareTalkBack() {
        String back = "";
        String removeAds = "";

        int langIndex = settingsInfo.getSelectedLanguageIndex();

        switch (langIndex) {
            case 0: {
                //english
                back = "Back";
                removeAds = "Remove Ads";
                break;
            }
            case 1: {
                //turkish
                back = "Geri";
                removeAds = "Reklamları Kaldır";
                break;
            }
        }

        //set defined strings
        btn_back.setContentDescription(back);
        btn_remove_ads.setContentDescription(removeAds);
    }

    /**
     * Selects the source in listenTranslationRadio; startRadio passes only the first five
     * constants.
     */
    private enum RadioTranslationEnum {
        ELMALILI_HAMDI,
        DIYANET_VAKFI,
        SUAT_YILDIRIM,
        HAMDI_DONDUREN,
        REVELATION_ORDER,
        MAX_COUNT
    }

    /**
     * Selects the source in listenVavMeal. Every constant except MEALI_KERIM_SURE has its own URL
     * array there.
     */
    private enum RadioVavMealEnum {
        KAYA_AKARSU_SURE,
        ALI_GUL,
        IBRAHIM_SADRI,
        MEHMET_ATAY,
        ZEKI_ATLI,
        ENGIN_NOYAN,
        TURGAY_TANULKU,
        MEALI_KERIM_SURE,
        MAX_COUNT
    }

    /**
     * A single long-lived worker that runs the blocking prepare() off the UI thread. It polls
     * preparePlayer every 50 ms, prepares whatever player radioPlayer holds at that moment, and
     * posts the start back to the UI thread. It keeps running between stations and ends only when
     * interrupted.
     */
    private class PlayerThread extends Thread {

        /**
         * Raised from the UI thread by preparePlayer() and cleared by the worker after prepare()
         * succeeds, or fails for the current player.
         */
        private boolean preparePlayer;

        /**
         * Only raises the flag; the prepare itself happens on the worker's next poll.
         */
        public void preparePlayer() {
            preparePlayer = true;
        }

        /**
         * interrupt() makes the worker's sleep throw InterruptedException, which breaks the loop.
         */
        public void stopThread() {
            this.interrupt();
        }

        public void run() {
            while (true) {
                try {
                    // The 50 ms sleep limits how long a request waits before prepare starts, and
                    // it is also where an interrupt is noticed.
                    sleep(50);

                    if (preparePlayer) {

                        // The player is captured once, so the failure branch can tell whether
                        // playAudio replaced it during the blocking prepare.
                        final MediaPlayer preparingPlayer = radioPlayer;
                        try {
                            //prepare player here
                            if (preparingPlayer != null) {
                                // Blocks until the source is ready to play. If it throws
                                // IOException or IllegalStateException for the current player,
                                // the request is dropped and the progress bar is hidden.
                                preparingPlayer.prepare();
                                // Set on the worker thread before the UI post, so onResume sees a
                                // prepared stream even if the post runs while the activity is
                                // paused.
                                playerIsPreparing = false;
                                playerIsPrepared = true;

                                // start() and the view changes must run on the UI thread. The
                                // prepared check there skips starting if stopAudio reset the flags
                                // in between.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //start radio player if the app is in the foreground
                                        if (isAppRunning && playerIsPrepared) {
                                            startRadioPlayer();
                                        }

                                        //set volume button cursor
                                        lyt_vol_btn_cursor.setRotation((float) (playerVolume * 1.8));
                                    }
                                });
                            }

                            //reset
                            preparePlayer = false;
                        } catch (IOException | IllegalStateException ex) {
                            Log.e("Radio", "Prepare failed", ex);
                            // A failure for a player that was already replaced is ignored, because
                            // the flags and the request now belong to the newer player. Only a
                            // failure for the current player clears the request and hides the
                            // progress bar.
                            if (preparingPlayer == radioPlayer) {
                                preparePlayer = false;
                                playerIsPreparing = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressBar();
                                    }
                                });
                            }
                        }
                    }
                } catch (InterruptedException exc) {
                    // An interrupt while sleeping ends the thread; onDestroy relies on this to
                    // stop the worker.
                    break;
                }
            }
        }
    }
}

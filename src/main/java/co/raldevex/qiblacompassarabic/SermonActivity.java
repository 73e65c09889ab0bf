/*
 * Runs the screen that lists sermons and shows one at a time, getting the list, sermon texts and
 * sound-file URLs from SermonReader through listener callbacks. Tapping a list row or a cover
 * calls readSermon, which shows content already loaded or fetches it, and swaps the list for a
 * detail pane with text size, text color, share and playback controls. For language index 1 the
 * play button streams a sound file with MediaPlayer once the URL list has arrived; in every other
 * case it reads the text aloud with TextToSpeech, one paragraph at a time. A reusable PlayerThread
 * prepares the player off the UI thread and polls playback progress, sharing the player flags with
 * the click handlers. Text size and text-color choices are read at creation and written back to
 * SettingsInfo.
 */
package co.raldevex.qiblacompassarabic;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.ImageCoverListAdapter;
import co.raldevex.qiblacompassarabic.adapter.SermonListAdapter;
import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.model.Sermon;
import co.raldevex.qiblacompassarabic.reader.SermonReader;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;
import co.raldevex.qiblacompassarabic.view.CircleView;
import co.raldevex.qiblacompassarabic.view.JustifiedTextView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SermonActivity extends BaseActivity {

    /**
     * Intent extra key for a one-based sermon number to open as soon as the list arrives; when the
     * extra is absent or 0, no sermon is opened automatically.
     */
    public static final String FORWARDED_SERMON_INDEX = "forwardedSermonIndex";
    /**
     * Request code for the storage permission that SermonReader asks for;
     * onRequestPermissionsResult reloads the list only for this code.
     */
    private final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE_SERMON_LIST = 1;
    private final int SCOPED_STORAGE_REQUEST_CODE_SERMON_LIST = 2;
    /**
     * Detail text sizes are in pixels. The buttons change the size in 2 px steps inside these
     * bounds, and a stored size outside 35..75 is replaced by the default at startup.
     */
    private final int MAX_SERMON_DETAIL_TEXT_SIZE = 75;
    private final int MIN_SERMON_DETAIL_TEXT_SIZE = 35;
    public static final int DEFAULT_SERMON_DETAIL_TEXT_SIZE = 40;

    /**
     * One-based index from the intent; 0 means none.
     */
    private int forwardedSermonIndex;
    private ActivityAnimator activityAnimator;

    private FrameLayout lyt_main_container, lyt_sermon_detail, lyt_detail_text_color;
    private LinearLayout lyt_bottom_button_area, lyt_audio_progress, lyt_audio_progress_border, lyt_audio_progress_container;
    private EditText etxt_sermon_search;
    private JustifiedTextView txt_detail;
    private ScrollView scroll_detail;
    private ProgressBar progress_bar;
    private ImageButton btn_back, btn_share, btn_remove_ads, btn_inc_text_size, btn_dec_text_size,
            btn_play_texttospeech, btn_pause_texttospeech, btn_stop_texttospeech;
    private TextView txt_sermon_list_header;
    private ImageView img_megaphone;
    private RecyclerView recyclerView_sermonList;
    private RecyclerView recyclerView_covers;
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;
    private List<Sermon> sermonList;
    private SermonListAdapter sermonListAdapter;
    /**
     * Chooses what back does: leave the activity while the list is shown, or return from the
     * detail pane to the list.
     */
    private boolean isSermonListShown = true;
    /**
     * Last sermon opened through readSermon; share and the sound-file lookup use it.
     */
    private Sermon shownSermon;
    /**
     * Track length in milliseconds from getDuration, used as the divisor for the progress ratio;
     * while it is 0 the bar stays empty.
     */
    private double audioDuration;
    /**
     * Measured width of the progress border in onStart; a ratio of 1 fills exactly this many
     * pixels.
     */
    private int audioProgressWidth;
    /**
     * Index into detailTextColorArray, not a color value; this index is what gets persisted.
     */
    private int currentDetailTextColor = 0;
    private int[] detailTextColorArray;
    private CircleView circleView;
    private CommonFunctions commonFunctions;
    /**
     * These flags are read and written both by the click handlers on the UI thread and by
     * PlayerThread. ttsIsStarted stays true through a pause so speech can resume, while
     * ttsIsPlaying is true only while speech is running.
     */
    private boolean isPageActive, ttsIsStarted, soundFileIsDownloaded, ttsIsPlaying, playerIsPrepared, playerIsPreparing,
            playerIsStoped, playerIsPlaying, playerIsPaused;

    /**
     * Indexed by the selected background image, so it covers background indices 0 to 4.
     */
    private int[] lineColorList = new int[]{
            R.color.view_blue, R.color.gspace_line_color, R.color.lightGreen, R.color.view_blue, R.color.lightGreen};
    private int[] listHeaderColorList = new int[]{
            R.color.view_blue, R.color.surah_yellow, R.color.lightGreen, R.color.view_blue, R.color.lightGreen};
    /**
     * Theme color chosen in configureThemeChanges; it fills the megaphone background and tints the
     * pencil drawn in onStart.
     */
    private int buttonBackgroundColor;

    private TextToSpeech textToSpeech;
    private MediaPlayer sermonPlayer;
    /**
     * Detail text split on blank lines; each element is spoken as one utterance, and
     * ttsPlayingPartIndex points at the one being spoken.
     */
    private String[] ttsTextPartArr;
    private int ttsPlayingPartIndex;
    /**
     * Path prefix given to the cover adapter, built by findCoverImageBaseName.
     */
    private String coverImageBaseName;
    protected SettingsInfo settingsInfo;
    /**
     * One URL per sermon: a sermon whose getIndex is n plays the entry at position n - 1.
     */
    private List<String> sermonSoundList;
    /**
     * Created on the first playback and reused afterwards; onDestroy interrupts it.
     */
    private PlayerThread playerThread;
    protected PermissionsInfo permissionsInfo;

    /**
     * Receives SermonReader results for the list, the permission request and the sound-file URL
     * list.
     */
    SermonReader.ISermonReaderListener sermonReaderListener = new SermonReader.ISermonReaderListener() {

        @Override
        public void onSermonListReady(List<Sermon> sermonList) {
            // The same list feeds both the vertical row list and the horizontal cover strip.
            createSermonList(sermonList);
            createCoverList(sermonList);
        }

        @Override
        public void onSermonListDownloadFailure() {
            showNetworkFailureDialog();
        }

        @Override
        public void onRequestPermission() {
            // If the user grants the permission, onRequestPermissionsResult asks SermonReader for
            // the list again.
            requestWriteStoragePermission(WRITE_EXTERNAL_STORAGE_REQUEST_CODE_SERMON_LIST);
        }

        @Override
        public void onSoundFileReady(List<String> sermonSoundList) {
            // Enables the play button that onCreate dims for language index 1 until this callback
            // arrives.
            soundFileIsDownloaded = true;
            SermonActivity.this.sermonSoundList = sermonSoundList;
            btn_play_texttospeech.setAlpha(1f);
            btn_play_texttospeech.setClickable(true);
        }

        @Override
        public void onSoundFileDownloadFailure() {
            // Clearing the list makes the play button fall back to text-to-speech, so it is
            // enabled as onSoundFileReady does.
            soundFileIsDownloaded = false;
            sermonSoundList = null;
            btn_play_texttospeech.setAlpha(1f);
            btn_play_texttospeech.setClickable(true);
        }
    };

    /**
     * Called when a sermon file fetched by readSermon has arrived; it hides the spinner and opens
     * that sermon's content.
     */
    SermonReader.ISermonSubFileListener sermonSubFileListener = new SermonReader.ISermonSubFileListener() {

        @Override
        public void onFinish(Sermon resultedSermon) {
            showProgressBar(false);
            showSermonDetail(resultedSermon.getContent());
        }
    };

    /**
     * Wires every view and button, restores the text size and color, requests the sermon list, and
     * sets up TextToSpeech. The progress bar and color swatch are sized later, in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sermon);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras the index keeps its default of 0, so no sermon opens automatically.
        if (bundle != null) {
            forwardedSermonIndex = bundle.getInt(FORWARDED_SERMON_INDEX, 0);
        }

        createSermonListOpenedFirebaseEvent();

        settingsInfo = SettingsInfo.getInstance(this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(this);

        lyt_main_container = findViewById(R.id.sermon_lyt_main_container);
        lyt_sermon_detail = findViewById(R.id.sermon_lyt_sermon_detail);
        lyt_bottom_button_area = findViewById(R.id.sermon_lyt_bottom_button_area);
        txt_detail = findViewById(R.id.sermon_txt_detail);
        scroll_detail = findViewById(R.id.sermon_scroll_detail);
        progress_bar = findViewById(R.id.sermon_progress_bar);
        btn_inc_text_size = findViewById(R.id.sermon_btn_inc_text_size);
        btn_dec_text_size = findViewById(R.id.sermon_btn_dec_text_size);
        txt_sermon_list_header = findViewById(R.id.sermon_txt_sermon_list_header);
        lyt_detail_text_color = findViewById(R.id.sermon_lyt_detail_text_color);
        lyt_audio_progress = findViewById(R.id.sermon_lyt_audio_progress);
        lyt_audio_progress_border = findViewById(R.id.sermon_lyt_audio_progress_border);
        lyt_audio_progress_container = findViewById(R.id.sermon_lyt_audio_progress_container);
        img_megaphone = findViewById(R.id.sermon_img_megaphone);
        applyColorFilterToImageView(img_megaphone, Color.WHITE);

        etxt_sermon_search = findViewById(R.id.sermon_etxt_sermon_search);
        etxt_sermon_search.setTypeface(courgetteFont);

        txt_sermon_list_header.setTypeface(herculanumFont);

        recyclerView_sermonList = findViewById(R.id.sermon_recyclerView_sermon);
        recyclerView_covers = findViewById(R.id.sermon_recyclerView_cover);

        btn_share = findViewById(R.id.sermon_btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSermon();
            }
        });

        btn_back = findViewById(R.id.sermon_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_remove_ads = findViewById(R.id.sermon_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(SermonActivity.this);
            }
        });

        btn_inc_text_size.setOnClickListener(textSizeClickListener);

        btn_dec_text_size.setOnClickListener(textSizeClickListener);

        btn_play_texttospeech = findViewById(R.id.sermon_btn_play_texttospeech);
        btn_play_texttospeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the sound-file player only for language index 1, once the URL list is ready
                // and the shown sermon's index falls inside it. For example, a sermon with index 3
                // and a list of 10 URLs plays URL 2. Every other case uses speech.
                if (settingsInfo.getSelectedLanguageIndex() == 1) {
                    if (soundFileIsDownloaded && sermonSoundList != null && shownSermon != null && shownSermon.getIndex() <= sermonSoundList.size()) {
                        if (playerIsPaused || playerIsStoped) {
                            // After a pause this resumes where playback stopped. After a stop the
                            // player was rewound to 0, so it plays from the beginning.
                            sermonPlayer.seekTo(sermonPlayer.getCurrentPosition());
                            sermonPlayer.start();
                            playerIsPaused = false;
                            playerIsStoped = false;
                            playerIsPlaying = true;
                            showPauseButton();
                            showStopButton();
                        } else {
                            // A fresh tap with no paused or stopped player builds a new player for
                            // this sermon's URL; playAudio releases any earlier one first.
                            String soundUrl = sermonSoundList.get(shownSermon.getIndex() - 1);
                            playSermon(soundUrl);
                        }
                    } else {
                        // The check keeps a second tap from restarting speech. A paused reading
                        // still has ttsIsStarted set, so this call resumes at the current
                        // paragraph.
                        if (!ttsIsPlaying) {
                            playTextToSpeech();
                        }
                    }
                } else {
                    if (!ttsIsPlaying) {
                        playTextToSpeech();
                    }
                }
            }
        });

        btn_pause_texttospeech = findViewById(R.id.sermon_btn_pause_texttospeech);
        btn_pause_texttospeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (settingsInfo.getSelectedLanguageIndex() == 1) {
                    // Speech that play fell back to is paused as speech.
                    if (soundFileIsDownloaded && !ttsIsStarted) {
                        // The isPlaying check makes a tap during preparation do nothing, because
                        // the player is not running yet.
                        if (playerIsPlaying && sermonPlayer != null && sermonPlayer.isPlaying()) {
                            sermonPlayer.pause();
                            playerIsPaused = true;
                            showPlayButton();
                        }
                    } else {
                        if (ttsIsStarted && ttsIsPlaying) {
                            pauseTextToSpeech();
                        }
                    }
                } else {
                    if (ttsIsStarted && ttsIsPlaying) {
                        pauseTextToSpeech();
                    }
                }
            }
        });

        btn_stop_texttospeech = findViewById(R.id.sermon_btn_stop_texttospeech);
        btn_stop_texttospeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (settingsInfo.getSelectedLanguageIndex() == 1) {
                    if (soundFileIsDownloaded && !ttsIsStarted) {
                        // Stop while paused only rewinds and hides the stop button. playerIsPaused
                        // stays true, so the next play tap resumes at position 0 through the
                        // branch above.
                        if (playerIsPaused && sermonPlayer != null) {
                            sermonPlayer.seekTo(0);
                            hideStopButton();
                        } else {
                            stopAudio();
                        }
                    } else {
                        stopTextToSpeech();
                    }
                } else {
                    stopTextToSpeech();
                }
            }
        });

        // Example: a stored size of 80 is out of range, so the text starts at 40 px.
        if (settingsInfo.getSermonDetailTextSize() >= MIN_SERMON_DETAIL_TEXT_SIZE && settingsInfo.getSermonDetailTextSize() <= MAX_SERMON_DETAIL_TEXT_SIZE) {
            txt_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsInfo.getSermonDetailTextSize());
        } else {
            txt_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, DEFAULT_SERMON_DETAIL_TEXT_SIZE);
        }

        // The scroller speed is milliseconds per pixel, so a larger value scrolls more slowly. At
        // 480 dpi the list takes 40/480 ≈ 0.083 ms per pixel, and the covers, using 20, move twice
        // as fast.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getApplicationContext()) {
                    private static final float SPEED = 40f;
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView_sermonList.setLayoutManager(layoutManager);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getApplicationContext()) {
                    private static final float SPEED = 20f;
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView_covers.setLayoutManager(horizontalLayoutManager);

        // The spinner stays visible until createSermonList hides it when the list arrives.
        showProgressBar(true);
        // Replaces the typeface set on the header earlier in this method.
        txt_sermon_list_header.setTypeface(courgetteFont);

        Resources res = getResources();
        String[] sermonListHeader = res.getStringArray(R.array.sermon_header);
        int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();
        String selectedSermonListHeader = sermonListHeader[selectedLanguageIndex];
        // An empty header for the selected language falls back to the entry at index 0.
        if (selectedSermonListHeader == null || "".equals(selectedSermonListHeader)) {
            sermonListHeader[selectedLanguageIndex] = sermonListHeader[0];
        }
        txt_sermon_list_header.setText("- " + sermonListHeader[selectedLanguageIndex] + " -");

        // The play button stays dimmed and unclickable until the sound-file URL list succeeds or
        // fails.
        if (settingsInfo.getSelectedLanguageIndex() == 1) {
            btn_play_texttospeech.setAlpha(0.5f);
            btn_play_texttospeech.setClickable(false);
        }

        configureThemeChanges();

        // Runs before the list request so the cover adapter built in createCoverList receives the
        // prefix.
        findCoverImageBaseName();
        SermonReader.getSermonList(this, sermonReaderListener);
        SermonReader.setSubFileListener(sermonSubFileListener);

        txt_detail.setTypeFace(copperplateFont);
        // Arabic and Persian text is aligned to the right; every other language is aligned to the
        // left.
        if ("ar".equals(settingsInfo.getSelectedLanguageTag()) || "fa".equals(settingsInfo.getSelectedLanguageTag())) {
            txt_detail.setSelfAlignment(Paint.Align.RIGHT);
        } else {
            txt_detail.setSelfAlignment(Paint.Align.LEFT);
        }
        txt_detail.setLineSpacing(6);

        // The four colors the swatch cycles through; their order defines the stored index.
        detailTextColorArray = new int[4];
        detailTextColorArray[0] = Color.WHITE;
        detailTextColorArray[1] = res.getColor(R.color.surah_yellow);
        detailTextColorArray[2] = res.getColor(R.color.lightPink);
        detailTextColorArray[3] = Color.BLACK;

        // Only the index is read here. The color is applied in onStart, where setDetailTextColor
        // also wraps an out-of-range index.
        currentDetailTextColor = settingsInfo.getSermonDetailTextColor();

        createAdView();

        commonFunctions.changeBackgroundImage(lyt_main_container);
        commonFunctions.changeBackgroundImage(lyt_sermon_detail);

        lyt_detail_text_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setDetailTextColor wraps the index, so after the last color (3) the next tap
                // goes back to 0.
                setDetailTextColor(currentDetailTextColor + 1);
            }
        });

        String[] searchHintTexts = res.getStringArray(R.array.search_hint_text);
        etxt_sermon_search.setHint(searchHintTexts[selectedLanguageIndex]);
        etxt_sermon_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String filter = editable.toString();
                // Filters on every edit; before the list loads the adapter is null and nothing
                // happens.
                notifyListViewForFiltering(filter);
            }
        });

        prepareTalkBack();

        Drawable icon_play = btn_play_texttospeech.getDrawable();
        icon_play = applyColorFilter(icon_play, Color.WHITE);
        btn_play_texttospeech.setImageDrawable(icon_play);

        Drawable icon_pause = btn_pause_texttospeech.getDrawable();
        icon_pause = applyColorFilter(icon_pause, Color.WHITE);
        btn_pause_texttospeech.setImageDrawable(icon_pause);

        Drawable icon_stop = btn_stop_texttospeech.getDrawable();
        icon_stop = applyColorFilter(icon_stop, Color.WHITE);
        btn_stop_texttospeech.setImageDrawable(icon_stop);

        // The engine starts up asynchronously. On success it uses the selected language if the
        // engine has it, and otherwise English. If startup fails, no language is set.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    Locale selectedLocale = new Locale(settingsInfo.getSelectedLanguageTag());
                    int langResult = textToSpeech.isLanguageAvailable(selectedLocale);
                    if (langResult != TextToSpeech.LANG_NOT_SUPPORTED &&
                            langResult != TextToSpeech.LANG_MISSING_DATA) {
                        textToSpeech.setLanguage(selectedLocale);
                    } else {
                        textToSpeech.setLanguage(new Locale("en", "EN"));
                    }
                }
            }
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onDone(String s) {
                // The engine calls back on its own thread, so the buttons change on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null array means no reading has started. Example with 3 paragraphs:
                        // finishing paragraph 0 moves to 1 and speaks it; finishing paragraph 2,
                        // the last, calls stopTextToSpeech, which resets the state.
                        if (ttsTextPartArr != null) {
                            if (ttsPlayingPartIndex < ttsTextPartArr.length - 1) {
                                ttsPlayingPartIndex++;
                                playTextToSpeech();
                            } else {
                                stopTextToSpeech();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        isPageActive = true;
    }

    /**
     * Waits 250 ms on a background thread so the layouts have been measured, then does the sizing
     * work on the UI thread. Because it runs on every start, the swatch container is emptied first
     * so views do not stack up.
     */
    @Override
    protected void onStart() {
        super.onStart();

        new Thread() {
            public void run() {
                try {
                    sleep(250);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The bar resets to empty on every start, even while audio is still
                            // loaded.
                            audioProgressWidth = lyt_audio_progress_border.getMeasuredWidth();
                            setAudioProgress(0);

                            int layoutWidth = lyt_detail_text_color.getMeasuredWidth();
                            int layoutHeight = lyt_detail_text_color.getMeasuredHeight();
                            int circleCenterX = layoutWidth/2;
                            int circleCenterY = layoutHeight/2;
                            lyt_detail_text_color.removeAllViews();
                            circleView = new CircleView(SermonActivity.this);
                            // The radius is 9/20 of the smaller side, in integer arithmetic. For
                            // example, a 100×80 layout gives 80*9/20 = 36.
                            float circleRadius = layoutWidth < layoutHeight ? layoutWidth*9/20 : layoutHeight*9/20;
                            circleView.setMeasurements(circleCenterX, circleCenterY, circleRadius);
                            lyt_detail_text_color.addView(circleView);
                            // The swatch circle exists only from this point, so this call colors
                            // both the text and the circle.
                            setDetailTextColor(currentDetailTextColor);

                            LinearLayout subLayout = new LinearLayout(SermonActivity.this);
                            FrameLayout.LayoutParams layoutParams =
                                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT);
                            subLayout.setLayoutParams(layoutParams);
                            subLayout.setGravity(Gravity.CENTER);

                            // Converting a pixel value to pixels leaves it unchanged, so the
                            // pencil is 80% of the layout height; for example, 80 gives 64.
                            int pencilHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                                    layoutHeight*0.80f, getResources().getDisplayMetrics());
                            ImageView img_pencil = new ImageView(SermonActivity.this);
                            img_pencil.setLayoutParams(new FrameLayout.LayoutParams(pencilHeight, pencilHeight));
                            img_pencil.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            img_pencil.setImageResource(R.drawable.ic_circular_pencil);
                            subLayout.addView(img_pencil);
                            applyColorFilterToImageView(img_pencil, buttonBackgroundColor);

                            lyt_detail_text_color.addView(subLayout);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        isPageActive = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Writes the color index only when it differs from the stored one.
        if (settingsInfo.getSermonDetailTextColor() != currentDetailTextColor) {
            settingsInfo.setSermonDetailTextColor(currentDetailTextColor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The engine is released with the page, so it still speaks after the user comes back.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }

        // stop is called only on a prepared, playing player. release always runs, and interrupting
        // the thread ends its loop.
        if (sermonPlayer != null) {
            if (playerIsPrepared && sermonPlayer.isPlaying()) {
                sermonPlayer.stop();
            }
            sermonPlayer.release();
        }
        if (playerThread != null) {
            playerThread.stopThread();
        }

        destroyBannerAd();
    }

    @Override
    public void onBackPressed() {
        // Speech stops on every back press. On the list screen the activity finishes with the
        // reverse slide; on the detail pane the list comes back and the player is released, so the
        // next sermon starts with a new one.
        stopTextToSpeech();

        if (isSermonListShown) {
            super.onBackPressed();
            activityAnimator.PullLeftPushRight(this);
        } else {
            showSermonList();
            releaseAudio();
        }
    }

    @Override
    public void onRemoveAdsActivated() {
        hideAds();
    }

    /**
     * Maps the background image index to the progress fill color and the button color. Index 4
     * shares the fill color of index 2 but has its own button color, and any unmatched index, 3
     * included, gets the dark blue pair.
     */
    private void configureThemeChanges() {
        int background_img = settingsInfo.getSelectedBackgroundImage();
        int progress_border_color = Color.parseColor("#00FFFFFF");
        Resources res = getResources();
        int lyt_audio_progress_color;

        switch (background_img) {
            case 0:
                lyt_audio_progress_color = res.getColor(R.color.app_blue);
                buttonBackgroundColor = res.getColor(R.color.app_blue);
                break;
            case 1:
                lyt_audio_progress_color = res.getColor(R.color.app_skyLight);
                buttonBackgroundColor = res.getColor(R.color.app_skyLight);
                break;
            case 2:
                lyt_audio_progress_color = res.getColor(R.color.app_green);
                buttonBackgroundColor = res.getColor(R.color.app_green);
                break;
            case 4:
                lyt_audio_progress_color = res.getColor(R.color.app_green);
                buttonBackgroundColor = Color.parseColor("#308175");
                break;
            default:
                lyt_audio_progress_color = res.getColor(R.color.app_darkBlue);
                buttonBackgroundColor = res.getColor(R.color.app_darkBlue);
        }

        float cornerRadius_progressBorder = 30;
        setRoundedRectBackground(lyt_audio_progress_border, cornerRadius_progressBorder,
                progress_border_color, Color.WHITE, 3);

        float cornerRadius_progress = 30;
        setRoundedRectBackground(lyt_audio_progress, cornerRadius_progress,
                lyt_audio_progress_color, Color.WHITE, 2);

        float cornerRadius_megaphone = 28;
        setRoundedRectBackground(img_megaphone, cornerRadius_megaphone,
                buttonBackgroundColor, Color.WHITE, 2);
    }

    /**
     * Stores the list and hides the spinner even when the list is null; in that case no adapter is
     * set. Row tags carry the zero-based position that readSermon expects.
     */
    private void createSermonList(List<Sermon> currentSermonList) {
        showProgressBar(false);
        this.sermonList = currentSermonList;
        isSermonListShown = true;
        if (currentSermonList != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        int clickedSermonIndex = (int) view.getTag();
                        createSermonClickedFirebaseEvent();
                        readSermon(clickedSermonIndex);
                    }
                }
            };
            // The forwarded number is one-based, so 5 opens position 4. It runs before the adapter
            // is assigned, so on the first load the neighbour prefetch in readSermon is skipped.
            if (forwardedSermonIndex > 0) {
                readSermon(forwardedSermonIndex - 1);
            }
            sermonListAdapter = new SermonListAdapter(this, sermonList, onClickListener,
                    lineColorList[settingsInfo.getSelectedBackgroundImage()]);
            recyclerView_sermonList.setAdapter(sermonListAdapter);
        }
    }

    /**
     * Opens the sermon at a zero-based position; a position at or past the list size does nothing.
     * The content "---" or null marks text that has not been loaded yet.
     */
    private void readSermon(int selectedSermonIndex) {
        int listSize = sermonList.size();
        if (selectedSermonIndex < listSize) {
            shownSermon = sermonList.get(selectedSermonIndex);
            if (shownSermon != null) {
                String content = shownSermon.getContent();
                if (content != null && !"---".equals(content)) {
                    showSermonDetail(content);
                } else {
                    showProgressBar(true);
                    // Fetches the sermon file, numbered one-based, and sermonSubFileListener shows
                    // it when it arrives. For example, position 4 requests file 5.
                    SermonReader.getSubFileFromFirebase(this, selectedSermonIndex + 1, shownSermon, true);

                    // Prefetches the neighbours only when the list is unfiltered, because only
                    // then do adapter positions match sermonList positions. Opening position 4 of
                    // 10 also requests files 4 and 6 if they are not loaded.
                    if (sermonListAdapter != null && !sermonListAdapter.isFiltered()) {
                        if (selectedSermonIndex > 0) {
                            int nextSermonIndex = selectedSermonIndex - 1;
                            Sermon nextSermon = sermonListAdapter.getItem(nextSermonIndex);
                            content = nextSermon.getContent();
                            if (content == null || "---".equals(content)) {
                                SermonReader.getSubFileFromFirebase(this, nextSermonIndex + 1, nextSermon, false);
                            }
                        }
                        if (selectedSermonIndex < listSize-1) {
                            int nextSermonIndex = selectedSermonIndex + 1;
                            Sermon nextSermon = sermonListAdapter.getItem(nextSermonIndex);
                            content = nextSermon.getContent();
                            if (content == null || "---".equals(content)) {
                                SermonReader.getSubFileFromFirebase(this, nextSermonIndex + 1, nextSermon, false);
                            }
                        }
                    }
                }
                // For language index 1, the URL list is requested on each open until one download
                // succeeds.
                if (!soundFileIsDownloaded && settingsInfo.getSelectedLanguageIndex() == 1) {
                    SermonReader.getSoundFile(this);
                }
            }
        }
    }

    private void showSermonList() {
        isSermonListShown = true;
        lyt_sermon_detail.setVisibility(View.INVISIBLE);
        lyt_bottom_button_area.setVisibility(View.INVISIBLE);

        // Resets the play and pause buttons so the next sermon starts from the play state.
        showPlayButton();
    }

    private void showSermonDetail(String content) {
        hideKeyboard();
        isSermonListShown = false;
        // Null content shows the "---" placeholder, and the scroll returns to the top for each
        // sermon.
        if (content != null) {
            txt_detail.setText(content);
        } else {
            txt_detail.setText("---");
        }
        lyt_sermon_detail.setVisibility(View.VISIBLE);
        scroll_detail.scrollTo(0,0);
        lyt_bottom_button_area.setVisibility(View.VISIBLE);
    }

    private void setDetailTextColor(int index) {
        int arrayLength = detailTextColorArray.length;
        // Wraps an overflowing index; for example, index 6 with 4 colors becomes 2.
        if (index >= arrayLength) {
            index = index % arrayLength;
        }
        txt_detail.setTextColor(detailTextColorArray[index]);
        this.currentDetailTextColor = index;
        if (circleView != null) {
            circleView.setColor(detailTextColorArray[index]);
        }
    }

    /**
     * The first call splits the shown text on blank lines and speaks part 0. Later calls, from
     * resume or from onDone advancing the index, speak the current part, and an index past the end
     * speaks an empty string. QUEUE_FLUSH drops anything still queued.
     */
    private void playTextToSpeech() {
        String text;
        if (!ttsIsStarted) {
            ttsTextPartArr = txt_detail.getText().split("\n\n");
            ttsPlayingPartIndex = 0;
            text = ttsTextPartArr[0];
            ttsIsStarted = true;
        } else {
            if (ttsPlayingPartIndex < ttsTextPartArr.length) {
                text = ttsTextPartArr[ttsPlayingPartIndex];
            } else {
                text = "";
            }
        }
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "");

        ttsIsPlaying = true;

        showPauseButton();
        showStopButton();
    }

    private void pauseTextToSpeech() {
        // Keeps ttsIsStarted and the part index, so play speaks the interrupted paragraph again
        // from its start.
        if (ttsIsPlaying) {
            textToSpeech.stop();
            ttsIsPlaying = false;

            showPlayButton();
        }
    }

    private void stopTextToSpeech() {
        if (ttsIsPlaying) {
            textToSpeech.stop();
        }
        // The next play re-splits the text shown at that moment and starts from part 0.
        ttsIsStarted = false;
        ttsIsPlaying = false;
        ttsPlayingPartIndex = 0;

        showPlayButton();
        hideStopButton();
    }

    private void showPlayButton() {
        btn_play_texttospeech.setVisibility(View.VISIBLE);
        btn_pause_texttospeech.setVisibility(View.INVISIBLE);
    }

    private void showPauseButton() {
        btn_play_texttospeech.setVisibility(View.INVISIBLE);
        btn_pause_texttospeech.setVisibility(View.VISIBLE);
    }

    private void showStopButton() {
        btn_stop_texttospeech.setVisibility(View.VISIBLE);
        // During speech ttsIsPlaying is already true, so the megaphone and progress bar appear
        // only for sound-file playback.
        if (!ttsIsPlaying) {
            showAudioProgressObjects();
        }
    }

    private void hideStopButton() {
        btn_stop_texttospeech.setVisibility(View.INVISIBLE);
        hideAudioProgressObjects();
    }

    private void showAudioProgressObjects() {
        img_megaphone.setVisibility(View.VISIBLE);
        lyt_audio_progress_container.setVisibility(View.VISIBLE);
    }

    private void hideAudioProgressObjects() {
        img_megaphone.setVisibility(View.INVISIBLE);
        lyt_audio_progress_container.setVisibility(View.INVISIBLE);
    }

    private void notifyListViewForFiltering(String filter) {
        if (sermonListAdapter != null) {
            sermonListAdapter.getFilter().filter(filter);
        }
    }

    private void showProgressBar(boolean isEnable) {
        if (isEnable) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }
    }

    private void requestWriteStoragePermission(int requestCode) {
        ActivityCompat.requestPermissions(SermonActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and a grant reloads the list only for the list
        // request code.
        if ((grantResults != null) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            Log.v("StoragePermission", "Permission: " + permissions[0] + "was " + grantResults[0]);
            if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE_SERMON_LIST) {
                SermonReader.getSermonList(this, sermonReaderListener);
            }
        }
    }

    private void showNetworkFailureDialog() {
        // A failure that arrives while the page is paused shows no dialog.
        if (!isPageActive) {
            return;
        }

        Resources res = getResources();
        String[] alertArray = res.getStringArray(R.array.network_alert_surah);
        int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();
        String alertText;
        // A language index outside the string array falls back to the fixed English text.
        if (alertArray != null && alertArray.length > selectedLanguageIndex) {
            alertText = alertArray[selectedLanguageIndex];
        } else {
            alertText = "Error occured..";
        }
        AlertDialog alertDialog = new AlertDialog.Builder(SermonActivity.this).create();
        alertDialog.setMessage(alertText);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getOkeyText(selectedLanguageIndex),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The OK button goes through onBackPressed, which leaves the activity when
                        // the list is shown.
                        SermonActivity.this.onBackPressed();
                    }
                });
        alertDialog.show();
    }

    /**
     * Reads the current size in pixels and moves it by 2 px. The check runs before the step, so
     * any size below the maximum can still grow; for example, 40 becomes 42 and is saved.
     */
    View.OnClickListener textSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            float currentTextSize = txt_detail.getTextSize();
            if (view.getId() == R.id.sermon_btn_inc_text_size) {
                if (currentTextSize < MAX_SERMON_DETAIL_TEXT_SIZE) {
                    txt_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize + 2);
                    saveSermonDetailTextSize();
                }
            } else if (view.getId() == R.id.sermon_btn_dec_text_size) {
                if (currentTextSize > MIN_SERMON_DETAIL_TEXT_SIZE) {
                    txt_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize - 2);
                    saveSermonDetailTextSize();
                }
            }
        }
    };

    private void saveSermonDetailTextSize() {
        float sermonDetailTextSize = txt_detail.getTextSize();
        // The float pixel size is truncated to an int when stored.
        settingsInfo.setSermonDetailTextSize((int)sermonDetailTextSize);
    }

    /**
     * Builds the shared text as the sermon date and title between tilde markers, a blank line, the
     * shown text, and a store line. The store link is chosen by the distribution service that
     * PermissionsInfo reports. Nothing is shared before a sermon has been opened.
     */
    private void shareSermon() {
        if (shownSermon != null) {
            String shareText = "";
            String paragraph = txt_detail.getText();

            String playStoreString;
            if (permissionsInfo.getAvailableService() == DistributeType.HUAWEI_SERVICES) {
                playStoreString = "iQibla - http://appgallery.huawei.com/#/app/APP_ID_PLACEHOLDER";
            } else {
                String packageName = getPackageName();
                playStoreString = "iQibla - http://play.google.com/store/apps/details?id=" + packageName;
            }

            shareText += "~~~~~";
            shareText += shownSermon.getDate() + " - " + shownSermon.getTitle();
            shareText += "~~~~~";
            shareText += "\n\n" + paragraph + "\n\n";
            shareText += playStoreString;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            safedk_SermonActivity_startActivity(this,
                    Intent.createChooser(sharingIntent, ".."));
        }
    }

    private void playSermon(String soundURL) {
        if (soundURL != null) {
            playAudio(soundURL);
        }
    }

    /**
     * Releases any earlier player before building a new one for the URL. The completion listener
     * puts the buttons back to the play state. Preparing blocks, so it is handed to PlayerThread,
     * and the spinner shows until startSermonPlayer hides it. An IOException from setDataSource
     * means no prepare is requested.
     */
    private void playAudio(String url) {
        releaseAudio();
        try {
            if (url != null) {
                sermonPlayer = new MediaPlayer();
                sermonPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                sermonPlayer.setDataSource(url);
                sermonPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        showPlayButton();
                        hideStopButton();
                    }
                });

                showProgressBar(true);
                runPlayerThread();
            }
        } catch (IOException e) {
        }
    }

    private void stopAudio() {
        if (sermonPlayer != null) {
            // Pauses and rewinds instead of calling stop, so a later play tap can start again
            // through the resume branch. It does nothing when the player is idle.
            if (sermonPlayer.isPlaying() || playerIsPreparing) {
                sermonPlayer.pause();
                sermonPlayer.seekTo(0);
                playerIsStoped = true;
                playerIsPlaying = false;
                playerIsPaused = false;

                playerIsPrepared = false;
                playerIsPreparing = false;

                showPlayButton();
                hideStopButton();
            }
        }
    }

    /**
     * The player object stays referenced after release; playAudio replaces it. Any pending prepare
     * request is dropped and all flags are cleared.
     */
    private void releaseAudio() {
        if (sermonPlayer != null) {
            if (playerIsPrepared && sermonPlayer.isPlaying()) {
                sermonPlayer.stop();
            }
            sermonPlayer.release();
            // A prepare still pending is dropped with the player it was for.
            if (playerThread != null) {
                playerThread.preparePlayer = false;
            }
            playerIsStoped = false;
            playerIsPlaying = false;
            playerIsPaused = false;

            playerIsPrepared = false;
            playerIsPreparing = false;

            showPlayButton();
            hideStopButton();
        }
    }

    /**
     * Runs on PlayerThread after prepare. It records the duration for the progress ratio and posts
     * the button and spinner changes to the UI thread.
     */
    private void startSermonPlayer() {
        audioDuration = sermonPlayer.getDuration();
        sermonPlayer.start();
        playerIsPlaying = true;
        playerIsPaused = false;
        playerIsPrepared = false;
        playerIsPreparing = false;
        playerIsStoped = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPauseButton();
                showStopButton();

                showProgressBar(false);
            }
        });
    }

    /**
     * Marks the player as preparing and raises the prepare flag. The single thread is started once
     * and later requests only set its flag.
     */
    private void runPlayerThread() {
        playerIsPreparing = true;
        if (playerThread == null) {
            playerThread = new PlayerThread();
            playerThread.preparePlayer();
            playerThread.start();
        } else {
            playerThread.preparePlayer();
        }
    }

    // Starts the given activity, doing nothing for a null intent
    public static void safedk_SermonActivity_startActivity(SermonActivity activity,
            Intent intent) {
        // Writes a debug log line before forwarding the intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Lco/raldevex/qiblacompassarabic/SermonActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Polls in cycles of about 1.55 s: 50 ms before checking the prepare flag, then 1500 ms before
     * posting a progress update. A prepare blocks the thread while it runs.
     */
    private class PlayerThread extends Thread {

        private boolean preparePlayer;

        public void preparePlayer() {
            preparePlayer = true;
        }

        public void stopThread() {
            this.interrupt();
        }

        @Override
        public void run() {
            // Keeps polling after prepare errors; only an interrupt ends the thread
            while (true) {
                try {
                    while (true) {
                        sleep(50);
                        if (preparePlayer) {
                            if (sermonPlayer != null) {
                                sermonPlayer.prepare();
                                playerIsPreparing = false;
                                playerIsPrepared = true;
                                // When the page is paused, the player is left prepared without
                                // starting.
                                if (isPageActive) {
                                    startSermonPlayer();
                                }
                            }
                            // The flag is cleared only after a prepare that does not throw. If
                            // prepare throws, the flag stays set, so the outer loop tries the
                            // prepare again on its next pass, until releaseAudio drops the request.
                            preparePlayer = false;
                        }

                        sleep(1500);
                        if (isPageActive && sermonPlayer != null && playerIsPlaying) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The ratio is position over duration; for example, 30000
                                        // ms of 120000 ms gives 0.25, a quarter of the bar's
                                        // width.
                                        if (audioDuration > 0) {
                                            setAudioProgress(sermonPlayer.getCurrentPosition() / audioDuration);
                                        } else {
                                            setAudioProgress(0);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    }
                } catch (IOException | IllegalStateException e) {
                } catch (InterruptedException e) {
                    // stopThread's interrupt arrives during a sleep and ends run.
                    return;
                }
            }
        }
    }

    /**
     * Shows at most the demo cover count from PermissionsInfo, capped by the list size; for
     * example, 20 sermons with a count of 5 give 5 covers. The empty strings only set how many
     * items there are, and cover taps use the same readSermon path as the rows.
     */
    private void createCoverList(List<Sermon> currentSermonList) {
        if (currentSermonList != null) {
            int coverCount = permissionsInfo.getSermonDemoCoverCount();
            int listSize = currentSermonList.size();
            if (listSize < coverCount) {
                coverCount = listSize;
            }
            List<String> customCoverImageList = new ArrayList<>();
            for (int i = 0; i < coverCount; i++) {
                customCoverImageList.add("");
            }
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        int clickedSermonIndex = (int) view.getTag();
                        createSermonClickedFirebaseEvent();
                        readSermon(clickedSermonIndex);
                    }
                }
            };
            ImageCoverListAdapter coverListAdapter =
                    new ImageCoverListAdapter(this, customCoverImageList, onClickListener, R.drawable.cover_iqibla,
                            lineColorList[settingsInfo.getSelectedBackgroundImage()] , true,
                            coverImageBaseName, currentSermonList.size());
            recyclerView_covers.setAdapter(coverListAdapter);
        }
    }

    /**
     * Picks a language prefix from the selected language index, and unmatched indices use the
     * English one. For example, index 5 gives "/hutbes/hutbecover_ru_". Indices 1 and 3 share a
     * prefix.
     */
    private void findCoverImageBaseName() {
        int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();
        String prefix;
        switch (selectedLanguageIndex) {
            case 1: case 3:  // Turkish
                prefix = "hutbecover_tr";
                break;
            case 5:  // Russian
                prefix = "hutbecover_ru";
                break;
            case 6: // Arabic
                prefix = "hutbecover_arab";
                break;
            case 2:  // French
                prefix = "hutbecover_fr";
                break;
            case 11:
                prefix = "hutbecover_de";
                break;
            case 13:
                prefix = "hutbecover_id";
                break;
            default:
                prefix = "hutbecover_eng";
        }
        prefix += "_";
        coverImageBaseName = "/hutbes/" + prefix;
    }

    /**
     * Sets the fill width to ratio times the measured width; for example, 0.25 of 400 px is 100
     * px.
     */
    private void setAudioProgress(double progressRatio) {
        ViewGroup.LayoutParams layoutParams = lyt_audio_progress.getLayoutParams();
        int progressInPixel = (int)(progressRatio * audioProgressWidth);
        layoutParams.width = progressInPixel;
        lyt_audio_progress.setLayoutParams(layoutParams);
    }

    /**
     * Creates a banner from only one ad network, chosen by PermissionsInfo.
     */
    private void createAdView() {
        if (permissionsInfo.isEnableAppLovin()) {
            createAppLovinAdView();
        } else {
            createGoogleAdView();
        }
    }
    private void createGoogleAdView() {
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the remove-ads button only after an ad has loaded, and only when removal
                // was neither bought nor earned.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        bannerAdView = createBannerAdView(SermonActivity.this,
                (LinearLayout)findViewById(R.id.sermon_lyt_advertisement), bannerAdListener);
    }

    private void createAppLovinAdView() {
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        appLovinBannerAdView = createAppLovinBannerAdView(SermonActivity.this,
                (LinearLayout)findViewById(R.id.sermon_lyt_advertisement), bannerAdListener);
    }

    /**
     * Called when ad removal is activated. It removes the banners, hides the button and logs the
     * purchase.
     */
    private void hideAds() {
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    /**
     * Each banner is destroyed in its own try block, so a failure with one still lets the other be
     * destroyed and hidden.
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

    private void changeVisibilityOfRemoveAdsButton(boolean makeVisible) {
        if (makeVisible) {
            // Even when asked to show the button, CommonFunctions can still keep it hidden.
            if (commonFunctions.checkRemoveAdsVisibilityStatus()) {
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        } else {
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Like the other event helpers below, it logs nothing when the analytics instance is null.
     */
    private void createRemoveAdsPurchasedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_sermon", params);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_sermon", params);
        }
    }

    private void createSermonListOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "sermon_page_opened");
            mFirebaseAnalytics.logEvent("sermon_page_opened", params);
        }
    }

    private void createSermonClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "hutbe_clickedintable");
            mFirebaseAnalytics.logEvent("hutbe_clickedintable", params);
        }
    }

    /**
     * Sets the spoken descriptions for the back, remove-ads and text-size buttons. Only language
     * indices 0 and 1 have texts; every other language gets empty descriptions.
     */
    private void prepareTalkBack() {
        int selectedLanguageIndex = settingsInfo.getSelectedLanguageIndex();
        String backButtonText = "";
        String removeAdsButtonText = "";
        String incTextButtonText= "";
        String decTextButtonText= "";
        if (selectedLanguageIndex == 0) {
            backButtonText = "Back";
            removeAdsButtonText = "Remove Ads";
            incTextButtonText = "Increase Font Size";
            decTextButtonText = "Decrease Font Size";
        } else if (selectedLanguageIndex == 1) {
            backButtonText = "Geri";
            removeAdsButtonText = "Reklamlar" + '\u0131' + " Kald" + '\u0131' + "r";
            incTextButtonText = "Yaz" + '\u0131' + " B" + '\u00FC' + "y" + '\u00FC' + "kl" + '\u00FC' + "\u011f" + '\u00FC' +
                    "n" + '\u00FC' + " Art" + '\u0131' + "r";
            decTextButtonText = "Yaz" + '\u0131' + " B" + '\u00FC' + "y" + '\u00FC' + "kl" + '\u00FC' + "\u011f" + '\u00FC' +
                    "n" + '\u00FC' + " Azalt";
        }

        btn_back.setContentDescription(backButtonText);
        btn_remove_ads.setContentDescription(removeAdsButtonText);
        btn_inc_text_size.setContentDescription(incTextButtonText);
        btn_dec_text_size.setContentDescription(decTextButtonText);
    }
}

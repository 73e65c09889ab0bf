/*
 * Shows a list of question-and-answer texts and a detail pane for one question, with adjustable
 * text size and colour, paragraph-by-paragraph text-to-speech, sharing and a mail form for sending
 * a new question. LawQuestionReader delivers the list to LawQuestionReaderListener, which fills a
 * vertical question list and a horizontal cover strip. Tapping a row in either list calls
 * readLawQuestion, which shows already loaded content at once, or fetches the question's sub-file
 * and shows it when lawQuestionSubFileListener fires. isQuestionListShown records which pane is
 * visible and decides whether Back closes the page or returns to the list. Text size and colour
 * index are saved in SettingsInfo, and one banner ad from one of two networks is created at
 * startup and destroyed when remove-ads is activated.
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
import android.net.Uri;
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
import co.raldevex.qiblacompassarabic.adapter.LawQuestionListAdapter;
import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.model.LawQuestion;
import co.raldevex.qiblacompassarabic.reader.LawQuestionReader;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IslamicLawActivity extends BaseActivity {

    /**
     * Request code passed to requestWriteStoragePermission; onRequestPermissionsResult reloads the
     * question list only when the result carries this code.
     */
    private final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE_QUESTION_LIST = 1;
    /**
     * Upper pixel bound for the detail text size. The plus button only enlarges text that is below
     * this value.
     */
    private final int MAX_QUESTION_DETAIL_TEXT_SIZE = 75;
    /**
     * Lower pixel bound for the detail text size. The minus button only shrinks text that is above
     * this value.
     */
    private final int MIN_QUESTION_DETAIL_TEXT_SIZE = 35;

    /**
     * Pixel size used when the saved size lies outside 35..75. Stepping by 2 from 45 reaches
     * exactly 35 and 75.
     */
    public static final int DEFAULT_QUESTION_DETAIL_TEXT_SIZE = 45;
    /**
     * Intent extra holding a 1-based question number to open at once. A value of 0, or a missing
     * extra, opens only the list.
     */
    public static final String FORWARDED_QUESTION_INDEX = "forwardedQuestionIndex";

    private ActivityAnimator activityAnimator;
    private CommonFunctions commonFunctions;

    private ScrollView scroll_detail;
    private JustifiedTextView txt_detail;
    private FrameLayout lyt_detail_text_color;

    private ImageButton btn_dec_text_size;
    private ImageButton btn_inc_text_size;
    private ImageButton btn_remove_ads;
    private ImageButton btn_back;
    private ImageButton btn_share;
    private ImageButton btn_play_texttospeech;
    private ImageButton btn_pause_texttospeech;
    private ImageButton btn_stop_texttospeech;

    private ImageView img_faq;

    private ProgressBar progress_bar;
    private RecyclerView recyclerView_questionList;
    private RecyclerView recyclerView_covers;
    private FrameLayout lyt_main_container;
    private LinearLayout lyt_list_container;
    private FrameLayout lyt_question_detail;
    private LinearLayout lyt_bottom_button_area;

    private TextView txt_question_list_header;
    private TextView txt_title;
    private TextView txt_source;
    private EditText etxt_question_search;

    private TextToSpeech textToSpeech;

    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    /**
     * Question whose detail was last requested. It is used by shareLawQuestion and is set even
     * before its content has finished downloading.
     */
    private LawQuestion shownLawQuestion;
    private LawQuestionListAdapter questionListAdapter;
    private int buttonBackgroundColor;
    /**
     * Four detail text colours, filled in onCreate, that the colour button cycles through.
     * currentDetailTextColor indexes into this array.
     */
    private int[] detailTextColorArray;
    private CircleView circleView;

    /**
     * Full question list as delivered by the reader. readLawQuestion indexes it by row position.
     */
    private List<LawQuestion> questionList;
    private int forwardedQuestionIndex;
    /**
     * Detail text split on blank lines. One entry is spoken per utterance.
     */
    private String[] ttsTextPartArr;
    /**
     * Index into ttsTextPartArr of the paragraph being spoken or resumed. It is reset to 0 by
     * stopTextToSpeech.
     */
    private int ttsPlayingPartIndex;
    /**
     * True while the engine is speaking. Pause clears it but keeps the paragraph position.
     */
    private boolean ttsIsPlaying;
    /**
     * True from the first play until stop. While it is set, play resumes the current paragraph
     * instead of re-reading the text.
     */
    private boolean ttsIsStarted;
    protected SettingsInfo settingsInfo;
    protected PermissionsInfo permissionsInfo;
    /**
     * True while the list pane is visible and false while a detail is shown. onBackPressed uses it
     * to choose between leaving the page and going back to the list.
     */
    private boolean isQuestionListShown = true;
    /**
     * Set in onResume and cleared in onPause. The network failure dialog is only shown while this
     * is set.
     */
    private boolean isPageActive;
    /**
     * Index of the detail text colour in detailTextColorArray. It is loaded from settings in
     * onCreate and written back in onStop if it changed.
     */
    private int currentDetailTextColor = 0;
    /**
     * List line colours indexed by the selected background image. With five entries, background
     * indexes 0 to 4 are valid here.
     */
    private int[] lineColorList = new int[]{R.color.view_blue, R.color.gspace_line_color, R.color.lightGreen, R.color.view_blue, R.color.lightGreen};
    private int[] listHeaderColorList = new int[]{R.color.view_blue, R.color.surah_yellow, R.color.lightGreen, R.color.view_blue, R.color.lightGreen};

    /**
     * Receives the reader's results. A ready list builds both the question list and the cover
     * strip, a download failure shows the network dialog, and a permission request asks for
     * storage access.
     */
    LawQuestionReader.ILawQuestionReaderListener LawQuestionReaderListener = new LawQuestionReader.ILawQuestionReaderListener() {
        @Override
        public void onLawQuestionListReady(List<LawQuestion> questionList) {
            createLawQuestionList(questionList);
            createCoverList(questionList);
        }

        @Override
        public void onLawQuestionListDownloadFailure() {
            showNetworkFailureDialog();
        }

        @Override
        public void onRequestPermission() {
            requestWriteStoragePermission(WRITE_EXTERNAL_STORAGE_REQUEST_CODE_QUESTION_LIST);
        }
    };

    /**
     * Called when a question's sub-file has been read. It hides the spinner and shows that
     * question's detail.
     */
    LawQuestionReader.ILawQuestionSubFileListener lawQuestionSubFileListener = new LawQuestionReader.ILawQuestionSubFileListener() {
        @Override
        public void onFinish(LawQuestion question) {
            showProgressBar(false);
            showLawQuestionDetail(question);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters from here: views are looked up before listeners and fonts are applied, and
        // the reader is started only after the spinner is shown and the theme colour is set.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_islamic_law);
        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        // With no extras the forwarded index keeps its default of 0, so no question is opened
        // automatically.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            forwardedQuestionIndex = extras.getInt(FORWARDED_QUESTION_INDEX, 0);
        }

        createLawQuestionListOpenedFirebaseEvent();

        settingsInfo = SettingsInfo.getInstance(this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(this);

        lyt_main_container = (FrameLayout) findViewById(R.id.law_lyt_main_container);
        lyt_list_container = (LinearLayout) findViewById(R.id.law_lyt_list_container);
        lyt_question_detail = (FrameLayout) findViewById(R.id.law_lyt_question_detail);
        lyt_bottom_button_area = (LinearLayout) findViewById(R.id.law_lyt_bottom_button_area);
        txt_detail = (JustifiedTextView) findViewById(R.id.law_txt_detail);
        scroll_detail = (ScrollView) findViewById(R.id.law_scroll_detail);
        progress_bar = (ProgressBar) findViewById(R.id.law_progress_bar);
        btn_inc_text_size = (ImageButton) findViewById(R.id.law_btn_inc_text_size);
        btn_dec_text_size = (ImageButton) findViewById(R.id.law_btn_dec_text_size);
        txt_question_list_header = (TextView) findViewById(R.id.law_txt_question_list_header);
        lyt_detail_text_color = (FrameLayout) findViewById(R.id.law_lyt_detail_text_color);
        txt_title = (TextView) findViewById(R.id.law_txt_title);
        txt_source = (TextView) findViewById(R.id.law_txt_source);
        img_faq = (ImageView) findViewById(R.id.law_img_faq);
        etxt_question_search = (EditText) findViewById(R.id.law_etxt_question_search);

        etxt_question_search.setTypeface(courgetteFont);
        txt_question_list_header.setTypeface(herculanumFont);
        recyclerView_questionList = (RecyclerView) findViewById(R.id.law_recyclerView_question);
        recyclerView_covers = (RecyclerView) findViewById(R.id.law_recyclerView_cover);
        btn_share = (ImageButton) findViewById(R.id.law_btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareLawQuestion();
            }
        });

        btn_back = (ImageButton) findViewById(R.id.law_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_remove_ads = (ImageButton) findViewById(R.id.law_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(IslamicLawActivity.this);
            }
        });

        btn_inc_text_size.setOnClickListener(textSizeClickListener);
        btn_dec_text_size.setOnClickListener(textSizeClickListener);

        //btn_play_texttospeech
        btn_play_texttospeech = (ImageButton) findViewById(R.id.law_btn_play_texttospeech);
        btn_play_texttospeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ttsIsPlaying == false) {
                    playTextToSpeech();
                }
            }
        });

        //btn_pause_texttospeech
        btn_pause_texttospeech = (ImageButton) findViewById(R.id.law_btn_pause_texttospeech);
        btn_pause_texttospeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ttsIsStarted == true && ttsIsPlaying == true) {
                    pauseTextToSpeech();
                }
            }
        });

        //btn_stop_texttospeech
        btn_stop_texttospeech = (ImageButton) findViewById(R.id.law_btn_stop_texttospeech);
        btn_stop_texttospeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTextToSpeech();
            }
        });

        // A saved size outside 35..75 falls back to 45 px. For example, a stored 0 or 90 both give
        // 45, while a stored 51 is used as is.
        if (settingsInfo.getLawQuestionDetailTextSize() < MIN_QUESTION_DETAIL_TEXT_SIZE || settingsInfo.getLawQuestionDetailTextSize() > MAX_QUESTION_DETAIL_TEXT_SIZE) {
            txt_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, DEFAULT_QUESTION_DETAIL_TEXT_SIZE);
        } else {
            txt_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsInfo.getLawQuestionDetailTextSize());
        }

        // Overrides smooth scrolling so each scroll takes 40 divided by densityDpi milliseconds
        // per pixel. At 480 dpi that is about 0.083 ms per pixel, so 1200 px takes roughly 100 ms.
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(this) {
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
        recyclerView_questionList.setLayoutManager(listLayoutManager);
        // The horizontal cover strip uses 20 instead of 40, so at the same density it covers a
        // pixel in half the time of the question list.
        LinearLayoutManager coverLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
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
        recyclerView_covers.setLayoutManager(coverLayoutManager);

        // The spinner stays visible until createLawQuestionList or the sub-file listener hides it.
        showProgressBar(true);
        txt_question_list_header.setTypeface(courgetteFont);
        Resources resources = getResources();
        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        String listHeader = "- Sorular ve Cevaplar -";
        txt_question_list_header.setText(listHeader);

        configureThemeChanges();
        // The list is delivered asynchronously through LawQuestionReaderListener. The sub-file
        // listener is registered so that later readLawQuestion calls can report back.
        LawQuestionReader.getLawQuestionList(this, LawQuestionReaderListener);
        LawQuestionReader.setSubFileListener(lawQuestionSubFileListener);

        txt_source.setTypeface(salsaRegularFont);
        txt_title.setTypeface(salsaRegularFont);
        txt_detail.setTypeFace(sfProRegularFont);
        // Arabic and Farsi text is right-aligned, and every other language tag is left-aligned.
        if ("ar".equals(settingsInfo.getSelectedLanguageTag())
                || "fa".equals(settingsInfo.getSelectedLanguageTag())) {
            txt_detail.setSelfAlignment(Paint.Align.RIGHT);
        } else {
            txt_detail.setSelfAlignment(Paint.Align.LEFT);
        }
        txt_detail.setLineSpacing(6);

        // Index 0 is white, 1 and 2 are theme colours, and 3 is black. setDetailTextColor wraps
        // any larger index back into this range.
        detailTextColorArray = new int[4];
        detailTextColorArray[0] = Color.WHITE;
        detailTextColorArray[1] = resources.getColor(R.color.surah_yellow);
        detailTextColorArray[2] = resources.getColor(R.color.lightPink);
        detailTextColorArray[3] = Color.BLACK;
        // The saved index is only applied once onStart has built the colour circle. Until then the
        // detail text keeps its layout colour.
        currentDetailTextColor = settingsInfo.getLawQuestionDetailTextColor();

        applyColorFilterToImageView(img_faq, Color.WHITE);
        img_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMailForAskAQuestion();
            }
        });

        createAdView();
        commonFunctions.changeBackgroundImage(lyt_main_container);
        // Each tap advances to the next colour. From index 3 the call passes 4, which
        // setDetailTextColor wraps to 0.
        lyt_detail_text_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDetailTextColor(currentDetailTextColor + 1);
            }
        });
        String[] searchHintArray = resources.getStringArray(R.array.search_hint_text);
        // The hint is picked by language index, so the hint array needs an entry for every
        // selectable language.
        etxt_question_search.setHint(searchHintArray[languageIndex]);
        etxt_question_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters the adapter with the full current text. Clearing the field
                // passes an empty string.
                notifyListViewForFiltering(s.toString());
            }
        });

        prepareTalkBack();
        // Tints the three speech button icons white so they match the detail pane.
        Drawable d1 = applyColorFilter(btn_play_texttospeech.getDrawable(), Color.WHITE);
        btn_play_texttospeech.setImageDrawable(d1);
        Drawable d2 = applyColorFilter(btn_pause_texttospeech.getDrawable(), Color.WHITE);
        btn_pause_texttospeech.setImageDrawable(d2);
        Drawable d3 = applyColorFilter(btn_stop_texttospeech.getDrawable(), Color.WHITE);
        btn_stop_texttospeech.setImageDrawable(d3);
        // Engine initialisation is asynchronous. If it reports ERROR, no language is set.
        // Otherwise the selected language is used when available, and English is used when it is
        // unsupported or its data is missing.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    Locale l = new Locale(settingsInfo.getSelectedLanguageTag());
                    int result = textToSpeech.isLanguageAvailable(l);

                    if (result == TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA) {
                        textToSpeech.setLanguage(new Locale("en", "EN"));
                    } else {
                        textToSpeech.setLanguage(l);
                    }
                }
            }
        });
        // Completion callbacks arrive off the main thread, so onDone posts to the UI thread before
        // touching the index and the buttons. That chaining is what moves speech from one
        // paragraph to the next.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {
            }

            @Override
            public void onDone(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Speak the paragraphs one after another until the last one is done
                        if (ttsTextPartArr != null) {
                            // For example, with three paragraphs, finishing index 0 or 1 plays the
                            // next one, while finishing index 2 calls stopTextToSpeech and resets
                            // the state.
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
    public void onRemoveAdsActivated() {
        // Invoked when remove-ads becomes active. It removes the banners and the remove-ads button
        // and logs the purchase.
        hideAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPageActive = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Waits 250 ms on a background thread so the colour button has been measured before the
        // circle and the pencil overlay are sized from its width and height.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(250);

                    IslamicLawActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int layoutWidth = lyt_detail_text_color.getMeasuredWidth();
                            int layoutHeight = lyt_detail_text_color.getMeasuredHeight();
                            // The circle radius is 9/20 of the smaller side. The product is
                            // computed in ints, so for a 100x80 layout it is 80*9/20 = 36.
                            int min = layoutWidth < layoutHeight ? layoutWidth : layoutHeight;
                            float radius = min * 9 / 20;

                            // Clears earlier children so repeated onStart calls do not stack
                            // circles and overlays.
                            lyt_detail_text_color.removeAllViews();
                            circleView = new CircleView(IslamicLawActivity.this);
                            circleView.setMeasurements(layoutWidth / 2, layoutHeight / 2, radius);
                            lyt_detail_text_color.addView(circleView);

                            // Re-applies the saved colour now that circleView exists, so the
                            // circle and the text start out matching.
                            setDetailTextColor(currentDetailTextColor);

                            LinearLayout outLyt = new LinearLayout(IslamicLawActivity.this);
                            FrameLayout.LayoutParams outLp;
                            outLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            outLyt.setLayoutParams(outLp);
                            outLyt.setGravity(Gravity.CENTER);

                            // The pencil icon is a square 0.8 times the layout height.
                            // COMPLEX_UNIT_PX leaves the value unscaled, so an 80 px height gives
                            // 64 px.
                            int inLytWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, layoutHeight * 0.8f, getResources().getDisplayMetrics());
                            int inLytHeight = inLytWidth;
                            ImageView imgPencil = new ImageView(IslamicLawActivity.this);
                            FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(inLytWidth, inLytHeight);
                            imgPencil.setLayoutParams(imgLp);
                            imgPencil.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imgPencil.setImageResource(R.drawable.ic_circular_pencil);

                            outLyt.addView(imgPencil);
                            // Tints the pencil with the theme colour chosen in
                            // configureThemeChanges.
                            applyColorFilterToImageView(imgPencil, buttonBackgroundColor);
                            lyt_detail_text_color.addView(outLyt);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPageActive = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Writes the colour index only when it differs from the stored one.
        if (settingsInfo.getLawQuestionDetailTextColor() != currentDetailTextColor)
            settingsInfo.setLawQuestionDetailTextColor(currentDetailTextColor);
    }

    @Override
    protected void onDestroy() {
        // The engine is released when the page is destroyed.
        if (textToSpeech != null) {
            // Releases the speech engine and both banner views before the activity goes away.
            textToSpeech.shutdown();
        }
        destroyBannerAd();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Speech is stopped on every Back press, whichever pane is visible.
        stopTextToSpeech();
        if (isQuestionListShown == true) {
            super.onBackPressed();
            // Leaves the page with the reverse of the opening animation. When a detail is shown,
            // Back only returns to the list.
            activityAnimator.PullLeftPushRight(this);
        } else {
            showQuestionList();
        }
    }

    /**
     * Stores the delivered list and builds the question adapter. Row clicks read the tagged index,
     * log an analytics event and open that question. A null list leaves the list empty and only
     * hides the spinner.
     */
    private void createLawQuestionList(List<LawQuestion> questionList) {
        showProgressBar(false);
        this.questionList = questionList;
        isQuestionListShown = true;

        if (questionList != null) {
            final View.OnClickListener questionListRowClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        Log.e("IslamicLawList", "row clicked..");
                        int index = (Integer) view.getTag();
                        createLawQuestionClickedFirebaseEvent();
                        readLawQuestion(index);
                    }
                }
            };

            // The forwarded number is 1-based, so 3 opens position 2. Because this runs before
            // questionListAdapter is assigned on the first delivery, the neighbour preload in
            // readLawQuestion is skipped for this question.
            if (forwardedQuestionIndex > 0) {
                readLawQuestion(forwardedQuestionIndex - 1);
            }

            questionListAdapter = new LawQuestionListAdapter(this, this.questionList, questionListRowClickListener, lineColorList[settingsInfo.getSelectedBackgroundImage()]);
            recyclerView_questionList.setAdapter(questionListAdapter);
        }
    }

    /**
     * Fills the cover strip with the titles of the first questions, capped by the permitted demo
     * count. For example, 120 questions with a demo count of 10 give 10 covers. Cover taps open
     * the question at the tagged position, as list rows do.
     */
    private void createCoverList(List<LawQuestion> questionList) {
        if (questionList != null) {
            int demoCount = permissionsInfo.getIslamicLawDemoCoverCount();
            int itemCount = questionList.size() < demoCount ? questionList.size() : demoCount;
            List<String> adapterCoverArr = new ArrayList<>();
            for (int i = 0; i < itemCount; i++) {
                adapterCoverArr.add(questionList.get(i).getTitle());
            }
            final View.OnClickListener coverListRowClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        Log.e("IslamicLawList", "row clicked..");
                        int index = (Integer) view.getTag();
                        createLawQuestionClickedFirebaseEvent();
                        readLawQuestion(index);
                    }
                }
            };
            ImageCoverListAdapter adapter = new ImageCoverListAdapter(this, adapterCoverArr, coverListRowClickListener, R.drawable.fikih_cover, lineColorList[settingsInfo.getSelectedBackgroundImage()], false, "", 0);
            recyclerView_covers.setAdapter(adapter);
        }
    }

    /**
     * Opens the question at a list position. Positions at or beyond the list size are ignored.
     */
    private void readLawQuestion(int position) {
        int questionCount = questionList.size();
        if (position < questionCount) {
            LawQuestion question = questionList.get(position);
            shownLawQuestion = question;
            if (question != null) {
                String questionDetail = question.getContent();
                // Content that is null or exactly "---" means the text has not been loaded yet, so
                // the sub-file is fetched and the detail appears through
                // lawQuestionSubFileListener.
                if (questionDetail == null || "---".equals(questionDetail)) {
                    showProgressBar(true);
                    // Sub-file numbers are 1-based, so position 4 requests file 5. Only this
                    // request passes true; the neighbour requests below pass false.
                    LawQuestionReader.getSubFileFromFirebase(this, position + 1, question, true);
                    // Preload the neighbouring questions when the list is not filtered
                    if (questionListAdapter != null && questionListAdapter.isFiltered() == false) {
                        if (position > 0) {
                            LawQuestion previousQuestion = questionListAdapter.getItem(position - 1);
                            String questionDetailPrev = previousQuestion.getContent();
                            if (questionDetailPrev == null || "---".equals(questionDetailPrev)) {
                                LawQuestionReader.getSubFileFromFirebase(this, position, previousQuestion, false);
                            }
                        }
                        if (position < questionCount - 1) {
                            LawQuestion nextQuestion = questionListAdapter.getItem(position + 1);
                            String questionDetailNext = nextQuestion.getContent();
                            if (questionDetailNext == null || "---".equals(questionDetailNext)) {
                                LawQuestionReader.getSubFileFromFirebase(this, position + 2, nextQuestion, false);
                            }
                        }
                    }
                } else {
                    showLawQuestionDetail(question);
                }
            }
        }
    }

    /**
     * Returns to the list pane, hides the detail pane and bottom buttons, and resets the play and
     * pause buttons to their idle state.
     */
    private void showQuestionList() {
        isQuestionListShown = true;
        lyt_list_container.setVisibility(View.VISIBLE);
        lyt_question_detail.setVisibility(View.INVISIBLE);
        lyt_bottom_button_area.setVisibility(View.INVISIBLE);
        btn_play_texttospeech.setVisibility(View.VISIBLE);
        btn_pause_texttospeech.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the detail pane for a question. A null question or null content shows "---" with an
     * empty title and source, which is also what happens if the fetch produced nothing.
     */
    private void showLawQuestionDetail(LawQuestion question) {
        hideKeyboard();
        isQuestionListShown = false;
        if (question != null && question.getContent() != null) {
            txt_detail.setText(question.getContent());
            txt_title.setText(question.getDetailTitle());
            txt_source.setText("kaynak: " + question.getSource());
        } else {
            txt_detail.setText("---");
            txt_title.setText("");
            txt_source.setText("");
        }
        lyt_question_detail.setVisibility(View.VISIBLE);
        lyt_list_container.setVisibility(View.INVISIBLE);
        // Scrolls back to the top so a new question does not open at the previous scroll position.
        scroll_detail.scrollTo(0, 0);
        lyt_bottom_button_area.setVisibility(View.VISIBLE);
    }

    /**
     * Applies a colour by index, wrapping indexes of 4 or more modulo the array length, for
     * example 5 becomes 1. It also updates the circle once onStart has created it.
     */
    private void setDetailTextColor(int colorIndex) {
        int arrLen = detailTextColorArray.length;
        if (colorIndex >= arrLen) {
            colorIndex = colorIndex % arrLen;
        }
        txt_detail.setTextColor(detailTextColorArray[colorIndex]);
        currentDetailTextColor = colorIndex;
        if (circleView != null)
            circleView.setColor(detailTextColorArray[colorIndex]);
    }

    /**
     * On the first play the shown text is split into paragraphs and paragraph 0 is spoken. After a
     * pause, the current paragraph is spoken again from its start. QUEUE_FLUSH drops anything
     * still queued, so only one paragraph is in the engine at a time.
     */
    private void playTextToSpeech() {
        String speakText = "";
        if (ttsIsStarted == false) {
            speakText = txt_detail.getText();
            // Text with no blank line yields one part, so the whole detail is spoken as one
            // utterance.
            ttsTextPartArr = speakText.split("\n\n");
            ttsPlayingPartIndex = 0;
            speakText = ttsTextPartArr[0];
            ttsIsStarted = true;
        } else {
            // If the index has run past the last part, the empty string is passed to the engine.
            if (ttsPlayingPartIndex < ttsTextPartArr.length) {
                speakText = ttsTextPartArr[ttsPlayingPartIndex];
            }
        }
        textToSpeech.speak(speakText, TextToSpeech.QUEUE_FLUSH, null, "");
        ttsIsPlaying = true;
        btn_play_texttospeech.setVisibility(View.INVISIBLE);
        btn_pause_texttospeech.setVisibility(View.VISIBLE);
        btn_stop_texttospeech.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the engine but keeps ttsIsStarted and the paragraph index, so the next play repeats
     * the interrupted paragraph.
     */
    private void pauseTextToSpeech() {
        if (ttsIsPlaying == true) {
            textToSpeech.stop();
            ttsIsPlaying = false;
            btn_play_texttospeech.setVisibility(View.VISIBLE);
            btn_pause_texttospeech.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops any speech and resets all speech state, so the next play re-reads the text shown at
     * that moment. It is safe to call when nothing is playing, which is how onBackPressed and
     * onDone use it.
     */
    private void stopTextToSpeech() {
        if (ttsIsPlaying == true) {
            textToSpeech.stop();
        }
        ttsIsStarted = false;
        ttsIsPlaying = false;
        ttsPlayingPartIndex = 0;
        btn_play_texttospeech.setVisibility(View.VISIBLE);
        btn_pause_texttospeech.setVisibility(View.INVISIBLE);
        btn_stop_texttospeech.setVisibility(View.INVISIBLE);
    }

    private void notifyListViewForFiltering(String filterValue) {
        // Filtering waits until the adapter exists; typing before the list arrives has no effect
        // on it.
        if (questionListAdapter != null)
            questionListAdapter.getFilter().filter(filterValue);
    }

    private void showProgressBar(boolean show) {
        if (show == true) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for storage write access. The answer arrives in onRequestPermissionsResult with the
     * given request code.
     */
    private void requestWriteStoragePermission(int requestType) {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                requestType
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A denied or empty result does nothing, so the list
        // stays empty.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("StoragePermission", "Permission: " + permissions[0] + "was " + grantResults[0]);
            //resume tasks needing this permission
            if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE_QUESTION_LIST) {
                // Retries the list load that asked for the permission.
                LawQuestionReader.getLawQuestionList(this, LawQuestionReaderListener);
            }
        }
    }

    /**
     * Shows a localised network error with one OK button. Pressing OK also calls onBackPressed,
     * which closes the page while the list pane is showing.
     */
    private void showNetworkFailureDialog() {
        if (isPageActive == false)
            return;
        String message;
        String[] availableLanguageArr = getResources().getStringArray(R.array.network_alert_surah);
        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        // Falls back to a fixed English message when the array has no entry for the language
        // index.
        if (availableLanguageArr != null && availableLanguageArr.length > languageIndex) {
            message = availableLanguageArr[languageIndex];
        } else {
            message = "Error occured..";
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getOkeyText(languageIndex),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                });
        alertDialog.show();
    }

    /**
     * Persists the current pixel size truncated to an int, so 47.0 is stored as 47.
     */
    private void saveLawQuestionDetailTextSize() {
        float textSize = txt_detail.getTextSize();
        settingsInfo.setLawQuestionDetailTextSize((int) textSize);
    }

    /**
     * Builds plain share text: the source and the list title framed by tildes, then the detail
     * title, the detail body and a store link. Nothing happens until a question has been opened.
     */
    private void shareLawQuestion() {
        if (shownLawQuestion != null) {

            String googlePlayURLHuawei = "iQibla - http://appgallery.huawei.com/#/app/YOUR_APPGALLERY_APP_ID";
            // The store link depends on which distribution service PermissionsInfo reports.
            String appLink = permissionsInfo.getAvailableService() == DistributeType.HUAWEI_SERVICES ? googlePlayURLHuawei : "iQibla - http://play.google.com/store/apps/details?id=" + getPackageName();
            String detail = "~~~~~*"
                    + shownLawQuestion.getSource()
                    + " - "
                    + shownLawQuestion.getTitle().replaceAll("\\\\n", " ")
                    + "*~~~~~\n\n"
                    + txt_title.getText()
                    + "\n"
                    + txt_detail.getText()
                    + "\n\n"
                    + appLink;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, detail);
            startActivity(Intent.createChooser(shareIntent, ".."));
        }
    }

    /**
     * Maps background indexes 0 to 4 to a theme colour, and any other index to dark blue. The
     * result is used later to tint the pencil icon in onStart.
     */
    private void configureThemeChanges() {
        int backgroundColorIndex = settingsInfo.getSelectedBackgroundImage();
        Resources resources = getResources();
        switch (backgroundColorIndex) {
            case 0:
                buttonBackgroundColor = resources.getColor(R.color.app_blue);
                break;
            case 1:
                buttonBackgroundColor = resources.getColor(R.color.app_skyLight);
                break;
            case 2:
                buttonBackgroundColor = resources.getColor(R.color.app_green);
                break;
            case 3:
                buttonBackgroundColor = resources.getColor(R.color.app_darkBlue);
                break;
            case 4:
                buttonBackgroundColor = Color.parseColor("#308175");
                break;
            default:
                buttonBackgroundColor = resources.getColor(R.color.app_darkBlue);
                break;
        }
    }

    /**
     * Opens a mail chooser with a mailto link that carries a Turkish subject and a prefilled
     * Turkish body. The subject differs by distribution service.
     */
    private void sendMailForAskAQuestion() {
        String subject = "AlQibla - Soru Sor Android";
        if (permissionsInfo.getAvailableService() == DistributeType.HUAWEI_SERVICES) {
            subject = "AlQibla - Soru Sor Huawei";
        }
        String mailBody = "Dini hususlarda sormak istediğiniz sorunuz varsa, bize mail yoluyla ulaştırabilirsiniz. " +
                "Sorunuzun uygun görülmesi ve yanıt verilebilmesi halinde bu sayfamızdan yayınlanacaktır.";
        mailBody += "\n\n\nSORU: \n (... Lütfen bu alanı doldurunuz ...)\n\n\n\n\n\n\n\n";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("mailto:questions@app.example?subject=" + subject + "&body=" + mailBody));
        startActivity(Intent.createChooser(intent, "Mail gönderebilirsiniz..."));
    }

    /**
     * Creates exactly one banner, choosing the network from the PermissionsInfo flag.
     */
    private void createAdView() {
        if(permissionsInfo.isEnableAppLovin() == true){
            createAppLovinAdView();
        } else{
            createGoogleAdView();
        }
    }

    private void createGoogleAdView() {
        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // After a banner loads, the remove-ads button is offered only if remove-ads was
                // neither purchased nor earned from the quiz show.
                // changeVisibilityOfRemoveAdsButton adds a further check.
                if (settingsInfo.isRemoveAdsPurchased() == false && settingsInfo.isRemoveAdsEarnedFromQuizShow() == false) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        LinearLayout adAreaLyt = (LinearLayout) findViewById(R.id.law_lyt_advertisement);
        bannerAdView = createBannerAdView(this, adAreaLyt, listener);
    }

    private void createAppLovinAdView() {
        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                if (settingsInfo.isRemoveAdsPurchased() == false && settingsInfo.isRemoveAdsEarnedFromQuizShow() == false) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        LinearLayout adAreaLyt = (LinearLayout) findViewById(R.id.law_lyt_advertisement);
        appLovinBannerAdView = createAppLovinBannerAdView(this, adAreaLyt, listener);
    }

    /**
     * Runs when remove-ads becomes active: destroys the banners, hides the button and logs the
     * purchase event.
     */
    private void hideAds() {
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    /**
     * Destroys and hides whichever banners exist. This runs from both hideAds and onDestroy, and
     * any exception from a banner is ignored so the other one is still handled.
     */
    private void destroyBannerAd() {
        if (bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception ex) {
                //nothing to do
            }
        }
        if (appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception ex) {
                //nothing to do
            }
        }
    }

    /**
     * Showing the button also requires commonFunctions.checkRemoveAdsVisibilityStatus to return
     * true, while hiding always applies. INVISIBLE keeps the button's space in the layout.
     */
    private void changeVisibilityOfRemoveAdsButton(boolean show) {
        if (show == true) {
            boolean shouldOpen = commonFunctions.checkRemoveAdsVisibilityStatus();
            if (shouldOpen == true) {
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        } else {
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each of these analytics helpers logs its fixed event name only when the analytics instance
     * is non-null.
     */
    private void createRemoveAdsPurchasedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_fikih", params);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_fikih", params);
        }
    }

    private void createLawQuestionListOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "fikih_page_opened");
            mFirebaseAnalytics.logEvent("fikih_page_opened", params);
        }
    }

    private void createLawQuestionClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "fikih_clickedintable");
            mFirebaseAnalytics.logEvent("fikih_clickedintable", params);
        }
    }

    /**
     * Shared by both size buttons and told apart by view id. Each tap changes the size by 2 px,
     * but only while it is below the maximum or above the minimum, and saves the new size
     * immediately.
     */
    View.OnClickListener textSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            float textSize = txt_detail.getTextSize();
            if (view.getId() == R.id.law_btn_inc_text_size) {
                // From the default of 45, nine taps reach 63, and the button stops once the size
                // is 75.
                if (textSize < MAX_QUESTION_DETAIL_TEXT_SIZE) {
                    txt_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 2);
                    Log.e("TextSize", "T:" + (textSize + 2));
                    saveLawQuestionDetailTextSize();
                }
            } else if (view.getId() == R.id.law_btn_dec_text_size) {
                if (textSize > MIN_QUESTION_DETAIL_TEXT_SIZE) {
                    txt_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 2);
                    Log.e("TextSize", "T:" + (textSize - 2));
                    saveLawQuestionDetailTextSize();
                }
            }
        }
    };

    /**
     * Sets accessibility descriptions for the back, remove-ads and text-size buttons in language 0
     * or 1. Any other language index leaves all four descriptions empty.
     */
    private void prepareTalkBack() {
        int languageIndex = settingsInfo.getSelectedLanguageIndex();

        String btnBackDescription = "";
        String btnRemoveAdsDescription = "";
        String btnIncreaseTextSizeDescription = "";
        String btnDecreaseTextSizeDescription = "";

        if (languageIndex == 0) {
            btnBackDescription = "Back";
            btnRemoveAdsDescription = "Remove Ads";
            btnIncreaseTextSizeDescription = "Increase Font Size";
            btnDecreaseTextSizeDescription = "Decrease Font Size";
        } else if (languageIndex == 1) {
            btnBackDescription = "Geri";
            btnRemoveAdsDescription = "Reklamları Kaldır";
            btnIncreaseTextSizeDescription = "Yazı Büyüklüğünü Artır";
            btnDecreaseTextSizeDescription = "Yazı Büyüklüğünü Azalt";
        }

        btn_back.setContentDescription(btnBackDescription);
        btn_remove_ads.setContentDescription(btnRemoveAdsDescription);
        btn_inc_text_size.setContentDescription(btnIncreaseTextSizeDescription);
        btn_dec_text_size.setContentDescription(btnDecreaseTextSizeDescription);
    }
}

/*
 * Runs a live, timed quiz contest. Before start it shows the next scheduled time, a flip-style
 * countdown and a ticket button earned by watching a rewarded ad. At zero, ticket holders download
 * the question file from Firebase Storage and follow a shared activeQuestionIndex in the Realtime
 * Database. Each question opens an 11-second timer; a click increments the chosen answer's counter
 * by transaction, and the counters are read back and drawn as proportional bars. A wrong or
 * missing answer, or leaving the screen, eliminates the player, who may still watch but cannot
 * answer.
 */
package co.raldevex.qiblacompassarabic;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.model.Question;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.ArcAngleAnimation;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.IntersThread;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.NotificationChannelManager;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;
import co.raldevex.qiblacompassarabic.tool.RoundedCornersTransformation;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;
import co.raldevex.qiblacompassarabic.view.ArcView;
import co.raldevex.qiblacompassarabic.view.CircleView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The settingsInfo, permissionsInfo and commonFunctions fields, the typefaces, mFirebaseAnalytics,
 * hasNetworkConnection and the banner factory methods are not declared here and come from the
 * superclass chain. currentQuizState, shownQuestionIndex and chosenAnswerIndex are the shared
 * state that links the timer, the database listeners and the click handler.
 */
public class QuizActivity extends BaseActivity {

    /**
     * Subfolder under <files dir>/iQibla where downloaded question files are stored. The leading
     * slash lets it be appended directly to that path string.
     */
    private static final String QUESTION_FOLDER_NAME = "/.Questions";

    /**
     * Shared prefix: it is the root node of every Realtime Database path used here
     * (yarisma/<lang>/...) and the start of each question file name, e.g. yarisma_12_tr.txt for
     * contest id 12.
     */
    private final String QUIZ_DB_BASE_NAME = "yarisma";
    /**
     * Total time in milliseconds for revealing a question word by word. The per-word delay is this
     * value divided by the word count, so 8 words appear 150 ms apart.
     */
    private final long QUESTION_LABEL_ANIMATION_DURATION = 1200;
    /**
     * Offset of the zone the contest schedule is written in, UTC+3: 3 × 3600 × 1000 = 10,800,000
     * ms, which fits in an int.
     */
    private final int CONTEST_TIME_ZONE_OFFSET = (3 * 3600) * 1000;
    /**
     * Minutes before the contest start at which the local reminder notification fires.
     */
    private final int LOCAL_REMINDER_TIME_IN_MINUTE = 8;

    /**
     * Player state during a running contest. The field holding it stays null until the first
     * question opens, and several methods treat null as "contest not started". ACTIVE_ON_QUESTION
     * accepts one click. WAITING_NEXT_QUESTION follows the shown results. DEACTIVE and
     * DEACTIVE_ON_QUESTION are the eliminated counterparts, the latter while a question is open.
     */
    private enum QuizState {
        ACTIVE_ON_QUESTION(0), WAITING_NEXT_QUESTION(1), DEACTIVE_ON_QUESTION(2), DEACTIVE(3);
        int number;

        QuizState(int number) {
            this.number = number;
        }
    }

    private ActivityAnimator activityAnimator;

    private Context context;

    private Resources resources;

    private LinearLayout lyt_warning_container, lyt_initial_header_empty_column, lyt_transparent_background, lyt_ticket_area;
    private FrameLayout lyt_main_container, lyt_timer_area, lyt_timer_background, lyt_question_area, lyt_back_button_shifter, lyt_starting_countdown_area, lyt_initial_area;
    /**
     * Index-aligned arrays of four: entry i of each belongs to answer button i.
     */
    private FrameLayout[] lyt_answer_result_backgrounds, lyt_answer_containers;
    /**
     * Countdown parts in the order day, hour, minute, second, matching the indices of
     * timeDownCounts and the other per-part arrays.
     */
    private LinearLayout[] lyt_countdown_moving_part;
    private FrameLayout lyt_announcement_background;
    private TextView txt_timer_text, txt_question, txt_warning, txt_timer_end, txt_day, txt_hour, txt_minute, txt_second, txt_announcement, txt_number_title, txt_initial_header, txt_initial_time_header, txt_ticket_state, txt_number_1, txt_number_2, txt_number_3;
    private TextView[] txt_answers, txt_answer_counts, txt_countdown_number, txt_countdown_number_backside;
    private ImageView img_initial_header;
    private ImageButton btn_back;
    private ImageButton[] btn_answers;
    private CircleView timerCircleView;
    private ArcView timerArcView;
    private ProgressBar progress_bar;

    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    private IntersThread intersThread;

    /**
     * Loaded in setTicketStateText. It stays null when loading fails or a ticket is already held,
     * and in that case clicks on the ticket area do nothing.
     */
    private RewardedInterstitialAd googleRewardedIntersAd;

    /**
     * Sweeps the timer border through 360 degrees in 11 seconds. It is created in onStart after
     * layout, so startTimer depends on onStart having run first.
     */
    private ArcAngleAnimation arcAnimation;
    private CountDownTimer timer;
    /**
     * Original y of the timer-end label, captured once so that startTimer can undo the upward
     * translation that onFinish applies.
     */
    private float timerEndTextYLocation;
    /**
     * Number of answers of the shown question. It sizes the result array and bounds the
     * result-background loop.
     */
    private int answerCount;

    private FirebaseDatabase firebaseDatabase;

    /**
     * Parsed questions in file order. The list index is the value that activeQuestionIndex in the
     * database refers to.
     */
    private List<Question> questionList;

    /**
     * Per countdown part: a flip animator on the moving part, plus fade-out and fade-in animations
     * on its front number, chained together in setAnimationListeners.
     */
    private Animator[] flipAnimation = new Animator[4];
    private AlphaAnimation[] alphaHideAnimation = new AlphaAnimation[4], alphaShowAnimation = new AlphaAnimation[4];
    private AlphaAnimation warningTextShowAnimation, warningTextHideAnimation;
    /**
     * answeringIsActive gates clicks within ACTIVE_ON_QUESTION. activityIsPaused records leaving
     * the screen mid-contest. openNextQuestion marks a new index that arrived while a question was
     * open. hideWarningAreaAfterShowed makes the banner fade out by itself. isActivityRunning
     * blocks database updates while the screen is paused.
     */
    private boolean answeringIsActive, activityIsPaused, currentQuizShowInTurkish, openNextQuestion, hideWarningAreaAfterShowed, isActivityRunning;
    private float answerWidth, answerHeight;
    /**
     * nextQuestionIndex holds the index deferred by openNextQuestion. timeDownIndex serves only as
     * the loop variable of the countdown setup in onCreate.
     */
    private int nextQuestionIndex, timeDownIndex;
    /**
     * Remaining days, hours, minutes and seconds to the contest. timerHandlerUpdater decrements
     * them once per second, and the fade listeners read them to print the digits.
     */
    private int[] timeDownCounts = new int[4];
    /**
     * -1 means no question shown yet or no answer chosen. questionWordListIndex is the next word
     * to append while a question is being revealed.
     */
    private int shownQuestionIndex = -1, chosenAnswerIndex = -1, questionWordListIndex;
    /**
     * timerHandler drives the pre-contest countdown and questionLabelHandler the word-by-word
     * reveal. Both have their callbacks removed in onDestroy.
     */
    private Handler timerHandler, questionLabelHandler;
    private Runnable timerHandlerUpdater, questionLabelHandlerUpdater;
    /**
     * Per-tick flags for which countdown parts flip. Seconds flip on every tick; higher parts flip
     * only when a borrow changes them.
     */
    private boolean[] animateCountDownObject = new boolean[4];

    private MediaPlayer mediaPlayerGong, mediaPlayerTick, mediaPlayerClick, mediaPlayerDeactive;

    /**
     * Contest start converted to device time for display. createLocalReminderNotif needs it and
     * does nothing while it is null.
     */
    private Date contestTimeWithTimeZone;
    /**
     * Message table indexed by showWarningText: 0 question-number prefix, 1 wrong answer, 2 no
     * answer, 3 completed, 4 collecting results, 5 connecting, 6 contest ended. The same index
     * also picks the banner colour and whether the banner hides itself.
     */
    private String[] warningTextArr,
            warningTextArr_tr = {". Soru", "Maalesef, yanlış cevap verdiniz ..",
                    "Cevap veremediniz ..",
                    "Tebrikler, yarışmayı başarıyla\ntamamladınız ..",
                    "Sonuçlar Toplanıyor ..", "Bağlantı kuruluyor ..",
                    "Yarışma sona ermiştir .."},
            warningTextArr_en = {"Question ", "Sorry, wrong answer ..", "Unfortunately, you lost! ..",
                    "Congratulations, you've successfully\ncompleted the contest ..", "Collecting Results ..",
                    "Connecting ..", "Quiz contest has ended .."};
    /**
     * currentContestId is the raw schedule string in yyyyMMdd_HHmm form. It serves as the contest
     * number in the winner mail and as the value stored under the winners node.
     */
    private String timePrefix, timePostfix, currentTimeZoneText, currentContestId;
    /**
     * Language node used in database paths: tr or eng.
     */
    private String quizShowLangTag;
    private QuizState currentQuizState;

    private List<String> questionWordList = new ArrayList<>();

    /**
     * Reward type read from the database: 0 means remove ads, 1 means winner mail. Any other
     * value, including the -1 default when nothing was read, just leaves the page.
     */
    private int winnerRewardId = -1;

    /**
     * isThereAnyWaitingContest enables the ticket button only while a future contest exists.
     * isFirstRun makes onStart do its layout measuring only once.
     */
    private boolean isThereAnyWaitingContest, isFirstRun = true;

    /**
     * Builds the screen in a fixed order: views and sounds, the question timer, the answer click
     * handler, theme, ads, warning animations, language texts, then the countdown.
     * findRemaingTimeToQuizShow must run before the countdown loop because it fills
     * timeDownCounts, which the loop prints. setAnimationListeners must run after the loop because
     * it attaches to the animations the loop creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        createQuizShowOpenedFirebaseEvent();

        // The application context is used for resources, file paths and the network check;
        // dialogs, sounds and ad views get the activity itself.
        context = getApplicationContext();
        resources = getResources();

        settingsInfo = SettingsInfo.getInstance(this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(this);
        intersThread = IntersThread.getInstance(this);

        lyt_main_container = (FrameLayout) findViewById(R.id.quiz_lyt_main_container);
        lyt_timer_area = (FrameLayout) findViewById(R.id.quiz_lyt_timer_area);
        lyt_timer_background = (FrameLayout) findViewById(R.id.quiz_lyt_timer_background);
        lyt_warning_container = (LinearLayout) findViewById(R.id.quiz_lyt_warning_container);
        lyt_answer_result_backgrounds = new FrameLayout[4];
        lyt_answer_result_backgrounds[0] = (FrameLayout) findViewById(R.id.quiz_lyt_answer_result_background1);
        lyt_answer_result_backgrounds[1] = (FrameLayout) findViewById(R.id.quiz_lyt_answer_result_background2);
        lyt_answer_result_backgrounds[2] = (FrameLayout) findViewById(R.id.quiz_lyt_answer_result_background3);
        lyt_answer_result_backgrounds[3] = (FrameLayout) findViewById(R.id.quiz_lyt_answer_result_background4);
        lyt_answer_containers = new FrameLayout[4];
        lyt_answer_containers[0] = (FrameLayout) findViewById(R.id.quiz_lyt_answer_container1);
        lyt_answer_containers[1] = (FrameLayout) findViewById(R.id.quiz_lyt_answer_container2);
        lyt_answer_containers[2] = (FrameLayout) findViewById(R.id.quiz_lyt_answer_container3);
        lyt_answer_containers[3] = (FrameLayout) findViewById(R.id.quiz_lyt_answer_container4);
        lyt_countdown_moving_part = new LinearLayout[4];
        lyt_countdown_moving_part[0] = (LinearLayout) findViewById(R.id.quiz_lyt_countdown_moving_part_day);
        lyt_countdown_moving_part[1] = (LinearLayout) findViewById(R.id.quiz_lyt_countdown_moving_part_hour);
        lyt_countdown_moving_part[2] = (LinearLayout) findViewById(R.id.quiz_lyt_countdown_moving_part_minute);
        lyt_countdown_moving_part[3] = (LinearLayout) findViewById(R.id.quiz_lyt_countdown_moving_part_second);
        lyt_initial_area = (FrameLayout) findViewById(R.id.quiz_lyt_initial_area);
        lyt_question_area = (FrameLayout) findViewById(R.id.quiz_lyt_question_area);
        lyt_back_button_shifter = (FrameLayout) findViewById(R.id.quiz_lyt_back_button_shifter);
        lyt_ticket_area = (LinearLayout) findViewById(R.id.quiz_lyt_ticket_area);
        lyt_starting_countdown_area = (FrameLayout) findViewById(R.id.quiz_lyt_starting_countdown_area);
        lyt_initial_header_empty_column = (LinearLayout) findViewById(R.id.quiz_lyt_initial_header_empty_column);
        lyt_announcement_background = (FrameLayout) findViewById(R.id.quiz_lyt_announcement_background);
        lyt_transparent_background = (LinearLayout) findViewById(R.id.quiz_lyt_transparent_background);
        txt_question = (TextView) findViewById(R.id.quiz_txt_question);
        txt_answers = new TextView[4];
        txt_answers[0] = (TextView) findViewById(R.id.quiz_txt_answer1);
        txt_answers[1] = (TextView) findViewById(R.id.quiz_txt_answer2);
        txt_answers[2] = (TextView) findViewById(R.id.quiz_txt_answer3);
        txt_answers[3] = (TextView) findViewById(R.id.quiz_txt_answer4);
        txt_timer_text = (TextView) findViewById(R.id.quiz_txt_timer_text);
        txt_timer_end = (TextView) findViewById(R.id.quiz_txt_timer_end);
        txt_warning = (TextView) findViewById(R.id.quiz_txt_warning);
        txt_answer_counts = new TextView[4];
        txt_answer_counts[0] = (TextView) findViewById(R.id.quiz_txt_answer_count1);
        txt_answer_counts[1] = (TextView) findViewById(R.id.quiz_txt_answer_count2);
        txt_answer_counts[2] = (TextView) findViewById(R.id.quiz_txt_answer_count3);
        txt_answer_counts[3] = (TextView) findViewById(R.id.quiz_txt_answer_count4);
        txt_countdown_number = new TextView[4];
        txt_countdown_number[0] = (TextView) findViewById(R.id.quiz_txt_countdown_number_day);
        txt_countdown_number[1] = (TextView) findViewById(R.id.quiz_txt_countdown_number_hour);
        txt_countdown_number[2] = (TextView) findViewById(R.id.quiz_txt_countdown_number_minute);
        txt_countdown_number[3] = (TextView) findViewById(R.id.quiz_txt_countdown_number_second);
        txt_countdown_number_backside = new TextView[4];
        txt_countdown_number_backside[0] = (TextView) findViewById(R.id.quiz_txt_countdown_number_backside_day);
        txt_countdown_number_backside[1] = (TextView) findViewById(R.id.quiz_txt_countdown_number_backside_hour);
        txt_countdown_number_backside[2] = (TextView) findViewById(R.id.quiz_txt_countdown_number_backside_minute);
        txt_countdown_number_backside[3] = (TextView) findViewById(R.id.quiz_txt_countdown_number_backside_second);
        txt_day = (TextView) findViewById(R.id.quiz_txt_day);
        txt_hour = (TextView) findViewById(R.id.quiz_txt_hour);
        txt_minute = (TextView) findViewById(R.id.quiz_txt_minute);
        txt_second = (TextView) findViewById(R.id.quiz_txt_second);
        txt_ticket_state = (TextView) findViewById(R.id.quiz_txt_ticket_state);
        txt_announcement = (TextView) findViewById(R.id.quiz_txt_announcement);
        txt_initial_header = (TextView) findViewById(R.id.quiz_txt_initial_header);
        txt_initial_time_header = (TextView) findViewById(R.id.quiz_txt_initial_time_header);
        txt_number_1 = (TextView) findViewById(R.id.quiz_txt_number_1);
        txt_number_2 = (TextView) findViewById(R.id.quiz_txt_number_2);
        txt_number_3 = (TextView) findViewById(R.id.quiz_txt_number_3);
        txt_number_title = (TextView) findViewById(R.id.quiz_txt_number_title);
        img_initial_header = (ImageView) findViewById(R.id.quiz_img_initial_header);
        btn_answers = new ImageButton[4];
        btn_answers[0] = (ImageButton) findViewById(R.id.quiz_btn_answer1);
        btn_answers[1] = (ImageButton) findViewById(R.id.quiz_btn_answer2);
        btn_answers[2] = (ImageButton) findViewById(R.id.quiz_btn_answer3);
        btn_answers[3] = (ImageButton) findViewById(R.id.quiz_btn_answer4);
        progress_bar = (ProgressBar) findViewById(R.id.quiz_progress_bar);

        // Answers and their counts stay hidden until showQuestion fills them, so the countdown
        // screen shows no empty answer slots.
        for(int index=0; index<txt_answers.length; index++) {
            lyt_answer_containers[index].setVisibility(View.INVISIBLE);
            txt_answer_counts[index].setVisibility(View.INVISIBLE);
        }

        // Set font faces
        txt_initial_header.setTypeface(scienceFairFont);
        txt_initial_time_header.setTypeface(alvenirFont);
        txt_day.setTypeface(depressionistFont);
        txt_hour.setTypeface(depressionistFont);
        txt_minute.setTypeface(depressionistFont);
        txt_second.setTypeface(depressionistFont);
        txt_ticket_state.setTypeface(depressionistFont);
        txt_number_1.setTypeface(alvenirFont);
        txt_number_2.setTypeface(alvenirFont);
        txt_number_3.setTypeface(alvenirFont);
        txt_number_title.setTypeface(scienceFairFont);

        for(int index=0; index<4; index++) {
            txt_countdown_number[index].setTypeface(depressionistFont);
            txt_countdown_number_backside[index].setTypeface(depressionistFont);
        }

        // Four preloaded clips: a gong on the last timer second, a tick for the seconds before it,
        // a click on answering, and a buzz on clicks after elimination.
        mediaPlayerGong = MediaPlayer.create(this, R.raw.gong_sfx);
        mediaPlayerTick = MediaPlayer.create(this, R.raw.tick_sfx);
        mediaPlayerClick = MediaPlayer.create(this, R.raw.click);
        mediaPlayerDeactive = MediaPlayer.create(this, R.raw.apartment_buzz_sfx);

        btn_back = (ImageButton) findViewById(R.id.quiz_btn_back);
        // The on-screen back button goes through onBackPressed, so it gets the same exit
        // transition as the system back key.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Language indices 1 and 3 run the Turkish contest; every other index runs the English
        // one. This choice decides the texts, the database node, the schedule and the ticket id.
        int currentLangIndex = settingsInfo.getSelectedLanguageIndex();

        if(currentLangIndex == 1 || currentLangIndex == 3) {
            currentQuizShowInTurkish = true;
        }
        else {
            currentQuizShowInTurkish = false;
        }

        // Question timer: 11 s in total with 1 s ticks, so the label counts down from about 10
        // while the arc and colour animations of startTimer run alongside. When it finishes it
        // closes answering and starts reading the results.
        timer = new CountDownTimer(11000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; for example, 6500 ms shows 6.
                txt_timer_text.setText("" + millisUntilFinished / 1000);

                // The final second plays the gong; ticks with 1 to 4 seconds left play the tick
                // sound.
                if(millisUntilFinished <= 1000) {
                    mediaPlayerGong.start();
                }
                else if(millisUntilFinished <= 4000) {
                    mediaPlayerTick.start();
                }

                // When a tick reports 10000 ms left, the question-number banner is removed.
                if(millisUntilFinished == 10000) {
                    // hide warning area
                    hideWarningText();
                }
            }

            @Override
            public void onFinish() {
                // Blocks further clicks. The timer is dimmed to 0.25 alpha and shrinks to nothing;
                // the end label then scales in and, 1.7 s later, rises by the timer's measured
                // height.
                answeringIsActive = false;
                lyt_timer_area.setAlpha(0.25f);

                lyt_timer_area.animate().scaleX(0).scaleY(0).setDuration(400).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        txt_timer_end.setVisibility(View.VISIBLE);
                        Animation animation1 = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
                        animation1.setDuration(600);
                        txt_timer_end.startAnimation(animation1);

                        txt_timer_end.animate().translationY(-1 * lyt_timer_area.getMeasuredHeight()).setStartDelay(1700).setDuration(800).start();
                    }
                }).start();

                // A chosen answer shrinks horizontally and grows back with neutral backgrounds, so
                // its orange highlight is gone before the result colours arrive.
                if(chosenAnswerIndex != -1) {
                    final FrameLayout answerParent = lyt_answer_containers[chosenAnswerIndex];

                    answerParent.animate().scaleX(0.01f).setDuration(800).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // after shrinking the chosen answer, reset backgrounds and restore it while waiting for results

                            showProgressBar();
                            resetAnswerBackgrounds();

                            // Clears this listener first. The view's animator keeps its listener,
                            // so without this the grow-back would end by calling this same handler
                            // again.
                            answerParent.animate().setListener(null);
                            answerParent.animate().scaleX(1f).setDuration(800).start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }
                else {
                    // No click while still active on the question means time ran out, so the
                    // player is eliminated with message 2.
                    if(currentQuizState == QuizState.ACTIVE_ON_QUESTION) {
                        // Time end
                        deactiveQuizShow(2);
                    }
                }

                // Message 4 does not hide itself; it stays up until readResults starts the hide
                // animation.
                showWarningText(4);

                // Read and check results
                // Wait before results arrived
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        readResults();
                    }
                }, 1000);
            }
        };

        // One listener is shared by all four buttons, and the view id maps to the answer index. In
        // the eliminated states a click only buzzes, and while waiting it is ignored. The first
        // accepted click clears answeringIsActive, so each question takes at most one answer.
        View.OnClickListener answerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentQuizState == QuizState.DEACTIVE || currentQuizState == QuizState.DEACTIVE_ON_QUESTION) {
                    mediaPlayerDeactive.start();
                    return;
                }

                if(currentQuizState == QuizState.WAITING_NEXT_QUESTION) {
                    return;
                }

                if(currentQuizState == QuizState.ACTIVE_ON_QUESTION && answeringIsActive) {

                    if(v.getId() == R.id.quiz_btn_answer1) {
                        chosenAnswerIndex = 0;
                    }
                    else if(v.getId() == R.id.quiz_btn_answer2) {
                        chosenAnswerIndex = 1;
                    }
                    else if(v.getId() == R.id.quiz_btn_answer3) {
                        chosenAnswerIndex = 2;
                    }
                    else if(v.getId() == R.id.quiz_btn_answer4) {
                        chosenAnswerIndex = 3;
                    }

                    if(chosenAnswerIndex != -1) {
                        // Disable all choices
                        answeringIsActive = false;
                        mediaPlayerClick.start();

                        // The orange background marks the pending choice until the timer ends and
                        // resetAnswerBackgrounds clears it.
                        btn_answers[chosenAnswerIndex].setBackgroundResource(R.drawable.quiz_show_answer_background_orange);

                        // Counts the vote in the database right away; results are only read after
                        // the timer ends.
                        sendAnswer();
                    }
                }
            }
        };

        btn_answers[0].setOnClickListener(answerClickListener);
        btn_answers[1].setOnClickListener(answerClickListener);
        btn_answers[2].setOnClickListener(answerClickListener);
        btn_answers[3].setOnClickListener(answerClickListener);

        configureThemeChanges();

        // Firebase configuration
        firebaseDatabase = FirebaseDatabase.getInstance();

        // Banner ad
        createAdView();

        // Sets the back button's spoken label for the chosen language.
        prepareTalkBack();

        // Banner fade-in. When hideWarningAreaAfterShowed is set, the end of this animation starts
        // the fade-out, which waits 900 ms and then takes 400 ms, so a self-hiding message stays
        // fully visible for about 0.9 s.
        warningTextShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        warningTextShowAnimation.setStartOffset(100);
        warningTextShowAnimation.setDuration(500);
        warningTextShowAnimation.setFillAfter(true);
        warningTextShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(hideWarningAreaAfterShowed) {
                    startWarningAreaHideAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // When the fade-out ends, the container is set INVISIBLE; showWarningText sets it VISIBLE
        // again before the next message.
        warningTextHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        warningTextHideAnimation.setStartOffset(900);
        warningTextHideAnimation.setDuration(400);
        warningTextHideAnimation.setFillAfter(true);
        warningTextHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideWarningText();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Must run before the language block below, which appends currentTimeZoneText to the time
        // postfix.
        findTimeZoneText();

        String announcementText;

        // Sets the message table, the database language tag and the fixed labels. The time line
        // shows placeholders until printContestTime replaces them with the scheduled time.
        if(currentQuizShowInTurkish) {
            warningTextArr = warningTextArr_tr;
            quizShowLangTag = "tr";
            timePrefix = "SIRADAKİ YARIŞMA";
            timePostfix = "GMT" + currentTimeZoneText;

            txt_initial_header.setText("DİNİ BİLGİ YARIŞMASI");
            txt_initial_time_header.setText(timePrefix
                    + "\n--.--.--"
                    + "\n--:--");
            txt_day.setText("GÜN");
            txt_hour.setText("SAAT");
            txt_minute.setText("DAKİKA");
            txt_second.setText("SANİYE");
            txt_number_title.setText("YARIŞMA\nBAŞLIYOR");

            announcementText = "☞ Yarışmalar canlı, tüm katılmak isteyen kullanıcılarımızın eş zamanlı olarak katılmasıyla gerçekleştirilecektir.\n\n" +
                    "☞ Yarışmaya katılmak için yarışmanın başlangıç vaktinde, geri sayım sayacı sıfırlandığında bu sayfada olmanız yeterlidir, sayaç sıfırlanınca otomatik olarak yarışma sayfası açılacaktır.\n\n" +

                    "☞ Bir sonraki yarışma tarihini bu sayfamızdan veya yapacağımız bildirimli duyurularla öğrenebilirsiniz.\n\n" +

                    "☞ Yarışma esnasında daha iyi bir yarışma performansı için sesler açık olarak katılmayı tercih edebilirsiniz. Bluetooth kulaklık kullandığınız takdirde bağlantınızın kalitesine bağlı olarak seslerde gecikme yaşanabileceği için, kulaklıksız ya da bluetooth olmayan bir kulaklıkla yarışmanızı tavsiye ederiz.\n\n" +

                    "☞ İlerleyen zamanlarda yarışma kazananlarımıza sürpriz ufak hediyelerimiz de olacak.\n(Reklamsız kullanım hakları, Dini Kitaplar vb.) \n\n" +

                    "☞ Katılımcıların her soruya tek cevap hakkı bulunduğundan, sadece bir kere işaretleme şansınız olacaktır.\n\n" +

                    "☞ Yardımcı araç kullanımını engellemek adına, yarışma başladıktan sonra; yarışma sayfasını terkeden, uygulamadan çıkış yapan kullanıcılarımız elenmiş olacaklardır.\n\n" +

                    "☞ Yarışmaya katılabilmek için, katılım hakkınızı yarışma başlamadan önce 'KATILIM HAKKI' yazan tuşu kullanarak almanız gerekmektedir. Katılabilmek için tek şart tuşa basmanızla ekrana gelecek olan reklamı izlemektir. Katılım hakkını elde ettiğinizde bu tuş size yeşil renkte görünecektir.\n\n" +

                    "☞ Yarışmanın gerçekleştirilmesi planlanan tarihi yukarıdaki panodan görebilirsiniz. Bu tarih sadece planlanan tarihtir. Duyurulardan ve güncellemelerden haberdar olabilmek için lütfen bildirimlerinizi açık tutun.\n\n";
        }
        else {
            warningTextArr = warningTextArr_en;
            quizShowLangTag = "eng";
            timePrefix = "NEXT QUIZ";
            timePostfix = "GMT" + currentTimeZoneText;

            txt_initial_header.setText("ISLAMIC QUIZ SHOW");
            txt_initial_time_header.setText(timePrefix
                    + "\n--.--.--"
                    + "\n--:--");
            txt_day.setText("DAY");
            txt_hour.setText("HOUR");
            txt_minute.setText("MINUTE");
            txt_second.setText("SECOND");
            txt_number_title.setText("QUIZ\nSTARTING");

            announcementText = "☞ Contests will be performed as 'live' by the attendance of all competitors at the same time.\n\n" +
                    "☞ To attend quizes, a contestant should be inside this page at the time announced for the competition. When the countdown reaches to zero, quiz page will automatically be opened.☞ The date for the next competition will be announced both inside this page and also with notifications.\n\n" +

                    "☞ For a better contest experience, you can prefer competing while sound is enabled in your device. If you use bluetooth earpohones, since quality of your bluetooth connection will be important, you may receive sounds with a delay. Therefore, we can recommend you to compete with earphones which are not bluetooth or without earphones.\n\n" +

                    "☞ There will be some minor gifts for the winners in next contests.\n(Removal of ads, religious books and materials etc.) \n\n" +

                    "☞ Competitors will have only one right to answer the questions. Thus, you can not change your answer after clicking it.\n\n" +

                    "☞ If you send the app to the background during the contest, you will be eliminated since we want to prevent using auxilliary tools to cheat.\n\n" +

                    "☞ Competitiors need to get a ticket before attending to the contest by clicking on 'GET THE TICKET' button. Wathcing the ad completely will be enough for earning the ticket. If you successfully get the ticket, this button will be colored as 'green'.\n\n" +

                    "☞ The date announced in the board is only a planned date. Please check this page periodically by time to learn if it is still supposed to be performed at the same date or follow our notifications which will send to your phone (please, enable notifications for receiving them.)\n\n" +

                    "☞ The contest will be in English language.\n\n";
        }

        // The rules text is fixed per language and shown on the countdown screen.
        txt_announcement.setText(announcementText);

        // Fills timeDownCounts and, if a contest lies ahead, starts the per-second countdown. The
        // loop below relies on those counts.
        findRemaingTimeToQuizShow();

        // Screen density scales the camera distance for the 3D flip, because setCameraDistance
        // takes pixels.
        final float scale = context.getResources().getDisplayMetrics().density;

        // For each part, the front shows the current value and the back shows the next lower one,
        // which the flip reveals. For example, 07 seconds shows 06 behind it, and a zero part
        // shows 00 behind it.
        for(timeDownIndex=0; timeDownIndex<4; timeDownIndex++) {
            txt_countdown_number[timeDownIndex].setText(getCountDownText(timeDownCounts[timeDownIndex]));

            if(timeDownCounts[timeDownIndex]-1 >= 0) {
                txt_countdown_number_backside[timeDownIndex].setText(getCountDownText(timeDownCounts[timeDownIndex]-1));
            }
            else {
                txt_countdown_number_backside[timeDownIndex].setText("00");
            }

            // The flip animator comes from the flip_on_x_axis resource and turns the moving part
            // around its x axis.
            flipAnimation[timeDownIndex] = AnimatorInflater.loadAnimator(this, R.anim.flip_on_x_axis);
            flipAnimation[timeDownIndex].setTarget(lyt_countdown_moving_part[timeDownIndex]);

            alphaHideAnimation[timeDownIndex] = new AlphaAnimation(1.0f, 0.0f);
            alphaHideAnimation[timeDownIndex].setDuration(450);
            alphaHideAnimation[timeDownIndex].setFillAfter(true);

            alphaShowAnimation[timeDownIndex] = new AlphaAnimation(0.0f, 1.0f);
            alphaShowAnimation[timeDownIndex].setDuration(450);
            alphaShowAnimation[timeDownIndex].setFillAfter(true);

            lyt_countdown_moving_part[timeDownIndex].setCameraDistance(8000 * scale);
        }

        // Set all animation listeners
        setAnimationListeners();

        // Sets the ticket label and, if no ticket is held, starts loading the rewarded ad that the
        // click handler below needs.
        setTicketStateText();
        // A ticket can be taken only when a contest is pending, its id is non-zero, the ticket is
        // not already held and the ad has loaded; otherwise the click does nothing beyond logging
        // the request event.
        lyt_ticket_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isThereAnyWaitingContest) {
                    createTicketRequestFirebaseEvent();

                    final int nextQuizShowId = getNextQuizShowId();

                    if(nextQuizShowId != 0 && getLastJoinedQuizShowId() != nextQuizShowId && googleRewardedIntersAd != null) {
                        // The reward callback stores the contest id as the ticket, turns the
                        // button green and schedules a reminder eight minutes before the start.
                        googleRewardedIntersAd.show(QuizActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem reward) {
                                // Handle the reward.
                                setLastJoinedQuizShowId(nextQuizShowId);
                                setTicketStateText();

                                // Set reminder for next quiz show
                                createLocalReminderNotif();
                                createTicketEarnedFirebaseEvent();
                            }
                        });

                        // The callback is attached right after show(). Dismissing the ad refreshes
                        // the label, and when no reward was earned that refresh also loads a new
                        // ad.
                        googleRewardedIntersAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                log("Rewarded Ad dismissed..");
                                setTicketStateText();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * On the first start, a background thread waits 250 ms and then measures views on the UI
     * thread; the timer drawing and text fitting need sizes that exist only after layout. Later
     * starts rebuild the countdown parts from the clock, so time spent stopped is caught up.
     */
    @Override
    protected void onStart() {
        super.onStart();
        log("onStart");

        if(isFirstRun) {
            new Thread() {
                public void run() {
                    try {
                        sleep(250);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int containerWidth = lyt_timer_background.getMeasuredWidth();
                                int containerHeight = lyt_timer_background.getMeasuredHeight();

                                timerEndTextYLocation = txt_timer_end.getY();

                                // The timer disc is centred in its container with a radius of 9/20
                                // of the height, a 90% diameter; a 200 px high container gives
                                // radius 90.
                                timerCircleView = new CircleView(QuizActivity.this);
                                timerCircleView.setMeasurements(containerWidth / 2, containerHeight / 2, (9 * containerHeight) / 20);
                                timerCircleView.setColor(resources.getColor(R.color.quiz_timer_background_green));
                                lyt_timer_background.addView(timerCircleView);

                                timerArcView = new ArcView(QuizActivity.this);
                                // The square that bounds the border arc is 88% of the height and
                                // centred. For a height of 200 it is 176 px wide and inset 12 px
                                // from the top.
                                float arcSquareWidth = (88 * containerHeight) / 100;
                                timerArcView.setMeasurements((containerWidth - arcSquareWidth) / 2f, (containerHeight - arcSquareWidth) / 2f, arcSquareWidth);
                                timerArcView.setColor(resources.getColor(R.color.quiz_timer_border));
                                lyt_timer_background.addView(timerArcView);

                                // The arc runs for 11 s, the same length as the CountDownTimer, so
                                // the sweep ends together with the timer.
                                arcAnimation = new ArcAngleAnimation(timerArcView, 360);
                                arcAnimation.setDuration(11000);

                                // The width and height of one answer button are the full size of a
                                // 100% result bar in startAnswerAnimations.
                                answerWidth = btn_answers[0].getMeasuredWidth();
                                answerHeight = btn_answers[0].getMeasuredHeight();

                                // Finds the largest size that fits "00" into 90% of the seconds
                                // label and applies it to all eight countdown labels, so every
                                // part uses the same size.
                                float countDownTxtSize = commonFunctions.findTextSizeByDimensions("00", (9 * txt_countdown_number[3].getMeasuredWidth()) / 10, (9 * txt_countdown_number[3].getMeasuredHeight()) / 10);

                                log("Current Size: " + txt_countdown_number[3].getTextSize());
                                txt_countdown_number[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTxtSize);
                                txt_countdown_number[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTxtSize);
                                txt_countdown_number[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTxtSize);
                                txt_countdown_number[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTxtSize);

                                txt_countdown_number_backside[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTxtSize);
                                txt_countdown_number_backside[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTxtSize);
                                txt_countdown_number_backside[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTxtSize);
                                txt_countdown_number_backside[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, countDownTxtSize);
                                log("Arranged Size: " + txt_countdown_number[3].getTextSize());

                                log("H Current Size: " + txt_initial_header.getTextSize());

                                // The header text fits into 82% of its box; the time header below
                                // it uses 91% of that size.
                                float initHeaderTxtSize = commonFunctions.findTextSizeByDimensions(txt_initial_header.getText() + "", (82 * txt_initial_header.getMeasuredWidth()) / 100, (82 * txt_initial_header.getMeasuredHeight()) / 100);
                                txt_initial_header.setTextSize(TypedValue.COMPLEX_UNIT_PX, initHeaderTxtSize);
                                txt_initial_time_header.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.91f * initHeaderTxtSize);

                                log("H Current Size: " + txt_initial_header.getTextSize());

                                // The ticket label fits into 65% of its box.
                                float txtStateSize = commonFunctions.findTextSizeByDimensions(txt_ticket_state.getText() + "", (65 * txt_ticket_state.getMeasuredWidth()) / 100, (65 * txt_ticket_state.getMeasuredHeight()) / 100);
                                txt_ticket_state.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtStateSize);
                            }
                        });
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            // Cleared right after starting the thread, so later onStart calls take the else
            // branch.
            isFirstRun = false;
        }
        else {
            // A zero or negative remaining time gives all-zero parts here.
            calculateDateParts(calculateContestRemainingTime(getNextQuizShowTime()));
        }
    }

    /**
     * Marks the screen as running so the question listener reacts again, and tells IntersThread
     * the quiz page is open. A pause during a contest is not undone: returning shows the
     * elimination dialog, which leaves the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActivityRunning = true;
        intersThread.enableQuizShowPageOpened();

        if(activityIsPaused) {
            showBeEliminatedMessage();
        }
    }

    /**
     * Acts only once a contest has started, i.e. when the state is non-null. Leaving mid-contest
     * sets activityIsPaused unless the player is already eliminated, and moves the player into the
     * matching eliminated state. During an open question the choice is also cleared, so the
     * last-question win check cannot match.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActivityRunning = false;

        if(currentQuizState != null) {
            if(currentQuizState != QuizState.DEACTIVE && currentQuizState != QuizState.DEACTIVE_ON_QUESTION) {
                activityIsPaused = true;
            }

            if(currentQuizState == QuizState.ACTIVE_ON_QUESTION) {
                currentQuizState = QuizState.DEACTIVE_ON_QUESTION;
                chosenAnswerIndex = -1;
            }
            else {
                currentQuizState = QuizState.DEACTIVE;
            }
        }
    }

    /**
     * Stops the question timer and the looping sounds. Once a contest has started, the ticket is
     * erased here as well, so it cannot be used again.
     */
    @Override
    protected void onStop() {
        super.onStop();

        timer.cancel();

        try {
            if(mediaPlayerGong.isPlaying()) {
                mediaPlayerGong.pause();
            }

            if(mediaPlayerTick.isPlaying()) {
                mediaPlayerTick.pause();
            }

            if(mediaPlayerDeactive.isPlaying()) {
                mediaPlayerDeactive.pause();
            }
        }
        catch(Exception e) {}

        if(currentQuizState != null) {
            eraseTicket();
        }
    }

    /**
     * Removes pending countdown and word-reveal runnables, releases the four media players and
     * destroys the banner ads.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(timerHandler != null) {
            timerHandler.removeCallbacks(timerHandlerUpdater);
        }

        if(questionLabelHandler != null) {
            questionLabelHandler.removeCallbacks(questionLabelHandlerUpdater);
        }

        try {
            mediaPlayerGong.release();
            mediaPlayerTick.release();
            mediaPlayerClick.release();
            mediaPlayerDeactive.release();
        }
        catch(Exception e) {}

        destroyBannerAd();
    }

    /**
     * Finishes as usual, then plays the exit transition. Dialogs, failure paths and the reward
     * flow all leave the screen through this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activityAnimator.PullLeftPushRight(this);
    }

    @Override
    public void onRemoveAdsActivated() {

    }

    // PRIVATE METHODS

    private void configureThemeChanges() {
        // Background choices 2 and 4 switch to the green theme: gradient, label colours (seconds
        // get their own shade), announcement panel, question colour and a fainter overlay. Every
        // other choice keeps the layout defaults and the blue header picture. In both cases the
        // header picture is loaded through Picasso with a rounded-corner transformation.
        int resId = R.drawable.cami_yarisma_blue;
        int currentSelBackground = settingsInfo.getSelectedBackgroundImage();

        if(currentSelBackground == 2 || currentSelBackground == 4) {
            resId = R.drawable.cami_yarisma_green;

            lyt_main_container.setBackgroundResource(R.drawable.background_gradient_green);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyt_initial_header_empty_column.getLayoutParams();
            // In the green theme, the empty column beside the header gets weight 0.65.
            params.weight = 0.65f;

            // Indices 0 to 2 are day, hour and minute; index 3, seconds, gets its own colour
            // below.
            for(int index=0; index < 3; index++) {
                txt_countdown_number_backside[index].setTextColor(resources.getColor(R.color.quiz_countdown_label_green));
                txt_countdown_number[index].setTextColor(resources.getColor(R.color.quiz_countdown_label_green));
            }

            txt_countdown_number_backside[3].setTextColor(resources.getColor(R.color.quiz_countdown_second_label_green));
            txt_countdown_number[3].setTextColor(resources.getColor(R.color.quiz_countdown_second_label_green));

            txt_day.setTextColor(resources.getColor(R.color.quiz_countdown_label_green));
            txt_hour.setTextColor(resources.getColor(R.color.quiz_countdown_label_green));
            txt_minute.setTextColor(resources.getColor(R.color.quiz_countdown_label_green));
            txt_second.setTextColor(resources.getColor(R.color.quiz_countdown_second_label_green));

            txt_announcement.setTextColor(resources.getColor(R.color.quiz_countdown_label_green));
            lyt_announcement_background.setBackgroundResource(R.drawable.quiz_show_announcement_background_green);

            txt_question.setTextColor(resources.getColor(R.color.quiz_question_text_green));

            lyt_transparent_background.setAlpha(0.15f);
        }

        Picasso.get().load(resId).transform(new RoundedCornersTransformation(30,0)).into(img_initial_header);
    }

    /**
     * Compares the stored ticket id with the next contest's id for the current language. A match
     * shows the green joined state and returns without loading an ad. Otherwise it shows the
     * orange button at half opacity and loads a rewarded interstitial, raising the opacity to full
     * only once the ad is ready.
     */
    private void setTicketStateText() {
        if(currentQuizShowInTurkish) {
            if(getLastJoinedQuizShowId() == permissionsInfo.getNextQuizShowIdTr()) {
                txt_ticket_state.setText("KATILIMCI OLDUNUZ ✔");
                lyt_ticket_area.setBackgroundResource(R.drawable.quiz_show_ticket_background_green);
                return;
            }
            else {
                txt_ticket_state.setText("KATILMA HAKKI");
                lyt_ticket_area.setBackgroundResource(R.drawable.quiz_show_ticket_background_orange);
                lyt_ticket_area.setAlpha(0.5f);
            }
        }
        else {
            if(getLastJoinedQuizShowId() == permissionsInfo.getNextQuizShowIdEng()) {
                txt_ticket_state.setText("YOU HAVE THE TICKET ✔");
                lyt_ticket_area.setBackgroundResource(R.drawable.quiz_show_ticket_background_green);
                return;
            }
            else {
                txt_ticket_state.setText("GET THE TICKET");
                lyt_ticket_area.setBackgroundResource(R.drawable.quiz_show_ticket_background_orange);
                lyt_ticket_area.setAlpha(0.5f);
            }
        }

        // The progress bar covers the ad load and is hidden on both success and failure.
        showProgressBar();

        // Create google rewarded interstitial ad
        RewardedInterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        super.onAdLoaded(ad);
                        hideProgressBar();
                        lyt_ticket_area.setAlpha(1f);
                        googleRewardedIntersAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        log("Error: " + loadAdError.getMessage());
                        // A failed load leaves the ad null, so ticket clicks stay inactive and the
                        // button stays dimmed.
                        googleRewardedIntersAd = null;
                        hideProgressBar();
                    }
                });
    }

    /**
     * Builds the GMT suffix from the device's raw offset, without daylight saving. +3 h gives
     * "+3", +5.5 h gives "+5:30", and -3.5 h gives "-3:30" because the int cast keeps the sign
     * while the minutes use the absolute fraction. An offset of zero gives empty text, so the
     * label reads just GMT.
     */
    private void findTimeZoneText() {
        // Get timezone offset from cell phone settings
        TimeZone tz = TimeZone.getDefault();
        long millis = tz.getRawOffset();
        double hoursOffsetDouble = millis / (3600d * 1000d);

        if(hoursOffsetDouble == 0) {
            currentTimeZoneText = "";
            return;
        }

        // Negative values already carry a minus sign from the number, so only positive ones need a
        // prefix.
        if(hoursOffsetDouble > 0) {
            currentTimeZoneText = "+";
        }
        else {
            currentTimeZoneText = "";
        }

        int hourValue = (int)hoursOffsetDouble;
        currentTimeZoneText += hourValue;
        double minutePart = hoursOffsetDouble - hourValue;

        if(minutePart != 0) {
            int minuteValue = (int) (Math.abs(minutePart) * 60d);
            currentTimeZoneText += ":" + minuteValue;
        }
    }

    /**
     * Writes the heading, then the date and time on two lines in the pattern yyyy.MM.dd / HH:mm,
     * followed by the GMT suffix. The English locale keeps the digits Western.
     */
    private void printContestTime(Date contestTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd\nHH:mm", Locale.ENGLISH);
        String newTimeVal = sdf.format(contestTime);

        txt_initial_time_header.setText(timePrefix
                + "\n" + newTimeVal + " " + timePostfix);
    }

    /**
     * Reads the scheduled contest for the current language. When it lies in the future, the method
     * shows its local time, splits the remaining time into parts and starts a main-thread runnable
     * that steps the countdown each second. A null or empty schedule returns with nothing set; a
     * past schedule hides the ticket button.
     */
    private void findRemaingTimeToQuizShow() {
        // Check contest time
        String nextQuiz = getNextQuizShowTime();
        // The raw schedule string doubles as the contest id in the winner mail and the winners
        // node.
        currentContestId = nextQuiz;

        log("Next Yarisma: " + nextQuiz);

        if(nextQuiz == null || "".equals(nextQuiz)) {
            return;
        }

        try {
            long timeDiff = calculateContestRemainingTime(nextQuiz);

            if(timeDiff > 0) {
                isThereAnyWaitingContest = true;

                // Parse contest date
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ENGLISH);
                Date contestTime = dateFormat.parse(nextQuiz);

                // Calculate time zone difference with 3 hour timezone
                TimeZone tz = TimeZone.getDefault();
                int timeZoneOffset = tz.getRawOffset();

                // Shifts from the UTC+3 schedule to device time. A device at UTC+1 gets 3,600,000
                // - 10,800,000 = -7,200,000 ms, so a stored 20:00 is shown as 18:00. This uses the
                // raw offset without daylight saving, unlike calculateContestRemainingTime.
                timeZoneOffset = (timeZoneOffset - CONTEST_TIME_ZONE_OFFSET);

                // Add time zone difference to contestTime
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(contestTime);
                calendar.add(Calendar.MILLISECOND, timeZoneOffset);
                contestTime = calendar.getTime();

                contestTimeWithTimeZone = contestTime;

                printContestTime(contestTime);

                calculateDateParts(timeDiff);

                timerHandler = new Handler(Looper.getMainLooper());

                // Runs once per second on the main looper. The seconds part flips on every tick;
                // the higher parts are flagged only when a borrow changes them.
                timerHandlerUpdater = new Runnable() {
                    @Override
                    public void run() {
                        for(int index=0; index < 4; index++) {
                            animateCountDownObject[index] = false;
                        }

                        animateCountDownObject[3] = true;

                        // Count down while any time part is greater than 0
                        for (int index=0; index < 4; index++) {
                            if(timeDownCounts[index] == 0) {
                                continue;
                            }

                            // Last seconds before the contest
                            if(timeDownCounts[0] == 0 && timeDownCounts[1] == 0 && timeDownCounts[2] == 0) {
                                if(timeDownCounts[3] == 4) {
                                    // Show number 3
                                    lyt_initial_area.setVisibility(View.INVISIBLE);
                                    lyt_starting_countdown_area.setVisibility(View.VISIBLE);
                                    txt_number_3.setVisibility(View.VISIBLE);

                                    // The offsets are a third of
                                    // SplashActivity.MAIN_CONTAINER_WIDTH sideways and a fifth of
                                    // MAIN_CONTAINER_HEIGHT upward.
                                    ObjectAnimator moveX = ObjectAnimator.ofFloat(txt_number_3, "translationX", SplashActivity.MAIN_CONTAINER_WIDTH / 3);
                                    moveX.setRepeatCount(0);
                                    moveX.setDuration(900);

                                    ObjectAnimator moveY = ObjectAnimator.ofFloat(txt_number_3, "translationY", SplashActivity.MAIN_CONTAINER_HEIGHT / -5);
                                    moveY.setRepeatCount(0);
                                    moveY.setDuration(900);

                                    ObjectAnimator rotateX = ObjectAnimator.ofFloat(txt_number_3, "rotationX", 0.0f, 60.0f);
                                    rotateX.setRepeatCount(0);
                                    rotateX.setDuration(900);

                                    ObjectAnimator degreeAnim = ObjectAnimator.ofFloat(txt_number_3, "alpha", 1.0f, 0.0f);
                                    degreeAnim.setRepeatCount(0);
                                    degreeAnim.setDuration(900);

                                    AnimatorSet set = new AnimatorSet();
                                    set.playTogether(moveX, moveY, rotateX, degreeAnim);
                                    set.start();
                                }
                                else if(timeDownCounts[3] == 3) {
                                    // Show number 2
                                    txt_number_3.setVisibility(View.INVISIBLE);
                                    txt_number_2.setVisibility(View.VISIBLE);

                                    ObjectAnimator moveX = ObjectAnimator.ofFloat(txt_number_2, "translationX", SplashActivity.MAIN_CONTAINER_WIDTH / -3);
                                    moveX.setRepeatCount(0);
                                    moveX.setDuration(900);

                                    ObjectAnimator moveY = ObjectAnimator.ofFloat(txt_number_2, "translationY", SplashActivity.MAIN_CONTAINER_HEIGHT / -5);
                                    moveY.setRepeatCount(0);
                                    moveY.setDuration(900);

                                    ObjectAnimator rotateY = ObjectAnimator.ofFloat(txt_number_2, "rotationY", 0.0f, 40.0f);
                                    rotateY.setRepeatCount(0);
                                    rotateY.setDuration(900);

                                    ObjectAnimator degreeAnim = ObjectAnimator.ofFloat(txt_number_2, "alpha", 1.0f, 0.0f);
                                    degreeAnim.setRepeatCount(0);
                                    degreeAnim.setDuration(900);

                                    AnimatorSet set = new AnimatorSet();
                                    set.playTogether(moveX, moveY, rotateY, degreeAnim);
                                    set.start();
                                }
                                else if(timeDownCounts[3] == 2) {
                                    // Show number 1
                                    txt_number_2.setVisibility(View.INVISIBLE);
                                    txt_number_1.setVisibility(View.VISIBLE);

                                    ObjectAnimator moveY = ObjectAnimator.ofFloat(txt_number_1, "translationY", SplashActivity.MAIN_CONTAINER_HEIGHT / -5);
                                    moveY.setRepeatCount(0);
                                    moveY.setDuration(900);

                                    ObjectAnimator rotateX = ObjectAnimator.ofFloat(txt_number_1, "rotationX", 0.0f, 30.0f);
                                    rotateX.setRepeatCount(0);
                                    rotateX.setDuration(900);

                                    ObjectAnimator degreeAnim = ObjectAnimator.ofFloat(txt_number_1, "alpha", 1.0f, 0.0f);
                                    degreeAnim.setRepeatCount(0);
                                    degreeAnim.setDuration(900);

                                    AnimatorSet set = new AnimatorSet();
                                    set.playTogether(moveY, rotateX, degreeAnim);
                                    set.start();
                                }
                                else if(timeDownCounts[3] == 1) {
                                    // Show starting title
                                    txt_number_1.setVisibility(View.INVISIBLE);
                                    txt_number_title.setVisibility(View.VISIBLE);
                                }
                            }

                            // Borrowing: seconds at 0 wrap to 59 and take one from minutes;
                            // minutes at 0 wrap to 59 and take one from hours; hours at 0 wrap to
                            // 23 and take one from days. For example, 1d 0h 0m 0s becomes 0d 23h
                            // 59m 59s with all four parts flipping, and 0d 1h 0m 0s becomes 0d 0h
                            // 59m 59s.
                            if(timeDownCounts[3] == 0) {
                                timeDownCounts[3] = 59;

                                if(timeDownCounts[2] == 0 && (timeDownCounts[1] > 0 || timeDownCounts[0] > 0)) {
                                    timeDownCounts[2] = 59;
                                    animateCountDownObject[2] = true;

                                    if(timeDownCounts[1] == 0 && timeDownCounts[0] > 0) {
                                        timeDownCounts[1] = 23;
                                        animateCountDownObject[1] = true;
                                        animateCountDownObject[0] = true;
                                        timeDownCounts[0] -= 1;
                                    }
                                    else {
                                        timeDownCounts[1] -= 1;
                                        animateCountDownObject[1] = true;
                                    }
                                }
                                else {
                                    // This branch is reached only with minutes above zero, because
                                    // zero minutes with no higher part left would mean all parts
                                    // are zero.
                                    timeDownCounts[2] -= 1;
                                    animateCountDownObject[2] = true;
                                }
                            }
                            else {
                                timeDownCounts[3] -= 1;
                            }

                            // Starting a flip also starts the front number's fade-out through its
                            // listener, and that chain swaps in the new value.
                            for(int index2=0; index2<4; index2++) {
                                if(animateCountDownObject[index2]) {
                                    flipAnimation[index2].start();
                                }
                            }

                            // Reschedules itself; the countdown stops simply by not posting again.
                            timerHandler.postDelayed(this, 1000);
                            return;
                        }

                        // Start contest
                        startQuizShow();
                    }
                };
                // The first tick runs at once, so one second is taken off as soon as the screen
                // opens.
                timerHandler.post(timerHandlerUpdater);
            }
            else {
                // No future contest, so the ticket button is hidden and no countdown runs.
                lyt_ticket_area.setVisibility(View.INVISIBLE);
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the schedule string for the current language. Callers treat null or empty as "no
     * contest scheduled".
     */
    private String getNextQuizShowTime() {
        String nextQuiz;

        if(currentQuizShowInTurkish) {
            nextQuiz = permissionsInfo.getNextQuizShowTimeTr();
        }
        else {
            nextQuiz = permissionsInfo.getNextQuizShowTimeEng();
        }

        return nextQuiz;
    }

    /**
     * Milliseconds from now until the contest start, negative once it has passed. Unlike the
     * display code, it takes the device offset at the contest instant, daylight saving included,
     * before subtracting the UTC+3 offset. A parse error is caught and returns 0, which
     * findRemaingTimeToQuizShow treats as no waiting contest.
     */
    private long calculateContestRemainingTime(String nextQuiz) {
        long timeDiff = 0;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ENGLISH);
            Date currentTime = Calendar.getInstance().getTime();
            Date contestTime = dateFormat.parse(nextQuiz);

            TimeZone tz = TimeZone.getDefault();
            int timeZoneOffset = tz.getOffset(contestTime.getTime());

            timeZoneOffset = (timeZoneOffset - CONTEST_TIME_ZONE_OFFSET);

            // Add time zone difference to contestTime
            contestTime = new Date(contestTime.getTime() + timeZoneOffset);

            timeDiff = contestTime.getTime() - currentTime.getTime();

            log("Offset: " + tz.getRawOffset());
            log("Daylight: " + tz.useDaylightTime());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return timeDiff;
    }

    /**
     * Splits milliseconds into whole days, hours, minutes and seconds and drops the rest. For
     * 90,061,500 ms: 1 day (86,400,000), leaving 3,661,500, which gives 1 h; 61,500 gives 1 min;
     * 1,500 gives 1 s. The results go straight into timeDownCounts.
     */
    private void calculateDateParts(long timeDiff) {

        // convert milliseconds to date parts

        // calculate day count
        int days = (int) (timeDiff / (24 * 3600) / 1000);
        timeDiff = (timeDiff % ((24 * 3600) * 1000));

        // calculate hour count
        int hours = (int) ((timeDiff / 3600) / 1000);
        timeDiff = (timeDiff % (3600 * 1000));

        // calculate minute count
        int minutes = (int) ((timeDiff / 60) / 1000);
        timeDiff = (timeDiff % (60 * 1000));

        // calculate second count
        int seconds = (int) (timeDiff / 1000);

        timeDownCounts[0] = days;
        timeDownCounts[1] = hours;
        timeDownCounts[2] = minutes;
        timeDownCounts[3] = seconds;
    }

    /**
     * Ticket id of the next contest for the current language. The ticket click treats 0 as "no
     * contest".
     */
    private int getNextQuizShowId() {
        if(currentQuizShowInTurkish) {
            return permissionsInfo.getNextQuizShowIdTr();
        }

        return permissionsInfo.getNextQuizShowIdEng();
    }

    /**
     * Id of the contest whose ticket the player holds; eraseTicket sets it to 0.
     */
    private int getLastJoinedQuizShowId() {
        if(currentQuizShowInTurkish) {
            return settingsInfo.getLastJoinedQuizShowIdTr();
        }

        return settingsInfo.getLastJoinedQuizShowIdEng();
    }

    /**
     * Stored per language, so Turkish and English tickets are independent of each other.
     */
    private void setLastJoinedQuizShowId(int id) {
        if(currentQuizShowInTurkish) {
            settingsInfo.setLastJoinedQuizShowIdTr(id);
        }
        else {
            settingsInfo.setLastJoinedQuizShowIdEng(id);
        }
    }

    /**
     * Chains three animations for each countdown part. The flip start fades the front number out
     * over 450 ms; the fade-out end writes the current value and fades it back in; the fade-in end
     * writes the next lower value on the back, ready for the next flip. Each flip end resets
     * rotationX to 0, so the next flip starts from flat.
     */
    private void setAnimationListeners() {
        alphaHideAnimation[0].setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txt_countdown_number[0].setText(getCountDownText(timeDownCounts[0]));
                txt_countdown_number[0].startAnimation(alphaShowAnimation[0]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaHideAnimation[1].setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txt_countdown_number[1].setText(getCountDownText(timeDownCounts[1]));
                txt_countdown_number[1].startAnimation(alphaShowAnimation[1]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaHideAnimation[2].setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txt_countdown_number[2].setText(getCountDownText(timeDownCounts[2]));
                txt_countdown_number[2].startAnimation(alphaShowAnimation[2]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaHideAnimation[3].setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txt_countdown_number[3].setText(getCountDownText(timeDownCounts[3]));
                txt_countdown_number[3].startAnimation(alphaShowAnimation[3]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaShowAnimation[0].setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Days never wrap, so at zero the back is left blank.
                if(timeDownCounts[0] == 0) {
                    txt_countdown_number_backside[0].setText("");
                }
                else {
                    txt_countdown_number_backside[0].setText(getCountDownText(timeDownCounts[0] - 1));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaShowAnimation[1].setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(timeDownCounts[1] == 0) {
                    // Hours at zero show 23 behind, the value they take after a borrow from days.
                    txt_countdown_number_backside[1].setText("23");
                }
                else {
                    txt_countdown_number_backside[1].setText(getCountDownText(timeDownCounts[1] - 1));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaShowAnimation[2].setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(timeDownCounts[2] == 0) {
                    // Minutes and seconds at zero show 59 behind, the value they wrap to.
                    txt_countdown_number_backside[2].setText("59");
                }
                else {
                    txt_countdown_number_backside[2].setText(getCountDownText(timeDownCounts[2] - 1));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        alphaShowAnimation[3].setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(timeDownCounts[3] == 0) {
                    txt_countdown_number_backside[3].setText("59");
                }
                else {
                    txt_countdown_number_backside[3].setText(getCountDownText(timeDownCounts[3] - 1));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        flipAnimation[0].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lyt_countdown_moving_part[0].setRotationX(0.0f);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                txt_countdown_number[0].startAnimation(alphaHideAnimation[0]);
            }
        });

        flipAnimation[1].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lyt_countdown_moving_part[1].setRotationX(0.0f);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                txt_countdown_number[1].startAnimation(alphaHideAnimation[1]);
            }
        });

        flipAnimation[2].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lyt_countdown_moving_part[2].setRotationX(0.0f);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                txt_countdown_number[2].startAnimation(alphaHideAnimation[2]);
            }
        });

        flipAnimation[3].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lyt_countdown_moving_part[3].setRotationX(0.0f);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                txt_countdown_number[3].startAnimation(alphaHideAnimation[3]);
            }
        });
    }

    /**
     * Zero-pads to two digits: 7 gives "07" and 42 gives "42".
     */
    private String getCountDownText(int value) {
        if(value < 10) {
            return "0" + value;
        }

        return "" + value;
    }

    /**
     * Called when the countdown reaches zero. A ticket for this contest starts the question
     * download under the connecting message 5. Without one, a non-cancelable dialog leaves the
     * page and the without-ticket flag is set.
     */
    private void startQuizShow() {
        if(getLastJoinedQuizShowId() == getNextQuizShowId()) {
            // Reading questions from database and hide all other elements
            // Reading winnerRewardId from database
            showProgressBar();
            showWarningText(5);
            initializeQuizShow();
        }
        else {
            // Show no ticket message
            showTicketlessMessage();
            enableWoutTicketFlag();
        }
    }

    /**
     * Swaps the countdown screen for the question area and destroys the banner ads. It prepares
     * the word-reveal runnable before starting the question download and the reward lookup,
     * because printQuestionText later posts that runnable.
     */
    private void initializeQuizShow() {
        lyt_initial_area.setVisibility(View.INVISIBLE);
        lyt_starting_countdown_area.setVisibility(View.INVISIBLE);
        lyt_back_button_shifter.setVisibility(View.VISIBLE);

        // Erase ads
        hideAds();

        lyt_question_area.setVisibility(View.VISIBLE);

        questionLabelHandler = new Handler(Looper.getMainLooper());

        questionLabelHandlerUpdater = new Runnable() {
            @Override
            public void run() {
                // Appends one word per run, preceded by a space. With 8 words and 1200 ms in
                // total, words appear every 150 ms; after the last word the runnable stops
                // posting.
                txt_question.setText(txt_question.getText() + " " + questionWordList.get(questionWordListIndex));

                questionWordListIndex++;

                if(questionWordListIndex < questionWordList.size()) {
                    questionLabelHandler.postDelayed(questionLabelHandlerUpdater, (QUESTION_LABEL_ANIMATION_DURATION / questionWordList.size()));
                }
            }
        };

        readQuestions();
        readWinnerRewardId();
    }

    /**
     * Eliminates the player, so later clicks only buzz. The state still moves between DEACTIVE and
     * DEACTIVE_ON_QUESTION as questions open and close. The index selects the message: 1 for a
     * wrong answer, 2 for no answer.
     */
    private void deactiveQuizShow(int warningIndex) {
        currentQuizState = QuizState.DEACTIVE;

        showWarningText(warningIndex);
    }

    /**
     * Resets the timer after the previous question (scale, alpha, end-label position) and starts
     * the 11 s CountDownTimer, a label pulse, the arc sweep and a green-to-red fill over 10 s.
     * cancel() before start() stops a timer that is still running. Needs timerCircleView and
     * arcAnimation from onStart.
     */
    private void startTimer() {
        txt_timer_end.setVisibility(View.INVISIBLE);
        txt_timer_end.setY(timerEndTextYLocation);

        lyt_timer_area.setScaleX(1);
        lyt_timer_area.setScaleY(1);
        lyt_timer_area.setAlpha(1f);

        txt_timer_text.setText("10");
        timer.cancel();
        timer.start();

        Animation scaleAnimation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setFillAfter(true);
        // Each run lasts 500 ms and alternates growing and shrinking the label. 19 repeats give 20
        // runs, 10 s in all, and the 20th run is a reverse one, so the label ends at normal size.
        scaleAnimation.setRepeatCount(19);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(500);
        txt_timer_text.startAnimation(scaleAnimation);

        timerCircleView.setColor(resources.getColor(R.color.quiz_timer_background_green));

        arcAnimation.reset();
        timerArcView.startAnimation(arcAnimation);

        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), resources.getColor(R.color.quiz_timer_background_green), resources.getColor(R.color.quiz_timer_background_red));
        colorAnim.setDuration(10000);

        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Fade the timer circle from green to red
                timerCircleView.setColor((int) animation.getAnimatedValue());
            }
        });
        colorAnim.start();
    }

    /**
     * Starts with an empty list and downloads this contest's file, named from the base name, the
     * contest id and the language, e.g. yarisma_12_tr.txt. Parsing fills the list asynchronously.
     */
    private void readQuestions() {
        questionList = new ArrayList<>();

        if(currentQuizShowInTurkish) {
            // Read TR questions
            readFileFromFirebase(QUIZ_DB_BASE_NAME + "_" + permissionsInfo.getNextQuizShowIdTr() + "_tr.txt");
        }
        else {
            // Read ENG questions
            readFileFromFirebase(QUIZ_DB_BASE_NAME + "_" + permissionsInfo.getNextQuizShowIdEng() + "_eng.txt");
        }
    }

    /**
     * Reads the reward type once. A missing value becomes the text "null", fails to parse and
     * leaves winnerRewardId at -1.
     */
    private void readWinnerRewardId() {
        final DatabaseReference ref = firebaseDatabase.getReference();

        ref.child(QUIZ_DB_BASE_NAME + "/" + quizShowLangTag + "/_winnerRewardID").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(snapshot != null) {
                    try {
                        winnerRewardId = Integer.parseInt(snapshot.getValue() + "");
                    }
                    catch (NumberFormatException e) {}
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Downloads the question file into the app's files directory and parses it. Questions are
     * separated by six semicolons and fields by three: the question text, then one or more
     * answers, then the correct index, e.g. "Q;;;A;;;B;;;C;;;1" makes B correct. Splitting on six
     * first is needed, since splitting on three would turn that separator into an empty field.
     * With no network, or the distribution type that cannot use Firebase, it returns before the
     * progress bar appears.
     */
    private void readFileFromFirebase(final String fname) {
        if(!hasNetworkConnection(context)) {
            log(("No network!!"));
            return;
        }

        DistributeType usedServiceType = PermissionsInfo.getInstance().getAvailableService();

        if(usedServiceType == DistributeType.HUAWEI_SERVICES) {
            // This type of distribution cannot use Firebase API !!
            return;
        }

        showProgressBar();

        File tempFolder = new File(context.getFilesDir() + "/iQibla" + QUESTION_FOLDER_NAME);
        if(!tempFolder.exists()) {
            tempFolder.mkdirs();
        }

        final File localFile = new File(tempFolder, fname);

        // Firebase
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();
        StorageReference fileRef = storageRef.child(fname);

        fileRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                File qDataFile = new File(context.getFilesDir() + "/iQibla" + QUESTION_FOLDER_NAME + "/" + fname);
                String qDataFileContent = null;

                try {
                    FileInputStream is = new FileInputStream(qDataFile);
                    int size = is.available();

                    String tempContent = "";

                    byte[] buffer = new byte[size];

                    // The buffer is sized from available(). An empty file gives size 0 and empty
                    // content, which is rejected below.
                    while(size > 0 && (is.read(buffer)) != -1){
                        tempContent = new String(buffer);
                    }

                    is.close();

                    if(!"".equals(tempContent)) {
                        qDataFileContent = tempContent;
                    }
                } catch (IOException ISE) {}

                log("Data: " + qDataFileContent);

                if(qDataFileContent == null || "".equals(qDataFileContent)) {
                    // questions cannot be read
                    log("Questions cannot be read!!");
                    return;
                }

                // Splitting by the six-semicolon question separator comes first.
                String[] questionsArray = qDataFileContent.split(";;;;;;");
                if(questionsArray != null && questionsArray.length >= 1) {
                    int questionCount = questionsArray.length;

                    for(int qIndex=0; qIndex < questionCount; qIndex++) {
                        String[] parts = questionsArray[qIndex].split(";;;");

                        // Fewer than three fields means there is no answer besides the index, so
                        // the entry is skipped.
                        if(parts == null || parts.length <= 2) {
                            continue;
                        }

                        String questionText = parts[0];
                        Question question = new Question(questionText);

                        // Every field between the first and the last is an answer, in display
                        // order.
                        for(int pIndex=1; pIndex < parts.length-1; pIndex++) {
                            question.addAnswer(parts[pIndex]);
                        }

                        // The last field is the 0-based index of the correct answer within the
                        // answers just added.
                        int correctAnswerIndex = Integer.parseInt(parts[parts.length - 1]);
                        question.setCorrectAnswerIndex(correctAnswerIndex);
                        questionList.add(question);
                    }
                }

                // Following activeQuestionIndex starts only after parsing; an empty or unreadable
                // file returns earlier and never starts it.
                findActiveQuestion();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                log("Firebase read failure!!");
                hideProgressBar();
                // A failed download leaves the page through the normal back path.
                onBackPressed();
            }
        });
    }

    /**
     * Keeps a persistent listener on activeQuestionIndex, which drives the contest from the
     * server. Updates are ignored while the screen is not running, and also when the index is the
     * one already shown. If a question is open, the new index is stored and opened by
     * startAnswerAnimations after its results. Before the first question only index 0 is accepted,
     * so a player arriving later never joins.
     */
    private void findActiveQuestion() {
        final DatabaseReference ref = firebaseDatabase.getReference();

        ref.child(QUIZ_DB_BASE_NAME + "/" + quizShowLangTag + "/activeQuestionIndex").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(isActivityRunning && snapshot != null && snapshot.getValue() != null) {
                    final Long questionIndex = (Long) snapshot.getValue();

                    if(shownQuestionIndex == questionIndex) {
                        // return if question index is same with the previous.
                        return;
                    }

                    if(currentQuizState == QuizState.ACTIVE_ON_QUESTION || currentQuizState == QuizState.DEACTIVE_ON_QUESTION) {
                        openNextQuestion = true;
                        nextQuestionIndex = questionIndex.intValue();
                        return;
                    }

                    if(currentQuizState == null && questionIndex != 0) {
                        return;
                    }

                    // After 2 s, the first question also reveals the timer and question, uses up
                    // the ticket and increments the active-user counter. The state then becomes
                    // active, or eliminated-on-question for an eliminated player, and the question
                    // is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(currentQuizState == null) {
                                lyt_timer_area.setVisibility(View.VISIBLE);
                                txt_question.setVisibility(View.VISIBLE);

                                // Quiz activated..
                                // Erase ticket
                                eraseTicket();
                                increaseActiveUserCount();
                            }

                            if(currentQuizState == null || currentQuizState == QuizState.WAITING_NEXT_QUESTION) {
                                currentQuizState = QuizState.ACTIVE_ON_QUESTION;
                            }
                            else if(currentQuizState == QuizState.DEACTIVE) {
                                currentQuizState = QuizState.DEACTIVE_ON_QUESTION;
                            }

                            openNextQuestion = false;

                            shownQuestionIndex = questionIndex.intValue();

                            showQuestion();
                        }
                    }, 2000);

                    // The banner shows the 1-based number right away. Turkish puts the number
                    // before the word: index 0 gives "1. Soru", while English gives "Question 1".
                    String warningPrefix = warningTextArr[0] + (questionIndex+1);

                    if(currentQuizShowInTurkish) {
                        warningPrefix = (questionIndex+1) + warningTextArr[0];
                    }

                    // Colour index 0 keeps the banner up until showQuestion starts hiding it.
                    showWarningText(warningPrefix, 0);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Adds one to activeUserCount in a transaction, treating a missing value as 0. The database
     * reruns doTransaction on conflicting writes, so simultaneous joiners are each counted.
     */
    private void increaseActiveUserCount() {
        // Firebase configuration for active contestants
        final DatabaseReference ref = firebaseDatabase.getReference();

        ref.child(QUIZ_DB_BASE_NAME +  "/" + quizShowLangTag + "/activeUserCount").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                Long currentUserCount = currentData.getValue(Long.class);
                if(currentUserCount == null) {
                    currentUserCount = 0L;
                }
                currentUserCount++;
                currentData.setValue(currentUserCount);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                if (error != null) {
                    log("Data could not be saved: " + error.getMessage());
                } else {
                    log("Data saved successfully.");
                }
            }
        });
    }

    /**
     * Sets the stored ticket to 0, which the ticket click never accepts as a contest id, so each
     * ticket is used once. Called when the first question opens and when the screen stops
     * mid-contest.
     */
    private void eraseTicket() {
        setLastJoinedQuizShowId(0);
        log("Ticket erased..");

        enableWoutTicketFlag();
    }

    /**
     * Sets the per-language without-ticket flag in permissionsInfo to 1, both after a ticketless
     * start and whenever a ticket is erased.
     */
    private void enableWoutTicketFlag() {
        if(currentQuizShowInTurkish) {
            permissionsInfo.setDisableQuizShowWoutTicketTr(1);
        }
        else {
            permissionsInfo.setDisableQuizShowWoutTicketEng(1);
        }
    }

    /**
     * Does nothing when shownQuestionIndex is beyond the parsed list, and the progress bar then
     * stays up. Otherwise it hides the banner, starts the word reveal, shows only as many of the
     * four answer slots as the question has, clears old counts and colours, resets the choice and
     * starts the timer. Answering opens only for active players.
     */
    private void showQuestion() {
        if(shownQuestionIndex < questionList.size()) {
            // Questions are ready
            hideProgressBar();
            startWarningAreaHideAnimation();

            Question question = questionList.get(shownQuestionIndex);

            txt_question.setText("");
            printQuestionText(question.getQuestionText());

            List<String> answerList = question.getAnswerList();
            // Kept for readResults and startAnswerAnimations, which size their loops by it.
            answerCount = answerList.size();

            for(int index=0; index < 4; index++) {
                if(index >= answerList.size()) {
                    lyt_answer_containers[index].setVisibility(View.INVISIBLE);
                }
                else {
                    lyt_answer_containers[index].setVisibility(View.VISIBLE);
                    txt_answers[index].setText(answerList.get(index));
                }

                txt_answer_counts[index].setText("");
            }

            resetAnswerBackgrounds();

            // Reset on every question, so each one needs a new click; the last-question win check
            // relies on this.
            chosenAnswerIndex = -1;

            if(currentQuizState == QuizState.ACTIVE_ON_QUESTION) {
                answeringIsActive = true;
            }

            startTimer();
        }
    }

    /**
     * Empty text shows "-", and a single word appears at once. Longer text is split on spaces and
     * revealed word by word by questionLabelHandlerUpdater, starting from the label that
     * showQuestion cleared.
     */
    private void printQuestionText(String qText) {
        if(qText == null || "".equals(qText)) {
            txt_question.setText("-");
            return;
        }

        String[] words = qText.split(" ");
        if(words == null || words.length <= 1) {
            txt_question.setText(qText);
            return;
        }

        questionWordListIndex = 0;

        questionWordList.clear();

        for(String w : words) {
            questionWordList.add(w);
        }

        questionLabelHandler.post(questionLabelHandlerUpdater);
    }

    /**
     * Looks up the shown question's correct index and passes it, with the vote counts, to the
     * result animation.
     */
    private void checkGivenAnswer(int[] resultArray, int totalAnswer) {
        Question question = questionList.get(shownQuestionIndex);

        startAnswerAnimations(question.getCorrectAnswerIndex(), resultArray, totalAnswer);
    }

    /**
     * Colours the result backgrounds: green for the correct answer, red for a wrong pick, which
     * also eliminates the player with message 1. Bars grow over one second in proportion to the
     * votes. After 1.7 s it decides what follows: the last question ends the contest, a pending
     * index opens the next question after 2.5 s, and otherwise the player waits for the next
     * index.
     */
    private void startAnswerAnimations(final int correctAnswerIndex, final int[] resultArray, int totalAnswer) {
        for(int index2 = 0; index2 < answerCount; index2++) {
            lyt_answer_result_backgrounds[index2].setVisibility(View.VISIBLE);
            lyt_answer_result_backgrounds[index2].setBackgroundResource(R.drawable.quiz_show_result_background);

            if(index2 == correctAnswerIndex) {
                // Correct answer
                lyt_answer_result_backgrounds[index2].setBackgroundResource(R.drawable.quiz_show_result_background_correct);
            }
            else if(index2 == chosenAnswerIndex && index2 != correctAnswerIndex && chosenAnswerIndex != -1) {
                // Wrong answer
                lyt_answer_result_backgrounds[index2].setBackgroundResource(R.drawable.quiz_show_result_background_incorrect);

                // Deactive quiz show
                deactiveQuizShow(1);
            }
        }

        // Bar width is the answer button width times the answer's share of votes: 150 of 600 votes
        // on a 400 px button gives 100 px. Below a tenth of the width the bar is half height.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) (answerWidth * ((double) resultArray[0] / (double) totalAnswer)));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animateValue = (int) animation.getAnimatedValue();

                ViewGroup.LayoutParams params = lyt_answer_result_backgrounds[0].getLayoutParams();
                if(animateValue < answerWidth /10) {
                    params.height = (int) (answerHeight / 2);
                }
                else {
                    params.height = (int) answerHeight;
                }

                params.width = animateValue;
                lyt_answer_result_backgrounds[0].setLayoutParams(params);
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();

        ValueAnimator valueAnimator2 = ValueAnimator.ofInt(0, (int) (answerWidth * ((double) resultArray[1] / (double) totalAnswer)));
        valueAnimator2.setInterpolator(new LinearInterpolator());
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animateValue = (int) animation.getAnimatedValue();

                ViewGroup.LayoutParams params = lyt_answer_result_backgrounds[1].getLayoutParams();
                if(animateValue < answerWidth /10) {
                    params.height = (int) (answerHeight / 2);
                }
                else {
                    params.height = (int) answerHeight;
                }

                params.width = animateValue;
                lyt_answer_result_backgrounds[1].setLayoutParams(params);
            }
        });
        valueAnimator2.setDuration(1000);
        valueAnimator2.start();

        // The first two bars always run; the third and fourth run only when the question has that
        // many answers, since resultArray has answerCount entries.
        if(resultArray.length >= 3) {
            ValueAnimator valueAnimator3 = ValueAnimator.ofInt(0, (int) (answerWidth * ((double) resultArray[2] / (double) totalAnswer)));
            valueAnimator3.setInterpolator(new LinearInterpolator());
            valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animateValue = (int) animation.getAnimatedValue();

                    ViewGroup.LayoutParams params = lyt_answer_result_backgrounds[2].getLayoutParams();
                    if(animateValue < answerWidth /10) {
                        params.height = (int) (answerHeight / 2);
                    }
                    else {
                        params.height = (int) answerHeight;
                    }

                    params.width = animateValue;
                    lyt_answer_result_backgrounds[2].setLayoutParams(params);
                }
            });
            valueAnimator3.setDuration(1000);
            valueAnimator3.start();
        }

        if(resultArray.length >= 4) {
            ValueAnimator valueAnimator4 = ValueAnimator.ofInt(0, (int) (answerWidth * ((double) resultArray[3] / (double) totalAnswer)));
            valueAnimator4.setInterpolator(new LinearInterpolator());
            valueAnimator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animateValue = (int) animation.getAnimatedValue();

                    ViewGroup.LayoutParams params = lyt_answer_result_backgrounds[3].getLayoutParams();
                    if(animateValue < answerWidth /10) {
                        params.height = (int) (answerHeight / 2);
                    }
                    else {
                        params.height = (int) answerHeight;
                    }

                    params.width = animateValue;
                    lyt_answer_result_backgrounds[3].setLayoutParams(params);
                }
            });
            valueAnimator4.setDuration(1000);
            valueAnimator4.start();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // On the last question, only a player who clicked the correct answer wins; clicks
                // are accepted only while active, and onPause clears the choice.
                if(shownQuestionIndex == questionList.size() - 1) {
                    Question question = questionList.get(shownQuestionIndex);

                    if(chosenAnswerIndex == question.getCorrectAnswerIndex()) {
                        // Winner winner chicken dinner !!
                        showWarningText(3);
                        createQuizShowWinnerFirebaseEvent();

                        // Getting rewardId...
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(winnerRewardId == 0) {
                                    // Winner gets remove ads reward
                                    showWinRemoveAdsMessage();
                                }
                                else if(winnerRewardId == 1) {
                                    // If winner must send mail to given-mail-address, then prompt user to write mail
                                    openMailForGettingInformations();
                                }
                                else {
                                    // No reward, leave the page
                                    onBackPressed();
                                }
                            }
                        }, 1250);
                    }
                    else {
                        // Sorry, wrong answer...
                        hideProgressBar();
                        // Uses message 6 with colour index 0, so the ended banner is gray and
                        // stays up.
                        showWarningText(warningTextArr[6], 0);
                    }

                    return;
                }

                // openNextQuestion is set when a new index arrived during the open question. The
                // banner announces it first, and the question opens 2.5 s later.
                if(openNextQuestion) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(currentQuizState == QuizState.WAITING_NEXT_QUESTION) {
                                // Show body and timer
                                currentQuizState = QuizState.ACTIVE_ON_QUESTION;
                            }
                            else if(currentQuizState == QuizState.DEACTIVE) {
                                currentQuizState = QuizState.DEACTIVE_ON_QUESTION;
                            }

                            openNextQuestion = false;

                            shownQuestionIndex = nextQuestionIndex;

                            showQuestion();
                        }
                    }, 2500);

                    // shownQuestionIndex is still the 0-based current index and the next one is
                    // one higher, so adding 2 gives its 1-based number: after index 2 the banner
                    // reads Question 4.
                    String warningPrefix = warningTextArr[0] + (shownQuestionIndex + 2);

                    if(currentQuizShowInTurkish) {
                        warningPrefix = (shownQuestionIndex + 2) + warningTextArr[0];
                    }

                    showWarningText(warningPrefix, 0);
                }
                else {
                    // Answer was given and results shown, need to wait for the next question..
                    showProgressBar();

                    // With no new index yet, the findActiveQuestion listener opens the next
                    // question directly from these waiting states.
                    if(currentQuizState == QuizState.ACTIVE_ON_QUESTION) {
                        currentQuizState = QuizState.WAITING_NEXT_QUESTION;
                    }
                    else if(currentQuizState == QuizState.DEACTIVE_ON_QUESTION) {
                        currentQuizState = QuizState.DEACTIVE;
                    }
                }
            }
        }, 1700);
    }

    /**
     * Hides all four result bars and restores the neutral button background, removing both the
     * orange choice and the old result colours.
     */
    private void resetAnswerBackgrounds() {
        for (int index3 = 0; index3 < lyt_answer_result_backgrounds.length; index3++) {
            lyt_answer_result_backgrounds[index3].setVisibility(View.INVISIBLE);
            btn_answers[index3].setBackgroundResource(R.drawable.quiz_show_answer_unchosen_background);
        }
    }

    /**
     * Increments the counter at questions/q<question>/c<answer> in a transaction, e.g. q3/c1 for
     * the second answer of the fourth question. A missing counter starts at 0, and the database
     * reruns the handler on conflicting votes.
     */
    private void sendAnswer() {
        // Firebase configuration
        final DatabaseReference ref = firebaseDatabase.getReference();

        ref.child(QUIZ_DB_BASE_NAME + "/" + quizShowLangTag + "/questions/q" + shownQuestionIndex + "/c" + chosenAnswerIndex).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                Long answerCount = currentData.getValue(Long.class);
                if(answerCount == null) {
                    answerCount = 0L;
                }
                currentData.setValue(answerCount + 1);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                if (error != null) {
                    log("Data could not be saved: " + error.getMessage());
                } else {
                    log("Data saved successfully.");
                }
            }
        });
    }

    /**
     * Reads the counters of the shown question once. Each of the first answerCount children fills
     * resultArray and its count label; a missing value shows "-" and counts as 0. The sum is
     * passed on as the total for the bar widths.
     */
    private void readResults() {
        showProgressBar();

        // Read results from Firebase..

        final DatabaseReference ref = firebaseDatabase.getReference();

        ref.child(QUIZ_DB_BASE_NAME + "/" + quizShowLangTag + "/questions/q" + shownQuestionIndex).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                if(dataSnapshot != null && dataSnapshot.getChildren() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startWarningAreaHideAnimation();

                            int[] resultArray = new int[answerCount];
                            Long answerValue;
                            int totalAnswerSize = 0;

                            for (int index2 = 0; index2 < answerCount; index2++) {
                                DataSnapshot ds = dataSnapshot.child("c" + index2);

                                if (ds != null) {
                                    answerValue = (Long) ds.getValue();

                                    if (answerValue != null) {
                                        resultArray[index2] = answerValue.intValue();
                                        txt_answer_counts[index2].setText("" + answerValue);

                                        totalAnswerSize += resultArray[index2];
                                    } else {
                                        txt_answer_counts[index2].setText("-");
                                    }
                                } else {
                                    txt_answer_counts[index2].setText("-");
                                }
                            }

                            hideProgressBar();
                            checkGivenAnswer(resultArray, totalAnswerSize);
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Shows the table entry at the index; the same index chooses the colour and whether the banner
     * hides itself.
     */
    private void showWarningText(int index)  {
        showWarningText(warningTextArr[index], index);
    }

    /**
     * Banner colour by index: 1 and 2 red, 3 green, all others gray. Indices 0, 4 and 5 stay until
     * they are hidden elsewhere; other indices fade out on their own. Both animations are
     * cancelled first so that an earlier pending hide cannot remove the new text.
     */
    private void showWarningText(String text, int animationListenerIndex) {
        log("Warning area is showed: " + animationListenerIndex);

        if(animationListenerIndex == 1 || animationListenerIndex == 2) {
            lyt_warning_container.setBackgroundResource(R.drawable.quiz_show_warning_background_red);
            txt_warning.setTextColor(resources.getColor(R.color.white));
        }
        else if(animationListenerIndex == 3) {
            lyt_warning_container.setBackgroundResource(R.drawable.quiz_show_warning_background_green);
            txt_warning.setTextColor(resources.getColor(R.color.white));
        }
        else {
            lyt_warning_container.setBackgroundResource(R.drawable.quiz_show_warning_background_gray);
            txt_warning.setTextColor(Color.parseColor("#888888"));
        }

        if(animationListenerIndex != 0 && animationListenerIndex != 4 && animationListenerIndex != 5) {
            hideWarningAreaAfterShowed = true;
        }
        else {
            hideWarningAreaAfterShowed = false;
        }

        warningTextShowAnimation.cancel();
        warningTextHideAnimation.cancel();

        txt_warning.setText(text);
        lyt_warning_container.setVisibility(View.VISIBLE);

        lyt_warning_container.startAnimation(warningTextShowAnimation);
    }

    /**
     * Fades the banner out after its 900 ms offset; the hide listener then sets the container
     * INVISIBLE.
     */
    private void startWarningAreaHideAnimation() {
        lyt_warning_container.startAnimation(warningTextHideAnimation);
    }

    private void hideWarningText() {
        lyt_warning_container.setVisibility(View.INVISIBLE);
    }

    private void showProgressBar() {
        progress_bar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progress_bar.setVisibility(View.INVISIBLE);
    }

    /**
     * Writes each parsed question, its answers and its correct index through log.
     */
    private void printQuestions() {
        log("Questions::");

        int qCount = 1;

        for(Question q : questionList) {
            log(qCount + " - " + q.getQuestionText());

            List<String> answerList = q.getAnswerList();
            for(int index=0; index<answerList.size(); index++) {
                log("Answer_" + index + ": " + answerList.get(index));
            }

            log("CorrectIndex: " + q.getCorrectAnswerIndex());
            log("****");

            qCount++;
        }
    }

    /**
     * A non-cancelable dialog whose only button leaves the page, so a player without a ticket
     * cannot stay for the contest; the kick event is also logged.
     */
    private void showTicketlessMessage() {
        String title = "YARIŞMA BAŞLIYOR!";
        String message = "Şu an kullanıcalarımızdan katılım hakkı elde etmiş olanların yarıştığı bir yarışma başladı. " +
                "Katılım hakkınız olmadığı için yarışma sonuçlanana kadar bu sayfamıza maalesef erişim sağlayamayacaksınız.";
        String btnText = "Tamam";

        if(!currentQuizShowInTurkish) {
            title = "CONTEST IS STARTING!";
            message = "Currently, there is an ongoing contest for registered users inside this page. " +
                    "Since you did not register for this contest, this page will not available for you until this contest is ended.";
            btnText = "OK";
        }

        AlertDialog alertDialog = new AlertDialog.Builder(QuizActivity.this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, btnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });

        // show alert
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        createTicketlessKickFirebaseEvent();
    }

    /**
     * Accepting stores the remove-ads reward, notifies MainActivityReceiver and leaves the page;
     * declining just leaves. The dialog cannot be dismissed any other way.
     */
    private void showWinRemoveAdsMessage() {
        String title = "TEBRİKLER!";
        String message = "Yarışmayı kazandığınız için 'Reklamsız Kullanım Hakkı' tanımlanacaktır. (Uygulamayı silmediğiniz sürece daima geçerli olacak şekilde)\nOnaylıyor musunuz?";
        String posBtnText = "Evet";
        String negBtnText = "İstemiyorum";

        if(!currentQuizShowInTurkish) {
            title = "CONGRATULATIONS!";
            message = "You are a winner! As a gift, we will 'Remove Ads' for you." +
                    "(Reward is valid as long as you don't remove the app from your phone)\n Do you accept this reward?";
            posBtnText = "Yes";
            negBtnText = "No";
        }

        AlertDialog alertDialog = new AlertDialog.Builder(QuizActivity.this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, posBtnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                createWinnerChooseRemoveAdsFirebaseEvent();

                settingsInfo.setRemoveAdsEarnedFromQuizShow(true);
                MainActivityReceiver.getInstance().onRemovedAdsPurchased();
                onBackPressed();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, negBtnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });

        // show alert
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Derives a user number from ANDROID_ID: uppercased and cut to its first half, rounded up, so
     * 16 characters give 8 and 15 also give 8. It is "--" when the id is null. The number is
     * stored under winners with the contest id, and a mail chooser opens with a body template that
     * carries both values.
     */
    private void openMailForGettingInformations() {
        String userNumber = "--";

        String adId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        if(adId != null) {
            adId = adId.toUpperCase(Locale.ENGLISH);

            userNumber = "---";

            try {
                int size = adId.length();
                // ceil keeps the middle character when the length is odd.
                int halfSize = (int) Math.ceil((double) size / (double) 2);
                userNumber = adId.substring(0, halfSize);
            }
            catch(Exception e) {}
        }

        // Save winner to database
        writeWinnerToFirebase(userNumber);

        String emailBody = "Tebrikler, yarışmayı başarıyla tamamladınız." +
                "\nÖdülünüzü alabilmeniz için lütfen aşağıdaki bilgileri doldurup, bize mail olarak gönderiniz." +
                "\n\nAd Soyad: " +
                "\nGönderilecek Adres: " +
                "\nİletişim İçin Telefon: " +
                "\n\n\n\n\n\n\n\n\n" +
                "\nYarışma Seri No: " + currentContestId +
                "\nKullanıcı No: " + userNumber;

        String title = "Lütfen bize mail gönderiniz...";
        String subject = "iQibla - Kazanan";

        if(!currentQuizShowInTurkish) {
            emailBody = "Congratulations, you have successfully completed the contest." +
                    "\nIn order to receive your award, please fill in the information below and send it to us." +
                    "\n\nName and Surname: " +
                    "\nAddress For Sending The Award: " +
                    "\nMobile Number: " +
                    "\n\n\n\n\n\n\n\n\n" +

                    "\nContest No: " + currentContestId +
                    "\nUser Number: " + userNumber;

            title = "Please send mail to us...";
            subject = "iQibla - Winner";
        }

        Intent dialIntent = new Intent(Intent.ACTION_VIEW);
        // A mailto uri carrying the subject and the prefilled body as query parameters; the
        // chooser lets the player pick a mail app.
        dialIntent.setData(Uri.parse("mailto:" + "contact@quiz.example" + "?subject=" + subject + "&body=" + emailBody));

        Intent chooserIntent = Intent.createChooser(dialIntent, title);
        startActivity(chooserIntent);
    }

    private void writeWinnerToFirebase(String userNumber) {
        // Each user number maps to the latest contest id it won, and setValue overwrites any
        // earlier value.
        firebaseDatabase.getReference().child(QUIZ_DB_BASE_NAME + "/" + quizShowLangTag + "/winners").child(userNumber).setValue(currentContestId);
    }

    /**
     * Shown on return after leaving mid-contest. Its only button leaves the page, and the kick
     * event is logged.
     */
    private void showBeEliminatedMessage() {
        String title = "YARIŞMAYI TERK ETTİNİZ!";
        String message = "Yarışmayı terk ettiğiniz için elendiniz..";
        String btnText = "Tamam";

        if(!currentQuizShowInTurkish) {
            title = "YOU LEFT THE CONTEST!";
            message = "You are eliminated since you left the contest..";
            btnText = "OK";
        }

        AlertDialog alertDialog = new AlertDialog.Builder(QuizActivity.this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, btnText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });

        // show alert
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        createLeftKickFirebaseEvent();
    }

    /**
     * Schedules a notification LOCAL_REMINDER_TIME_IN_MINUTE minutes before the displayed contest
     * time, but only if that moment has not already passed. The notification is built now and
     * handed to NotificationPublisher through a broadcast alarm set with setAlarmClock.
     */
    private void createLocalReminderNotif() {
        if(contestTimeWithTimeZone != null) {
            Calendar calendar = Calendar.getInstance();
            Date nowDate = calendar.getTime();

            calendar.setTime(contestTimeWithTimeZone);
            calendar.add(Calendar.MINUTE, -LOCAL_REMINDER_TIME_IN_MINUTE);

            if(!nowDate.after(calendar.getTime())) {
                // Create notification
                String notifTitle = "iQibla Islamic Quiz \uD83D\uDCDA";
                String notifBody = "Live Islamic quiz contest starts in 8 mins. You can learn lots of things by attending only for a few minutes..";

                int currentLangIndex = settingsInfo.getSelectedLanguageIndex();

                // Turkish texts use the same language indices, 1 and 3, as the rest of the screen.
                if(currentLangIndex == 1 || currentLangIndex == 3) {
                    notifTitle = "iQibla Bilgi Yarışma \uD83D\uDCDA";
                    notifBody = "Dini bilgi yarışması " + LOCAL_REMINDER_TIME_IN_MINUTE + " dk. sonra başlıyor. Katılarak birkaç dakika içinde pek çok şey öğrenebilirsin..";
                }

                // The sound uri refers to the raw resource by package and entry name. On Android O
                // and later, the contest channel is set up with the same sound.
                Uri sound = Uri.parse("android.resource://" + getPackageName() + "/raw/" + getResources().getResourceEntryName(R.raw.reminder_quiz_shortlow));

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, PrayerTimeAlarmManager.CHANNEL_ID + "contest")
                        .setContentTitle(notifTitle)
                        .setContentText(notifBody)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round))
                        .setSmallIcon(R.mipmap.ic_notif_small)
                        .setSound(sound);

                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (currentapiVersion >= android.os.Build.VERSION_CODES.O){
                    NotificationChannelManager.getInstance().setNotificationChannelForContest(this, sound);
                }

                // The reminder time is used both as the notification's shown time and as the alarm
                // trigger.
                long millies = calendar.getTime().getTime();
                builder.setWhen(millies);

                Notification notification = builder.build();

                Intent notificationIntent = new Intent(this, NotificationPublisher.class);
                notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 2);
                notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
                notificationIntent.setFlags(0);

                try {
                    // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent, so
                    // scheduling again replaces the earlier reminder instead of adding another.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // Schedule the notification
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                    alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(millies, pendingIntent), pendingIntent);
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Sets the back button's accessibility label: index 0 English, 1 and 3 Turkish, 2 French; any
     * other index leaves it empty.
     */
    private void prepareTalkBack() {
        int currentLangIndex = settingsInfo.getSelectedLanguageIndex();

        String annDesc = "";

        if(currentLangIndex == 0) {
            annDesc =  "Back";
        }
        else if(currentLangIndex == 1 || currentLangIndex == 3) {
            annDesc =  "Geri";
        }
        else if(currentLangIndex == 2) {
            annDesc =  "Retour";
        }

        btn_back.setContentDescription(annDesc);
    }

    // ---------------
    // Creating AdView
    // ---------------

    private void createAdView() {
        // Shows an AppLovin or a Google banner in the advertisement container, as chosen by
        // permissionsInfo. Both listeners are empty.
        if(permissionsInfo.isEnableAppLovin()) {
            createAppLovinAdView();
        }
        else {
            createGoogleAdView();
        }
    }

    private void createGoogleAdView() {
        IBannerAdListener iBannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad() {

            }
        };

        bannerAdView = createBannerAdView(this, (LinearLayout) findViewById(R.id.quiz_lyt_advertisement), iBannerAdListener);
    }

    private void createAppLovinAdView() {
        IBannerAdListener iBannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad() {

            }
        };

        appLovinBannerAdView = createAppLovinBannerAdView(this, (LinearLayout) findViewById(R.id.quiz_lyt_advertisement), iBannerAdListener);
    }

    private void hideAds() {
        destroyBannerAd();
    }

    /**
     * Destroys and hides whichever banner exists; called when the contest starts and in onDestroy,
     * with errors ignored.
     */
    private void destroyBannerAd() {
        if(bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            }
            catch(Exception e) {}
        }

        if(appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            }
            catch(Exception e) {}
        }
    }

    // -----------------
    // Firebase Analytic Events
    // -----------------

    private void createQuizShowOpenedFirebaseEvent() {
        // Logs the page-open event with its name also as ITEM_NAME, and is skipped when analytics
        // is unavailable.
        if(mFirebaseAnalytics != null) {
            String eventName = "quiz_show_page_opened";

            // Obsah Firebase události
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Logs a language-suffixed event when the ticket button is pressed. The event methods below
     * follow the same pattern.
     */
    private void createTicketRequestFirebaseEvent() {
        if(mFirebaseAnalytics != null) {
            String eventName = "quiz_wanted_eng_ticket";

            if(currentQuizShowInTurkish) {
                eventName = "quiz_wanted_tr_ticket";
            }

            // Obsah Firebase události
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Logged only after the reward callback, so it counts tickets actually earned.
     */
    private void createTicketEarnedFirebaseEvent() {
        if(mFirebaseAnalytics != null) {
            String eventName = "quiz_earned_eng_ticket";

            if(currentQuizShowInTurkish) {
                eventName = "quiz_earned_tr_ticket";
            }

            // Obsah Firebase události
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Logged when the last question was answered correctly, before any reward choice.
     */
    private void createQuizShowWinnerFirebaseEvent() {
        if(mFirebaseAnalytics != null) {
            String eventName = "quizwinner_eng";

            if(currentQuizShowInTurkish) {
                eventName = "quizwinner_tr";
            }

            // Obsah Firebase události
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    private void createWinnerChooseRemoveAdsFirebaseEvent() {
        if(mFirebaseAnalytics != null) {
            String eventName = "quizwinner_eng_removedads";

            if(currentQuizShowInTurkish) {
                eventName = "quizwinner_tr_removedads";
            }

            // Obsah Firebase události
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Logged when the ticketless dialog is shown.
     */
    private void createTicketlessKickFirebaseEvent() {
        if(mFirebaseAnalytics != null) {
            String eventName = "quiz_ticketless_kick_eng";

            if(currentQuizShowInTurkish) {
                eventName = "quiz_ticketless_kick_tr";
            }

            // Obsah Firebase události
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Logged when the elimination dialog appears after a return.
     */
    private void createLeftKickFirebaseEvent() {
        if(mFirebaseAnalytics != null) {
            String eventName = "quiz_left_kick_eng";

            if(currentQuizShowInTurkish) {
                eventName = "quiz_left_kick_tr";
            }

            // Obsah Firebase události
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    private void log(String text) {
    }
}

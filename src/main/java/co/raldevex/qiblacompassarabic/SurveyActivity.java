/*
 * Shows the currently active poll from the Firebase Realtime Database under the "voting" node,
 * lets the device vote once, and displays the vote counts. onCreate restores the cached Survey
 * from SettingsInfo and either renders it directly or, when it is missing or older than 60
 * minutes, starts a chain of single-shot reads: readSurveyId, then readSurveyDetails and/or
 * checkIsAnsweredBefore, then readResults, ending in printSurvey. The shared survey object carries
 * state between these asynchronous callbacks and is saved again in onStop. A vote increments a
 * counter in a transaction and then records the device under allVoters. A banner ad is created
 * from either AppLovin or Google and is torn down when remove-ads is activated or the activity is
 * destroyed.
 */
package co.raldevex.qiblacompassarabic;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.SurveyChoiceListAdapter;
import co.raldevex.qiblacompassarabic.model.Survey;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SurveyActivity extends BaseActivity {
    /**
     * Screen size in pixels, used only to size the choice rows in printSurvey; it falls back to
     * the SplashActivity container size when the display gives no usable value.
     */
    private int phoneWidth;
    private int phoneHeight;
    /**
     * Language tag stored on the survey ("en", "tr" or "fr"); this is separate from the node names
     * "eng", "tr" and "fr" that readSurveyDetails uses to read the database.
     */
    private String currentLanguage;
    /**
     * Upper-cased ANDROID_ID, used as this device's key under allVoters, both to check for an
     * earlier vote and to record a new one.
     */
    private String deviceId;
    private ProgressBar progress_bar;
    private TextView txt_question;
    private TextView txt_explanation;
    private FirebaseDatabase firebaseDatabase;
    /**
     * Cached poll state shared by every callback here: id, question, choices, counts, the answered
     * flag, the selected choice, and a processing flag that blocks a second vote while one is in
     * flight.
     */
    private Survey survey;
    protected SettingsInfo settingsInfo;
    private CommonFunctions commonFunctions;
    private FrameLayout lyt_main_container;
    private ImageButton btn_back;
    private ImageButton btn_remove_ads;
    private RecyclerView recyclerView_survey_choice;
    /**
     * Root node for every database path below. Poll paths are joined with no slash between id and
     * "voters", so for id 7 the results live at voting/poll7voters/results.
     */
    private final String SURVEY_DB_BASE_NAME = "voting";
    /**
     * Format of the stored retrieval time, with minute precision. The same instance both writes
     * the time in updateLastRetrievedTime and parses it in onCreate, so the two always agree.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
    private SurveyChoiceListAdapter surveyChoiceListAdapter;
    /**
     * Indexed by the selected background image, so that value must stay within 0 to 4 or
     * Color.parseColor is never reached and the array access throws.
     */
    private String[] questionBackgroundColor = {"#23879B", "#23879B", "#246E0D", "#23879B", "#246E0D"};
    private ActivityAnimator activityAnimator;
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;
    protected PermissionsInfo permissionsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        createSurveyOpenedFirebaseEvent();

        settingsInfo = SettingsInfo.getInstance(this);
        permissionsInfo = PermissionsInfo.getInstance();

        commonFunctions = new CommonFunctions(this);
        lyt_main_container = findViewById(R.id.survey_lyt_main_container);
        progress_bar = findViewById(R.id.survey_progress_bar);
        txt_question = findViewById(R.id.survey_txt_question);
        txt_explanation = findViewById(R.id.survey_txt_explanation);

        createAdView();

        commonFunctions.changeBackgroundImage(lyt_main_container);

        btn_back = findViewById(R.id.survey_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_remove_ads = findViewById(R.id.survey_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(SurveyActivity.this);
            }
        });

        recyclerView_survey_choice = findViewById(R.id.survey_recyclerView_choice);
        recyclerView_survey_choice.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            // Overrides smooth scrolling so that programmatic scrolls to a choice move at a fixed
            // speed in physical terms rather than the default speed.
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getApplicationContext()) {
                    private static final float SPEED = 35f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // The value is milliseconds per pixel. For example, at 420 dpi 35/420 is
                        // about 0.083 ms, so scrolling 1000 px takes about 83 ms, a little slower
                        // than the library's default factor of 25.
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        recyclerView_survey_choice.setLayoutManager(linearLayoutManager);
        // Must run after btn_back and btn_remove_ads are looked up above, because it sets their
        // content descriptions.
        prepareTalkBack();

        firebaseDatabase = FirebaseDatabase.getInstance();

        survey = settingsInfo.getSurveyDetail();
        // Clears any processing flag carried over in the cached object, so the vote guard in
        // printSurvey starts open and the first tap on a choice is not ignored.
        survey.setProcessing(false);

        txt_question.setBackgroundColor(Color.parseColor(questionBackgroundColor[settingsInfo.getSelectedBackgroundImage()]));

        txt_question.setTypeface(courgetteFont);
        txt_explanation.setTypeface(courgetteFont);

        printTimeExplanation();

        // The cache is treated as stale after 60 minutes. If it was last retrieved at 10:00,
        // opening the screen at 11:05 gives a threshold of 10:05, which is after 10:00, so data is
        // fetched; at 10:50 the threshold is 9:50 and the local copy is shown.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, -60);

        Date before30Minutes = cal.getTime();

        Date lastRetrievedDate = null;

        if (survey.getRetrievedTime() != null) {
            try {
                // A parse failure is ignored and leaves lastRetrievedDate null, which forces a
                // fresh fetch below.
                lastRetrievedDate = dateFormat.parse(survey.getRetrievedTime());
            } catch (ParseException e) {
            }
        }

        deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId != null) {
            deviceId = deviceId.toUpperCase(Locale.ENGLISH);
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        if (display != null) {
            display.getSize(size);
            phoneWidth = size.x;
            phoneHeight = size.y;
        }

        // Covers both a missing display and a zero height, so the row sizes in printSurvey never
        // come out as zero.
        if (display == null || phoneHeight == 0) {
            phoneWidth = SplashActivity.MAIN_CONTAINER_WIDTH;
            phoneHeight = SplashActivity.MAIN_CONTAINER_HEIGHT;
        }

        // Indices 1 and 3 both map to Turkish; any unknown index falls back to English.
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0:
                currentLanguage = "en";
                break;
            case 1:
                currentLanguage = "tr";
                break;
            case 2:
                currentLanguage = "fr";
                break;
            case 3:
                currentLanguage = "tr";
                break;
            default:
                currentLanguage = "en";
                break;
        }

        // The progress bar shown here is hidden by whichever callback ends the fetch chain,
        // including the failure and empty-data exits.
        if (lastRetrievedDate == null || before30Minutes.after(lastRetrievedDate)) {
            Log.e("SurveyChoiceList", "Data will be retrieved..");
            showProgressBar();
            readSurveyId();
        } else {
            Log.e("SurveyChoiceList", "Local Data will be printed..");
            printSurvey();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Persists the survey, including counts and retrieval time, so the next onCreate can
        // decide from the cache whether to refetch.
        settingsInfo.setSurveyDetail(survey);
        settingsInfo.saveSurvey();
    }

    // ******************************** SUBSCRIPTION TOOLS - BEGIN ******************************** //
    @Override
    public void onRemoveAdsActivated() {
        hideAds();
    }
    // ******************************** SUBSCRIPTION TOOLS - END ******************************** //

    private void readSurveyId() {
        // Reads the id of the active poll once. A missing value ends the chain, and the cached
        // survey is not drawn in that case.
        firebaseDatabase.getReference().child(SURVEY_DB_BASE_NAME + "/" + "activePollId").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                    hideProgressBar();
                    return;
                }

                // Integer values come back from the database as Long, so the cast assumes
                // activePollId is stored as a whole number.
                long surveyId = (Long) dataSnapshot.getValue();

                // A new poll resets the answered flag and the selected choice, then loads the
                // question and choices. For the same poll, an answered survey only refreshes its
                // counts. An unanswered one checks whether this device already voted and renders
                // without re-reading counts; that path does not update the retrieval time, so the
                // next open fetches again.
                if (surveyId != survey.getId()) {
                    survey.setAnswered(false);
                    survey.setSelectedChoiceIndex(0);

                    survey.setId((int) surveyId);

                    readSurveyDetails();
                } else {
                    if (survey.isAnswered()) {
                        readResults();
                    } else {
                        checkIsAnsweredBefore(false);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressBar();
            }
        });
    }

    private void printTimeExplanation() {
        String explanation;
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0:
                explanation = "Results are refreshed once in an hour.";
                break;
            case 1:
                explanation = "Anket sonuçları 1'er saat arayla güncellenmektedir.";
                break;
            case 2:
                explanation = "Les résultats sont actualisés une fois par heure.";
                break;
            case 3:
                explanation = "Anket sonuçları 1'er saat arayla güncellenmektedir.";
                break;
            default:
                explanation = "Results are refreshed once in an hour.";
                break;
        }

        txt_explanation.setText(explanation);
    }

    private void readSurveyDetails() {
        String languageCode;
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0:
                languageCode = "eng";
                break;
            case 1:
                languageCode = "tr";
                break;
            case 2:
                languageCode = "fr";
                break;
            case 3:
                languageCode = "tr";
                break;
            default:
                languageCode = "eng";
                break;
        }

        // Reads the question and choices for the current poll in the chosen language, e.g.
        // voting/poll7/eng.
        firebaseDatabase.getReference().child(SURVEY_DB_BASE_NAME + "/" + "poll" + survey.getId() + "/" + languageCode).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot == null || dataSnapshot.getChildren() == null) {
                    hideProgressBar();
                    return;
                }

                // Lists are reset before refilling so that choices from an earlier poll cannot
                // remain.
                survey.resetLists();

                survey.setLanguageTag(currentLanguage);

                Long choiceCount = 0L;

                DataSnapshot choiceCountSnapshot = dataSnapshot.child("countOfChoices");
                if (choiceCountSnapshot != null) {
                    // If countOfChoices is absent, choiceCount becomes null and the loop below
                    // adds no choices.
                    choiceCount = (Long) choiceCountSnapshot.getValue();
                    if (choiceCount != null) {
                        survey.setChoiceCount(choiceCount.intValue());
                    }
                }

                DataSnapshot questionSnapshot = dataSnapshot.child("question");
                if (questionSnapshot != null) {
                    survey.setQuestion((String) questionSnapshot.getValue());
                } else {
                    survey.setQuestion("");
                }

                DataSnapshot choiceSnapshot;
                String choice;

                // Choices are stored 1-based in the database and 0-based in the survey. With
                // countOfChoices 3, choice1 to choice3 go to indices 0 to 2.
                for (int i = 1; choiceCount != null && i <= choiceCount; i++) {
                    choiceSnapshot = dataSnapshot.child("choice" + i);
                    choice = (String) choiceSnapshot.getValue();

                    survey.addChoice(i - 1, choice);
                }

                // Passing true makes the check continue to readResults, so counts are loaded for a
                // new poll whether or not this device has voted.
                checkIsAnsweredBefore(true);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressBar();
            }
        });
    }

    private void readResults() {
        // Reads all vote counters at once. Each resultChoiceN node holds the count for choice N.
        firebaseDatabase.getReference().child(SURVEY_DB_BASE_NAME + "/" + "poll" + survey.getId() + "voters/" + "results").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                    hideProgressBar();
                    return;
                }

                int choiceCount = survey.getChoiceCount();

                DataSnapshot choiceSnapshot;
                int voteCount;
                int totalResult = 0;

                // Missing counters are skipped, and they add nothing to the total. For counts 4,
                // absent and 6, the total is 10.
                for (int i = 1; i <= choiceCount; i++) {
                    choiceSnapshot = dataSnapshot.child("resultChoice" + i);

                    if (choiceSnapshot.getValue() == null) {
                        continue;
                    }

                    voteCount = (int) ((long) choiceSnapshot.getValue());

                    survey.addResult(i - 1, voteCount);

                    totalResult += voteCount;
                }

                survey.setTotalResult(totalResult);

                // The first render builds the adapter. If one already exists, it is only switched
                // to show results and refreshed, not rebuilt.
                if (surveyChoiceListAdapter == null) {
                    printSurvey();
                } else {
                    printSurveyWithResults();
                }

                // Marks the cache fresh only after counts were actually read, which starts the
                // next 60-minute window.
                updateLastRetrievedTime();

                hideProgressBar();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressBar();
            }
        });
    }

    private void updateLastRetrievedTime() {
        Calendar cal = Calendar.getInstance();
        survey.setRetrievedTime(dateFormat.format(cal.getTime()));
    }

    /**
     * Looks up this device under allVoters, where writeDeviceId stores the 1-based choice number.
     * getResults decides whether the chain continues to readResults or renders straight away.
     */
    private void checkIsAnsweredBefore(final boolean getResults) {
        firebaseDatabase.getReference().child(SURVEY_DB_BASE_NAME + "/" + "poll" + survey.getId() + "voters/" + "allVoters/" + deviceId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null && dataSnapshot.getValue() != null && survey != null) {
                    Long choiceIndex = (Long) dataSnapshot.getValue();

                    // Only a positive number counts as a vote. The flag is set here but never
                    // cleared, so a stale answered state is reset only by readSurveyId when the
                    // poll id changes.
                    if (choiceIndex != null && choiceIndex.intValue() > 0) {
                        survey.setAnswered(true);
                        survey.setSelectedChoiceIndex(choiceIndex.intValue());
                    }
                }

                if (getResults) {
                    readResults();
                } else {
                    hideProgressBar();
                    printSurvey();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed lookup takes the same next step as a successful one, so the screen is
                // still rendered.
                if (getResults) {
                    readResults();
                } else {
                    hideProgressBar();
                    printSurvey();
                }
            }
        });
    }

    private void printSurvey() {
        if (survey.getQuestion() != null) {
            txt_question.setText(survey.getQuestion());
        } else {
            txt_question.setText("");
        }

        // Each choice view carries its 0-based index as its tag, and choiceNumber turns it into
        // the 1-based counter name. Setting processing before the asynchronous read makes repeated
        // taps do nothing until the vote finishes or fails.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    int selectedIndex = (int) v.getTag();

                    if (!survey.isAnswered() && !survey.isProcessing()) {
                        survey.setProcessing(true);

                        final int choiceNumber = selectedIndex + 1;

                        // The vote goes ahead only if the counter node already exists. Otherwise
                        // processing is cleared and nothing is written.
                        firebaseDatabase.getReference().child(SURVEY_DB_BASE_NAME + "/" + "poll" + survey.getId() + "voters/results/" + "resultChoice" + choiceNumber).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                                    survey.setProcessing(false);
                                    return;
                                }

                                writeResult(choiceNumber);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                survey.setProcessing(false);
                            }
                        });
                    }
                }
            }
        };

        // A new adapter is built on every call from the survey's current lists and total, so the
        // display always follows the survey object rather than the previous adapter.
        surveyChoiceListAdapter = new SurveyChoiceListAdapter(this, survey.getChoiceList(), survey.getResultList(), onClickListener, survey.getTotalResult());

        // Each row is one twelfth of the screen height and 80% of its width. On a 1080x2340 screen
        // that gives rows 195 px tall and 864 px wide.
        surveyChoiceListAdapter.setElementSizes(phoneHeight / 12, (int) (phoneWidth * 0.8));

        if (survey.isAnswered()) {
            surveyChoiceListAdapter.setShowResultsFlag(true);
            // Passes the 1-based choice number as stored in the survey.
            surveyChoiceListAdapter.setSelectedIndex(survey.getSelectedChoiceIndex());
        }

        recyclerView_survey_choice.setAdapter(surveyChoiceListAdapter);
    }

    private void printSurveyWithResults() {
        if (surveyChoiceListAdapter == null) {
            printSurvey();
            return;
        }

        surveyChoiceListAdapter.setShowResultsFlag(true);
        surveyChoiceListAdapter.notifyDataSetChanged();
    }

    private void writeResult(final int choiceNumber) {
        // The increment runs as a transaction so that concurrent votes from other devices are not
        // lost. Firebase may run doTransaction more than once with fresher data, so the new value
        // is derived only from currentData. A null counter is left unchanged.
        firebaseDatabase.getReference().child(SURVEY_DB_BASE_NAME + "/" + "poll" + survey.getId() + "voters/results/" + "resultChoice" + choiceNumber).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                Long current = currentData.getValue(Long.class);
                if (current != null) {
                    currentData.setValue(current + 1);
                }
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                // Cleared before the early return so that a failed or aborted transaction lets the
                // user try again.
                survey.setProcessing(false);

                if (error != null || !committed || currentData == null || currentData.getValue() == null) {
                    return;
                }

                long newCount = (long) currentData.getValue();

                // The device is recorded only after the increment commits.
                writeDeviceId(choiceNumber);

                survey.setAnswered(true);
                survey.setProcessing(false);
                survey.setSelectedChoiceIndex(choiceNumber);
                // The total is adjusted by the difference between the server's new count and the
                // cached count for this choice. With cached [4,0,6] and total 10, voting for
                // choice 2 when the server now reads 3 gives total 13 and list [4,3,6]. Counts for
                // the other choices stay as cached.
                survey.setTotalResult(survey.getTotalResult() + (int) newCount - survey.getResultList().get(choiceNumber - 1));
                survey.getResultList().set(choiceNumber - 1, (int) newCount);

                settingsInfo.saveSurvey();

                surveyChoiceListAdapter.setSelectedIndex(choiceNumber);

                // Rebuilds the adapter, which shows results because the survey is now marked
                // answered.
                printSurvey();
            }
        });
    }

    private void writeDeviceId(int choiceNumber) {
        if (deviceId != null) {
            // The write is not awaited. When deviceId is null nothing is recorded, and only the
            // local answered flag blocks another vote.
            firebaseDatabase.getReference().child(SURVEY_DB_BASE_NAME + "/" + "poll" + survey.getId() + "voters/" + "allVoters").child(deviceId).setValue(choiceNumber);
        }
    }

    private void showProgressBar() {
        progress_bar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        // INVISIBLE rather than GONE keeps the bar's layout space, so the surrounding views do not
        // shift.
        progress_bar.setVisibility(View.INVISIBLE);
    }

    private void createAdView() {
        // Only one provider's banner is created, depending on the permissions flag. The other
        // banner field stays null.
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
                // The remove-ads button is offered only after an ad actually loads, and only when
                // ad removal has neither been purchased nor earned. A failed load leaves the
                // button as it was.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };

        bannerAdView = createBannerAdView(this, (LinearLayout) findViewById(R.id.survey_lyt_advertisement), bannerAdListener);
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

        appLovinBannerAdView = createAppLovinBannerAdView(this, (LinearLayout) findViewById(R.id.survey_lyt_advertisement), bannerAdListener);
    }

    private void hideAds() {
        // Runs when ad removal is activated: the banner is torn down, the button is hidden and the
        // purchase is logged.
        destroyBannerAd();

        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the base class finishes its own teardown.
        destroyBannerAd();
        super.onDestroy();
    }

    private void destroyBannerAd() {
        if (bannerAdView != null) {
            // Exceptions are swallowed so that destroying one banner cannot stop the other from
            // being destroyed or the caller from continuing.
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception err) {
            }
        }

        if (appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception err) {
            }
        }
    }

    private void changeVisibilityOfRemoveAdsButton(boolean flag) {
        // Showing needs a further check from CommonFunctions and may leave the button hidden.
        // Hiding always applies.
        if (flag) {
            if (commonFunctions.checkRemoveAdsVisibilityStatus()) {
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        } else {
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    private void createRemoveAdsPurchasedFirebaseEvent() {
        // Each analytics helper does nothing when the base class's analytics instance is null.
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_survey", bundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_survey", bundle);
        }
    }

    private void createSurveyOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "survey_page_opened");
            mFirebaseAnalytics.logEvent("survey_page_opened", bundle);
        }
    }

    private void prepareTalkBack() {
        String backContentDescription = "";
        String removeAdsContentDescription = "";

        // Language indices outside 0 to 3 leave both descriptions as empty strings.
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0:
                backContentDescription = "Back";
                removeAdsContentDescription = "Remove Ads";
                break;
            case 1:
                backContentDescription = "Geri";
                removeAdsContentDescription = "Reklamları Kaldır";
                break;
            case 2:
                backContentDescription = "Retour";
                removeAdsContentDescription = "Supprimer les publicités";
                break;
            case 3:
                backContentDescription = "Geri";
                removeAdsContentDescription = "Reklamları sil";
                break;
        }

        btn_back.setContentDescription(backContentDescription);
        btn_remove_ads.setContentDescription(removeAdsContentDescription);
    }
}

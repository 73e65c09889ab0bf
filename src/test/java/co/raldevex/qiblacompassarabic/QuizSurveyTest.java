/*
 * Runs the quiz contest and the survey end to end through the main menu, with the Firebase
 * database holding contest and vote data. Setup clears the app's singletons and the database
 * instance, fixes the default zone to UTC and sets the device id; teardown restores the zone and
 * frame callbacks. openQuizWithContestIn writes the contest start in GMT+3, opens QuizActivity,
 * waits for the timer and then pauses frame callbacks. From then on, animations and countdowns
 * advance only through seconds(), which idles the main looper in 100 ms steps. ask() moves the
 * active question, and read() fetches one stored value; both main and contestAt are filled by
 * openQuizWithContestIn before anything reads them.
 */
package co.raldevex.qiblacompassarabic;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizSurveyTest {
    /**
     * Stored lower-case as the device's ANDROID_ID in setup, while the survey tests look up the
     * voter entry under this upper-case form, so the app is expected to key votes by the
     * upper-cased id.
     */
    private static final String DEVICE_ID = "A1B2C3D4E5F60718";
    /**
     * Captured when the test instance is built, before setup switches the default to UTC, so
     * teardown can put the machine's zone back.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();
    /**
     * Filled by openQuizWithContestIn; the ticketless test taps this same main menu again after
     * the quiz page closes.
     */
    private MainActivity main;
    /**
     * Contest start in epoch milliseconds, always on a whole minute, as computed by
     * openQuizWithContestIn.
     */
    private long contestAt;

    @Before
    public void freshInstallOnOneDevice() throws Exception {
        // The singletons and the database stand-in outlive a test's application; each test starts from the saved data.
        AppHost.fresh();
        // With the static instance cleared, the next FirebaseDatabase.getInstance() call builds a
        // new database, so values an earlier test wrote do not carry over.
        ReflectionHelpers.setStaticField(FirebaseDatabase.class, "instance", null);
        // The first test formats the expected header with the default zone and appends " GMT",
        // which only holds while the default is UTC; the summer-time test replaces this zone
        // again.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The id is written lower-case here; the survey assertions use the upper-case constant.
        Settings.Secure.putString(AppHost.context().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID.toLowerCase(Locale.ENGLISH));
    }

    @After
    public void restoreClockAndZone() {
        // ShadowChoreographer's pause is static, so a test that paused it in openQuizWithContestIn
        // would otherwise leave frames stopped for the next test.
        ShadowChoreographer.setPaused(false);
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void quizFromMenuTicketReminderQuestionsVotesResultsAndWinnersReward() throws Exception {
        db("yarisma/eng/_winnerRewardID").setValue(0);                 // this contest's reward: no more ads
        // Ten minutes ahead leaves the eight-minute reminder about two minutes in the future, so
        // an alarm is still pending after the ticket is taken.
        QuizActivity quiz = openQuizWithContestIn(10).get();
        // The formatter uses the default zone, which is UTC here, so the header's clock reads the
        // contest time in GMT.
        SimpleDateFormat shown = new SimpleDateFormat("yyyy.MM.dd\nHH:mm", Locale.ENGLISH);
        assertEquals("NEXT QUIZ\n" + shown.format(new Date(contestAt)) + " GMT", Screens.text(quiz, R.id.quiz_txt_initial_time_header));
        assertEquals("GET THE TICKET", Screens.text(quiz, R.id.quiz_txt_ticket_state));

        AppHost.tap(quiz, "quiz_lyt_ticket_area");                     // the rewarded ad is watched to the end
        seconds(1);
        assertEquals("YOU HAVE THE TICKET ✔", Screens.text(quiz, R.id.quiz_txt_ticket_state));
        // The ticket is expected to schedule the reminder at 8 × 60000 = 480,000 ms before the
        // contest start.
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf((AlarmManager) quiz.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(contestAt - 8 * 60000, reminder.getTriggerAtMs());
        // Sending the alarm's pending intent directly delivers the reminder without running the
        // clock up to it.
        reminder.operation.send();
        seconds(1);
        // Notification id 2 is the one the reminder is expected to post under.
        Notification posted = shadowOf((NotificationManager) quiz.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertTrue(posted.extras.getString(Notification.EXTRA_TEXT).startsWith("Live Islamic quiz contest starts in 8 mins."));

        seconds(600);                                                  // the countdown reaches the contest
        // With the countdown already at the contest, moving the active question to 0 brings up the
        // first question.
        ask(0);
        assertEquals("How many daily prayers are obligatory in Islam?", Screens.text(quiz, R.id.quiz_txt_question).trim());
        assertEquals("Five", Screens.text(quiz, R.id.quiz_txt_answer2));
        AppHost.tap(quiz, "quiz_btn_answer2");
        // The second answer on screen increments counter c1, so the stored answer counters are
        // numbered from zero.
        assertEquals(1L, read("yarisma/eng/questions/q0/c1"));
        seconds(14);                                                   // time is up, results are read
        assertEquals("1", Screens.text(quiz, R.id.quiz_txt_answer_count2));
        assertEquals("0", Screens.text(quiz, R.id.quiz_txt_answer_count1));
        View bar = quiz.findViewById(R.id.quiz_lyt_answer_result_background2);
        // With 1 of 1 votes the second answer's result bar takes the full width, which equals an
        // answer button's width.
        assertEquals(quiz.findViewById(R.id.quiz_btn_answer1).getWidth(), bar.getLayoutParams().width);

        ask(1);
        assertEquals("Ramadan", Screens.text(quiz, R.id.quiz_txt_answer1));
        AppHost.tap(quiz, "quiz_btn_answer1");
        // The 16 seconds cover this question's answer time and the end of the contest, after which
        // the reward dialog appears.
        seconds(16);
        assertEquals(1L, read("yarisma/eng/questions/q1/c0"));
        Dialog reward = ShadowDialog.getLatestDialog();
        // Only the first 17 characters, exactly "You are a winner!", are compared, so the rest of
        // the message is left unchecked.
        assertEquals("You are a winner!", ((TextView) reward.findViewById(android.R.id.message)).getText().toString().substring(0, 17));
        ((AlertDialog) reward).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        seconds(1);
        // Reward id 0 was written at the start of this test, and taking it sets the remove-ads
        // flag in SettingsInfo.
        assertTrue(SettingsInfo.getInstance(quiz).isRemoveAdsEarnedFromQuizShow());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void inAZoneWithSummerTimeTheContestStartsOnTimeOutsideIt() throws Exception {
        // The contest time is kept in fixed GMT+3, and this test checks that the first question
        // still appears on time when the default zone has daylight-saving rules but is not
        // observing them now.
        TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
        TimeZone.setDefault(berlin.inDaylightTime(new Date()) ? TimeZone.getTimeZone("Australia/Sydney") : berlin); // now on standard time
        QuizActivity quiz = joinContest().get();
        ask(0);
        assertEquals("How many daily prayers are obligatory in Islam?", Screens.text(quiz, R.id.quiz_txt_question).trim());
    }

    @Test
    public void aFingerOnAnAnswerChoosesIt() throws Exception {
        QuizActivity quiz = joinContest().get();
        ask(0);
        // Unlike the first test's tap, the answer here is chosen through touch events, and the
        // vote must still reach counter c1.
        AppHost.touch(quiz, "quiz_btn_answer2");
        assertEquals(1L, read("yarisma/eng/questions/q0/c1"));
    }

    @Test
    public void aWrongAnswerEliminatesFromTheRestOfTheContest() throws Exception {
        QuizActivity quiz = joinContest().get();
        ask(0);
        AppHost.tap(quiz, "quiz_btn_answer1");                         // "Three"
        seconds(14);
        // The warning is checked after the results are read, 14 seconds on.
        assertEquals("Sorry, wrong answer ..", Screens.text(quiz, R.id.quiz_txt_warning));

        ask(1);
        AppHost.tap(quiz, "quiz_btn_answer1");                         // the right answer counts no more
        seconds(16);
        // The stored counter stays at 0 even though this is the right answer, because an
        // eliminated player's choice writes no vote.
        assertEquals(0L, read("yarisma/eng/questions/q1/c0"));
        assertEquals("Quiz contest has ended ..", Screens.text(quiz, R.id.quiz_txt_warning));
        // No dialog at all means an eliminated player is not offered the winner's reward.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingThePageDuringTheContestEliminates() throws Exception {
        ActivityController<QuizActivity> controller = joinContest();
        ask(0);
        // Pausing and resuming the page while a question is open counts as leaving the contest.
        controller.pause().resume();
        assertEquals("You are eliminated since you left the contest..", message(ShadowDialog.getLatestDialog()));
        AppHost.tap(controller.get(), "quiz_btn_answer2");
        // The tap after elimination leaves counter c1 at 0.
        assertEquals(0L, read("yarisma/eng/questions/q0/c1"));
    }

    @Test
    public void withoutATicketTheContestPageClosesAndTheMenuKeepsItShut() throws Exception {
        QuizActivity quiz = openQuizWithContestIn(2).get();
        // The contest starts two minutes in, so 180 seconds passes its start with no ticket taken.
        seconds(180);
        Dialog ticketless = ShadowDialog.getLatestDialog();
        assertTrue(message(ticketless).startsWith("Currently, there is an ongoing contest for registered users"));
        ((AlertDialog) ticketless).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        seconds(1);
        assertTrue(quiz.isFinishing());

        // Clearing earlier starts lets the next check see only what the menu tap below would
        // start.
        shadowOf(main).clearNextStartedActivities();
        AppHost.tapMenu(main, 17);
        // No activity starts, so the menu itself blocks the quiz while the contest runs.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Currently, there is an ongoing contest"));
    }

    @Test
    public void surveyFromMenuVoteShowsTotalsAndBarsAtOnce() throws Exception {
        // Three earlier votes for the second choice, so this test's single vote makes four in all.
        db("voting/poll1voters/results/resultChoice2").setValue(3);
        SurveyActivity survey = Screens.fromMenu(Screens.startMain(), "SURVEY", SurveyActivity.class).get();
        AppHost.idle();
        assertEquals("Question?", Screens.text(survey, R.id.survey_txt_question));
        RecyclerView choices = survey.findViewById(R.id.survey_recyclerView_choice);
        assertEquals("Yes", Screens.text(choices.getChildAt(0), R.id.sur_cho_list_item_txt_choice));
        // Result bars stay hidden until this device has voted.
        assertEquals(View.INVISIBLE, bar(choices, 0).getVisibility());

        choices.getChildAt(0).findViewById(R.id.sur_cho_list_item_lyt_main).performClick();
        // Two seconds lets the vote be written and the totals be read back.
        seconds(2);
        assertEquals(1L, read("voting/poll1voters/results/resultChoice1"));
        // The voter entry holds the chosen choice number, 1 for the first row.
        assertEquals(1L, read("voting/poll1voters/allVoters/" + DEVICE_ID));
        assertEquals("Yes: 1", Screens.text(choices.getChildAt(0), R.id.sur_cho_list_item_txt_choice));
        assertEquals("No: 3", Screens.text(choices.getChildAt(1), R.id.sur_cho_list_item_txt_choice));
        // Bars share 80% of the screen width by vote share: with 1 of 4 votes for Yes and 3 of 4
        // for No, the widths are full / 4 and full * 3 / 4 in integer division.
        int full = (int) (survey.getResources().getDisplayMetrics().widthPixels * 0.8);
        assertEquals(full / 4, bar(choices, 0).getLayoutParams().width);
        assertEquals(full * 3 / 4, bar(choices, 1).getLayoutParams().width);
    }

    @Test
    public void surveyOpensWhenAChoiceHasNoResultYet() throws Exception {
        // Writing null removes the second choice's result node, so the screen must cope with a
        // missing count.
        db("voting/poll1voters/results/resultChoice2").setValue(null);
        SurveyActivity survey = Screens.fromMenu(Screens.startMain(), "SURVEY", SurveyActivity.class).get();
        AppHost.idle();
        RecyclerView choices = survey.findViewById(R.id.survey_recyclerView_choice);
        // Before this device votes, the label is the bare choice, and the missing result must not
        // stop the list from loading.
        assertEquals("No", Screens.text(choices.getChildAt(1), R.id.sur_cho_list_item_txt_choice));
    }

    @Test
    public void aDeviceThatVotedSeesTheResultsAndCannotVoteAgain() throws Exception {
        db("voting/poll1voters/allVoters/" + DEVICE_ID).setValue(2);  // voted "No" before reinstalling
        db("voting/poll1voters/results/resultChoice2").setValue(1);
        SurveyActivity survey = Screens.fromMenu(Screens.startMain(), "SURVEY", SurveyActivity.class).get();
        AppHost.idle();
        RecyclerView choices = survey.findViewById(R.id.survey_recyclerView_choice);
        // Because the device has an entry in allVoters, the counts show as soon as the page opens,
        // without a new vote.
        assertEquals("No: 1", Screens.text(choices.getChildAt(1), R.id.sur_cho_list_item_txt_choice));

        choices.getChildAt(0).findViewById(R.id.sur_cho_list_item_lyt_main).performClick();
        seconds(2);
        // Tapping another choice adds nothing: the first counter stays 0 and its label reads "Yes:
        // 0".
        assertEquals(0L, read("voting/poll1voters/results/resultChoice1"));
        assertEquals("Yes: 0", Screens.text(choices.getChildAt(0), R.id.sur_cho_list_item_txt_choice));
    }

    /** Sets the next contest (kept in the contest's GMT+3 clock) in the database, starts the app and opens the quiz from the menu. */
    private ActivityController<QuizActivity> openQuizWithContestIn(int minutes) throws Exception {
        // Whole minutes since the epoch plus the offset, turned back into milliseconds. For
        // example, now = 125,000 ms with minutes = 10 gives (2 + 10) × 60000 = 720,000 ms, so the
        // start falls on a minute the minute-precision date string can express.
        contestAt = (System.currentTimeMillis() / 60000 + minutes) * 60000;
        SimpleDateFormat contestClock = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ENGLISH);
        // The stored string is read in GMT+3, so it is formatted in that zone whatever the default
        // zone is.
        contestClock.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        db("ayars/nextYarismaDate_eng").setValue(contestClock.format(new Date(contestAt)));
        main = Screens.startMain();
        ActivityController<QuizActivity> quiz = Screens.fromMenu(main, "QUIZ", QuizActivity.class);
        ViewGroup timer = quiz.get().findViewById(R.id.quiz_lyt_timer_background);
        Screens.waitFor(() -> timer.getChildCount() == 2);              // the timer's circle and arc, sized after the first layout
        ShadowChoreographer.setPaused(true);                           // animations run only as the test's clock runs
        return quiz;
    }

    private ActivityController<QuizActivity> joinContest() throws Exception {
        // Opens a contest two minutes away and takes the ticket; after the 180 seconds the
        // countdown has passed the start, so callers can ask questions at once.
        ActivityController<QuizActivity> quiz = openQuizWithContestIn(2);
        AppHost.tap(quiz.get(), "quiz_lyt_ticket_area");
        seconds(180);
        return quiz;
    }

    /** The contest's host moves the active question; it shows two seconds later. */
    private static void ask(int questionIndex) {
        db("yarisma/eng/activeQuestionIndex").setValue(questionIndex);
        // Four seconds covers the two-second delay before the question shows, in 100 ms steps.
        seconds(4);
    }

    /** Runs the clock in steps of a tenth of a second: each step also lets a pending frame's layout through. */
    private static void seconds(int count) {
        // count × 10 steps of 100 ms each; for example, seconds(14) idles the looper 140 times for
        // 14,000 ms in all.
        for (int step = 0; step < count * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static DatabaseReference db(String path) {
        // Slashes in the path make child() reach nested nodes, such as
        // "yarisma/eng/questions/q0/c1".
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    private static Object read(String path) {
        // A one-element array lets the anonymous listener hand its value back to this method.
        Object[] value = new Object[1];
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The single-value callback is delivered on the main looper, so a short idle runs it. If
        // it has not run, or the read is cancelled, the method returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return value[0];
    }

    private static String message(Dialog dialog) {
        // The text of the dialog's standard message view, android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static View bar(RecyclerView choices, int row) {
        // The row's result bar, whose visibility and width show the vote share.
        return choices.getChildAt(row).findViewById(R.id.sur_cho_list_item_lyt_background);
    }
}

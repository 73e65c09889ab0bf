/*
 * Robolectric tests that drive the app through AppHost and check the guide page and overlay, the
 * upright compass, push messages turned into notifications, and the store-comment and in-app
 * review prompts. Each test rebuilds the singletons first, so settings, the opening count and the
 * review thread do not carry over. openApp stores English and an opening count, gives the splash
 * eight seconds of main-looper time, edits the remote settings, then follows to MainActivity.
 * readyPlayer acts as the network and the player page and returns the player's last loaded URL,
 * which names the video and whether it was loaded or cued.
 */
package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import co.raldevex.qiblacompassarabic.tool.InAppReviewThread;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuidePushRatingTest {

    /** The singletons keep the last test's context and threads: each test starts from a fresh app. */
    @Before
    public void freshSingletons() throws Exception {
        AppHost.fresh();
    }

    /** The web players inside a view tree, in layout order. */
    private static List<WebViewYouTubePlayer> players(View view, List<WebViewYouTubePlayer> found) {
        // Depth-first in child order: a player is collected without searching inside it, other
        // ViewGroups are searched child by child, and other views are skipped; the one list is
        // filled and returned.
        if (view instanceof WebViewYouTubePlayer) found.add((WebViewYouTubePlayer) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) players(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    /** What the device and the player page do: the system reports the network, the page's script reports ready. */
    private static String readyPlayer(WebViewYouTubePlayer player) {
        ConnectivityManager connectivity = (ConnectivityManager) AppHost.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each network callback registered with the connectivity manager is told that a network
        // with id 1 is available, as the system would do.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        AppHost.idle();
        // The object the player exposed to its page's JavaScript under this name; its two ready
        // calls, API first and then player, stand in for the page script, with an idle after each
        // for any main-looper work they post.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        AppHost.idle();
        bridge.sendReady();
        AppHost.idle();
        // The video command the app gives the ready player is its last loaded URL, for example
        // javascript:loadVideo('remoteGuide',0.0) for a video loaded to play, or cueVideo for one
        // only cued, both from second 0.
        return shadowOf(player).getLastLoadedUrl();
    }

    /** Launches the app after setting the opening count, and changes the remote settings the splash read. */
    private static MainActivity openApp(int openingsBefore, Consumer<PermissionsInfo> remote) throws Exception {
        SettingsInfo settings = SettingsInfo.getInstance(AppHost.context());
        // English, so the texts these tests compare, such as the comment dialog's button, are the
        // English ones.
        settings.setSelectedLanguageIndex(0);
        settings.setSelectedLanguageTag("en");
        // The count before this launch: tests treat openApp(n - 1) as the n-th opening, openApp(5)
        // being the sixth.
        settings.setAppOpeningCount(openingsBefore);
        ActivityController<? extends Activity> splash = AppHost.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Edits run after the splash has had its time and before MainActivity is built, so the
        // main screen reads them; callers with nothing to change pass an empty lambda.
        remote.accept(PermissionsInfo.getInstance());
        MainActivity main = AppHost.follow(splash.get(), MainActivity.class).get();
        AppHost.idle();
        return main;
    }

    /** The store-comment dialog if it is showing now (known by its English positive button). */
    private static AlertDialog commentDialog() {
        // The newest dialog created; null fails the instanceof check, so no dialog, a dismissed
        // one or any other newer dialog all give null. Matching the button text relies on the
        // English set in openApp.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                && "OK, I will write a comment".contentEquals(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText())
                ? (AlertDialog) dialog : null;
    }

    private static CompassInfoActivity openGuidePage(String remoteGuideVideoId) throws Exception {
        MainActivity main = openApp(0, remote -> remote.setGuideVideoId(remoteGuideVideoId));
        // Menu index 12 leads to the guide page and 3 to the names page in NamesTest, which fits a
        // zero-based index over six buttons a page: page 3 button 1 and page 1 button 4 in
        // MainScreenTest's menu table.
        AppHost.tapMenu(main, 12);
        return AppHost.follow(main, CompassInfoActivity.class).get();
    }

    private static String readyPlayerIn(Activity activity, int containerId) {
        // The first player under the container; with none, get(0) throws.
        return readyPlayer(players(activity.findViewById(containerId), new ArrayList<>()).get(0));
    }

    @Test
    public void guidePageShowsTextVideoAndPrivacyPolicy() throws Exception {
        CompassInfoActivity guide = openGuidePage("remoteGuide");
        assertEquals(guide.getResources().getStringArray(R.array.compass_guide_text)[0], Screens.text(guide, R.id.cominfo_txt_info_message));
        // The remote id is passed to loadVideo, so this page plays the video instead of only
        // cueing it.
        assertEquals("javascript:loadVideo('remoteGuide',0.0)", readyPlayerIn(guide, R.id.cominfo_lyt_video_container));

        AppHost.tap(guide, "cominfo_txt_privacypolicy");
        assertEquals(View.VISIBLE, guide.findViewById(R.id.cominfo_lyt_policy_container).getVisibility());
        // The policy reaches the web view as loaded data, not a URL; only the presence of an HTML
        // page is checked.
        assertTrue(shadowOf((WebView) guide.findViewById(R.id.cominfo_webview_privacy)).getLastLoadData().data.contains("<html"));
        // Back works in two steps: with the policy open it only hides the policy panel, and the
        // next back finishes the activity.
        guide.onBackPressed();
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.cominfo_lyt_policy_container).getVisibility());
        assertFalse(guide.isFinishing());
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideVideoIsTheBuiltInOneWhenRemoteConfigHasNone() throws Exception {
        // An empty remote id makes the page use its built-in video id, still through loadVideo.
        assertEquals("javascript:loadVideo('nVW04nVzLX8',0.0)", readyPlayerIn(openGuidePage(""), R.id.cominfo_lyt_video_container));
    }

    @Test
    public void guideOverlayShowsTextsPlaysVideosAndReadsAloud() throws Exception {
        MainActivity main = openApp(0, remote -> remote.setGuideVideoId("remoteGuide"));
        AppHost.tap(main, "main_btn_open_guideview_area");
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_lyt_guide_view_container).getVisibility());
        assertEquals("User\nManual", Screens.text(main, R.id.guideview_txt_main_header));
        assertTrue(Screens.text(main, R.id.guideview_txt_header_second).startsWith("WHEN SHOULD"));
        for (int id : new int[]{R.id.guideview_video_first, R.id.guideview_video_second, R.id.guideview_video_third}) {
            assertEquals(ShadowVideoView.START, shadowOf((VideoView) main.findViewById(id)).getCurrentVideoState());
        }
        // Unlike the guide page, the overlay's players only cue: the first a fixed id, the second
        // the remote guide id set above.
        assertEquals("javascript:cueVideo('TV1axhXW4Bk',0.0)", readyPlayerIn(main, R.id.guideview_lyt_first_youtube_video));
        assertEquals("javascript:cueVideo('remoteGuide',0.0)", readyPlayerIn(main, R.id.guideview_lyt_second_youtube_video));

        // read aloud: the five parts one after another, from the page's first text to its last list
        AppHost.tap(main, "guideview_img_speech");
        // The last TextToSpeech the app created; its shadow keeps each text passed to speak, in
        // order.
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertEquals(5, spoken.size());
        assertEquals(Screens.text(main, R.id.guideview_txt_first_area), spoken.get(0));
        // The fifth utterance need only start with the second header, as it may carry the text
        // that follows it.
        assertTrue(spoken.get(4).startsWith(Screens.text(main, R.id.guideview_txt_header_second)));

        AppHost.tap(main, "guideview_btn_back");
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_lyt_guide_view_container).getVisibility());
    }

    /** The phone held upright with its back camera towards the given heading (degrees from north). */
    private static void holdUpright(VerticalCompassActivity compass, double heading) {
        SensorManager sensors = (SensorManager) compass.getSystemService(Context.SENSOR_SERVICE);
        double h = Math.toRadians(heading);
        // Gravity of 9.81 along the device's y axis: the phone stands upright, top up.
        compass.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0f, 9.81f, 0f}).build());
        // A field 30 horizontal and 40 down; with y up, -40 is the downward part, and the
        // horizontal part turns with the heading so it lies along -z, the back camera's direction,
        // when facing north. Heading 0 gives (0, -40, -30), heading 90 gives (-30, -40, about 0),
        // north then lying to the left.
        compass.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[]{(float) (-30 * Math.sin(h)), -40f, (float) (-30 * Math.cos(h))}).build());
    }

    @Test
    public void uprightCompassShowsTheBearingDifferenceInBothStyles() throws Exception {
        // London gives a Kaaba bearing of about 119 degrees, checked below to within one degree.
        MainScreenTest.deviceInLondon();
        MainActivity main = Screens.startMain();
        AppHost.tap(main, "main_lyt_compass_style_chooser_2");
        VerticalCompassActivity compass = AppHost.follow(main, VerticalCompassActivity.class).get();
        double kaaba = compass.getIntent().getDoubleExtra(VerticalCompassActivity.TAG_KAABA_DEGREE, -1);
        assertEquals(119, kaaba, 1);
        assertEquals(View.VISIBLE, compass.findViewById(R.id.vert_compass_camera_view).getVisibility());
        holdUpright(compass, 90);
        // The angle shown is heading minus bearing, rounded: facing 90 with a bearing of about 119
        // shows about 90 - 119 = -29.
        assertEquals("Angle Of Your Phone To Qibla: " + Math.round(90 - kaaba) + " °", Screens.text(compass, R.id.vert_compass_txt_qibla_degree));

        AppHost.tap(compass, "vert_compass_lyt_compass_style_3");
        assertEquals(View.VISIBLE, compass.findViewById(R.id.vert_compass_scroll_kaaba).getVisibility());
        assertEquals(View.INVISIBLE, compass.findViewById(R.id.vert_compass_camera_view).getVisibility());
        holdUpright(compass, kaaba);
        assertEquals("Your Phone Is Looking At Qibla Direction", Screens.text(compass, R.id.vert_compass_txt_qibla_degree));
    }

    @Test
    public void facingQiblaSentenceOnlyUnderThreeDegrees() throws Exception {
        MainScreenTest.deviceInLondon();
        MainActivity main = Screens.startMain();
        AppHost.tap(main, "main_lyt_compass_style_chooser_3");
        VerticalCompassActivity compass = AppHost.follow(main, VerticalCompassActivity.class).get();
        double kaaba = compass.getIntent().getDoubleExtra(VerticalCompassActivity.TAG_KAABA_DEGREE, -1);
        holdUpright(compass, kaaba - 2.6);
        assertEquals("Your Phone Is Looking At Qibla Direction", Screens.text(compass, R.id.vert_compass_txt_qibla_degree));
        // 3.4 degrees off rounds to 3 yet shows the angle, so the three-degree limit is tested on
        // the unrounded difference; a positive angle has no plus sign.
        holdUpright(compass, kaaba + 3.4);
        assertEquals("Angle Of Your Phone To Qibla: 3 °", Screens.text(compass, R.id.vert_compass_txt_qibla_degree));
        // across north: 350 degrees less is 10 degrees more
        holdUpright(compass, kaaba - 350);
        // Sine and cosine repeat every 360 degrees, so kaaba - 350 gives the same field as kaaba +
        // 10, and 10 is shown.
        assertEquals("Angle Of Your Phone To Qibla: 10 °", Screens.text(compass, R.id.vert_compass_txt_qibla_degree));
    }

    /** The one notification the app has posted, after the message service handled a message. */
    private static Notification posted() {
        NotificationManager manager = (NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one: the image test posts two messages and still finds one, so a later message
        // takes the earlier one's place.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        // The channel must be registered with the manager, as the platform shows no notification
        // on an unknown channel.
        assertNotNull("no channel " + notification.getChannelId(), manager.getNotificationChannel(notification.getChannelId()));
        return notification;
    }

    /** Taps the notification: its intent opens the main screen. */
    private static void tapOpensTheApp(Notification notification) throws Exception {
        // Sends the content PendingIntent as a tap would; the started activity is recorded on the
        // application's shadow.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, opened).setup().get());
    }

    @Test
    public void firebaseMessageBecomesANotificationThatOpensTheApp() throws Exception {
        Screens.startMain();
        Bundle message = new Bundle();
        // RemoteMessage reads its notification part from these gcm.notification keys, so
        // getNotification() is not null here.
        message.putString("gcm.notification.title", "Friday");
        message.putString("gcm.notification.body", "Read Surah Al-Kahf today");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(message));
        Notification notification = posted();
        assertEquals("Friday", notification.extras.getString(Notification.EXTRA_TITLE));
        // The body sits in the big-text style's extra, so a long message is shown in full when
        // expanded.
        assertEquals("Read Surah Al-Kahf today", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        tapOpensTheApp(notification);
    }

    @Test
    public void firebaseMessageImageIsFetchedIntoTheNotificationOrLeftOut() throws Exception {
        Screens.startMain();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "Friday");
        message.putString("gcm.notification.body", "Read Surah Al-Kahf today");
        message.putString("image", "https://cover-images.example/hutbes/hutbecover_eng_1.jpg");
        service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(message));
        assertNotNull(posted().extras.getParcelable(Notification.EXTRA_PICTURE));
        // an image that cannot be fetched: the text style, the message still shown
        message.putString("image", "https://unknown.example/picture.jpg");
        service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(message));
        assertNull(posted().extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("Read Surah Al-Kahf today", posted().extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void firebaseMessageWithDataOnlyPostsNoNotification() throws Exception {
        Screens.startMain();
        Bundle message = new Bundle();
        // Without gcm.notification keys the message has no notification part: a data-only message.
        message.putString("image", "https://cover-images.example/hutbes/hutbecover_eng_1.jpg");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(message));
        assertEquals(0, shadowOf((NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void huaweiMessageBecomesANotificationThatOpensTheApp() throws Exception {
        Screens.startMain();
        Bundle message = new Bundle();
        message.putString("from", "hms");
        message.putString("title", "Ramadan");
        message.putString("body", "Ramadan begins tomorrow");
        Robolectric.buildService(HuaweiMessagingService.class).create().get()
                .onMessageReceived(new com.huawei.hms.push.RemoteMessage(message));
        Notification notification = posted();
        assertEquals("Ramadan", notification.extras.getString(Notification.EXTRA_TITLE));
        // Unlike the Firebase path, this body is in the plain text extra, not a big-text one.
        assertEquals("Ramadan begins tomorrow", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        tapOpensTheApp(notification);
    }

    @Test
    public void storeCommentDialogOnTheSixthOpeningOpensTheStore() throws Exception {
        MainActivity main = openApp(5, remote -> {});
        AlertDialog dialog = commentDialog();
        assertNotNull(dialog);
        // Accepting opens the store's details page for this package with ACTION_VIEW and stores
        // selection 1; the next test shows that after acceptance the question stops.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
        assertEquals(1, SettingsInfo.getInstance(main).getStoreCommentQuestionSelection());
    }

    @Test
    public void storeCommentAskedEveryThirdOpeningFromTheSixthUntilAccepted() throws Exception {
        // Pairs of {opening, 1 if the dialog is expected}: none on openings 2 to 4, one on the
        // sixth.
        int[][] openings = {{2, 0}, {3, 0}, {4, 0}, {6, 1}};
        for (int[] opening : openings) {
            openApp(opening[0] - 1, remote -> {});
            assertEquals("opening " + opening[0], opening[1] == 1, commentDialog() != null);
        }
        commentDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // remind me later
        // Count 8 is the ninth opening, three after the sixth, so the dialog shows again and the
        // next line does not throw.
        openApp(8, remote -> {});
        commentDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // no, thanks: asked again later too
        openApp(11, remote -> {});
        assertNotNull(commentDialog());
        commentDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Count 14 is the fifteenth opening, a third one after the sixth, yet accepting has ended
        // the question.
        openApp(14, remote -> {});
        assertNull(commentDialog());
    }

    private static long reviewRequests() {
        // One log entry with this text per review request the library makes.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains("ReviewService : requestInAppReview")).count();
    }

    @Test
    public void inAppReviewAsksTheReviewLibraryOnEveryThirdOpening() throws Exception {
        openApp(5, remote -> remote.setAllowInAppReview(1));
        InAppReviewThread review = InAppReviewThread.getInstance(null);
        assertTrue(review.isEnable());
        // time passes: the thread's 30 s wait is cut short
        ShadowLog.clear();
        // The wait field is set by reflection and the interrupt ends the current wait, so requests
        // come without real waiting; the log was just cleared so only they count.
        ReflectionHelpers.setField(review, "waitingDuration", 20L);
        review.interrupt();
        // Polls up to 500 × 10 ms, five seconds, for four requests: the first and its three
        // retries.
        for (int i = 0; i < 500 && reviewRequests() < 4; i++) Thread.sleep(10);
        // the library answers each request on the main thread: no official Play Store here; after three retries the thread stops
        AppHost.idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Play Store app is either not installed or not the official version")));
        assertFalse(review.isEnable());
    }

    @Test
    public void inAppReviewStaysOffWhenNotAllowedOrNotAThirdOpening() throws Exception {
        // Count 4 is the fifth opening, not a third one, so the thread stays off though allowed.
        openApp(4, remote -> remote.setAllowInAppReview(1));
        assertFalse(InAppReviewThread.getInstance(null).isEnable());
        openApp(5, remote -> remote.setAllowInAppReview(0));
        assertFalse(InAppReviewThread.getInstance(null).isEnable());
    }
}

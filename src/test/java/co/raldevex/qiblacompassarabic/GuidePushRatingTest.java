package co.raldevex.qiblacompassarabic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import co.raldevex.qiblacompassarabic.tool.InAppReviewThread;
import co.raldevex.qiblacompassarabic.tool.IntersThread;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSensor;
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
    public void freshSingletons() {
        IntersThread.getInstance(null).setEnable(false);
        InAppReviewThread.getInstance(null).setEnable(false);
        ReflectionHelpers.setStaticField(SettingsInfo.class, "settingsInfo", null);
        ReflectionHelpers.setStaticField(IntersThread.class, "instance", null);
        ReflectionHelpers.setStaticField(InAppReviewThread.class, "instance", null);
    }

    /** The web players inside a view tree, in layout order. */
    private static List<WebViewYouTubePlayer> players(View view, List<WebViewYouTubePlayer> found) {
        if (view instanceof WebViewYouTubePlayer) found.add((WebViewYouTubePlayer) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) players(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    /** What the device and the player page do: the system reports the network, the page's script reports ready. */
    private static String readyPlayer(WebViewYouTubePlayer player) {
        ConnectivityManager connectivity = (ConnectivityManager) AppHost.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        AppHost.idle();
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        AppHost.idle();
        bridge.sendReady();
        AppHost.idle();
        return shadowOf(player).getLastLoadedUrl();
    }

    /** Launches the app after setting the opening count, and changes the remote settings the splash read. */
    private static MainActivity openApp(int openingsBefore, Consumer<PermissionsInfo> remote) throws Exception {
        SettingsInfo settings = SettingsInfo.getInstance(AppHost.context());
        settings.setSelectedLanguageIndex(0);
        settings.setSelectedLanguageTag("en");
        settings.setAppOpeningCount(openingsBefore);
        ActivityController<? extends Activity> splash = AppHost.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        remote.accept(PermissionsInfo.getInstance());
        MainActivity main = AppHost.follow(splash.get(), MainActivity.class).get();
        AppHost.idle();
        return main;
    }

    private static AlertDialog commentDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && "Did you like this app?".contentEquals(shadowOf(dialog).getTitle()) ? dialog : null;
    }

    @Test
    public void guidePageShowsTextVideoAndPrivacyPolicy() throws Exception {
        MainActivity main = Screens.startMain();
        AppHost.tapMenu(main, 12);
        CompassInfoActivity guide = AppHost.follow(main, CompassInfoActivity.class).get();
        assertEquals(guide.getResources().getStringArray(R.array.compass_guide_text)[0], Screens.text(guide, R.id.cominfo_txt_info_message));
        WebViewYouTubePlayer player = players(guide.findViewById(R.id.cominfo_lyt_video_container), new ArrayList<>()).get(0);
        assertEquals("javascript:loadVideo('" + PermissionsInfo.getInstance().getGuideVideoId() + "',0.0)", readyPlayer(player));

        AppHost.tap(guide, "cominfo_txt_privacypolicy");
        assertEquals(View.VISIBLE, guide.findViewById(R.id.cominfo_lyt_policy_container).getVisibility());
        assertTrue(shadowOf((WebView) guide.findViewById(R.id.cominfo_webview_privacy)).getLastLoadData().data.contains("<html"));
        guide.onBackPressed();
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.cominfo_lyt_policy_container).getVisibility());
        assertFalse(guide.isFinishing());
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideOverlayShowsTextsPlaysVideosAndReadsAloud() throws Exception {
        MainActivity main = Screens.startMain();
        AppHost.tap(main, "main_btn_open_guideview_area");
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_lyt_guide_view_container).getVisibility());
        assertEquals("User\nManual", Screens.text(main, R.id.guideview_txt_main_header));
        assertTrue(Screens.text(main, R.id.guideview_txt_header_second).startsWith("WHEN SHOULD"));
        for (int id : new int[]{R.id.guideview_video_first, R.id.guideview_video_second, R.id.guideview_video_third}) {
            assertEquals(ShadowVideoView.START, shadowOf((VideoView) main.findViewById(id)).getCurrentVideoState());
        }
        List<WebViewYouTubePlayer> players = players(main.findViewById(R.id.main_lyt_guide), new ArrayList<>());
        assertEquals("javascript:cueVideo('TV1axhXW4Bk',0.0)", readyPlayer(players.get(0)));
        assertEquals("javascript:cueVideo('" + PermissionsInfo.getInstance().getGuideVideoId() + "',0.0)", readyPlayer(players.get(1)));

        // read aloud: the five parts one after another, from the page's first text to its last list
        AppHost.tap(main, "guideview_img_speech");
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertEquals(5, spoken.size());
        assertEquals(Screens.text(main, R.id.guideview_txt_first_area), spoken.get(0));
        assertTrue(spoken.get(4).startsWith(Screens.text(main, R.id.guideview_txt_header_second)));

        AppHost.tap(main, "guideview_btn_back");
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_lyt_guide_view_container).getVisibility());
    }
}

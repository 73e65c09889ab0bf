/*
 * Drives the guide screen. initializeView looks up the widgets and wires their listeners. It then
 * fills them with guide texts chosen by the selected language index, scales text sizes to the
 * screen width, and sets up three bundled looping videos and two embedded YouTube players. A
 * spoken read-out steps through five text parts, one utterance at a time, and moves to the next
 * part from the TextToSpeech completion callback. Fields carry the shared state: guideViewIsShown
 * gates the local video loops, ttsIsPlaying and ttsPlayingPartIndex track the read-out, and
 * circleView and videoHeightsAreAdjusted make first-show setup run once. initializeView must run
 * before guideViewShowed, updateTexts, arrangeTheme and closeGuideView can use the views, and
 * destroyRemoteVideos releases the players and the speech engine.
 */
package co.raldevex.qiblacompassarabic.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import co.raldevex.qiblacompassarabic.MainActivity;
import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.SplashActivity;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.RoundedCornersTransformation;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;
import co.raldevex.qiblacompassarabic.view.CircleView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import java.util.Locale;

/**
 * Controller of the guide screen. It sets up the guide view's widgets,
 * videos, text-to-speech playback and theme colours.
 */
public class GuideViewController {

    /**
     * Context passed to the constructor. It is used for resources, for the package name in the raw
     * video URIs, to create the CircleView and to create the TextToSpeech engine.
     */
    private Context context;
    /**
     * Helper for tinting and fonts. It is created in initializeView, so it is null until then, and
     * setHeadIconBackgroundColor (reached through arrangeTheme) needs it.
     */
    private CommonFunctions commonFunctions;
    /**
     * Host activity, set in initializeView. closeGuideView checks it for null before asking it to
     * hide the guide, so closing before initialization does not fail on this field.
     */
    private MainActivity mainActivity;

    /**
     * Root background of the guide. arrangeTheme recolours it green or blue depending on the
     * selected background image.
     */
    private RelativeLayout lyt_main_background;
    /**
     * Scrolling container for the whole guide. guideViewShowed jumps it to the top, and a tap on
     * the head icon scrolls it smoothly to the top.
     */
    private ScrollView scroll_view;
    /**
     * lyt_head_icon_background supplies the measured width and height that size and centre the
     * circle drawn behind the head icon.
     */
    private LinearLayout lyt_eightfigure_container, lyt_head_icon_background;
    /**
     * img_speech is both the read-out toggle and an icon whose tint follows the selected
     * background image.
     */
    private ImageView img_head_icon, img_speech;
    private ImageButton btn_back, btn_back_background;
    /**
     * Circle drawn behind the head icon. It stays null until the first guideViewShowed, and that
     * null check is what makes creation happen only once.
     */
    private CircleView circleView;
    /**
     * Text views for the header, the five body areas and the two section headers. initializeView
     * scales their sizes and printTexts fills them from the text fields.
     */
    private TextView txt_main_header, txt_first_area, txt_second_area, txt_third_area, txt_fourth_area, txt_fifth_area,
            txt_header_first, txt_header_second;

    /**
     * Three VideoViews that play bundled raw resources. They loop through completion listeners,
     * but only while guideViewIsShown is true.
     */
    private VideoView videoview_first, videoview_second, videoview_third;
    /**
     * Embedded YouTube views. They are initialized by hand with custom options and released in
     * destroyRemoteVideos.
     */
    private YouTubePlayerView lyt_first_youtube_video, lyt_second_youtube_video;
    /**
     * Player handles delivered asynchronously by each view's onReady. Every use checks for null,
     * because these stay null until the player has loaded.
     */
    private YouTubePlayer firstVideoPlayer, secondVideoPlayer;

    /**
     * videoHeightsAreAdjusted lets the video layout be applied only once. guideViewIsShown is true
     * between guideViewShowed and closeGuideView and controls whether finished local videos
     * restart.
     */
    private boolean videoHeightsAreAdjusted, guideViewIsShown;

    /**
     * Speech engine created in initializeTextToSpeech. Its language follows the selected language
     * tag, falling back to English when that tag is unavailable.
     */
    private TextToSpeech textToSpeech;
    /**
     * True while a read-out sequence is in progress. The speech button uses it to decide between
     * stopping and starting, and closeGuideView and the last onDone clear it.
     */
    private boolean ttsIsPlaying;
    /**
     * The five strings spoken in order. The speech button rebuilds the array on each start, so
     * text changes from updateTexts are picked up the next time playback starts.
     */
    private String[] ttsTextPartArr;
    /**
     * Index of the part currently being spoken. It starts at 0 when the button is tapped and is
     * advanced by onDone until it reaches the array's last index.
     */
    private int ttsPlayingPartIndex;

    /**
     * Main header text, shown in txt_main_header. In most languages it is split over two lines
     * with a newline.
     */
    private String textKilavuz;
    /**
     * Introductory text shown in the second area and spoken as part 1.
     */
    private String textIntro;
    /**
     * Text for the eight-shaped motion section, shown in the third area and spoken as part 2.
     */
    private String text8Side;
    /**
     * Opening text shown in the first area. Its bullet characters are bolded one character at a
     * time, and it is spoken first.
     */
    private String textTop;

    /**
     * Header of the "where not to use" section. It is shown in txt_header_first and spoken joined
     * with textReminderItems.
     */
    private String textHeaderItems;
    /**
     * Bulleted list shown in the fourth area. Each bullet's title is bolded up to its newline by
     * prepareBoldedString.
     */
    private String textReminderItems;

    /**
     * Header of the "when to use" section. It is shown in txt_header_second and spoken joined with
     * textReminderWhenTo as the last part.
     */
    private String textHeaderWhenTo;
    /**
     * Bulleted conditions shown in the fifth area, with the same bolding rule as
     * textReminderItems.
     */
    private String textReminderWhenTo;

    /**
     * Settings singleton. Its selected language index, language tag and background image are read
     * fresh on each call, so re-running updateTexts or arrangeTheme reflects changed settings.
     */
    private SettingsInfo settingsInfo;

    /**
     * Stores only the context and the settings. No views are touched here, so initializeView must
     * be called before any other public method.
     */
    public GuideViewController(Context context) {
        this.context = context;
        settingsInfo = SettingsInfo.getInstance(context);
    }

    /**
     * Binds the controller to an inflated guide layout. It finds and wires all widgets, fills the
     * texts, scales font sizes, sets up the local video sources and loop listeners, and starts the
     * two YouTube player initializations and the speech engine. Calling it again would create a
     * second TextToSpeech engine and reinitialize the players.
     */
    public void initializeView(View view, MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // Created before anything that tints or loads fonts, because the back-button tint and the
        // header font below both depend on it.
        commonFunctions = new CommonFunctions(context);
        // Must run before printTexts further down, because printTexts reads every text field this
        // call assigns.
        createTexts();

        btn_back_background = view.findViewById(R.id.guideview_btn_back_background);
        btn_back = view.findViewById(R.id.guideview_btn_back);
        // The back button runs the same close path as any other caller of closeGuideView: it hides
        // the view, pauses the YouTube players and stops speech.
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeGuideView();
            }
        });
        // Tints the button's background image with a fixed dark grey, parsed from a hex RGB
        // string.
        commonFunctions.applyColorFilterToImageButton(btn_back_background, Color.parseColor("#303030"));

        scroll_view = view.findViewById(R.id.guideview_scroll_view);
        lyt_main_background = view.findViewById(R.id.guideview_lyt_main_background);
        lyt_eightfigure_container = view.findViewById(R.id.guideview_lyt_eightfigure_container);
        lyt_head_icon_background = view.findViewById(R.id.guideview_lyt_head_icon_background);
        img_head_icon = view.findViewById(R.id.guideview_img_head_icon);
        // Tapping the head icon animates the scroll back to the top, whereas guideViewShowed jumps
        // there without animation.
        img_head_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("GuideView", "head icon clicked.");
                scroll_view.smoothScrollTo(0, 0);
            }
        });
        // This image is used only locally; Picasso loads the drawable asynchronously and passes it
        // through the rounded-corner transformation before setting it.
        ImageView img_notuse_compass = view.findViewById(R.id.guideview_img_notuse_compass);
        Picasso.get().load(R.drawable.donotuse_compass)
                .transform(new RoundedCornersTransformation(50, 0))
                .into(img_notuse_compass);

        // The header font comes from the activity through CommonFunctions. Only the main header
        // gets it; the other texts keep their layout font.
        Typeface herculanumTypeface = commonFunctions.getHerculanumFont(mainActivity);
        txt_main_header = view.findViewById(R.id.guideview_txt_main_header);
        txt_main_header.setTypeface(herculanumTypeface);
        txt_first_area = view.findViewById(R.id.guideview_txt_first_area);
        txt_second_area = view.findViewById(R.id.guideview_txt_second_area);
        txt_third_area = view.findViewById(R.id.guideview_txt_third_area);
        txt_fourth_area = view.findViewById(R.id.guideview_txt_fourth_area);
        txt_fifth_area = view.findViewById(R.id.guideview_txt_fifth_area);
        txt_header_first = view.findViewById(R.id.guideview_txt_header_first);
        txt_header_second = view.findViewById(R.id.guideview_txt_header_second);

        // Reads the display size so that text sizes scale with the screen width instead of staying
        // fixed.
        DisplayMetrics metrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Ratio of the real screen width to the layout's reference width. For example, a screen
        // exactly twice MAIN_CONTAINER_WIDTH gives 2.0, making the header 34 sp and the body texts
        // 30 sp.
        float widthRate = (float) metrics.widthPixels / SplashActivity.MAIN_CONTAINER_WIDTH;

        // setTextSize with a single float sets scaled pixels, so the user's font scale still
        // applies on top of widthRate. The header base is 17 and every other text is 15.
        txt_main_header.setTextSize(17 * widthRate);
        txt_first_area.setTextSize(15 * widthRate);
        txt_second_area.setTextSize(15 * widthRate);
        txt_third_area.setTextSize(15 * widthRate);
        txt_fourth_area.setTextSize(15 * widthRate);
        txt_fifth_area.setTextSize(15 * widthRate);
        txt_header_first.setTextSize(15 * widthRate);
        txt_header_second.setTextSize(15 * widthRate);

        // Writes the language texts into the views now that the views are found and sized.
        printTexts();

        videoview_first = view.findViewById(R.id.guideview_video_first);
        videoview_second = view.findViewById(R.id.guideview_video_second);
        videoview_third = view.findViewById(R.id.guideview_video_third);

        // The android.resource URI form, built from the package name and a raw resource id, lets
        // VideoView play bundled media. Each of the three views gets a different clip.
        Uri videoUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.assets_task_nearriver_source_reducedmore);
        videoview_first.setVideoURI(videoUri);
        videoUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.assets_task_inroom_source_reduced);
        videoview_second.setVideoURI(videoUri);
        videoUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.merged_qibla_buildings_reducedmore);
        videoview_third.setVideoURI(videoUri);

        // Local videos loop while the guide view is shown
        videoview_first.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A finished clip restarts only while the guide is visible. After closeGuideView
                // the current run finishes and stops there.
                if (guideViewIsShown)
                    videoview_first.start();
            }
        });
        videoview_second.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (guideViewIsShown)
                    videoview_second.start();
            }
        });
        videoview_third.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (guideViewIsShown)
                    videoview_third.start();
            }
        });

        // Both views are looked up before either is initialized, because both initialize calls
        // below share one options object.
        lyt_first_youtube_video = view.findViewById(R.id.guideview_lyt_first_youtube_video);
        lyt_second_youtube_video = view.findViewById(R.id.guideview_lyt_second_youtube_video);
        // Automatic initialization is turned off so the views can be initialized by hand with
        // custom IFramePlayerOptions.
        lyt_first_youtube_video.setEnableAutomaticInitialization(false);
        lyt_second_youtube_video.setEnableAutomaticInitialization(false);
        // The options request no player controls, an ivLoadPolicy of 3 and a ccLoadPolicy of 1.
        // Both players use the same options.
        IFramePlayerOptions fragmentOptions = new IFramePlayerOptions.Builder().controls(0)
                .ivLoadPolicy(3)
                .ccLoadPolicy(1)
                .build();
        // Initialization is asynchronous. When the first player is ready, its handle is stored and
        // loadFirstYoutubeVideo cues the language-dependent clip.
        lyt_first_youtube_video.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                firstVideoPlayer = youTubePlayer;
                loadFirstYoutubeVideo();
            }
        }, fragmentOptions);
        // The second player cues an id supplied at runtime by PermissionsInfo once it is ready.
        lyt_second_youtube_video.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                secondVideoPlayer = youTubePlayer;

                String secondPartVideoId = PermissionsInfo.getInstance().getGuideVideoId();
                // A null or empty id from PermissionsInfo falls back to a fixed id, so the player
                // always has something to cue.
                if (secondPartVideoId == null || secondPartVideoId.length() <= 0)
                    secondPartVideoId = "nVW04nVzLX8";
                // cueVideo loads the clip at 0 seconds without starting playback, so nothing plays
                // until the user taps.
                secondVideoPlayer.cueVideo(secondPartVideoId, 0f);
            }
        }, fragmentOptions);
        // Unless onReady has already run, firstVideoPlayer is still null here and this call does
        // nothing; the onReady callback above performs the actual cue.
        loadFirstYoutubeVideo();

        img_speech = view.findViewById(R.id.guideview_img_speech);
        // Toggles the read-out. A tap while speaking stops it, and a tap while idle rebuilds the
        // five parts and starts from part 0.
        img_speech.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("Guide", "Speech button clicked..");
                // Clearing the flag before stop means the next tap starts a fresh sequence from
                // part 0 rather than resuming.
                if (ttsIsPlaying) {
                    ttsIsPlaying = false;
                    textToSpeech.stop();
                } else {
                    ttsIsPlaying = true;

                    // Fixed order: opening, intro, eight-shape text, items section, when-to
                    // section. Each section header is joined to its body with one space, so for
                    // example part 3 is textHeaderItems + " " + textReminderItems.
                    ttsTextPartArr = new String[5];
                    ttsTextPartArr[0] = textTop;
                    ttsTextPartArr[1] = textIntro;
                    ttsTextPartArr[2] = text8Side;

                    String itemsPart = textHeaderItems + " " + textReminderItems;
                    ttsTextPartArr[3] = itemsPart;

                    String reminderPart = textHeaderWhenTo + " " + textReminderWhenTo;
                    ttsTextPartArr[4] = reminderPart;

                    // Resetting the index here is what makes every start begin with textTop,
                    // whatever point a previous run stopped at.
                    ttsPlayingPartIndex = 0;
                    playTextToSpeech();
                }
            }
        });

        // The engine is created last. Its language is set only inside the asynchronous onInit, so
        // the first utterance depends on the engine having finished initializing.
        initializeTextToSpeech();
    }

    /**
     * Chooses the first YouTube clip by language. Indices 1 and 3 get one id and every other index
     * gets the other. For example, index 1 cues the alternative id and index 20 keeps the initial
     * one.
     */
    private void loadFirstYoutubeVideo() {
        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        String firstPartVideoId = "TV1axhXW4Bk";
        if (languageIndex == 1 || languageIndex == 3)
            firstPartVideoId = "wka9qcdVzEY";

        // Before onReady there is no player, so the call is skipped. onReady calls this method
        // again once the handle exists.
        if (firstVideoPlayer != null)
            firstVideoPlayer.cueVideo(firstPartVideoId, 0f);
    }

    /**
     * Re-applies the current language. It rebuilds the text fields, redraws them, re-cues the
     * first video and, if the engine exists, switches the speech language. A read-out already in
     * progress keeps its old strings, because ttsTextPartArr is only rebuilt on the next tap.
     */
    public void updateTexts() {
        createTexts();
        printTexts();
        loadFirstYoutubeVideo();
        // Skipped when initializeTextToSpeech has not created the engine yet.
        if (textToSpeech != null)
            setTextToSpeechLanguage();
    }

    /**
     * Copies the text fields into the views and applies the bold spans and the text alignment. It
     * reads every text field, so createTexts must have run first.
     */
    private void printTexts() {
        txt_main_header.setText(textKilavuz);
        txt_second_area.setText(textIntro);
        txt_third_area.setText(text8Side);

        txt_header_first.setText(textHeaderItems);
        txt_header_second.setText(textHeaderWhenTo);

        // Only the bullet character itself is bolded in textTop, unlike the reminder texts, where
        // bolding runs to the end of the line.
        SpannableString str = new SpannableString(textTop);
        int indOfBullet = textTop.indexOf("▪");
        // Scans each occurrence of the bullet. For "▪ a\n▪ b", the bullets at indices 0 and 4 get
        // spans [0,1) and [4,5). If no bullet exists, the loop is skipped and the plain text is
        // shown.
        while (indOfBullet != -1) {
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            str.setSpan(boldSpan, indOfBullet, indOfBullet + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes one position past the current bullet, so each bullet is found
            // exactly once and the loop ends when indexOf returns -1.
            indOfBullet = textTop.indexOf("▪", indOfBullet + 1);
        }
        txt_first_area.setText(str);
        txt_fourth_area.setText(prepareBoldedString(textReminderItems));
        txt_fifth_area.setText(prepareBoldedString(textReminderWhenTo));

        // Language index 6 is right-aligned; all other indices are left-aligned. Both branches set
        // every area, so switching language in either direction resets the alignment.
        if (settingsInfo.getSelectedLanguageIndex() == 6) {
            txt_first_area.setGravity(Gravity.RIGHT);
            txt_second_area.setGravity(Gravity.RIGHT);
            txt_third_area.setGravity(Gravity.RIGHT);
            txt_fourth_area.setGravity(Gravity.RIGHT);
            // The fifth area also keeps vertical centering in both branches, combined with the
            // horizontal side through a bitwise OR of the Gravity flags.
            txt_fifth_area.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }else {
            txt_first_area.setGravity(Gravity.LEFT);
            txt_second_area.setGravity(Gravity.LEFT);
            txt_third_area.setGravity(Gravity.LEFT);
            txt_fourth_area.setGravity(Gravity.LEFT);
            txt_fifth_area.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Sizes the video areas relative to MAIN_CONTAINER_HEIGHT. It runs once, guarded by
     * videoHeightsAreAdjusted. For a height of 1000, the first two local videos get 180 px, the
     * third 225 px and the first YouTube view 315 px. The second YouTube view keeps its layout
     * size.
     */
    private void adjustVideoHeights() {
        if (!videoHeightsAreAdjusted) {
            // The (int) cast truncates the product, so for a height of 1001 the result is
            // (int)180.18 = 180.
            int videoHeight = (int)(SplashActivity.MAIN_CONTAINER_HEIGHT * 0.18);
            LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight);
            videoview_first.setLayoutParams(videoParams);
            // The second view gets its own LayoutParams instance with the same width and height as
            // the first.
            videoview_second.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));

            // The third local video is a quarter taller than the base height, with its product
            // truncated to an int as well.
            videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (videoHeight * 1.25));
            videoview_third.setLayoutParams(videoParams);

            // Only the first YouTube view is resized, to 1.75 times the base height.
            videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (videoHeight * 1.75));
            lyt_first_youtube_video.setLayoutParams(videoParams);

            // Set after all layouts are applied, so later calls to guideViewShowed skip the
            // resizing.
            videoHeightsAreAdjusted = true;
        }
    }

    /**
     * Called each time the guide becomes visible. It marks the view shown, jumps to the top,
     * creates the head-icon circle on the first call, fixes the video sizes once and starts the
     * local videos.
     */
    public void guideViewShowed() {
        // Set before the videos start, so their completion listeners restart them from the first
        // run onward.
        guideViewIsShown = true;
        scroll_view.scrollTo(0, 0);
        // The circle is built from measured sizes, so this relies on the head-icon container
        // having been laid out by the time the guide is shown. Unmeasured views report 0.
        if (circleView == null)
            createHeadIconBackground();
        adjustVideoHeights();
        startLocalVideos();
    }

    /**
     * Hides the guide through the activity, pauses both YouTube players and stops any read-out.
     * The local VideoViews are not paused here; clearing guideViewIsShown only stops them from
     * restarting when their current run ends.
     */
    public void closeGuideView() {
        guideViewIsShown = false;
        if (mainActivity != null)
            mainActivity.hideGuideView();
        // Each player may still be null if its onReady never ran, hence the separate checks.
        if (firstVideoPlayer != null)
            firstVideoPlayer.pause();
        if (secondVideoPlayer != null)
            secondVideoPlayer.pause();

        // The flag is cleared even when nothing is speaking, so the next speech tap always starts
        // a new sequence.
        ttsIsPlaying = false;
        // stop is called only while the engine reports speaking, and is skipped when the engine
        // was never created.
        if (textToSpeech != null && textToSpeech.isSpeaking())
            textToSpeech.stop();
    }

    /**
     * Starts all three local clips together. Their loop after each run depends on
     * guideViewIsShown, not on this method.
     */
    public void startLocalVideos() {
        Log.e("GuideView", "Video started..");
        videoview_first.start();
        videoview_second.start();
        videoview_third.start();
    }

    /**
     * Final cleanup for the remote players and speech. Each view is released if it was found, and
     * the speech engine is shut down, after which speaking again would require a new engine.
     */
    public void destroyRemoteVideos() {
        // Both player views are released, whether or not their player reached onReady.
        if (lyt_first_youtube_video != null)
            lyt_first_youtube_video.release();
        if (lyt_second_youtube_video != null)
            lyt_second_youtube_video.release();
        // shutdown releases the engine's resources; the field still holds the old object
        // afterwards.
        if (textToSpeech != null)
            textToSpeech.shutdown();
    }

    /**
     * Builds the circle behind the head icon from the container's measured size. The radius is 40%
     * of the smaller side and the circle is centred in the container. The circle is coloured
     * before it is added, so it first appears in the current theme colour.
     */
    private void createHeadIconBackground() {
        int width = lyt_head_icon_background.getMeasuredWidth();
        int height = lyt_head_icon_background.getMeasuredHeight();

        circleView = new CircleView(context);

        // Integer arithmetic runs before the float conversion. For width 205, 205*8 = 1640 and
        // 1640/20 = 82, so the radius is 82.0; a width of 207 gives 1656/20 = 82 as well, after
        // truncation.
        float radius = width * 8 / 20;
        // When the container is at least as wide as it is tall, the height decides instead. For
        // 300 × 250, the radius is 250*8/20 = 100.
        if (width >= height)
            radius = height * 8 / 20;

        // Centre coordinates use integer halves, so an odd size such as 205 puts the centre at
        // 102.
        circleView.setMeasurements(width / 2, height / 2, radius);
        // Called while circleView is already set, so both the circle and the speech icon receive
        // their colours here.
        setHeadIconBackgroundColor();
        lyt_head_icon_background.addView(circleView);
    }

    /**
     * Maps the selected background image to a pair of colours. Index 1 uses grey for both. Indices
     * 2 and 4 use dark green for both. Every other index uses a blue, translucent for the circle
     * and opaque for the speech icon.
     */
    private void setHeadIconBackgroundColor() {
        int backgroundImageIndex = settingsInfo.getSelectedBackgroundImage();
        Resources res = context.getResources();
        int backgroundColor;
        int speechColor;

        if (backgroundImageIndex == 1) {
            backgroundColor = res.getColor(R.color.gray);
            speechColor = res.getColor(R.color.gray);
        } else if (backgroundImageIndex == 2 || backgroundImageIndex == 4) {
            backgroundColor = res.getColor(R.color.darkGreen);
            speechColor = res.getColor(R.color.darkGreen);
        } else {
            // The eight-digit hex is ARGB: the leading byte is alpha, so the circle gets the same
            // blue as the speech icon below, but partly transparent.
            backgroundColor = Color.parseColor("#8819709F");
            speechColor = Color.parseColor("#19709F");
        }
        // The speech icon is tinted even before the circle exists. That is the only effect when
        // arrangeTheme runs before the first guideViewShowed.
        commonFunctions.applyColorFilterToImageView(img_speech, speechColor);
        // Before the first guideViewShowed there is no circle; createHeadIconBackground applies
        // the colour later when it builds one.
        if (circleView != null)
            circleView.setColor(backgroundColor);
    }

    // Bolds each bulleted part of the text up to the following line break
    private SpannableString prepareBoldedString(String str) {
        // Walks bullets and newlines in step. A bullet is bolded from itself up to, but not
        // including, the first newline after it. The bullet pointer advances only after a span is
        // set, while the newline pointer advances on every pass.
        SpannableString sp = new SpannableString(str);
        int indOfBullet = str.indexOf("▪");
        int indOfReturn = str.indexOf("\n");

        while (indOfBullet != -1) {
            // Trace for "A\n▪ B\nC": bullet 2, newline 1. On the first pass 2 < 1 fails and the
            // newline moves to 5. On the second pass 2 < 5 holds, so [2,5) covering "▪ B" is
            // bolded, the next bullet is -1 and the loop ends.
            if (indOfBullet < indOfReturn) {
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                // SPAN_EXCLUSIVE_EXCLUSIVE stops the bold from spreading to text inserted at
                // either edge, and the exclusive end keeps the newline itself unbolded.
                sp.setSpan(boldSpan, indOfBullet, indOfReturn, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                indOfBullet = str.indexOf("▪", indOfBullet + 1);
            }
            // The newline pointer moves past every newline that precedes the current bullet, which
            // skips the blank lines between paragraphs.
            indOfReturn = str.indexOf("\n", indOfReturn + 1);
        }
        return sp;
    }

    /**
     * Creates the speech engine and installs the progress listener that chains the parts of a
     * read-out. The engine starts asynchronously, and the language is chosen only once onInit
     * reports that it did not fail.
     */
    private void initializeTextToSpeech() {
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than ERROR is treated as ready, and the language is applied at
                // that point.
                if (status != TextToSpeech.ERROR) {
                    setTextToSpeechLanguage();
                }
            }
        });

        // The listener is registered right after construction, so it is already in place before
        // any speak call from the button.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {
            }

            @Override
            public void onDone(String s) {
                // Continue with the next text part until all parts are spoken
                if (ttsPlayingPartIndex < (ttsTextPartArr.length - 1)) {
                    ttsPlayingPartIndex++;
                    playTextToSpeech();
                } else {
                    // At the end of the sequence the flag is cleared, so the next button tap
                    // starts again from part 0 instead of stopping.
                    ttsIsPlaying = false;
                    textToSpeech.stop();
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * Picks the speech locale from the selected language tag. If the engine reports missing data
     * or no support for it, it switches to an English locale. Any other availability result keeps
     * the requested locale.
     */
    private void setTextToSpeechLanguage() {
        String languageTag = settingsInfo.getSelectedLanguageTag();
        // The whole tag is passed as the language argument of the Locale constructor.
        Locale locale = new Locale(languageTag);
        int result = textToSpeech.isLanguageAvailable(locale);
        if (result == TextToSpeech.LANG_MISSING_DATA ||
                result == TextToSpeech.LANG_NOT_SUPPORTED) {
            // Fallback used whenever the requested language cannot be spoken. Without it, the
            // engine would keep whatever language it had before.
            textToSpeech.setLanguage(new Locale("en", "EN"));
        } else {
            textToSpeech.setLanguage(locale);
        }
    }

    /**
     * Speaks the part at ttsPlayingPartIndex. QUEUE_FLUSH drops anything still queued, so only
     * this part is pending, and its completion drives onDone to the next part.
     */
    private void playTextToSpeech() {
        textToSpeech.speak(ttsTextPartArr[ttsPlayingPartIndex], TextToSpeech.QUEUE_FLUSH, null, "");
    }

    /**
     * Applies the background-image theme. Indices 2 and 4 get the green guide background and every
     * other index gets the blue one. The head-icon colours are then updated to match, so this
     * needs the views from initializeView.
     */
    public void arrangeTheme() {
        int backgroundImageIndex = settingsInfo.getSelectedBackgroundImage();
        Resources res = context.getResources();
        // Uses the same index grouping as setHeadIconBackgroundColor for green, so the page
        // background and the head icon turn green together.
        if (backgroundImageIndex == 2 || backgroundImageIndex == 4) {
            lyt_main_background.setBackgroundColor(res.getColor(R.color.guideview_green));
        } else {
            lyt_main_background.setBackgroundColor(res.getColor(R.color.guideview_blue));
        }
        // Refreshes the speech icon tint and, once it exists, the circle colour, so a theme change
        // shows up without reopening the guide.
        setHeadIconBackgroundColor();
    }

    // Fills the guide texts for the selected language; unknown indices fall back to English.
    private void createTexts() {
        // The selected language index picks one of eight branches. Every branch assigns all eight
        // text fields, so no text from a previous language survives a call.
        int itemPos = settingsInfo.getSelectedLanguageIndex();
        switch (itemPos) {
            // Index 20. Its bullets in the reminder texts each end their title line with a
            // newline, which is where prepareBoldedString stops the bold span.
            case 20: //es
                // A two-line header string, split with a newline like most other branches.
                textKilavuz = "Manual\n" +
                        "de usuario";
                // The two opening bullets sit on consecutive lines, so printTexts bolds two single
                // bullet characters here.
                textTop = "Para aprovechar al máximo nuestra función de búsqueda de la Qibla:\n\n" +
                        "¿Ha revisado\n\n" +
                        "▪ Las explicaciones que escribimos bajo la aplicación en la Play Store donde descargó la aplicación?\n" +
                        "▪ El video 'Cómo Usar' ubicado en la parte superior izquierda del dial de la brújula en la página principal?\n\n" +
                        "Lamentablemente, basándonos en años de experiencia con usuarios, hemos observado que algunos (aunque sean una minoría) carecen de suficiente conocimiento sobre cómo usar una brújula. Para minimizar los errores cometidos por estos valiosos usuarios al determinar la Qibla y ayudarlos a beneficiarse con éxito de la aplicación, hemos preparado esta página para que sea más explicativa y responda a sus necesidades.\n\n" +
                        "Aunque declaramos claramente tanto en las descripciones de la aplicación como en nuestros videos instructivos que el único método para obtener resultados 100% precisos es el método del mapa, seguimos encontrando con frecuencia usuarios que insisten en usar la brújula. Aunque la brújula puede parecer una herramienta más 'práctica y fácil', en realidad, debido a las numerosas y difíciles condiciones que deben cumplirse para prepararla, es mucho más complicada que usar el mapa.\n\n" +
                        "En esta página, hemos explicado los errores cometidos durante el uso de la brújula y la forma correcta de usarla para nuestros valiosos usuarios que eligen utilizar la brújula.";
                text8Side = "Si un usuario insiste en usar una brújula, es muy importante que sepa cómo realizar y repetir al menos unas pocas veces el llamado\n\n" +
                        "'Movimiento en Forma de 8'\n\n" +
                        "para reducir el campo eléctrico que podría haberse formado alrededor del dispositivo que contiene la brújula.";
                textIntro = "En el mundo actual, a menos que se utilicen mecanismos de aislamiento especiales, una brújula definitivamente no es adecuada para usar en espacios cerrados llenos de dispositivos eléctricos, electrónicos y magnéticos.\n\n" +
                        "Todas las aplicaciones de brújula (brújulas de camping, herramientas de navegación, aplicaciones de dirección de la Qibla, etc.) se desarrollan procesando datos del sensor de brújula interno integrado en su teléfono por el fabricante.\n\n" +
                        "Si la brújula interna de su dispositivo se ve afectada por campos eléctricos o magnéticos cercanos, comenzará a desviarse. Mientras no aleje su teléfono de esas fuentes, la tasa de desviación de LA BRÚJULA DE SU DISPOSITIVO aumentará constantemente. Los datos de la brújula de su dispositivo también se corromperán debido a esta desviación. Una vez que su dispositivo comienza a pensar que está orientado en una dirección diferente debido a una brújula desviada, se vuelve imposible obtener resultados precisos de cualquier aplicación de brújula. La causa de esta situación no es la aplicación, sino la brújula desviada en SU DISPOSITIVO. Hemos destacado los puntos a los que debe prestar atención para reducir estas desviaciones en las secciones siguientes.";
                textHeaderItems = "¿DÓNDE Y CÓMO NO DEBE USARSE UNA BRÚJULA?";
                textReminderItems = "Aquí hay algunos puntos esenciales que los usuarios deben SIEMPRE tener en cuenta al usar una brújula en dispositivos móviles (teléfono, tableta, etc.):\n\n" +
                        "▪ Mantenga su Dispositivo Alejado de Imanes\nLos imanes distorsionan y confunden la brújula. No coloque su dispositivo cerca de aparatos magnéticos como refrigeradores o altavoces. Estos afectan la brújula y causan lecturas de dirección incorrectas. Las fundas de teléfono magnéticas pueden causar daños temporales y permanentes a la brújula de su dispositivo y a otros componentes internos.\n\n" +
                        "▪ Mantenga Distancia de Dispositivos Electrónicos\nAparatos como televisores, computadoras, microondas y cargadores afectan su brújula. Intente mantener su teléfono a al menos 1–2 metros de dichos dispositivos. Esta distancia no es solo a izquierda y derecha; también debe considerar arriba y abajo — especialmente si está en un edificio de varias plantas, asegúrese de que no haya dispositivos electrónicos dentro de 1–2 metros en los pisos superiores o inferiores.\n\n" +
                        "▪ Aléjese de Objetos Metálicos\nAunque no son tan fuertes como los imanes, materiales como hierro y acero pueden afectar y distorsionar la brújula. No use la brújula dentro de un automóvil, sobre un escritorio metálico o cerca de una puerta de acero. Mantenga su teléfono lejos de objetos metálicos. En los edificios modernos, las estructuras de acero y los cables de cobre dentro de las paredes también pueden interferir con la precisión de la brújula, al igual que los componentes metálicos y las aleaciones presentes en las tuberías de calefacción y los radiadores.\n\n" +
                        "▪ No Use Fundas de Teléfono\nAlgunas fundas de teléfono, especialmente las que tienen solapas, pueden contener imanes. Como se mencionó en la sección 'Mantenga Alejado de Imanes', estos pueden interferir con la brújula de su dispositivo. Incluso si no son magnéticos, los materiales o componentes metálicos de las fundas pueden distorsionar la brújula dependiendo de sus propiedades electromagnéticas.\n\n" +
                        "▪ Aléjese de Fuentes Eléctricas de Alta Potencia\nSu dispositivo puede verse afectado cerca de postes eléctricos grandes, transformadores, baterías de vehículos eléctricos, generadores o líneas de alta tensión. En tales áreas, no puede confiar en la brújula.\n\n" +
                        "▪ Aléjese de Estaciones Base y Distribuidores de Señal\nLas estaciones base (torres celulares), transmisores de red grandes, antenas grandes y torres de radio emiten señales fuertes. Si está cerca de dichas estructuras (a 50–100 metros), la brújula de su dispositivo puede desviarse y dar lecturas falsas. Como la aplicación de brújula también se verá afectada por estos datos, no debe usarla en dichos lugares.\n\n" +
                        "▪ No Use Mientras Está Conectado\nNo debe usar la brújula mientras carga su teléfono o cuando está cerca de un cable de carga. Los cargadores y cables crean campos eléctricos que afectan la brújula. Incluso después de desenchufar, el campo eléctrico no desaparece instantáneamente. A menos que se usen métodos especiales para neutralizarlo, se desvanecerá gradualmente con el tiempo. Por lo tanto, si su teléfono fue cargado recientemente, su brújula interna aún puede estar afectada y dar lecturas inexactas.";
                textHeaderWhenTo = "¿CUÁNDO DEBE USARSE UNA BRÚJULA?";
                textReminderWhenTo = "Finalmente, aunque hemos proporcionado un 'Método de Mapa' que permite a los usuarios determinar la dirección de la Qibla en cualquier situación (campos magnéticos, dispositivos electrónicos cercanos, espacios cerrados, problemas internos del dispositivo, etc.) con una precisión del 100% en solo 20–30 segundos una vez aprendido, concluimos nuestra guía de uso resumiendo las condiciones en las que un usuario aún puede usar la brújula.\n\n" +
                        "Si un usuario desea determinar la dirección de la Qibla usando la brújula o métodos basados en la brújula, debe cumplir completamente con todos los requisitos enumerados a continuación. Si no puede garantizar todas estas condiciones a la vez, está dejando el resultado al azar — a campos electromagnéticos invisibles en el aire cuya presencia, fuerza y distribución no puede controlar.\n\n" +
                        "▪ Estar en un Área Abierta\nSi necesita determinar la dirección de la Qibla antes de entrar en un edificio, hágalo afuera primero. Luego oriéntese en el interior según la dirección que encontró afuera.\n\n" +
                        "▪ Use su Dispositivo sin Funda\nComo se mencionó en la sección 'Dónde No Usar una Brújula', no use fundas magnéticas, metálicas o similares.\n\n" +
                        "▪ Asegúrese de que su Dispositivo No Haya Sido Cargado Recientemente\n\n" +
                        "▪ Realice el Movimiento en '∞' al Menos 3–4 Veces\nEl movimiento en forma de 8 ayuda a reducir posibles interferencias electromagnéticas alrededor de su dispositivo. Si no sabe cómo realizarlo, vea nuestro video arriba. Cada vez que lo hace, la brújula interna de su dispositivo se calibra mejor y envía datos más consistentes a las aplicaciones que la usan. Recomendamos hacerlo 3–4 veces consecutivas.\n\n" +
                        "▪ Aléjese de Distribuidores Eléctricos\n\n" +
                        "▪ Aléjese de Distribuidores de Señal\n\n" +
                        "▪ Mantenga su Dispositivo Estable Mientras Usa la Brújula\n" +
                        "Una vez que haya determinado la dirección, intente sostener su dispositivo lo más estable y plano posible sin agitarlo. El movimiento de la mano o la inclinación del dispositivo también pueden causar desviaciones direccionales.\n\n";
                // Each case ends with break; otherwise control would fall into the next case, and
                // that case would overwrite these texts.
                break;
            // Index 11. Same eight-field structure, with bulleted titles in the reminder texts
            // followed by a newline for the bold span.
            case 11: //de
                textKilavuz = "Benutzer\n" +
                        "Handbuch";
                // Opening text for this branch. It is spoken first in the read-out and shown in
                // the first area with its two bullets bolded.
                textTop = "Um unsere Funktion zur Qibla-Findung richtig nutzen zu können:\n\n" +
                        "Haben Sie überprüft\n\n" +
                        "▪ Die Erklärungen, die wir unter der App im Play Store, wo Sie die Anwendung heruntergeladen haben, geschrieben haben?\n" +
                        "▪ Das Video 'So verwenden Sie', das sich oben links am Kompasszifferblatt auf der Startseite befindet?\n\n" +
                        "Leider haben wir auf Basis jahrelanger Nutzererfahrung festgestellt, dass einige Nutzer (auch wenn es eine Minderheit ist) nicht ausreichend wissen, wie man einen Kompass benutzt. Um die Fehler dieser wertvollen Nutzer bei der Bestimmung der Qibla zu minimieren und ihnen zu helfen, die Anwendung erfolgreich zu nutzen, haben wir diese Seite vorbereitet, um erklärender und auf ihre Bedürfnisse zugeschnitten zu sein.\n\n" +
                        "Obwohl wir sowohl in den App-Beschreibungen als auch in unseren Anleitungsvideos klar angeben, dass die einzige Methode, um 100% genaue Ergebnisse zu erzielen, die Kartenmethode ist, treffen wir dennoch häufig auf Nutzer, die darauf bestehen, den Kompass zu verwenden. Obwohl der Kompass wie ein 'praktischeres und einfacheres' Werkzeug erscheinen mag, ist er in Wirklichkeit aufgrund der zahlreichen und schwierigen Bedingungen, die erfüllt werden müssen, um ihn einsatzbereit zu machen, viel problematischer als die Verwendung einer Karte.\n\n" +
                        "Auf dieser Seite haben wir die Fehler, die bei der Kompassnutzung gemacht werden, und die richtige Art der Nutzung für unsere wertvollen Nutzer, die den Kompass verwenden möchten, erklärt.";
                text8Side = "Wenn ein Nutzer darauf besteht, einen Kompass zu verwenden, ist es sehr wichtig, dass er weiß, wie man die sogenannte\n\n" +
                        "'8er-Bewegung'\n\n" +
                        "durchführt und diese mindestens ein paar Mal wiederholt, um das elektrische Feld zu reduzieren, das sich möglicherweise um das Gerät mit dem Kompass gebildet hat.";
                textIntro = "In der heutigen Welt ist ein Kompass, sofern keine speziellen Isolationsmechanismen verwendet werden, definitiv nicht für die Nutzung in geschlossenen Räumen geeignet, die mit elektrischen, elektronischen und magnetischen Geräten gefüllt sind.\n\n" +
                        "Alle Arten von Kompass-Apps (Camping-Kompasse, Navigationswerkzeuge, Qibla-Richtungs-Apps usw.) werden entwickelt, indem die Daten des internen Kompasses, der vom Hersteller in Ihr Telefon integriert wurde, verarbeitet werden.\n\n" +
                        "Wenn der interne Kompass Ihres Geräts von nahegelegenen elektrischen oder magnetischen Feldern beeinflusst wird, beginnt er abzuweichen. Solange Sie Ihr Telefon nicht von diesen Quellen entfernen, wird die Abweichungsrate des KOMPASSES IHRES GERÄTS stetig zunehmen. Die Daten Ihres Gerätekompasses werden aufgrund dieser Abweichung ebenfalls beschädigt. Sobald Ihr Gerät aufgrund eines abweichenden Kompasses denkt, es blicke in eine andere Richtung, wird es unmöglich, genaue Ergebnisse von irgendeiner Kompass-App zu erhalten. Die Ursache liegt nicht bei der App — es ist der abweichende Kompass in IHREM GERÄT. Wir haben in den folgenden Abschnitten die Punkte hervorgehoben, auf die Sie achten müssen, um diese Abweichungen zu reduzieren.";
                textHeaderItems = "WO UND WIE SOLLTE EIN KOMPASS NICHT VERWENDET WERDEN?";
                textReminderItems = "Hier sind einige wesentliche Punkte, die Nutzer bei der Verwendung eines Kompasses auf mobilen Geräten (Telefon, Tablet usw.) IMMER im Kopf behalten müssen:\n\n" +
                        "▪ Halten Sie Ihr Gerät von Magneten fern\nMagnete verzerren und verwirren den Kompass. Halten Sie Ihr Gerät nicht in der Nähe anderer magnetischer Geräte wie Kühlschränken oder Lautsprechern. Diese beeinflussen den Kompass und führen zu falschen Richtungsangaben. Magnetische Handyhüllen können sowohl kurzfristige als auch langfristige dauerhafte Schäden am Kompass und anderen internen Komponenten Ihres Geräts verursachen.\n\n" +
                        "▪ Halten Sie Abstand zu elektronischen Geräten\nGeräte wie Fernseher, Computer, Mikrowellenherde und Ladegeräte beeinflussen Ihren Kompass. Versuchen Sie, Ihr Telefon mindestens 1–2 Meter von solchen Geräten entfernt zu halten. Dieser Abstand gilt nicht nur seitlich; Sie sollten auch nach oben und unten berücksichtigen — insbesondere wenn Sie sich in einem mehrstöckigen Gebäude befinden, stellen Sie sicher, dass sich innerhalb von 1–2 Metern auch auf den Etagen über oder unter Ihnen keine elektronischen Geräte befinden.\n\n" +
                        "▪ Halten Sie sich von Metallobjekten fern\nObwohl nicht so stark wie Magnete, können Materialien wie Eisen und Stahl den Kompass dennoch beeinflussen und verzerren. Verwenden Sie den Kompass nicht in einem Auto, auf einem Metalltisch oder in der Nähe einer Stahltür. Halten Sie Ihr Telefon von Metallgegenständen fern. In heutigen Gebäuden können Stahlrahmen und Kupferleitungen in den Wänden ebenfalls die Kompassgenauigkeit beeinträchtigen, ebenso wie metallische Komponenten und Legierungen in Heizungsrohren und Heizkörpern (Radiatoren).\n\n" +
                        "▪ Verwenden Sie keine Handyhüllen\nEinige Handyhüllen, insbesondere solche mit Klappen, können Magnete enthalten. Wie im Abschnitt 'Halten Sie sich von Magneten fern' erwähnt, können diese den Kompass Ihres Geräts stören. Selbst wenn sie nicht magnetisch sind, können Materialien in Handyhüllen oder deren metallische Bestandteile den Kompass je nach ihren elektromagnetischen Eigenschaften verzerren.\n\n" +
                        "▪ Halten Sie sich von starken elektrischen Quellen fern\nIhr Gerät kann in der Nähe großer Strommasten, Transformatoren, Elektrofahrzeugbatterien, Generatoren oder Hochspannungsleitungen beeinflusst werden. In solchen Bereichen können Sie sich nicht auf den Kompass verlassen.\n\n" +
                        "▪ Halten Sie sich von Basisstationen und Signalverteilern fern\nBasisstationen (Mobilfunkmasten), große Netzwerksender, große Antennen und Funktürme senden starke Signale aus. Wenn Sie sich in der Nähe solcher Strukturen (innerhalb von 50–100 Metern) befinden, kann der Kompass Ihres Geräts abweichen und falsche Messwerte liefern. Da die Kompass-App ebenfalls von diesen Daten betroffen ist, sollten Sie sie in der Nähe solcher Orte nicht verwenden.\n\n" +
                        "▪ Verwenden Sie ihn nicht, während er angeschlossen ist\nSie sollten den Kompass nicht verwenden, während Sie Ihr Telefon laden oder wenn es sich in der Nähe eines Ladekabels befindet. Ladegeräte und Kabel erzeugen elektrische Felder, die den Kompass beeinflussen. Selbst nach dem Abstecken verschwindet das elektrische Feld nicht sofort. Sofern keine speziellen Methoden zur Neutralisierung verwendet werden, schwindet es allmählich über die Zeit. Wenn Ihr Telefon also kürzlich geladen wurde, kann der interne Kompass noch beeinflusst sein und ungenaue Messwerte liefern.";
                // This header is spoken joined to textReminderWhenTo as the fifth and last
                // read-out part.
                textHeaderWhenTo = "WANN SOLLTEN SIE EINEN KOMPASS VERWENDEN?";
                textReminderWhenTo = "Abschließend, obwohl wir eine 'Kartenmethode' bereitgestellt haben, die es Nutzern ermöglicht, die Qibla-Richtung in jeder Situation (magnetische Felder, nahegelegene elektronische Geräte, geschlossene Räume, interne Geräteprobleme usw.) mit 100% Genauigkeit in nur 20–30 Sekunden zu bestimmen, sobald sie gelernt wurde, beenden wir unseren Nutzungsleitfaden, indem wir die Bedingungen zusammenfassen, unter denen ein Nutzer den Kompass dennoch verwenden kann.\n\n" +
                        "Wenn ein Nutzer die Qibla-Richtung mit dem Kompass oder kompassbasierten Methoden bestimmen möchte, muss er alle unten aufgeführten Anforderungen vollständig erfüllen. Wenn Sie nicht alle diese Bedingungen gleichzeitig garantieren können, überlassen Sie das Ergebnis dem Zufall — unsichtbaren elektromagnetischen Feldern in der Luft, deren Vorhandensein, Stärke und Verteilung Sie nicht kontrollieren können.\n\n" +
                        "▪ Befinden Sie sich in einem offenen Bereich\nWenn Sie die Qibla-Richtung bestimmen müssen, bevor Sie ein Gebäude betreten, tun Sie dies zuerst draußen. Orientieren Sie sich dann drinnen nach der Richtung, die Sie draußen gefunden haben.\n\n" +
                        "▪ Verwenden Sie Ihr Gerät ohne Hülle\nWie im Abschnitt 'Wo ein Kompass nicht verwendet werden sollte' erwähnt, verwenden Sie keine magnetischen, metallischen oder ähnliche Hüllen.\n\n" +
                        "▪ Stellen Sie sicher, dass Ihr Gerät kürzlich nicht geladen wurde\n\n" +
                        "▪ Führen Sie die '∞'-Bewegung mindestens 3–4 Mal durch\nDie 8er-Bewegung hilft, potenzielle elektromagnetische Störungen um Ihr Gerät zu reduzieren. Wenn Sie nicht wissen, wie man sie durchführt, schauen Sie sich unser Video oben an. Jedes Mal, wenn Sie sie durchführen, wird der Kompass Ihres Geräts besser kalibriert und sendet konsistentere Daten an die Apps, die ihn verwenden. Wir empfehlen, sie 3–4 Mal hintereinander durchzuführen.\n\n" +
                        "▪ Halten Sie sich von elektrischen Verteilern fern\n\n" +
                        "▪ Halten Sie sich von Signalverteilern fern\n\n" +
                        "▪ Halten Sie Ihr Gerät ruhig, während Sie den Kompass verwenden\n" +
                        "Sobald Sie die Richtung bestimmt haben, versuchen Sie, Ihr Gerät so ruhig und flach wie möglich zu halten, ohne es zu schütteln. Handbewegungen oder das Neigen des Geräts können ebenfalls zu Richtungsabweichungen führen.\n\n";
                break;
            // Index 2. Its opening text has leading spaces and extra blank lines;
            // prepareBoldedString is not applied to it, so only its bullet characters are bolded.
            case 2: //fr
                textKilavuz = "Manuel\n" +
                        "d'utilisation";
                textTop = "Pour profiter pleinement de notre fonctionnalité de recherche de la Qibla :\n\n" +
                        "    Avez-vous consulté \n\n" +
                        "▪ Les explications que nous avons rédigées sous l'application dans l'Play Store où vous l'avez téléchargée ?\n" +
                        "▪ La vidéo 'Comment utiliser' située en haut à gauche du cadran de la boussole sur la page d'accueil ?\n\n" +
                        "Malheureusement, d'après des années d'expérience avec les utilisateurs, nous avons constaté que certains (même s'ils sont minoritaires) ne savent pas suffisamment comment utiliser une boussole. Pour minimiser les erreurs de ces utilisateurs précieux lors de la détermination de la Qibla et pour leur permettre de tirer le meilleur parti de l'application, nous avons préparé cette page pour qu'elle soit plus explicative et adaptée à leurs besoins.\n\n" +
                        "\nMême si nous précisons clairement dans la description de l'application et dans nos vidéos explicatives que la seule méthode pour obtenir un résultat 100 % précis est la méthode par carte, nous rencontrons encore fréquemment des utilisateurs qui insistent pour utiliser la boussole. Bien que la boussole puisse sembler plus « pratique et facile », en réalité, en raison des nombreuses conditions à respecter, son utilisation est bien plus contraignante que celle de la carte.\n\n" +
                        "\nSur cette page, nous avons détaillé les erreurs fréquemment commises lors de l'utilisation d'une boussole, ainsi que la bonne façon de l'utiliser pour nos précieux utilisateurs qui choisissent d'utiliser cet outil.";
                text8Side = "Si un utilisateur insiste pour utiliser une boussole, il est très important qu’il sache comment effectuer et répéter plusieurs fois le fameux mouvement en forme de\n\n" +
                        "    mouvement ‘8’ \n\n" +
                        "afin de réduire le champ électrique qui pourrait s’être formé autour de l’appareil contenant la boussole.";
                textIntro = "Aujourd'hui, sauf si des mécanismes d'isolation particuliers sont utilisés, une boussole n'est absolument pas adaptée à une utilisation en intérieur, là où se trouvent des appareils électriques, électroniques ou magnétiques.\n\n" +
                        "Toutes les applications de boussole (camping, navigation, direction de la Qibla, etc.) fonctionnent en traitant les données du capteur interne intégré à votre téléphone par le fabricant.\n\n" +
                        "\nSi cette boussole interne est affectée par des champs électriques ou magnétiques proches, elle commencera à se décaler. Tant que vous ne vous éloignez pas de ces sources, le taux de déviation de LA BOUSSOLE DE VOTRE APPAREIL augmentera continuellement. Les données fournies par votre appareil deviendront alors erronées. Une fois que l’appareil pense qu’il est tourné dans une direction erronée à cause d’une déviation, il devient impossible d’obtenir un résultat fiable. Le problème ne vient pas de l'application — mais de la boussole déviée de VOTRE APPAREIL. Nous avons mis en avant les points à surveiller pour minimiser ces déviations dans les sections suivantes.";
                textHeaderItems = "OÙ ET COMMENT NE PAS UTILISER UNE BOUSSOLE ?";
                textReminderItems = "Voici quelques points essentiels que les utilisateurs doivent TOUJOURS garder à l'esprit lorsqu'ils utilisent une boussole sur un appareil mobile (téléphone, tablette, etc.) :\n\n" +
                        "▪ Éloignez votre appareil des aimants\nLes aimants perturbent la boussole. Ne placez pas votre appareil près d'appareils magnétiques comme les réfrigérateurs ou les enceintes. Les coques de téléphone avec aimants peuvent causer des dommages temporaires ou permanents à la boussole et aux composants internes.\n\n" +
                        "▪ Gardez vos distances avec les appareils électroniques\nLes téléviseurs, ordinateurs, micro-ondes et chargeurs peuvent perturber votre boussole. Essayez de garder votre appareil à 1–2 mètres de ces sources. Cela inclut aussi ce qui est au-dessus ou en dessous de vous — en immeuble, pensez aux étages supérieurs et inférieurs.\n\n" +
                        "▪ Évitez les objets métalliques\nBien que moins puissants que les aimants, des matériaux comme le fer et l’acier peuvent tout de même affecter et fausser la boussole. N’utilisez pas la boussole à l’intérieur d’une voiture, sur un bureau en métal ou à proximité d’une porte en acier. Gardez votre téléphone éloigné des objets métalliques. Dans les bâtiments modernes, les structures en acier et les câbles en cuivre à l’intérieur des murs peuvent également perturber la précision de la boussole, tout comme les composants et alliages métalliques présents dans les tuyaux de chauffage et les radiateurs.\n\n" +
                        "▪ N’utilisez pas de coques de téléphone\nCertaines coques, surtout avec rabat, contiennent des aimants. Même si ce n’est pas magnétique, les matériaux ou composants métalliques peuvent aussi déformer les lectures.\n\n" +
                        "▪ Tenez-vous à l’écart des sources électriques puissantes\nLes lignes haute tension, batteries de voitures électriques, transformateurs et générateurs affectent votre appareil. Dans ces endroits, la boussole n’est pas fiable.\n\n" +
                        "▪ Restez éloigné des antennes relais et distributeurs de signal\nLes antennes géantes, tours radio ou relais réseau émettent des ondes fortes. Si vous êtes à moins de 50–100 mètres, les données peuvent être erronées. Il est préférable d’éviter d'utiliser la boussole dans ces lieux.\n\n" +
                        "▪ Ne l’utilisez pas pendant la charge\nCharger votre téléphone ou même être proche d’un câble crée un champ électrique. Ce champ ne disparaît pas immédiatement après avoir débranché. Il s’atténue progressivement. Donc même juste après une charge, la boussole peut être affectée.";
                textHeaderWhenTo = "QUAND FAUT-IL UTILISER LA BOUSSOLE ?";
                // Several bullets in this text end with a newline right after their title, which
                // bounds each bold span to the title line.
                textReminderWhenTo = "Enfin, bien que nous ayons proposé une méthode basée sur la carte permettant de déterminer la direction de la Qibla avec une précision de 100 % en seulement 20–30 secondes une fois apprise, nous résumons ci-dessous les conditions dans lesquelles il est encore possible d’utiliser la boussole.Si un utilisateur souhaite utiliser la boussole, il doit absolument remplir toutes les conditions listées ci-dessous. Sinon, il laissera le résultat au hasard — influencé par des champs électromagnétiques invisibles et imprévisibles.\n\n" +
                        "▪ Être en extérieur\nAvant d’entrer dans un bâtiment, déterminez la direction de la Qibla dehors. Orientez-vous ensuite en intérieur en fonction de ce repère.\n\n" +
                        "▪ Ne pas utiliser de coque\nComme mentionné dans la section “Où ne pas utiliser une boussole”, évitez les coques magnétiques, métalliques ou similaires.\n\n" +
                        "▪ S’assurer que l’appareil n’a pas été chargé récemment\n\n" +
                        "▪ Effectuer le mouvement en « ∞ » au moins 3–4 fois\nCe mouvement permet de réduire les interférences. Regardez notre vidéo si vous ne savez pas comment faire. Chaque fois que vous le faites, la boussole interne devient plus fiable. Répétez ce mouvement 3–4 fois de suite.\n\n" +
                        "▪ Éloignez-vous des sources électriques\n\n" +
                        "▪ Éloignez-vous des distributeurs de signal\n\n" +
                        "▪ Gardez votre appareil stable lors de l'utilisation\n" +
                        "Une fois l’orientation trouvée, maintenez l’appareil le plus stable et à plat possible. Les mouvements peuvent aussi provoquer des erreurs de lecture.\n\n";
                break;
            // Index 3. This index also selects the alternative first YouTube clip in
            // loadFirstYoutubeVideo, together with index 1.
            case 3: //az
                textKilavuz = "İstifadəçi\n" +
                        "Təlimatı";
                // The opening bullets are separated by blank lines, and each bullet character is
                // bolded on its own in printTexts.
                textTop = "Qiblə tapma funksiyamızdan düzgün istifadə edə bilməyiniz üçün: \n\n" +
                        "▪ Tətbiqi yüklədiyiniz Play Store-da tətbiqin altında yazdığımız izahları, \n\n" +
                        "▪ Tətbiq daxilində yerləşdirdiyimiz 'Necə İstifadə Edilməli' mövzulu videomuzu\n" +
                        "        \n" +
                        "baxdınızmı?\n\n" +
                        "Təəssüf ki, illərdir topladığımız istifadəçi təcrübəsi nəticəsində, pusulanın necə istifadə edilməsi ilə bağlı bilik çatışmazlığı olan (azlıqda olsa da) istifadəçilərin olduğunu müşahidə etdik. Bu dəyərli istifadəçilərimizin qiblə təyinində etdikləri səhvləri minimuma endirərək onların da tətbiqdən uğurla istifadə edə bilmələri üçün daha izahlı olmaq və ehtiyaclarına cavab vermək məqsədilə bu səhifəni hazırladıq.\n\n" +
                        "Hər nə qədər tətbiq izahlarında və hazırladığımız istifadə videolarında 100% düzgün nəticəni şübhəsiz əldə edə bilmək üçün xəritə metodunu seçin desək də, ciddi bir nisbətdə israrla pusula istifadə etmək istəyən istifadəçilərlə qarşılaşırıq. Pusula daha 'praktik və asan hesab edilən' bir alət kimi görünsə də, əslində istifadəyə hazır vəziyyətə gətirilməsi şərtlərinin çoxluğu və çətinliyi səbəbindən xəritə istifadəsindən çox çox daha zəhmətli, çətin və istifadə sahəsi dardır.\n\n" +
                        "Bu səhifəmizdə dəyərli istifadəçilərimizdən pusula istifadə etməyi seçənlər üçün, pusula istifadəsində edilən səhvləri və düzgün istifadə üsulunu izah etdik.";
                text8Side = "Mütləq pusula istifadə etmək istəyirəm deyən bir istifadəçinin, pusulanın yer aldığı cihazın ətrafında yaranan elektrik sahəsini azaltması üçün\n\n" +
                        "'8 hərəkəti'\n\n" +
                        "adlanan hərəkəti etməyi bilməsi və ən azı bir neçə dəfə tətbiq etməsi olduqca vacibdir.";
                textIntro = "Bu günün dünyasında pusula, əgər xüsusi izolyasiya mexanizmləri istifadə etmirsinizsə, mütləq elektrik, elektron və maqnit cihazların yer aldığı, xüsusilə qapalı məkanlarda istifadəyə uyğun bir alət deyil.\n\n" +
                        "Hər cür pusula tətbiqləri (kamp pusulası, yön və ünvan tapma pusulaları, qiblə pusulaları və s.) telefonunuzun istehsalçısı tərəfindən cihazınıza inteqrasiya edilmiş pusuladan istifadə edilərək, öz cihaz pusulanızdan gələn məlumatlar və verilənlər sayəsində, bunların dəyərləndirilib işlənməsi ilə hazırlanır.\n\n" +
                        "Əgər cihazınızın öz pusulası ətrafdakı elektrik və maqnit sahələrindən təsirlənərsə, sapmağa başlayar. Cihazınızı təsir edə biləcək bu elektrik sahələrinin və cihazların ətrafından telefonunuzu uzaqlaşdırmadığınız müddətcə də, ÖZ CİHAZINIZIN PUSULASININ sapma dərəcəsi getdikcə daha da artacaq. Cihazınızdakı pusuladan gələn verilənlər də bu sapma ilə pozulmağa başlayacaq. Cihazınız 'sapmış pusulasından ötrü', əslində bir tərəfə baxarkən özünü başqa tərəfə dönük hesab etdikdən sonra o cihazdakı bir pusula tətbiqi ilə düzgün nəticə əldə etmək ehtimalı qalmaz. Bunun səbəbi o tətbiq deyil, ÖZ CİHAZINIZdakı sapmış pusuladır. Bu sapmaları azaltmaq üçün diqqət etməli olduğunuz məqamlara aşağıdakı bölmələrimizdə toxunduq.";
                textHeaderItems = "PUSULA NECƏ VƏ HARADA İSTİFADƏ EDİLMƏZ?";
                // Starts with a newline before the first bullet. prepareBoldedString skips that
                // newline and the following ones until one lies after a bullet.
                textReminderItems = "\nBir istifadəçinin mobil cihazlarında (cep telefonu, planşet və s.) pusula istifadə edərkən MÜTLƏQ diqqət etməli və unutmamalı olduğu bəzi mühüm məqamları burada toplu şəkildə sadalayaraq xatırlatmaq istəyirik:\n            \n\n" +
                        "▪ Cihazınızı Maqnitlərdən Uzaq Tutun\nMaqnitlər pusulanı saptırıb, çaşdırır. Cihazınızı soyuducu, dinamiklər kimi maqnit ehtiva edən digər alətlərə yaxın tutmayın. Bunlar pusulanı pozar, yanlış yön göstərər. Maqnitli telefon qabı da təkcə cihazınızdakı pusulaya deyil, bir çox başqa elementə də həm qısa müddətdə, həm də uzun müddətdə qalıcı olaraq zərər verib, poza bilər.\n\n" +
                        "▪ Elektron Cihazlardan Məsafəli Olun\nTelevizor, kompüter, mikrodalğa sobası, şarj cihazı kimi elektrikli alətlər pusulanı təsir edər. Telefonunuzu bu cür cihazlardan ən azı 1-2 metr uzaqda tutaraq istifadə etməyə çalışın. Burada məsafə təyin edərkən tək yön sağınıza və solunuza doğru 1-2 metr deyil, yuxarı və aşağı yönlərdə də, yəni çoxmərtəbəli bir binada yaşayırsınızsa, alt mərtəbənizdə və üst mərtəbənizdə də 1-2 metr məsafədə elektron cihaz olmadığından əmin olmalısınız.\n\n" +
                        "▪ Metal Əşyalardan Uzaq Olun\nDəmir, polad kimi metal əşyalar da maqnitlər qədər olmasa da, pusulanı təsir edib, saptıra bilər. Avtomobilin içində, metal masanın üstündə ya da dəmir qapının yanında pusulanı istifadə etməyin. Telefonunuzu metal əşyalardan uzaq bir yerdə tutun. Xüsusilə bu günün dünyasında bəzi binalarda birbaşa və ya divarların, otaqların içərisində intensiv şəkildə dəmir, polad konstruksiyalar və elektrik xətlərinin ötürülməsi üçün intensiv mis tellər istifadə olunur, həmçinin kalorifer (isitmə sistemi) borularında və radiatorlarda (peteklərdə) intensiv metal alaşımlar və komponentlər yer ala bilər.\n\n" +
                        "▪ Telefon Qabı ilə İstifadə Etməyin\nBəzi telefon qabları içərisində maqnit saxlayır (xüsusilə qapaqlı olanlar). Bu maqnitlərin cihaz pusulanızı təsir edib pozacağını artıq maqnitlərdən uzaq tutun maddəsində qeyd etmişdik. Tək-tək detallarına toxunmaq burada mümkün olmasa da, maqnitli olmasalar belə, metal ehtiva edən telefon qabları və ya hazırlandığı materialların tərkibinə görə bütün digər telefon qabları, hazırlandığı materialın elektrik və maqnit xüsusiyyətlərinə görə maqnitlər qədər olmasa da, cihazınızın pusulasında sapmaya səbəb ola bilər.\n\n" +
                        "▪ Güclü Elektrik Mənbələrindən Uzaq Olun\nBöyük elektrik dirəkləri, transformator qutuları, böyük elektrikli avtomobil akkumulyatorları, generatorlar və ya yüksək gərginlik xətlərinin yaxınlığında olsanız, cihazınız bunlardan təsirlənə bilər və buna görə də cihazınızın öz pusulası sapma göstərə bilər. Belə yerlərdə pusuladan istifadə edə bilməzsiniz.\n\n" +
                        "▪ Baz Stansiyaları və Sinyal Paylayıcılardan Uzaq Olun\nŞəhərlərdəki baz stansiyaları (telefon siqnal qüllələri) və ya böyük şəbəkə ötürücüləri, böyük antenalar və ya radio qüllələri güclü siqnallar yayır. Bu siqnallar da cihazınızın pusulasına təsir edə bilər. Əgər belə bir stansiyanın yaxınlığındasınızsa (məsələn, 50-100 metr məsafədə), cihazınızın pusulası sapma edib, yanlış yön göstərə bilər. Bu hallarda cihazınız, cihazınızdakı pusula tətbiqlərinə də yanlış məlumat göndərəcəyindən, belə yerlərdə pusula istifadə etməməlisiniz.\n\n" +
                        "▪ Şarj Cihazına Qoşulu İstifadə Etməyin\nTelefonunuzu şarj edərkən və ya şarj kabelinə yaxın olarkən pusulanı istifadə etməməlisiniz. Şarj cihazı və kabel, pusulanı təsir edə biləcək bir elektrik sahəsi yaradır. Telefonunuzu şarjdan çıxardıqdan sonra da bu yaranan elektrik sahəsi dərhal yox olub, sıfırlanmır. Bu sahəni sıfırlamaq üçün xüsusi üsullar və mexanizmlər istifadə etmirsinizsə, zaman keçdikcə azalaraq bitəcək. Buna görə də, cihazınızı yaxın zamanda şarja qoşmusunuzsa, cihazınızın daxilində yerləşən öz pusulanız bu elektrik sahəsindən təsirlənib, sapma edə bilər.\n\n";
                textHeaderWhenTo = "PUSULA NƏ ZAMAN İSTİFADƏ EDİLİR?";
                textReminderWhenTo = "\nNəhayət, bilmədiyi bir yerdə qiblə təyini etmək istəyən bir istifadəçi üçün hər vəziyyətdə (maqnit sahələr, elektrik və elektron cihazların yaxınlığı, qapalı məkanlar, cihazında pozulmalar varsa və s.) 100% düzgün nəticə əldə edə biləcəyi, istifadəni öyrəndikdən sonra cəmi 20-30 saniyəsini ayıraraq nəticə ala biləcəyi 'Xəritə ilə təyin' metodunu qoymamıza baxmayaraq, pusula ilə nəticə almaq istəyən bir istifadəçinin pusulanı istifadə edə biləcəyi vəziyyətin xülasəsini verərək, istifadə bələdçimizi bitiririk.\n\n" +
                        "Pusula və pusula əsaslı metodlarımızdan istifadə edərək Qiblə təyini etmək istəyən bir istifadəçimiz aşağıda yazılanların hamısını yerinə yetirərək tətbiqdən düzgün şəkildə istifadə edib, sağlam bir şəkildə qiblə təyini edə bilər. Bunların hamısını eyni anda təmin edə bilmirsinizsə, işinizi təsadüfə, havada yayıldığını və mövcud olduğunu görə bilmədiyiniz maqnit və elektrik sahələrinin olub-olmamasına; varsa, onların intensivliyinə, gücünə və s. faktorlara buraxmış olursunuz.\n\n" +
                        "▪ Açıq Bir Məkanda Olmaq\nƏgər qapalı bir məkanda istifadə edə bilmək üçün qiblə istiqamətini bilməyə ehtiyacınız varsa, o qapalı binaya daxil olmadan əvvəl açıq məkanda qiblə istiqamətinizi sağlam bir şəkildə təyin edib, içəri daxil olduqdan sonra kənarda təyin etdiyiniz istiqamətə yönəlməyinizi tövsiyə edirik.\n\n" +
                        "▪ Cihazınızı Qabsız İstifadə Etmək\n'Pusula Necə İstifadə Edilməz' bölməmizdə maqnitli, maqnit, metal tərkibli və s. qablar ilə pusulaların birlikdə istifadə edilməməsi lazım olduğuna toxunmuşduq.\n\n" +
                        "▪ Yaxın Zaman Ərzində Şarja Qoşmamış Olmaq\n\n" +
                        "▪ Ən az 3-4 dəfə '∞' Etmək\n'8 çəkmə hərəkəti' adlanan hərəkətin cihazınızın ətrafında yaranmış ola biləcək elektrik və maqnit sahələrini azaltmaqda istifadə edildiyinə toxunmuşduq. Hərəkətin necə edildiyini bilmirsinizsə, yuxarıdakı videomuzu izləyərək öyrənə bilərsiniz. Hər dəfə etdiyinizdə cihazınızın öz pusulası bir az daha kalibrləşib, onu istifadə edən tətbiqlərə daha tutarlı məlumat göndərəcək. 3-4 dəfə ardıcıl etməyiniz tövsiyə olunur.\n\n" +
                        "▪ Elektrik Paylayıcılardan Uzaqda Olmaq\n\n" +
                        "▪ Siqnal Paylayıcılardan Uzaqda Olmaq\n\n" +
                        "▪ Pusulanı İstifadə Edərkən Cihazınızı Sabit Tutun\n" +
                        "Pusula ilə qiblə istiqamətinizi təyin edərkən cihazı əlinizdə yelləmədən, mümkün qədər sabit tutmağa diqqət edin. Əl titrəməsi və ya cihazın əyilməsi də istiqamət sapmasına səbəb ola bilər.\n\n";
                break;
            // Index 6, the only index that printTexts right-aligns. Its header is a single line
            // without a newline.
            case 6: //ar
                textKilavuz = "دليل المستخدم";
                textTop = "للاستفادة الكاملة من ميزة تحديد القبلة لدينا:\n\n" +
                        "        هل اطلعت على\n\n" +
                        "▪ التوضيحات التي كتبناها تحت التطبيق في متجر التطبيقات الذي قمت بتحميل التطبيق منه؟\n" +
                        "▪ الفيديو الخاص بـ 'كيفية الاستخدام' الموجود أعلى يسار قرص البوصلة في الصفحة الرئيسية؟\n\n" +
                        "        للأسف، بناءً على سنوات من تجربة المستخدمين، لاحظنا أن بعض المستخدمين (ولو كانوا أقلية) يفتقرون إلى المعرفة الكافية حول كيفية استخدام البوصلة. لتقليل الأخطاء التي يرتكبها هؤلاء المستخدمون القيمون عند تحديد القبلة ولتمكينهم من الاستفادة بنجاح من التطبيق، قمنا بإعداد هذه الصفحة لتكون أكثر وضوحًا واستجابة لاحتياجاتهم.\n\n" +
                        "        على الرغم من أننا نوضح بوضوح في وصف التطبيق وفي مقاطع الفيديو التعليمية لدينا أن الطريقة الوحيدة للحصول على نتائج دقيقة بنسبة 100% هي طريقة الخريطة، ما زلنا نواجه بشكل متكرر مستخدمين يصرون على استخدام البوصلة. وعلى الرغم من أن البوصلة قد تبدو أداة أكثر 'عملية وسهلة'، إلا أنها في الواقع، بسبب العديد من الشروط الصعبة التي يجب استيفاؤها لتجهيزها، أكثر إزعاجًا بكثير من استخدام الخريطة.\n\n" +
                        "        في هذه الصفحة، شرحنا الأخطاء التي يرتكبها المستخدمون أثناء استخدام البوصلة والطريقة الصحيحة لاستخدامها لمستخدمينا القيمين الذين يختارون استخدام البوصلة.";
                text8Side = "إذا أصر مستخدم على استخدام البوصلة، فمن المهم جدًا أن يعرف كيفية أداء وتكرار ما يُسمى بـ\n\n" +
                        "        'حركة على شكل 8'\n\n" +
                        "        عدة مرات على الأقل لتقليل المجال الكهربائي الذي قد يكون قد تشكل حول الجهاز الذي يحتوي على البوصلة.";
                textIntro = "في عالم اليوم، ما لم تُستخدم آليات عزل خاصة، فإن البوصلة بالتأكيد غير مناسبة للاستخدام في الأماكن المغلقة المليئة بالأجهزة الكهربائية والإلكترونية والمغناطيسية.\n\n" +
                        "        جميع تطبيقات البوصلة (بوصلات التخييم، أدوات الملاحة، تطبيقات تحديد اتجاه القبلة، وغيرها) يتم تطويرها من خلال معالجة البيانات من البوصلة الداخلية المدمجة في هاتفك من قبل الشركة المصنعة.\n\n" +
                        "        إذا تأثرت البوصلة الداخلية لجهازك بالمجالات الكهربائية أو المغناطيسية القريبة، ستبدأ في الانحراف. طالما لم تبعد هاتفك عن تلك المصادر، فإن معدل انحراف بوصلة جهازك سيزداد باستمرار. ستصبح البيانات من بوصلة جهازك فاسدة أيضًا بسبب هذا الانحراف. بمجرد أن يبدأ جهازك في الاعتقاد بأنه يواجه اتجاهًا مختلفًا بسبب بوصلة منحرفة، يصبح من المستحيل الحصول على نتائج دقيقة من أي تطبيق بوصلة. سبب هذه الحالة ليس التطبيق — بل هو البوصلة المنحرفة في جهازك. لقد أبرزنا النقاط التي تحتاج إلى الانتباه إليها لتقليل هذه الانحرافات في الأقسام التالية.";
                textHeaderItems = "أين وكيف لا يجب استخدام البوصلة؟";
                // Each bullet title is followed by a newline and then indentation spaces, so the
                // bold span covers the title only and the indented body stays regular.
                textReminderItems = "إليك بعض النقاط الأساسية التي يجب على المستخدمين دائمًا وضعها في الاعتبار عند استخدام بوصلة على الأجهزة المحمولة (الهاتف، الجهاز اللوحي، إلخ):\n\n" +

                        "▪ احتفظ بجهازك بعيدًا عن المغناطيس\n        " +
                        "المغناطيس يشوه البوصلة ويربكها. لا تضع جهازك بالقرب من الأجهزة المغناطيسية مثل الثلاجات أو مكبرات الصوت. هذه تؤثر على البوصلة وتتسبب في قراءات اتجاه خاطئة. حافظات الهاتف المغناطيسية يمكن أن تسبب ضررًا مؤقتًا ودائمًا على المدى القصير والطويل لبوصلة جهازك ومكوناته الداخلية الأخرى.\n\n" +

                        "▪ حافظ على مسافة من الأجهزة الإلكترونية\n        " +
                        "الأجهزة مثل التلفزيونات، الحواسيب، أفران الميكروويف، والشواحن تؤثر على بوصلتك. حاول إبقاء هاتفك على بعد 1–2 متر على الأقل من هذه الأجهزة. هذه المسافة ليست فقط يمينًا ويسارًا؛ يجب أن تأخذ في الاعتبار أيضًا الأعلى والأسفل — خاصة إذا كنت في مبنى متعدد الطوابق، تأكد من عدم وجود أجهزة إلكترونية ضمن 1–2 متر في الطوابق العلوية أو السفلية.\n\n" +

                        "▪ ابتعد عن الأشياء المعدنية\n        " +
                        "على الرغم من أنها ليست قوية مثل المغناطيس، إلا أن مواد مثل الحديد والصلب يمكن أن تؤثر على البوصلة وتشوهها. لا تستخدم البوصلة داخل سيارة، على مكتب معدني، أو بالقرب من باب حديدي. احتفظ بهاتفك بعيدًا عن الأشياء المعدنية. في المباني الحديثة، الهياكل الفولاذية وأسلاك النحاس داخل الجدران يمكن أن تتداخل أيضًا مع دقة البوصلة، وكذلك المكونات والسبائك المعدنية الموجودة في أنابيب التدفئة والمشعات.\n\n" +

                        "▪ لا تستخدم حافظات الهاتف\n        " +
                        "بعض حافظات الهاتف، خاصة تلك التي تحتوي على أغطية، قد تحتوي على مغناطيس. كما ذكرنا في قسم 'الابتعاد عن المغناطيس'، يمكن أن تتداخل هذه مع بوصلة جهازك. حتى لو لم تكن مغناطيسية، المواد أو المكونات المعدنية في الحافظات قد تشوه البوصلة حسب خصائصها الكهرومغناطيسية.\n\n" +

                        "▪ ابتعد عن مصادر كهربائية قوية\n        " +
                        "يمكن أن يتأثر جهازك بالقرب من أعمدة كهربائية كبيرة، محولات، بطاريات السيارات الكهربائية، مولدات، أو خطوط الجهد العالي. في مثل هذه المناطق، لا يمكنك الاعتماد على البوصلة.\n\n" +

                        "▪ ابتعد عن محطات القاعدة وموزعات الإشارة\n        " +
                        "محطات القاعدة (أبراج الهواتف المحمولة)، أجهزة الإرسال الكبيرة للشبكات، الهوائيات الكبيرة، وأبراج الراديو تبعث إشارات قوية. إذا كنت بالقرب من هذه الهياكل (ضمن 50–100 متر)، قد تنحرف بوصلة جهازك وتعطي قراءات خاطئة. بما أن تطبيق البوصلة سيُتأثر أيضًا بهذه البيانات، يجب ألا تستخدمها في مثل هذه الأماكن.\n\n" +

                        "▪ لا تستخدم أثناء الشحن\n        " +
                        "يجب ألا تستخدم البوصلة أثناء شحن هاتفك أو عندما يكون بالقرب من كابل الشحن. الشواحن والكابلات تخلق مجالات كهربائية تؤثر على البوصلة. حتى بعد فصل الشاحن، لا يختفي المجال الكهربائي على الفور. ما لم تُستخدم طرق خاصة لتحييده، فسوف يتلاشى تدريجيًا مع مرور الوقت. لذا، إذا تم شحن هاتفك مؤخرًا، فقد تظل بوصلته الداخلية متأثرة وتعطي قراءات غير دقيقة.";
                textHeaderWhenTo = "متى يجب استخدام البوصلة؟";
                // The indentation after each newline belongs to the following text and is never
                // bolded, because spans stop at the newline.
                textReminderWhenTo = "أخيرًا، على الرغم من أننا قدمنا 'طريقة الخريطة' التي تتيح للمستخدمين تحديد اتجاه القبلة في أي موقف (المجالات المغناطيسية، الأجهزة الإلكترونية القريبة، الأماكن المغلقة، مشاكل داخلية في الجهاز، إلخ) بدقة 100% في غضون 20–30 ثانية فقط بمجرد تعلمها، فإننا ننهي دليل الاستخدام الخاص بنا بتلخيص الشروط التي يمكن للمستخدم من خلالها استخدام البوصلة.\n\n" +
                        "        إذا أراد مستخدم تحديد اتجاه القبلة باستخدام البوصلة أو الطرق القائمة على البوصلة، فيجب عليه الامتثال الكامل لجميع المتطلبات المدرجة أدناه. إذا لم تتمكن من ضمان استيفاء كل هذه الشروط في وقت واحد، فأنت تترك النتيجة للحظ — لمجالات كهرومغناطيسية غير مرئية في الهواء لا يمكنك التحكم في وجودها وقوتها وتوزيعها.\n\n" +

                        "▪ كن في منطقة مفتوحة\n        " +
                        "إذا كنت بحاجة إلى تحديد اتجاه القبلة قبل دخول مبنى، قم بذلك في الخارج أولًا. ثم قم بتوجيه نفسك في الداخل بناءً على الاتجاه الذي وجدته في الخارج.\n\n" +

                        "▪ استخدم جهازك بدون غطاء\n        " +
                        "كما ذكرنا في قسم 'أين لا تستخدم البوصلة'، لا تستخدم أغطية مغناطيسية أو معدنية أو ما شابه.\n\n" +

                        "▪ تأكد من أن جهازك لم يُشحن مؤخرًا\n\n" +

                        "▪ قم بأداء الحركة على شكل '∞' ٣-٤ مرات على الأقل\n       " +
                        "حركة الشكل 8 تساعد في تقليل التداخلات الكهرومغناطيسية المحتملة حول جهازك. إذا كنت لا تعرف كيفية أدائها، شاهد فيديونا أعلاه. في كل مرة تقوم بها، تصبح البوصلة الداخلية لجهازك أكثر معايرة وترسل بيانات أكثر اتساقًا إلى التطبيقات التي تستخدمها. نوصي بأدائها ٣-٤ مرات متتالية.\n\n" +

                        "▪ ابتعد عن موزعات الكهرباء\n\n" +

                        "▪ ابتعد عن موزعات الإشارة\n\n" +

                        "▪ حافظ على استقرار جهازك أثناء استخدام البوصلة\n        " +
                        "بمجرد تحديد الاتجاه، حاول الإمساك بجهازك بأكبر قدر ممكن من الثبات وفي وضع أفقي دون هزه. حركة اليد أو إمالة الجهاز يمكن أن تتسبب أيضًا في انحراف الاتجاه.\n\n";
                break;
            // Index 1, which also selects the alternative first YouTube clip in
            // loadFirstYoutubeVideo.
            case 1: //tr
                textKilavuz = "Kullanım\n" +
                        "Kılavuzu";
                // The opening text starts with spaced newlines, and the bullets come before the
                // closing question, so both bullets are bolded individually.
                textTop = "Kıble bulma özelliğimizden doğru şekilde istifade edebilmeniz için: \n \n " +
                        "▪ Uygulamayı indirmiş olduğunuz Play Store'da uygulama altına yazdığımız açıklamaları, \n\n" +
                        "▪ Uygulama içerisinde yer verdiğimiz 'Nasıl Kullanılmalı' konulu videomuzu\n\n" +
                        "incelediniz mi?\n\n" +
                        "Ne yazık ki yıllardır edindiğimiz kullanıcı deneyimi sonrasında, pusulanın nasıl kullanılması gerektiği hususunda bilgi eksikliği olan (azınlık da olsa) kullanıcılar olduğunu gözlemledik. Bu kıymetli kullanıcılarımızın kıble tayinindeki yaptıkları hataları en aza indirerek onların da uygulamadan başarıyla istifade edebilmeleri için daha açıklayıcı olabilmek ve ihtiyaçlarına karşılık verebilmek adına bu sayfamızı hazırladık.\n\n" +
                        "Her ne kadar hem uygulama açıklamalarında hem de hazırlamış olduğumuz kullanım videolarımızda 100% doğru sonucu tereddütte kalmadan elde edebilmek için harita metodunu tercih ediniz desek de ciddi bir oranda ısrarla pusula kullanmak isteyen kullanıcıyla karşılaşıyoruz. Pusula daha 'pratik ve kolay zannedilen' bir alet gibi dursa da aslında öncesinde kullanıma hazır hale getirilmesi koşullarının çokluğu ve zorluğu dolayısıyla harita kullanımından çok çok daha zahmetli, zor ve kullanım alanı dardır.\n\n" +
                        "Bu sayfamızda kıymetli kullanıcılarımızdan pusula kullanmayı tercih edecek olanlar için, pusula kullanımında yapılan hataları ve doğru kullanım şeklini anlattık.";
                text8Side = "İllaki pusula kullanmak istiyorum diyen bir kullanıcının, pusulanın yer aldığı cihazın çevresinde oluşan elektriksel alanı azaltabilmesi için\n\n" +
                        "'8 hareketi'\n\n" +
                        "adı verilen hareketi yapmayı bilmesi ve en az bir kaç defa uygulaması oldukça önemlidir.";
                textIntro = "Günümüz dünyasında pusula eğer özel izolasyon mekanizmaları kullanmıyorsanız, kesinlikle içerisinde elektrikli, elektronik ve manyetik cihazlar yer alan, özellikle kapalı alanda kullanılmaya uygun bir alet değildir.\n\n" +
                        "Her türlü pusula uygulamaları (kamp pusulası, yön ve adres bulma pusulaları, kıble pusulaları vb) telefonunuzun üreticisi tarafından cihazınıza entegre edilmiş pusuladan istifade edilerek, kendi cihaz pusulanızdan gelen bilgiler ve veriler sayesinde, bunların değerlendirilip, işlenmesi ile geliştirilir.\n\n" +
                        "Eğer cihazınızın kendi pusulası, civardaki elektriksel ve manyetik alanlardan etkilenirse, sapmaya başlar. Cihazınızı etkileyebilecek bu elektriksel alanların ve cihazların çevresinden telefonunuzu uzaklaştırmadığınız sürece de, KENDİ CİHAZINIZIN PUSULASININ sapma oranı gittikçe daha da artacaktır. Cihazınızdaki pusuladan gelen veriler de bu sapma ile bozulmaya başlayacaktır. Cihazınız 'sapmış pusulasından ötürü', aslında bir yöne bakarken kendisini başka yöne dönük zannettikten sonra o cihazdaki bir pusula uygulamasıyla doğru netice elde etme ihtimali kalmaz. Bunun sebebi o uygulama değil, KENDİ CİHAZINIZdaki sapmış pusuladır. Bu sapmaları azaltmak için dikkat etmeniz gereken hususlara aşağıdaki bölümlerimizde değindik.";
                textHeaderItems = "PUSULA NASIL VE NEREDE KULLANILMAZ ?";
                textReminderItems = "\nBir kullanıcının mobil cihazlarında (cep telefonu, tablet vs) pusula kullanırken MUHAKKAK dikkat etmesi ve hatırından çıkarmaması gereken bazı önemli hususları burada topluca listeleyerek hatırlatmak isteriz:\n     \n\n" +
                        "▪ Cihazınızı Mıknatıslardan Uzak Tutun\nMıknatıslar pusulayı saptırıp, şaşırtır. Cihazınızı buzdolabı, hoparlörler gibi mıknatıs içeren diğer aletlere yakın tutmayın. Bunlar pusulayı bozar, yanlış yön gösterir. Mıknatıslı telefon kılıfları da sadece cihazınızdaki pusulaya değil, pek çok başka öğeye de hem kısa vadede, hem de uzun vadede kalıcı olarak hasar verip, bozabilirler.\n\n" +
                        "▪ Elektronik Cihazlardan Mesafeli Durun\nTelevizyon, bilgisayar, mikrodalga fırın, şarj aleti gibi elektrikle çalışan aletler pusulayı etkiler. Telefonunuzu bu tür cihazlardan en az 1-2 metre uzağa koyarak kullanmaya çalışın. Burada mesafe belirlerken tek yön sağınıza ve solunuza doğru 1-2 metre değildir, yukarı ve aşağı yönlerde de, yani çok katlı bir binada oturuyorsanız alt katınız ve üst katınızda dahi 1-2m mesafe içerisinde elektronik cihaz olmadığını teyit etmeniz gerekebilir.\n\n" +
                        "▪ Metal Eşyalardan Uzak Durun\nDemir, çelik gibi metal şeyler de mıknatıslar kadar olmasa da pusulayı etkileyip, saptırabilmektedir. Arabanın içinde, metal bir masanın üstünde ya da demir kapının yanında pusulayı kullanmayın. Telefonunuzu metal eşyalardan uzak bir yerde tutun. Özellikle günümüz dünyasında bazı binalarda direkt olarak ya da bazı duvarların, odaların içerisinde yoğun şekilde demir, çelik konstrüksiyonlar ve elektrik hatlarının iletimi için yoğun bakır teller kullanılmakta, ayrıca kalorifer borularında, peteklerinde yoğun metal alaşımlar ve bileşenler yer alabilmektedir.\n\n" +
                        "▪ Telefon Kılıfı İle Kullanmayın\nBazı telefon kılıfları içinde mıknatıs barındırır (özellikle kapaklı olanlar). Bu mıknatısların cihaz pusulanızı etkileyip bozacağını zaten mıknatıslardan uzak tutun maddesinde belirtmiştik. Tek tek detaylarına değinmemiz burada mümkün olmasa da mıknatıslı olmasalar dahi, metal içeren telefon kılıfları veyahut yapıldığı maddelerin bileşimine göre tüm diğer telefon kılıfları yapıldığı maddenin elektriksel ve manyetiksel niteliklerine göre mıknatıslar kadar olmasa dahi cihazınızın pusulasında sapmaya yol açabilme riski barındırırlar.\n\n" +
                        "▪ Güçlü Elektrik Kaynaklarından Uzak Durun\nBüyük elektrik direkleri, trafo kutuları, büyük elektrikli araç bataryaları, jeneratörler veya yüksek gerilim hatlarının yakınında iseniz cihazınız bunlardan etkilenebilir ve dolayısıyla cihazınızın kendi pusulası da sapabilir. Böyle yerlerdeyseniz, pusuladan istifade edemezsiniz.\n\n" +
                        "▪ Baz İstasyonları ve Sinyal Dağıtıcılardan Uzak Durun\nŞehirlerdeki baz istasyonları (telefon sinyal kuleleri) veya büyük şebeke vericileri, Büyük antenler veya radyo kuleleri güçlü sinyaller yayar. Bu sinyaller de cihazınızın pusulasına etkiyebilir. Eğer buna benzer bir istasyonunun yakınındaysan (örneğin 50-100 metre mesafede), cihazınızın pusulası sapma yapıp, yanlış yön gösterebilir. Bu durumlarda cihazınız, cihazınızdaki pusula uygulamalarına da yanlış bilgi göndereceğinden, böyle yerlerde pusula kullanmamalısınız.\n\n" +
                        "▪ Şarj Aletine Takılı Kullanma\nTelefonunuzu şarj ederken ya da telefonunuz takılı bir şarj kablosuna yakınken pusulayı kullanmamalısınız. Şarj aleti ve kablo, pusulayı etkileyebilecek bir elektriksel alanı oluşturur. Telefonunuzu şarjdan çektikten sonra da bu oluşan elektriksel alan hemen ortadan kaybolup, sıfırlanmaz. Bu alanı sıfırlamak için özel yöntemler ve mekanizmalar kullanmıyorsanız, zaman geçtikçe azalarak bitecektir. Dolayısıyla cihazınızı yakın zaman içerisinde şarja taktıysanız da cihazınız içerisinde yer alan kendi pusulanız bu elektriksel alandan etkilenip, sapma yapabilir. Böyle bir durumda da o cihazdaki pusulayı sağlıklı bir şekilde kullanamayabilirsiniz.\n\n";
                textHeaderWhenTo = "PUSULA NE ZAMAN KULLANILIR ?";
                // The second bullet's body begins with an escaped double quote, which is part of
                // the displayed text.
                textReminderWhenTo = "\nSon olarak, bilmediği bir yerde kıble tayini yapmak isteyen bir kullanıcı için her durumda (manyetik alanlar, elektrikli ve elektronik cihazların yakınları, kapalı alanlar, cihazında bozulmalar varsa vb) 100% doğru sonuç alabileceği, kullanmayı öğrendikten sonra sadece 20-30 sn'sini ayırarak netice alabileceği 'Harita ile tayin' metodu koymamıza rağmen, pusulayla netice almak isteyen bir kullanıcının pusulayı kullanabileceği durumun özet anlatımını vererek, kullanım rehberimizi sonlandırıyoruz.\n\n" +
                        "Pusula ve pusula tabanlı metotlarımızı kullanarak Kıble tayini yapmak isteyen bir kullanıcımız aşağıda yazılanların tamamını yerine getirerek uygulamadan doğru şekilde istifade edip, sağlıklı bir şekilde kıble tayini yapabilir. Bunların tamamını aynı anda garanti altına alamıyorsanız; işinizi şansa, havada yayıldığını ve mevcut olduğunu göremediğiniz manyetik ve elektriksel alanların var olup, olmamasına; varsa eğer yoğunluğuna, gücüne vs faktörlere bırakıyor olursunuz.\n\n" +
                        "▪ Açık Bir Alanda Bulunmak\nEğer kapalı bir alanda faydalanabilmek için kıble yönünü bilmeye ihtiyacınız var ise, o kapalı binaya girmeden evvel dış mekanda kıble yönünüzü sağlıklı bir şekilde belirleyip, içeri girdikten sonra dışarıda belirlediğiniz yöne yönelmenizi öneriririz.\n\n" +
                        "▪ Cihazınızı Kılıfsız Kullanmak\n\"'Pusula Nasıl Kullanılmaz' bölümümüzde mıknatıslı, manyetik, metal içerikli vb kılıflar ile pusulaların beraber kullanılmaması gerektiğine değinmiştik.\n\n" +
                        "▪ Yakın Zaman İçerisinde Şarja Takmamış Olmak\n\n" +
                        "▪ En az 3-4 kere '∞' Yapmak\n'8 çizme hareketi' adı verilen hareketin cihazını etrafında oluşmuş olabilecek elektriksel ve manyetik alanları azaltmakta kullanıldığına değinmiştik. Hareketin nasıl yapıldığını bilmiyorsanız yukarıdaki videomuzu izleyerek öğrenebilirsiniz. Her yaptığınızda cihazınızın kendi pusulası biraz daha kalibre olup, onu kullanan uygulamalara daha tutarlı bilgi gönderecektir. 3-4 kere üst üste yapmanız tavsiye olunur.\n\n" +
                        "▪ Elektrik Dağıtıcılardan Uzakta Olmak\n\n" +
                        "▪ Sinyal Dağıtıcılardan Uzakta Olmak\n\n" +
                        "▪ Pusulayı Kullanırken Cihazınızı Sabit Tutun\nPusula ile kıble yönünüzü belirlemeniz esnasında cihazı elinizde sallamadan, mümkün olduğunca sabit tutmaya dikkat edin. El titremesi veya cihazın eğilmesi de yön sapmasına sebep olabilir.\n\n";
                break;
            // Fallback for every index without its own case. It sits before case 13, which a
            // switch allows, because default is chosen only when no label matches.
            default: //en
                textKilavuz = "User\n" +
                        "Manual";
                // Opening text with two bullets on consecutive lines, each bolded as a single
                // character in printTexts.
                textTop = "To be able to benefit properly from our Qibla-finding feature:\n\n" +
                        "Have you reviewed\n\n" +
                        "▪ The explanations we wrote under the app in the Play Store where you downloaded the application?\n" +
                        "▪ 'How to Use' video located at the top left of the compass dial on the homepage?\n\n" +
                        "Unfortunately, based on years of user experience, we have observed that some users (even if a minority) lack sufficient knowledge on how to use a compass. In order to minimize the errors made by these valuable users in determining the Qibla and to help them benefit successfully from the application, we have prepared this page to be more explanatory and responsive to their needs.\n\n" +
                        "Although we clearly state both in the app descriptions and in our instructional videos that the only method to get 100% accurate results is the map method, we still frequently encounter users who insist on using the compass. Although the compass may seem like a more 'practical and easy' tool, in reality, due to the numerous and difficult conditions that must be met to prepare it for use, it is much more troublesome than using the map.\n\n" +
                        "On this page, we have explained the mistakes made during compass use and the correct way to use it for our valuable users who choose to use the compass.";
                // The motion name sits alone between blank lines. It is spoken as part 2 of the
                // read-out and shown in the third area without extra styling.
                text8Side = "If a user insists on using a compass, it is very important that they know how to perform and repeat at least a few times the so-called\n\n" +
                        "'8-Figure Motion'\n\n" +
                        "to reduce the electrical field that may have formed around the device that contains the compass.";
                textIntro = "In today’s world, unless special isolation mechanisms are used, a compass is definitely not suitable for use in enclosed spaces filled with electric, electronic, and magnetic devices.\n\n" +
                        "All types of compass apps (camping compasses, navigation tools, Qibla direction apps, etc.) are developed by processing data from the internal compass integrated into your phone by the manufacturer.\n\n" +
                        "If your device’s internal compass is affected by nearby electrical or magnetic fields, it will start to deviate. As long as you do not move your phone away from those sources, the deviation rate of YOUR DEVICE'S COMPASS will increase steadily. The data from your device’s compass will also become corrupted due to this deviation. Once your device starts to think it's facing a different direction because of a deviated compass, it becomes impossible to get accurate results from any compass app. The cause situation is not the app — it is the deviated compass in YOUR DEVICE. We have highlighted the points you need to pay attention to in order to reduce these deviations in the following sections.";
                // Spoken with a single space before textReminderItems as the fourth read-out part.
                textHeaderItems = "WHERE AND HOW SHOULD A COMPASS NOT BE USED?";
                // Every bullet title here is concatenated with a trailing newline before its body,
                // so prepareBoldedString bolds exactly the title lines.
                textReminderItems = "Here are some essential points that users must ALWAYS keep in mind when using a compass on mobile devices (phone, tablet, etc.):\n\n" +
                        "▪ Keep Your Device Away from Magnets\n" +
                        "Magnets distort and confuse the compass. Do not keep your device near other magnetic appliances like refrigerators or speakers. These affect the compass and cause incorrect direction readings. Magnetic phone cases can cause both short-term and long-term permanent damage to your device’s compass and other internal components.\n\n" +
                        "▪ Keep Distance from Electronic Devices\n" +
                        "Devices like TVs, computers, microwave ovens, and chargers affect your compass. Try to keep your phone at least 1–2 meters away from such devices. This distance is not just left and right; you should also consider above and below you — especially if you are in a multi-story building, make sure there are no electronic devices within 1–2 meters even on floors above or below you.\n\n" +
                        "▪ Stay Away from Metal Objects\n" +
                        "Although not as strong as magnets, materials like iron and steel can still affect and distort the compass. Do not use the compass inside a car, on a metal desk, or near a steel door. Keep your phone away from metal items. In today’s buildings, steel frames and copper wiring within walls can also interfere with compass accuracy, as well as metallic components and alloys found in heating pipes and radiators.\n\n" +
                        "▪ Do Not Use with Phone Cases\n" +
                        "Some phone cases, especially those with flaps, may contain magnets. As mentioned in the “Keep Away from Magnets” section, these can interfere with your device’s compass. Even if not magnetic, materials in phone cases or their metallic components may still distort the compass depending on their electromagnetic properties.\n\n" +
                        "▪ Stay Away from High-Powered Electrical Sources\n" +
                        "Your device can be affected near large power poles, transformers, electric vehicle batteries, generators, or high voltage lines. In such areas, you cannot rely on the compass.\n\n" +
                        "▪ Stay Away from Base Stations and Signal Distributors\n" +
                        "Base stations (cell towers), large network transmitters, big antennas, and radio towers emit strong signals. If you are near such structures (within 50–100 meters), your device’s compass may deviate and give false readings. As the compass app will also be affected by this data, you should not use it near such locations.\n\n" +
                        "▪ Do Not Use While Plugged In\n" +
                        "You should not use the compass while charging your phone or when it’s close to a charger cable. Chargers and cables create electrical fields that affect the compass. Even after unplugging, the electrical field does not instantly disappear. Unless special methods are used to neutralize it, it will fade gradually over time. So if your phone was recently charged, its internal compass may still be affected and give inaccurate readings.";
                // Header of the last section, joined with textReminderWhenTo as the final read-out
                // part.
                textHeaderWhenTo = "WHEN SHOULD YOU USE A COMPASS?";
                // Ends with two newlines after the last body; that last newline follows no bullet
                // and is simply skipped by the bolding loop.
                textReminderWhenTo = "Finally, although we’ve provided a 'Map Method' that allows users to determine the Qibla direction in any situation (magnetic fields, nearby electronic devices, enclosed spaces, internal device issues, etc.) with 100% accuracy in only 20–30 seconds once learned, we are ending our usage guide by summarizing the conditions in which a user can still use the compass.\n\n" +
                        "If a user wants to determine the Qibla direction using the compass or compass-based methods, they must fully meet all the requirements listed below. If you cannot guarantee all of these conditions at once, you are leaving the result to chance — to invisible electromagnetic fields in the air whose presence, strength, and distribution you cannot control.\n\n" +
                        "▪ Be in an Open Area\n" +
                        "If you need to determine the Qibla direction before entering a building, do it outside first. Then orient yourself indoors according to the direction you found outdoors.\n\n" +
                        "▪ Use Your Device Without a Case\n" +
                        "As mentioned in the “Where Not to Use a Compass” section, do not use magnetic, metallic, or similar cases.\n\n" +
                        "▪ Ensure Your Device Was Not Recently Charged\n\n" +
                        "▪ Perform the “∞” Motion at Least 3–4 Times\n" +
                        "The figure-8 motion helps reduce potential electromagnetic interference around your device. If you don’t know how to perform it, watch our video above. Each time you do it, your device’s compass becomes better calibrated and sends more consistent data to the apps using it. We recommend doing it 3–4 times consecutively.\n\n" +
                        "▪ Stay Away from Electrical Distributors\n\n" +
                        "▪ Stay Away from Signal Distributors\n\n" +
                        "▪ Keep Your Device Steady While Using the Compass\n" +
                        "Once you’ve determined the direction, try to hold your device as steady and flat as possible without shaking it. Hand movement or tilting the device can also cause directional deviation. \n\n";
                // Because default is not the last branch, this break is needed; without it the
                // English texts would be overwritten by the index 13 texts that follow.
                break;
            // Index 13, reached normally even though it follows default. It uses the same
            // structure, with newline-terminated bullet titles for the bolding.
            case 13: //id
                textKilavuz = "Panduan\n" +
                        "Pengguna";
                // The question line has leading spaces, and the two bullets follow on consecutive
                // lines, each bolded as one character.
                textTop = "Untuk dapat memanfaatkan fitur pencari Kiblat kami dengan baik:\n\n" +
                        "        Apakah Anda telah meninjau\n\n" +
                        "▪ Penjelasan yang kami tulis di bawah aplikasi di Play Store tempat Anda mengunduh aplikasi ini?\n" +
                        "▪ Video 'Cara Penggunaan' yang terletak di kiri atas dial kompas di halaman utama?\n\n" +
                        "Sayangnya, berdasarkan pengalaman pengguna selama bertahun-tahun, kami mengamati bahwa beberapa pengguna (meskipun minoritas) kurang memiliki pengetahuan yang cukup tentang cara menggunakan kompas. Untuk meminimalkan kesalahan yang dilakukan oleh pengguna berharga ini dalam menentukan Kiblat dan membantu mereka memanfaatkan aplikasi ini dengan sukses, kami telah menyiapkan halaman ini agar lebih jelas dan sesuai dengan kebutuhan mereka.\n\n" +
                        "Meskipun kami dengan jelas menyatakan baik dalam deskripsi aplikasi maupun dalam video panduan kami bahwa satu-satunya metode untuk mendapatkan hasil 100% akurat adalah metode peta, kami masih sering menemukan pengguna yang bersikeras menggunakan kompas. Meskipun kompas mungkin tampak seperti alat yang lebih 'praktis dan mudah', pada kenyataannya, karena banyaknya dan sulitnya kondisi yang harus dipenuhi untuk mempersiapkannya, penggunaan kompas jauh lebih merepotkan dibandingkan menggunakan peta.\n\n" +
                        "Di halaman ini, kami telah menjelaskan kesalahan yang sering dilakukan selama penggunaan kompas dan cara penggunaan yang benar untuk pengguna berharga kami yang memilih menggunakan kompas.";
                text8Side = "Jika seorang pengguna bersikeras menggunakan kompas, sangat penting bagi mereka untuk mengetahui cara melakukan dan mengulang setidaknya beberapa kali gerakan yang disebut\n\n" +
                        "'Gerakan Angka 8'\n\n" +
                        "untuk mengurangi medan listrik yang mungkin terbentuk di sekitar perangkat yang berisi kompas.";
                textIntro = "Di dunia saat ini, kecuali mekanisme isolasi khusus digunakan, kompas sama sekali tidak cocok untuk digunakan di ruang tertutup yang penuh dengan perangkat listrik, elektronik, dan magnetis.\n\n" +
                        "Semua jenis aplikasi kompas (kompas kemping, alat navigasi, aplikasi arah Kiblat, dll.) dikembangkan dengan memproses data dari kompas internal yang diintegrasikan ke ponsel Anda oleh pabrikannya.\n\n" +
                        "Jika kompas internal perangkat Anda terpengaruh oleh medan listrik atau magnetis di dekatnya, kompas akan mulai menyimpang. Selama Anda tidak memindahkan ponsel Anda dari sumber-sumber tersebut, tingkat penyimpangan KOMPAS PERANGKAT ANDA akan terus meningkat. Data dari kompas perangkat Anda juga akan menjadi rusak karena penyimpangan ini. Setelah perangkat Anda mulai berpikir bahwa ia menghadap ke arah yang berbeda karena kompas yang menyimpang, tidak mungkin mendapatkan hasil yang akurat dari aplikasi kompas mana pun. Penyebab situasi ini bukanlah aplikasinya — melainkan kompas yang menyimpang di PERANGKAT ANDA. Kami telah menyoroti poin-poin yang perlu Anda perhatikan untuk mengurangi penyimpangan ini di bagian-bagian berikut.";
                textHeaderItems = "DI MANA DAN BAGAIMANA KOMPAS TIDAK BOLEH DIGUNAKAN?";
                textReminderItems = "Berikut adalah beberapa poin penting yang harus SELALU diingat oleh pengguna saat menggunakan kompas di perangkat mobile (ponsel, tablet, dll.):\n\n" +
                        "▪ Jauhkan Perangkat Anda dari Magnet\nMagnet mengacaukan dan membingungkan kompas. Jangan letakkan perangkat Anda di dekat peralatan magnetis seperti kulkas atau speaker. Ini memengaruhi kompas dan menyebabkan pembacaan arah yang salah. Casing ponsel bermagnet dapat menyebabkan kerusakan sementara maupun permanen pada kompas perangkat Anda dan komponen internal lainnya.\n\n" +
                        "▪ Jaga Jarak dari Perangkat Elektronik\nPerangkat seperti TV, komputer, microwave, dan pengisi daya memengaruhi kompas Anda. Usahakan menjaga ponsel Anda setidaknya 1–2 meter dari perangkat tersebut. Jarak ini bukan hanya ke kiri dan kanan; Anda juga harus mempertimbangkan di atas dan di bawah Anda — terutama jika Anda berada di gedung bertingkat, pastikan tidak ada perangkat elektronik dalam jarak 1–2 meter di lantai atas atau bawah Anda.\n\n" +
                        "▪ Jauhi Benda Logam\nMeskipun tidak sekuat magnet, bahan seperti besi dan baja masih dapat memengaruhi dan mengacaukan kompas. Jangan gunakan kompas di dalam mobil, di atas meja logam, atau di dekat pintu baja. Jauhkan ponsel Anda dari benda logam. Di gedung-gedung modern, rangka baja dan kabel tembaga di dalam dinding juga dapat mengganggu akurasi kompas, begitu pula dengan komponen logam dan paduan yang terdapat pada pipa pemanas dan radiator.\n\n" +
                        "▪ Jangan Gunakan dengan Casing Ponsel\nBeberapa casing ponsel, terutama yang memiliki penutup, mungkin mengandung magnet. Seperti yang disebutkan di bagian 'Jauhkan dari Magnet', ini dapat mengganggu kompas perangkat Anda. Meskipun tidak bersifat magnetis, bahan atau komponen logam pada casing ponsel juga dapat mengacaukan pembacaan tergantung pada sifat elektromagnetiknya.\n\n" +
                        "▪ Jauhi Sumber Listrik Berdaya Tinggi\nPerangkat Anda dapat terpengaruh di dekat tiang listrik besar, transformator, baterai kendaraan listrik, generator, atau saluran tegangan tinggi. Di area seperti ini, Anda tidak dapat mengandalkan kompas.\n\n" +
                        "▪ Jauhi Stasiun Basis dan Distributor Sinyal\nStasiun basis (menara seluler), pemancar jaringan besar, antena besar, dan menara radio memancarkan sinyal kuat. Jika Anda berada di dekat struktur tersebut (dalam jarak 50–100 meter), kompas perangkat Anda mungkin menyimpang dan memberikan pembacaan yang salah. Karena aplikasi kompas juga akan terpengaruh oleh data ini, Anda sebaiknya tidak menggunakan kompas di lokasi tersebut.\n\n" +
                        "▪ Jangan Gunakan Saat Terhubung ke Pengisi Daya\nAnda tidak boleh menggunakan kompas saat mengisi daya ponsel atau ketika berada dekat dengan kabel pengisi daya. Pengisi daya dan kabel menciptakan medan listrik yang memengaruhi kompas. Bahkan setelah mencabut pengisi daya, medan listrik tersebut tidak langsung hilang. Kecuali metode khusus digunakan untuk menetralkannya, medan ini akan memudar secara bertahap seiring waktu. Jadi, jika ponsel Anda baru saja diisi daya, kompas internalnya mungkin masih terpengaruh dan memberikan pembacaan yang tidak akurat.";
                textHeaderWhenTo = "KAPAN KOMPAS HARUS DIGUNAKAN?";
                // Last text for this index. Like the other branches, it ends with a blank line
                // after the final bullet body.
                textReminderWhenTo = "Terakhir, meskipun kami telah menyediakan 'Metode Peta' yang memungkinkan pengguna menentukan arah Kiblat di segala situasi (medan magnet, perangkat elektronik di dekatnya, ruang tertutup, masalah internal perangkat, dll.) dengan akurasi 100% hanya dalam 20–30 detik setelah dipelajari, kami mengakhiri panduan penggunaan kami dengan merangkum kondisi di mana pengguna masih dapat menggunakan kompas.\n\n" +
                        "Jika seorang pengguna ingin menentukan arah Kiblat menggunakan kompas atau metode berbasis kompas, mereka harus sepenuhnya memenuhi semua persyaratan yang tercantum di bawah ini. Jika Anda tidak dapat menjamin semua kondisi ini sekaligus, Anda menyerahkan hasilnya pada keberuntungan — pada medan elektromagnetik tak terlihat di udara yang keberadaan, kekuatan, dan distribusinya tidak dapat Anda kendalikan.\n\n" +
                        "▪ Berada di Area Terbuka\nJika Anda perlu menentukan arah Kiblat sebelum memasuki gedung, lakukan di luar terlebih dahulu. Kemudian sesuaikan orientasi Anda di dalam ruangan berdasarkan arah yang Anda temukan di luar.\n\n" +
                        "▪ Gunakan Perangkat Tanpa Casing\nSeperti yang disebutkan di bagian 'Di Mana Kompas Tidak Boleh Digunakan', jangan gunakan casing bermagnet, logam, atau sejenisnya.\n\n" +
                        "▪ Pastikan Perangkat Tidak Baru Saja Diisi Daya\n\n" +
                        "▪ Lakukan Gerakan '∞' Setidaknya 3–4 Kali\nGerakan angka 8 membantu mengurangi potensi gangguan elektromagnetik di sekitar perangkat Anda. Jika Anda tidak tahu cara melakukannya, tonton video kami di atas. Setiap kali Anda melakukannya, kompas internal perangkat Anda menjadi lebih terkalibrasi dan mengirimkan data yang lebih konsisten ke aplikasi yang menggunakannya. Kami menyarankan melakukannya 3–4 kali secara berurutan.\n\n" +
                        "▪ Jauhi Distributor Listrik\n\n" +
                        "▪ Jauhi Distributor Sinyal\n\n" +
                        "▪ Jaga Perangkat Anda Tetap Stabil Saat Menggunakan Kompas\n" +
                        "Setelah Anda menentukan arah, usahakan memegang perangkat se-stabil dan sedatar mungkin tanpa menggoyangkannya. Gerakan tangan atau kemiringan perangkat juga dapat menyebabkan penyimpangan arah.\n\n";
                // Final break of the switch. After it, all eight fields hold this branch's
                // strings, ready for printTexts and the read-out.
                break;
        }
    }
}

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

    private Context context;
    private CommonFunctions commonFunctions;
    private SettingsInfo settingsInfo;
    private MainActivity mainActivity;

    private RelativeLayout lyt_main_background;
    private ScrollView scroll_view;
    private LinearLayout lyt_eightfigure_container, lyt_head_icon_background;
    private ImageView img_head_icon, img_speech;
    private ImageButton btn_back, btn_back_background;
    private CircleView circleView;
    private TextView txt_main_header, txt_first_area, txt_second_area, txt_third_area, txt_fourth_area, txt_fifth_area,
            txt_header_first, txt_header_second;

    private VideoView videoview_first, videoview_second, videoview_third;
    private YouTubePlayerView lyt_first_youtube_video, lyt_second_youtube_video;
    private YouTubePlayer firstVideoPlayer, secondVideoPlayer;
    private boolean firstYoutubeVideoIsInitialized, secondYoutubeVideoIsInitialized;

    private boolean videoHeightsAreAdjusted, guideViewIsShown;

    private TextToSpeech textToSpeech;
    private boolean ttsIsPlaying;
    private String[] ttsTextPartArr;
    private int ttsPlayingPartIndex;

    private String textKilavuz, textIntro, text8Side, textTop;
    private String textHeaderItems, textHeaderWhenTo, textReminderItems, textReminderWhenTo;

    public GuideViewController(Context context) {
        this.context = context;
        settingsInfo = SettingsInfo.getInstance(context);
    }

    public void initializeView(View view, MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        commonFunctions = new CommonFunctions(context);
        createTexts();

        btn_back_background = view.findViewById(R.id.guideview_btn_back_background);
        btn_back = view.findViewById(R.id.guideview_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeGuideView();
            }
        });
        commonFunctions.applyColorFilterToImageButton(btn_back_background, Color.parseColor("#303030"));

        scroll_view = view.findViewById(R.id.guideview_scroll_view);
        lyt_main_background = view.findViewById(R.id.guideview_lyt_main_background);
        lyt_eightfigure_container = view.findViewById(R.id.guideview_lyt_eightfigure_container);
        lyt_head_icon_background = view.findViewById(R.id.guideview_lyt_head_icon_background);
        img_head_icon = view.findViewById(R.id.guideview_img_head_icon);
        img_head_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("GuideView", "head icon clicked.");
                scroll_view.smoothScrollTo(0, 0);
            }
        });
        ImageView img_notuse_compass = view.findViewById(R.id.guideview_img_notuse_compass);
        Picasso.get().load(R.drawable.donotuse_compass)
                .transform(new RoundedCornersTransformation(50, 0))
                .into(img_notuse_compass);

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

        DisplayMetrics metrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // This is the ratio of the real screen width to the reference container width. Every font
        // size below is scaled by it, so a screen twice the reference width gets a 34 header and
        // 30 body text.
        float widthRate = (float) metrics.widthPixels / SplashActivity.MAIN_CONTAINER_WIDTH;

        txt_main_header.setTextSize(17 * widthRate);
        txt_first_area.setTextSize(15 * widthRate);
        txt_second_area.setTextSize(15 * widthRate);
        txt_third_area.setTextSize(15 * widthRate);
        txt_fourth_area.setTextSize(15 * widthRate);
        txt_fifth_area.setTextSize(15 * widthRate);
        txt_header_first.setTextSize(15 * widthRate);
        txt_header_second.setTextSize(15 * widthRate);

        printTexts();

        videoview_first = view.findViewById(R.id.guideview_video_first);
        videoview_second = view.findViewById(R.id.guideview_video_second);
        videoview_third = view.findViewById(R.id.guideview_video_third);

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
                // The completion listeners restart each local video only while the guide is shown.
                // Clearing the flag on close ends the loop.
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

        lyt_first_youtube_video = view.findViewById(R.id.guideview_lyt_first_youtube_video);
        lyt_second_youtube_video = view.findViewById(R.id.guideview_lyt_second_youtube_video);
        // Automatic initialization is turned off so that initialize can be called below with
        // custom IFrame options.
        lyt_first_youtube_video.setEnableAutomaticInitialization(false);
        lyt_second_youtube_video.setEnableAutomaticInitialization(false);
        // In YouTube IFrame terms, controls 0 hides the player controls, ivLoadPolicy 3 hides
        // annotations, and ccLoadPolicy 1 shows captions by default.
        IFramePlayerOptions fragmentOptions = new IFramePlayerOptions.Builder(context).controls(0)
                .ivLoadPolicy(3)
                .ccLoadPolicy(1)
                .build();
        lyt_first_youtube_video.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                firstVideoPlayer = youTubePlayer;
                firstYoutubeVideoIsInitialized = true;
                loadFirstYoutubeVideo();
            }
        }, fragmentOptions);
        lyt_second_youtube_video.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                secondVideoPlayer = youTubePlayer;
                secondYoutubeVideoIsInitialized = true;

                String secondPartVideoId = PermissionsInfo.getInstance().getGuideVideoId();
                // If no guide video id was provided, null or empty, a built-in id is used instead.
                if (secondPartVideoId == null || secondPartVideoId.length() <= 0)
                    secondPartVideoId = "nVW04nVzLX8";
                secondVideoPlayer.cueVideo(secondPartVideoId, 0f);
            }
        }, fragmentOptions);
        // The player is usually still null at this point, so this call often does nothing. The
        // onReady callback cues the video once the player exists.
        loadFirstYoutubeVideo();

        img_speech = view.findViewById(R.id.guideview_img_speech);
        img_speech.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("Guide", "Speech button clicked..");
                // A second tap stops the speech. The part index is reset only when playback starts
                // again.
                if (ttsIsPlaying) {
                    ttsIsPlaying = false;
                    textToSpeech.stop();
                } else {
                    ttsIsPlaying = true;

                    // The guide is read as five parts, in screen order. The fourth and fifth parts
                    // join each header with its reminder text.
                    ttsTextPartArr = new String[5];
                    ttsTextPartArr[0] = textTop;
                    ttsTextPartArr[1] = textIntro;
                    ttsTextPartArr[2] = text8Side;

                    String itemsPart = textHeaderItems + " " + textReminderItems;
                    ttsTextPartArr[3] = itemsPart;

                    String reminderPart = textHeaderWhenTo + " " + textReminderWhenTo;
                    ttsTextPartArr[4] = reminderPart;

                    ttsPlayingPartIndex = 0;
                    playTextToSpeech();
                }
            }
        });

        initializeTextToSpeech();
    }

    private void loadFirstYoutubeVideo() {
        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        String firstPartVideoId = "TV1axhXW4Bk";
        // Language indexes 1 and 3 get their own first video. Every other language uses the
        // default id.
        if (languageIndex == 1 || languageIndex == 3)
            firstPartVideoId = "wka9qcdVzEY";

        if (firstVideoPlayer != null)
            firstVideoPlayer.cueVideo(firstPartVideoId, 0f);
    }

    /**
     * This is called after a language change. It rebuilds the strings, reprints them and cues the
     * first video for the new language.
     */
    public void updateTexts() {
        createTexts();
        printTexts();
        loadFirstYoutubeVideo();
    }

    private void printTexts() {
        txt_main_header.setText(textKilavuz);
        txt_second_area.setText(textIntro);
        txt_third_area.setText(text8Side);

        txt_header_first.setText(textHeaderItems);
        txt_header_second.setText(textHeaderWhenTo);

        SpannableString str = new SpannableString(textTop);
        // Here only the bullet character itself is bolded. The reminder texts below bold the whole
        // bulleted line instead.
        int indOfBullet = textTop.indexOf("▪");
        while (indOfBullet != -1) {
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            str.setSpan(boldSpan, indOfBullet, indOfBullet + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            indOfBullet = textTop.indexOf("▪", indOfBullet + 1);
        }
        txt_first_area.setText(str);
        txt_fourth_area.setText(prepareBoldedString(textReminderItems));
        txt_fifth_area.setText(prepareBoldedString(textReminderWhenTo));

        // Language index 6 aligns all text areas to the right. The fifth area also stays
        // vertically centred.
        if (settingsInfo.getSelectedLanguageIndex() == 6) {
            txt_first_area.setGravity(Gravity.RIGHT);
            txt_second_area.setGravity(Gravity.RIGHT);
            txt_third_area.setGravity(Gravity.RIGHT);
            txt_fourth_area.setGravity(Gravity.RIGHT);
            txt_fifth_area.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }else {
            txt_first_area.setGravity(Gravity.LEFT);
            txt_second_area.setGravity(Gravity.LEFT);
            txt_third_area.setGravity(Gravity.LEFT);
            txt_fourth_area.setGravity(Gravity.LEFT);
            txt_fifth_area.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    private void adjustVideoHeights() {
        if (!videoHeightsAreAdjusted) {
            // The heights come from the fixed container height, not from the real screen. For a
            // container height of 1000 this gives 180 for the first two videos, 225 for the third
            // and 315 for the first YouTube view. The flag keeps the params from being rebuilt on
            // later shows.
            int videoHeight = (int)(SplashActivity.MAIN_CONTAINER_HEIGHT * 0.18);
            LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight);
            videoview_first.setLayoutParams(videoParams);
            videoview_second.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, videoHeight));

            videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (videoHeight * 1.25));
            videoview_third.setLayoutParams(videoParams);

            videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (videoHeight * 1.75));
            lyt_first_youtube_video.setLayoutParams(videoParams);

            videoHeightsAreAdjusted = true;
        }
    }

    public void guideViewShowed() {
        guideViewIsShown = true;
        scroll_view.scrollTo(0, 0);
        // The circle is created only once, on the first show. Later shows reuse it.
        if (circleView == null)
            createHeadIconBackground();
        adjustVideoHeights();
        startLocalVideos();
    }

    public void closeGuideView() {
        // The flag is cleared first so that a local video completing during close does not
        // restart. The YouTube players are paused, and speech is stopped only if it is currently
        // speaking.
        guideViewIsShown = false;
        if (mainActivity != null)
            mainActivity.hideGuideView();
        if (firstVideoPlayer != null)
            firstVideoPlayer.pause();
        if (secondVideoPlayer != null)
            secondVideoPlayer.pause();

        if (textToSpeech != null && textToSpeech.isSpeaking())
            textToSpeech.stop();
    }

    public void startLocalVideos() {
        Log.e("GuideView", "Video started..");
        videoview_first.start();
        videoview_second.start();
        videoview_third.start();
    }

    public void destroyRemoteVideos() {
        // Only the views whose player reached onReady are released.
        if (firstYoutubeVideoIsInitialized)
            lyt_first_youtube_video.release();
        if (secondYoutubeVideoIsInitialized)
            lyt_second_youtube_video.release();
    }

    private void createHeadIconBackground() {
        // The measured sizes are only meaningful after layout. That is why this runs from
        // guideViewShowed and not from initializeView.
        int width = lyt_head_icon_background.getMeasuredWidth();
        int height = lyt_head_icon_background.getMeasuredHeight();

        circleView = new CircleView(context);

        // This is integer arithmetic, so it truncates before converting to float. The radius is
        // 40% of the smaller side: width 200 and height 150 give a radius of 60, and width 205
        // gives 82.
        float radius = width * 8 / 20;
        if (width >= height)
            radius = height * 8 / 20;

        circleView.setMeasurements(width / 2, height / 2, radius);
        setHeadIconBackgroundColor();
        lyt_head_icon_background.addView(circleView);
    }

    /**
     * Background image 1 uses gray, and images 2 and 4 use dark green. Any other image uses blue:
     * the circle gets an 0x88 alpha, while the speech icon stays opaque.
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
            backgroundColor = Color.parseColor("#8819709F");
            speechColor = Color.parseColor("#19709F");
        }
        commonFunctions.applyColorFilterToImageView(img_speech, speechColor);
        // arrangeTheme can run before the first show, when the circle does not exist yet. In that
        // case only the speech icon is tinted.
        if (circleView != null)
            circleView.setColor(backgroundColor);
    }

    // Bolds each bulleted part of the text up to the following line break
    private SpannableString prepareBoldedString(String str) {
        SpannableString sp = new SpannableString(str);
        int indOfBullet = str.indexOf("▪");
        int indOfReturn = str.indexOf("\n");

        while (indOfBullet != -1) {
            // A bullet that lies past the current line break keeps its position, and only the line
            // break moves forward. The bullet index advances only after a span has been set for
            // it.
            if (indOfBullet < indOfReturn) {
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                sp.setSpan(boldSpan, indOfBullet, indOfReturn, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                indOfBullet = str.indexOf("▪", indOfBullet + 1);
            }
            indOfReturn = str.indexOf("\n", indOfReturn + 1);
        }
        return sp;
    }

    private void initializeTextToSpeech() {
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On ERROR no language is set. If the selected language's data is missing or
                // unsupported, English is used instead.
                if (status != TextToSpeech.ERROR) {
                    String languageTag = settingsInfo.getSelectedLanguageTag();
                    Locale locale = new Locale(languageTag);
                    int result = textToSpeech.isLanguageAvailable(locale);
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                            result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        textToSpeech.setLanguage(new Locale("en", "EN"));
                    } else {
                        textToSpeech.setLanguage(locale);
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
                // Continue with the next text part until all parts are spoken
                if (ttsPlayingPartIndex < (ttsTextPartArr.length - 1)) {
                    ttsPlayingPartIndex++;
                    playTextToSpeech();
                } else
                    textToSpeech.stop();
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    private void playTextToSpeech() {
        // QUEUE_FLUSH drops anything still queued, so only the current part is ever pending.
        textToSpeech.speak(ttsTextPartArr[ttsPlayingPartIndex], TextToSpeech.QUEUE_FLUSH, null, "");
    }

    public void arrangeTheme() {
        int backgroundImageIndex = settingsInfo.getSelectedBackgroundImage();
        Resources res = context.getResources();
        // Background images 2 and 4 use the green guide background. All other images use blue.
        if (backgroundImageIndex == 2 || backgroundImageIndex == 4) {
            lyt_main_background.setBackgroundColor(res.getColor(R.color.guideview_green));
        } else {
            lyt_main_background.setBackgroundColor(res.getColor(R.color.guideview_blue));
        }
        setHeadIconBackgroundColor();
    }
}

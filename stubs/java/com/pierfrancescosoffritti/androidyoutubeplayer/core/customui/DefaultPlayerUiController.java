// Stand-in for the YouTube player custom-ui controller; the custom-ui library is not served here, so its UI is a plain empty view.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui;

import android.view.View;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class DefaultPlayerUiController {
    private final View youTubePlayerView;
    private final YouTubePlayer youTubePlayer;
    private final View rootView;
    private boolean liveVideoUi;
    private boolean playPauseButtonVisible = true;
    private boolean videoTitleVisible = true;

    public DefaultPlayerUiController(View youTubePlayerView, YouTubePlayer youTubePlayer) {
        this.youTubePlayerView = youTubePlayerView;
        this.youTubePlayer = youTubePlayer;
        // An empty FrameLayout, and the flags below change nothing shown, whereas the library's
        // controller shows or hides its real controls.
        rootView = new FrameLayout(youTubePlayerView.getContext());
    }

    public DefaultPlayerUiController enableLiveVideoUi(boolean enable) {
        liveVideoUi = enable;
        return this;
    }

    public DefaultPlayerUiController showPlayPauseButton(boolean show) {
        playPauseButtonVisible = show;
        return this;
    }

    public DefaultPlayerUiController showVideoTitle(boolean show) {
        videoTitleVisible = show;
        return this;
    }

    public View getRootView() {
        return rootView;
    }
}

/*
 * Shows one row per entry of azanSoundList and plays the tapped recording through a single
 * MediaPlayer, with playingIndex tying that player to the row that draws the pause icon.
 * onSoundClicked stops whatever is playing and then starts the tapped sound, unless that row was
 * the one playing, so a second tap on a row acts as stop. stopAzan is the one place that releases
 * the player and resets playingIndex. It runs when a sound finishes, when the screen pauses and
 * before every new start. The banner comes from AppLovin or the other ad SDK, as permissionsInfo
 * decides.
 */
package co.raldevex.qiblacompassarabic;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

/**
 * Lists the azan recordings (raw ezan2 and ezan4) and plays the tapped one; tapping the playing
 * row stops it.
 */
public class AzanPlayerActivity extends BaseActivity {

    /**
     * A row's position is its index into this array, so the row count and the numbers in the
     * labels follow this order.
     */
    private static final int[] azanSoundList = new int[]{R.raw.ezan2, R.raw.ezan4};

    private ActivityAnimator activityAnimator;
    private ImageButton btn_back, btn_remove_ads;
    private RecyclerView recyclerView_sounds;
    private MediaPlayer azanPlayer;
    /**
     * -1 means nothing is playing; any other value is the adapter position whose icon shows pause.
     */
    private int playingIndex = -1;
    /**
     * Label prefix picked once in onCreate from the azan_text array by the selected language
     * index; each row appends its 1-based number.
     */
    private String azanText;

    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azan_player);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        commonFunctions.changeBackgroundImage((FrameLayout) findViewById(R.id.azanplayer_lyt_main_container));
        // The azan_text array needs an entry for every language index, or this lookup throws while
        // the screen is being created.
        azanText = getResources().getStringArray(R.array.azan_text)[settingsInfo.getSelectedLanguageIndex()];

        btn_back = findViewById(R.id.azanplayer_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_remove_ads = findViewById(R.id.azanplayer_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubscriptionPage(AzanPlayerActivity.this);
            }
        });

        // The adapter reads azanSoundList, playingIndex and azanText from the activity, so
        // azanText has to be set before rows are bound.
        recyclerView_sounds = findViewById(R.id.azanplayer_recyclerView);
        recyclerView_sounds.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_sounds.setAdapter(new SoundListAdapter());

        createAdView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sounds play only while the screen is in front.
        stopAzan();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activityAnimator.PullLeftPushRight(this);
    }

    @Override
    public void onRemoveAdsActivated() {
        // createAdView sets only one of the two banner fields, so each is checked for null before
        // it is destroyed and hidden.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView.setVisibility(View.GONE);
        }
        if (appLovinBannerAdView != null) {
            appLovinBannerAdView.destroy();
            appLovinBannerAdView.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        btn_remove_ads.setVisibility(View.INVISIBLE);
    }

    /**
     * wasPlaying has to be read before stopAzan, because stopAzan resets playingIndex to -1.
     * Example: with row 1 playing, a tap on row 1 gives wasPlaying true, so the player is released
     * and nothing restarts. A tap on row 0 instead releases the row 1 player and starts ezan2.
     */
    private void onSoundClicked(int index) {
        boolean wasPlaying = index == playingIndex;
        stopAzan();

        if (!wasPlaying) {
            // MediaPlayer.create returns null when the resource can't be prepared. In that case
            // playingIndex stays -1 and every row keeps its play icon.
            azanPlayer = MediaPlayer.create(this, azanSoundList[index]);
            if (azanPlayer != null) {
                // When the sound ends by itself, the player is released and its row goes back to
                // the play icon.
                azanPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopAzan();
                    }
                });
                azanPlayer.start();
                playingIndex = index;
            }
        }
        // Redraws every row so the old icon and the new one swap. stopAzan may already have
        // redrawn once.
        recyclerView_sounds.getAdapter().notifyDataSetChanged();
    }

    /**
     * Works whether or not anything is playing: a null player is skipped, and the list is redrawn
     * only when some row was marked as playing.
     */
    private void stopAzan() {
        if (azanPlayer != null) {
            azanPlayer.release();
            azanPlayer = null;
        }
        if (playingIndex != -1) {
            playingIndex = -1;
            recyclerView_sounds.getAdapter().notifyDataSetChanged();
        }
    }

    private void createAdView() {
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // After a banner loads, the remove-ads button appears only if
                // checkRemoveAdsVisibilityStatus allows it. A failed load changes nothing.
                if (commonFunctions.checkRemoveAdsVisibilityStatus())
                    btn_remove_ads.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };

        LinearLayout adContainer = findViewById(R.id.azanplayer_lyt_advertisement);
        if (permissionsInfo.isEnableAppLovin())
            appLovinBannerAdView = createAppLovinBannerAdView(this, adContainer, bannerAdListener);
        else
            bannerAdView = createBannerAdView(this, adContainer, bannerAdListener);
    }

    /**
     * Holds no state of its own: the row count comes from azanSoundList and the icon from
     * playingIndex, so any change to either needs notifyDataSetChanged.
     */
    private class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView txt_name;
            private final ImageView img_play;

            ViewHolder(View v) {
                super(v);
                txt_name = v.findViewById(R.id.notsound_list_item_txt_name);
                txt_name.setTypeface(copperplateFont);
                img_play = v.findViewById(R.id.notsound_list_item_img_play);
                // The click is set on the row's main layout once per holder, and
                // getAdapterPosition gives the row the holder shows at tap time.
                v.findViewById(R.id.notsound_list_item_lyt_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSoundClicked(getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_notification_sound, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Position 0 is shown as number 1.
            holder.txt_name.setText(azanText + " " + (position + 1));
            holder.img_play.setImageResource(position == playingIndex
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }

        @Override
        public int getItemCount() {
            return azanSoundList.length;
        }
    }
}

/*
 * Teaches the salah step by step from files that SalahTeacherReader downloads and extracts.
 * onCreate prepares the sound files and starts the download, and the download callback loads the
 * stage data. That data fills three rows of choices, and each pick cascades: selectPrayer builds
 * the parts and selects part 0, selectPart builds the rakats and selects rakat 0, and selectRakat
 * asks the reader for that rakat's phases, which arrive in onSalahTeacherListReady. showPhase
 * draws a phase's figures and text and can play its sound. While isPlaying is set, each finished
 * sound posts nextPhaseRunnable after a pause that depends on the speed, so the list plays through
 * to its end.
 */
package co.raldevex.qiblacompassarabic;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.SalahTeacherListAdapter;
import co.raldevex.qiblacompassarabic.model.SalahTeacherPhase;
import co.raldevex.qiblacompassarabic.model.SalahTeacherPrayer;
import co.raldevex.qiblacompassarabic.model.SalahTeacherPrayerPart;
import co.raldevex.qiblacompassarabic.model.SalahTeacherStages;
import co.raldevex.qiblacompassarabic.reader.SalahTeacherReader;
import co.raldevex.qiblacompassarabic.reader.SalahTeacherReader.MazhabType;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.List;

/**
 * Teaches the salah phase by phase: the prayer, its part and the rakat are chosen from the stage
 * file of the downloaded zip, and each phase shows its figure and info and plays its sound.
 */
public class HowToSalahActivity extends BaseActivity implements SalahTeacherReader.ISalahTeacherReader {

    /**
     * Pause in ms between a phase's last sound and the next phase while playing, indexed by the
     * player speed setting 0..2.
     */
    private static final int[] PHASE_PAUSE_MILLIS = {1500, 800, 300};
    /**
     * Figure files in the zip are named figureName_man.png and figureName_woman.png, indexed by
     * the gender setting.
     */
    private static final String[] GENDER_FIGURE_TAGS = {"man", "woman"};

    private FrameLayout lyt_main_container;
    private LinearLayout lyt_stage_prayer_area, lyt_stage_prayer_part_area, lyt_stage_prayer_rakat_area;
    private LinearLayout lyt_detail_area;
    private RecyclerView recyclerView_phases;
    private ImageView img_prayer_human, img_prayer_highlight;
    private TextView txt_header_1, txt_header_2, txt_info_detail;
    private TextView btn_change_mazhab;
    private TextView[] txt_player_speeds;
    private ImageButton btn_back, btn_play, btn_stop, btn_show_info, btn_change_gender;
    private ProgressBar progress_bar;

    private SalahTeacherListAdapter phaseListAdapter;
    private SalahTeacherStages salahTeacherStages;
    /**
     * Indexes into the stage data's prayer list and part list. selectedPrayer is kept across a
     * mazhab change and is clamped in onSalahTeacherStageDataReady.
     */
    private int selectedPrayer, selectedPart;
    /**
     * Adapter position of the phase on screen. Playing starts from here and nextPhaseRunnable
     * moves it forward by one.
     */
    private int shownPhase;
    /**
     * Set only by startPlaying and cleared by stopPlaying. onPhaseSoundDone schedules the next
     * phase only while it is set.
     */
    private boolean isPlaying;
    /**
     * How many more times the current phase sound still has to play. playSound sets it and
     * soundCompletionListener counts it down.
     */
    private int remainingSoundCount;
    private MediaPlayer mediaPlayer;
    /**
     * Tied to the main looper, so nextPhaseRunnable updates views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityAnimator activityAnimator;

    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    /**
     * Shows the next phase with its sound, or ends playing after the last row. Example: with 5
     * phases and shownPhase 4, 5 < 5 is false, so stopPlaying runs.
     */
    private final Runnable nextPhaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (shownPhase + 1 < phaseListAdapter.getItemCount())
                showPhase(shownPhase + 1, true);
            else
                stopPlaying();
        }
    };

    // A phase's sound is played soundPlayCount times before the next phase is due.
    private final MediaPlayer.OnCompletionListener soundCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Example: with a play count of 3, playSound starts the sound once and this listener
            // restarts it twice. On the third completion the count reaches 0 and onPhaseSoundDone
            // takes over.
            remainingSoundCount--;
            if (remainingSoundCount > 0)
                mp.start();
            else
                onPhaseSoundDone();
        }
    };

    // Rows carry their position as tag: the selection shows the phase, the sound icon plays its
    // sound and the info icon shows its info.
    private final View.OnClickListener phaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Stopping first clears any pending advance. The tapped phase then plays its sound
            // once, and because isPlaying is now false, it doesn't move on.
            stopPlaying();
            showPhase((Integer) view.getTag(), true);
        }
    };

    private final View.OnClickListener soundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            stopPlaying();
            // Plays the row's sound without moving the highlight or changing shownPhase.
            playSound(phaseListAdapter.getItem((Integer) view.getTag()));
        }
    };

    private final View.OnClickListener infoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Showing info doesn't stop playback.
            showInfo(phaseListAdapter.getItem((Integer) view.getTag()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_salah);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        lyt_main_container = findViewById(R.id.salah_lyt_main_container);
        lyt_stage_prayer_area = findViewById(R.id.salah_lyt_stage_prayer_area);
        lyt_stage_prayer_part_area = findViewById(R.id.salah_lyt_stage_prayer_part_area);
        lyt_stage_prayer_rakat_area = findViewById(R.id.salah_lyt_stage_prayer_rakat_area);
        lyt_detail_area = findViewById(R.id.salah_lyt_detail_area);
        recyclerView_phases = findViewById(R.id.salah_recyclerView_phases);
        recyclerView_phases.setLayoutManager(new LinearLayoutManager(this));
        img_prayer_human = findViewById(R.id.salah_img_prayer_human);
        img_prayer_highlight = findViewById(R.id.salah_img_prayer_highlight);
        txt_header_1 = findViewById(R.id.salah_txt_header_1);
        txt_header_2 = findViewById(R.id.salah_txt_header_2);
        txt_info_detail = findViewById(R.id.salah_txt_info_detail);
        progress_bar = findViewById(R.id.salah_progress_bar);

        txt_header_1.setTypeface(copperplateFont);
        txt_header_2.setTypeface(courgetteFont);
        txt_info_detail.setTypeface(alvenirFont);

        btn_back = findViewById(R.id.salah_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_play = findViewById(R.id.salah_btn_play);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlaying();
            }
        });

        btn_stop = findViewById(R.id.salah_btn_stop);
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlaying();
            }
        });

        btn_show_info = findViewById(R.id.salah_btn_show_info);
        btn_show_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the detail area. It can only open once a phase list exists.
                if (lyt_detail_area.getVisibility() == View.VISIBLE)
                    lyt_detail_area.setVisibility(View.GONE);
                else if (phaseListAdapter != null)
                    showInfo(phaseListAdapter.getItem(shownPhase));
            }
        });

        // Mazhab type 0 is Shafii and 1 Hanafi; each has its own zip.
        btn_change_mazhab = findViewById(R.id.salah_btn_change_mazhab);
        btn_change_mazhab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops playback before the stage data is swapped. loadStages then reads the stage
                // file of the other mazhab.
                stopPlaying();
                settingsInfo.setSalahMazhabType(settingsInfo.getSalahMazhabType() == 0 ? 1 : 0);
                loadStages();
            }
        });

        btn_change_gender = findViewById(R.id.salah_btn_change_gender);
        btn_change_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback goes on: only the figures are reloaded, from files with the other
                // gender tag.
                settingsInfo.setSalahGenderType(settingsInfo.getSalahGenderType() == 0 ? 1 : 0);
                if (phaseListAdapter != null)
                    showFigures(phaseListAdapter.getItem(shownPhase));
            }
        });

        txt_player_speeds = new TextView[]{findViewById(R.id.salah_txt_player_speed_1),
                findViewById(R.id.salah_txt_player_speed_2), findViewById(R.id.salah_txt_player_speed_3)};
        // Each speed label carries its index 0..2 as tag. That index is stored as the speed
        // setting and later indexes PHASE_PAUSE_MILLIS.
        for (int i = 0; i < txt_player_speeds.length; i++) {
            txt_player_speeds[i].setTag(i);
            txt_player_speeds[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    settingsInfo.setSalahPlayerSpeed((Integer) view.getTag());
                    showPlayerSpeed();
                }
            });
        }
        // Draws the saved speed and the idle play button before any data arrives.
        showPlayerSpeed();
        showPlayButtons();

        createAdView();

        // The sound files are extracted first. The progress bar stays up until stage data arrives
        // or the download fails.
        SalahTeacherReader.prepareSoundFiles(this);
        showProgressBar(true);
        // The zips are fetched again when the Database gives a version other than the one saved
        // with the last download.
        String onlineVersion = getOnlineDataVersion();
        // The last argument is true when there is no online version or when it equals the saved
        // one, so a null online version counts as unchanged.
        SalahTeacherReader.downloadFiles(this, this, onlineVersion == null || onlineVersion.equals(getSavedDataVersion()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background is applied on every resume, so a change made on another screen shows when
        // the user comes back.
        commonFunctions.changeBackgroundImage(lyt_main_container);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the sound and cancels any pending advance.
        stopPlaying();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activityAnimator.PullLeftPushRight(this);
    }

    @Override
    public void onRemoveAdsActivated() {
        // Each destroy call is wrapped, so an exception from the ad SDK is swallowed instead of
        // ending the activity.
        if (bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        if (appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onSalahTeacherFilesReady(boolean ok) {
        // The online version is saved as the local one only after a successful download. After a
        // failed one the versions still differ, so onCreate asks for the zips again next time.
        if (ok) {
            if ("tr".equals(settingsInfo.getSelectedLanguageTag()))
                settingsInfo.setSalahTeacherTrDataVersion(getOnlineDataVersion());
            else
                settingsInfo.setSalahTeacherEnDataVersion(getOnlineDataVersion());
        }
        // Without a network the zips already on disk are used; getStages reports a failure when
        // there are none.
        loadStages();
    }

    @Override
    public void onSalahTeacherDownloadFailure() {
        showProgressBar(false);
        txt_header_1.setText(getResources().getStringArray(R.array.network_alert)[settingsInfo.getSelectedLanguageIndex()]);
    }

    @Override
    public void onSalahTeacherStageDataReady(SalahTeacherStages salahTeacherStages) {
        showProgressBar(false);
        this.salahTeacherStages = salahTeacherStages;
        // The button shows the enum constant's name of the current mazhab.
        btn_change_mazhab.setText(getMazhabType().name());
        lyt_stage_prayer_area.removeAllViews();
        // Null stage data is handled like a failed download, after the mazhab label has been set
        // and the prayer row cleared.
        if (salahTeacherStages == null) {
            onSalahTeacherDownloadFailure();
            return;
        }

        List<SalahTeacherPrayer> prayers = salahTeacherStages.getPrayerList();
        for (int i = 0; i < prayers.size(); i++) {
            // Each prayer choice carries its list index as tag, which selectPrayer reads back.
            addChoice(lyt_stage_prayer_area, prayers.get(i).getName(), i, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPrayer((Integer) view.getTag());
                }
            });
        }
        // The other mazhab may have fewer prayers.
        selectPrayer(selectedPrayer < prayers.size() ? selectedPrayer : 0);
    }

    @Override
    public void onSalahTeacherListReady(List<SalahTeacherPhase> phases) {
        // The adapter is built once, with three text colors and three background colors that
        // SalahTeacherListAdapter uses. Later lists only replace its data and clear the
        // highlighted row.
        if (phaseListAdapter == null) {
            int[] textColors = {Color.WHITE, getResources().getColor(R.color.lightBlue), getResources().getColor(R.color.dhikr_text_yellow)};
            int[] backgroundColors = {Color.TRANSPARENT, getResources().getColor(R.color.app_darkBlue), getResources().getColor(R.color.app_blue)};
            phaseListAdapter = new SalahTeacherListAdapter(this, phases, phaseClickListener, infoClickListener, soundClickListener, textColors, backgroundColors, false);
            recyclerView_phases.setAdapter(phaseListAdapter);
        } else {
            phaseListAdapter.setDataList(phases);
            phaseListAdapter.resetHighlightedIndex();
        }
        // Every new list opens on its first phase without sound.
        showPhase(0, false);
    }

    private void loadStages() {
        // The progress bar is hidden again in onSalahTeacherStageDataReady.
        showProgressBar(true);
        SalahTeacherReader.getStages(this, this, getMazhabType(), true);
    }

    private void selectPrayer(int index) {
        selectedPrayer = index;
        showSelectedChoice(lyt_stage_prayer_area, index);

        lyt_stage_prayer_part_area.removeAllViews();
        // index must be a valid prayer position. onSalahTeacherStageDataReady clamps it and the
        // tags come from the same list.
        List<SalahTeacherPrayerPart> parts = salahTeacherStages.getPrayer(index).getPartList();
        for (int i = 0; i < parts.size(); i++) {
            addChoice(lyt_stage_prayer_part_area, parts.get(i).getName(), i, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPart((Integer) view.getTag());
                }
            });
        }
        // A new prayer always resets to its first part and, through selectPart, to its first
        // rakat.
        selectPart(0);
    }

    private void selectPart(int index) {
        selectedPart = index;
        showSelectedChoice(lyt_stage_prayer_part_area, index);

        lyt_stage_prayer_rakat_area.removeAllViews();
        SalahTeacherPrayerPart part = salahTeacherStages.getPrayer(selectedPrayer).getPart(index);
        // A missing part leaves the rakat row empty and keeps the previous header and phase list.
        if (part == null)
            return;

        // Header reads as "prayer name - part name".
        txt_header_1.setText(salahTeacherStages.getPrayer(selectedPrayer).getName() + " - " + part.getName());
        List<String> rakats = part.getRakatList();
        for (int i = 0; i < rakats.size(); i++) {
            addChoice(lyt_stage_prayer_rakat_area, rakats.get(i), i, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectRakat((Integer) view.getTag());
                }
            });
        }
        selectRakat(0);
    }

    /**
     * Each rakat of a part is one phase block of its files, so the rakat index is the phase index
     * of the reader.
     */
    private void selectRakat(int index) {
        // Stops first, so a running play doesn't carry over into the new rakat's phases.
        stopPlaying();
        showSelectedChoice(lyt_stage_prayer_rakat_area, index);
        SalahTeacherReader.getPhases(this, this, getMazhabType(), selectedPrayer, selectedPart, index);
    }

    private void addChoice(LinearLayout area, String text, int index, View.OnClickListener listener) {
        TextView choice = new TextView(this);
        // Width 0 with weight 1 splits the row evenly among the choices.
        choice.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        choice.setText(text);
        choice.setTextColor(Color.WHITE);
        // Six prayers share the row: a smaller size keeps the longest name (Maghrib) on one line
        choice.setTextSize(13);
        choice.setTypeface(copperplateFont);
        // The tag is the list index the click listener passes on.
        choice.setTag(index);
        choice.setOnClickListener(listener);
        area.addView(choice);
    }

    private void showSelectedChoice(LinearLayout area, int index) {
        for (int i = 0; i < area.getChildCount(); i++) {
            // The chosen entry is drawn at full opacity and the others at half. An index past the
            // last child leaves them all dimmed.
            area.getChildAt(i).setSelected(i == index);
            area.getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }

    private void showPhase(int position, boolean withSound) {
        SalahTeacherPhase phase = phaseListAdapter.getItem(position);
        // A position past the end of the list, for example 0 on an empty list, clears header 2 and
        // hides both figures, and shownPhase keeps its old value.
        if (phase == null) {
            txt_header_2.setText("");
            showFigures(null);
            return;
        }

        shownPhase = position;
        // Highlights the row and scrolls it into view, so automatic play follows the list.
        phaseListAdapter.showRowAsHighlighted(position);
        recyclerView_phases.scrollToPosition(position);
        txt_header_2.setText(phase.getFigureText());
        showFigures(phase);
        // The info panel follows the phase only while it is open.
        if (lyt_detail_area.getVisibility() == View.VISIBLE)
            showInfo(phase);

        // With withSound false the phase is only shown. With it true, the sound can chain on
        // through onPhaseSoundDone.
        if (withSound)
            playSound(phase);
    }

    private void showFigures(SalahTeacherPhase phase) {
        showFigure(img_prayer_human, phase != null ? phase.getFigureName() : null);
        showFigure(img_prayer_highlight, phase != null ? phase.getHighlightedFigure() : null);
    }

    private void showFigure(ImageView imageView, String figureName) {
        // The file is figureName_man.png or figureName_woman.png inside the folder of the current
        // language and mazhab. A null figureName skips the file check and hides the view.
        File file = new File(getZipContentsFolder(), figureName + "_" + GENDER_FIGURE_TAGS[settingsInfo.getSalahGenderType()] + ".png");
        if (figureName != null && file.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            imageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's space, so the layout doesn't shift between phases.
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    private void showInfo(SalahTeacherPhase phase) {
        if (phase == null)
            return;
        txt_info_detail.setText(phase.getInfoText());
        lyt_detail_area.setVisibility(View.VISIBLE);
    }

    /**
     * Sounds come from how_to_sounds.zip of the assets, which prepareSoundFiles extracts.
     */
    private void playSound(SalahTeacherPhase phase) {
        releaseMediaPlayer();
        // A phase without a sound counts as finished at once, so playing moves on after the usual
        // pause.
        if (phase == null || phase.getSoundName() == null) {
            onPhaseSoundDone();
            return;
        }

        try {
            // A missing or non-numeric play count plays the sound once. A count of 0 or below also
            // plays once, because the first completion already drops it below 1.
            remainingSoundCount = Integer.parseInt(phase.getSoundPlayCount());
        } catch (Exception e) {
            remainingSoundCount = 1;
        }

        // Path: external files dir, then CompassData plus the how-to folder, then the extraction
        // folder, then the sound folder, then soundName.wav.
        File soundFile = new File(getExternalFilesDir("") + "/CompassData" + SalahTeacherReader.HOW_TO_SALAH_FOLDER_NAME + "/"
                + SalahTeacherReader.ZIP_EXTRACTION_FOLDER + "/" + SalahTeacherReader.SOUND_FILE_NAME, phase.getSoundName() + ".wav");
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(soundFile.getAbsolutePath());
            mediaPlayer.setOnCompletionListener(soundCompletionListener);
            // prepare is synchronous, so start follows at once. Any failure while setting up
            // releases the player and treats the sound as done, so playing continues.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            releaseMediaPlayer();
            onPhaseSoundDone();
        }
    }

    private void onPhaseSoundDone() {
        // The next phase is scheduled only while playing, after a pause set by the speed. Example:
        // speed 2 waits 300 ms and speed 0 waits 1500 ms.
        if (isPlaying)
            handler.postDelayed(nextPhaseRunnable, PHASE_PAUSE_MILLIS[settingsInfo.getSalahPlayerSpeed()]);
    }

    private void startPlaying() {
        // Does nothing before a phase list exists or when the list is empty.
        if (phaseListAdapter == null || phaseListAdapter.getItemCount() == 0)
            return;
        isPlaying = true;
        showPlayButtons();
        // Starts from shownPhase rather than from the first phase, so a stopped play resumes where
        // it stopped.
        showPhase(shownPhase, true);
    }

    private void stopPlaying() {
        isPlaying = false;
        // Removing the callback keeps an advance that was already posted from firing after the
        // stop.
        handler.removeCallbacks(nextPhaseRunnable);
        releaseMediaPlayer();
        showPlayButtons();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void showPlayButtons() {
        // Exactly one of play and stop is visible, depending on isPlaying.
        btn_play.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        btn_stop.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
    }

    private void showPlayerSpeed() {
        for (int i = 0; i < txt_player_speeds.length; i++)
            txt_player_speeds[i].setAlpha(i == settingsInfo.getSalahPlayerSpeed() ? 1f : 0.5f);
    }

    private void showProgressBar(boolean visible) {
        progress_bar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private MazhabType getMazhabType() {
        // Turns the stored int setting into the reader's MazhabType.
        return MazhabType.getEnum(settingsInfo.getSalahMazhabType());
    }

    /**
     * The folder getPhases reads from: language indexes 1 and 3 use the Turkish zip, all others
     * the English one.
     */
    private File getZipContentsFolder() {
        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        // The folder name joins the language prefix with the mazhab's text, so every language and
        // mazhab pair has its own folder.
        String languageFolder = (languageIndex == 1 || languageIndex == 3 ? "xtr_" : "xeng_") + getMazhabType().getText();
        return new File(getExternalFilesDir("") + "/CompassData" + SalahTeacherReader.HOW_TO_SALAH_FOLDER_NAME + "/"
                + SalahTeacherReader.ZIP_EXTRACTION_FOLDER + "/" + languageFolder);
    }

    /**
     * Picks the version by the language tag, the same test onSalahTeacherFilesReady uses when it
     * saves the version.
     */
    private String getOnlineDataVersion() {
        if ("tr".equals(settingsInfo.getSelectedLanguageTag()))
            return permissionsInfo.getSalahTeacherDataVersionTr();
        return permissionsInfo.getSalahTeacherDataVersionEng();
    }

    /**
     * Counterpart of getOnlineDataVersion. The two are compared in onCreate to decide whether to
     * download again.
     */
    private String getSavedDataVersion() {
        if ("tr".equals(settingsInfo.getSelectedLanguageTag()))
            return settingsInfo.getSalahTeacherTrDataVersion();
        return settingsInfo.getSalahTeacherEnDataVersion();
    }

    private void createAdView() {
        // Both callbacks are empty: ad events change nothing on this screen.
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };
        LinearLayout lyt_advertisement = findViewById(R.id.salah_lyt_advertisement);
        if (permissionsInfo.isEnableAppLovin())
            appLovinBannerAdView = createAppLovinBannerAdView(this, lyt_advertisement, bannerAdListener);
        else
            bannerAdView = createBannerAdView(this, lyt_advertisement, bannerAdListener);
    }
}

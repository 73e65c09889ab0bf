/*
 * Shows the list of surahs or duas, picked by an intent extra, and then the verses of the chosen
 * one with their audio. SurahReader or DuaReader hands the list to surahReaderListener, which
 * fills a filterable adapter; a tap calls openSurah, which swaps the list for the verse view. Play
 * creates a SurahAudioManager that downloads one clip per verse and reports back through
 * audioListener, and each clip is played by a fresh MediaPlayer whose completion moves on to the
 * next clip. The flags isWaitingForAudio and isWaitingForNext carry a pending play across download
 * delays. stopAudio clears the player, the manager and both flags, and it runs before another
 * surah, another reciter or the end of the page.
 */
package co.raldevex.qiblacompassarabic;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.QuranWbwListAdapter;
import co.raldevex.qiblacompassarabic.adapter.SurahListAdapter;
import co.raldevex.qiblacompassarabic.adapter.SurahReciterListAdapter;
import co.raldevex.qiblacompassarabic.adapter.VersicleListAdapter;
import co.raldevex.qiblacompassarabic.model.AudioInfo;
import co.raldevex.qiblacompassarabic.model.QuranWbw;
import co.raldevex.qiblacompassarabic.model.Surah;
import co.raldevex.qiblacompassarabic.model.SurahReciter;
import co.raldevex.qiblacompassarabic.model.SurahReciterEnum;
import co.raldevex.qiblacompassarabic.reader.DuaReader;
import co.raldevex.qiblacompassarabic.reader.SurahReader;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.SurahAudioManager;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Quran and dua screen: the list of surahs (or duas) with its search, then the verses of the one
 * chosen with their audio (reciter, play, pause, next, previous), word by word and slide show.
 */
public class SurahActivity extends BaseActivity {

    /**
     * The order of the constants is the order changeSlideShowTextType cycles through, because it
     * steps by ordinal.
     */
    public enum SlideShowTextType {
        Arabic,
        Meaning,
        Pronunciation
    }

    /**
     * Intent extra: 0 opens the Quran, 1 the duas.
     */
    public static final String PAGE_OPENING_TYPE = "pageOpeningType";
    /**
     * Intent extra with a 1-based surah or dua position. A missing value or 0 opens the list only.
     */
    public static final String FORWARDED_INDEX = "forwardedIndex";
    /**
     * Indexed by SettingsInfo.getQuranPlayerSpeed().
     */
    private final float[] playerSpeeds = new float[]{1f, 1.25f, 1.5f};
    /**
     * Indexed by SurahReciterEnum.getValue() in createReciterList, so the array needs an entry for
     * every value of that enum.
     */
    private final String[] reciterNames = new String[]{"Mishary Rashid Alafasy", "Fares Abbad",
            "Ahmed ibn Ali al-Ajamy", "Muhsin Al-Qasim", "Nasser Alqatami", "Ali Jaber", "Muhammad Jibreel",
            "Abu Bakr Ash-Shaatree", "Abdul Basit (Murattal)", "Osman Şahin", "Davut Kaya"};
    /**
     * Indexed by settingsInfo.getSelectedBackgroundImage(), so background indexes 0 to 4 each have
     * a line color.
     */
    private int[] lineColorList = new int[]{
            R.color.view_blue, R.color.gspace_line_color, R.color.lightGreen, R.color.view_blue, R.color.lightGreen};

    /**
     * Stays 0 (Quran) when the intent has no extras.
     */
    private int pageOpeningType;
    /**
     * Stays 0 (list only) when the intent has no extras.
     */
    private int forwardedIndex;
    private ActivityAnimator activityAnimator;

    private FrameLayout lyt_main_container;
    private LinearLayout lyt_surah_list, lyt_versicle_list, lyt_player_area, lyt_reciter_container, lyt_wbw_container,
            lyt_slideshow;
    private EditText etxt_surah_search;
    private TextView txt_header_name, txt_download_percentage, txt_ayath_slideshow;
    private TextView[] txt_player_speeds;
    private ImageView img_pronunciation_tick, img_meaning_tick;
    private ImageButton btn_remove_ads, btn_wbw_access;
    private RecyclerView recyclerView_surah, recyclerView_versicle, recyclerView_reciter, recyclerView_wbw;
    private SurahListAdapter surahListAdapter;
    private VersicleListAdapter versicleListAdapter;
    private SurahReciterListAdapter reciterListAdapter;
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    /**
     * Set by openSurah and read by startAudio, showWbw and changeSlideShowTextType, whose controls
     * belong to the verse view.
     */
    private Surah shownSurah;
    /**
     * Null means the audio has not been started for the shown surah; the handlers check this
     * before touching the clips.
     */
    private SurahAudioManager surahAudioManager;
    /**
     * A new player is made for each clip, and the previous one is released first.
     */
    private MediaPlayer player;
    /**
     * isWaitingForAudio: the current clip is to be played once it is downloaded; isWaitingForNext:
     * the clip after the current one is.
     */
    private boolean isPlaying, isWaitingForAudio, isWaitingForNext;
    /**
     * Reset to Arabic each time a surah is opened.
     */
    private SlideShowTextType slideShowTextType = SlideShowTextType.Arabic;

    /**
     * Shared by the Quran and dua readers; openSurah also calls its failure method when verse
     * texts cannot be read.
     */
    SurahReader.ISurahReaderListener surahReaderListener = new SurahReader.ISurahReaderListener() {
        @Override
        public void onSurahListReady(List<Surah> surahList) {
            // DuaReader hands over null when one of its assets could not be read.
            if (surahList == null) {
                showFailureDialog();
            } else {
                createSurahList(surahList);
            }
        }

        @Override
        public void onSurahListDownloadFailure() {
            // Shown the same way as a null list, so any reading failure ends in one dialog.
            showFailureDialog();
        }

        @Override
        public void onRequestPermission() {
            // The texts are read from the app assets: no permission is needed.
        }
    };

    /**
     * Receives download progress and position changes from the current SurahAudioManager.
     */
    SurahAudioManager.IListener audioListener = new SurahAudioManager.IListener() {
        @Override
        public void onDownloadedCountChanged(int downloadedCount, double percentage) {
            // A stopped manager's downloads can still report here; only the current one counts.
            if (surahAudioManager == null) {
                return;
            }
            // The percentage arrives as a fraction and is truncated, so 0.456 shows as "%45".
            txt_download_percentage.setText("%" + (int) (percentage * 100));
            // A next clip that was asked for before it was downloaded is asked for again on each
            // new download, until it arrives or the end is reached.
            if (isWaitingForNext) {
                playNextAudio();
            } else if (isWaitingForAudio && surahAudioManager.getCurrentAudio() != null) {
                // The flag is cleared before playing, so later downloads do not restart the same
                // clip.
                isWaitingForAudio = false;
                playAudio(surahAudioManager.getCurrentAudio());
            }
        }

        @Override
        public void onCurrentAudioChanged(AudioInfo currentAudio, int currentAudioIndex, double percentage) {
            // The highlight follows the manager's position, whether it was moved by a button or by
            // the end of a clip.
            showHighlightedRow(currentAudioIndex);
            // A new position replaces any pending move to the next clip.
            isWaitingForNext = false;
            if (currentAudio != null) {
                playAudio(currentAudio);
            } else {
                // The old clip is stopped at once, and the new one plays from
                // onDownloadedCountChanged when its file arrives.
                releasePlayer();
                isWaitingForAudio = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surah);

        activityAnimator = new ActivityAnimator();
        // Runs right after the content is set, so the page enters with the pull-right animation.
        activityAnimator.PullRightPushLeft(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageOpeningType = bundle.getInt(PAGE_OPENING_TYPE, 0);
            forwardedIndex = bundle.getInt(FORWARDED_INDEX, 0);
        }

        lyt_main_container = findViewById(R.id.surah_lyt_main_container);
        lyt_surah_list = findViewById(R.id.surah_lyt_surah_list);
        lyt_versicle_list = findViewById(R.id.surah_lyt_versicle_list);
        lyt_player_area = findViewById(R.id.surah_lyt_player_area);
        lyt_reciter_container = findViewById(R.id.surah_lyt_reciter_container);
        lyt_wbw_container = findViewById(R.id.surah_lyt_wbw_container);
        lyt_slideshow = findViewById(R.id.surah_lyt_slideshow);
        etxt_surah_search = findViewById(R.id.surah_etxt_surah_search);
        txt_header_name = findViewById(R.id.surah_txt_header_name);
        txt_download_percentage = findViewById(R.id.surah_txt_download_percentage);
        txt_ayath_slideshow = findViewById(R.id.surah_txt_ayath_slideshow);
        img_pronunciation_tick = findViewById(R.id.surah_img_pronunciation_tick);
        img_meaning_tick = findViewById(R.id.surah_img_meaning_tick);
        btn_remove_ads = findViewById(R.id.surah_btn_remove_ads);
        btn_wbw_access = findViewById(R.id.surah_btn_wbw_access);
        recyclerView_surah = findViewById(R.id.surah_recyclerView_surah);
        recyclerView_versicle = findViewById(R.id.surah_recyclerView_versicle);
        recyclerView_reciter = findViewById(R.id.surah_recyclerView_reciter);
        recyclerView_wbw = findViewById(R.id.surah_recyclerView_wbw);
        txt_player_speeds = new TextView[]{findViewById(R.id.surah_txt_player_speed_1),
                findViewById(R.id.surah_txt_player_speed_2), findViewById(R.id.surah_txt_player_speed_3)};

        recyclerView_surah.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_versicle.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_reciter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_wbw.setLayoutManager(new LinearLayoutManager(this));

        etxt_surah_search.setTypeface(courgetteFont);
        txt_header_name.setTypeface(herculanumFont);
        // Hint strings are an array indexed by the selected language.
        etxt_surah_search.setHint(getResources().getStringArray(R.array.search_hint_text)[settingsInfo.getSelectedLanguageIndex()]);
        etxt_surah_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter is null until the list has been read, so typing before then changes
                // nothing.
                if (surahListAdapter != null) {
                    surahListAdapter.getFilter().filter(editable.toString());
                }
            }
        });

        findViewById(R.id.surah_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSubscriptionPage(SurahActivity.this);
            }
        });

        // One listener serves every control of the verse area and branches on the view id.
        for (int id : new int[]{R.id.surah_btn_audio_first, R.id.surah_btn_audio_pre, R.id.surah_btn_audio_play,
                R.id.surah_btn_audio_stop, R.id.surah_btn_audio_next, R.id.surah_btn_audio_last,
                R.id.surah_btn_choose_reciter, R.id.surah_btn_wbw_access, R.id.surah_btn_inc_text_size,
                R.id.surah_btn_dec_text_size, R.id.surah_btn_change_font_1, R.id.surah_btn_change_font_2,
                R.id.surah_lyt_pronunciation_key_area, R.id.surah_lyt_meaning_key_area,
                R.id.surah_img_slideshow_button, R.id.surah_img_slideshow_change_text_type}) {
            findViewById(id).setOnClickListener(versicleAreaClickListener);
        }

        // Each label shows its speed and carries its index as tag; label 1 shows "1.25x".
        for (int i = 0; i < txt_player_speeds.length; i++) {
            txt_player_speeds[i].setText(playerSpeeds[i] + "x");
            txt_player_speeds[i].setTag(i);
            txt_player_speeds[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The setting stores the index into playerSpeeds, not the speed itself.
                    settingsInfo.setQuranPlayerSpeed((int) view.getTag());
                    showPlayerSpeed();
                    // Only a playing clip is changed now; any other clip gets the speed in
                    // onPrepared.
                    if (player != null && isPlaying) {
                        applyPlayerSpeed(player);
                    }
                }
            });
        }
        // Dims every label except the saved speed.
        showPlayerSpeed();
        img_pronunciation_tick.setVisibility(settingsInfo.getQuranPronunciationRowVisibility() ? View.VISIBLE : View.INVISIBLE);
        img_meaning_tick.setVisibility(settingsInfo.getQuranMeaningRowVisibility() ? View.VISIBLE : View.INVISIBLE);

        // Built before any surah is open, so a reciter that became locked is already reset before
        // the first play.
        createReciterList();
        createAdView();
        changeBackgroundImage(lyt_main_container);

        // 1 loads the duas; any other value loads the Quran.
        if (pageOpeningType == 1) {
            DuaReader.getDuaList(this, surahReaderListener);
        } else {
            SurahReader.getSurahList(this, surahReaderListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and stops the manager, so no clip keeps playing or downloading after
        // the page is gone.
        stopAudio();

        destroyBannerAd();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first, then the verses, and then the page.
        if (lyt_wbw_container.getVisibility() == View.VISIBLE) {
            lyt_wbw_container.setVisibility(View.GONE);
        } else if (lyt_reciter_container.getVisibility() == View.VISIBLE) {
            lyt_reciter_container.setVisibility(View.GONE);
        } else if (lyt_versicle_list.getVisibility() == View.VISIBLE) {
            // Audio stops on leaving the verses, so the clips of this surah cannot sound over the
            // list or the next surah.
            stopAudio();
            lyt_versicle_list.setVisibility(View.GONE);
            lyt_surah_list.setVisibility(View.VISIBLE);
            // The header is empty while the list is shown; openSurah sets it again.
            txt_header_name.setText("");
        } else {
            super.onBackPressed();
            // The pull-left animation mirrors the one used on entry.
            activityAnimator.PullLeftPushRight(this);
        }
    }

    @Override
    public void onRemoveAdsActivated() {
        // Once ads are removed, the banner is destroyed and the remove-ads button is hidden for
        // good on this page.
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
    }

    private void createSurahList(List<Surah> surahList) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the position in the shown, possibly filtered, list.
                Surah surah = surahListAdapter.getItem((int) view.getTag());
                if (surah != null) {
                    openSurah(surah);
                }
            }
        };
        // The line color follows the background image through lineColorList.
        surahListAdapter = new SurahListAdapter(this, surahList, onClickListener, null,
                getResources().getColor(lineColorList[settingsInfo.getSelectedBackgroundImage()]), pageOpeningType);
        recyclerView_surah.setAdapter(surahListAdapter);

        // The forwarded index is 1-based; 3 opens the third surah or dua.
        if (forwardedIndex > 0 && surahListAdapter.getItem(forwardedIndex - 1) != null) {
            openSurah(surahListAdapter.getItem(forwardedIndex - 1));
        }
    }

    /**
     * A surah's verses are read when it is opened; a surah whose text cannot be read goes the
     * reader's failure way and the list stays. Duas come with their texts.
     */
    private void openSurah(Surah surah) {
        if (pageOpeningType == 0) {
            try {
                SurahReader.readVersicles(this, surah);
            } catch (IOException e) {
                // The failure path returns before stopAudio, so the audio and the verse view of
                // the surah shown before stay as they were.
                surahReaderListener.onSurahListDownloadFailure();
                return;
            }
        }
        // Stops the audio of the previous surah before shownSurah changes, since the manager was
        // built for that surah's clips.
        stopAudio();
        shownSurah = surah;
        versicleListAdapter = new VersicleListAdapter(this, surah.getVersicleArabicTextList(),
                surah.getVersicleMeaningTextList(), surah.getVersiclePronunciationTextList(),
                surah.getVersicleArabicTextImageList(), versicleClickListener, null,
                getResources().getColor(lineColorList[settingsInfo.getSelectedBackgroundImage()]), courgetteFont, 0);
        versicleListAdapter.setWillPronunciationRowVisible(settingsInfo.getQuranPronunciationRowVisibility());
        versicleListAdapter.setWillMeaningRowVisible(settingsInfo.getQuranMeaningRowVisibility());
        // Font type 1 turns on the Uthmanic font; the saved type is read per page kind through
        // getSelectedFontType.
        versicleListAdapter.changeUthmanicFontStatus(getSelectedFontType() == 1);
        recyclerView_versicle.setAdapter(versicleListAdapter);

        txt_header_name.setText(surah.getName());
        // Word by word is offered where its words exist; a dua has no sound when its name is null.
        btn_wbw_access.setVisibility(pageOpeningType == 0 && !SurahReader.readWbw(this, surah, 1).isEmpty()
                ? View.VISIBLE : View.GONE);
        // A surah always gets the player; a dua gets it only when it has a sound file name.
        lyt_player_area.setVisibility(pageOpeningType == 0 || surah.getDuaSoundFileName() != null
                ? View.VISIBLE : View.GONE);
        slideShowTextType = SlideShowTextType.Arabic;
        // Needs the new versicleListAdapter, so it runs after the adapter is set.
        updateSlideShowText();
        lyt_surah_list.setVisibility(View.GONE);
        lyt_versicle_list.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    View.OnClickListener versicleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the 0-based row index of the verse.
            int index = (int) view.getTag();
            showHighlightedRow(index);
            // While the audio is on, a tapped verse is played from its own clip.
            if (surahAudioManager != null) {
                // Moving the manager also sets which clip comes next after this one ends.
                surahAudioManager.setCurrentAudioIndex(index);
                isWaitingForNext = false;
                // A clip that is not downloaded yet is waited for, as in onCurrentAudioChanged.
                if (surahAudioManager.getCurrentAudio() != null) {
                    playAudio(surahAudioManager.getCurrentAudio());
                } else {
                    releasePlayer();
                    isWaitingForAudio = true;
                }
            }
        }
    };

    View.OnClickListener versicleAreaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.surah_btn_audio_play) {
                // The first press creates the manager and starts downloading; later presses resume
                // a paused clip.
                if (surahAudioManager == null) {
                    startAudio();
                } else if (player != null && !isPlaying) {
                    // When no player exists yet, because the clip is still downloading, the press
                    // does nothing and the clip starts on its own once it arrives.
                    player.start();
                    isPlaying = true;
                }
            } else if (id == R.id.surah_btn_audio_stop) {
                // Pause keeps the player and its position, so play resumes where it stopped.
                if (player != null && isPlaying) {
                    player.pause();
                    isPlaying = false;
                }
            } else if (id == R.id.surah_btn_audio_next) {
                if (surahAudioManager != null) {
                    playNextAudio();
                }
            } else if (id == R.id.surah_btn_audio_pre) {
                if (surahAudioManager != null) {
                    // The returned clip is not used here.
                    surahAudioManager.getPreviousAudio();
                }
            } else if (id == R.id.surah_btn_audio_first) {
                if (surahAudioManager != null) {
                    surahAudioManager.getFirstAudio();
                }
            } else if (id == R.id.surah_btn_audio_last) {
                if (surahAudioManager != null) {
                    surahAudioManager.getLastAudio();
                }
            } else if (id == R.id.surah_btn_choose_reciter) {
                // The reciter panel toggles; back also closes it.
                lyt_reciter_container.setVisibility(lyt_reciter_container.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
            } else if (id == R.id.surah_btn_wbw_access) {
                showWbw();
            } else if (id == R.id.surah_btn_inc_text_size) {
                versicleListAdapter.incrementTextSize();
            } else if (id == R.id.surah_btn_dec_text_size) {
                versicleListAdapter.decrementTextSize();
            } else if (id == R.id.surah_btn_change_font_1 || id == R.id.surah_btn_change_font_2) {
                // Font type 0 is the page font, 1 the Uthmanic one.
                int fontType = id == R.id.surah_btn_change_font_1 ? 0 : 1;
                // The font type is saved separately for duas and for the Quran.
                if (pageOpeningType == 1) {
                    settingsInfo.setDuaSelectedFontType(fontType);
                } else {
                    settingsInfo.setQuranSelectedFontType(fontType);
                }
                versicleListAdapter.changeUthmanicFontStatus(fontType == 1);
            } else if (id == R.id.surah_lyt_pronunciation_key_area) {
                // Pronunciation and meaning row visibility is a single Quran setting, and it is
                // used for duas as well.
                boolean isVisible = !settingsInfo.getQuranPronunciationRowVisibility();
                settingsInfo.setQuranPronunciationRowVisibility(isVisible);
                versicleListAdapter.changeVisibilityOfPronunciationRow(isVisible);
                img_pronunciation_tick.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            } else if (id == R.id.surah_lyt_meaning_key_area) {
                boolean isVisible = !settingsInfo.getQuranMeaningRowVisibility();
                settingsInfo.setQuranMeaningRowVisibility(isVisible);
                versicleListAdapter.changeVisibilityOfMeaningRow(isVisible);
                img_meaning_tick.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            } else if (id == R.id.surah_img_slideshow_button) {
                // Toggles the slide show panel without changing its text type.
                lyt_slideshow.setVisibility(lyt_slideshow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else if (id == R.id.surah_img_slideshow_change_text_type) {
                changeSlideShowTextType();
            }
        }
    };

    private int getSelectedFontType() {
        // Picks the saved font of the page kind now shown, the same split used when the font
        // buttons save it.
        return pageOpeningType == 1 ? settingsInfo.getDuaSelectedFontType() : settingsInfo.getQuranSelectedFontType();
    }

    /**
     * Used by taps, by the audio listener and by startAudio, so the highlight, the scroll position
     * and the slide show text stay together.
     */
    private void showHighlightedRow(int index) {
        versicleListAdapter.showRowAsHighlighted(index);
        recyclerView_versicle.scrollToPosition(index);
        updateSlideShowText();
    }

    /**
     * Arabic, then the meaning, then the pronunciation; a text the verses do not have is skipped.
     */
    private void changeSlideShowTextType() {
        // Steps through the types in ordinal order and wraps around.
        SlideShowTextType[] types = SlideShowTextType.values();
        // Skips a type the shown verses lack. From Arabic with no meaning list, Meaning is skipped
        // for Pronunciation; with neither list the loop comes back to Arabic, which is never
        // skipped, so it always ends.
        do {
            slideShowTextType = types[(slideShowTextType.ordinal() + 1) % types.length];
        } while ((slideShowTextType == SlideShowTextType.Meaning && shownSurah.getVersicleMeaningTextList() == null)
                || (slideShowTextType == SlideShowTextType.Pronunciation && shownSurah.getVersiclePronunciationTextList() == null));
        updateSlideShowText();
    }

    private void updateSlideShowText() {
        // The text for the chosen type comes from the verse adapter.
        txt_ayath_slideshow.setText(versicleListAdapter.getFirstRowText(slideShowTextType));
    }

    private void showWbw() {
        // A negative index means no verse is highlighted.
        int index = versicleListAdapter.getHighlightedIndex();
        // The highlighted verse, or the first one when none is.
        List<QuranWbw> words = SurahReader.readWbw(this, shownSurah, (index < 0 ? 0 : index) + 1);
        recyclerView_wbw.setAdapter(new QuranWbwListAdapter(this, words, null));
        lyt_wbw_container.setVisibility(View.VISIBLE);
    }

    /**
     * Reciters other than the first are locked while ads are on (no purchase, quiz reward or
     * rewarded time); a locked one that was chosen before falls back to the first.
     */
    private void createReciterList() {
        // Reciters are locked while checkAdsStatus is false.
        boolean isLocked = !commonFunctions.checkAdsStatus();
        // A saved reciter that is now locked is replaced by the first one, so audio never uses a
        // locked reciter.
        if (isLocked && settingsInfo.getSelectedSurahReciterIndex() != 0) {
            settingsInfo.setSelectedSurahReciterIndex(0);
        }
        List<SurahReciter> reciterList = new ArrayList<>();
        // One entry per enum value, named through reciterNames by its value, marked as selected
        // when it matches the saved index, and locked when it is not the first.
        for (SurahReciterEnum reciter : SurahReciterEnum.values()) {
            int index = reciter.getValue();
            reciterList.add(new SurahReciter(reciterNames[index], R.drawable.empty_man,
                    index == settingsInfo.getSelectedSurahReciterIndex(), isLocked && index != 0));
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                // A locked reciter opens the subscription page instead of being chosen.
                if (reciterListAdapter.reciterIsLocked(index)) {
                    openSubscriptionPage(SurahActivity.this);
                    return;
                }
                reciterListAdapter.setSelectedIndex(index);
                // Saved before stopAudio, so the next startAudio builds the manager with this
                // reciter.
                settingsInfo.setSelectedSurahReciterIndex(index);
                // The next play downloads the clips of the new reciter.
                stopAudio();
                lyt_reciter_container.setVisibility(View.GONE);
            }
        };
        reciterListAdapter = new SurahReciterListAdapter(this, reciterList, onClickListener,
                getResources().getColor(lineColorList[settingsInfo.getSelectedBackgroundImage()]));
        recyclerView_reciter.setAdapter(reciterListAdapter);
    }

    /**
     * Downloads the clips of the shown surah (one a verse) or dua (one) with the chosen reciter and
     * plays the first when it is here. Without a network, clips not yet saved cannot come.
     */
    private void startAudio() {
        // Passed to the manager as an int flag: 1 for a dua, 0 for a surah.
        int isDua = pageOpeningType == 1 ? 1 : 0;
        // A dua has one clip; a surah has one per verse, so a 7 verse surah asks for 7 clips.
        surahAudioManager = new SurahAudioManager(this, audioListener, shownSurah.getOrder(),
                isDua == 1 ? 1 : shownSurah.getVersicleCount(), isDua, shownSurah.getDuaSoundFileName(),
                SurahReciterEnum.getEnum(settingsInfo.getSelectedSurahReciterIndex()));
        // Fails only when some clip is missing and there is no network; the manager is dropped, so
        // play can be pressed again later.
        if (!surahAudioManager.allVersicleSoundsAreDownloaded() && !hasNetworkConnection(this)) {
            surahAudioManager = null;
            showFailureDialog();
            return;
        }
        // The first clip is played from onDownloadedCountChanged once it is downloaded.
        isWaitingForAudio = true;
        // Starts the progress text in the same "%" form the listener writes.
        txt_download_percentage.setText("%0");
        surahAudioManager.start();
        // Highlights the first verse, the one whose clip plays first.
        showHighlightedRow(0);
    }

    /**
     * Moves to the next clip; when it is not downloaded yet it is played once it is. After the
     * last clip the audio stays where it is.
     */
    private void playNextAudio() {
        // Waits only when the next clip is missing and the current verse is not the last. With 7
        // verses and the current index at 3, a missing next clip sets the flag because 3 < 6; at
        // index 6 it stays false and playback ends.
        isWaitingForNext = surahAudioManager.getNextAudio() == null
                && surahAudioManager.getCurrentAudioIndex() < versicleListAdapter.getItemCount() - 1;
    }

    private void playAudio(AudioInfo audio) {
        // Only one player exists at a time; the previous clip is released before the new one is
        // made.
        releasePlayer();
        player = new MediaPlayer();
        try {
            // Clips are read from the app's external files directory, at the path the manager
            // gives.
            player.setDataSource(new File(getExternalFilesDir(""), audio.getFullPath()).getPath());
        } catch (IOException e) {
            // A clip that cannot be opened leaves no player and isPlaying false, so play does
            // nothing until another clip is chosen.
            releasePlayer();
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The speed is set before start, so every clip begins at the saved speed.
                applyPlayerSpeed(mediaPlayer);
                mediaPlayer.start();
                isPlaying = true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Cleared before moving on, so play and pause do not act on a finished clip.
                isPlaying = false;
                playNextAudio();
            }
        });
        // Preparing runs in the background; isPlaying stays false until onPrepared starts the
        // clip.
        player.prepareAsync();
    }

    private void applyPlayerSpeed(MediaPlayer mediaPlayer) {
        // PlaybackParams needs API 23; on older versions clips play at normal speed and the speed
        // labels only change the setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playerSpeeds[settingsInfo.getQuranPlayerSpeed()]));
        }
    }

    private void showPlayerSpeed() {
        for (int i = 0; i < txt_player_speeds.length; i++) {
            // The selected speed label is opaque and the others are dimmed to half.
            txt_player_speeds[i].setAlpha(i == settingsInfo.getQuranPlayerSpeed() ? 1f : 0.5f);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when no player exists, so later play and pause checks see a stopped state.
        isPlaying = false;
    }

    private void stopAudio() {
        releasePlayer();
        if (surahAudioManager != null) {
            // Stops the manager's downloads; its late callbacks return early because the field is
            // null.
            surahAudioManager.stop();
            surahAudioManager = null;
        }
        // Both waits are dropped, so a download that finishes later cannot start a clip.
        isWaitingForAudio = false;
        isWaitingForNext = false;
        // The progress text is emptied until play creates a new manager.
        txt_download_percentage.setText("");
    }

    private void showFailureDialog() {
        // The message comes from a string array indexed by the selected language.
        String[] alertArray = getResources().getStringArray(R.array.network_alert_surah);
        AlertDialog alertDialog = new AlertDialog.Builder(SurahActivity.this).create();
        alertDialog.setMessage(alertArray[settingsInfo.getSelectedLanguageIndex()]);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getOkeyText(settingsInfo.getSelectedLanguageIndex()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    private void createAdView() {
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // The remove-ads button shows only after a banner has loaded.
                changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        LinearLayout lyt_advertisement = findViewById(R.id.surah_lyt_advertisement);
        // One banner provider is used, chosen by permissionsInfo; only that view is created.
        if (permissionsInfo.isEnableAppLovin()) {
            appLovinBannerAdView = createAppLovinBannerAdView(this, lyt_advertisement, bannerAdListener);
        } else {
            bannerAdView = createBannerAdView(this, lyt_advertisement, bannerAdListener);
        }
    }

    private void destroyBannerAd() {
        // Each view is checked for null because only the chosen provider's view exists.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView.setVisibility(View.GONE);
        }
        if (appLovinBannerAdView != null) {
            appLovinBannerAdView.destroy();
            appLovinBannerAdView.setVisibility(View.GONE);
        }
    }

    private void changeVisibilityOfRemoveAdsButton(boolean makeVisible) {
        // Even after a banner loads, the button shows only when checkRemoveAdsVisibilityStatus
        // allows it.
        if (makeVisible && commonFunctions.checkRemoveAdsVisibilityStatus()) {
            btn_remove_ads.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout.
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }
}

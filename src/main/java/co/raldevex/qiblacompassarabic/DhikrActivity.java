/*
 * Runs the dhikr counter screen: each tap on the round counter button, or each upward swipe,
 * raises a stored count, steps a seven-bead rosary drawing and gives sound or vibration feedback
 * based on the round length, the goal and the user's settings. init builds the page in onCreate
 * from SettingsInfo. It fills one list, browsed with next and previous buttons and three header
 * tabs, with esmaulhusna names when the intent carries an index and with example dhikrs otherwise.
 * It also wires a settings panel whose edits write straight back to SettingsInfo. The rosary and
 * counter button sizes depend on the first layout pass, so their setup is deferred through
 * startInitializerThread. The count is saved in onStop, and a banner from one of two ad providers
 * lives and dies with the activity.
 */
package co.raldevex.qiblacompassarabic;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import co.raldevex.qiblacompassarabic.model.BaseDhikrObject;
import co.raldevex.qiblacompassarabic.model.Bead;
import co.raldevex.qiblacompassarabic.model.Coordinate;
import co.raldevex.qiblacompassarabic.model.DhikrExample;
import co.raldevex.qiblacompassarabic.model.Name;
import co.raldevex.qiblacompassarabic.reader.NamesReader;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.LayoutTouchListener;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DhikrActivity extends BaseActivity {

    //region variable definitions
    public static final String ESMAULHUSNA_INDEX_KEY = "esmaulhusna_index_key";
    private static final int INITIAL_INTERS_AD_WAITING_TIME = 50;
    /**
     * Shared settings store that the whole page reads and writes; every switch, edit field, rosary
     * side and the count itself persist through it.
     */
    protected SettingsInfo settingsInfo;
    protected PermissionsInfo permissionsInfo;
    private CommonFunctions commonFunctions;
    /**
     * Plays the short click on ordinary counts. MediaPlayer.create returns null when it cannot
     * prepare the sound, so every start call is guarded, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayerForAll;
    /**
     * Plays the ring when the count reaches a multiple of the round number; null-guarded and
     * released the same way as the click player.
     */
    private MediaPlayer mediaPlayerForRound;
    private Vibrator vibrator;
    private AdView bannerAdView;
    private boolean isPageActive;
    /**
     * Cleared when a bead animation starts and set again when one ends or is cancelled. While it
     * is false, processDhikr still counts but does not move the beads, so fast taps cannot stack
     * overlapping moves.
     */
    private boolean willProcessAnimation = true;
    private int intersAdWaitingTime = INITIAL_INTERS_AD_WAITING_TIME;
    private ActivityAnimator activityAnimator;
    private boolean isLanguageArabian;  //for arabic number usage
    private boolean isLanguagePersian;  //for persian number usage
    /**
     * Only ever replaced by values above zero through the round field watcher, because
     * processDhikr divides by it.
     */
    private int dhikrRoundNumber;      //keeps the dhikr round number
    private int dhikrCount;       //counts the dhikr number
    private String[] screenBrightnessTextList;    //list of screen brightness values translations
    private String[] arabicTextList; //list of dhikr arabic translations
    private String[] pronunciationTextList;  //list of dhikr pronunciation translations
    private String[] meaningTextList; //list of dhikr meaning translations
    /**
     * A value of 0, 1 or 2 selects which text of the current entry showDhikrExample prints; any
     * other value leaves the dhikr text unchanged.
     */
    private int currentExampleHeader;  //header index for arabic/pronunciation/meaing
    private List<BaseDhikrObject> exampleDhikrList;  //keeps the example dhikr list
    /**
     * Zero-based position in exampleDhikrList, shown to the user one higher, for example index 0
     * appears as 1.
     */
    private int currentIndex;   //index of selected esmaulhusna or example dhikr
    private boolean isEsmaulHusnaShown;   //for esmaulhusna page only.
    private List<Bead> beadList;  //keeps rosary bead objects
    /**
     * Seven fixed slots in top-to-bottom order, with slot 0 one bead height above the rosary's top
     * edge. A Bead's index is the slot it currently occupies.
     */
    private Coordinate[] beadPositionList;  //keeps x and y value for bead moveability
    /**
     * Drawable chosen by changeTheme and applied to the decrease, reset and settings button
     * backgrounds.
     */
    private int activeButtonBackgroundId;
    private MaxAdView appLovinBannerAdView;
    //endregion

    //region layout component definitions
    private FrameLayout lyt_main_container;
    private FrameLayout lyt_brightness;
    private RelativeLayout lyt_rosary;
    private LinearLayout lyt_count_button;
    private TextView txt_count;
    private SeekBar seekBar_brightness;
    private FrameLayout btn_decrease;
    private FrameLayout btn_reset;
    private TextView txt_brightness;
    private LinearLayout lyt_swiping;
    private ImageButton btn_remove_ads;
    private ImageButton btn_settings;
    private ImageView img_hand;
    private LinearLayout lyt_example_container;
    private LinearLayout lyt_example_header;
    private LinearLayout lyt_example_meaning;
    private LinearLayout lyt_ex_arabic_sign;
    private LinearLayout lyt_ex_pronunciation_sign;
    private LinearLayout lyt_ex_meaning_sign;
    private LinearLayout btn_settings_background;
    private LinearLayout btn_decrease_background;
    private LinearLayout btn_reset_background;
    private TextView txt_example_arabic;
    private TextView txt_example_pronunciation;
    private TextView txt_example_meaning;
    private TextView txt_example_dhikr;
    private TextView txt_example_index;
    private ImageButton btn_example_next;
    private ImageButton btn_example_pre;
    private TextView txt_decrease_button;
    private TextView txt_reset_button;
    private TextView txt_example_font_type;
    private LinearLayout lyt_settings;
    private FrameLayout lyt_settings_inner_background;
    private TextView txt_volume;
    private TextView txt_touch;
    private TextView txt_round;
    private TextView txt_goal_settings;
    private TextView txt_goal_visibility;
    private EditText etxt_round_number;
    private EditText etxt_goal_number;
    private SwitchCompat switch_volume;
    private SwitchCompat switch_touch;
    private SwitchCompat switch_goal_visibility;
    private SwitchCompat switch_volume_green;
    private SwitchCompat switch_touch_green;
    private SwitchCompat switch_goal_visibility_green;
    private SwitchCompat switch_volume_gspace;
    private SwitchCompat switch_touch_gspace;
    private SwitchCompat switch_goal_visibility_gspace;
    private ImageButton btn_back;
    private ImageButton btn_counter;
    private TextView txt_goal;

    //endregion

    private void init() {
        // Inflating the layout must come first: every findViewById below depends on it. After
        // that, data is loaded, views are found and styled, listeners are attached, and
        // size-dependent work is deferred to a background-timed initializer.
        setContentView(R.layout.activity_dhikr);

        // Plays the opening transition; onBackPressed plays PullLeftPushRight as its counterpart
        // when leaving.
        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        // Signals that the dhikr page is active; onStop sends false and onRestart sends true
        // again, so the value follows the page's visible lifecycle.
        MainActivityReceiver.getInstance().onChangedDhikrStatus(true);

        settingsInfo = SettingsInfo.getInstance(this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(this);

        // An esmaulhusna index string in the extras switches the page to the names list; without
        // extras, or without that key, the example dhikr list is used.
        Bundle bundleData = getIntent().getExtras();
        String selectedIndexString = null;

        if (bundleData != null) {
            selectedIndexString = bundleData.getString(ESMAULHUSNA_INDEX_KEY);
        }

        //checks whether incoming data is esmaulhusna
        if (selectedIndexString != null) {
            createEsmaDhikrOpenedFirebaseEvent();

            //esmaulhusna context
            try {
                // The flag is set before parsing, so an unparsable extra still opens the names
                // list, just starting at index 0.
                isEsmaulHusnaShown = true;
                currentIndex = Integer.parseInt(selectedIndexString);
            } catch (Exception e) {
                currentIndex = 0;
            }
            getEsmaulHusnaDhikrs();  //gets the esmaulhusna dhikrs list
        } else {
            //example tasbeeh context
            isEsmaulHusnaShown = false;
            // The reader may return null, which showDhikrExample and the next and previous
            // handlers check. For a list of 10 entries, Math.random() in [0, 1) times 10, cast to
            // int, gives a start index from 0 to 9.
            exampleDhikrList = NamesReader.readExampleDhikrs(this, settingsInfo.getSelectedLanguageTag());

            //generates the starting index randomly
            if (exampleDhikrList != null)
                currentIndex = (int) (Math.random() * exampleDhikrList.size());

            createDhikrOpenedFirebaseEvent();
        }

        //finds components of the page
        lyt_main_container = findViewById(R.id.dhikr_lyt_main_container);
        // All views are looked up once here and kept in fields; later methods assume they are
        // non-null.
        lyt_brightness = findViewById(R.id.dhikr_lyt_brightness);
        lyt_rosary = findViewById(R.id.dhikr_lyt_rosary);
        lyt_count_button = findViewById(R.id.dhikr_lyt_count_button);
        txt_count = findViewById(R.id.dhikr_txt_count);
        seekBar_brightness = findViewById(R.id.dhikr_seekBar_brightness);
        btn_decrease = findViewById(R.id.dhikr_btn_decrease);
        btn_reset = findViewById(R.id.dhikr_btn_reset);
        txt_brightness = findViewById(R.id.dhikr_txt_brightness);
        lyt_swiping = findViewById(R.id.dhikr_lyt_swiping);
        btn_settings = findViewById(R.id.dhikr_btn_settings);
        img_hand = findViewById(R.id.dhikr_img_hand);
        lyt_example_container = findViewById(R.id.dhikr_lyt_example_container);
        lyt_example_header = findViewById(R.id.dhikr_lyt_example_header);
        lyt_example_meaning = findViewById(R.id.dhikr_lyt_example_meaning);
        lyt_ex_arabic_sign = findViewById(R.id.dhikr_lyt_ex_arabic_sign);
        lyt_ex_pronunciation_sign = findViewById(R.id.dhikr_lyt_ex_pronunciation_sign);
        lyt_ex_meaning_sign = findViewById(R.id.dhikr_lyt_ex_meaning_sign);
        btn_settings_background = findViewById(R.id.dhikr_btn_settings_background);
        btn_decrease_background = findViewById(R.id.dhikr_btn_decrease_background);
        btn_reset_background = findViewById(R.id.dhikr_btn_reset_background);
        btn_example_next = findViewById(R.id.dhikr_btn_example_next);
        btn_example_pre = findViewById(R.id.dhikr_btn_example_pre);
        txt_example_arabic = findViewById(R.id.dhikr_txt_example_arabic);
        txt_example_pronunciation = findViewById(R.id.dhikr_txt_example_pronunciation);
        txt_example_meaning = findViewById(R.id.dhikr_txt_example_meaning);
        txt_example_dhikr = findViewById(R.id.dhikr_txt_example_dhikr);
        txt_example_index = findViewById(R.id.dhikr_txt_example_index);
        txt_decrease_button = findViewById(R.id.dhikr_txt_decrease_button);
        txt_reset_button = findViewById(R.id.dhikr_txt_reset_button);
        txt_example_font_type = findViewById(R.id.dhikr_txt_example_font_type);
        lyt_settings = findViewById(R.id.dhikr_lyt_settings);
        lyt_settings_inner_background = findViewById(R.id.dhikr_lyt_settings_inner_background);
        txt_volume = findViewById(R.id.dhikr_txt_volume);
        txt_touch = findViewById(R.id.dhikr_txt_touch);
        txt_round = findViewById(R.id.dhikr_txt_round);
        txt_goal = findViewById(R.id.dhikr_txt_goal);
        txt_goal_visibility = findViewById(R.id.dhikr_txt_goal_visibility);
        txt_goal_settings = findViewById(R.id.dhikr_txt_goal_settings);
        etxt_round_number = findViewById(R.id.dhikr_etxt_round_number);
        etxt_goal_number = findViewById(R.id.dhikr_etxt_goal_number);

        //prepares fonts for components
        txt_decrease_button.setTypeface(arabolicFont);
        txt_reset_button.setTypeface(arabolicFont);
        txt_example_arabic.setTypeface(copperplateFont);
        txt_example_pronunciation.setTypeface(copperplateFont);
        txt_example_meaning.setTypeface(copperplateFont);
        txt_goal.setTypeface(copperplateFont);
        txt_volume.setTypeface(alvenirFont);
        txt_touch.setTypeface(alvenirFont);
        txt_round.setTypeface(alvenirFont);
        txt_goal_settings.setTypeface(alvenirFont);
        txt_goal_visibility.setTypeface(alvenirFont);
        etxt_round_number.setTypeface(copperplateFont);
        etxt_goal_number.setTypeface(copperplateFont);

        //prepares reset button text according to selected language
        String resetText;
        // Picks the reset button label by selected language index. Indexes 6 and 24 share one
        // label, and any index not listed falls back to "0".
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 6:
                resetText = "٠";
                break;
            case 16:
                resetText = "영";
                break;
            case 7:
                resetText = "零";
                break;
            case 22:
                resetText = "๐";
                break;
            case 24:
                resetText = "٠";
                break;
            default:
                resetText = "0";
                break;
        }

        txt_reset_button.setText(resetText);

        //prepares settings texts according to selected language
        List<String> list;
        // Picks the five settings labels by language index. The Arabic and Persian cases use
        // identical text, and unlisted languages get the short default set.
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 6: //arabian
                list = Arrays.asList("صوت", "لمس", "تذكير", "هدف", "إظهار الهدف");
                break;
            case 24://persian
                list = Arrays.asList("صوت", "لمس", "تذكير", "هدف", "إظهار الهدف");
                break;
            case 17://malay
                list = Arrays.asList("Bunyi", "Menyentuh", "Peringatan", "Kiraan Sasaran", "Tunjukkan sasaran dalam tasbih");
                break;
            case 4://bosnian
                list = Arrays.asList("Zvuk", "Dodirujući", "Obavijest", "Cilj", "Pokaži ciljni broj");
                break;
            case 14://italian
                list = Arrays.asList("Suono", "Toccando", "Notificatore", "Conteggio degli obiettivi", "Mostra obiettivo");
                break;
            case 13://indonesian
                list = Arrays.asList("Bunyi", "Umpan balik sentuhan", "Pengingat", "Jumlah Sasaran", "Tampilkan target dalam tasbih");
                break;
            case 9: //dutch
                list = Arrays.asList("Geluid", "Aanraken", "Melding", "Doel Aantal", "Toon doel");
                break;
            case 2: //french
                list = Arrays.asList("Retour sonore", "Retour haptique (Toucher)", "Notificateur", "Cible", "Afficher la cible dans le tasbih");
                break;
            case 11://german
                list = Arrays.asList("Klang", "Berühren", "Benachrichtigung", "Zielzählung", "Ziel in Tasbeeh anzeigen");
                break;
            case 5://russian
                list = Arrays.asList("Звук", "Касание", "Уведомление", "Количество целей", "Показать цель");
                break;
            case 3: //azerbycan
                list = Arrays.asList("Səs", "Toxunma", "Xatırlatıcı", "Hədəf", "Təsbehdə hədəfi göstər");
                break;
            case 1: //turkish
                list = Arrays.asList("Ses beslemesi", "Dokunma beslemesi", "Tur bildirimi", "Hedef zikir", "Zikir hedefini sayfada göster");
                break;
            case 0: //eng
                list = Arrays.asList("Sound feedback", "Haptic feedback", "Round reminder", "Target Count", "Show target in tasbeeh");
                break;
            default:
                list = Arrays.asList("Sound", "Touch", "Alarm", "Target", "Show target");
                break;
        }
        // The list order is fixed: sound, touch, round reminder, target count, then target
        // visibility. Each entry is used by position here.
        txt_volume.setText(list.get(0));
        txt_touch.setText(list.get(1));
        txt_round.setText(list.get(2));
        txt_goal_settings.setText(list.get(3));
        txt_goal_visibility.setText(list.get(4));

        //prepares round number and goal number values
        dhikrRoundNumber = settingsInfo.getDhikrRoundNumber();
        // The goal is printed here while both language flags are still false, so Arabic or Persian
        // users would see Western digits. The second printGoalText call after the flags are set
        // corrects that.
        printGoalText(settingsInfo.getDhikrGoalNumber());

        // The hints only show when a field is emptied. An empty round field keeps the previous
        // round number, and an empty goal field stores 0.
        etxt_round_number.setHint("33");
        etxt_goal_number.setHint("99");

        // The saved values are written into the fields before the watchers are attached, so this
        // initial fill does not trigger another save.
        etxt_round_number.setText(Integer.toString(settingsInfo.getDhikrRoundNumber()));
        etxt_goal_number.setText(Integer.toString(settingsInfo.getDhikrGoalNumber()));

        etxt_round_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every keystroke. Typing "4" then "44" stores 4 and then 44. Blank text
                // and zero are skipped, so the last positive round number stays in effect.
                if (editable != null && editable.toString().length() > 0) {
                    int roundNumber = Integer.parseInt(editable.toString());
                    //a zero round number would break the modulo checks while counting
                    if (roundNumber > 0) {
                        dhikrRoundNumber = roundNumber;
                        settingsInfo.setDhikrRoundNumber(dhikrRoundNumber);
                    }
                }
            }
        });

        etxt_goal_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the round field, a blank goal field is accepted as 0. It is printed as "/
                // 0" and saved immediately.
                if (editable != null) {
                    int goal = 0;
                    if (editable.toString().length() > 0) {
                        goal = Integer.parseInt(editable.toString());
                    }
                    printGoalText(goal);
                    settingsInfo.setDhikrGoalNumber(goal);
                }
            }
        });

        // The Done key hides the keyboard and returns true to consume the action; any other editor
        // action returns false and is left to the default handling.
        etxt_goal_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        // Same Done-key handling as the goal field.
        etxt_round_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        // Applies the font choice saved from an earlier visit before the user can toggle it.
        updateExampleFontTypeText();

        txt_count.setTypeface(copperplateFont);
        // Restores the count left when the page last stopped; onStop writes it back.
        dhikrCount = settingsInfo.getDhikrCount();
        lyt_settings_inner_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //for preventing lyt_settings layout from onclick
            }
        });

        // The vibrator service is used unconditionally in processDhikr for round and goal alerts;
        // only the 20 ms tap pulse depends on the touch setting.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mediaPlayerForAll = MediaPlayer.create(this, R.raw.click);
        mediaPlayerForRound = MediaPlayer.create(this, R.raw.pinring);

        btn_back = findViewById(R.id.dhikr_btn_back);
        // Routes the on-screen back arrow through onBackPressed, so it also closes an open
        // settings panel first.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //decrease button's listener
        btn_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrementing stops at 0, so the count never goes negative through this button.
                if (dhikrCount > 0) {
                    dhikrCount--;
                    printDhikrCount();
                }
            }
        });

        //reset button's listener
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset only changes the in-memory count; it reaches SettingsInfo when onStop
                // saves it.
                dhikrCount = 0;
                printDhikrCount();
            }
        });

        //remove ads button's listener
        btn_remove_ads = findViewById(R.id.dhikr_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged before the subscription page opens.
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(DhikrActivity.this);
            }
        });

        //settings button's listener
        btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel toggles between VISIBLE and INVISIBLE; onBackPressed checks the same
                // VISIBLE state to close it.
                if (lyt_settings.getVisibility() == View.VISIBLE)
                    lyt_settings.setVisibility(View.INVISIBLE);
                else
                    lyt_settings.setVisibility(View.VISIBLE);
            }
        });

        txt_example_font_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved font type flips between 0 and 1; any other stored value is treated
                // like 1 and becomes 0.
                if (settingsInfo.getDhikrExampleSelectedFontType() == 0)
                    settingsInfo.setDhikrExampleSelectedFontType(1);
                else
                    settingsInfo.setDhikrExampleSelectedFontType(0);

                updateExampleFontTypeText();
            }
        });

        //sets switch buttons' listeners
        switch_volume = findViewById(R.id.dhikr_switch_volume);
        switch_volume_green = findViewById(R.id.dhikr_switch_volume_green);
        switch_volume_gspace = findViewById(R.id.dhikr_switch_volume_gspace);

        // Each setting has three switch copies, one per theme colour. All start from the same
        // saved value, and changeTheme makes only one copy visible.
        switch_volume.setChecked(settingsInfo.isSoundOn());
        switch_volume_green.setChecked(settingsInfo.isSoundOn());
        switch_volume_gspace.setChecked(settingsInfo.isSoundOn());

        // One listener is shared by the three sound switches, so whichever copy is visible writes
        // the same setting.
        SwitchCompat.OnCheckedChangeListener volCheckListener = new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settingsInfo.setSoundOn(b);
            }
        };
        switch_volume.setOnCheckedChangeListener(volCheckListener);
        switch_volume_green.setOnCheckedChangeListener(volCheckListener);
        switch_volume_gspace.setOnCheckedChangeListener(volCheckListener);

        switch_touch = findViewById(R.id.dhikr_switch_touch);
        switch_touch_green = findViewById(R.id.dhikr_switch_touch_green);
        switch_touch_gspace = findViewById(R.id.dhikr_switch_touch_gspace);

        switch_touch.setChecked(settingsInfo.getVibrateOnDhikr());
        switch_touch_green.setChecked(settingsInfo.getVibrateOnDhikr());
        switch_touch_gspace.setChecked(settingsInfo.getVibrateOnDhikr());

        // One listener is shared by the three touch switches; it only gates the short per-tap
        // vibration in processDhikr.
        SwitchCompat.OnCheckedChangeListener touchCheckListener = new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settingsInfo.setVibrateOnDhikr(b);
            }
        };
        switch_touch.setOnCheckedChangeListener(touchCheckListener);
        switch_touch_green.setOnCheckedChangeListener(touchCheckListener);
        switch_touch_gspace.setOnCheckedChangeListener(touchCheckListener);

        switch_goal_visibility = findViewById(R.id.dhikr_switch_goal_visibility);
        switch_goal_visibility_green = findViewById(R.id.dhikr_switch_goal_visibility_green);
        switch_goal_visibility_gspace = findViewById(R.id.dhikr_switch_goal_visibility_gspace);

        switch_goal_visibility.setChecked(settingsInfo.isDhikrGoalVisibility());
        switch_goal_visibility_green.setChecked(settingsInfo.isDhikrGoalVisibility());
        switch_goal_visibility_gspace.setChecked(settingsInfo.isDhikrGoalVisibility());
        // Besides saving the flag, the goal listener shows or hides the goal text straight away.
        SwitchCompat.OnCheckedChangeListener goalVisibilityCheckListener = new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settingsInfo.setDhikrGoalVisibility(b);
                changeVisibilityOfGoalNumber(b);
            }
        };
        switch_goal_visibility.setOnCheckedChangeListener(goalVisibilityCheckListener);
        switch_goal_visibility_green.setOnCheckedChangeListener(goalVisibilityCheckListener);
        switch_goal_visibility_gspace.setOnCheckedChangeListener(goalVisibilityCheckListener);

        //checks selected language is arabian or persian
        isLanguageArabian = false;
        isLanguagePersian = false;
        // Index 6 selects Arabic digits and index 24 Persian digits in printDhikrCount,
        // printGoalText and showDhikrExample.
        if (settingsInfo.getSelectedLanguageIndex() == 6)
            isLanguageArabian = true;
        else if (settingsInfo.getSelectedLanguageIndex() == 24)
            isLanguagePersian = true;
        // Printed again now that the digit flags are set, so Arabic and Persian users see the goal
        // in their own digits.
        printGoalText(settingsInfo.getDhikrGoalNumber());

        Resources res = getResources();
        // Each of these arrays is indexed by the selected language index, so each needs an entry
        // at every index in use.
        screenBrightnessTextList = res.getStringArray(R.array.screen_brightness_text);
        arabicTextList = res.getStringArray(R.array.dhikr_arabic_text);
        pronunciationTextList = res.getStringArray(R.array.dhikr_pronunciation_text);
        meaningTextList = res.getStringArray(R.array.dhikr_meaning_text);

        //prepares layout
        txt_brightness.setTypeface(copperplateFont);
        txt_brightness.setText(screenBrightnessTextList[settingsInfo.getSelectedLanguageIndex()]);

        //sets swiping listener for rosary layout
        lyt_swiping.setOnTouchListener(new LayoutTouchListener(new LayoutTouchListener.ISwipeListener() {
            // Both horizontal swipes call the same toggle, which decides the direction from the
            // rosary's current x position rather than from the swipe.
            @Override
            public void onRightToLeftSwipe() {
                //swap rosary and count button from right to left
                changeRosaryAndCountButtonPlaces();
            }

            @Override
            public void onLeftToRightSwipe() {
                //swap rosary and count button from left to right
                changeRosaryAndCountButtonPlaces();
            }

            // An upward swipe counts exactly like a tap on the counter button.
            @Override
            public void onBottomToTopSwipe() {
                processDhikr();
            }

            @Override
            public void onTopToBottomSwipe() {
                //do nothing
            }
        }));

        //prepares header texts for example dhikr area
        txt_example_arabic.setText(arabicTextList[settingsInfo.getSelectedLanguageIndex()]);
        txt_example_pronunciation.setText(pronunciationTextList[settingsInfo.getSelectedLanguageIndex()]);
        txt_example_meaning.setText(meaningTextList[settingsInfo.getSelectedLanguageIndex()]);
        // Starts on the first header tab. The call below marks that tab and renders the current
        // entry.
        currentExampleHeader = 0;
        enableExampleHeaderSelection(currentExampleHeader);
        // One listener serves the three header texts, telling them apart by view id.
        View.OnClickListener headerListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dhikr_txt_example_arabic)
                    enableExampleHeaderSelection(0);
                else if (view.getId() == R.id.dhikr_txt_example_pronunciation)
                    enableExampleHeaderSelection(1);
                else if (view.getId() == R.id.dhikr_txt_example_meaning)
                    enableExampleHeaderSelection(2);
            }
        };
        txt_example_arabic.setOnClickListener(headerListener);
        txt_example_pronunciation.setOnClickListener(headerListener);
        txt_example_meaning.setOnClickListener(headerListener);

        // One listener serves both arrows. Each arrow wraps around, so moving next from the last
        // entry goes to the first.
        View.OnClickListener exampleChangeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dhikr_btn_example_next)
                    showNextDhikrExample();
                else if (view.getId() == R.id.dhikr_btn_example_pre)
                    showPreviousDhikrExample();
            }
        };
        btn_example_next.setOnClickListener(exampleChangeListener);
        btn_example_pre.setOnClickListener(exampleChangeListener);
        showDhikrExample();

        // The ad container is filled now, while the size-dependent setup runs later on the UI
        // thread through startInitializerThread.
        createAdView();
        startInitializerThread();  //operations need time are started here
        // Theme selection also decides which set of settings switches becomes visible, so it runs
        // after all three sets have been found.
        changeTheme();
        printDhikrCount();
        // Decides whether the meaning tab is shown; it needs isEsmaulHusnaShown, which was set
        // earlier in init.
        checkDhikrExampleArea();

        changeVisibilityOfGoalNumber(settingsInfo.isDhikrGoalVisibility());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set true in onResume and false in onPause.
        isPageActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPageActive = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the active signal that onStop cleared.
        MainActivityReceiver.getInstance().onChangedDhikrStatus(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The count is persisted only here, so each increment, decrement and reset since the page
        // became visible is saved at once when it stops.
        settingsInfo.setDhikrCount(dhikrCount);
        MainActivityReceiver.getInstance().onChangedDhikrStatus(false);
    }

    @Override
    protected void onDestroy() {
        // Both players are released and nulled so that no later call can start a released player;
        // processDhikr already skips null players.
        if (mediaPlayerForAll != null) {
            mediaPlayerForAll.release();
            mediaPlayerForAll = null;
        }
        if (mediaPlayerForRound != null) {
            mediaPlayerForRound.release();
            mediaPlayerForRound = null;
        }
        destroyBannerAd();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //checks lyt_settings is opened. if it is then closes it
        if (lyt_settings.getVisibility() == View.VISIBLE) {
            // The first back press only closes an open settings panel; a second one leaves the
            // page.
            lyt_settings.setVisibility(View.INVISIBLE);
            return;
        }

        super.onBackPressed();
        // The closing transition is applied after the activity starts finishing, reversing the
        // opening animation from init.
        activityAnimator.PullLeftPushRight(this);
    }

    @Override
    public void onRemoveAdsActivated() {
        // Called when the remove-ads purchase becomes active while this page is open.
        hideAds();
    }

    private void changeTheme() {
        // Background images 2 and 4 use the green theme and 1 uses the gray theme. Image 3 and any
        // other value use blue, because default falls through into case 3.
        commonFunctions.changeBackgroundImage(lyt_main_container);

        switch (settingsInfo.getSelectedBackgroundImage()) {
            case 2:
            case 4:
                activeButtonBackgroundId = R.drawable.rounded_green_background;
                lyt_settings_inner_background.setBackgroundResource(R.drawable.rounded_green_background);
                switch_volume_green.setVisibility(View.VISIBLE);
                switch_touch_green.setVisibility(View.VISIBLE);
                switch_goal_visibility_green.setVisibility(View.VISIBLE);
                break;

            case 1:
                activeButtonBackgroundId = R.drawable.rounded_gray_background;
                lyt_settings_inner_background.setBackgroundResource(R.drawable.rounded_gray_background);
                switch_volume_gspace.setVisibility(View.VISIBLE);
                switch_touch_gspace.setVisibility(View.VISIBLE);
                switch_goal_visibility_gspace.setVisibility(View.VISIBLE);
                break;

            default:
            case 3:
                activeButtonBackgroundId = R.drawable.rounded_light_blue_background;
                // The blue theme is the one case where the settings panel background differs from
                // the button background: the panel gets the blue drawable while the buttons get
                // the light blue one.
                lyt_settings_inner_background.setBackgroundResource(R.drawable.rounded_blue_background);
                switch_volume.setVisibility(View.VISIBLE);
                switch_touch.setVisibility(View.VISIBLE);
                switch_goal_visibility.setVisibility(View.VISIBLE);
                break;
        }

        // The three round buttons always share the drawable chosen above.
        btn_decrease_background.setBackgroundResource(activeButtonBackgroundId);
        btn_reset_background.setBackgroundResource(activeButtonBackgroundId);
        btn_settings_background.setBackgroundResource(activeButtonBackgroundId);
    }

    private void printDhikrCount() {
        // For example, a count of 12 is shown through getArabianNumberText under index 6, through
        // getPersianNumberText under index 24, and as "12" otherwise.
        if (isLanguageArabian)//selected language is arabian
            txt_count.setText(getArabianNumberText(dhikrCount));
        else if (isLanguagePersian)//selected language is persian
            txt_count.setText(getPersianNumberText(dhikrCount));
        else
            txt_count.setText(dhikrCount + "");
    }

    private void startInitializerThread() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The 50 ms sleep runs off the UI thread, and the work is then posted back to
                    // it. The sizes read there need the first layout: if it has not happened yet,
                    // the work waits for it.
                    sleep(50);
                    DhikrActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A width of 0 means the first layout pass has not happened. The same
                            // Runnable is then re-run from a one-shot layout listener, which
                            // removes itself first so the setup happens only once.
                            if (lyt_count_button.getWidth() == 0) {
                                final Runnable initializer = this;
                                lyt_count_button.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        lyt_count_button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        initializer.run();
                                    }
                                });
                                return;
                            }
                            // The order matters: prepareTalkBack labels btn_counter, which is only
                            // created in initializeCounterButton, and checkRosarySavedPosition can
                            // only place the rosary once it has a width.
                            initializeSeekBar();
                            initializeCounterButton();
                            initializeRosaryBeads();
                            checkRosarySavedPosition();
                            prepareTalkBack();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    private void processDhikr() {
        // Beads move only after initializeRosaryBeads has built beadList and while no bead
        // animation is running; the count still rises in either case.
        if (willProcessAnimation && beadList != null)
            animateBeads();

        //dhikr count calculations
        dhikrCount++;

        //checks dhikr count.  (its divisible by the selected number(33/99..)
        if (dhikrCount % dhikrRoundNumber == 0) {
            // On a round multiple the ring plays if sound is on, and vibration always fires. With
            // round 33 and goal 99, count 33 vibrates 210 ms and count 99 vibrates 500 ms.
            if (mediaPlayerForRound != null && settingsInfo.isSoundOn())
                mediaPlayerForRound.start();
            // A goal that is not a round multiple, for example 50 with round 33, gets the 500 ms
            // vibration with no sound.
            vibrator.vibrate(dhikrCount == settingsInfo.getDhikrGoalNumber() ? 500 : 210);
        } else if (dhikrCount == settingsInfo.getDhikrGoalNumber()) {
            vibrator.vibrate(500);
        } else {
            // Ordinary counts play the click if sound is on and pulse 20 ms only when touch
            // feedback is enabled.
            if (mediaPlayerForAll != null && settingsInfo.isSoundOn())
                mediaPlayerForAll.start();

            if (settingsInfo.getVibrateOnDhikr())
                vibrator.vibrate(20);
        }

        // The event labels are fixed strings tied to one, two and three rounds, whatever the round
        // length. With round 33, count 66 logs "33" and "66", and count 99 logs "33" and "99",
        // because 99 % 66 is 33.
        if (dhikrCount % dhikrRoundNumber == 0)
            createDhikrCountFirebaseEvent("33");
        if (dhikrCount % (dhikrRoundNumber * 2) == 0)
            createDhikrCountFirebaseEvent("66");
        if (dhikrCount % (dhikrRoundNumber * 3) == 0)
            createDhikrCountFirebaseEvent("99");

        printDhikrCount();
    }

    private void initializeRosaryBeads() {
        //finds rosary width and height
        float rosaryHeight = lyt_rosary.getHeight();
        // Bead size is derived from the rosary height. For a height of 650 and width of 300: r =
        // 100, beadSize = 100, beadRadius = 50, and startX = 150 - 50 = 100.
        float rosaryWidth = lyt_rosary.getWidth();
        float r = rosaryHeight / 6.5f;
        int beadSize = Math.round(r);
        int beadRadius = beadSize / 2;
        float x = rosaryWidth / 2;
        int startX = (int) x - beadRadius;
        // With beadSize 100, startY is 250, so the seven slots sit at y = -100, 0, 250, 350, 450,
        // 550 and 650. Slot 0 is hidden above the top, with a 250 px gap after slot 1.
        int startY = (int) Math.round(beadSize * 2.5);

        beadList = new ArrayList<>();
        beadPositionList = new Coordinate[7];

        beadPositionList[0] = new Coordinate(startX, beadSize * -1);
        beadPositionList[1] = new Coordinate(startX, 0);
        beadPositionList[2] = new Coordinate(startX, startY);
        beadPositionList[3] = new Coordinate(startX, startY + beadSize);
        beadPositionList[4] = new Coordinate(startX, startY + beadSize * 2);
        beadPositionList[5] = new Coordinate(startX, startY + beadSize * 3);
        beadPositionList[6] = new Coordinate(startX, startY + beadSize * 4);

        //prepares rope
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(12, Math.round(rosaryHeight - r));
        // The rope is 12 px wide and rosaryHeight - r tall, which is 550 in the example above. It
        // is placed at half the width and half a bead down, so it runs behind the beads.
        ImageView rope = new ImageView(this);
        rope.setLayoutParams(lp);
        rope.setScaleType(ImageView.ScaleType.FIT_XY);
        rope.setImageResource(R.drawable.tesbih_rope);
        lyt_rosary.addView(rope);
        rope.setX((int) rosaryWidth / 2);
        rope.setY(beadRadius);

        //initializes beads and calls createBeadView function for their views
        ImageView b0 = createBeadView(beadSize);
        // Each bead is added to the container before its x and y are set. Bead n starts in slot n,
        // matching the index given to its Bead below.
        lyt_rosary.addView(b0);
        b0.setX(startX);
        b0.setY(beadPositionList[0].getYPosition());

        ImageView b1 = createBeadView(beadSize);
        lyt_rosary.addView(b1);
        b1.setX(startX);
        b1.setY(beadPositionList[1].getYPosition());

        ImageView b2 = createBeadView(beadSize);
        lyt_rosary.addView(b2);
        b2.setX(startX);
        b2.setY(beadPositionList[2].getYPosition());

        ImageView b3 = createBeadView(beadSize);
        lyt_rosary.addView(b3);
        b3.setX(startX);
        b3.setY(beadPositionList[3].getYPosition());

        ImageView b4 = createBeadView(beadSize);
        lyt_rosary.addView(b4);
        b4.setX(startX);
        b4.setY(beadPositionList[4].getYPosition());

        ImageView b5 = createBeadView(beadSize);
        lyt_rosary.addView(b5);
        b5.setX(startX);
        b5.setY(beadPositionList[5].getYPosition());

        ImageView b6 = createBeadView(beadSize);
        lyt_rosary.addView(b6);
        b6.setX(startX);
        b6.setY(beadPositionList[6].getYPosition());

        // Each Bead pairs its view with its starting slot; animateBeads changes these indexes as
        // the beads move.
        beadList.add(new Bead(b0, 0));
        beadList.add(new Bead(b1, 1));
        beadList.add(new Bead(b2, 2));
        beadList.add(new Bead(b3, 3));
        beadList.add(new Bead(b4, 4));
        beadList.add(new Bead(b5, 5));
        beadList.add(new Bead(b6, 6));
    }

    private void initializeCounterButton() {
        //finds appropriate width and height size of counting area
        int size;
        // The side of the square is the smaller of width and height. For a 360 x 480 area, size is
        // 360, then 300 after the 5/6 scaling, and the icon below becomes 200.
        int layoutWidth = lyt_count_button.getWidth();
        if (layoutWidth > lyt_count_button.getHeight())
            size = lyt_count_button.getHeight();
        else
            size = layoutWidth;

        //for making icon smaller from background
        size *= 5;
        // Multiplying before dividing keeps the integer rounding to a single step.
        size /= 6;

        //creates a layout class object and assigns it to counting button.
        // layout is used for making white background
        LinearLayout.LayoutParams btnBGLayoutParams = new LinearLayout.LayoutParams(size, size);
        // This circular background view is the actual counter: its click listener runs
        // processDhikr.
        final LinearLayout btn = new LinearLayout(this);
        btn.setLayoutParams(btnBGLayoutParams);
        btn.setGravity(Gravity.CENTER);
        btn.setBackgroundResource(R.drawable.circular_dhikr_button);
        btn.setOnClickListener(counterButtonListener);
        btn.setOrientation(LinearLayout.VERTICAL);
        lyt_count_button.addView(btn);

        //smaller
        size *= 2;
        // The icon is sized to two thirds of the background.
        size /= 3;

        //creates imagebutton and addes in layout
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(size, size);
        ImageButton countButton = new ImageButton(this);
        countButton.setLayoutParams(btnLayoutParams);
        countButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        countButton.setBackgroundResource(android.R.color.transparent);
        countButton.setImageResource(R.drawable.besmele_200);
        countButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the icon is forwarded to the background view, so the count goes through
                // one path. The background is shown pressed for about 100 ms, then cleared on the
                // UI thread from a short-lived thread.
                btn.setPressed(true);
                btn.performClick();
                Thread thread2 = new Thread() {
                    @Override
                    public void run() {

                        try {
                            sleep(100);
                            DhikrActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    btn.setPressed(false);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                thread2.start();
            }
        });
        btn.addView(countButton);
        btn_counter = countButton;
    }

    private void animateBeads() {
        // Each call moves every bead one slot up. The bead in slot 0 jumps straight to slot 6 at
        // the bottom, while the others slide one slot up over 250 ms.
        for (int i = 0; i < beadList.size(); i++) {
            Bead b = beadList.get(i);
            if (b.getIndex() == 0) {
                ImageView imageView = b.getImageView();
                Coordinate coord = beadPositionList[beadPositionList.length - 1];
                imageView.setX(coord.getXPosition());
                imageView.setY(coord.getYPosition());
                b.setIndex(6);
            } else {
                // The target is the slot just above the current one, and the index is lowered to
                // match, so after seven calls each bead is back in its starting slot.
                Coordinate coord = beadPositionList[b.getIndex() - 1];
                b.getImageView().animate()
                        .translationX(coord.getXPosition())
                        .translationY(coord.getYPosition())
                        .setDuration(250)
                        .setListener(beadAnimationListener)
                        .start();
                b.decrementIndex();
                b.getImageView().clearAnimation();
            }
        }
    }

    private ImageView createBeadView(int size) {
        // Every bead is a square ImageView of the given size, scaled to fit inside it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.tesbih_bead);

        return imageView;
    }

    private void initializeSeekBar() {
        //customization for seekbar
        int height = seekBar_brightness.getHeight();
        // Fixes the current height as the minimum height so the bar keeps that height when styled.
        seekBar_brightness.setMinimumHeight(height);

        //selection bar
        seekBar_brightness.getProgressDrawable().setColorFilter(
                new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY));
        seekBar_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The slider moves two alphas in opposite directions. At progress 30 the
                // brightness overlay alpha is 0.7 and the brightness label alpha is 0.3, so
                // sliding up fades the overlay.
                int ii = 100 - i;
                lyt_brightness.setAlpha(ii / 100f);
                txt_brightness.setAlpha(i / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void createAdView() {

        // Only one provider is used per visit, so at most one of bannerAdView and
        // appLovinBannerAdView is set.
        if (permissionsInfo.isEnableAppLovin())
            createAppLovinAdView();
        else
            createGoogleAdView();
    }

    private void createGoogleAdView() {
        //creates banner callback class object and prepares banner content
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // The remove-ads button is offered only when ads are neither purchased nor earned,
                // and changeVisibilityOfRemoveAdsButton adds its own timing check.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        bannerAdView = createBannerAdView(this, findViewById(R.id.dhikr_lyt_advertisement), bannerAdListener);
    }

    private void createAppLovinAdView() {
        //creates banner callback class object and prepares banner content
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // Same remove-ads button rule as the Google banner.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        appLovinBannerAdView = createAppLovinBannerAdView(this, findViewById(R.id.dhikr_lyt_advertisement), bannerAdListener);
    }

    private void checkRosarySavedPosition() {
        // When the saved preference says the rosary is not on the left, one toggle runs after
        // layout; that toggle writes the preference again.
        if (!settingsInfo.isRosaryOnLeft())
            changeRosaryAndCountButtonPlaces();
    }

    /**
     * Toggles the two panels over 300 ms, keeping both at the rosary's current y. When the rosary
     * is at x 0, the count button moves to x 0 and the rosary moves right by the button's width;
     * otherwise the two move the other way. The new side is saved and the hand hint image is
     * swapped.
     */
    private void changeRosaryAndCountButtonPlaces() {
        //checks rosary layout component current positions and changing it.
        if (lyt_rosary.getX() == 0) {
            //swaping left
            lyt_count_button.animate().x(0).y(lyt_rosary.getY()).setDuration(300);
            lyt_rosary.animate().x(lyt_count_button.getWidth()).y(lyt_rosary.getY()).setDuration(300);
            settingsInfo.setRosaryOnLeft(false);
            img_hand.setImageResource(R.drawable.doublehand_left);
        } else {
            //swaping right
            lyt_count_button.animate().x(lyt_rosary.getWidth()).y(lyt_rosary.getY()).setDuration(300);
            lyt_rosary.animate().x(0).y(lyt_rosary.getY()).setDuration(300);
            settingsInfo.setRosaryOnLeft(true);
            img_hand.setImageResource(R.drawable.doublehand_right);
        }
    }

    /**
     * Hides the goal's parent row rather than the text itself. INVISIBLE keeps its space so the
     * layout does not shift, and the parent must be a LinearLayout for the cast.
     */
    private void changeVisibilityOfGoalNumber(boolean goalVisibility) {
        if (goalVisibility)
            ((LinearLayout) txt_goal.getParent()).setVisibility(View.VISIBLE);
        else
            ((LinearLayout) txt_goal.getParent()).setVisibility(View.INVISIBLE);
    }

    /**
     * The goal is prefixed with "/ ", so with goal 99 it appears as "/ 99" next to the count,
     * using the same digit choice as printDhikrCount.
     */
    private void printGoalText(int goalNumber) {
        if (isLanguageArabian)//selected language is arabian
            txt_goal.setText("/ " + getArabianNumberText(goalNumber));
        else if (isLanguagePersian)//selected language is persian
            txt_goal.setText("/ " + getPersianNumberText(goalNumber));
        else
            txt_goal.setText("/ " + goalNumber);
    }

    /**
     * Removes the banners, hides the remove-ads button and logs the purchase event.
     */
    private void hideAds() {
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    /**
     * Each banner is destroyed and then hidden. Any exception is swallowed so that onDestroy still
     * reaches super.onDestroy.
     */
    private void destroyBannerAd() {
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

    /**
     * Showing the button also needs commonFunctions.checkRemoveAdsVisibilityStatus to agree;
     * hiding it is unconditional.
     */
    private void changeVisibilityOfRemoveAdsButton(boolean visibility) {
        if (visibility) {
            //checks visibility remove ads time
            if (commonFunctions.checkRemoveAdsVisibilityStatus())
                btn_remove_ads.setVisibility(View.VISIBLE);
        } else
            btn_remove_ads.setVisibility(View.INVISIBLE);
    }

    /**
     * Each logging helper does nothing while mFirebaseAnalytics is null.
     */
    private void createRemoveAdsPurchasedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_dhikr", bundle);
        }
    }


    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_dhikr", bundle);
        }
    }

    /**
     * The event name is "dhikr_count_" plus the given label, for example "dhikr_count_66".
     */
    private void createDhikrCountFirebaseEvent(String keyIndex) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "dhikr_count");
            mFirebaseAnalytics.logEvent("dhikr_count_" + keyIndex, bundle);
        }
    }

    private void createDhikrOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "dhikr_opened");
            mFirebaseAnalytics.logEvent("dhikr_opened", bundle);
        }
    }

    private void createEsmaDhikrOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "esma_dhikr_opened");
            mFirebaseAnalytics.logEvent("esma_dhikr_opened", bundle);
        }
    }

    /**
     * Sets accessibility descriptions for screen readers. Language 0 gets English text, 1 gets
     * Turkish text, and any other index gets empty strings.
     */
    private void prepareTalkBack() {
        String removeAds, decreaseBtn, resetBtn, brightnessSeekbar, countButton, examplePre, exampleNext, back, controlPage;

        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0:
                removeAds = "Remove Ads";
                decreaseBtn = "Decrease Dhikr Count";
                resetBtn = "Reset Dhikr Count";
                brightnessSeekbar = "Screen Brightness";
                countButton = "Increase Dhikr Count";
                exampleNext = "Show next dhikr example";
                examplePre = "Show previous dhikr example";
                back = "Back";
                controlPage = "Settings";
                break;
            case 1:
                removeAds = "Reklamları Kaldır";
                decreaseBtn = "Zikir Sayısını Azalt";
                resetBtn = "Zikir Sayısını Sıfırla";
                brightnessSeekbar = "Ekran Parlaklığı";
                countButton = "Zikir Sayısını Arttır";
                exampleNext = "Sonraki Zikiri Göster";
                examplePre = "Önceki Zikiri Göster";
                back = "Geri";
                controlPage = "Ayarlar";
                break;
            default:
                removeAds = "";
                decreaseBtn = "";
                resetBtn = "";
                brightnessSeekbar = "";
                countButton = "";
                exampleNext = "";
                examplePre = "";
                back = "";
                controlPage = "";
                break;
        }

        btn_remove_ads.setContentDescription(removeAds);
        btn_decrease.setContentDescription(decreaseBtn);
        btn_reset.setContentDescription(resetBtn);
        seekBar_brightness.setContentDescription(brightnessSeekbar);
        // The counter's container and its icon share one description, since both count a dhikr.
        lyt_count_button.setContentDescription(countButton);
        btn_counter.setContentDescription(countButton);
        btn_example_next.setContentDescription(exampleNext);
        btn_example_pre.setContentDescription(examplePre);
        btn_back.setContentDescription(back);
        btn_settings.setContentDescription(controlPage);
    }

    private void checkDhikrExampleArea() {
        int languageIndex = settingsInfo.getSelectedLanguageIndex();

        // Because && binds tighter than ||, the meaning tab shows when the language is not one of
        // 0, 2, 4, 5, 6, 13 or 17, when the page shows example dhikrs, or when
        // NamesReader.hasDescription is true. For language 0 on the names page it therefore
        // depends on hasDescription.
        boolean isMeaning2Valid = languageIndex != 0
                && languageIndex != 2
                && languageIndex != 4
                && languageIndex != 5
                && languageIndex != 6
                && languageIndex != 13
                && languageIndex != 17
                || !isEsmaulHusnaShown
                || NamesReader.hasDescription(this);

        // Language 6 hides the whole header row, while INVISIBLE keeps its space.
        if (languageIndex == 6)
            lyt_example_header.setVisibility(View.INVISIBLE);
        else
            lyt_example_header.setVisibility(View.VISIBLE);

        // Weight sums of 3 and 2 let the visible tabs share the header width evenly.
        if (isMeaning2Valid) {
            lyt_example_header.setWeightSum(3);
            lyt_example_meaning.setVisibility(View.VISIBLE);
        } else {
            lyt_example_header.setWeightSum(2);
            lyt_example_meaning.setVisibility(View.GONE);
        }
    }

    /**
     * Index 2 marks meaning and 1 marks pronunciation; anything else marks the Arabic tab. The raw
     * index is still stored and the entry is redrawn with it.
     */
    private void enableExampleHeaderSelection(int headerIndex) {
        lyt_ex_arabic_sign.setVisibility(View.INVISIBLE);
        lyt_ex_pronunciation_sign.setVisibility(View.INVISIBLE);
        lyt_ex_meaning_sign.setVisibility(View.INVISIBLE);

        if (headerIndex == 2)
            lyt_ex_meaning_sign.setVisibility(View.VISIBLE);
        else if (headerIndex == 1)
            lyt_ex_pronunciation_sign.setVisibility(View.VISIBLE);
        else
            lyt_ex_arabic_sign.setVisibility(View.VISIBLE);

        currentExampleHeader = headerIndex;

        showDhikrExample();
    }

    private void showNextDhikrExample() {
        if (exampleDhikrList != null) {
            // Wraps around: with 99 entries, moving next from index 98 gives 0.
            if (exampleDhikrList.size() - 1 <= currentIndex)
                currentIndex = 0;
            else
                currentIndex++;
            showDhikrExample();
        }
    }

    private void showPreviousDhikrExample() {
        if (exampleDhikrList != null) {
            // Wraps around the other way: moving back from 0 with 99 entries gives 98.
            if (currentIndex == 0)
                currentIndex = exampleDhikrList.size() - 1;
            else
                currentIndex--;
            showDhikrExample();
        }
    }

    private void checkDhikrNextPreVisibility() {
        if (currentIndex == exampleDhikrList.size() - 1)
            btn_example_next.setVisibility(View.INVISIBLE);
        else
            btn_example_next.setVisibility(View.VISIBLE);

        if (currentIndex == 0)
            btn_example_pre.setVisibility(View.INVISIBLE);
        else
            btn_example_pre.setVisibility(View.VISIBLE);
    }

    private void showDhikrExample() {
        if (exampleDhikrList == null) {
            txt_example_dhikr.setText("");
            return;
        }

        // currentIndex must be within the list here; init and the wrap-around handlers keep it so
        // for a non-empty list.
        BaseDhikrObject object = exampleDhikrList.get(currentIndex);

        // The number is shown one higher than the index, for example index 4 appears as 5, with
        // Arabic or Persian digits when those languages are selected.
        if (isLanguageArabian)//selected language is arabian
            txt_example_index.setText(getArabianNumberText(currentIndex + 1));
        else if (isLanguagePersian)//selected language is persian
            txt_example_index.setText(getPersianNumberText(currentIndex + 1));
        else
            txt_example_index.setText((currentIndex + 1) + "");

        String str;
        // Names map header 0 to the Arabic name, 1 to the trimmed content and 2 to the trimmed
        // description; a null content or description shows as empty text.
        if (object instanceof Name) {
            Name ex = (Name) object;
            if (ex == null) {
                txt_example_dhikr.setText("");
                return;
            }
            if (currentExampleHeader == 0)
                txt_example_dhikr.setText(ex.getArabicName());
            else if (currentExampleHeader == 1) {

                if (ex.getContent() != null)
                    str = ex.getContent().trim();
                else
                    str = "";
                txt_example_dhikr.setText(str);

            } else if (currentExampleHeader == 2) {
                if (ex.getDescription() != null)
                    str = ex.getDescription().trim();
                else
                    str = "";
                txt_example_dhikr.setText(str);
            }
        } else if (object instanceof DhikrExample) {
            // Example dhikrs map header 0 to Arabic, 1 to pronunciation and 2 to meaning, without
            // trimming.
            DhikrExample ex = (DhikrExample) object;

            if (ex != null) {
                if (currentExampleHeader == 0){
                    txt_example_dhikr.setText(ex.getArabic());
                    }
                else if (currentExampleHeader == 1)
                    txt_example_dhikr.setText(ex.getPronunciation());
                else if (currentExampleHeader == 2)
                    txt_example_dhikr.setText(ex.getMeaning());
            } else
                txt_example_dhikr.setText("");
        }
    }

    private void getEsmaulHusnaDhikrs() {
        // The names list is viewed through List<?> so it can be held as BaseDhikrObject; each
        // element is cast back to Name below.
        exampleDhikrList = (List<BaseDhikrObject>) (List<?>) NamesReader.getNamesList(this);
        if (exampleDhikrList != null) {
            int languageIndex = settingsInfo.getSelectedLanguageIndex();
            // Arabic names are only replaced for language indexes 1, 0, 13 and 17, and only when
            // the Arabic list loads. An IOException leaves the names as read.
            if (languageIndex == 1 || languageIndex == 0 || languageIndex == 13 || languageIndex == 17) {
                List<String> names = null;
                try {
                    names = NamesReader.getArabicNameList(this);
                } catch (IOException ignored) {
                }
                if (names != null) {
                    for (int i = 0; i < exampleDhikrList.size(); i++) {
                        Name name = (Name) exampleDhikrList.get(i);
                        // Each name is replaced only when the Arabic list has an entry at the same
                        // position, so a shorter Arabic list leaves the later names unchanged.
                        if (name != null && names.size() > i) {
                            if (languageIndex == 1)
                                name.setArabicName(names.get(i));
                            else if (languageIndex == 0 || languageIndex == 13 || languageIndex == 17) {
                                // For indexes 0, 13 and 17, name 0 takes names[1], name 65 takes
                                // names[66], name 66 takes names[0], and name 67 onward take
                                // names[i].
                                if (i < 66) {
                                    //objects are shifted
                                    name.setArabicName(names.get(i + 1));
                                } else if (i == 66) {
                                    //index 66 takes the first arabic name
                                    name.setArabicName(names.get(0));
                                } else
                                    name.setArabicName(names.get(i));
                            }
                        }
                    }
                }
            }
        }
    }

    //region listeners
    View.OnClickListener counterButtonListener = new View.OnClickListener() {
        // The same path is used by the upward swipe, so taps and swipes count the same way.
        @Override
        public void onClick(View view) {
            processDhikr();
        }
    };

    /**
     * One listener is shared by all moving beads. The first bead to end or cancel sets the flag
     * back, which allows the next tap to animate.
     */
    Animator.AnimatorListener beadAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            willProcessAnimation = false;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            willProcessAnimation = true;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            willProcessAnimation = true;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    //endregion

    private void updateExampleFontTypeText() {
        // Type 0 shows the dhikr in the Courgette font and the toggle label in Alvenir; type 1
        // swaps them, so the label always previews the font a tap would switch to.
        if (settingsInfo.getDhikrExampleSelectedFontType() == 0) {
            txt_example_dhikr.setTypeface(courgetteFont);
            txt_example_font_type.setTypeface(alvenirFont);
        } else {
            txt_example_dhikr.setTypeface(alvenirFont);
            txt_example_font_type.setTypeface(courgetteFont);
        }
    }

}

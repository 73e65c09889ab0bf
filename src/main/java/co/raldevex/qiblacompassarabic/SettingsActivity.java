/*
 * Drives the settings screen, which runs in one of two modes chosen by the TAG_FULL_MAP extra. The
 * normal mode has a language list, notification switches, a theme toggle, a Hijri method picker,
 * share links and a support-key field. The full-map mode shows a Google map with the user, a Kaaba
 * marker and a geodesic line between them. onCreate binds the views, seeds switches and labels
 * from the inherited settingsInfo and attaches listeners; onStart then waits for layout before it
 * centres the language list and enables its scroll handling. Each user action writes to
 * settingsInfo first and then refreshes the views it affects, so changeLabels and changeTheme
 * rerun whenever the language index or background index changes. Map state (googleMap,
 * userLocation, mapBearing, kaabaPosition) is shared by the location callback, the camera listener
 * and the zoom buttons.
 */
package co.raldevex.qiblacompassarabic;

import android.Manifest;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import co.raldevex.qiblacompassarabic.adapter.SettingsLanguageListAdapter;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.AppWidgetAlarm;
import co.raldevex.qiblacompassarabic.tool.FirebaseUserPropertyKeys;
import co.raldevex.qiblacompassarabic.tool.HijriDateHelper;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;
import co.raldevex.qiblacompassarabic.view.CircleView;
import co.raldevex.qiblacompassarabic.widgets.PrayerTimeWidget;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Extends BaseActivity, which supplies the fields used here: settingsInfo, permissionsInfo,
 * commonFunctions, mFirebaseAnalytics, the two fonts, languageTagList and
 * userProperty_appLanguage. It also supplies helpers such as changeBackgroundImage, hideKeyboard,
 * openStorePage, applyColorFilter and the banner factory methods, none of which are declared in
 * this class.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Read once in onCreate, defaulting to false. When true, the screen switches to the map layout
     * and skips the version, theme and share setup.
     */
    public static final String TAG_FULL_MAP="FullMapSelection";  //Extra key to open the map in full mode
    public static final String TAG_KAABA_DEGREE="KaabaDegreeValue"; //Extra key for kaaba degree

    private ImageButton btn_back, btn_remove_ads, btn_zoom_type,btn_map_type, btn_change_background;

    private EditText etxt_support_key;

    /**
     * Each setting has three switches, one for each theme family (blue, green, gspace).
     * changeTheme leaves exactly one of each group visible, and the listeners keep all three
     * checked the same.
     */
    private SwitchCompat switch_notification_widget, switch_hadiths_notif, switch_esma_notif,switch_prayertimes_notif,switch_fıkıh_notif;
    private SwitchCompat switch_notification_widget_green, switch_hadiths_notif_green,switch_esma_notif_green,switch_prayertimes_notif_green,switch_fıkıh_notif_green;
    private SwitchCompat switch_notification_widget_gspace, switch_hadiths_notif_gspace,switch_esma_notif_gspace,switch_prayertimes_notif_gspace,switch_fıkıh_notif_gspace;

    private ImageView img_world, img_show_hijri_methods, img_hijri_moon, img_share_apple, img_share_google, img_share_huawei;

    private TextView txt_app_version, txt_esma_notif, txt_fıkıh_notif, txt_hadiths_notif,txt_prayertimes_notif, txt_map_info, txt_btn_remove_ads, txt_notif_widget,txt_update_app,
                    txt_hijri_calendar,txt_hijri_date,txt_device_id,txt_change_background,txt_settings_header,txt_app_share_header,txt_support_header,txt_share_apple,txt_share_google,txt_share_huawei;
    private LinearLayout lyt_main_container, lyt_map_inner, lyt_language_background, lyt_map_inner_space, lyt_lang_right_background, lyt_esma_notif_container,lyt_fıkıh_notif_container, lyt_remove_ads_background, lyt_language, lyt_map_container, lyt_support_key_back, lyt_back_button_background, lyt_hijri_method_container;
    private FrameLayout lyt_clean_support_key, lyt_map, lyt_map_google, lyt_map_huawei, lyt_hijri_method_selected_color_1,lyt_hijri_method_selected_color_2, lyt_hijri_date;
    private LinearLayout lyt_clean_support_key_background;
    /**
     * Positions 0 and 1 match the two Hijri methods whose names come from hijriDateHelper.
     */
    private FrameLayout[] lytHijriMethodSelectedAreaList=new FrameLayout[2];
    private TextView[] txtHijriMethodList=new TextView[2];
    /**
     * Null until drawKaabaMarker first runs. The line, zoom and bounds code skip the Kaaba while
     * it is null.
     */
    private MarkerOptions kaabaPosition; //To keep kaaba marker current position
    private LocationRequest googleLocationRequest;
    private FusedLocationProviderClient googleLocationClient;
    private LocationCallback googleLocationCallback;
    private GoogleMap googleMap;
    /**
     * Set to true only by the delayed setup in onStart. Until then, scroll callbacks never move
     * the highlight or change the language.
     */
    private boolean isLanguageListReady;

    /**
     * Updated only by the camera listener. It starts at 0, which matches a north-up map, and
     * drawHumanMarker subtracts it from the bearing to the Kaaba.
     */
    private float mapBearing; //Current Device Bearing for Drawing Line
    private LatLng userLatLng; //User position in google map (defined just to be able to draw line when rotated)
    private Location kaabaLocation, userLocation; //Locations to calculate Bearing
    private int kaabaPinResourceId; //To decide between blue or green kaaba map pin
    /**
     * isPrayerTimeSwitchDisabled is set in onCreate when no prayer location is saved and is never
     * cleared on this screen.
     */
    private boolean isHybridMode, isPrayerTimeSwitchDisabled, isHuaweiServicesAvailable;  //  For Huawei Service Check and PrayerTime Switch Habilitation
    private RecyclerView recyclerView_language_list;
    private SettingsLanguageListAdapter settingsLanguageListAdapter;
    private LinearLayoutManager layoutManagerForLangList;
    /**
     * skipLanguageListScroll swallows one onScrolled after a tapped item is scrolled into place.
     * isZoomedToMyLocationOnly decides what the zoom button does on its next tap.
     */
    private boolean skipLanguageListScroll, isZoomedToMyLocationOnly;
    private LinearSnapHelper snapHelper;
    /**
     * Swallows the first onScrolled after onStart positions the list. It is reset on the first
     * scroll callback that skipLanguageListScroll does not swallow.
     */
    private boolean firstScrollWillBeSkipped;
    /**
     * changeLabels indexes each array by the stored language index without a bounds check, so
     * every array needs an entry for every language.
     */
    private String[] changeBackgroundTextList, mapInfoTextList, hadithsNotifTextList, widgetNotifTextList,
                    esmaNotifTextList,prayerTimesNotifTextList, settingsHeaderTextList, appShareHeaderTextList, supportHeaderTextList, hijriCalendarTextList; //Language Array to get translations
    /**
     * changeTheme indexes this array directly by theme index, so only themes 0 to 4 are valid;
     * entries 0 and 3 share the blue background.
     */
    private int[] updateAppBtnBackgroundArr=new int[]{R.drawable.rounded_settings_btn_background_blue, R.drawable.rounded_settings_btn_background_gspace, R.drawable.rounded_settings_btn_background_dark_green, R.drawable.rounded_settings_btn_background_blue, R.drawable.rounded_settings_btn_background_green};
    private boolean isMapInFullMode;
    private ActivityAnimator activityAnimator;
    private AdView bannerAdView; //GoogleAdView
    private MaxAdView appLovinBannerAdView; //AppLovin AdView
    /**
     * Indexed by the stored language index in changeLabels and by the adapter's highlighted index
     * when the list moves, so it needs one entry per selectable position (30 here).
     */
    private int[] flagList = {R.drawable.circleflag_0, R.drawable.circleflag_1, R.drawable.circleflag_2,
                        R.drawable.circleflag_3, R.drawable.circleflag_4, R.drawable.circleflag_5,
                        R.drawable.circleflag_6, R.drawable.circleflag_7, R.drawable.circleflag_8,
                        R.drawable.circleflag_9, R.drawable.circleflag_10, R.drawable.circleflag_11,
                        R.drawable.circleflag_12, R.drawable.circleflag_13, R.drawable.circleflag_14,
                        R.drawable.circleflag_15, R.drawable.circleflag_16, R.drawable.circleflag_17,
                        R.drawable.circleflag_18, R.drawable.circleflag_19, R.drawable.circleflag_20,
                        R.drawable.circleflag_21, R.drawable.circleflag_22, R.drawable.circleflag_23,
                        R.drawable.circleflag_24, R.drawable.circleflag_25, R.drawable.circleflag_26,
                        R.drawable.circleflag_27, R.drawable.circleflag_28, R.drawable.circleflag_29};

    /**
     * Normal text colour of the support-key field for the current theme. changeTheme sets it, and
     * onTextChanged restores it whenever the text is not six characters long.
     */
    private int supportEditTextColor;
    /**
     * Must be at least eight hex characters long, because findSupportKey slices and parses it as
     * hex.
     */
    private String middlePartOfDeviceId; //To create support key according to device id
    private AlphaAnimation seekHijriDateAnimation, hideHijriDateAnimation, seekLangListAnimation, hideLangListAnimation;
    private boolean hijriMethodListIsShown; // To hide and show on click event
    /**
     * Zero until it is measured 200 ms after initializeHijriMethodList runs. hideHijriMethodList
     * slides the list left by this amount.
     */
    private float hijriMethodAreaWidth; // To hide out of sight while animating
    private HijriDateHelper hijriDateHelper;
    /**
     * 16777215 is 0xFFFFFF, the largest six-digit hex number, which bounds the reduced hash before
     * it is printed as the key.
     */
    private final long HASH_FACTOR=16777215L; //Modulus used for the support key

    /**
     * Builds the whole screen in a fixed order. It binds views and listeners, sets up the map when
     * in full-map mode, prepares the Hijri list and the ads, loads the label arrays, then applies
     * theme and labels. The label arrays must be loaded before changeLabels, and hijriDateHelper
     * must exist before initializeHijriMethodList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Plays the entry transition; onBackPressed plays the opposite pair.
        activityAnimator=new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);

        isMapInFullMode=false;
        // A missing extras bundle leaves the screen in normal settings mode.
        Bundle extraBundle=getIntent().getExtras();
        if(extraBundle!=null)
            isMapInFullMode=extraBundle.getBoolean(TAG_FULL_MAP,false);

        btn_change_background=findViewById(R.id.set_btn_change_background);
        lyt_main_container=findViewById(R.id.set_lyt_main_container);
        lyt_map=findViewById(R.id.set_lyt_map);
        lyt_map_inner=findViewById(R.id.set_lyt_map_inner);
        lyt_map_inner_space=findViewById(R.id.set_lyt_map_inner_space);
        lyt_language= findViewById(R.id.set_lyt_language);
        lyt_language_background=findViewById(R.id.set_lyt_language_background);
        lyt_map_container=findViewById(R.id.set_lyt_map_container);
        lyt_map_google=findViewById(R.id.set_lyt_map_google);
        lyt_map_huawei=findViewById(R.id.set_lyt_map_huawei);

        lyt_lang_right_background=findViewById(R.id.set_lyt_lang_right_background);
        lyt_esma_notif_container=findViewById(R.id.set_lyt_esma_notif_container);
        lyt_fıkıh_notif_container=findViewById(R.id.set_lyt_fıkıh_notif_container);

        //Buttons&Layout
        lyt_back_button_background=findViewById(R.id.set_lyt_back_button_background);
        lyt_remove_ads_background=findViewById(R.id.set_lyt_remove_ads_background);
        lyt_clean_support_key=findViewById(R.id.set_lyt_clean_support_key);
        lyt_clean_support_key_background=findViewById(R.id.set_lyt_clean_support_key_background);
        lyt_support_key_back=findViewById(R.id.set_lyt_support_key_back);

        lyt_hijri_date=findViewById(R.id.set_lyt_hijri_date);
        lyt_hijri_method_container=findViewById(R.id.set_lyt_hijri_method_container);
        lyt_hijri_method_selected_color_1=findViewById(R.id.set_lyt_hijri_method_selected_color_1);
        lyt_hijri_method_selected_color_2=findViewById(R.id.set_lyt_hijri_method_selected_color_2);
        lytHijriMethodSelectedAreaList[0]=findViewById(R.id.set_lyt_hijri_method_selected_area_1);
        lytHijriMethodSelectedAreaList[1]=findViewById(R.id.set_lyt_hijri_method_selected_area_2);
        txtHijriMethodList[0]=findViewById(R.id.set_txt_hijri_method_1);
        txtHijriMethodList[1]=findViewById(R.id.set_txt_hijri_method_2);

        img_world= findViewById(R.id.set_img_world);
        img_share_apple= findViewById(R.id.set_img_share_apple);
        img_share_google= findViewById(R.id.set_img_share_google);
        img_share_huawei= findViewById(R.id.set_img_share_huawei);
        img_hijri_moon=findViewById(R.id.set_img_hijri_moon);
        img_show_hijri_methods=findViewById(R.id.set_img_show_hijri_methods);

        btn_back = findViewById(R.id.set_btn_back);
        // Routes through onBackPressed so the exit animation also runs when the on-screen back
        // button is used.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_remove_ads = findViewById(R.id.set_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged before the inherited subscription page opens.
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(SettingsActivity.this);
            }
        });

        btn_zoom_type=findViewById(R.id.set_btn_zoom_type);
        btn_zoom_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button alternates. After zooming to the user alone, the next tap frames the
                // user and the Kaaba together; otherwise it zooms to the user. The event is logged
                // either way, even before the map is ready.
                if(isZoomedToMyLocationOnly)
                    zoomToMyLocationAndKaabe();
                else
                    zoomToMyLocation();

                //Firebase event
                createZoomInOutClickedFirebaseEvent();
            }
        });

        btn_map_type=findViewById(R.id.set_btn_map_type);
        btn_map_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // changeMapType does nothing until the map is ready, but the event below is still
                // logged.
                changeMapType();

                //Firebase event
                createMapTypeClickedFirebaseEvent();
            }
        });

        //TextViews
        txt_app_version= findViewById(R.id.set_txt_app_version);
        txt_update_app=findViewById(R.id.set_txt_update_app);
        txt_update_app.setTypeface(copperplateFont);
        txt_app_version.setTypeface(copperplateFont);
        txt_change_background=findViewById(R.id.set_txt_change_background);
        txt_change_background.setTypeface(copperplateFont);
        txt_esma_notif= findViewById(R.id.set_txt_esma_notif);
        txt_esma_notif.setTypeface(copperplateFont);
        txt_fıkıh_notif= findViewById(R.id.set_txt_fıkıh_notif);
        txt_fıkıh_notif.setTypeface(copperplateFont);
        // This label is fixed text and changeLabels does not touch it. The row itself is shown
        // only for language index 1.
        txt_fıkıh_notif.setText("Fıkıh Bildirimleri");
        txt_prayertimes_notif=findViewById(R.id.set_txt_prayertimes_notif);
        txt_prayertimes_notif.setTypeface(copperplateFont);
        txt_map_info= findViewById(R.id.set_txt_map_info);
        txt_map_info.setTypeface(copperplateFont);
        txt_hadiths_notif= findViewById(R.id.set_txt_hadiths_notif);
        txt_hadiths_notif.setTypeface(copperplateFont);
        txt_notif_widget= findViewById(R.id.set_txt_notif_widget);
        txt_notif_widget.setTypeface(copperplateFont);
        txt_hijri_calendar=findViewById(R.id.set_txt_hijri_calendar);
        txt_hijri_calendar.setTypeface(copperplateFont);
        txt_settings_header=findViewById(R.id.set_txt_settings_header);
        txt_app_share_header=findViewById(R.id.set_txt_app_share_header);
        txt_support_header=findViewById(R.id.set_txt_support_header);
        txt_btn_remove_ads=findViewById(R.id.set_txt_btn_remove_ads);
        txt_share_apple=findViewById(R.id.set_txt_share_apple);
        txt_share_google=findViewById(R.id.set_txt_share_google);
        txt_share_huawei=findViewById(R.id.set_txt_share_huawei);
        txt_share_apple.setTypeface(copperplateFont);
        txt_share_google.setTypeface(copperplateFont);
        txt_share_huawei.setTypeface(copperplateFont);
        txt_settings_header.setTypeface(skiaFont);
        txt_app_share_header.setTypeface(skiaFont);
        txt_support_header.setTypeface(skiaFont);
        txt_btn_remove_ads.setTypeface(copperplateFont);
        txt_device_id=findViewById(R.id.set_txt_device_id);
        txt_device_id.setTypeface(copperplateFont);
        txt_hijri_date=findViewById(R.id.set_txt_hijri_date);
        txt_hijri_date.setTypeface(skiaFont);

        // Reads etxt_support_key only when clicked, by which time the field is assigned below.
        // Clearing the text fires onTextChanged, which hides this clear button again.
        lyt_clean_support_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etxt_support_key.setText("");
            }
        });

        //EditText
        etxt_support_key=findViewById(R.id.set_etxt_support_key);
        etxt_support_key.setTypeface(copperplateFont);
        etxt_support_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button shows whenever there is text and hides when the field is empty.
                if(charSequence.length() > 0)
                    lyt_clean_support_key.setVisibility(View.VISIBLE);
                else if(charSequence.length() == 0)
                    lyt_clean_support_key.setVisibility(View.INVISIBLE);

                // Six characters is the length of the key produced by findSupportKey. The input is
                // upper-cased with the English locale so that lower-case hex typed by the user
                // still matches.
                if(charSequence.length() == 6){
                    hideKeyboard();
                    if(charSequence!=null)
                        checkSupportKey(charSequence.toString().toUpperCase(Locale.ENGLISH));
                }
                else{
                    lyt_support_key_back.setVisibility(View.INVISIBLE);
                    // Any length other than six hides the green success background and restores
                    // the theme colour, which undoes the display of an earlier match.
                    etxt_support_key.setTextColor(supportEditTextColor);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etxt_support_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key only hides the keyboard and consumes the action. The key itself is
                // checked from onTextChanged.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        //Hadith Notification
        switch_hadiths_notif= findViewById(R.id.set_switch_hadiths_notification);
        switch_hadiths_notif_green=findViewById((R.id.set_switch_hadiths_notification_green));
        switch_hadiths_notif_gspace=findViewById((R.id.set_switch_hadiths_notification_gspace));
        // The stored state is applied before any listener is attached, so loading it does not run
        // the change handlers.
        switch_hadiths_notif.setChecked(settingsInfo.getHadithsNotifStatus());
        switch_hadiths_notif_green.setChecked(settingsInfo.getHadithsNotifStatus());
        switch_hadiths_notif_gspace.setChecked(settingsInfo.getHadithsNotifStatus());
        // Each hadith switch runs the handler only when its new value differs from the stored
        // status. The handler stores the value before the siblings are updated, so when setChecked
        // reaches the other two switches their listeners see an equal value and stop. This keeps
        // one tap from being handled three times or looping.
        switch_hadiths_notif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b != settingsInfo.getHadithsNotifStatus()) {
                    haditsNotificationSwitchChanged(b);
                    switch_hadiths_notif_green.setChecked(b);
                    switch_hadiths_notif_gspace.setChecked(b);
                }
            }
        });
        switch_hadiths_notif_green.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b != settingsInfo.getHadithsNotifStatus())
                {
                    haditsNotificationSwitchChanged(b);
                    switch_hadiths_notif.setChecked(b);
                    switch_hadiths_notif_gspace.setChecked(b);
                }
            }
        });
        switch_hadiths_notif_gspace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b != settingsInfo.getHadithsNotifStatus())
                {
                    haditsNotificationSwitchChanged(b);
                    switch_hadiths_notif.setChecked(b);
                    switch_hadiths_notif_green.setChecked(b);
                }
            }
        });

        ((View)txt_hadiths_notif.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row toggles the blue switch even when another theme's switch is the
                // visible one. Its listener then stores the value and mirrors it to the other two
                // switches.
                switch_hadiths_notif.toggle();
            }
        });

        //Widget Notification
        switch_notification_widget= findViewById(R.id.set_switch_notification_widget);
        switch_notification_widget_green=findViewById(R.id.set_switch_notification_widget_green);
        switch_notification_widget_gspace=findViewById(R.id.set_switch_notification_widget_gspace);
        switch_notification_widget.setChecked(settingsInfo.getNotificationWidgetStatus());
        switch_notification_widget_green.setChecked(settingsInfo.getNotificationWidgetStatus());
        switch_notification_widget_gspace.setChecked(settingsInfo.getNotificationWidgetStatus());
        // Uses the same three-way sync as the hadith switches, keyed on the stored
        // notification-widget status.
        switch_notification_widget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b != settingsInfo.getNotificationWidgetStatus()) {
                    notificationWidgetSwitchChanged(b);
                    switch_notification_widget_green.setChecked(b);
                    switch_notification_widget_gspace.setChecked(b);
                }
            }
        });
        switch_notification_widget_green.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b != settingsInfo.getNotificationWidgetStatus())
                {
                    notificationWidgetSwitchChanged(b);
                    switch_notification_widget.setChecked(b);
                    switch_notification_widget_gspace.setChecked(b);
                }
            }
        });
        switch_notification_widget_gspace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b != settingsInfo.getNotificationWidgetStatus())
                {
                    notificationWidgetSwitchChanged(b);
                    switch_notification_widget.setChecked(b);
                    switch_notification_widget_green.setChecked(b);
                }
            }
        });

        ((View)txt_notif_widget.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_notification_widget.toggle();
            }
        });

        //Esma Notification
        switch_esma_notif= findViewById(R.id.set_switch_esma_notification);
        switch_esma_notif_green=findViewById(R.id.set_switch_esma_notification_green);
        switch_esma_notif_gspace=findViewById(R.id.set_switch_esma_notification_gspace);
        switch_esma_notif.setChecked(settingsInfo.getEsmaNotifStatus());
        switch_esma_notif_green.setChecked(settingsInfo.getEsmaNotifStatus());
        switch_esma_notif_gspace.setChecked(settingsInfo.getEsmaNotifStatus());
        // Uses the same three-way sync, keyed on the stored esma status.
        switch_esma_notif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b!=settingsInfo.getEsmaNotifStatus()) {
                    esmaNotificationSwitchChanged(b);
                    switch_esma_notif_green.setChecked(b);
                    switch_esma_notif_gspace.setChecked(b);
                }
            }
        });
        switch_esma_notif_green.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b != settingsInfo.getEsmaNotifStatus())
                {
                    esmaNotificationSwitchChanged(b);
                    switch_esma_notif.setChecked(b);
                    switch_esma_notif_gspace.setChecked(b);
                }
            }
        });
        switch_esma_notif_gspace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b != settingsInfo.getEsmaNotifStatus())
                {
                    esmaNotificationSwitchChanged(b);
                    switch_esma_notif.setChecked(b);
                    switch_esma_notif_green.setChecked(b);
                }
            }
        });

        ((View)txt_esma_notif.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_esma_notif.toggle();
            }
        });

        //Fıkıh Notification
        switch_fıkıh_notif= findViewById(R.id.set_switch_fıkıh_notification);
        switch_fıkıh_notif_green=findViewById(R.id.set_switch_fıkıh_notification_green);
        switch_fıkıh_notif_gspace=findViewById(R.id.set_switch_fıkıh_notification_gspace);
        switch_fıkıh_notif.setChecked(settingsInfo.getFıkıhNotifStatus());
        switch_fıkıh_notif_green.setChecked(settingsInfo.getFıkıhNotifStatus());
        switch_fıkıh_notif_gspace.setChecked(settingsInfo.getFıkıhNotifStatus());
        // Uses the same three-way sync, keyed on the stored fıkıh status.
        switch_fıkıh_notif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b != settingsInfo.getFıkıhNotifStatus()) {
                    fıkıhNotificationSwitchChanged(b);
                    switch_fıkıh_notif_green.setChecked(b);
                    switch_fıkıh_notif_gspace.setChecked(b);
                }
            }
        });
        switch_fıkıh_notif_green.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b != settingsInfo.getFıkıhNotifStatus()) {
                    fıkıhNotificationSwitchChanged(b);
                    switch_fıkıh_notif.setChecked(b);
                    switch_fıkıh_notif_gspace.setChecked(b);
                }
            }
        });
        switch_fıkıh_notif_gspace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b != settingsInfo.getFıkıhNotifStatus()) {
                    fıkıhNotificationSwitchChanged(b);
                    switch_fıkıh_notif.setChecked(b);
                    switch_fıkıh_notif_green.setChecked(b);
                }
            }
        });

        ((View) txt_fıkıh_notif.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch_fıkıh_notif.toggle();
            }
        });

        //Prayer Time Notification
        switch_prayertimes_notif=findViewById(R.id.set_switch_prayertimes_notification);
        switch_prayertimes_notif_green=findViewById(R.id.set_switch_prayertimes_notification_green);
        switch_prayertimes_notif_gspace=findViewById(R.id.set_switch_prayertimes_notification_gspace);
        switch_prayertimes_notif.setChecked(settingsInfo.getPrayerMainAlarmStatus());
        switch_prayertimes_notif_green.setChecked(settingsInfo.getPrayerMainAlarmStatus());
        switch_prayertimes_notif_gspace.setChecked(settingsInfo.getPrayerMainAlarmStatus());
        // Uses the same three-way sync for the main prayer alarm. When no prayer location is
        // saved, onCreate disables all three switches, so the user cannot change them.
        switch_prayertimes_notif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b != settingsInfo.getPrayerMainAlarmStatus())
                {
                    prayerTimeNotificationSwitchChanged(b);
                    switch_prayertimes_notif_green.setChecked(b);
                    switch_prayertimes_notif_gspace.setChecked(b);
                }
            }
        });
        switch_prayertimes_notif_green.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b != settingsInfo.getPrayerMainAlarmStatus())
                {
                    prayerTimeNotificationSwitchChanged(b);
                    switch_prayertimes_notif.setChecked(b);
                    switch_prayertimes_notif_gspace.setChecked(b);
                }
            }
        });
        switch_prayertimes_notif_gspace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b != settingsInfo.getPrayerMainAlarmStatus())
                {
                    prayerTimeNotificationSwitchChanged(b);
                    switch_prayertimes_notif.setChecked(b);
                    switch_prayertimes_notif_green.setChecked(b);
                }
            }
        });

        ((View)txt_prayertimes_notif.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isPrayerTimeSwitchDisabled) //a greyed switch is not toggled through its row either
                    switch_prayertimes_notif.toggle();
            }
        });

        //RecyclerView for languages
        recyclerView_language_list=findViewById(R.id.set_recyclerView_language_list);
        // The RecyclerView's own size does not depend on the adapter contents, so
        // notifyDataSetChanged calls do not force it to remeasure itself.
        recyclerView_language_list.setHasFixedSize(true);
        // Overrides smoothScrollToPosition so that every smooth scroll to a language uses a slower
        // custom scroller.
        layoutManagerForLangList=new LinearLayoutManager(this){
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

                //to scroll slowly
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(getApplicationContext()) {
                            private static final float SPEED = 35f;// Change this value (default=25f)

                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // Time per pixel is SPEED divided by screen density. At 420 dpi
                                // this is about 0.083 ms, so 1000 px take about 83 ms; a larger
                                // SPEED gives a slower scroll.
                                return SPEED / displayMetrics.densityDpi;
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };

        recyclerView_language_list.setLayoutManager(layoutManagerForLangList);

        //Map Software Settings
        if(isMapInFullMode)
        {
            // Full-map mode logs its own open event; the else branch logs the normal settings-page
            // event instead.
            createSettingsMapOpenedFirebaseEvent();

            changeMapToFullMode();

            //Determine kaaba pin color
            int selectedBackgroundImage=settingsInfo.getSelectedBackgroundImage();
            // Backgrounds 2 and 4 are the two green themes in changeTheme and get the green Kaaba
            // pin; every other index gets the blue one. The pin must be chosen before the map is
            // ready, because drawKaabaMarker reads it on every redraw.
            if(selectedBackgroundImage==2 || selectedBackgroundImage==4)
                kaabaPinResourceId=R.drawable.kaaba_pin_green;
            else
                kaabaPinResourceId=R.drawable.kaaba_pin_blue;

            //Prepare Kaaba Location to calculate human direction while rotating in map
            kaabaLocation=new Location("");
            // kaabaLocation is used only as the target of Location.bearingTo in drawHumanMarker.
            // The visible marker position comes from drawKaabaMarker.
            kaabaLocation.setLatitude(21.422500610351562);
            kaabaLocation.setLongitude(39.826206207275390);



            //FOR GOOGLE MAPS
            //Create google map
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            MapFragment mapFragment = new MapFragment();
            transaction.add(R.id.set_lyt_map_google, mapFragment);
            transaction.commit();
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    initializeGoogleMap(googleMap);
                }
            });


        }
        else
            createSettingsPageOpenedFirebaseEvent();


        //Initialize Hijri Date Helper
        hijriDateHelper=HijriDateHelper.getInstance(SettingsActivity.this);
        // initializeHijriMethodList reads the helper's selected method and date. It also builds
        // the four fade animations that showHijriMethodList and hideHijriMethodList replay.
        initializeHijriMethodList();

        //Prepare Middle Part of Device Id
        printDeviceId();

        // The banner network is picked from permissionsInfo. In both cases the remove-ads button
        // is only offered from the banner's onAdLoaded callback.
        createAdView();



        // Sets the accessibility descriptions of the back and remove-ads buttons for the stored
        // language.
        prepareTalkBack();

        Resources resources=getResources();
        // These arrays must be loaded before changeLabels runs further down, because it reads them
        // by language index.
        changeBackgroundTextList =resources.getStringArray(R.array.change_background_text);
        mapInfoTextList=resources.getStringArray(R.array.settings_map_info_text);
        hadithsNotifTextList =resources.getStringArray(R.array.hadith_ayeths_notification_text);
        widgetNotifTextList =resources.getStringArray(R.array.notification_widget_text);
        esmaNotifTextList=resources.getStringArray(R.array.esma_notification_text);
        prayerTimesNotifTextList=resources.getStringArray(R.array.prayer_time_notification_text);
        settingsHeaderTextList =resources.getStringArray(R.array.settings_header);
        appShareHeaderTextList =resources.getStringArray(R.array.app_share_header);
        supportHeaderTextList =resources.getStringArray(R.array.support_header);
        hijriCalendarTextList=resources.getStringArray(R.array.hijri_calendar_text);

        //Control for Prayer Time First Activation
        if(settingsInfo.getPrayerTimeSavedLoc()==null){
            // With no saved prayer-time location there is nothing to build alarms from. All three
            // prayer switches are disabled and the label is greyed. The flag also stops
            // changeTheme from recolouring the label and stops the row click from toggling.
            isPrayerTimeSwitchDisabled=true;
            txt_prayertimes_notif.setTextColor(resources.getColor(R.color.silver));
            txt_prayertimes_notif.setAlpha(0.8F);
            switch_prayertimes_notif.setClickable(false);
            switch_prayertimes_notif_green.setClickable(false);
            switch_prayertimes_notif_gspace.setClickable(false);
            switch_prayertimes_notif.setEnabled(false);
            switch_prayertimes_notif_green.setEnabled(false);
            switch_prayertimes_notif_gspace.setEnabled(false);
        }

        //For Language Recycler View and Adapter
        String[] languageList=resources.getStringArray(R.array.language_list);
        // Each list item carries its adapter position as an integer tag, and negative tags are
        // ignored. A tap moves that item to the top and highlights the item visibleItemCount/2
        // further on, which lines up with the middle row. For example, with 5 visible rows and tag
        // 3, index 5 is highlighted. Passing true applies the language at once, and
        // skipLanguageListScroll makes onScrolled ignore the scroll this causes.
        View.OnClickListener languageListItemListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag=(int) view.getTag();
                Log.e("LangList","Clicked tag: "+tag);
                if(tag>=0){
                    skipLanguageListScroll=true;
                    int nextPosition=settingsLanguageListAdapter.getVisibleItemCount()/2 + tag;
                    // Uses the same 5 px offset as the initial positioning in onStart, so tapped
                    // and restored selections land in the same place.
                    layoutManagerForLangList.scrollToPositionWithOffset(tag, 5);
                    notifyLanguageListPositionChange(nextPosition,true);
                }
            }
        };
        int highlightColor=resources.getColor(R.color.light_blue_900);
        settingsLanguageListAdapter=new SettingsLanguageListAdapter(SettingsActivity.this, languageList, flagList, languageListItemListener,highlightColor);
        recyclerView_language_list.setAdapter(settingsLanguageListAdapter);

        // LinearSnapHelper settles a fling on the item nearest the centre.
        // notifyLanguageListPositionChangeByScrolling later asks this same helper which view that
        // is.
        snapHelper=new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView_language_list);
        recyclerView_language_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("LangList","Scrolled");
                // There are three cases. A scroll started by a tap is swallowed once through
                // skipLanguageListScroll. The first scroll after onStart's positioning is
                // swallowed through firstScrollWillBeSkipped. Later scrolls, once the list is
                // ready, only move the highlight and flag, because the language itself changes
                // when scrolling stops.
                if(!skipLanguageListScroll){
                    if(!firstScrollWillBeSkipped)
                    {
                        if(isLanguageListReady){
                            Log.e("LangList","Notified");
                            notifyLanguageListPositionChangeByScrolling(false);
                        }
                    }
                    firstScrollWillBeSkipped=false;
                }
                else{
                    skipLanguageListScroll=false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("LangList","ScrollStateChanged");
                if(isLanguageListReady){
                    // State 0 is RecyclerView.SCROLL_STATE_IDLE. Only when the list comes to rest
                    // is the centred item applied as the new language.
                    if(newState==0){
                        notifyLanguageListPositionChangeByScrolling(true);
                    }
                }
            }
        });

        txt_change_background.setTypeface(copperplateFont);
        ((View)txt_change_background.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only backgrounds 2 and 4 alternate here. A stored 4 becomes 2, and any other
                // stored value, including 0, 1 or 3, becomes 4.
                int selectedIndex=0;
                int currentSelectedIndex=settingsInfo.getSelectedBackgroundImage();
                //Toggle between the two backgrounds
                if(currentSelectedIndex==4)
                    selectedIndex=2;
                else
                    selectedIndex=4;

                //Firebase event
                createChangeBackgroundClickedFirebaseEvent();

                // The new index is saved before changeBackgroundImage and changeTheme run, so the
                // main container and the controls switch together.
                settingsInfo.setSelectedBackgroundImage(selectedIndex);
                changeBackgroundImage(lyt_main_container);
                changeTheme(selectedIndex);
            }
        });

        ((View)txt_hijri_calendar.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hijriMethodListIsShown, set by the show and hide methods, decides which way the
                // row click goes.
                if(hijriMethodListIsShown)
                    hideHijriMethodList();
                else
                    showHijriMethodList();
            }
        });

        // Set before the version check, so the button text follows the stored language even while
        // the update row stays hidden.
        updateUpdateButtonText(); //Update button will be changed according to language

        //Set Version Number
        if(!isMapInFullMode)
        {

            // The version label and update prompt belong to the normal page only. The update row
            // appears when permissionsInfo knows a published version that differs, after trimming,
            // from the version literal compared here, so the shown label and that literal must be
            // kept equal.
            txt_app_version.setText("v1.11.4");

            //Show Update Button if necessary
            if(permissionsInfo.getPublishedAppVersion()!=null && !"1.11.4".equals(permissionsInfo.getPublishedAppVersion().trim())){

                ((LinearLayout)txt_update_app.getParent()).setVisibility(View.VISIBLE);

                // The click is logged, then the inherited openStorePage opens the store listing.
                txt_update_app.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Firebase event
                        createUpdateClickedFirebaseEvent();

                        openStorePage();
                    }
                });
            }

            // Theme colours and switch visibility are applied from the stored background only in
            // normal mode.
            changeTheme(settingsInfo.getSelectedBackgroundImage());

            //Share Button Listeners
            ((View)txt_share_apple.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Open Share Text Dialog
                    shareText("https://apps.apple.com/app/idAPP_STORE_APP_ID");
                }
            });

            ((View)txt_share_google.getParent()).setOnClickListener(new View.OnClickListener() {
                // The store link for this entry is built from the running package name rather than
                // a fixed identifier.
                @Override
                public void onClick(View v) {
                    //Share Link for google
                    String LinkToShare = "https://play.google.com/store/apps/details?id="
                            + getPackageName();
                    //Open Share Text Dialog
                    shareText(LinkToShare);
                }
            });

            ((View)txt_share_huawei.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Code for Huawei
                    shareText("https://appgallery.huawei.com/app/APPGALLERY_APP_ID");
                }
            });

        }

        // Requires the label arrays loaded above and an initialized hijriDateHelper. It also
        // refreshes the flag, the update text, the remove-ads label and the Hijri labels and date.
        changeLabels();


        // If either removal flag is already set, the remove-ads button is hidden from the start.
        if(settingsInfo.isRemoveAdsPurchased()||settingsInfo.isRemoveAdsEarnedFromQuizShow()){
            changeVisibilityOfRemoveAdsButton(false);
        }

        // Fades the language list's parent in after 200 ms over one second. onAnimationStart makes
        // it visible, and setFillAfter keeps it at full opacity afterwards.
        AlphaAnimation alphaAnimation=new AlphaAnimation(0.0F,1.0F);
        alphaAnimation.setStartOffset(200);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ((View)recyclerView_language_list.getParent()).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ((View)recyclerView_language_list.getParent()).startAnimation(alphaAnimation);
    }

    /**
     * readDailyQuote is called with the current language index on every pause. Location updates
     * stop while the screen is in the background, but only in map mode and only once the client
     * exists.
     */
    @Override
    protected void onPause() {
        super.onPause();

        commonFunctions.readDailyQuote(settingsInfo.getSelectedLanguageIndex());

        if (isMapInFullMode && googleLocationClient!=null) {
            googleLocationClient.removeLocationUpdates(googleLocationCallback);
        }
    }

    /**
     * Reapplies the stored background on every resume. Location updates restart only when
     * onMapReady has already created the client and both location permissions are still granted;
     * before the map is ready, initializeGoogleMap starts them itself.
     */
    @Override
    protected void onResume() {
        super.onResume();

        changeBackgroundImage(lyt_main_container);

        if (isMapInFullMode && googleLocationClient != null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleLocationClient.requestLocationUpdates(googleLocationRequest, googleLocationCallback, Looper.myLooper());
            }
        }
    }

    /**
     * The language list has no laid-out rows yet during onStart. This thread therefore waits 200
     * ms and then runs the list setup on the UI thread. It also sets the ready flags that the
     * scroll listener checks and adds the circle behind the clear button, whose size is only known
     * after layout.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Thread t = new Thread() {
            public void run() {
                try {
                    sleep(200);
                    SettingsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The count spans the first visible row to the last fully visible row.
                            // First 0 and last 4 give 5 rows, and centerPosition is 5/2 = 2.
                            int firstVisibleItemIndex=layoutManagerForLangList.findFirstVisibleItemPosition();
                            int lastVisibleItemIndex=layoutManagerForLangList.findLastCompletelyVisibleItemPosition();
                            int visibleItemCount=lastVisibleItemIndex-firstVisibleItemIndex + 1;
                            Log.e("LangList",firstVisibleItemIndex+"/"+lastVisibleItemIndex+"/"+visibleItemCount);
                            settingsLanguageListAdapter.setVisibleItemCount(visibleItemCount);
                            int centerPosition=visibleItemCount/2;
                            Log.e("LangList","H: "+centerPosition+settingsInfo.getSelectedLanguageIndex());
                            // The highlighted adapter index is the stored language index shifted
                            // by centerPosition; for example, language 3 with 5 visible rows
                            // highlights index 5. Scrolling the language's own index to the top
                            // then places that highlighted row in the middle.
                            settingsLanguageListAdapter.setHighlightedIndex(centerPosition + settingsInfo.getSelectedLanguageIndex());
                            settingsLanguageListAdapter.notifyDataSetChanged();
                            int firstActivePosition=settingsInfo.getSelectedLanguageIndex();
                            Log.e("LangList","Manual Scroll Pos: "+firstActivePosition);
                            // Uses the same 5 px offset as a tapped item, so a restored selection
                            // and a tapped one land in the same place.
                            layoutManagerForLangList.scrollToPositionWithOffset(firstActivePosition, 5);

                            // The next onScrolled after this positioning is ignored, so restoring
                            // the list is not treated as a user choice. The list is marked ready
                            // only after the highlight and position are set.
                            firstScrollWillBeSkipped = true;
                            isLanguageListReady = true;

                            //Prepare Close Support key button
                            int width=lyt_clean_support_key.getMeasuredWidth();
                            int height=lyt_clean_support_key.getMeasuredHeight();
                            CircleView circleView=new CircleView(SettingsActivity.this);
                            // The radius is 8/20 of the shorter side, which keeps the circle
                            // inside the button. Width 40 and height 50 give (40*8)/20 = 16,
                            // computed in integer arithmetic before it becomes a float.
                            float circleRadius=width<height?(width*8)/20:(height*8)/20; //to get not fully but near
                            Resources resources=getResources();
                            circleView.setMeasurements(width/2,height/2,circleRadius);
                            circleView.setColor(resources.getColor(R.color.remove_ads_btn_background));
                            lyt_clean_support_key_background.addView(circleView);

                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        t.start();

    }

    /**
     * Reports the stored language as a Firebase user property each time the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();

        int selectedIndex = settingsInfo.getSelectedLanguageIndex();
        String languageText;
        // The value is the language's entry in the inherited userProperty_appLanguage list with
        // the dil_ prefix added; an index outside that list is reported as dil_none_.
        if (selectedIndex < userProperty_appLanguage.size() && selectedIndex >= 0)
            languageText = userProperty_appLanguage.get(selectedIndex);
        else
            languageText="none_";

        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.APP_LANGUAGE_KEY, "dil_" + languageText);
    }

    /**
     * Both the system back key and the on-screen back button end here, so the exit animation runs
     * right after the activity finishes either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activityAnimator.PullLeftPushRight(this);
    }

    /**
     * Called when ads are removed through the subscription flow. It tears the banners down the
     * same way a valid support key does.
     */
    @Override
    public void onRemoveAdsActivated() {
        hideAds();
    }

    //Non-Permanent Operations
    private void changeTheme(int selectedTheme){

        // The theme index picks the update-button background by array position, so a value outside
        // 0 to 4 throws before the switch. The switch maps 1 to the gspace look, 2 to dark green,
        // 4 to green and every other value to blue.
        txt_update_app.setBackgroundResource(updateAppBtnBackgroundArr[selectedTheme]);
        Resources resources=getResources();

        switch (selectedTheme){
            case 1: //Gspace Theme
                lyt_lang_right_background.setBackgroundColor(resources.getColor(R.color.settings_background_gspace));

                lyt_hijri_method_selected_color_1.setBackgroundColor(resources.getColor(R.color.app_blue));
                lyt_hijri_method_selected_color_2.setBackgroundColor(resources.getColor(R.color.app_blue));

                img_share_apple.setImageResource(R.drawable.appleshare_switchicon);
                img_share_google.setImageResource(R.drawable.googleshare_switchicon);
                img_share_huawei.setImageResource(R.drawable.huaweishare_switchicon);

                etxt_support_key.setBackgroundResource(R.drawable.bordered_rounded_trans_background_gspace);

                txt_hadiths_notif.setTextColor(resources.getColor(R.color.settings_section_label_gspace));
                txt_notif_widget.setTextColor(resources.getColor(R.color.settings_section_label_gspace));
                txt_esma_notif.setTextColor(resources.getColor(R.color.settings_section_label_gspace));
                txt_fıkıh_notif.setTextColor(resources.getColor(R.color.settings_section_label_gspace));
                txt_change_background.setTextColor(resources.getColor(R.color.settings_section_label_gspace));
                txt_hijri_calendar.setTextColor(resources.getColor(R.color.settings_section_label_gspace));
                txt_share_apple.setTextColor(resources.getColor(R.color.settings_section_label_gspace));
                txt_share_google.setTextColor(resources.getColor(R.color.settings_section_label_gspace));
                txt_share_huawei.setTextColor(resources.getColor(R.color.settings_section_label_gspace));

                txt_device_id.setTextColor(resources.getColor(R.color.settings_section_label_gspace));
                supportEditTextColor=resources.getColor(R.color.settings_section_label_gspace);

                txt_app_version.setTextColor(resources.getColor(R.color.white));
                btn_change_background.setImageResource(R.drawable.ic_change_gspace);
                applyColorFilterToImageView(img_show_hijri_methods, resources.getColor(R.color.app_skyLight));

                //Switches
                switch_hadiths_notif.setVisibility(View.GONE);
                // Exactly one switch from each three-switch group stays visible per theme. The
                // hidden ones still receive setChecked from the sync listeners, so all three keep
                // the same state.
                switch_hadiths_notif_green.setVisibility(View.GONE);
                switch_hadiths_notif_gspace.setVisibility(View.VISIBLE);

                switch_notification_widget.setVisibility(View.GONE);
                switch_notification_widget_green.setVisibility(View.GONE);
                switch_notification_widget_gspace.setVisibility(View.VISIBLE);

                switch_esma_notif.setVisibility(View.GONE);
                switch_esma_notif_green.setVisibility(View.GONE);
                switch_esma_notif_gspace.setVisibility(View.VISIBLE);

                switch_fıkıh_notif.setVisibility(View.GONE);
                switch_fıkıh_notif_green.setVisibility(View.GONE);
                switch_fıkıh_notif_gspace.setVisibility(View.VISIBLE);

                switch_prayertimes_notif.setVisibility(View.GONE);
                switch_prayertimes_notif_green.setVisibility(View.GONE);
                switch_prayertimes_notif_gspace.setVisibility(View.VISIBLE);

                // The remove-ads background layer is shown only in the blue theme. Themes 1, 2 and
                // 4 make it INVISIBLE, so it keeps its space in the layout.
                lyt_remove_ads_background.setVisibility(View.INVISIBLE);
                // A disabled prayer-time label keeps the silver colour set in onCreate instead of
                // taking the theme colour.
                if(!isPrayerTimeSwitchDisabled)
                    txt_prayertimes_notif.setTextColor(resources.getColor(R.color.settings_section_label_gspace));
                break;
            case 2: //Dark Green Theme
                lyt_lang_right_background.setBackgroundColor(resources.getColor(R.color.settings_background_dark_green));

                // Dark green uses a literal colour for the method selection bars instead of a
                // colour resource.
                int app_color_green=Color.parseColor("#00FF00");
                lyt_hijri_method_selected_color_1.setBackgroundColor(app_color_green);
                lyt_hijri_method_selected_color_2.setBackgroundColor(app_color_green);

                img_share_apple.setImageResource(R.drawable.appleshare_switchicon_green);
                img_share_google.setImageResource(R.drawable.googleshare_switchicon_green);
                img_share_huawei.setImageResource(R.drawable.huaweishare_switchicon_green);

                etxt_support_key.setBackgroundResource(R.drawable.bordered_rounded_trans_background_dark_green);

                txt_hadiths_notif.setTextColor(resources.getColor(R.color.settings_section_label_dark_green));
                txt_notif_widget.setTextColor(resources.getColor(R.color.settings_section_label_dark_green));
                txt_esma_notif.setTextColor(resources.getColor(R.color.settings_section_label_dark_green));
                txt_fıkıh_notif.setTextColor(resources.getColor(R.color.settings_section_label_dark_green));
                txt_change_background.setTextColor(resources.getColor(R.color.settings_section_label_dark_green));
                txt_hijri_calendar.setTextColor(resources.getColor(R.color.settings_section_label_dark_green));
                txt_share_apple.setTextColor(resources.getColor(R.color.settings_section_label_dark_green));
                txt_share_google.setTextColor(resources.getColor(R.color.settings_section_label_dark_green));
                txt_share_huawei.setTextColor(resources.getColor(R.color.settings_section_label_dark_green));

                txt_device_id.setTextColor(resources.getColor(R.color.settings_section_label_dark_green));
                supportEditTextColor=resources.getColor(R.color.settings_section_label_dark_green);

                txt_app_version.setTextColor(resources.getColor(R.color.white));
                btn_change_background.setImageResource(R.drawable.ic_change_green);
                applyColorFilterToImageView(img_show_hijri_methods, resources.getColor(R.color.app_green));

                //Switches
                switch_hadiths_notif.setVisibility(View.GONE);
                switch_hadiths_notif_green.setVisibility(View.VISIBLE);
                switch_hadiths_notif_gspace.setVisibility(View.GONE);

                switch_notification_widget.setVisibility(View.GONE);
                switch_notification_widget_green.setVisibility(View.VISIBLE);
                switch_notification_widget_gspace.setVisibility(View.GONE);

                switch_esma_notif.setVisibility(View.GONE);
                switch_esma_notif_green.setVisibility(View.VISIBLE);
                switch_esma_notif_gspace.setVisibility(View.GONE);

                switch_fıkıh_notif.setVisibility(View.GONE);
                switch_fıkıh_notif_green.setVisibility(View.VISIBLE);
                switch_fıkıh_notif_gspace.setVisibility(View.GONE);

                switch_prayertimes_notif.setVisibility(View.GONE);
                switch_prayertimes_notif_green.setVisibility(View.VISIBLE);
                switch_prayertimes_notif_gspace.setVisibility(View.GONE);

                lyt_remove_ads_background.setVisibility(View.INVISIBLE);
                if(!isPrayerTimeSwitchDisabled)
                    txt_prayertimes_notif.setTextColor(resources.getColor(R.color.settings_section_label_dark_green));
                break;
            case 4: //Green Theme
                lyt_lang_right_background.setBackgroundColor(resources.getColor(R.color.settings_background_green));

                lyt_hijri_method_selected_color_1.setBackgroundColor(resources.getColor(R.color.app_green));
                lyt_hijri_method_selected_color_2.setBackgroundColor(resources.getColor(R.color.app_green));

                img_share_apple.setImageResource(R.drawable.appleshare_switchicon_green);
                img_share_google.setImageResource(R.drawable.googleshare_switchicon_green);
                img_share_huawei.setImageResource(R.drawable.huaweishare_switchicon_green);

                etxt_support_key.setBackgroundResource(R.drawable.bordered_rounded_trans_background_green);

                txt_hadiths_notif.setTextColor(resources.getColor(R.color.settings_section_label_green));
                txt_notif_widget.setTextColor(resources.getColor(R.color.settings_section_label_green));
                txt_esma_notif.setTextColor(resources.getColor(R.color.settings_section_label_green));
                txt_fıkıh_notif.setTextColor(resources.getColor(R.color.settings_section_label_green));
                txt_change_background.setTextColor(resources.getColor(R.color.settings_section_label_green));
                txt_hijri_calendar.setTextColor(resources.getColor(R.color.settings_section_label_green));
                txt_share_apple.setTextColor(resources.getColor(R.color.settings_section_label_green));
                txt_share_google.setTextColor(resources.getColor(R.color.settings_section_label_green));
                txt_share_huawei.setTextColor(resources.getColor(R.color.settings_section_label_green));

                txt_device_id.setTextColor(resources.getColor(R.color.settings_section_label_green));
                supportEditTextColor=resources.getColor(R.color.settings_section_label_green);

                txt_app_version.setTextColor(Color.parseColor("#F5F5F5"));
                btn_change_background.setImageResource(R.drawable.ic_change_green);
                applyColorFilterToImageView(img_show_hijri_methods, resources.getColor(R.color.app_green));

                //Switches
                switch_hadiths_notif.setVisibility(View.GONE);
                switch_hadiths_notif_green.setVisibility(View.VISIBLE);
                switch_hadiths_notif_gspace.setVisibility(View.GONE);

                switch_notification_widget.setVisibility(View.GONE);
                switch_notification_widget_green.setVisibility(View.VISIBLE);
                switch_notification_widget_gspace.setVisibility(View.GONE);

                switch_esma_notif.setVisibility(View.GONE);
                switch_esma_notif_green.setVisibility(View.VISIBLE);
                switch_esma_notif_gspace.setVisibility(View.GONE);

                switch_fıkıh_notif.setVisibility(View.GONE);
                switch_fıkıh_notif_green.setVisibility(View.VISIBLE);
                switch_fıkıh_notif_gspace.setVisibility(View.GONE);

                switch_prayertimes_notif.setVisibility(View.GONE);
                switch_prayertimes_notif_green.setVisibility(View.VISIBLE);
                switch_prayertimes_notif_gspace.setVisibility(View.GONE);

                lyt_remove_ads_background.setVisibility(View.INVISIBLE);
                if(!isPrayerTimeSwitchDisabled)
                    txt_prayertimes_notif.setTextColor(resources.getColor(R.color.settings_section_label_green));
                break;
            default: //Blue Theme
                lyt_lang_right_background.setBackgroundColor(resources.getColor(R.color.settings_background_blue));

                lyt_hijri_method_selected_color_1.setBackgroundColor(resources.getColor(R.color.app_blue));
                lyt_hijri_method_selected_color_2.setBackgroundColor(resources.getColor(R.color.app_blue));

                img_share_apple.setImageResource(R.drawable.appleshare_switchicon);
                img_share_google.setImageResource(R.drawable.googleshare_switchicon);
                img_share_huawei.setImageResource(R.drawable.huaweishare_switchicon);

                etxt_support_key.setBackgroundResource(R.drawable.bordered_rounded_trans_background_blue);

                txt_hadiths_notif.setTextColor(resources.getColor(R.color.settings_section_label_blue));
                txt_notif_widget.setTextColor(resources.getColor(R.color.settings_section_label_blue));
                txt_esma_notif.setTextColor(resources.getColor(R.color.settings_section_label_blue));
                txt_fıkıh_notif.setTextColor(resources.getColor(R.color.settings_section_label_blue));
                txt_change_background.setTextColor(resources.getColor(R.color.settings_section_label_blue));
                txt_hijri_calendar.setTextColor(resources.getColor(R.color.settings_section_label_blue));
                txt_share_apple.setTextColor(resources.getColor(R.color.settings_section_label_blue));
                txt_share_google.setTextColor(resources.getColor(R.color.settings_section_label_blue));
                txt_share_huawei.setTextColor(resources.getColor(R.color.settings_section_label_blue));

                txt_device_id.setTextColor(resources.getColor(R.color.settings_section_label_blue));
                supportEditTextColor=resources.getColor(R.color.settings_section_label_blue);

                txt_app_version.setTextColor(resources.getColor(R.color.settings_section_label_blue));
                btn_change_background.setImageResource(R.drawable.ic_change);
                applyColorFilterToImageView(img_show_hijri_methods, resources.getColor(R.color.app_blue));

                //Switches
                switch_hadiths_notif.setVisibility(View.VISIBLE);
                switch_hadiths_notif_green.setVisibility(View.GONE);
                switch_hadiths_notif_gspace.setVisibility(View.GONE);

                switch_notification_widget.setVisibility(View.VISIBLE);
                switch_notification_widget_green.setVisibility(View.GONE);
                switch_notification_widget_gspace.setVisibility(View.GONE);

                switch_esma_notif.setVisibility(View.VISIBLE);
                switch_esma_notif_green.setVisibility(View.GONE);
                switch_esma_notif_gspace.setVisibility(View.GONE);

                switch_fıkıh_notif.setVisibility(View.VISIBLE);
                switch_fıkıh_notif_green.setVisibility(View.GONE);
                switch_fıkıh_notif_gspace.setVisibility(View.GONE);

                switch_prayertimes_notif.setVisibility(View.VISIBLE);
                switch_prayertimes_notif_green.setVisibility(View.GONE);
                switch_prayertimes_notif_gspace.setVisibility(View.GONE);

                lyt_remove_ads_background.setVisibility(View.VISIBLE);
                if(!isPrayerTimeSwitchDisabled)
                    txt_prayertimes_notif.setTextColor(resources.getColor(R.color.settings_section_label_blue));
                break;
        }

        // Applied after the switch so that text already in the support-key field takes the new
        // theme colour at once.
        etxt_support_key.setTextColor(supportEditTextColor);
    }


    /**
     * Applies a language index chosen in the list. It logs the choice, stores the index and its
     * tag, refreshes the labels and marks MainActivity's countdown labels for update. It is
     * reached only from notifyLanguageListPositionChange with afterSnapping true.
     */
    private void changeLanguage(int selectedIndex){


        // The logged number swaps the first two indices: index 0 is logged as 1 and index 1 as 0.
        // Every other index is logged unchanged.
        switch (selectedIndex){
            case 0:
                createLanguageChangedFirebaseEvent(1);
                break;
            case 1:
                createLanguageChangedFirebaseEvent(0);
                break;
            default:
                createLanguageChangedFirebaseEvent(selectedIndex);
                break;
        }


        settingsInfo.setSelectedLanguageIndex(selectedIndex);

        // The tag is stored only for an index inside languageTagList; otherwise the stored tag is
        // left as it was.
        if(selectedIndex > -1 && selectedIndex < languageTagList.length)
            settingsInfo.setSelectedLanguageTag(languageTagList[selectedIndex]);

        //Change Labels
        changeLabels();

        // A static flag read by MainActivity. It is set on every language change, so the main page
        // redraws its countdown labels when the user returns.
        MainActivity.willUpdateSavedCounterTimes=true; //Will update countdown labels in main page

    }

    /**
     * GONE removes the fıkıh row's space as well, so the rows below move up.
     */
    private void changeVisibilityOfFıkıhSwitch(boolean isNecessary) {
        if(isNecessary){
            lyt_fıkıh_notif_container.setVisibility(View.VISIBLE);
        }
        else
            lyt_fıkıh_notif_container.setVisibility(View.GONE);
    }

    /**
     * Shows the device id part that findSupportKey hashes, so the user can quote it. When none is
     * available the label is empty and no entered key can match.
     */
    private void printDeviceId() {
        middlePartOfDeviceId=MyApplication.getInstance().getMiddlePartOfDeviceId();
        if(middlePartOfDeviceId!=null)
            txt_device_id.setText(middlePartOfDeviceId);
        else
            txt_device_id.setText("");
    }

    /**
     * Runs only when the field holds six characters, already upper-cased. On a match, the success
     * is stored, banners are removed, MainActivityReceiver is told and a one-button dialog
     * confirms. On a mismatch nothing changes, and the field keeps its normal colour.
     */
    private void checkSupportKey(String supportKey) {
        String correctKey=findSupportKey();
        if(supportKey!=null && supportKey.equals(correctKey)){
            lyt_support_key_back.setBackgroundResource(R.drawable.rounded_green_background);
            lyt_support_key_back.setVisibility(View.VISIBLE);
            etxt_support_key.setTextColor(getResources().getColor(R.color.white));
            // This flag is checked in onCreate and in both banner listeners, so ads stay off on
            // later visits to this screen.
            settingsInfo.setRemoveAdsEarnedFromQuizShow(true);
            hideAds();
            MainActivityReceiver.getInstance().onRemovedAdsPurchased();

            // The dialog's message and button label are fixed escaped characters, not translated
            // strings.
            AlertDialog alertDialog=new AlertDialog.Builder(SettingsActivity.this).create();
            alertDialog.setMessage("\uD83D\uDD4B");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u2713", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Every check logs a Firebase event before computing. It returns null when there is no device
     * id part, and since null never equals the entered text, nothing can match.
     */
    private String findSupportKey(){
        createSupportKeyCheckedFirebaseEvent();

        String key=middlePartOfDeviceId;
        if(key!=null){
            // The first eight characters are read as two four-character halves that are swapped
            // before hex parsing, so fewer than eight characters or non-hex characters throw. For
            // 12345678 the parsed text is 56781234, which is 1450709556; modulo 16777215 that
            // leaves 7869066.
            long generatorHashValue=Long.parseLong((key.substring(4, 8)+ key.substring(0,4)),16);
            long hashValue=generatorHashValue%HASH_FACTOR; //This value changes according to device id, so the key value.
            // Complementing against HASH_FACTOR + 1 turns the example remainder into 16777216 -
            // 7869066 = 8908150. The result always lies between 2 and 16777216.
            hashValue=HASH_FACTOR + 1 -hashValue;
            key=combineSupportKeyWithTime(hashValue);
        }

        return key;
    }



    //Mixes the device dependent hash with the current date and returns it as hex string
    private String combineSupportKeyWithTime(long hashValue){
        // Folds the device hash together with today's local date, so one device gets a different
        // key each day. A key only matches on the same calendar day, in the device's own time
        // zone.
        Calendar calendar=Calendar.getInstance();
        // The date is packed as YEAR*10000 + MONTH*100 + DAY. Calendar.MONTH is zero-based, hence
        // the +1, so the seventh of March adds 307 to YEAR*10000.
        long date= calendar.get(Calendar.YEAR)*10000 + (calendar.get(Calendar.MONTH) + 1)*100 + calendar.get(Calendar.DAY_OF_MONTH); //To take dependency on date
        long b = (hashValue+date)%HASH_FACTOR;
        // b is below 16777215 and the day of year is at most 366, so the product stays under about
        // 6.2 billion, well inside a long, before it is reduced again.
        b=(long)calendar.get(Calendar.DAY_OF_YEAR)*b;
        b=b%HASH_FACTOR;
        // Uses the same complement as findSupportKey. The hex form of this value is the key the
        // user must type.
        b=HASH_FACTOR + 1 -b;
        hashValue=b;

        // Upper-cased with the English locale so the comparison with the upper-cased input does
        // not depend on the device language.
        String key=Long.toHexString(hashValue);
        key=key.toUpperCase(Locale.ENGLISH);
        key=addZeroToSupportKey(key); //If string is not 6 digits, it will be filled with zero till its length will be 6 digits

        return key;
    }

    //If encoded Hash Key's length is less than 6, will be added Zero to String
    private String addZeroToSupportKey(String key){
        // Prepends one zero per call until the string is six characters long, so 1A2B becomes
        // 01A2B and then 001A2B. Strings of six or more characters are returned unchanged.
        if(key.length()<6)
            return addZeroToSupportKey("0"+key);
        else
            return key;
    }

    //Finds the snapped item after scrolling
    private void notifyLanguageListPositionChangeByScrolling(boolean afterSnapping){
        // findSnapView returns the child the snap helper would centre, and that child's adapter
        // position becomes the new highlight.
        View centerView = snapHelper.findSnapView(layoutManagerForLangList);
        int nextIndex = layoutManagerForLangList.getPosition(centerView);

        notifyLanguageListPositionChange(nextIndex,afterSnapping);
    }

    //When pressed by user by clicking direct item, or find object that after snapping
    private void notifyLanguageListPositionChange(int nextIndex,boolean afterSnapping){

        // The index read back from the adapter, not the argument, picks the flag from flagList and
        // becomes the language index after snapping. That index must stay within flagList's 30
        // entries.
        settingsLanguageListAdapter.setHighlightedIndex(nextIndex);
        settingsLanguageListAdapter.notifyDataSetChanged();
        nextIndex= settingsLanguageListAdapter.getHighlightedIndex();
        img_world.setImageResource(flagList[nextIndex]);

        // During a drag only the highlight and the flag follow the centre. The language is applied
        // once the list comes to rest or on a direct tap.
        if(afterSnapping)
            changeLanguage(nextIndex);
    }


    //Settings changing events
    private void haditsNotificationSwitchChanged(boolean isChecked){
        // Stores the hadith switch state and mirrors it into a Firebase user property. No alarm or
        // notification is changed from here.
        settingsInfo.setHadithsNotifStatus(isChecked);

        if(mFirebaseAnalytics!=null){
            if(isChecked)
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_YES_KEY);
            else
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_NO_KEY);
        }
    }

    private void notificationWidgetSwitchChanged(boolean isChecked){
        // Stores the widget switch state. Turning it on stops the notification-widget alarm and
        // asks PrayerTimeWidget to update the widgets. Turning it off stops that alarm only when
        // the home widget is also off.
        settingsInfo.setNotificationWidgetStatus(isChecked);

        if(isChecked){
            AppWidgetAlarm appWidgetAlarm=new AppWidgetAlarm(SettingsActivity.this);
            appWidgetAlarm.stopNotifWidgetAlarm();
            PrayerTimeWidget prayerTimeWidget=new PrayerTimeWidget();
            prayerTimeWidget.updateWidgets(getApplicationContext());
        }
        else if(!isChecked && !settingsInfo.getHomeWidgetStatus()){
            AppWidgetAlarm appWidgetAlarm=new AppWidgetAlarm(SettingsActivity.this); //Stop Notification Widget Alarm
            appWidgetAlarm.stopNotifWidgetAlarm();
        }

        if(!isChecked){
            NotificationManager notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // Turning the switch off also cancels the notification posted under id 2000.
            notificationManager.cancel(2000);
        }
    }

    private void esmaNotificationSwitchChanged(boolean isChecked){
        // Follows the same pattern as the hadith switch, under the esma property key.
        settingsInfo.setEsmaNotifStatus(isChecked);

        if(mFirebaseAnalytics!=null){
            if(isChecked)
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.ESMA_NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_YES_KEY);
            else
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.ESMA_NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_NO_KEY);
        }
    }

    private void fıkıhNotificationSwitchChanged(boolean isChecked) {
        // Follows the same pattern as the hadith switch, under the fıkıh property key.
        settingsInfo.setFıkıhNotifStatus(isChecked);

        if(mFirebaseAnalytics!=null){
            if(isChecked)
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.FIKIH_NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_YES_KEY);
            else
                mFirebaseAnalytics.setUserProperty(FirebaseUserPropertyKeys.FIKIH_NOTIF_SWITCH_KEY, FirebaseUserPropertyKeys.NOTIF_SWITCH_NO_KEY);
        }
    }

    private void prayerTimeNotificationSwitchChanged(boolean isChecked){
        // Stores the main prayer alarm status. Turning it off deletes the scheduled alarms;
        // turning it on rebuilds them from the saved location and saved prayer times. If either is
        // missing, or the location has too few parts, the status is still stored but no alarm is
        // set.
        settingsInfo.setPrayerMainAlarmStatus(isChecked);

        PrayerTimeAlarmManager prayerTimeAlarmManager=new PrayerTimeAlarmManager(SettingsActivity.this);
        if(isChecked)
        {
            String storedLocation=settingsInfo.getPrayerTimeSavedLoc();
            if(storedLocation!=null){
                // The saved location is a *-separated string that needs at least four parts; the
                // fourth is passed to setNewAlarms, so a*b*c*d passes d. The star is escaped
                // because split takes a regular expression.
                String locationTokens[]=storedLocation.split("\\*");
                if(locationTokens.length>3){

                    //Get Saved Json text and convert it to saved times list
                    String prayerTimesText=settingsInfo.getPrayerSavedTime();
                    // The saved times are a JSON list. The TypeToken keeps the generic element
                    // type, so Gson builds PrayerTimeElement objects rather than maps.
                    if(prayerTimesText!=null && !"".equals(prayerTimesText)){
                        Gson gson=new Gson();
                        Type type=new TypeToken<List<PrayerTimeElement>>(){}.getType();
                        List<PrayerTimeElement> prayerTimeElements=gson.fromJson(prayerTimesText,type);

                        // Old alarms are deleted before the new list is scheduled.
                        prayerTimeAlarmManager.deleteOldAlarms();
                        prayerTimeAlarmManager.setNewAlarms(prayerTimeElements,locationTokens[3],false); //Set new alarms
                    }
                }
            }
        }
        else
            prayerTimeAlarmManager.deleteOldAlarms();
    }

    //Map operations
    private void initializeGoogleMap(GoogleMap tempGoogleMap){
        // Sets the map up once getMapAsync delivers it. With both permissions it enables the
        // location layer and periodic updates. It draws the Kaaba marker, plus a line and a human
        // marker from the last stored location, and adds a camera listener that redraws when the
        // map rotates. Without permissions the map still shows the Kaaba and any stored location.
        UiSettings uiSettings=tempGoogleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMapToolbarEnabled(false);

        // Both fine and coarse location must be granted; with either one missing there is no blue
        // dot and there are no live updates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            tempGoogleMap.setMyLocationEnabled(true);

            // Updates arrive every 10 seconds at balanced power accuracy. Each result replaces
            // userLatLng and userLocation and redraws the whole overlay.
            googleLocationRequest=new LocationRequest();
            googleLocationRequest.setInterval(10000);
            googleLocationRequest.setFastestInterval(10000);
            googleLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            googleLocationCallback=new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    Location tempLocation=locationResult.getLastLocation();

                    userLatLng=new LatLng(tempLocation.getLatitude(),tempLocation.getLongitude());
                    drawLineForKaabaDirection(googleMap,userLatLng);
                    userLocation =tempLocation;

                    Log.i("SettingsAct","Location Callback results: "+tempLocation.toString());
                }
            };

            // The client and callback stored here are the ones onPause removes and onResume
            // registers again. They stay null when permissions are missing, which turns both of
            // those hooks into no-ops.
            googleLocationClient=LocationServices.getFusedLocationProviderClient(getApplicationContext());
            googleLocationClient.requestLocationUpdates(googleLocationRequest,googleLocationCallback,Looper.myLooper());
        }


        // Draws the Kaaba marker first, which also fills kaabaPosition for the line built below.
        drawKaabaMarker(tempGoogleMap);

        //Draw Line between Kaaba and Current Position
        List<LatLng> locationList=new ArrayList<>();
        // The stored location seeds userLocation and userLatLng, so the first line and the initial
        // zoom work before any live fix arrives.
        if(settingsInfo.getCurrentLocation()!=null){
            userLocation =settingsInfo.getCurrentLocation();
            userLatLng=new LatLng(userLocation.getLatitude(),userLocation.getLongitude());
            locationList.add(userLatLng);
        }
        if(kaabaPosition!=null)
            locationList.add(kaabaPosition.getPosition());

        // The polyline needs both ends. With no stored location, only the Kaaba marker is drawn
        // until a live fix comes in.
        if(kaabaPosition!=null && settingsInfo.getCurrentLocation()!=null){
            int color=getResources().getColor(R.color.lightBlue);
            tempGoogleMap.addPolyline(new PolylineOptions()
                    .addAll(locationList)
                    .width(5)
                    .color(color)
                    .geodesic(true));

            drawHumanMarker(tempGoogleMap,userLatLng);
        }

        uiSettings.setCompassEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);

        // googleMap is assigned only here, after the marker and line are drawn.
        // drawLineForKaabaDirection and the zoom methods check it for null before use.
        this.googleMap=tempGoogleMap;
        // Zooming is deferred by 50 ms on a helper thread and posted back to the UI thread.
        // zoomToMyLocation does nothing unless a user location is known.
        Thread t = new Thread() {
            public void run() {
                try {
                    sleep(50);
                    SettingsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(googleMap!=null)
                            {
                                zoomToMyLocation();

                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        t.start();

        //Set Camera Listener
        tempGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {

                if(userLatLng!=null)
                {
                    CameraPosition tempCamera=googleMap.getCameraPosition();
                    // The bearing change is taken before mapBearing is updated. drawHumanMarker
                    // then uses the new value to keep the man icon facing the Kaaba on screen.
                    float bearingValueChange=tempCamera.bearing-mapBearing;
                    mapBearing=tempCamera.bearing;

                    // Only rotations of more than 0.2 degrees either way redraw, so panning and
                    // zooming without rotation do not clear and rebuild the overlay on every
                    // frame.
                    if(bearingValueChange > 0.2 || bearingValueChange < -0.2){
                        drawLineForKaabaDirection(googleMap,userLatLng);
                    }
                }
            }
        });
    }

    /**
     * clear removes every marker and line, so the Kaaba marker, the human marker and the line are
     * all redrawn afterwards. Nothing is drawn until the map, the Kaaba marker and a user position
     * all exist.
     */
    private void drawLineForKaabaDirection(GoogleMap tempGoogleMap,LatLng userLatLng){
        if(tempGoogleMap!=null && kaabaPosition!=null && userLatLng!=null){
            List<LatLng> locationList=new ArrayList<>();
            locationList.add(userLatLng);
            locationList.add(kaabaPosition.getPosition());

            tempGoogleMap.clear();//To clear old drawings, markers etc...

            drawKaabaMarker(tempGoogleMap);

            drawHumanMarker(tempGoogleMap,userLatLng);

            //Draw Line between Kaaba and Current Position
            int color=getResources().getColor(R.color.lightBlue);
            tempGoogleMap.addPolyline(new PolylineOptions()
                    .addAll(locationList)
                    .width(5)
                    .color(color)
                    .geodesic(true)
            );

        }
    }

    /**
     * Builds the marker from fixed coordinates and kaabaPinResourceId and keeps it in
     * kaabaPosition, which the line and zoom code read. The options object is replaced on every
     * redraw.
     */
    private void drawKaabaMarker(GoogleMap tempGoogleMap){
        LatLng kaaba_position= new LatLng(21.422500610351563,39.826206207275391);
        kaabaPosition=new MarkerOptions().position(kaaba_position)
                .icon(BitmapDescriptorFactory.fromResource(kaabaPinResourceId))
                .title("Kaaba");
        tempGoogleMap.addMarker(kaabaPosition);
    }

    /**
     * Turns the man icon to face the Kaaba relative to the screen: the bearing from userLocation
     * to kaabaLocation, minus the map bearing. For example, 120 degrees toward the Kaaba on a map
     * rotated 30 degrees gives 90. With no userLocation, no marker is drawn.
     */
    private void drawHumanMarker(GoogleMap tempGoogleMap,LatLng userLatLng){
        if(userLocation !=null){
            //Rotation is subtraction of bearing to kaaba and bearing to north
            tempGoogleMap.addMarker(new MarkerOptions()
                    .position(userLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.empty_man))
                    .rotation( userLocation.bearingTo(kaabaLocation) - mapBearing ));
        }
    }

    /**
     * Animates to the user at zoom 16.25 and records that state, so the next tap on the zoom
     * button frames both points. Without a known location nothing changes, including the button
     * icon.
     */
    private void zoomToMyLocation() {
        if(googleMap!=null && userLocation !=null){

            LatLng latlng=new LatLng(userLocation.getLatitude(),userLocation.getLongitude());
            CameraUpdate cameraUpdate= CameraUpdateFactory.newLatLngZoom(latlng, 16.25F); //for zoom effect

            googleMap.animateCamera(cameraUpdate);

            isZoomedToMyLocationOnly=true;
            changeZoomButtonImage(true);
        }
    }

    /**
     * Frames the Kaaba and the user together with 100 px padding. With only one of them known, the
     * bounds shrink to that single point.
     */
    private void zoomToMyLocationAndKaabe() {
        if(googleMap!=null){

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if(kaabaPosition!=null)
                builder.include(kaabaPosition.getPosition());

            if(userLocation !=null)
                builder.include(new LatLng(userLocation.getLatitude(),userLocation.getLongitude()));

            // Bounds are built only when at least one point was included, since
            // LatLngBounds.Builder.build throws on an empty builder.
            if(kaabaPosition!=null || userLocation !=null){
                final LatLngBounds bounds = builder.build();

                CameraUpdate update= CameraUpdateFactory.newLatLngBounds(bounds,100);

                // If animateCamera throws for these bounds, animateMapCamera retries with a
                // smaller padding.
                try{
                    googleMap.animateCamera(update);
                }catch (Exception ex){
                    animateMapCamera(bounds,100);
                }

                isZoomedToMyLocationOnly=false;
                changeZoomButtonImage(false);
            }

        }
    }

    /**
     * The icon reflects the zoom state: green_map_colored after zooming to the user alone,
     * green_my_location_button after framing both points.
     */
    private void changeZoomButtonImage(boolean zoomToMyLocationOnly){
        if(zoomToMyLocationOnly){
            btn_zoom_type.setImageResource(R.drawable.green_map_colored);
        }
        else{
            btn_zoom_type.setImageResource(R.drawable.green_my_location_button);
        }
    }

    /**
     * Alternates between the normal and hybrid map types, tracked in isHybridMode, and swaps the
     * button icon. It does nothing before the map is ready.
     */
    private void changeMapType() {
        if(googleMap==null)
            return;

        if(isHybridMode){
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            isHybridMode=false;
            btn_map_type.setImageResource(R.drawable.green_mountains_colored);
        }
        else{
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            isHybridMode=true;
            btn_map_type.setImageResource(R.drawable.green_roads_colored);
        }
    }

    //Retries the camera animation with smaller padding
    private void animateMapCamera(LatLngBounds bounds,int distance){
        // Each failure halves the padding again and stops once it is 1 or less. Starting from 100,
        // the paddings tried are 50, 25, 12, 6, 3 and 1.
        if(googleMap!=null && distance>1){
            try {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,distance/2));
            } catch (Exception e) {
                animateMapCamera(bounds,distance/2);
            }
        }
    }

    //Hijri Calendar
    private void showHijriMethodList() {
        // Slides the method list from its hidden offset to translation 0 over one second while the
        // date fades in and the language list fades out.
        lyt_hijri_date.startAnimation(seekHijriDateAnimation);
        ((View)recyclerView_language_list.getParent()).startAnimation(hideLangListAnimation);
        lyt_hijri_method_container.animate().translationX(0f).setDuration(1000);
        hijriMethodListIsShown=true;
    }

    private void hideHijriMethodList() {
        // Reverses showHijriMethodList: the list slides left by its measured width, the date fades
        // out, and the language list fades back in after a 500 ms delay.
        lyt_hijri_date.startAnimation(hideHijriDateAnimation);
        ((View)recyclerView_language_list.getParent()).startAnimation(seekLangListAnimation);
        lyt_hijri_method_container.animate().translationX(-1*hijriMethodAreaWidth).setDuration(1000);
        hijriMethodListIsShown=false;
    }

    /**
     * Wires the two method labels, marks the stored method, fills in today's date and tints the
     * moon. It then measures and hides the method list and builds the four fade animations.
     */
    private void initializeHijriMethodList() {

        txtHijriMethodList[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateHijriMethod(0);
            }
        });
        txtHijriMethodList[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateHijriMethod(1);
            }
        });

        //Highlight the current method
        highlightSelectedHijriMethod(hijriDateHelper.getSelectedMethodIndex());

        //Update Hijri Date
        txt_hijri_date.setText(hijriDateHelper.getTodayStringIn3Row());

        //Arrange Hijri Moon Tonal Color
        int grayColor = Color.parseColor("#66000000");
        // The moon drawable gets a semi-transparent grey colour filter through the inherited
        // applyColorFilter, and the result replaces the original drawable.
        Drawable newDrawable = applyColorFilter(img_hijri_moon.getDrawable(), grayColor);
        img_hijri_moon.setImageDrawable(newDrawable);

        // The width is only known after layout, so after 200 ms the list is moved left by its own
        // width and only then made visible. This keeps it out of sight until it is shown. An
        // interrupted sleep skips the step.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    //Hide from view laying method list area
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hijriMethodAreaWidth=lyt_hijri_method_container.getWidth();
                            lyt_hijri_method_container.setX( -1*hijriMethodAreaWidth ); //minus multiplication to be able to shift to left
                            lyt_hijri_method_container.setVisibility(View.VISIBLE);
                        }
                    });
                }
                catch (InterruptedException e){}
            }
        }).start();

        // The animations are kept in fields so the show and hide methods can restart the same
        // instances. setFillAfter keeps each end alpha once it finishes.
        seekHijriDateAnimation=new AlphaAnimation(0.0F,1.0F);
        seekHijriDateAnimation.setDuration(1000);
        seekHijriDateAnimation.setFillAfter(true);
        seekHijriDateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                lyt_hijri_date.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideHijriDateAnimation=new AlphaAnimation(1.0F,0.0F);
        hideHijriDateAnimation.setDuration(1000);
        hideHijriDateAnimation.setFillAfter(true);

        // The language list fades back in only after a 500 ms offset, while the method list is
        // still sliding out.
        seekLangListAnimation=new AlphaAnimation(0.0F,1.0F);
        seekLangListAnimation.setDuration(500);
        seekLangListAnimation.setStartOffset(500);
        seekLangListAnimation.setFillAfter(true);

        hideLangListAnimation=new AlphaAnimation(1.0F,0.0F);
        hideLangListAnimation.setDuration(300);
        hideLangListAnimation.setFillAfter(true);
    }

    /**
     * Stores the chosen method in the helper before the date is redrawn, so the new date already
     * uses it; the selection mark moves last.
     */
    private void updateHijriMethod(int selectedHijriMethodIndex) {
        //Set Index to hijriDateHelper
        hijriDateHelper.setSelectedMethodIndex(selectedHijriMethodIndex);
        //Update Hijri Date Label
        updateHijriDate();
        //Highlight selected
        highlightSelectedHijriMethod(selectedHijriMethodIndex);
    }

    private void updateHijriDate() {
        txt_hijri_date.setText(hijriDateHelper.getTodayStringIn3Row());
    }

    /**
     * Shows the mark for the chosen method and hides the other one. Only indexes 0 and 1 exist;
     * any other index throws.
     */
    private void highlightSelectedHijriMethod(int selectedHijriMethodIndex) {
        //Firstly select selected one
        lytHijriMethodSelectedAreaList[selectedHijriMethodIndex].setVisibility(View.VISIBLE);
        //Secondly Hide the other
        if(selectedHijriMethodIndex==0)
            lytHijriMethodSelectedAreaList[1].setVisibility(View.INVISIBLE);
        else
            lytHijriMethodSelectedAreaList[0].setVisibility(View.INVISIBLE);
    }

    /**
     * The helper's name list needs at least two entries. The labels are refreshed on every
     * language change through changeLabels.
     */
    private void updateHijriMethodLabels() {
        List<String> methodNameList = hijriDateHelper.getMethodNameList();
        txtHijriMethodList[0].setText(methodNameList.get(0));
        txtHijriMethodList[1].setText(methodNameList.get(1));
    }

    /**
     * Exactly one banner is created, chosen by the AppLovin setting in permissionsInfo.
     */
    private void createAdView(){

        if(permissionsInfo.isEnableAppLovin()) //Control on AppLovin visibility
            createAppLovinAdView();
        else
            createGoogleAdView();
    }

    private void createGoogleAdView() {

        IBannerAdListener bannerAdListener=new IBannerAdListener() {
            @Override
            public void onAdLoaded() {

                // The remove-ads button is offered only once a banner has loaded and neither
                // removal flag is set.
                if(!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);

            }

            @Override
            public void onAdFailedToLoad() {

            }
        };

        // The returned view is kept so that destroyBannerAd can release it later.
        bannerAdView=createBannerAdView(SettingsActivity.this,findViewById(R.id.set_lyt_advertisement),bannerAdListener);

    }

    private void createAppLovinAdView(){
        IBannerAdListener bannerAdListener=new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // Applies the same rule as the Google banner path: offer the button only after a
                // load and only while ads are still active.
                if(!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }
            @Override
            public void onAdFailedToLoad() {

            }
        };

        appLovinBannerAdView=createAppLovinBannerAdView(SettingsActivity.this,findViewById(R.id.set_lyt_advertisement),bannerAdListener);
    }

    //Labels
    private void changeLabels(){

        // Every lookup uses the stored language index without a bounds check. Each label array and
        // flagList therefore need an entry for every language the list offers.
        int selectedIndex=settingsInfo.getSelectedLanguageIndex();

        txt_change_background.setText(changeBackgroundTextList[selectedIndex]);
        txt_map_info.setText(mapInfoTextList[selectedIndex]);
        txt_hadiths_notif.setText(hadithsNotifTextList[selectedIndex]);
        txt_notif_widget.setText(widgetNotifTextList[selectedIndex]);
        txt_prayertimes_notif.setText(prayerTimesNotifTextList[selectedIndex]);
        // Section headers wrap the translated text in dashes.
        txt_settings_header.setText("- " + settingsHeaderTextList[selectedIndex] + " -");
        txt_app_share_header.setText("- " + appShareHeaderTextList[selectedIndex] + " -");
        txt_support_header.setText("- " + supportHeaderTextList[selectedIndex]  + " -");
        txt_hijri_calendar.setText(hijriCalendarTextList[selectedIndex]);

        img_world.setImageResource(flagList[selectedIndex]); //To change world image accordingly
        updateUpdateButtonText(); //Update labels for update button
        String tempString=esmaNotifTextList[selectedIndex];
        txt_esma_notif.setText(tempString);
        // An empty translation means the esma row is not offered in that language, so the whole
        // container is removed.
        if("".equals(tempString))
            lyt_esma_notif_container.setVisibility(View.GONE);
        else
            lyt_esma_notif_container.setVisibility(View.VISIBLE);

        // The fıkıh row exists only for language index 1.
        if(selectedIndex==1)
            changeVisibilityOfFıkıhSwitch(true);
        else
            changeVisibilityOfFıkıhSwitch(false);

        findProperNoAdsImageByLanguage(); //Label of remove ads button
        updateHijriMethodLabels();
        updateHijriDate();

    }

    /**
     * Sets the remove-ads button text from a fixed table keyed by language index. Any index not
     * listed gets the default label.
     */
    private void findProperNoAdsImageByLanguage() {

        int selectedIndex=settingsInfo.getSelectedLanguageIndex();
        String removeAdsLabel="";

        switch (selectedIndex){
            case 1:  //Turkish
                removeAdsLabel="REKLAMLARI KALDIR";
                break;
            case 2:  //French
                removeAdsLabel="PUBLICITÉ";
                break;
            case 3: //Azeri
                removeAdsLabel="REKLAMLARI KALDIR";
                break;
            case 6: //Arabic
                removeAdsLabel="إعلان";
                break;
            case 11://German
                removeAdsLabel="WERBUNG";
                break;
            case 13://Indonesian
                removeAdsLabel="IKLAN";
                break;
            case 17: //Malayan
                removeAdsLabel="IKLAN";
                break;
            default://English
                removeAdsLabel="REMOVE ADS";
                break;
        }

        txt_btn_remove_ads.setText(removeAdsLabel);
    }

    /**
     * Walks the view tree depth-first and sets copperplateFont on every TextView leaf, which
     * includes EditText and Button subclasses. A ViewGroup is only recursed into, and any
     * exception ends the walk silently.
     */
    private void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(copperplateFont);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only indexes 1 and 3 have their own text; every other language gets the default label.
     */
    private void updateUpdateButtonText(){
        int selectedIndex=settingsInfo.getSelectedLanguageIndex();
        String updateText="";
        switch (selectedIndex){
            case 1: //Turkish
                updateText="Güncelle";
                break;
            case 3:
                updateText="Yeniləmə";
                break;
            default: //English
                updateText="Update";
                break;
        }

        txt_update_app.setText(updateText);
    }

    /**
     * Used both when ads are removed through a purchase and after a valid support key. The banners
     * are destroyed, the remove-ads button is hidden and the purchase event is logged.
     */
    private void hideAds() {
        //For Cleaning Ads
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);

        //Firebase Event
        createRemoveAdsPurchasedFirebaseEvent();
    }

    /**
     * Banners are destroyed before super.onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        destroyBannerAd();
        super.onDestroy();
    }

    /**
     * Each banner that exists is destroyed and hidden. Exceptions are swallowed, so a failing
     * destroy stops neither the other banner nor the caller.
     */
    private void destroyBannerAd() {
        if(bannerAdView!=null)
        {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            }
            catch (Exception e){}
        }

        if(appLovinBannerAdView!=null)
        {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            }
            catch (Exception e){}
        }
    }

    /**
     * Showing the button is handed to commonFunctions.checkRemoveAdsVisibilityStatus. Hiding sets
     * the button's parent to INVISIBLE, so the layout keeps its space.
     */
    private void changeVisibilityOfRemoveAdsButton(boolean isVisible) {

        if(isVisible)
            commonFunctions.checkRemoveAdsVisibilityStatus();
        else
            ((FrameLayout)btn_remove_ads.getParent()).setVisibility(View.INVISIBLE);
    }


    //Firebase events
    private void createRemoveAdsPurchasedFirebaseEvent(){
        // Each Firebase helper below logs one fixed event with a matching item name and does
        // nothing while mFirebaseAnalytics is null.
        if(mFirebaseAnalytics!=null){
            Bundle firebaseBundle=new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_settings", firebaseBundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent(){
        if(mFirebaseAnalytics!=null){
            Bundle firebaseBundle=new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_settings", firebaseBundle);
        }
    }

    private void createSettingsPageOpenedFirebaseEvent(){
        if(mFirebaseAnalytics!=null){
            Bundle firebaseBundle=new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "settings_page_opened");
            mFirebaseAnalytics.logEvent("settings_page_opened", firebaseBundle);
        }
    }

    private void createSettingsMapOpenedFirebaseEvent(){
        if(mFirebaseAnalytics!=null){
            Bundle firebaseBundle=new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "settings_map_opened");
            mFirebaseAnalytics.logEvent("settings_map_opened", firebaseBundle);
        }
    }

    private void createUpdateClickedFirebaseEvent(){
        if(mFirebaseAnalytics!=null){
            Bundle firebaseBundle=new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "versionupdate_pressed");
            mFirebaseAnalytics.logEvent("versionupdate_pressed", firebaseBundle);
        }
    }

    private void createZoomInOutClickedFirebaseEvent(){
        if(mFirebaseAnalytics!=null){
            Bundle firebaseBundle=new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "mapkaaba_zoominout");
            mFirebaseAnalytics.logEvent("mapkaaba_zoominout", firebaseBundle);
        }
    }

    private void createMapTypeClickedFirebaseEvent(){
        if(mFirebaseAnalytics!=null){
            Bundle firebaseBundle=new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "map_type_changed");
            mFirebaseAnalytics.logEvent("map_type_changed", firebaseBundle);
        }
    }

    private void createChangeBackgroundClickedFirebaseEvent(){
        if(mFirebaseAnalytics!=null){
            Bundle firebaseBundle=new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "changebackground_clicked");
            mFirebaseAnalytics.logEvent("changebackground_clicked", firebaseBundle);
        }
    }

    private void createLanguageChangedFirebaseEvent(int languageIndex){
        if(mFirebaseAnalytics!=null){
            Bundle firebaseBundle=new Bundle();
            // The event name embeds the index, so 5 gives language_5_selected_settings.
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "language_"+languageIndex+"_selected_settings");
            mFirebaseAnalytics.logEvent("language_"+languageIndex+"_selected_settings", firebaseBundle);
        }
    }

    private void createSupportKeyCheckedFirebaseEvent(){
        if(mFirebaseAnalytics!=null){
            Bundle firebaseBundle=new Bundle();
            firebaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "support_key_checked");
            mFirebaseAnalytics.logEvent("support_key_checked", firebaseBundle);
        }
    }

    //Send to sharing
    private void shareText(String LinkToShare) {
        // Sends the link as plain text through a system chooser whose title is two dots.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, LinkToShare);
        // Goes through the static wrapper, which ignores a null intent.
        safedk_SettingsActivity_startActivity(this, Intent.createChooser(share, ".."));
    }


    /**
     * Only indexes 0 and 1 get accessibility descriptions. For every other language both buttons
     * get an empty description.
     */
    private void prepareTalkBack() {
        String backButtonText = "";
        String remove_ads_btn_text = "";
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0:
                backButtonText = "Back";
                remove_ads_btn_text="Remove Ads";
                break;
            case 1:
                backButtonText = "Geri";
                remove_ads_btn_text="Reklamları Kaldır";
                break;
        }

        btn_back.setContentDescription(backButtonText);
        btn_remove_ads.setContentDescription(remove_ads_btn_text);
    }

    /**
     * Full-map mode shows the map container and the back-button background and removes the
     * language area.
     */
    private void changeMapToFullMode(){

        //Visibilities of items
        lyt_map_container.setVisibility(View.VISIBLE);
        lyt_language_background.setVisibility(View.GONE);
        lyt_language.setVisibility(View.GONE);
        txt_app_version.setVisibility(View.INVISIBLE); //not using GONE because layout object must keep its space
        lyt_back_button_background.setVisibility(View.VISIBLE);
    }

    /**
     * Logs a fixed trace line through Logger.d, returns on a null intent and otherwise starts the
     * activity from the given instance.
     */
    public static void safedk_SettingsActivity_startActivity(SettingsActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lco/raldevex/qiblacompassarabic/SettingsActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}

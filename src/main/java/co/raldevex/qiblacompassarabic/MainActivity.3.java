package co.raldevex.qiblacompassarabic;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import co.raldevex.qiblacompassarabic.adapter.MenuPagerAdapter;
import co.raldevex.qiblacompassarabic.controller.GuideViewController;
import co.raldevex.qiblacompassarabic.fragment.MenuFragment1;
import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.BillingManager;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.HijriDateHelper;
import co.raldevex.qiblacompassarabic.tool.LayoutTouchListener;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import co.raldevex.qiblacompassarabic.tool.StartUpActionManager;
import co.raldevex.qiblacompassarabic.view.MenuViewPager;
import java.util.List;

public class MainActivity extends BaseActivity implements SensorEventListener,
        GPSTracker.ILocationWatcher,
        ActivityCompat.OnRequestPermissionsResultCallback,
        MainActivityReceiver.IMainActitiyReceiver
{

    ///screen components start
    private ImageView img_compass;
    private ImageView img_compass_large;
    private ImageView img_compass_background;
    private ImageView img_compass_background_large;
    private ImageView img_needle;
    private ImageView img_needle_large;
    private ImageView img_close_full_compass;
    private ImageView img_open_full_compass;
    private ImageView img_left_arrow;
    private ImageView img_left_arrow_large;
    private ImageView img_right_arrow;
    private ImageView img_right_arrow_large;
    private ImageView img_calibration_symbol;
    private ImageView img_calibration_symbol_large;
    private ImageView img_prayer_time_app_icon;
    private ImageView img_pager_image;
    private ImageView img_btn_compass_style;

    private FrameLayout lyt_compass_area_large;
    private FrameLayout lyt_compass_area_large_background;
    private FrameLayout lyt_compass_area_container;
    private LinearLayout lyt_times_left_area;
    private LinearLayout lyt_times_left_inner_area;
    private LinearLayout lyt_left_times_empty_row;
    private LinearLayout lyt_advertisement;
    private LinearLayout lyt_compass_area;
    private LinearLayout lyt_guide_view_container;
    private ImageButton btn_remove_ads;
    private MenuViewPager pager_menu;
    private WebView webView_web_page;


    private TextView txt_prayer_times_loc;
    private TextView txt_prayer_current_time;
    private TextView txt_prayer_next_time;
    private TextView txt_btn_remove_ads;
    private TextView txt_prayer_times_counter;
    private TextView txt_qibla_degree;
    private TextView txt_qibla_degree_large;
    private TextView txt_kaaba_distance;
    private TextView txt_kaaba_distance_large;
    private TextView txt_hicri_date_symbol;
    private TextView txt_hicri_date;
    private TextView txt_miladi_date_symbol;
    private TextView txt_miladi_date;
    private TextView txt_map_label;
    ///screen components end


    private SensorManager mSensorManager;
    private Vibrator vibrator;
    ///
    private String[] kaabaDistanceTextList;
    private String[] mapLabelTextList;


    private boolean removeAddButtonIsVisible;

    private List<String> menuButtonTexts;
    private boolean[] menuButtonHideArray;
    private boolean expandMenuButtonImages;
    private MenuPagerAdapter menuPagerAdapter;
    int[] selectedPagerImages;
    private int shownMenuPageIndex;
    private boolean isLeftPrayerCounterOpen;
    private WebViewClient webViewClient;


    /// save forwarded notification info
    public static boolean willUpdateSavedCounterTimes = true;
    private SplashActivity.NotificationPageType forwardToPage;
    private int forwardedIndex;
    private HijriDateHelper hijriDateHelper;


    private BillingManager billingManager;


    private ActivityAnimator activityAnimator;


    private LinearLayout lyt_miladi_date_container;

    private FrameLayout lyt_main_container;
    private LinearLayout lyt_hicri_date_container;
    private LinearLayout lyt_compass_style_chooser_2;
    private LinearLayout lyt_compass_style_chooser_3;

    private GuideViewController guideViewController;
    private View lyt_guideView;
    private ImageView img_open_guideview_area;
    private FrameLayout btn_open_guideview_area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.e("Opening", "Count: " + settingsInfo.getAppOpeningCount());
        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        activityAnimator = new ActivityAnimator();

        // The transition is applied right after setContentView, while the activity is still being
        // created.
        activityAnimator.PullRightPushLeft(MainActivity.this);


        guideViewController = new GuideViewController(getApplicationContext());
        // The receiver is a shared instance, so each new MainActivity replaces the previous
        // listener and the receiver keeps a reference to this activity.
        MainActivityReceiver.getInstance().setListener(this);


        createMainPageOpenedFirebaseEvent();


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys default to 0. If the intent has no extras, forwardToPage stays null and
            // forwardedIndex stays 0.
            forwardToPage = SplashActivity.NotificationPageType.getEnum(extras.getInt(SplashActivity.NOTIFICATION_PAGE_TYPE_KEY, 0));
            forwardedIndex = extras.getInt(SplashActivity.NOTIFICATION_INDEX_KEY, 0);
        }


        lyt_main_container = (FrameLayout) findViewById(R.id.main_lyt_main_container);

        lyt_compass_area_container = (FrameLayout) findViewById(R.id.main_lyt_compass_area_container);
        lyt_advertisement = (LinearLayout) findViewById(R.id.main_lyt_advertisement);
        lyt_times_left_area = (LinearLayout) findViewById(R.id.main_lyt_times_left_area);
        lyt_times_left_inner_area = (LinearLayout) findViewById(R.id.main_lyt_times_left_inner_area);
        lyt_left_times_empty_row = (LinearLayout) findViewById(R.id.main_lyt_left_times_empty_row);

        lyt_compass_area = (LinearLayout) findViewById(R.id.main_lyt_compass_area);
        lyt_compass_area_large = (FrameLayout) findViewById(R.id.main_lyt_compass_area_large);
        lyt_compass_area_large_background = (FrameLayout) findViewById(R.id.main_lyt_compass_area_large_background);
        lyt_hicri_date_container = (LinearLayout) findViewById(R.id.main_lyt_hicri_date_container);
        lyt_miladi_date_container = (LinearLayout) findViewById(R.id.main_lyt_miladi_date_container);
        lyt_compass_style_chooser_2 = (LinearLayout) findViewById(R.id.main_lyt_compass_style_chooser_2);
        lyt_compass_style_chooser_3 = (LinearLayout) findViewById(R.id.main_lyt_compass_style_chooser_3);
        lyt_guide_view_container = (LinearLayout) findViewById(R.id.main_lyt_guide_view_container);

        lyt_guideView = findViewById(R.id.main_lyt_guide);


        pager_menu = (MenuViewPager) findViewById(R.id.main_pager_menu);

        txt_btn_remove_ads = (TextView) findViewById(R.id.main_txt_btn_remove_ads);
        txt_btn_remove_ads.setTypeface(copperplateFont);


        txt_prayer_times_loc = (TextView) findViewById(R.id.main_txt_prayer_times_loc);
        txt_prayer_current_time = (TextView) findViewById(R.id.main_txt_prayer_current_time);
        txt_prayer_current_time.setTypeface(skiaFont);

        txt_prayer_next_time = (TextView) findViewById(R.id.main_txt_prayer_next_time);
        txt_prayer_next_time.setTypeface(skiaFont);

        txt_prayer_times_loc.setTypeface(courgetteFont);

        txt_prayer_times_counter = (TextView) findViewById(R.id.main_txt_prayer_times_counter);

        txt_qibla_degree = (TextView) findViewById(R.id.main_txt_qibla_degree);
        txt_qibla_degree_large = (TextView) findViewById(R.id.main_txt_qibla_degree_large);

        txt_map_label = (TextView) findViewById(R.id.main_txt_map_label);


        txt_miladi_date_symbol = (TextView) findViewById(R.id.main_txt_miladi_date_symbol);
        txt_miladi_date = (TextView) findViewById(R.id.main_txt_miladi_date);
        txt_hicri_date_symbol = (TextView) findViewById(R.id.main_txt_hicri_date_symbol);
        txt_hicri_date = (TextView) findViewById(R.id.main_txt_hicri_date);

        webView_web_page = (WebView) findViewById(R.id.main_webView_web_page);
        webView_web_page.getSettings().setJavaScriptEnabled(true);
        // The WebView keeps the value webViewClient holds at this moment. Assigning the field
        // later does not change the client already set.
        webView_web_page.setWebViewClient(webViewClient);

        // Get the reference to the images
        img_compass = (ImageView) findViewById(R.id.main_img_compass);
        img_compass_background = (ImageView) findViewById(R.id.main_img_compass_background);
        img_needle = (ImageView) findViewById(R.id.main_img_needle);
        img_left_arrow = (ImageView) findViewById(R.id.main_img_left_arrow);
        img_right_arrow = (ImageView) findViewById(R.id.main_img_right_arrow);
        img_calibration_symbol = (ImageView) findViewById(R.id.main_img_calibration_symbol);
        img_prayer_time_app_icon = (ImageView) findViewById(R.id.main_img_prayer_time_app_icon);
        img_pager_image = (ImageView) findViewById(R.id.main_img_pager_image);


        img_compass_large = (ImageView) findViewById(R.id.main_img_compass_large);
        img_compass_background_large = (ImageView) findViewById(R.id.main_img_compass_background_large);
        img_needle_large = (ImageView) findViewById(R.id.main_img_needle_large);
        img_left_arrow_large = (ImageView) findViewById(R.id.main_img_left_arrow_large);
        img_right_arrow_large = (ImageView) findViewById(R.id.main_img_right_arrow_large);
        img_calibration_symbol_large = (ImageView) findViewById(R.id.main_img_calibration_symbol_large);


        img_btn_compass_style = (ImageView) findViewById(R.id.main_img_btn_compass_style);


        txt_kaaba_distance = (TextView) findViewById(R.id.main_txt_kaaba_distance);
        txt_kaaba_distance_large = (TextView) findViewById(R.id.main_txt_kaaba_distance_large);
        txt_kaaba_distance.setTypeface(copperplateFont);
        txt_kaaba_distance_large.setTypeface(copperplateFont);


        txt_qibla_degree.setTypeface(copperplateFont);
        txt_qibla_degree_large.setTypeface(copperplateFont);
        txt_map_label.setTypeface(baskerVilleFont);


        txt_miladi_date.setTypeface(courgetteFont);
        txt_hicri_date.setTypeface(courgetteFont);

        // These are hex character references, turned into single characters by Html.fromHtml.
        txt_miladi_date_symbol.setText(Html.fromHtml("&#x2600", Html.FROM_HTML_MODE_LEGACY));
        txt_hicri_date_symbol.setText(Html.fromHtml("&#x1F317", Html.FROM_HTML_MODE_LEGACY));


        Typeface counterTypeface = Typeface.createFromAsset(getAssets(),  "fonts/Open24DisplaySt.ttf");
        txt_prayer_times_counter.setTypeface(counterTypeface);


        initializeMenuButtons();

        Resources resources = getResources();


        // Returning false leaves the touch unconsumed, so the view's own onTouchEvent still runs.
        lyt_compass_area_large.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        img_open_full_compass = (ImageView) findViewById(R.id.main_img_open_full_compass);
        img_open_full_compass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The large view starts with the reading the small compass already shows.
                txt_qibla_degree_large.setText(txt_qibla_degree.getText());
                lyt_compass_area_large.setVisibility(View.VISIBLE);
            }
        });

        img_close_full_compass = (ImageView) findViewById(R.id.main_img_close_full_compass);
        img_close_full_compass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the large compass in layout, so its space and size stay fixed
                // while it is hidden.
                lyt_compass_area_large.setVisibility(View.INVISIBLE);
            }
        });
        img_open_guideview_area = (ImageView)findViewById(R.id.main_img_open_guideview_area);
        btn_open_guideview_area = (FrameLayout)findViewById(R.id.main_btn_open_guideview_area);
        btn_open_guideview_area.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGuideView();
            }
        });


        kaabaDistanceTextList = resources.getStringArray(R.array.distance_to_kaaba);
        mapLabelTextList = resources.getStringArray(R.array.map_text);


        // Get an instance of the SensorManager
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        createMediaPlayer();

        hijriDateHelper = HijriDateHelper.getInstance(this);


        // This static flag is shared by every instance and is set to true again on every creation.
        willUpdateSavedCounterTimes = true;


        initializeButtons();


        MenuPagerAdapter.IMainMenuListener mainMenuListener = new MenuPagerAdapter.IMainMenuListener() {
            @Override
            public void buttonClicked(int buttonIndex) {
                menuButtonClicked(buttonIndex);
            }

            @Override
            public boolean[] getButtonStatuses() {
                // These methods read the fields on each call, so the adapter always gets the array
                // or list currently assigned, not a copy taken at creation.
                return menuButtonHideArray;
            }

            @Override
            public List<String> getButtonTexts() {
                return menuButtonTexts;
            }

            @Override
            public String getRemoveAdsText() {
                // Concatenating with an empty string turns the CharSequence into a plain String,
                // which drops any styling spans.
                return txt_btn_remove_ads.getText() + "";
            }

            @Override
            public void removeAdsClicked() {
                // Clicking the menu's remove-ads entry goes through the main button's own click
                // handling, so both entry points behave the same. btn_remove_ads must be assigned
                // before this runs.
                btn_remove_ads.performClick();
            }

            @Override
            public int getCurrentLanguage() {
                return settingsInfo.getSelectedLanguageIndex();
            }

            @Override
            public boolean willButtonImagesBeExpanded() {
                return expandMenuButtonImages;
            }
        };
        menuPagerAdapter = new MenuPagerAdapter(getSupportFragmentManager(), mainMenuListener);
        pager_menu.setAdapter(menuPagerAdapter);


        MenuViewPager.OnSwipeOutListener onSwipeOutListener = new MenuViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipedToRight() {
                moveLeftPrayerCounterArea(true);
            }

            @Override
            public void onSwipedToLeft() {
                moveLeftPrayerCounterArea(false);
            }
        };

        pager_menu.setOnSwipeOutListener(onSwipeOutListener);
        // The swipe-out threshold is one tenth of the container width; a 1080px-wide container
        // gives 108px.
        pager_menu.setSwipeDistance(SplashActivity.MAIN_CONTAINER_WIDTH / 10);

        pager_menu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                shownMenuPageIndex = i;
                if (selectedPagerImages != null) {
                    // The choice for page 0 is made only when the page is selected. Opening or
                    // closing the left counter while on page 0 does not change the image here.
                    if (i == 0) {
                        if (isLeftPrayerCounterOpen) {
                            img_pager_image.setImageResource(selectedPagerImages[0]);
                        } else {
                            img_pager_image.setImageResource(selectedPagerImages[1]);
                        }
                    } else {
                        // Page 0 uses image 0 or 1 depending on the left counter, and every later
                        // page i uses image i + 1. selectedPagerImages therefore needs one more
                        // entry than there are pages: with 3 pages, page 2 reads index 3, so the
                        // array needs length 4.
                        img_pager_image.setImageResource(selectedPagerImages[i + 1]);
                    }
                }
                if (i == 0) {
                    // This cast assumes the adapter's item 0 is always a MenuFragment1. If that
                    // order changes, a ClassCastException is thrown here.
                    MenuFragment1 menu1 = (MenuFragment1) menuPagerAdapter.getItem(0);
                    if (menu1 != null) {
                        // This reapplies the remove-ads visibility each time page 0 comes back
                        // into view, so it follows the latest value of removeAddButtonIsVisible.
                        if (removeAddButtonIsVisible) {
                            menu1.showButtonAd();
                        } else {
                            menu1.hideButtonAd();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // This runs after the adapter and page listener are attached, so the remove-ads state it
        // sets can reach the menu pages.
        initializeRemoveAdsButtons();


        lyt_times_left_area.setOnTouchListener(new LayoutTouchListener(new LayoutTouchListener.ISwipeListener() {
            @Override
            public void onRightToLeftSwipe() {
                moveLeftPrayerCounterArea(false);
            }

            @Override
            public void onBottomToTopSwipe() {

            }

            @Override
            public void onLeftToRightSwipe() {
            }

            @Override
            public void onTopToBottomSwipe() {

            }
        }));

        // thisActivity is the same object as MainActivity.this. It is final so the anonymous
        // Runnable can capture it.
        final MainActivity thisActivity = this;
        // StartUpActionManager runs on a background thread with a reference to this activity. Any
        // view change it triggers must be posted to the UI thread.
        Thread startUpThread = new Thread(new Runnable() {
            @Override
            public void run() {

                StartUpActionManager startUpActionManager = StartUpActionManager.getInstance(MainActivity.this);
                startUpActionManager.setMainActivity(thisActivity);
                startUpActionManager.startPrayerTimeControls();


            }
        });

        startUpThread.start();


        billingManager = BillingManager.getInstance(this);
        billingManager.createBillingConnection();


        checkRemoveAdsGiftExists();


        // The interstitial timers come from permissionsInfo and must be set before the thread gets
        // this activity.
        intersThread.setIntersTimes(permissionsInfo.getFirstIntersTimer(), permissionsInfo.getSecondIntersTimer(), permissionsInfo.getThirdIntersTimer(), permissionsInfo.getAllIntersTimerOffset());


        intersThread.setMainActivity(this);

        checkAdsConsentMessageStatus();


        checkStoreCommentTime();

        getMakkahVideoId();


        // GPS tracking starts here only if location permission is already granted.
        if (checkLocationPermission()) {
            runGpsTracker();
        }

        // The sensor type is reset to 0 every time the activity is created.
        settingsInfo.setSensorType(0);
        View.OnClickListener styleChooserClickEvent = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared listener tells the two choosers apart by view id. Any other view
                // passed to it does nothing.
                if (view.getId() == lyt_compass_style_chooser_2.getId()) {
                    createARCamClickedFirebaseEvent();
                    openPanoramicCompass(2);
                } else if (view.getId() == lyt_compass_style_chooser_3.getId()) {
                    createARKaabaClickedFirebaseEvent();
                    openPanoramicCompass(3);
                }
            }
        };


        lyt_compass_style_chooser_2.setOnClickListener(styleChooserClickEvent);
        lyt_compass_style_chooser_3.setOnClickListener(styleChooserClickEvent);


        createThemeFirebaseEvent();


        setAppVersionUserProperty();

        // Enable the in-app review on every third opening
        if (permissionsInfo.getAvailableService() == DistributeType.GOOGLE_SERVICES && permissionsInfo.getAllowInAppReview() == 1) {
            // This is true when the opening count is 3, 6, 9 and so on, and also when the count is
            // 0.
            if ((settingsInfo.getAppOpeningCount() % 3) == 0) {
                inAppReviewThread.setEnable(true);
            }
        }

        // The text scale compares the container's aspect to a 1080x1920 reference. For a 1080x2340
        // container, scaleY is about 0.4615 and finalXScale about 0.8205, so 40px text becomes
        // about 32.8px. For exactly 1080x1920, finalXScale is 1.0 and sizes stay as laid out.
        float scaleY = (float) SplashActivity.MAIN_CONTAINER_WIDTH / (float) SplashActivity.MAIN_CONTAINER_HEIGHT;
        float ratio = 1920f / 1080f;

        float finalXScale = scaleY * ratio;

        float currentSize = txt_prayer_times_loc.getTextSize();

        // The location line is scaled by a further 4/5. In the 1080x1920 case, 40px becomes 32px.
        float newSize = currentSize * finalXScale * 4f / 5f;
        // getTextSize returns pixels, so the new size is set in pixels too. Using the default sp
        // unit would apply font scaling a second time.
        txt_prayer_times_loc.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);


        currentSize = txt_prayer_current_time.getTextSize();
        newSize = currentSize * finalXScale;
        txt_prayer_current_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);


        currentSize = txt_prayer_next_time.getTextSize();
        newSize = currentSize * finalXScale;
        txt_prayer_next_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);


        currentSize = txt_prayer_times_counter.getTextSize();
        newSize = currentSize * finalXScale;
        txt_prayer_times_counter.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);


        checkStartupFatihNotif();


        // The guide view is initialized last, after every view and controller above exists.
        guideViewController.initializeView(lyt_guideView,this);
    }

}

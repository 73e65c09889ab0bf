/*
 * Converts a Gregorian date, picked on a calendar view or in a date dialog, into a Hijri date and
 * shows it as localized text, using either the "islamic-umalqura" variant or the west Islamic
 * civil algorithm. onCreate wires every view, listener and fade animation, then renders today's
 * date. Every later date or method change goes back through printHijriDate, which stores the last
 * Gregorian date so that switching the method can redraw it. The method list is pushed above its
 * laid-out place after a short delay; opening it slides it back while the calendar fades out, and
 * closing reverses both. A banner from one of two ad networks is created based on a permission
 * flag and destroyed when ads are removed or the activity ends.
 */
package co.raldevex.qiblacompassarabic;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.HijriDateHelper;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.time4j.PlainDate;
import net.time4j.calendar.HijriAlgorithm;
import net.time4j.calendar.HijriCalendar;

public class HijriConvertorActivity extends BaseActivity {

    private LinearLayout lyt_main_container;
    private LinearLayout lyt_method_container;
    private FrameLayout lyt_calendar_container;
    /**
     * Highlight frames for the two methods; index 0 and 1 match the method indexes used by
     * selectedMethodIndex.
     */
    private FrameLayout[] lytSelectedAreaList = new FrameLayout[2];
    /**
     * Colored strips inside the highlight frames, recolored per background theme in
     * configureThemeChanges.
     */
    private FrameLayout[] lytSelectedColorAreaList = new FrameLayout[2];
    private FrameLayout lyt_change_method;
    private CalendarView cal_calendar;
    private ImageView img_change_date;
    private ImageView img_bottom_background;
    private ImageButton btn_back;
    private ImageButton btn_remove_ads;
    private TextView txt_hijri_date;
    private TextView[] txtMethodList = new TextView[2];

    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    private ActivityAnimator activityAnimator;
    private HijriDateHelper hijriDateHelper;

    /**
     * 1 selects the Umm al-Qura variant in printHijriDate; any other value selects the west
     * Islamic civil algorithm. It starts from the helper's stored choice and changes only through
     * onMethodChanged.
     */
    private int selectedMethodIndex;
    /**
     * Last rendered Gregorian date, with a 1-based month, reused by onMethodChanged to redraw
     * under a new method.
     */
    private int shownYear;
    private int shownMonth;
    private int shownDay;

    /**
     * Starts as the blue theme and is replaced by configureThemeChanges before the date dialog can
     * be opened.
     */
    private int dateDialogTheme = R.style.BlueDialogTheme;
    /**
     * Measured once in prepareMethodList's delayed step; the open and close animations move the
     * container between these two values.
     */
    private float methodContainerHeight;
    private float methodContainerYPosition;
    /**
     * Drives both the toggle on lyt_change_method and whether back closes the list or leaves the
     * activity.
     */
    private boolean methodListIsShown;

    private AlphaAnimation seekAnimation;
    private AlphaAnimation hideAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hijri_convertor);

        activityAnimator = new ActivityAnimator();
        activityAnimator.PullRightPushLeft(HijriConvertorActivity.this);

        //Send firebase event
        createHijriConvertorOpenedFirebaseEvent();

        //Get controls and initialize
        lyt_main_container = findViewById(R.id.hijcon_lyt_main_container);
        lyt_method_container = findViewById(R.id.hijcon_lyt_method_container);
        lyt_calendar_container = findViewById(R.id.hijcon_lyt_calendar_container);
        lytSelectedAreaList[0] = findViewById(R.id.hijcon_lyt_method_selected_area_1);
        lytSelectedAreaList[1] = findViewById(R.id.hijcon_lyt_method_selected_area_2);
        lytSelectedColorAreaList[0] = findViewById(R.id.hijcon_lyt_method_selected_color_1);
        lytSelectedColorAreaList[1] = findViewById(R.id.hijcon_lyt_method_selected_color_2);
        lyt_change_method = findViewById(R.id.hijcon_lyt_change_method);
        cal_calendar = findViewById(R.id.hijcon_cal_calendar);
        img_change_date = findViewById(R.id.hijcon_img_change_date);
        img_bottom_background = findViewById(R.id.hijcon_img_bottom_background);
        txt_hijri_date = findViewById(R.id.hijcon_txt_hijri_date);
        txtMethodList[0] = findViewById(R.id.hijcon_txt_method_1);
        txtMethodList[1] = findViewById(R.id.hijcon_txt_method_2);

        btn_back = findViewById(R.id.hijcon_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_remove_ads = findViewById(R.id.hijcon_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(HijriConvertorActivity.this);
            }
        });

        // copperplateFont is inherited from BaseActivity.
        txt_hijri_date.setTypeface(copperplateFont);

        hijriDateHelper = HijriDateHelper.getInstance(this);
        // Read before prepareMethodList and the first printHijriDate call, both of which depend on
        // it.
        selectedMethodIndex = hijriDateHelper.getSelectedMethodIndex();

        //Prepare animations
        seekAnimation = new AlphaAnimation(0.0f, 1.0f);
        // One-second fade; setFillAfter keeps the final alpha after the animation ends instead of
        // snapping back.
        seekAnimation.setDuration(1000);
        seekAnimation.setFillAfter(true);
        seekAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The calendar must be visible when the fade-in starts, since hideAnimation leaves
                // it GONE.
                cal_calendar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The date icon appears only once the calendar is fully faded in.
                img_change_date.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(1000);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the icon's space in the layout, while GONE removes the calendar
                // from it.
                img_change_date.setVisibility(View.INVISIBLE);
                cal_calendar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //Create ad view
        createAdView();

        //Change the background picture
        commonFunctions.changeBackgroundImage(lyt_main_container);

        //Prepare texts for TalkBack
        prepareTalkBack();

        //Start the week on Monday for some languages
        int languageId = settingsInfo.getSelectedLanguageIndex();
        // Language indexes 1 and 3 start the week on Monday; all others keep the calendar's
        // default first day.
        if (languageId == 1 || languageId == 3) {
            cal_calendar.setFirstDayOfWeek(Calendar.MONDAY);
        }

        //Show Hijri date by the current day
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based while PlainDate expects 1 to 12, so March (2) is passed as 3.
        printHijriDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));

        //Register OnDateChange event of CalendarView
        cal_calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int i, int i1, int i2) {
                // The listener also reports a 0-based month, hence the same +1.
                printHijriDate(i, i1 + 1, i2);
            }
        });

        //Open a date dialog to change the date
        img_change_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog always opens on today's date, not on the date currently shown.
                final Calendar currentDate = Calendar.getInstance();
                final int year = currentDate.get(Calendar.YEAR);
                final int month = currentDate.get(Calendar.MONTH);
                final int dayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(
                        HijriConvertorActivity.this, dateDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // newDate keeps the current time of day; only year, month and day are
                        // replaced before the calendar view is moved to it.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(Calendar.YEAR, year);
                        newDate.set(Calendar.MONTH, month);
                        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        cal_calendar.setDate(newDate.getTimeInMillis());

                        // The dialog's month is 0-based too, so it is shifted to 1-based for
                        // printHijriDate.
                        printHijriDate(year, month + 1, dayOfMonth);
                    }
                }, year, month, dayOfMonth);
                dialog.show();
            }
        });

        //Open or close method menu
        lyt_change_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same area both opens and closes the list, based on methodListIsShown.
                if (methodListIsShown)
                    closeMethodList();
                else
                    openMethodList();
            }
        });

        //Prepare the list of methods
        prepareMethodList();

        //Change icons and colors according to the selected theme
        configureThemeChanges();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyBannerAd();
    }

    @Override
    public void onBackPressed() {
        // While the method list is open, back closes it and stays on this screen.
        if (methodListIsShown) {
            closeMethodList();
        } else {
            super.onBackPressed();
            // Plays the reverse of the opening transition set up in onCreate.
            activityAnimator.PullLeftPushRight(HijriConvertorActivity.this);
        }
    }

    @Override
    public void onRemoveAdsActivated() {
        hideAds();
    }

    private void printHijriDate(int year, int month, int dayOfMonth) {
        try {
            // The date is stored before conversion, so even a date that fails to convert is the
            // one redrawn after a method change.
            shownYear = year;
            shownMonth = month;
            shownDay = dayOfMonth;
            // PlainDate.of throws on an impossible date such as month 13; the catch below then
            // shows a placeholder.
            PlainDate gregoriaDate = PlainDate.of(year, month, dayOfMonth);
            HijriCalendar date;
            // Method 1 uses the "islamic-umalqura" variant of HijriCalendar; every other index
            // uses the fixed WEST_ISLAMIC_CIVIL algorithm.
            if (selectedMethodIndex == 1)
                date = gregoriaDate.transform(HijriCalendar.class, "islamic-umalqura");
            else
                date = gregoriaDate.transform(HijriCalendar.class, HijriAlgorithm.WEST_ISLAMIC_CIVIL);
            // Builds "day monthName, year"; for day 5 of a month in year 1445 the result is "5
            // <month name>, 1445", with the month name taken from the locale of the selected
            // language tag.
            String outputDate = date.getDayOfMonth() + " " +
                    date.getMonth().getDisplayName(Locale.forLanguageTag(settingsInfo.getSelectedLanguageTag())) +
                    ", " + date.getYear();

            String languageTag = settingsInfo.getSelectedLanguageTag();
            Log.e("LangTag", "T:" + languageTag);

            // Only the exact tags "ar" and "fa" pass the text through a language-specific
            // commonFunctions helper; other tags show it unchanged.
            if (languageTag != null && "ar".equals(languageTag)) {
                outputDate = commonFunctions.getArabianText(outputDate);
            } else if (languageTag != null && "fa".equals(languageTag)) {
                outputDate = commonFunctions.getPersianText(outputDate);
            }

            txt_hijri_date.setText(outputDate);


        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, including a conversion error, leaves this fixed placeholder in place of
            // the date.
            txt_hijri_date.setText("-- --- ----");
        }

    }

    private void prepareMethodList() {
        List<String> methods = hijriDateHelper.getMethodNameList();
        // Names are set only when at least two are available; otherwise the texts from the layout
        // remain.
        if (methods.size() >= 2) {
            txtMethodList[0].setText(methods.get(0));
            txtMethodList[1].setText(methods.get(1));
        }

        highlightSelectedMethod(selectedMethodIndex);

        txtMethodList[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMethodChanged(0);
            }
        });
        txtMethodList[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMethodChanged(1);
            }
        });

        // A view's height and Y are zero until layout has run, so the measurement is postponed by
        // 200 ms on a background thread and then done on the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            methodContainerHeight = lyt_method_container.getHeight();
                            methodContainerYPosition = lyt_method_container.getY();
                            // Moves the container up by its own height so it sits just above its
                            // laid-out place; a height of 300 at Y 120 ends at Y -180.
                            float methodContainerDiff = methodContainerHeight * -1;
                            lyt_method_container.setY(methodContainerYPosition + methodContainerDiff);
                            // The container becomes visible only after it has been moved off its
                            // place, so it is not seen at its laid-out position first.
                            lyt_method_container.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (InterruptedException e) {

                }
            }
        });
        thread.start();
    }

    private void highlightSelectedMethod(int id) {
        if (id == 0) {
            lytSelectedAreaList[0].setVisibility(View.VISIBLE);
            lytSelectedAreaList[1].setVisibility(View.INVISIBLE);
        } else if (id == 1) {
            lytSelectedAreaList[0].setVisibility(View.INVISIBLE);
            lytSelectedAreaList[1].setVisibility(View.VISIBLE);
        } else {
            lytSelectedAreaList[0].setVisibility(View.INVISIBLE);
            lytSelectedAreaList[1].setVisibility(View.INVISIBLE);
        }
    }

    private void onMethodChanged(int methodID) {
        // Tapping the already selected method does nothing; otherwise the highlight moves and the
        // stored date is redrawn under the new method.
        if (methodID != selectedMethodIndex) {
            selectedMethodIndex = methodID;

            highlightSelectedMethod(selectedMethodIndex);
            printHijriDate(shownYear, shownMonth, shownDay);
        }
    }

    private void openMethodList() {
        // The calendar fades out over one second while the list slides down over 1.6 seconds to
        // its measured Y.
        methodListIsShown = true;
        lyt_calendar_container.startAnimation(hideAnimation);
        lyt_method_container.animate().y(methodContainerYPosition).setDuration(1600);
    }

    private void closeMethodList() {
        methodListIsShown = false;
        lyt_calendar_container.startAnimation(seekAnimation);
        // translationY is measured from the laid-out position, so -height returns the container to
        // the offset set in prepareMethodList, provided it had no translation when it was
        // measured.
        lyt_method_container.animate().translationY(methodContainerHeight * -1).setDuration(1600);
    }

    private void configureThemeChanges() {
        int backgroundId = settingsInfo.getSelectedBackgroundImage();
        Resources resources = getResources();
        // Background 1, 2 and 4 each have their own set; every other value, including 0 and 3,
        // gets the default blue set. The chosen dialog theme is used later when the date icon is
        // tapped.
        switch (backgroundId) {
            case 1:
                dateDialogTheme = R.style.GspaceDialogTheme;
                img_change_date.setImageResource(R.drawable.gotodate_calendar_blue);
                lytSelectedColorAreaList[0].setBackgroundColor(resources.getColor(R.color.app_blue));
                lytSelectedColorAreaList[1].setBackgroundColor(resources.getColor(R.color.app_blue));
                img_bottom_background.setImageResource(R.drawable.mosques_grad);
                img_bottom_background.setAlpha(0.35f);
                break;
            // This case sets no alpha on the bottom image, so it keeps whatever alpha the layout
            // or an earlier call gave it.
            case 2:
                dateDialogTheme = R.style.GreenDialogTheme;
                img_change_date.setImageResource(R.drawable.gotodate_calendar_green);
                // A fixed pure green is used here instead of a color resource.
                int color = Color.parseColor("#00FF00");
                lytSelectedColorAreaList[0].setBackgroundColor(color);
                lytSelectedColorAreaList[1].setBackgroundColor(color);
                img_bottom_background.setImageResource(R.drawable.mosques_grad_green);
                break;
            case 4:
                dateDialogTheme = R.style.GreenDialogTheme;
                img_change_date.setImageResource(R.drawable.gotodate_calendar_yellow);
                lytSelectedColorAreaList[0].setBackgroundColor(resources.getColor(R.color.app_green));
                lytSelectedColorAreaList[1].setBackgroundColor(resources.getColor(R.color.app_green));
                img_bottom_background.setImageResource(R.drawable.mosques_grad_green);
                img_bottom_background.setAlpha(0.65f);
                break;
            default:
                dateDialogTheme = R.style.BlueDialogTheme;
                img_change_date.setImageResource(R.drawable.gotodate_calendar_gspace);
                lytSelectedColorAreaList[0].setBackgroundColor(resources.getColor(R.color.app_blue));
                lytSelectedColorAreaList[1].setBackgroundColor(resources.getColor(R.color.app_blue));
                img_bottom_background.setImageResource(R.drawable.mosques_grad);
                break;
        }
    }

    private void createAdView() {
        // Only one of the two banner fields is ever set, depending on the AppLovin flag.
        if (permissionsInfo.isEnableAppLovin()) {
            createAppLovinAdView();
        } else {
            createGoogleAdView();
        }
    }

    private void createGoogleAdView() {
        IBannerAdListener iBannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // The remove-ads button appears only after an ad loads and only when ad removal
                // was neither purchased nor earned; a failed load leaves the button as it was.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        // The banner is placed inside the advertisement container from the layout.
        bannerAdView = createBannerAdView(HijriConvertorActivity.this, (LinearLayout) findViewById(R.id.hijcon_lyt_advertisement), iBannerAdListener);
    }

    private void createAppLovinAdView() {
        IBannerAdListener iBannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        appLovinBannerAdView = createAppLovinBannerAdView(HijriConvertorActivity.this, (LinearLayout) findViewById(R.id.hijcon_lyt_advertisement), iBannerAdListener);
    }

    /**
     * Runs from onRemoveAdsActivated: removes the banner, hides the button and logs the purchase
     * event.
     */
    private void hideAds() {
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    /**
     * Both fields are checked because either network may have been used; exceptions are swallowed
     * so that onDestroy and hideAds always continue.
     */
    private void destroyBannerAd() {
        if (bannerAdView != null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
        if (appLovinBannerAdView != null) {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }

    private void changeVisibilityOfRemoveAdsButton(boolean visible) {
        // Showing also requires the commonFunctions visibility check; hiding uses INVISIBLE, which
        // keeps the button's space in the layout.
        if (visible) {
            if (commonFunctions.checkRemoveAdsVisibilityStatus())
                btn_remove_ads.setVisibility(View.VISIBLE);
        } else {
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    private void createRemoveAdsPurchasedFirebaseEvent() {
        // Each analytics event is skipped when the inherited analytics instance is null.
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_hijri_convertor", bundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_hijri_convertor", bundle);
        }
    }

    private void createHijriConvertorOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "hijri_convertor_opened");
            mFirebaseAnalytics.logEvent("hijri_convertor_opened", bundle);
        }
    }

    private void prepareTalkBack() {
        String talkBack_Back = "";
        String talkBack_RemoveAds = "";
        int languageId = settingsInfo.getSelectedLanguageIndex();
        // Index 0 gets English labels and index 1 gets Turkish ones; every other language leaves
        // both content descriptions empty.
        if (languageId == 0) {
            talkBack_Back = "Back";
            talkBack_RemoveAds = "Remove Ads";
        } else if (languageId == 1) {
            talkBack_Back = "Geri";
            talkBack_RemoveAds = "Reklamları Kaldır";
        }

        btn_back.setContentDescription(talkBack_Back);
        btn_remove_ads.setContentDescription(talkBack_RemoveAds);
    }

}

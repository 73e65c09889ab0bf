package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import co.raldevex.qiblacompassarabic.tool.BillingManager;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.InAppReviewThread;
import co.raldevex.qiblacompassarabic.tool.IntersThread;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Base for the app's screens. It keeps the screen on, hides the action bar, loads shared
 * singletons and fonts, and makes this activity the target of the interstitial and review threads
 * while it is in front.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final int BASE_PHONE_HEIGHT = 1920;
    protected final int BASE_PHONE_WIDTH = 1080;
    protected final boolean isDebugMode = false;

    protected FirebaseAnalytics mFirebaseAnalytics;
    protected FirebaseCrashlytics mFirebaseCrashlytics;

    protected CommonFunctions commonFunctions;
    protected SettingsInfo settingsInfo;
    protected BillingManager billingManager;
    protected IntersThread intersThread;
    protected InAppReviewThread inAppReviewThread;
    protected PermissionsInfo permissionsInfo;

    /**
     * These arrays are indexed by settingsInfo.getSelectedBackgroundImage(), so all five must keep
     * the same length and order. Entries 3 and 4 reuse the blue and green button drawables and
     * status bar colours.
     */
    protected final int[] backgroundImageArray =
            new int[]{R.drawable.background_blue, R.drawable.background_stars, R.drawable.background_green,
                    R.drawable.background_gradient_blue, R.drawable.background_gradient_green};

    protected final int[] dailyQuoteButtonView =
            new int[]{R.drawable.daily_rect_blue, R.drawable.daily_rect_gspace, R.drawable.daily_rect_green,
                    R.drawable.daily_rect_blue, R.drawable.daily_rect_green
            };

    protected final int[] dailyQuoteButtonViewArabic =
            new int[]{R.drawable.daily_rect_arabic_blue, R.drawable.daily_rect_arabic_gspace, R.drawable.daily_rect_arabic_green,
                    R.drawable.daily_rect_arabic_blue, R.drawable.daily_rect_arabic_green
            };

    public static final int[] statusBarColors = new int[]{
            R.color.status_bar_blue,
            R.color.status_bar_gspace,
            R.color.status_bar_green,
            R.color.status_bar_blue,
            R.color.status_bar_green
    };

    /**
     * Parallel to userProperty_appLanguage, and both are indexed by the selected language index
     * (30 entries each). Index 1 ("tr") is the value the Turkish checks elsewhere test for; index
     * 6 ("ar") matches the Arabic case in getOkeyText.
     */
    protected String[] languageTagList = new String[]{"en", "tr", "fr", "az",
            "bs", "ru", "ar", "zh", "da", "nl", "fi", "de", "el", "id", "it",
            "ja", "ko", "ms", "nb", "pt", "es", "sv", "th", "vi", "fa", "hy", "bg",
            "ro", "kk", "uz",
    };

    protected List<String> userProperty_appLanguage = Arrays.asList(
            new String[]{"ingilizce", "turkce", "fransizca", "azerice",
                    "bosnakca", "rusca", "arapca", "cince", "danca", "flemenkce", "fince",
                    "almanca", "yunanca", "endonezce", "italyanca", "japonca", "korece",
                    "malezce", "norvecce", "portekizce", "ispanyolca", "isvecce", "taice",
                    "vietnamca", "farsca", "ermenice", "bulgarca", "romence", "kazakca", "ozbekce"}
    );

    protected Typeface copperplateFont;
    protected Typeface courgetteFont;
    protected Typeface iowanOldStyleFont;
    protected Typeface iowanOldStyleBoldFont;
    protected Typeface gillSansFont;
    protected Typeface baskerVilleFont;
    protected Typeface courierNewFont;
    protected Typeface americanTypeWriterBoldFont;
    protected Typeface verdanaBoldFont;
    protected Typeface noteworthyBoldFont;
    protected Typeface hoeflerItalicFont;
    protected Typeface alvenirFont;
    protected Typeface skiaFont;
    protected Typeface arialFont;
    protected Typeface arabolicFont;
    protected Typeface depressionistFont;
    protected Typeface scienceFairFont;
    protected Typeface bradleyHandFont;
    protected Typeface americanTypeWriterCondensedFont;
    protected Typeface futuraMediumFont;
    protected Typeface avenirBookFont;
    protected Typeface uthmanicFont;
    protected Typeface salsaRegularFont;
    protected Typeface canelaRegularFont;
    protected Typeface sfProRegularFont;

    protected Typeface agrozzaFont;
    protected Typeface herculanumFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        // Wrapped so that a failure to set the keep-screen-on flag never aborts onCreate.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            //no need to any action
        }

        settingsInfo = SettingsInfo.getInstance(this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(this);
        billingManager = BillingManager.getInstance(this);
        intersThread = IntersThread.getInstance(this);
        inAppReviewThread = InAppReviewThread.getInstance(this);

        copperplateFont = commonFunctions.getFontType(this);
        courgetteFont = commonFunctions.getArabicTextFontType(this);
        iowanOldStyleFont = commonFunctions.getIowanFontType(this);
        iowanOldStyleBoldFont = commonFunctions.getIowanBoldFontType(this);
        gillSansFont = commonFunctions.getGillSansFontType(this);
        baskerVilleFont = commonFunctions.getBaskerVilleFontType(this);
        courierNewFont = commonFunctions.getCourierNewFontType(this);
        americanTypeWriterBoldFont = commonFunctions.getAmericanTypeWriterBoldFontType(this);
        verdanaBoldFont = commonFunctions.getVerdanaBoldFontType(this);
        noteworthyBoldFont = commonFunctions.getNoteworthyBoldFontType(this);
        hoeflerItalicFont = commonFunctions.getHoeflerItalicFontType(this);
        alvenirFont = commonFunctions.getAlvenirFontType(this);
        skiaFont = commonFunctions.getSkiaFontType(this);
        arialFont = commonFunctions.getArialFontType(this);
        arabolicFont = commonFunctions.getArabolicFontType(this);
        depressionistFont = commonFunctions.getDepressionistFontType(this);
        scienceFairFont = commonFunctions.getScienceFairFontType(this);
        bradleyHandFont = commonFunctions.getBradleyHandFontType(this);
        americanTypeWriterCondensedFont = commonFunctions.getAmericanTypeWriterCondensedFontType(this);
        futuraMediumFont = commonFunctions.getFuturaMediumFontType(this);
        avenirBookFont = commonFunctions.getAvenirBookFontType(this);
        uthmanicFont = commonFunctions.getUthmanicFontType(this);
        salsaRegularFont = commonFunctions.getSalsaRegularFontType(this);
        canelaRegularFont = commonFunctions.getCanelaRegularFontType(this);
        sfProRegularFont = commonFunctions.getSFProRegularFontType(this);
        agrozzaFont = commonFunctions.getAgrozzaFont(this);
        herculanumFont = commonFunctions.getHerculanumFont(this);
        // Assigned after the fonts, at the end of onCreate. Callers such as
        // createWriteReviewClickedFirebaseEvent still check it for null.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes this activity the current one for both threads and marks the app as
        // running. onPause clears the running flag, so between screens the threads see the app as
        // not in the foreground.
        intersThread.resetPageOpenedValues();
        intersThread.setCurrentActivity(this);
        intersThread.setIsAppRunning(true);
        inAppReviewThread.setCurrentActivity(this);
        inAppReviewThread.setIsAppRunning(true);

        // Only an index below the array length recolours the status bar; otherwise the current
        // colour is left as it is.
        if (statusBarColors.length > settingsInfo.getSelectedBackgroundImage()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().
                    getColor(statusBarColors[settingsInfo.getSelectedBackgroundImage()]));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        intersThread.setIsAppRunning(false);
        inAppReviewThread.setIsAppRunning(false);
    }

    protected void changeBackgroundImage(Object obj) {
        commonFunctions.changeBackgroundImage(obj);
    }

    protected AdView createBannerAdView(Activity activity, LinearLayout adContainer,
                                        IBannerAdListener iBannerAdListener) {
        return commonFunctions.createBannerAdView(activity, adContainer, iBannerAdListener);
    }

    protected MaxAdView createAppLovinBannerAdView(Activity activity, LinearLayout appLovinBannerContainer, IBannerAdListener iBannerAdListener) {
        return commonFunctions.createAppLovinBannerAdView(activity, appLovinBannerContainer, iBannerAdListener);
    }

    /**
     * Languages without a case get "OK". Indexes 1 and 3 share "Tamam".
     */
    protected String getOkeyText(int selectedLangIndex) {
        String okeyText = "OK";
        switch (selectedLangIndex) {
            case 1:
            case 3:
                okeyText = "Tamam";
                break;
            case 2:
                okeyText = "D'accord";
                break;
            case 4:
                okeyText = "U redu";
                break;
            case 6:
                okeyText = "حسنا";
                break;
            default:
                break;
        }

        return okeyText;
    }

    protected String getArabianNumberText(int selectedNumber) {
        return commonFunctions.getArabianNumberText(selectedNumber);
    }

    protected String getPersianNumberText(int selectedNumber) {
        return commonFunctions.getPersianNumberText(selectedNumber);
    }

    /**
     * True whenever an active network exists. It does not test whether that network actually
     * reaches the internet.
     */
    protected static boolean hasNetworkConnection(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Locale.ENGLISH makes stored times format and parse the same whatever the device locale.
     * Precision is one minute.
     */
    SimpleDateFormat rewardedDateformat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);

    /**
     * True while the permitted number of minutes has not yet passed since the saved reward time.
     * Example: a 30 minute permission gives 1,800,000 ms; saved at 10:00 and checked at 10:20, the
     * difference is 1,200,000 ms, so the result is true. A null saved time, a permission of zero
     * or less, or an unparseable string gives false. A saved time in the future gives a negative
     * difference and counts as active.
     */
    protected boolean checkRewardedTime() {
        String rewardedTimeSaved = settingsInfo.getAdRewardedTime();
        int rewardedTimeMinute = permissionsInfo.getPermissionForRewarded();
        int rewardedTimeMillis = rewardedTimeMinute * 1000 * 60;
        if (rewardedTimeSaved != null && rewardedTimeMillis > 0) {
            try {
                long rewardedTimeMillisSaved = rewardedDateformat.parse(rewardedTimeSaved).getTime();
                Calendar currentCalendar = Calendar.getInstance();
                long currentTimeMillis = currentCalendar.getTimeInMillis();
                long diffMillis = (currentTimeMillis - rewardedTimeMillisSaved);
                return diffMillis < rewardedTimeMillis;
            } catch (ParseException e) {
                //rewardedTimeMillisSaved parse exception
            }
        }
        return false;
    }

    protected double deg2rad(double deg_value) {
        return Math.toRadians(deg_value);
    }

    protected double rad2deg(double rad_value) {
        return Math.toDegrees(rad_value);
    }

    /**
     * Opens the Play Store web URL for this package. If no app can handle the intent, nothing
     * happens.
     */
    public void openStorePage() {
        try {
            safedk_BaseActivity_startActivity(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            //no need to take action for market exception
        }
    }

    /**
     * When the caller is not a BaseActivity, any previously stored directed activity is cleared
     * rather than kept.
     */
    public void openSubscriptionPage(Activity directedActivity) {
        if (directedActivity instanceof BaseActivity) {
            billingManager.setDirectedActivity((BaseActivity) directedActivity);
        } else {
            billingManager.setDirectedActivity(null);
        }
        Intent intent = new Intent(this, SubscriptionActivity.class);
        safedk_BaseActivity_startActivity(this, intent);
    }

    /**
     * Every screen must implement this, even if only as an empty method.
     */
    public abstract void onRemoveAdsActivated();

    protected Drawable applyColorFilter(Drawable drawable, int colorResource) {
        return commonFunctions.applyColorFilter(drawable, colorResource);
    }

    protected void applyColorFilterToImageView(ImageView view, int colorResource) {
        commonFunctions.applyColorFilterToImageView(view, colorResource);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(this);
        }
        // Flags 0 requests an unconditional hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * This public overload takes fillColor before radius, unlike the other overloads. Swapping the
     * arguments still compiles because the int widens to float.
     */
    public void setRoundedRectBackground(View view, int fillColor, float radius) {
        setRoundedRectBackground(view, radius, fillColor, false, 0, 0);
    }

    /**
     * Stroke width defaults to 1.
     */
    protected void setRoundedRectBackground(View view, float radius,
                                            int fillColor, int strokeColor) {
        setRoundedRectBackground(view, radius, fillColor, strokeColor, 1);
    }

    protected void setRoundedRectBackground(View view, float radius,
                                            int fillColor, int strokeColor, int strokeWidth) {
        setRoundedRectBackground(view, radius, fillColor, true, strokeColor, strokeWidth);
    }

    protected void setRoundedRectBackground(View view, float radius, int fillColor,
                                            int strokeColor, int strokeWidth, int alphaValue) {
        setRoundedRectBackground(view, radius, fillColor, true,
                strokeColor, strokeWidth, true, alphaValue);
    }

    private void setRoundedRectBackground(View view, float radius, int fillColor,
                                          boolean withStroke, int strokeColor, int strokeWidth) {
        setRoundedRectBackground(view, radius, fillColor, withStroke, strokeColor, strokeWidth, false, 0);
    }

    /**
     * All eight radii are equal, so every corner gets the same x and y radius. Alpha is in the
     * range 0 to 255 and applies to the whole shape, stroke included.
     */
    private void setRoundedRectBackground(View view, float radius, int fillColor,
                                          boolean withStroke, int strokeColor,
                                          int strokeWidth, boolean withAlpha, int alphaValue) {

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(new float[]{radius, radius, radius, radius,
                radius, radius, radius, radius});
        shape.setColor(fillColor);
        if (withStroke) {
            shape.setStroke(strokeWidth, strokeColor);
        }

        if(withAlpha) {
            shape.setAlpha(alphaValue);
        }

        view.setBackground(shape);
    }

    /**
     * Logs every call before starting the activity, and silently ignores a null intent. It does
     * not catch ActivityNotFoundException, so callers such as openStorePage have to handle it.
     */
    public static void safedk_BaseActivity_startActivity(BaseActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lco/raldevex/qiblacompassarabic/BaseActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}

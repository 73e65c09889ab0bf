/*
 * Groups the helpers that screens, adapters and widgets share. Fonts, bearing math, digit
 * conversion, view tinting and text fitting work only on their arguments, while ad gating,
 * banners, backgrounds and the daily quote also read the saved settings and PermissionsInfo. Every
 * ad path starts at checkAdsStatus: the two banner builders return null without touching the
 * container while it is true. readDailyQuote moves Remote Config values into PermissionsInfo and
 * preferences. updateWidgetAlarms redraws each widget family that has an enabled widget.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.DailyQuote;
import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.model.HourInfo;
import co.raldevex.qiblacompassarabic.widgets.BasePrayerTimeWidget;
import co.raldevex.qiblacompassarabic.widgets.PrayerTimeWidget;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers shared by the screens, adapters and widgets: fonts, Kaaba bearing, digit conversion,
 * ad status and banners, backgrounds and colour filters. Built without a context (widgets,
 * dialogs) only the members that take their own context or need none may be used.
 */
public class CommonFunctions {

    /**
     * Kaaba position in decimal degrees, the fixed destination of both bearing methods.
     */
    private static final double KAABA_LATITUDE = 21.4225;
    private static final double KAABA_LONGITUDE = 39.826206;

    /**
     * Each array is indexed by the Latin digit value 0..9, so convertDigits needs exactly ten
     * entries in this order.
     */
    private String[] arabianNumbers = {"٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩"};
    private String[] persianNumbers = {"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};
    private String[] thaiNumbers = {"๐", "๑", "๒", "๓", "๔", "๕", "๖", "๗", "๘", "๙"};

    /**
     * Same order as BaseActivity.backgroundImageArray, indexed by the selected background.
     */
    private final int[] backgroundImageArray =
            new int[]{R.drawable.background_blue, R.drawable.background_stars, R.drawable.background_green,
                    R.drawable.background_gradient_blue, R.drawable.background_gradient_green};

    /**
     * Same format as BaseActivity.rewardedDateformat, which RewardedAdActivity saves with.
     */
    private SimpleDateFormat rewardedDateformat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);

    private SettingsInfo settingsInfo;
    private PermissionsInfo permissionsInfo;

    public CommonFunctions() {
        permissionsInfo = PermissionsInfo.getInstance();
    }

    /**
     * Chains to the no-argument constructor first, so permissionsInfo is set either way before the
     * settings are added.
     */
    public CommonFunctions(Context context) {
        this();
        settingsInfo = SettingsInfo.getInstance(context);
    }

    //Fonts
    private Typeface createFont(Context context, String fontPath) {
        // Every call loads a new Typeface from the asset path; nothing is cached between calls.
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    public Typeface getFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_COPPERPLATE);
    }

    public Typeface getArabicTextFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_COURGETTE);
    }

    public Typeface getIowanFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_IOWANOLD);
    }

    public Typeface getIowanBoldFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_IOWANOLD_BOLD);
    }

    public Typeface getGillSansFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_GILLS_SANS_SEMI_BOLD);
    }

    public Typeface getBaskerVilleFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_BASKERVILLE_ITALIC);
    }

    public Typeface getCourierNewFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_COURIER_NEW);
    }

    public Typeface getAmericanTypeWriterBoldFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_AMERICAN_TYPEWRITER_BOLD);
    }

    public Typeface getAmericanTypeWriterCondensedFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_AMERICAN_TYPEWRITER_CONDENSED);
    }

    public Typeface getVerdanaBoldFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_VERDANA_BOLD);
    }

    public Typeface getNoteworthyBoldFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_NOTEWORTHY_BOLD);
    }

    public Typeface getHoeflerItalicFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_HOEFLER_ITALIC);
    }

    public Typeface getAlvenirFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_ALVENIR_MEDIUM);
    }

    public Typeface getSkiaFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_SKIA_REGULAR);
    }

    public Typeface getArialFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_ARIAL);
    }

    public Typeface getArabolicFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_ARABOLIC);
    }

    public Typeface getDepressionistFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_DEPRESSIONIST);
    }

    public Typeface getScienceFairFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_SCIENCE_FAIR);
    }

    public Typeface getBradleyHandFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_BRADLEY_HAND);
    }

    public Typeface getFuturaMediumFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_FUTURA_MEDIUM);
    }

    public Typeface getAvenirBookFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_AVENIR_BOOK);
    }

    public Typeface getUthmanicFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_UTHMANIC);
    }

    public Typeface getSalsaRegularFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_SALSA_REGULAR);
    }

    public Typeface getCanelaRegularFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_CANELA_REGULAR);
    }

    public Typeface getSFProRegularFontType(Context context) {
        return createFont(context, Constants.FONT_TYPE_SFPRO_REGULAR);
    }

    public Typeface getAgrozzaFont(Context context) {
        return createFont(context, Constants.FONT_TYPE_AGROZZA_REGULAR);
    }

    public Typeface getHerculanumFont(Context context) {
        return createFont(context, Constants.FONT_TYPE_HERCULANUM);
    }

    //Kaaba direction
    /**
     * Initial great-circle bearing from the given place to the Kaaba, in degrees clockwise from
     * north, between -180 and 180 (callers move a negative value into the positive range).
     */
    public double getKabeAngleByFormula(double latitude, double longitude) {
        // Initial-bearing formula: with φ1 the user latitude, φ2 the Kaaba latitude and Δλ the
        // longitude step toward the Kaaba, θ = atan2(sin Δλ·cos φ2, cos φ1·sin φ2 − sin φ1·cos
        // φ2·cos Δλ).
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(KAABA_LATITUDE);
        double deltaLng = Math.toRadians(KAABA_LONGITUDE - longitude);

        double y = Math.sin(deltaLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLng);
        // Example: from 41° N, 29° E, Δλ ≈ 10.83°, y ≈ 0.175 and x ≈ −0.324, so atan2 gives about
        // 151.7°, south-south-east.
        return Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * The qibla written with the tangent of the Kaaba latitude, returned between 0 and 360.
     */
    public double getKabeAngleByMyMethod(float latitude, float longitude) {
        double lat1 = Math.toRadians(latitude);
        double deltaLng = Math.toRadians(KAABA_LONGITUDE - longitude);

        // This is the first method's y and x each divided by cos φ2; since cos φ2 is positive,
        // atan2 gives the same angle, so both methods agree apart from float input precision and
        // the final range.
        double angle = Math.toDegrees(Math.atan2(Math.sin(deltaLng),
                Math.cos(lat1) * Math.tan(Math.toRadians(KAABA_LATITUDE)) - Math.sin(lat1) * Math.cos(deltaLng)));
        // Adding 360 before the modulo maps −180..180 into 0..360: −30 becomes 330, and 150 stays
        // 150 because 510 % 360 is 150.
        return (angle + 360) % 360;
    }

    //Digits
    private String convertDigits(String text, String[] digits) {
        // Non-digit characters, such as a colon, a sign or a letter, are copied unchanged. For
        // example, "12:05" keeps its colon between four converted digits.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII '0'..'9' are replaced; digits already in another script pass through
            // untouched.
            if (c >= '0' && c <= '9') {
                builder.append(digits[c - '0']);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public String getArabianText(String text) {
        return convertDigits(text, arabianNumbers);
    }

    public String getPersianText(String text) {
        return convertDigits(text, persianNumbers);
    }

    /**
     * String.valueOf keeps a leading '-' for negatives, which convertDigits copies as is.
     */
    public String getArabianNumberText(int number) {
        return getArabianText(String.valueOf(number));
    }

    public String getPersianNumberText(int number) {
        return getPersianText(String.valueOf(number));
    }

    public String getThaiNumberText(int number) {
        return convertDigits(String.valueOf(number), thaiNumbers);
    }

    //Ads
    /**
     * True when ads must not be shown: remove ads bought (BillingManager), earned in the quiz
     * show, or the rewarded ad time window (RewardedAdActivity) not yet over.
     */
    public boolean checkAdsStatus() {
        // Evaluated left to right with short-circuit, so the saved rewarded time is parsed only
        // when neither flag is set.
        return settingsInfo.isRemoveAdsPurchased()
                || settingsInfo.isRemoveAdsEarnedFromQuizShow()
                || checkRewardedTime();
    }

    /**
     * Same test as BaseActivity.checkRewardedTime.
     */
    private boolean checkRewardedTime() {
        String rewardedTimeSaved = settingsInfo.getAdRewardedTime();
        // The permission is in minutes, so 30 gives 1,800,000 ms; zero or a negative value
        // switches the rewarded window off.
        int rewardedTimeMillis = permissionsInfo.getPermissionForRewarded() * 1000 * 60;
        if (rewardedTimeSaved != null && rewardedTimeMillis > 0) {
            try {
                // The saved text must match "dd.MM.yyyy HH:mm". It has no seconds, so the window
                // runs from the saved minute: saved at 14:00 with 30 minutes, ads stay off until
                // 14:30.
                long rewardedTimeMillisSaved = rewardedDateformat.parse(rewardedTimeSaved).getTime();
                long diffMillis = Calendar.getInstance().getTimeInMillis() - rewardedTimeMillisSaved;
                // A saved time later than now gives a negative difference, which also counts as
                // inside the window.
                return diffMillis < rewardedTimeMillis;
            } catch (ParseException e) {
                //rewardedTimeMillisSaved parse exception
            }
        }
        // No saved time, a disabled window or text that fails to parse all end here, so the reward
        // does not hide ads.
        return false;
    }

    /**
     * The remove-ads button is offered only with Google services (as on the main page) and while
     * ads were neither bought nor earned from the quiz show.
     */
    public boolean checkRemoveAdsVisibilityStatus() {
        return permissionsInfo.getAvailableService() == DistributeType.GOOGLE_SERVICES
                && !settingsInfo.isRemoveAdsPurchased()
                && !settingsInfo.isRemoveAdsEarnedFromQuizShow();
    }

    /** No banner (null) while the user is ad-free (checkAdsStatus); the callers handle a null view. */
    public AdView createBannerAdView(Activity activity, LinearLayout adContainer,
                                     final IBannerAdListener iBannerAdListener) {
        // Returning before creating anything means no view is added and no analytics event is
        // logged.
        if (checkAdsStatus()) return null;
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Constants.ADMOB_BANNER_ID);
        // Only load success and failure reach the caller's listener; other AdListener events keep
        // their default empty bodies.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                iBannerAdListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                iBannerAdListener.onAdFailedToLoad();
            }
        });
        // The view is attached to the container, and the request event logged, before loadAd is
        // called.
        adContainer.addView(adView);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, Constants.FIREBASE_EVNT_GO_BANNER_AD_REQUEST);
        // The same constant serves as event name and item name, and the event counts banners
        // requested, not banners shown.
        FirebaseAnalytics.getInstance(activity).logEvent(Constants.FIREBASE_EVNT_GO_BANNER_AD_REQUEST, bundle);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public MaxAdView createAppLovinBannerAdView(Activity activity, LinearLayout appLovinBannerContainer,
                                                final IBannerAdListener iBannerAdListener) {
        if (checkAdsStatus()) return null;
        MaxAdView adView = new MaxAdView(Constants.APPLOVIN_BANNER_ID, activity);
        // The MAX listener interface has eight callbacks; only load success and load failure are
        // passed on, and the other six do nothing.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                iBannerAdListener.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                iBannerAdListener.onAdFailedToLoad();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) { }

            @Override
            public void onAdHidden(MaxAd ad) { }

            @Override
            public void onAdClicked(MaxAd ad) { }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) { }

            @Override
            public void onAdExpanded(MaxAd ad) { }

            @Override
            public void onAdCollapsed(MaxAd ad) { }
        });
        // Banner height is 50 dp.
        int heightPx = (int) (50 * activity.getResources().getDisplayMetrics().density);
        // 50 dp times the screen density: at density 2.0 the banner is 100 px tall and spans the
        // container's full width.
        adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx));
        appLovinBannerContainer.addView(adView);
        adView.loadAd();
        return adView;
    }

    //Views
    /**
     * Gives a view the background image the user selected in the settings.
     */
    public void changeBackgroundImage(Object obj) {
        // The saved index picks from backgroundImageArray. A non-View argument or an index past
        // the end leaves the background as it was; with five images, index 5 does nothing.
        int index = settingsInfo.getSelectedBackgroundImage();
        if (obj instanceof View && index < backgroundImageArray.length) {
            ((View) obj).setBackgroundResource(backgroundImageArray[index]);
        }
    }

    public Drawable applyColorFilter(Drawable drawable, int color) {
        // mutate keeps this drawable's state from being shared with other drawables of the same
        // resource, so the filter does not tint them too; callers should use the returned
        // drawable.
        Drawable mutated = drawable.mutate();
        // SRC_IN keeps the drawable's alpha shape and replaces its colours with the given one,
        // giving a one-colour silhouette.
        mutated.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return mutated;
    }

    public void applyColorFilterToImageView(ImageView view, int color) {
        // Applied to the view, the filter tints its image content, not its background.
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void applyColorFilterToImageButton(ImageButton button, int color) {
        button.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Largest whole text size in pixels at which the text fits in one line inside width x height.
     */
    public float findTextSizeByDimensions(String text, int width, int height) {
        Paint paint = new Paint();
        Rect bounds = new Rect();
        // The loop tries size + 1 and increments only when that fits, so the result is the last
        // size that fitted. When even 2 fails, 1 is still returned.
        float size = 1;
        // Upper bound: with height 40 and a very short text, the loop stops at 80, the largest
        // possible result.
        while (size < 2 * height) {
            paint.setTextSize(size + 1);
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Width uses the advance width from measureText, while height uses the tight glyph
            // bounds of this exact text.
            if (paint.measureText(text) > width || bounds.height() > height) {
                break;
            }
            size++;
        }
        return size;
    }

    //Daily quote
    /**
     * Puts the daily quote of the given language, and of Arabic (index 6, the fallback of the
     * daily quote page), into permissionsInfo from the Remote Config values "daily_quotes_" and
     * "quote_owner_" + locale (whose defaults are the quotes saved in preferences). An empty quote
     * leaves the slot null. The given language's quote is also saved for the 2x4 home widget.
     */
    public void readDailyQuote(int languageIndex) {
        // Reads whatever values Remote Config holds now; this method starts no fetch.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // When the selected language is itself index 6, that slot is processed twice with the same
        // result.
        int[] indexes = {languageIndex, 6};
        for (int index : indexes) {
            String locale = RemoteConfigKeys.LOCALE_LIST_ENGLISH[index];
            String content = remoteConfig.getString(RemoteConfigKeys.BASE_DAILY_QUOTE_KEY + locale);
            String owner = remoteConfig.getString(RemoteConfigKeys.BASE_DAILY_QUOTE_OWNER_KEY + locale);
            // Only the content decides whether the slot is filled; the owner is stored as read,
            // even when empty.
            if (content != null && !"".equals(content)) {
                permissionsInfo.setDailyQuoteElement(index, new DailyQuote(content, owner));
            } else {
                permissionsInfo.setDailyQuoteElement(index, null);
            }
            // Preferences get the raw values even when the content is empty, so the widget then
            // also sees an empty quote.
            if (index == languageIndex) {
                settingsInfo.setDailyQuoteContent(content);
                settingsInfo.setDailyQuoteOwner(owner);
            }
        }
    }

    //Widgets
    /**
     * Restarts the update alarms of the active widgets by redrawing them, as the workers do.
     */
    public void updateWidgetAlarms(Context context) {
        // Uses a SettingsInfo from the given context rather than the field, so this works on an
        // instance built without a context.
        SettingsInfo settingsInfo = SettingsInfo.getInstance(context);
        AppWidgetAlarm appWidgetAlarm = new AppWidgetAlarm(context);

        // Each widget family is touched only when at least one of its widgets is enabled; for that
        // family, the alarm is stopped before the redraw runs.
        if (settingsInfo.getHomeWidgetStatus() || settingsInfo.getNotificationWidgetStatus()) {
            appWidgetAlarm.stopNotifWidgetAlarm();
            new PrayerTimeWidget().updateWidgets(context);
        }

        if (settingsInfo.getHome2x2WidgetStatus() || settingsInfo.getHome2x4WidgetStatus()
                || settingsInfo.getClock2x2WidgetStatus() || settingsInfo.getClock4x4WidgetStatus()
                || settingsInfo.getArabianClock2x2WidgetStatus() || settingsInfo.getArabianClock4x4WidgetStatus()) {
            appWidgetAlarm.stopHomeWidgetAlarm();
            new BasePrayerTimeWidget().updateWidgets(context);
        }
    }

    //Others
    /**
     * True whenever an active network exists, as BaseActivity.hasNetworkConnection.
     */
    public boolean hasNetworkConnection(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the presence of an active network is tested, not whether it is connected or reaches
        // the internet.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * "13:05" gives time "01:05", "PM" and index 1; "00:20" gives "12:20", "AM" and index 0.
     */
    public HourInfo convert24hTo12h(String time24) {
        // Expects "HH:mm" with a two-digit hour. substring(2, 5) keeps the colon and the minutes,
        // so shorter input throws StringIndexOutOfBoundsException and a non-numeric hour throws
        // NumberFormatException.
        int hour = Integer.parseInt(time24.substring(0, 2));
        String minute = time24.substring(2, 5);
        // Both 0 and 12 map to 12, so "12:30" gives "12:30" with PM.
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;

        HourInfo hourInfo = new HourInfo(String.format(Locale.ENGLISH, "%02d", hour12) + minute);
        hourInfo.hourPeriodIndex = hour >= 12 ? 1 : 0;
        hourInfo.hourPeriod = hour >= 12 ? "PM" : "AM";
        hourInfo.hourPeriodLowerCase = hourInfo.hourPeriod.toLowerCase(Locale.ENGLISH);
        return hourInfo;
    }

    /**
     * Same texts as BaseActivity.getOkeyText.
     */
    public String getOkeyText(int selectedLangIndex) {
        // Indexes 1 and 3 share one text; any index not listed, such as 0 or 5, falls to "OK".
        switch (selectedLangIndex) {
            case 1:
            case 3:
                return "Tamam";
            case 2:
                return "D'accord";
            case 4:
                return "U redu";
            case 6:
                return "حسنا";
            default:
                return "OK";
        }
    }
}

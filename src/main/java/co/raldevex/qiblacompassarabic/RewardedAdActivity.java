/*
 * Runs the page where the user watches a Google rewarded ad to earn a reward, shown with a banner
 * ad, a remove-ads button and localized explanatory text. onCreate finds the views and sets up the
 * theme, banner, background, TalkBack labels and texts. It then either loads the rewarded ad or
 * hides the watch button when checkRewardedTime returns true. A watch tap goes ahead only after
 * loadRewardedAd's callback has stored the ad, set isRewardedAdLoaded and raised the watch
 * container's alpha to 1. Earning the reward stores the current time through SettingsInfo and
 * hides the container. The banner comes from AppLovin or Google, destroyBannerAd removes it on
 * destroy or on remove-ads activation, and most steps log a Firebase Analytics event.
 */
package co.raldevex.qiblacompassarabic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Members used here but not declared here, such as arialFont, copperplateFont, intersThread,
 * mFirebaseAnalytics, createBannerAdView and openSubscriptionPage, come from BaseActivity or its
 * ancestors.
 */
public class RewardedAdActivity extends BaseActivity {

    private ActivityAnimator activityAnimator;

    private FrameLayout lyt_main_container;

    private TextView txt_explanation;
    private TextView txt_watch;
    private ImageView btn_img_watch;
    private ProgressBar progress_bar;

    private ImageButton btn_back;

    private ImageButton btn_remove_ads;

    /**
     * Assigned only in the load callback, so it stays null when the load fails or when onCreate
     * skips loading; the watch handler checks for that.
     */
    private RewardedAd googleRewardedAd;

    /**
     * Set to true by a successful load and to false by a failed one; loadRewardedAd returns early
     * while it is true.
     */
    private boolean isRewardedAdLoaded;

    private CommonFunctions commonFunctions;

    protected SettingsInfo settingsInfo;
    protected PermissionsInfo permissionsInfo;

    /**
     * createAdView creates only one of these two banner views on each page and the other stays
     * null, which is why destroyBannerAd checks each one.
     */
    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_ad);

        //initialize the animation object
        activityAnimator = new ActivityAnimator();
        // Sets the entry transition; onBackPressed plays the matching PullLeftPushRight on the way
        // out.
        activityAnimator.PullRightPushLeft(this);

        // Logged before settingsInfo and the views are set up; like every event helper here, it
        // needs only mFirebaseAnalytics.
        createRewardedAdPageOpenedFirebaseEvent();

        // These must be assigned before configureThemeChanges, createAdView, prepareTalkBack and
        // setTexts, which all read them.
        settingsInfo = SettingsInfo.getInstance(this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(this);

        // Every view has to be found before configureThemeChanges and the listeners below, since
        // they reach txt_watch's parent FrameLayout.
        lyt_main_container = findViewById(R.id.rewad_lyt_main_container);
        txt_watch = findViewById(R.id.rewad_txt_watch);
        txt_explanation = findViewById(R.id.rewad_txt_explanation);
        btn_img_watch = findViewById(R.id.rewad_btn_img_watch);
        progress_bar = findViewById(R.id.rewad_progress_bar);

        btn_back = findViewById(R.id.rewad_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        btn_remove_ads = findViewById(R.id.rewad_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(RewardedAdActivity.this);
            }
        });

        // Needs txt_watch already found, because it styles that view's parent container rather
        // than the text itself.
        configureThemeChanges();

        //load and show the banner ad
        createAdView();

        //set the background image of the page
        commonFunctions.changeBackgroundImage(lyt_main_container);

        //prepare proper contents for talkback
        prepareTalkBack();

        // The fonts are inherited fields; they are applied before setTexts rescales and fills
        // these views.
        txt_explanation.setTypeface(arialFont);
        txt_watch.setTypeface(copperplateFont);
        txt_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                createWatchClickedFirebaseEvent();
                // The parent container's alpha works as the ready signal: loadRewardedAd raises it
                // to 1 once an ad is held, so taps do nothing while it is below 1.
                if(((FrameLayout) txt_watch.getParent()).getAlpha() >= 1){

                    // Both checks are needed, because the field stays null until a load callback
                    // stores an ad, and the flag is false after a failed load.
                    if(googleRewardedAd != null && isRewardedAdLoaded){

                        createRewardedShowRequestedFirebaseEvent();
                        // The listener runs only when the SDK reports the reward as earned, so
                        // closing the ad early leaves the watch container visible.
                        googleRewardedAd.show(RewardedAdActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                                msg("Rewarded..");

                                // Records the earning time through SettingsInfo in the
                                // minute-precision form built by saveRewardedTime.
                                saveRewardedTime();

                                ((FrameLayout) txt_watch.getParent()).setVisibility(View.INVISIBLE);

                                createRewardedEarnedFirebaseEvent();
                            }
                        });
                    }
                }
            }
        });
        btn_img_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Delegates to txt_watch so that both views go through one handler, including the
                // alpha and load checks and the watch-clicked event.
                txt_watch.performClick();
            }
        });

        // Runs after the fonts are set; besides filling both texts, it scales txt_explanation's
        // size to the container ratio.
        setTexts();

        //load the rewarded ad unless the reward is still active, otherwise hide the watch button
        if(!checkRewardedTime()){

            loadRewardedAd();
        }
        else{

            ((FrameLayout) txt_watch.getParent()).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with resetPageOpenedValues in onPause, so the state set here is reset whenever
        // this page leaves the foreground.
        intersThread.enableRewardedVideoPageOpened();
    }

    @Override
    protected void onPause() {
        super.onPause();

        intersThread.resetPageOpenedValues();
    }

    @Override
    public void onBackPressed() {
        // The exit transition is applied after super handles the back press, mirroring the entry
        // transition set in onCreate.
        super.onBackPressed();

        activityAnimator.PullLeftPushRight(this);
    }

    @Override
    public void onRemoveAdsActivated() {

        hideAds();
    }

    private void configureThemeChanges(){

        // Picks the watch container's rounded background by background-image index: 1 gives gray,
        // 2 and 4 give green, and any other value, such as 0 or 3, gives blue.
        switch (settingsInfo.getSelectedBackgroundImage()) {
            case 1:
                ((FrameLayout) txt_watch.getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
                break;
            case 2:
            case 4:
                ((FrameLayout) txt_watch.getParent()).setBackgroundResource(R.drawable.rounded_green_background);
                break;
            default:
                ((FrameLayout) txt_watch.getParent()).setBackgroundResource(R.drawable.rounded_blue_button_background);
                break;
        }
    }

    private void loadRewardedAd(){

        // When an ad is already held, only the container alpha is restored and no second request
        // is sent.
        if(isRewardedAdLoaded){

            ((FrameLayout) txt_watch.getParent()).setAlpha((float) 1);

            return;
        }

        // The progress bar stays visible until one of the two callbacks below hides it.
        showProgressBar(true);

        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback(){
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd googleRewardedAd) {
                        super.onAdLoaded(googleRewardedAd);

                        msg("Rewarded loaded");

                        showProgressBar(false);

                        isRewardedAdLoaded = true;

                        ((FrameLayout) txt_watch.getParent()).setAlpha((float) 1);

                        // The callback parameter shadows the field of the same name, hence the
                        // qualified assignment.
                        RewardedAdActivity.this.googleRewardedAd = googleRewardedAd;

                        createRewardedLoadedFirebaseEvent();
                        createRewardedAdRequestSuccessFirebaseEvent();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        msg("Rewarded failed to load:" + loadAdError.getMessage());

                        // On failure, neither googleRewardedAd nor the container alpha changes, so
                        // the watch button stays inert; nothing in this class retries the load.
                        isRewardedAdLoaded = false;

                        showProgressBar(false);

                        createRewardedAdRequestErrorFirebaseEvent();
                    }
                });

        // These run right after the request is issued, not in a callback, so every request is
        // counted whether it later succeeds or fails.
        createRewardedRequestedFirebaseEvent();
        createRewardedAdRequestFirebaseEvent();
    }

    private void saveRewardedTime(){

        // Uses the current local time at minute precision; seconds are dropped, so the saved
        // moment can be up to 59 seconds earlier than the actual earning.
        Calendar calendar = Calendar.getInstance();

        // Locale.ENGLISH keeps the digits and form the same whatever the device language; for a
        // four-digit year, the pattern always yields 16 characters.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf  = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
        String formattedDate = sdf.format(calendar.getTime());

        settingsInfo.setAdRewardedTime(formattedDate);
        msg("Date:" + formattedDate);
    }

    private void setTexts(){

        getResources();

        //customise text sizes and fit those with screen sizes
        float textSize = txt_explanation.getTextSize();
        // The cast applies to the width before dividing, so the ratio is a float. For a 1080 by
        // 1920 container, 0.5625 times 1.7777778 is 1.0 and the size stays the same. For 1080 by
        // 2400, 0.45 times 1.7777778 is 0.8, so a 40 px text becomes 32 px.
        textSize = (float) SplashActivity.MAIN_CONTAINER_WIDTH / SplashActivity.MAIN_CONTAINER_HEIGHT * 1.7777778f * textSize;
        // Pixel units are used because getTextSize returns pixels; the default scaled-pixel unit
        // would apply the density a second time.
        txt_explanation.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        String explanation = "";
        String watchText = "";
        // Cases 0 and 1 choose their text by distribution service, naming Huawei or Google. The
        // other listed indices use fixed short texts. Any unlisted index, such as 4, falls to the
        // English default.
        switch (settingsInfo.getSelectedLanguageIndex()){

            case 0:

                if(permissionsInfo.getAvailableService() == DistributeType.HUAWEI_SERVICES){

                    explanation = "We respect all of your suggestions and started to try this feature since lots of users suggested this.\n\n " +
                            "In order not to be disturbed by full-page advertisements for your long-term usages (such as Quran reading, listening; khutbah reading, tasbeeh and dhikrs, reading Asmaul Husna etc.), you can just watch an ad in this page and earn no-ads usage for half an hour. All you need to do is watching an ad completely and then your earning will start automatically.\n\n " +
                            "If 'Huawei' can not find a random advertisement around your location, this feature won't be usable by you, sorry. \n\n" +
                            " Have a nice day ...\n\n"+
                            "*NOTE: Visually challenged, impaired users are provided FREE remove-ads version by us. If such users will request pro version as FREE, please contact to us by using the email feature inside the app.\n\n" +
                            "\u23f1 USE HALF AN HOUR WITHOUT ADS";
                }
                else{

                    explanation = "We respect all of your suggestions and started to try this feature since lots of users suggested this.\n\n " +
                            "In order not to be disturbed by full-page advertisements for your long-term usages (such as Quran reading, listening; khutbah reading, tasbeeh and dhikrs, reading Asmaul Husna etc.), you can just watch an ad in this page and earn no-ads usage for half an hour. All you need to do is watching an ad completely and then your earning will start automatically.\n\n " +
                            "If 'Google' can not find a random advertisement around your location, this feature won't be usable by you, sorry. \n\n" +
                            " Have a nice day ...\n\n"+
                            "*NOTE: Visually challenged, impaired users are provided FREE remove-ads version by us. If such users will request pro version as FREE, please contact to us by using the email feature inside the app.\n\n" +
                            "\u23f1 USE HALF AN HOUR WITHOUT ADS";
                }
                // Shared by both branches of case 0, whereas case 1 sets the watch text inside
                // each branch.
                watchText = "\uD83C\uDFA5 WATCH!";
                break;

            case 1:

                if(permissionsInfo.getAvailableService() == DistributeType.HUAWEI_SERVICES){

                    explanation = "Sizlerden gelen önerileri değerlendirip denemeye aldık.\n\nUzun süreli kullanımlarınızın (Kur'ân okuma, dinleme; hutbe okuma, zikir çekme, Esmaül Hüsna okuma vb.) tam sayfa reklamlarla bölünmemesi için yarım saatlik reklamsız kullanım hakkı elde edebilirsiniz bu sayfamızdan.\n\nTek yapmanız gereken reklamın tamamını izlemek. Reklamın bitmesiyle beraber yarım saatlik reklamsız kullanım hakkı tanımlanacaktır. (Bulunduğunuz bölgede (Huawei) rasgele bir reklam sağlayıcı bulamazsa eğer, ne yazık ki bu özellik sizin için sağlanamayacaktır.\n\n*Reklamlar özellikle bir yerle anlaşılıp verilmiyor uyg.larda. Huawei sizin arama geçmişinize, kullandığınız uyg.lara bakarak ilgilenebileceğinizi düşündüğü reklamları otomatik yönlendirir. Reklamları kullanıcının kendi internetini ve cihazlarını kullanma şekli belirlemektedir yani. Bunu yaparken facebook, instagram kullanıyorsanız sosyal ağlar; para piyasalarıyla ilgileniyorsanız banka reklamları çıkarabilir. Uygunsuz reklamları engellemek için elimizden geleni yapıyoruz ama milyonlarca kullanıcımıza gelen reklamların tamamını kontrol edebilmek mümkün olmuyor. Kontrolümüz dışında sizi rahatsız eden bir reklam gelirse, lütfen ekran görüntüsünü bize mail ile ulaştırın. Hemen ilgilenmeye çalışırız.\n\nNot: Özel gereksinimli, görme engelli kardeşlerimiz için ücretsiz pro sürüm sağlamaktayız. Bu kullanıcılarımızdan talep edenler programını pro sürüme yükseltebilmek için bizimle uygulamamız içerisindeki mail ile iletişim özelliğini kullanarak iletişime geçebilirler.\n\n⏱ YARIM SAAT REKLAMSIZ KULLANIM HAKKI";
                    watchText = "\uD83C\uDFA5 İZLE!";
                }
                else{

                    explanation = "Sizlerden gelen önerileri değerlendirip denemeye aldık.\n\nUzun süreli kullanımlarınızın (Kur'ân okuma, dinleme; hutbe okuma, zikir çekme, Esmaül Hüsna okuma vb.) tam sayfa reklamlarla bölünmemesi için yarım saatlik reklamsız kullanım hakkı elde edebilirsiniz bu sayfamızdan.\n\nTek yapmanız gereken reklamın tamamını izlemek. Reklamın bitmesiyle beraber yarım saatlik reklamsız kullanım hakkı tanımlanacaktır. (Bulunduğunuz bölgede (Google) rasgele bir reklam sağlayıcı bulamazsa eğer, ne yazık ki bu özellik sizin için sağlanamayacaktır.\n\n*Reklamlar özellikle bir yerle anlaşılıp verilmiyor uyg.larda. Google sizin arama geçmişinize, kullandığınız uyg.lara bakarak ilgilenebileceğinizi düşündüğü reklamları otomatik yönlendirir. Reklamları kullanıcının kendi internetini ve cihazlarını kullanma şekli belirlemektedir yani. Bunu yaparken facebook, instagram kullanıyorsanız sosyal ağlar; para piyasalarıyla ilgileniyorsanız banka reklamları çıkarabilir. Uygunsuz reklamları engellemek için elimizden geleni yapıyoruz ama milyonlarca kullanıcımıza gelen reklamların tamamını kontrol edebilmek mümkün olmuyor. Kontrolümüz dışında sizi rahatsız eden bir reklam gelirse, lütfen ekran görüntüsünü bize mail ile ulaştırın. Hemen ilgilenmeye çalışırız.\n\nNot: Özel gereksinimli, görme engelli kardeşlerimiz için ücretsiz pro sürüm sağlamaktayız. Bu kullanıcılarımızdan talep edenler programını pro sürüme yükseltebilmek için bizimle uygulamamız içerisindeki mail ile iletişim özelliğini kullanarak iletişime geçebilirler.\n\n⏱ YARIM SAAT REKLAMSIZ KULLANIM HAKKI";
                    watchText = "\uD83C\uDFA5 İZLE!";
                }
                break;

            case 2:

                explanation = "⏱ 30 minutes d'utilisation sans publicité?\n\nRegardez simplement la publicité suivante dans son intégralité\n" +
                        "et vous le gagnerez automatiquement";
                watchText = "\uD83C\uDFA5 REGARDE ÇA!";
                break;

            case 3:

                explanation = "⏱ 30 dəqiqə reklamsız istifadə?\n\nSadəcə aşağıdakı reklamın tamamını izləyin.\n" +
                        "ve ardından yarım saatlik reklamsız istifadə haqqınız avtomatik olaraq başlayacaqdır";
                watchText = "\uD83C\uDFA5 BAXIN!";
                break;

            case 5:

                explanation = "⏱ 30 минут без рекламы?";
                watchText = "\uD83C\uDFA5 Смотри!";
                break;

            case 6:

                explanation = "⏱ ٣٠ دقيقة من الاستخدام بدون إعلانات؟";
                watchText = "راقب! \uD83C\uDFA5";
                break;

            case 9:

                explanation = "⏱ 30 minuten advertentievrij gebruik?";
                watchText = "\uD83C\uDFA5 KIJK DIT!";
                break;

            case 11:

                explanation = "⏱ 30 Minuten werbefreie Nutzung?\n\nSchauen Sie sich einfach die folgende Werbung vollständig an\n" +
                        "und Sie erhalten es automatisch";
                watchText = "\uD83C\uDFA5 SCHAU!";
                break;

            case 13:

                explanation = "⏱ 30 menit penggunaan tanpa iklan?";
                watchText = "\uD83C\uDFA5 MENONTON INI!";
                break;

            case 14:

                explanation = "⏱ 30 minuti di utilizzo senza pubblicità?";
                watchText = "\uD83C\uDFA5 GUARDO QUESTO!";
                break;

            case 17:

                explanation = "⏱ 30 minit penggunaan tanpa iklan?";
                watchText = "\uD83C\uDFA5 TENGOK INI!";
                break;

            case 20:

                explanation = "⏱ ¿30 minutos de uso sin publicidad?";
                watchText = "\uD83C\uDFA5 ¡RELOJ!";
                break;

            case 21:

                explanation = "⏱ 30 minuter annonsfri användning?";
                watchText = "\uD83C\uDFA5 Kolla på detta!";
                break;

            default:

                explanation = "⏱ 30' NO ADVERTISEMENTS ?";
                watchText = "\uD83C\uDFA5 WATCH!";
                break;
        }

        // Every case assigns both strings, so these views never receive the empty initial values.
        txt_explanation.setText(explanation);
        txt_watch.setText(watchText);
    }

    private void showProgressBar(boolean show){

        if (show) {

            progress_bar.setVisibility(View.VISIBLE);
        } else {

            // GONE releases the bar's layout space, unlike the INVISIBLE used for the remove-ads
            // button.
            progress_bar.setVisibility(View.GONE);
        }
    }

    private void msg(String message){

        // Logs at error level under the IntersThread tag, so these messages show up alongside that
        // tag's other output.
        Log.e("IntersThread", message);
    }

    private void createAdView() {

        // The AppLovin flag from PermissionsInfo decides which banner field is filled; the other
        // field stays null for the life of the page.
        if (permissionsInfo.isEnableAppLovin()) {

            createAppLovinAdView();
        } else {

            createGoogleAdView();
        }
    }

    private void createGoogleAdView() {

        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {

                // The button appears only after a banner actually loads, and only if remove-ads
                // was neither purchased nor earned from the quiz show; a failed load leaves the
                // button as it was.
                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };

        // The base-class helper places the banner into rewad_lyt_advertisement and reports back
        // through the listener above.
        bannerAdView = createBannerAdView(RewardedAdActivity.this, findViewById(R.id.rewad_lyt_advertisement), listener);
    }

    private void createAppLovinAdView() {

        IBannerAdListener listener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {

                if (!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };

        // Same gating as the Google banner, but through the base class's AppLovin helper and the
        // same container.
        appLovinBannerAdView = createAppLovinBannerAdView(RewardedAdActivity.this, findViewById(R.id.rewad_lyt_advertisement), listener);
    }

    /**
     * The steps work in this order: release the banner views, hide the button that offered the
     * purchase, then log that the purchase took effect on this page.
     */
    private void hideAds() {

        //hide the ads
        destroyBannerAd();

        //hide the remove-ads button
        changeVisibilityOfRemoveAdsButton(false);

        //fire the firebase event
        createRemoveAdsPurchasedFirebaseEvent();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the activity's views are still in
        // place.
        destroyBannerAd();
        super.onDestroy();
    }

    private void destroyBannerAd() {

        // Each view is checked separately, since only the one createAdView made is non-null.
        // Exceptions from destroy are swallowed, so the second view and the rest of teardown still
        // run.
        if (bannerAdView != null) {

            try {

                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }

        //destroy applovin ad view
        if (appLovinBannerAdView != null) {

            try {

                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            }catch (Exception ignored){}
        }
    }

    private void changeVisibilityOfRemoveAdsButton(boolean show){

        if(show){

            // Showing is also subject to CommonFunctions' visibility check, so a true argument can
            // still leave the button hidden.
            if(commonFunctions.checkRemoveAdsVisibilityStatus())
                btn_remove_ads.setVisibility(View.VISIBLE);
        }
        else{

            // INVISIBLE keeps the button's layout space, so hiding it doesn't shift the other
            // views.
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    private void createRemoveAdsPurchasedFirebaseEvent(){

        // Every event helper below follows this pattern: when mFirebaseAnalytics is null, it skips
        // silently; otherwise it logs one named event with a single ITEM_NAME parameter.
        if(mFirebaseAnalytics != null) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_rewardedAdPage", bundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent(){

        if(mFirebaseAnalytics != null) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_rewardedAdPage", bundle);
        }
    }

    private void createRewardedAdPageOpenedFirebaseEvent(){

        if(mFirebaseAnalytics != null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "rewarded_ad_page_opened");
            mFirebaseAnalytics.logEvent("rewarded_ad_page_opened", bundle);
        }
    }

    private void createRewardedRequestedFirebaseEvent(){

        if(mFirebaseAnalytics != null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "rewarded_ad_requested");
            // Fires once for each issued request, alongside go_reward_request, from the end of
            // loadRewardedAd.
            mFirebaseAnalytics.logEvent("rewarded_ad_requested", bundle);
        }
    }

    private void createRewardedLoadedFirebaseEvent(){

        if(mFirebaseAnalytics != null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "rewarded_ad_loaded");
            // Logged only from the success callback, together with go_reward_success.
            mFirebaseAnalytics.logEvent("rewarded_ad_loaded", bundle);
        }
    }

    private void createWatchClickedFirebaseEvent(){

        if(mFirebaseAnalytics != null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "rewarded_ad_watch_clicked");
            // Logged on every tap of either watch view, before the alpha and load checks, so it
            // counts taps that show no ad.
            mFirebaseAnalytics.logEvent("rewarded_ad_watch_clicked", bundle);
        }
    }

    private void createRewardedShowRequestedFirebaseEvent(){

        if(mFirebaseAnalytics != null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "rewarded_ad_show_requested");
            // Logged only when the alpha and load checks pass, right before show is called.
            mFirebaseAnalytics.logEvent("rewarded_ad_show_requested", bundle);
        }
    }

    private void createRewardedEarnedFirebaseEvent(){

        if(mFirebaseAnalytics != null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "rewarded_ad_earned");
            // Logged after the time is saved and the container hidden, only when the SDK reports
            // the reward earned.
            mFirebaseAnalytics.logEvent("rewarded_ad_earned", bundle);
        }
    }

    private void createRewardedAdRequestFirebaseEvent(){

        if(mFirebaseAnalytics != null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "go_reward_request");
            // Together with go_reward_success and go_reward_err, this forms a request and outcome
            // set; only the error outcome has no rewarded_ad_* counterpart.
            mFirebaseAnalytics.logEvent("go_reward_request", bundle);
        }
    }

    private void createRewardedAdRequestErrorFirebaseEvent(){

        if(mFirebaseAnalytics != null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "go_reward_err");
            // The only event logged on a failed load; the failure message itself goes only to the
            // log through msg.
            mFirebaseAnalytics.logEvent("go_reward_err", bundle);
        }
    }

    private void createRewardedAdRequestSuccessFirebaseEvent(){

        if(mFirebaseAnalytics != null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "go_reward_success");
            mFirebaseAnalytics.logEvent("go_reward_success", bundle);
        }
    }

    private void prepareTalkBack(){

        String backText = "";
        String removeAdsText = "";
        String watchText = "";
        // Only indices 0 to 3 have TalkBack labels here, a smaller set than the languages setTexts
        // covers.
        switch (settingsInfo.getSelectedLanguageIndex()){

            case 0:

                backText = "Back";
                removeAdsText = "Remove Ads";
                watchText = "Watch Rewarded Ad";
                break;

            case 1:

                backText = "Geri";
                removeAdsText = "Reklamları Kaldır";
                watchText = "Reklamı İzle";
                break;

            case 2:

                backText = "Retour";
                removeAdsText = "Supprimer les publicités";
                watchText = "Regarder la publicité";
                break;

            case 3:

                backText = "Geri";
                removeAdsText = "Reklamları sil";
                watchText = "Reklama bax";
                break;

            default:

                break;
        }

        // For language indices other than 0 to 3, these descriptions are set to empty strings.
        btn_back.setContentDescription(backText);
        btn_remove_ads.setContentDescription(removeAdsText);
        // The content description goes on the image button, while txt_watch keeps its visible text
        // as its spoken content.
        btn_img_watch.setContentDescription(watchText);
    }
}

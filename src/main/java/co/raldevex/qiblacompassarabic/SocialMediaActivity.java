/*
 * Shows one tappable symbol per social service (Twitter, Instagram, YouTube); tapping a symbol
 * animates its box open to reveal link images, and tapping again animates it closed. onCreate
 * binds every view, hides the Twitter and Instagram _tr images unless the selected language index
 * is 1 or 3, and wires the link images to openTwitterLink, openInstagramLink and openYoutubeLink,
 * which try the service's app first and fall back to any handler of the plain URL. openBox and
 * closeBox share symbolHeight and the preVal/preHeight seeds, so symbolHeight must be read before
 * either runs. A banner from one of two ad providers is created at start and destroyed when
 * onRemoveAdsActivated runs or in onDestroy, and analytics events are logged for page open, link
 * taps and ad removal.
 */
package co.raldevex.qiblacompassarabic;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

/**
 * Social media page
 */
public class SocialMediaActivity extends BaseActivity {

    //Advertisement
    private AdView bannerAdView;
    /**
     * At most one of the two banner fields is set, because createAdView builds only the provider
     * that the permissions flag selects; destroyBannerAd null-checks both.
     */
    private MaxAdView appLovinBannerAdView;

    //Images
    private ImageView img_twitter_tr, img_twitter_global;
    /**
     * The _tr images stay visible only when the selected language index is 1 or 3; for every other
     * index onCreate sets them GONE, so they take no layout space.
     */
    private ImageView img_instagram_tr, img_instagram_global;
    /**
     * Both YouTube images open the same channel; they differ only in the analytics event name they
     * log.
     */
    private ImageView img_youtube_tr, img_youtube_en;

    /**
     * Each service uses four layouts: the symbol takes the tap, the Twitter box_back layout is
     * measured for symbolHeight, the changeable_back layout is resized by openBox and closeBox,
     * and the lang layout holding the link images is faded in and out.
     */
    private LinearLayout lyt_twitter_symbol, lyt_twitter_box_back, lyt_twitter_box_changeable_back, lyt_twitter_lang;
    private LinearLayout lyt_instagram_symbol, lyt_instagram_box_back, lyt_instagram_box_changeable_back, lyt_instagram_lang;
    private LinearLayout lyt_youtube_symbol, lyt_youtube_box_back, lyt_youtube_box_changeable_back, lyt_youtube_lang;
    /**
     * Each flag is flipped after its symbol's click calls openBox or closeBox, so it records which
     * way the last animation ran; all start false, meaning closed.
     */
    private boolean twitterBoxIsOpened, instagramBoxIsOpened, youtubeBoxIsOpened;

    private TextView txt_twitter_header, txt_instagram_header, txt_youtube_header;

    private FrameLayout lyt_main_container;

    //Buttons
    private ImageButton btn_back, btn_remove_ads, btn_show_info;

    /**
     * Height of the closed box in pixels, shared by all three boxes. It stays 0 until the first
     * symbol tap reads it, because a view's height is 0 before layout has run, and openBox and
     * closeBox derive every height from it.
     */
    private int symbolHeight;//Dinamik olarak bold kutunun yuksekligini alabilmek icin kullanilacak

    /**
     * These are assigned in onCreate before any listener can fire; the info dialog, the background
     * change and the remove-ads visibility check all go through them.
     */
    private CommonFunctions commonFunctions;
    private ActivityAnimator activityAnimator;
    protected PermissionsInfo permissionsInfo;
    protected SettingsInfo settingsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise the lookups find no
        // views.
        setContentView(R.layout.activity_social_media);

        activityAnimator = new ActivityAnimator();
        // Starts the page's entry transition; onBackPressed runs the paired PullLeftPushRight call
        // on exit.
        activityAnimator.PullRightPushLeft(this);

        // Logged before the settings are loaded; the method skips logging when the inherited
        // analytics instance is null.
        createSocialMediaPageOpenedFirebaseEvent();

        // Settings and permissions are loaded before the listeners are attached because the info
        // dialog, the language check below, prepareTalkBack and createAdView all read them.
        settingsInfo = SettingsInfo.getInstance(this);
        permissionsInfo = PermissionsInfo.getInstance();
        commonFunctions = new CommonFunctions(this);

        lyt_main_container = findViewById(R.id.socialmedia_lyt_main_container);

        lyt_twitter_symbol = findViewById(R.id.socialmedia_lyt_twitter_symbol);
        lyt_twitter_box_back = findViewById(R.id.socialmedia_lyt_twitter_box_back);
        lyt_twitter_box_changeable_back = findViewById(R.id.socialmedia_lyt_twitter_box_changeable_back);
        lyt_twitter_lang = findViewById(R.id.socialmedia_lyt_twitter_lang);

        lyt_instagram_symbol = findViewById(R.id.socialmedia_lyt_instagram_symbol);
        lyt_instagram_box_back = findViewById(R.id.socialmedia_lyt_instagram_box_back);
        lyt_instagram_box_changeable_back = findViewById(R.id.socialmedia_lyt_instagram_box_changeable_back);
        lyt_instagram_lang = findViewById(R.id.socialmedia_lyt_instagram_lang);

        lyt_youtube_symbol = findViewById(R.id.socialmedia_lyt_youtube_symbol);
        lyt_youtube_box_back = findViewById(R.id.socialmedia_lyt_youtube_box_back);
        lyt_youtube_box_changeable_back = findViewById(R.id.socialmedia_lyt_youtube_box_changeable_back);
        lyt_youtube_lang = findViewById(R.id.socialmedia_lyt_youtube_lang);

        img_twitter_tr = findViewById(R.id.socialmedia_img_twitter_tr);
        img_twitter_global = findViewById(R.id.socialmedia_img_twitter_global);

        img_instagram_tr = findViewById(R.id.socialmedia_img_instagram_tr);
        img_instagram_global = findViewById(R.id.socialmedia_img_instagram_global);

        img_youtube_tr = findViewById(R.id.socialmedia_img_youtube_tr);
        img_youtube_en = findViewById(R.id.socialmedia_img_youtube_en);

        btn_back = findViewById(R.id.socialmedia_btn_back);
        // The back button goes through onBackPressed so the exit transition is applied the same
        // way as for the system back key.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_remove_ads = findViewById(R.id.socialmedia_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is logged first, then the inherited openSubscriptionPage opens
                // the purchase screen; hiding ads after a purchase is handled separately in
                // onRemoveAdsActivated.
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(SocialMediaActivity.this);
            }
        });

        btn_show_info = findViewById(R.id.socialmedia_btn_show_info);
        btn_show_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String infoMessage = "";
                // The message is picked by the selected language index: indices 0 to 3 get a
                // detailed text per service, most others a single sentence, and an index outside 0
                // to 29 matches no case, so infoMessage keeps its initial value.
                switch (settingsInfo.getSelectedLanguageIndex())
                {
                    case 0:
                        infoMessage = "You can follow our social media pages for more and more Islamic content.\n\nTwitter:\n-----------\nFor more religious content\n\nInstagram:\n-----------\nFor more visually enriched Islamic content\n\nYoutube:\n-----------\nFor helping you use the app more efficiently, there will be short 'how to use' video content for frequently asked questions and highlighting app features\n\n***\n-----------\nMany users who share, retweet posts etc. will be rewarded by removing ads and enabling full content usage";
                        break;

                    case 1:
                        infoMessage = "Kanallarımızı takibe alıp, bildirimleri açarak daha fazla içeriğe erişim sağlayabilirsiniz.\n\nTwitter:\n-----------\nDaha fazla dini içerik paylaşımı\n\nInstagram:\n-----------\nDaha fazla görsel olarak zenginleştirilmiş içerik\n\nYoutube:\n-----------\nUygulamayı daha verimli kullanabilmeniz için sık sorulan, bilinmeyen, keşfetmediğiniz, nasıl yapıldığını merak ettiğiniz özelliklere dair aydınlatıcı kısa video paylaşımları\n\n***\n-----------\nSosyal medya paylaşımlarını paylaşan (paylaşım, retweet vb) pek çok kullanıcıya reklamsız kullanım + tam içerik erişimi ödülleri verilecektir";
                        break;

                    case 2:
                        infoMessage = "Vous pouvez suivre nos pages de médias sociaux pour de plus en plus de contenu islamique.\n\nTwitter:\n-----------\nPour plus de contenu religieux\n\nInstagram:\n-----------\nPour un contenu Islamique plus enrichi visuellement\n\nYoutube:\n-----------\nPour vous aider à utiliser l'application plus efficacement, il y aura un court contenu vidéo 'comment utiliser' pour les questions fréquemment posées et mettant en évidence les fonctionnalités de l'application\n\n***\n-----------\nDe nombreux utilisateurs qui partagent, retweetent des publications, etc. seront récompensés en supprimant les publicités et en permettant l'utilisation complète du contenu";
                        break;

                    case 3:
                        infoMessage = "Daha çox İslami məzmun üçün sosial media səhifələrimizi izləyə bilərsiniz.\n\nTwitter:\n-----------\nDaha çox dini məzmun üçün\n\nInstagram:\n-----------\nDaha vizual olaraq zənginləşdirilmiş İslam məzmunu üçün\n\nYoutube:\n-----------\nTətbiqdən daha səmərəli istifadə etməyinizə kömək etmək üçün tez-tez verilən suallar və tətbiq xüsusiyyətlərini vurğulayan qısa 'necə istifadə etməli' video məzmunu olacaq\n\n***\n-----------\nPaylaşan, retweet göndərən və s. bir çox istifadəçi reklamları silməklə və məzmundan tam istifadəni təmin etməklə mükafatlandırılacaq.";
                        break;

                    case 4:
                        infoMessage = "Možete pratiti naše stranice na društvenim mrežama za sve više islamskog sadržaja.";
                        break;

                    case 5:
                        infoMessage = "Вы можете следить за нашими страницами в социальных сетях, чтобы получать все больше и больше исламского контента.";
                        break;

                    case 6:
                        // This case and case 24 append an English sentence after the local text.
                        infoMessage = "تابع صفحاتنا على مواقع التواصل الاجتماعي لمزيد من المحتوى الإسلامي\n\nFollow our social media pages for more Islamic content";
                        break;

                    case 7:
                        infoMessage = "您可以关注我们的社交媒体页面以获取越来越多的伊斯兰内容。";
                        break;

                    case 8:
                        infoMessage = "Du kan følge vores sociale mediesider for mere og mere islamisk indhold.";
                        break;

                    case 9:
                        infoMessage = "Je kunt onze social media pagina's volgen voor steeds meer islamitische content.";
                        break;

                    case 10:
                        infoMessage = "Voit seurata sosiaalisen median sivujamme saadaksesi yhä enemmän islamilaista sisältöä.";
                        break;

                    case 11:
                        infoMessage = "Sie können unseren Social-Media-Seiten für immer mehr islamische Inhalte folgen.";
                        break;

                    case 12:
                        infoMessage = "Μπορείτε να ακολουθήσετε τις σελίδες μας στα μέσα κοινωνικής δικτύωσης για όλο και περισσότερο ισλαμικό περιεχόμενο.";
                        break;

                    case 13:
                        infoMessage = "Anda dapat mengikuti halaman media sosial kami untuk lebih banyak konten Islami.";
                        break;

                    case 14:
                        infoMessage = "Puoi seguire le nostre pagine sui social media per ulteriori contenuti islamici.";
                        break;

                    case 15:
                        infoMessage = "ソーシャル メディア ページをフォローして、イスラムに関するコンテンツをさらにご覧ください。";
                        break;

                    case 16:
                        infoMessage = "ソーシャル メディア ページをフォローして、イスラムに関するコンテンツをさらにご覧ください。";
                        break;

                    case 17:
                        infoMessage = "Anda boleh mengikuti halaman media sosial kami untuk lebih banyak kandungan Islamik.";
                        break;

                    case 18:
                        infoMessage = "Du kan følge våre sosiale mediesider for mer islamsk innhold.";
                        break;

                    case 19:
                        infoMessage = "Você pode seguir nossas páginas de mídia social para mais conteúdo islâmico.";
                        break;

                    case 20:
                        infoMessage = "Puede seguir nuestras páginas de redes sociales para obtener más contenido islámico.";
                        break;

                    case 21:
                        infoMessage = "Du kan följa våra sociala medier för mer islamiskt innehåll.";
                        break;

                    case 22:
                        infoMessage = "คุณสามารถติดตามหน้าโซเชียลมีเดียของเราสำหรับเนื้อหาอิสลามเพิ่มเติม";
                        break;

                    case 23:
                        infoMessage = "Bạn có thể theo dõi các trang truyền thông xã hội của chúng tôi để biết thêm nội dung Hồi giáo.";
                        break;

                    case 24:
                        infoMessage = "برای محتوای اسلامی بیشتر صفحات شبکه های اجتماعی ما را دنبال کنید\nFollow our social media pages for more Islamic content";
                        break;

                    case 25:
                        infoMessage = "Դուք կարող եք հետևել մեր սոցիալական լրատվամիջոցների էջին ավելի շատ իսլամական բովանդակության համար:";
                        break;

                    case 26:
                        infoMessage = "Можете да следвате нашите страници в социалните медии за повече ислямско съдържание.";
                        break;

                    case 27:
                        infoMessage = "Puteți urmări paginile noastre de socializare pentru mai mult conținut Islamic.";
                        break;

                    case 28:
                        infoMessage = "Көбірек исламдық мазмұнды алу үшін әлеуметтік желідегі парақшаларымызға жазыла аласыз.";
                        break;

                    case 29:
                        infoMessage = "Koʻproq Islomiy mazmun uchun ijtimoiy tarmoqlardagi sahifalarimizni kuzatib borishingiz mumkin.";
                        break;
                }


                // The button label comes from the same language index, so the dialog text and its
                // button stay in one language.
                String okeyText = commonFunctions.getOkeyText(settingsInfo.getSelectedLanguageIndex());
                // create() builds the dialog without showing it, so the title, message and button
                // can be set before show() below.
                AlertDialog alertDialog = new AlertDialog.Builder(SocialMediaActivity.this).create();
                alertDialog.setTitle("!");
                alertDialog.setMessage(infoMessage);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, okeyText, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        //Languages like this: "tr","az" need to have two (turkish and english) twitter symbols
        int selectedLang = settingsInfo.getSelectedLanguageIndex();
        // Only indices 1 and 3 keep the extra Twitter and Instagram _tr symbols; the YouTube _tr
        // image is not hidden here, so it shows for every language.
        if(selectedLang != 1 && selectedLang != 3)
        {
            img_twitter_tr.setVisibility(View.GONE);
            img_instagram_tr.setVisibility(View.GONE);
        }

        img_twitter_tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSocialMediaForwardedFirebaseEvent("twitter_tr");
                // Each link click logs its event before opening the link; the tag passed in
                // becomes the event-name suffix, so twitter_tr is logged as
                // social_media_clicked_twitter_tr.
                openTwitterLink("sampleapp_tr");
            }
        });

        img_twitter_global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSocialMediaForwardedFirebaseEvent("twitter");
                // The global accounts differ from the _tr ones only in the handle passed to the
                // same open method.
                openTwitterLink("_sampleapp");
            }
        });

        img_instagram_tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSocialMediaForwardedFirebaseEvent("instagram_tr");
                openInstagramLink("sampleapp_tr");
            }
        });

        img_instagram_global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSocialMediaForwardedFirebaseEvent("instagram");
                openInstagramLink("sampleapp");
            }
        });

        img_youtube_tr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSocialMediaForwardedFirebaseEvent("youtube_tr");
                // Both YouTube clicks call the same openYoutubeLink, which takes no account name.
                openYoutubeLink();
            }
        });

        img_youtube_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSocialMediaForwardedFirebaseEvent("youtube");
                openYoutubeLink();
            }
        });

        //Talkback
        prepareTalkBack();

        //Create advertisement view
        createAdView();

        // Applied after all views are bound, as it works on the main container found above.
        commonFunctions.changeBackgroundImage(lyt_main_container);

        lyt_twitter_symbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The height is read on the first tap rather than in onCreate because layout has
                // not run there and getHeight would return 0; once non-zero it is cached for every
                // later tap of any symbol.
                if (symbolHeight == 0)
                {
                    symbolHeight = lyt_twitter_box_back.getHeight();
                    Log.e("SocialMedia", "SymbolHeight:" + symbolHeight);
                }

                if (!twitterBoxIsOpened) {
                    // openBox resizes the changeable back layout, not the measured box_back one,
                    // and fades in the language images.
                    openBox(lyt_twitter_box_changeable_back, lyt_twitter_lang);
                } else {
                    closeBox(lyt_twitter_box_changeable_back, lyt_twitter_lang);
                }

                // Flipped after the call, so the next tap runs closeBox, which seeds its heights
                // at the open size.
                twitterBoxIsOpened = !twitterBoxIsOpened;
            }
        });

        lyt_instagram_symbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (symbolHeight == 0) {
                    // Instagram and YouTube also measure the Twitter box, so all three boxes open
                    // and close between the same two heights.
                    symbolHeight = lyt_twitter_box_back.getHeight();
                    Log.e("SocialMedia", "SymbolHeight:" + symbolHeight);
                }

                if (!instagramBoxIsOpened) {
                    openBox(lyt_instagram_box_changeable_back, lyt_instagram_lang);
                } else {
                    closeBox(lyt_instagram_box_changeable_back, lyt_instagram_lang);
                }

                instagramBoxIsOpened = !instagramBoxIsOpened;
            }
        });

        lyt_youtube_symbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (symbolHeight == 0) {
                    symbolHeight = lyt_twitter_box_back.getHeight();
                    Log.e("SocialMedia", "SymbolHeight:" + symbolHeight);
                }

                if (!youtubeBoxIsOpened) {
                    openBox(lyt_youtube_box_changeable_back, lyt_youtube_lang);
                } else {
                    closeBox(lyt_youtube_box_changeable_back, lyt_youtube_lang);
                }

                youtubeBoxIsOpened = !youtubeBoxIsOpened;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the reverse of the onCreate transition is applied as
        // the activity finishes.
        activityAnimator.PullLeftPushRight(this);
    }

    //region PRIVATE METHODS

    @Override
    public void onRemoveAdsActivated() {
        //Remove ads purchased, hide banner ad
        hideAds();
    }

    /**
     * Seed values for the trackers. preVal is the animator value of the previous frame and
     * preHeight is the height last applied. Each openBox and closeBox call reseeds them, and its
     * listener copies them into its own trackers when it is created.
     */
    private int preVal, preHeight;
    /**
     * The first intent is pinned to the Instagram app and uses the /_u/ path; if the app is not
     * installed, startActivity throws ActivityNotFoundException and the catch opens the plain
     * profile URL with no package, so any app that handles the link can open it.
     */
    private void openInstagramLink(String instagramAccount)
    {
        //add url to uri
        Uri uri = Uri.parse("https://instagram.com/_u/" + instagramAccount);

        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        // setPackage limits resolution to that one app, which is what makes a missing app throw
        // instead of resolving to another handler.
        likeIng.setPackage("com.instagram.android");

        try {
            safedk_SocialMediaActivity_startActivity(this, likeIng);
        } catch (ActivityNotFoundException e) {
            Log.e("Social", "Activity not found!");
            safedk_SocialMediaActivity_startActivity(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://instagram.com/" + instagramAccount)));
        }
    }

    /**
     * Same app-first pattern as openInstagramLink; here the fallback URL is identical to the app
     * one, and only the package restriction is dropped.
     */
    private void openTwitterLink(String username)
    {
        //add url to uri
        Uri uri = Uri.parse("https://twitter.com/" + username);

        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.setPackage("com.twitter.android");

        try {
            safedk_SocialMediaActivity_startActivity(this, likeIng);
        } catch (ActivityNotFoundException e) {
            Log.e("Social", "Activity not found!");
            safedk_SocialMediaActivity_startActivity(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/" + username)));
        }
    }

    /**
     * Opens a fixed channel URL; like the other two link methods, it retries without the YouTube
     * package when that app is absent.
     */
    private void openYoutubeLink()
    {
        //add url to uri
        Uri uri = Uri.parse("https://www.youtube.com/@samplechannel");

        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.setPackage("com.google.android.youtube");

        try {
            safedk_SocialMediaActivity_startActivity(this, likeIng);
        } catch (ActivityNotFoundException e) {
            Log.e("Social", "Activity not found!");
            safedk_SocialMediaActivity_startActivity(this, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/@samplechannel")));
        }
    }

    /**
     * Grows lyt_box_back from symbolHeight to twice that over 750 ms while fading in lyt_lang. The
     * animator runs from symbolHeight to round(2.1 × symbolHeight), and the listener turns each
     * frame's value into a height that never goes down, rises at least 2 px per frame and is
     * capped at 2 × symbolHeight. Example with symbolHeight 100: range 100 to 210; the first value
     * 100 equals preVal 100, so the height becomes 102; a later value 150 above preHeight is used
     * directly; anything above 200 is capped to 200.
     */
    private void openBox(LinearLayout lyt_box_back, LinearLayout lyt_lang)
    {
        // The top position is captured before resizing and restored on each frame, so the box
        // grows downward from where it started instead of shifting as the layout changes.
        float FIRST_VALUE = lyt_box_back.getY();
        // With both seeds at symbolHeight, the first frame, whose value equals preVal, takes the
        // plus-2 branch.
        preVal = symbolHeight;
        preHeight = symbolHeight;
        // Adding 0.5 before the int cast rounds to nearest for these positive values: symbolHeight
        // 101 gives 212.1 + 0.5 = 212.6, cast to 212.
        ValueAnimator slideAnimator = ValueAnimator.ofInt(symbolHeight, (int) ((symbolHeight * 2.1) + 0.5));

        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The listener copies the seeds into its own fields when it is created, so a later
            // openBox or closeBox reseeding the outer fields does not disturb an animation already
            // running.
            private int preVal = SocialMediaActivity.this.preVal, preHeight = SocialMediaActivity.this.preHeight;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                //Update Height
                int value = (int) animation.getAnimatedValue();
                Log.e("OpenSocial", "V:" + value + " P:" + preVal);
                int newHeight;

                // A repeated value, since the animator can report the same int on several frames,
                // still advances the height by 2, so the box keeps moving.
                if (value == preVal) {
                    newHeight = preHeight + 2;
                } else if (value > preHeight) {
                    newHeight = value;
                } else {
                    newHeight = preHeight + 2;
                }

                // The cap is reached before the animator ends at round(2.1 × symbolHeight), so the
                // last frames hold the box at exactly twice the closed height, which is the height
                // closeBox seeds as preHeight.
                if (newHeight > symbolHeight * 2) {
                    newHeight = symbolHeight * 2;
                }

                ViewGroup.LayoutParams layoutParams = lyt_box_back.getLayoutParams();
                layoutParams.height = newHeight;
                //Keep the start position
                lyt_box_back.setY(FIRST_VALUE);
                // requestLayout is needed because changing layoutParams.height alone does not
                // start a new measure and layout pass.
                lyt_box_back.requestLayout();
                // Stored per frame so the next frame can detect a repeated value and compare
                // against the height actually applied.
                preVal = value;
                preHeight = newHeight;
                Log.e("OpenSocial", "Y:" + lyt_box_back.getY() + " V:" + value + " H:" + newHeight);

            }
        });
        slideAnimator.setDuration(750);
        slideAnimator.start();
        // The row is made visible at once, but the fade below starts at alpha 0, so the images
        // appear only as the fade runs.
        lyt_lang.setVisibility(View.VISIBLE);

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(700);
        // The 300 ms offset delays the images until the box has partly grown; fillAfter keeps them
        // at full opacity after the fade ends.
        fadeIn.setStartOffset(300);
        fadeIn.setFillAfter(true);
        lyt_lang.startAnimation(fadeIn);
    }

    /**
     * Mirror of openBox: the animator runs from round(2.1 × symbolHeight) down to symbolHeight,
     * and the height shrinks at least 2 px per frame and never below symbolHeight, while the
     * language row fades out in 350 ms. Example with symbolHeight 100: the first value 210 equals
     * preVal 210, so the height becomes 200 − 2 = 198; a later value 150 below preHeight is used
     * directly; the last frames hold 100.
     */
    private void closeBox(LinearLayout lyt_box_back, LinearLayout lyt_lang) {
        float FIRST_VALUE = lyt_box_back.getY();
        // Closing seeds preVal at the top of the opening range, 210 for symbolHeight 100, and
        // preHeight at the capped open height, 200; the animator runs back down to symbolHeight.
        preVal = (int) ((symbolHeight * 2.1) + 0.5);
        preHeight = symbolHeight * 2;
        // The animator starts above the capped open height, so early values exceed preHeight and
        // take the minus-2 branch until the value drops below the current height.
        ValueAnimator slideAnimator = ValueAnimator.ofInt((int) ((symbolHeight * 2.1) + 0.5), symbolHeight);

        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Copies the closing seeds at creation, like openBox's listener, so a later reseed
            // does not affect this run.
            private int preVal = SocialMediaActivity.this.preVal, preHeight = SocialMediaActivity.this.preHeight;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //Update Height
                int value = (int) animation.getAnimatedValue();
                Log.e("CloseSocial", "V:" + value + " P:" + preVal);
                int newHeight;

                // A repeated value still shrinks the height by 2, so the box keeps closing even
                // when the animator reports the same int.
                if (value == preVal) {
                    newHeight = preHeight - 2;
                } else if (value < preHeight) {
                    // Taken directly only when it is already below the current height; this keeps
                    // the height from going up while closing.
                    newHeight = value;
                } else {
                    newHeight = preHeight - 2;
                }

                // The floor holds the box at its closed height, the same value openBox starts
                // from.
                if (newHeight < symbolHeight) {
                    newHeight = symbolHeight;
                }

                ViewGroup.LayoutParams layoutParams = lyt_box_back.getLayoutParams();
                layoutParams.height = newHeight;
                lyt_box_back.requestLayout();
                //Keep the start position
                lyt_box_back.setY(FIRST_VALUE);
                preVal = value;
                preHeight = newHeight;
                Log.e("CloseSocial", "Y:" + lyt_box_back.getY() + " V:" + value + " H:" + newHeight);
            }
        });
        slideAnimator.setDuration(750);
        slideAnimator.start();

        //Fade out
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(350);
        // fillAfter keeps the row at alpha 0 after the fade; its visibility stays VISIBLE, and the
        // next openBox fades it in again from alpha 0.
        fadeOut.setFillAfter(true);
        lyt_lang.startAnimation(fadeOut);
    }

    private void createAdView()
    {
        // Only one provider is created per page: the PermissionsInfo flag picks AppLovin,
        // otherwise the Google banner is used.
        if(permissionsInfo.isEnableAppLovin())
        {
            createAppLovinAdView();
        }
        else
        {
            createGoogleAdView();
        }
    }

    //G
    private void createGoogleAdView()
    {
        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // The remove-ads button is shown only after an ad actually loads, and only if ads
                // were neither purchased nor earned from the quiz; a failed load leaves the button
                // as it is.
                if(!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                {
                    // changeVisibilityOfRemoveAdsButton still applies its own CommonFunctions
                    // check before making the button visible.
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        // The inherited createBannerAdView places the banner in the advertisement layout, and the
        // returned view is kept so destroyBannerAd can release it.
        bannerAdView = createBannerAdView(this, findViewById(R.id.socialmedia_lyt_advertisement), bannerAdListener);
    }

    //AL
    private void createAppLovinAdView()
    {
        // Same rule as the Google listener: the button appears only once an ad loads and neither
        // removal flag is set.
        IBannerAdListener appLovinAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                if(!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow())
                {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };

        // Kept in its own field so destroyBannerAd can release this provider's view separately.
        appLovinBannerAdView = createAppLovinBannerAdView(this, findViewById(R.id.socialmedia_lyt_advertisement), appLovinAdListener);
    }

    /**
     * Destroys whichever banner exists, hides the remove-ads button and logs the purchase event,
     * in that order.
     */
    private void hideAds()
    {
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    @Override
    protected void onDestroy() {
        // Banners are released before super.onDestroy, while the activity is still running its
        // teardown; exceptions from destroy are swallowed inside destroyBannerAd, so teardown
        // continues.
        destroyBannerAd();
        super.onDestroy();
    }

    /**
     * Each provider's field is checked on its own, since only one is normally set, and each
     * destroy runs in its own try so a failure in one does not stop the other.
     */
    private void destroyBannerAd()
    {
        //G
        if(bannerAdView != null)
        {
            try {
                bannerAdView.destroy();
                // The view is also set GONE so its space in the layout is released.
                bannerAdView.setVisibility(View.GONE);
            }
            catch (Exception e)
            {

            }
        }

        //AL
        if(appLovinBannerAdView != null)
        {
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * true shows the button only when the CommonFunctions check also passes and otherwise leaves
     * it unchanged; false sets it INVISIBLE, which hides it but keeps its layout space.
     */
    private void changeVisibilityOfRemoveAdsButton(boolean status)
    {
        if(status)
        {
            if(commonFunctions.checkRemoveAdsVisibilityStatus())
            {
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    //Firebase analytics operations
    private void createRemoveAdsPurchasedFirebaseEvent()
    {
        // Each analytics helper skips logging when the inherited mFirebaseAnalytics is null, so
        // the event is dropped rather than failing.
        if(mFirebaseAnalytics != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_socialmedia", bundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent()
    {
        if(mFirebaseAnalytics != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_socialmedia", bundle);
        }
    }

    private void createSocialMediaPageOpenedFirebaseEvent()
    {
        if(mFirebaseAnalytics != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "social_media_page_opened");
            mFirebaseAnalytics.logEvent("social_media_page_opened", bundle);
        }
    }

    private void createSocialMediaForwardedFirebaseEvent(String forwardedSocialMediaName)
    {
        if(mFirebaseAnalytics != null)
        {
            Bundle bundle = new Bundle();
            // Both the item name and the event name are built from the suffix:
            // forwardedSocialMediaName instagram_tr gives social_media_clicked_instagram_tr.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "social_media_clicked_" + forwardedSocialMediaName);
            mFirebaseAnalytics.logEvent("social_media_clicked_" + forwardedSocialMediaName, bundle);
        }
    }

    // Prepare Talkback
    private void prepareTalkBack()
    {
        String backButtonDescription = "" , removeAdsButtonDescription = "" ;
        // Only indices 0 and 1 set descriptions; every other index leaves both at their initial
        // value.
        switch (settingsInfo.getSelectedLanguageIndex()) {
            case 0://English
                backButtonDescription = "Back" ;
                removeAdsButtonDescription = "Remove Ads" ;
                break;

            case 1://Turkish
                backButtonDescription = "Geri" ;
                removeAdsButtonDescription = "Reklamları Kaldır";
                break;

        }
        // Must run after btn_back and btn_remove_ads are found in onCreate, since it sets the
        // content descriptions that TalkBack reads for them.
        btn_back.setContentDescription(backButtonDescription);
        btn_remove_ads.setContentDescription(removeAdsButtonDescription);

    }

    //endregion

    public static void safedk_SocialMediaActivity_startActivity(SocialMediaActivity activity, Intent intent)
    {
        // Writes a fixed debug line through the SafeDK Logger before every start request from the
        // link methods.
        Logger.d("SafeDK-Special|SafeDK: Call> Lco/raldevex/qiblacompassarabic/SocialMediaActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed on; otherwise the call goes straight to
        // startActivity, so ActivityNotFoundException still reaches the callers' catch blocks.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}

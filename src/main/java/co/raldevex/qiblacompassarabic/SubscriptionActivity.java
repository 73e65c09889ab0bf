/*
 * Runs the screen that sells the ad-free plans: four price cards (six months, one year, lifetime,
 * one month), an information paragraph, and privacy and terms links that open pages in an embedded
 * web view over the cards. onCreate binds the views, fills all labels from per-language string
 * arrays using the saved language index, wires the click listeners, registers the activity with
 * the BillingManager singleton, and then themes the cards and fills their prices from the billing
 * manager's product map. A tap on a card passes the product type to
 * BillingManager.purchaseRemoveAds only if that product exists and is available. When the billing
 * side calls onRemoveAdsActivated, the activity closes itself on the UI thread. The isWebViewShown
 * flag is shared by the link listeners and onBackPressed, so Back first closes an open page and
 * only then leaves the screen.
 */
package co.raldevex.qiblacompassarabic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import co.raldevex.qiblacompassarabic.model.MarketProduct;
import co.raldevex.qiblacompassarabic.model.MarketProductType;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.BillingManager;

import java.util.Map;

/**
 * settingsInfo, avenirBookFont, commonFunctions, mFirebaseAnalytics and applyColorFilter are not
 * declared here, so they are inherited from BaseActivity; onCreate reads settingsInfo and
 * avenirBookFont right after the views are bound.
 */
public class SubscriptionActivity extends BaseActivity {

    // UI Components
    private FrameLayout lyt_main_container, lyt_card_1_price_background, lyt_card_2_price_background, lyt_card_3_price_background, lyt_card_4_price_background;
    private LinearLayout lyt_card_1_price_disable, lyt_card_2_price_disable, lyt_card_3_price_disable, lyt_card_4_price_disable;
    private LinearLayout lyt_webview_container;
    private TextView txt_card_1_header, txt_card_2_header, txt_card_3_header, txt_card_4_header;
    private TextView txt_card_1_content_1, txt_card_2_content_1, txt_card_3_content_1, txt_card_3_content_2, txt_card_4_content_1;
    private TextView txt_card_1_sign_1, txt_card_2_sign_1, txt_card_3_sign_1, txt_card_3_sign_2;
    private TextView txt_card_1_promotion, txt_card_2_promotion, txt_card_3_promotion;
    /**
     * Indexed by card position (0 six months, 1 one year, 2 lifetime, 3 one month); fillCard uses
     * that same index to reach the matching price view.
     */
    private TextView[] priceTextViewArr = new TextView[4];
    /**
     * Per-card spinners, using the same index order as priceTextViewArr; fillCard hides one once
     * its product has been resolved.
     */
    private ProgressBar[] progressBarArr = new ProgressBar[4];
    private TextView txt_info;
    private TextView txt_privacy, txt_termsandusage;
    private WebView webview;
    private ImageButton btn_back;
    private ImageView img_star;
    private ProgressBar progressBar;

    // Other
    private boolean isActivityRunning;
    private ActivityAnimator activityAnimator;

    /**
     * Page loaded into the embedded web view when the privacy label is tapped.
     */
    private final String PRIVACY_URL = "https://www.app-publisher.example/عرض-اتجاه-القبلة-القبلة";
    private final String TERMS_URL = "https://www.app-publisher.example/alqibla-terms-and-conditions";
    /**
     * True while the web view overlay is visible; it blocks a second page load and makes Back
     * close the overlay instead of the activity.
     */
    private boolean isWebViewShown;

    private BillingManager billingManager;
    /**
     * Snapshot of BillingManager.getProductMap() taken in prepareProductCards; purchaseRemoveAds
     * looks products up here, so it depends on that call having run first.
     */
    private Map<MarketProductType, MarketProduct> productMap;

    /**
     * Every label array here holds 30 entries, indexed by the saved language index in the same
     * order as the info-text branches (0 English, 1 Turkish, 2 French, 5 Russian, and so on); an
     * index of 30 or more would throw ArrayIndexOutOfBoundsException in onCreate.
     */
    String[] adFreeTextArr = new String[]{"Access Without Ads", "Reklamsız Erişim", "Accès sans publicité", "Reklamsız İstifadə", "Pristup bez oglasa",
            "Доступ без рекламы", "الوصول بدون إعلانات", "无广告访问", "Ad-fri adgang",
            "Advertentievrije toegang", "Mainokseton pääsy", "Werbefreier Zugriff", "Πρόσβαση χωρίς διαφημίσεις", "Akses Bebas Iklan",
            "Accesso senza pubblicità", "広告なしのアクセス", "광고 없는 액세스", "Akses Tanpa Iklan", "Annonsefri tilgang", "Acesso sem anúncios", "Acceso sin publicidad",
            "Annonsfri åtkomst", "การเข้าถึงแบบไม่มีโฆษณา", "Quyền truy cập không có quảng cáo", "دسترسی بدون آگهی", "Առանց գովազդի մուտք",
            "Достъп без реклами", "Acces fără reclame", "Жарнамасыз кіру", "Reklamasiz kirish"};

    /**
     * Same entries as adFreeTextArr except the Turkish one at index 1; it is the first line of the
     * lifetime card.
     */
    String[] fullAccessTextArr1 = new String[]{"Access Without Ads", "Reklamsız Kullanım", "Accès sans publicité", "Reklamsız İstifadə", "Pristup bez oglasa",
            "Доступ без рекламы", "الوصول بدون إعلانات", "无广告访问", "Ad-fri adgang",
            "Advertentievrije toegang", "Mainokseton pääsy", "Werbefreier Zugriff", "Πρόσβαση χωρίς διαφημίσεις", "Akses Bebas Iklan",
            "Accesso senza pubblicità", "広告なしのアクセス", "광고 없는 액세스", "Akses Tanpa Iklan", "Annonsefri tilgang", "Acesso sem anúncios", "Acceso sin publicidad",
            "Annonsfri åtkomst", "การเข้าถึงแบบไม่มีโฆษณา", "Quyền truy cập không có quảng cáo", "دسترسی بدون آگهی", "Առանց գովազդի մուտք",
            "Достъп без реклами", "Acces fără reclame", "Жарнамасыз кіру", "Reklamasiz kirish"};

    /**
     * Second line of the lifetime card only, shown beneath fullAccessTextArr1.
     */
    String[] fullAccessTextArr2 = new String[]{"Full Access To All Content", "Tüm İçeriklere Sınırsız Erişim", "Accès Complet à Tout Le Contenu", "Bütün Məzmunlara Tam Giriş", "Potpuni Pristup Svim Sadržajima",
            "Полный доступ ко всему контенту", "المحتوى الكامل", "完全访问所有内容", "Fuld adgang til alt indhold",
            "Volledige toegang tot alle inhoud", "Täysi pääsy kaikkeen sisältöön", "Voller Zugriff auf alle Inhalte", "Πλήρης πρόσβαση σε όλο το περιεχόμενο", "Akses Penuh ke Semua Konten",
            "Accesso completo a tutti i contenuti", "すべてのコンテンツへのフルアクセス", "모든 콘텐츠에 대한 전체 액세스", "Akses Penuh kepada Semua Kandungan", "Full tilgang til alt innhold", "Acesso total a todo o conteúdo", "Acceso completo a todo el contenido",
            "Full tillgång till allt innehåll", "เข้าถึงเนื้อหาทั้งหมดได้อย่างเต็มที่", "Toàn quyền truy cập vào tất cả nội dung", "محتوای کامل", "Ամբողջ բովանդակության ամբողջական մուտք",
            "Пълен достъп до цялото съдържание", "Acces complet la tot conținutul", "Барлық мазмұнға толық қол жеткізу", "Barcha tarkibga to'liq kirish"};

    /**
     * Header of card 1; the sibling arrays below give the headers of cards 2, 3 and 4.
     */
    String[] sixMonthsTextArr = new String[]{"6 MONTHS", "6 AY", "6 MOIS", "6 AY", "6 MJESECI", "6 МЕСЯЦЕВ", "٦ اشهر", "六 个月", "6 MÅNEDER", "6 MAANDEN",
            "6 KUUKAUTTA", "6 MONATE", "6 ΜΗΝΕΣ", "6 BULAN", "6 MESI", "六(6) ヵ月", "육(6) 개월", "6 BULAN", "6 MÅNEDER",
            "6 MESES", "6 MESES", "6 MÅNADER", "๖(6) เดือน", "6 THÁNG", "۶ ماه", "6 ԱՄԻՍ", "6 МЕСЕЦА", "6 LUNI", "6 АЙ", "6 OY"};

    String[] oneYearTextArr = new String[]{"1 YEAR", "1 YIL", "1 ANNÉE", "1 İL (12 AY)", "1 GODINA", "1 ГОД (12 МЕСЯЦЕВ)", "١ سنة (١٢ اشهر)", "一 年 (十二 个月)",
            "1 ÅR", "1 JAAR", "1 VUOSI", "1 JAHR", "1 ΧΡΟΝΟΣ", "1 TAHUN", "1 ANNO", "十二(12) ヵ月", "십이(12) 개월", "1 TAHUN", "1 ÅR", "1 ANO",
            "1 AÑO", "1 ÅR", "๑๒(12) เดือน", "1 NĂM", "١٢ ماه (١ سال)", "1 ՏԱՐԻ", "ЕДНА ГОДИНА", "1 AN", "1 ЖЫЛ", "1 YIL"};

    String[] lifetimeTextArr = new String[]{"LIFELONG", "YAŞAM BOYU", "POUR TOUTE LA VIE", "ÖMÜR BOYU", "DOŽIVOTNA", "ПОЖИЗНЬ", "مدى الحياة", "终身", "LIVSLANG", "LEVENSLANG",
            "ELINIKÄINEN", "LEBENSLANG", "ΙΣΟΒΙΑ", "SEPANJANG HAYAT", "PER TUTTA LA VITA", "一生", "일생", "SEPANJANG HAYAT", "LIVSLANG", "VITALÍCIO",
            "PARA TODA LA VIDA", "LIVSLÅNGT", "ตลอดชีวิต", "Suốt đời", "تا ابد", "ԿՅԱՆՔԻ ԺԱՄԱՆԱԿ", "ЦЕЛ ЖИВОТ", "TOATA VIAȚA", "ӨМІР БОЙЫНША", "ӨМІР БОЙЫНША"};

    String[] oneMonthTextArr = new String[]{"1 MONTH", "1 AY", "1 MOIS", "1 AY", "1 MJESEC", "1 МЕСЯЦ", "١ شهر", "一 个月", "1 MÅNED", "1 MAAND",
            "1 KUUKAUTTA", "1 MONATE", "1 ΜΗΝΑ", "1 BULAN", "1 MESE", "一(1) ヵ月", "한(1) 달", "1 BULAN", "1 MÅNED", "1 MES",
            "1 MES", "1 MÅNAD", "๑(1) เดือน", "1 THÁNG", "۱ ماه", "1 ԱՄԻՍ", "1 МЕСЕЦА", "1 LUNĂ", "1 АЙ", "1 OY"};


    /**
     * Labels for the two link views, chosen by the same language index as the card texts.
     */
    String[] privacyTextArr = new String[]{"Privacy Policy", "Gizlilik Politikası", "Politique de Confidentialité", "Gizlilik Siyasəti", "Politika Privatnosti",
            "Политика конфиденциальности", "سياسة خاصة", "隐私政策", "Fortrolighedspolitik", "Privacybeleid", "Tietosuojakäytäntö", "Datenschutz-Bestimmungen",
            "Πολιτική Απορρήτου", "Kebijakan Pribadi", "Politica Sulla Riservatezza", "プライバシーポリシー", "개인 정보 정책", "Dasar Privasi", "Personvernerklæring",
            "Política de Privacidade", "Política de Privacidad", "Integritetspolicy", "นโยบายความเป็นส่วนตัว", "Chính sách bảo mật", "سیاست حفظ حریم خصوصی", "Գաղտնիության քաղաքականություն", "Политика за поверителност", "Politica de Confidențialitate", "Құпиялылық саясаты", "Maxfiylik Siyosati"};


    String[] termsTextArr = new String[]{"Terms and Use", "Kullanım Şartları", "Conditions d'utilisation", "İstifadə Qaydaları", "Pravila Korištenja",
            "Условия эксплуатации", "الشروط والاستخدام", "使用条款", "Vilkår for Brug", "Gebruiksvoorwaarden", "Käyttöehdot", "Nutzungsbedingungen", "Οροι χρήσης", "Syarat Penggunaan",
            "Termini di Utilizzo", "利用規約", "이용약관", "Syarat Penggunaan", "Vilkår for Bruk", "Termos de Uso", "Condiciones de Uso", "Villkor", "ข้อตกลงในการใช้งาน",
            "Điều khoản sử dụng", "شرایط و استفاده", "Օգտվելու կանոններ", "Условия за ползване", "Termeni de Utilizare", "Қолдану ережелері", "Foydalanish shartlari"};

    // Sets the content view and initializes the UI components, such as textviews and buttons, sets up typeface and text for each component based on language, configures webview, sets up listeners for various UI components and handles billing
    // initialization and logging for subscription page opening.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        // activity animation
        activityAnimator = new ActivityAnimator();
        // The slide-in animation runs before the layout is populated, and the analytics event is
        // sent before any view lookup, so neither depends on the views.
        activityAnimator.slideFromBottom(this);
        createSubscriptionPageOpenedFirebaseEvent();

        // Fetches the shared billing instance early because the card click listeners and
        // prepareProductCards below both call into it.
        billingManager = BillingManager.getInstance(this);

        lyt_main_container = (FrameLayout) findViewById(R.id.subscription_lyt_main_container);

        // card 1 - 6 months
        lyt_card_1_price_background = (FrameLayout) findViewById(R.id.subscription_lyt_card_1_price_background);
        lyt_card_1_price_disable = (LinearLayout) findViewById(R.id.subscription_lyt_card_1_price_disable);
        // Card slots are filled at indexes 0 to 3 in the same order as the product types that
        // prepareProductCards passes to fillCard.
        progressBarArr[0] = (ProgressBar) findViewById(R.id.subscription_progressbar_card_1);
        txt_card_1_header = (TextView) findViewById(R.id.subscription_txt_card_1_header);
        txt_card_1_content_1 = (TextView) findViewById(R.id.subscription_txt_card_1_content_1);
        txt_card_1_sign_1 = (TextView) findViewById(R.id.subscription_txt_card_1_sign_1);
        priceTextViewArr[0] = (TextView) findViewById(R.id.subscription_txt_card_1_price);
        txt_card_1_promotion = (TextView) findViewById(R.id.subscription_txt_card_1_promotion);

        // card 2 - 1 year
        lyt_card_2_price_background = (FrameLayout) findViewById(R.id.subscription_lyt_card_2_price_background);
        lyt_card_2_price_disable = (LinearLayout) findViewById(R.id.subscription_lyt_card_2_price_disable);
        progressBarArr[1] = (ProgressBar) findViewById(R.id.subscription_progressbar_card_2);
        txt_card_2_header = (TextView) findViewById(R.id.subscription_txt_card_2_header);
        txt_card_2_content_1 = (TextView) findViewById(R.id.subscription_txt_card_2_content_1);
        txt_card_2_sign_1 = (TextView) findViewById(R.id.subscription_txt_card_2_sign_1);
        priceTextViewArr[1] = (TextView) findViewById(R.id.subscription_txt_card_2_price);
        txt_card_2_promotion = (TextView) findViewById(R.id.subscription_txt_card_2_promotion);

        // card 3 - lifetime
        lyt_card_3_price_background = (FrameLayout) findViewById(R.id.subscription_lyt_card_3_price_background);
        lyt_card_3_price_disable = (LinearLayout) findViewById(R.id.subscription_lyt_card_3_price_disable);
        progressBarArr[2] = (ProgressBar) findViewById(R.id.subscription_progressbar_card_3);
        txt_card_3_header = (TextView) findViewById(R.id.subscription_txt_card_3_header);
        txt_card_3_content_1 = (TextView) findViewById(R.id.subscription_txt_card_3_content_1);
        txt_card_3_sign_1 = (TextView) findViewById(R.id.subscription_txt_card_3_sign_1);
        txt_card_3_content_2 = (TextView) findViewById(R.id.subscription_txt_card_3_content_2);
        txt_card_3_sign_2 = (TextView) findViewById(R.id.subscription_txt_card_3_sign_2);
        priceTextViewArr[2] = (TextView) findViewById(R.id.subscription_txt_card_3_price);
        txt_card_3_promotion = (TextView) findViewById(R.id.subscription_txt_card_3_promotion);

        // card 4 - 1 month
        lyt_card_4_price_background = (FrameLayout) findViewById(R.id.subscription_lyt_card_4_price_background);
        lyt_card_4_price_disable = (LinearLayout) findViewById(R.id.subscription_lyt_card_4_price_disable);
        progressBarArr[3] = (ProgressBar) findViewById(R.id.subscription_progressbar_card_4);
        txt_card_4_header = (TextView) findViewById(R.id.subscription_txt_card_4_header);
        txt_card_4_content_1 = (TextView) findViewById(R.id.subscription_txt_card_4_content_1);
        // Card 4 has no separate sign or promotion view; its tick is appended to its content text
        // further down.
        priceTextViewArr[3] = (TextView) findViewById(R.id.subscription_txt_card_4_price);

        txt_info = (TextView) findViewById(R.id.subscription_txt_info);

        txt_privacy = (TextView) findViewById(R.id.subscription_txt_privacy);
        txt_termsandusage = (TextView) findViewById(R.id.subscription_txt_termsandusage);

        lyt_webview_container = (LinearLayout) findViewById(R.id.subscription_lyt_webview_container);
        webview = (WebView) findViewById(R.id.subscription_webview);
        img_star = (ImageView) findViewById(R.id.subscription_img_star);

        progressBar = (ProgressBar) findViewById(R.id.subscription_progress_bar);

        // set typeface
        txt_info.setTypeface(avenirBookFont);
        txt_privacy.setTypeface(avenirBookFont);
        txt_termsandusage.setTypeface(avenirBookFont);

        // Parses the numeric character reference once, and the same Spanned is reused for all four
        // sign views and for card 4's content.
        Spanned spannedText = Html.fromHtml("&#x2714", Html.FROM_HTML_MODE_LEGACY);
        txt_card_1_sign_1.setText(spannedText);
        txt_card_2_sign_1.setText(spannedText);
        txt_card_3_sign_1.setText(spannedText);
        txt_card_3_sign_2.setText(spannedText);

        // set text
        int recentLanguageIndex = settingsInfo.getSelectedLanguageIndex();
        // The language index comes from saved settings and is used unchecked as the array index
        // for every label below.
        txt_card_1_header.setText(sixMonthsTextArr[recentLanguageIndex]);
        txt_card_2_header.setText(oneYearTextArr[recentLanguageIndex]);
        txt_card_3_header.setText(lifetimeTextArr[recentLanguageIndex]);
        txt_card_4_header.setText(oneMonthTextArr[recentLanguageIndex]);
        txt_card_1_content_1.setText(adFreeTextArr[recentLanguageIndex]);
        txt_card_2_content_1.setText(adFreeTextArr[recentLanguageIndex]);
        txt_card_3_content_1.setText(fullAccessTextArr1[recentLanguageIndex]);
        txt_card_3_content_2.setText(fullAccessTextArr2[recentLanguageIndex]);
        // Concatenating the Spanned turns it into its plain toString() text, so card 4 shows the
        // same character inline after two spaces.
        txt_card_4_content_1.setText(adFreeTextArr[recentLanguageIndex] + "  " + spannedText);

        txt_card_1_header.setTypeface(avenirBookFont);
        txt_card_1_content_1.setTypeface(avenirBookFont);
        txt_card_1_sign_1.setTypeface(avenirBookFont);
        priceTextViewArr[0].setTypeface(avenirBookFont);

        txt_card_2_header.setTypeface(avenirBookFont);
        txt_card_2_content_1.setTypeface(avenirBookFont);
        txt_card_2_sign_1.setTypeface(avenirBookFont);
        priceTextViewArr[1].setTypeface(avenirBookFont);

        txt_card_3_header.setTypeface(avenirBookFont);
        txt_card_3_content_1.setTypeface(avenirBookFont);
        txt_card_3_sign_1.setTypeface(avenirBookFont);
        txt_card_3_content_2.setTypeface(avenirBookFont);
        txt_card_3_sign_2.setTypeface(avenirBookFont);
        priceTextViewArr[2].setTypeface(avenirBookFont);

        txt_card_4_header.setTypeface(avenirBookFont);
        txt_card_4_content_1.setTypeface(avenirBookFont);
        priceTextViewArr[3].setTypeface(avenirBookFont);

        // button back
        btn_back = (ImageButton) findViewById(R.id.subscription_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to onBackPressed, so while a web page is open the button closes the
                // overlay rather than the screen.
                onBackPressed();
            }
        });

        // Each card maps to a fixed product type; purchaseRemoveAds ignores the tap if that
        // product is missing or unavailable.
        lyt_card_1_price_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseRemoveAds(MarketProductType.SIX_MONTHS);
            }
        });

        lyt_card_2_price_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseRemoveAds(MarketProductType.ONE_YEAR);
            }
        });

        lyt_card_3_price_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseRemoveAds(MarketProductType.LIFE_TIME);
            }
        });

        lyt_card_4_price_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseRemoveAds(MarketProductType.ONE_MONTH);
            }
        });

        // English is the default; only language indexes 1, 2, 3, 5, 9, 11, 13 and 17 replace it,
        // so every other index, such as 4 or 6, shows this English paragraph.
        String infoText = "Payment will be automatically applied to your Play Store account after confirmation of purchase. You can cancel your purchase anytime by your Play Store account. Subscriptions will be automatically renewed unless user cancels it within 24-hours before the end of the on-going period.";

        if (recentLanguageIndex == 1) {// tr
            infoText = "Ödemeniz, satın alma onayı gerçekleştikten sonra Play Store hesabınıza otomatik olarak uygulanacaktır. Satın alma işleminizi istediğiniz zaman Play Store hesabınızdan iptal edebilirsiniz. Abonelikler, devam eden sürenin bitiminden 24 saat önce kullanıcı tarafından iptal edilmediği takdirde otomatik olarak yenilenecektir.";
        } else if (recentLanguageIndex == 2) {// fr
            infoText = "Le paiement sera automatiquement appliqué à votre compte Play Store après confirmation de l'achat. Vous pouvez annuler votre achat à tout moment via votre compte Play Store. Les abonnements seront automatiquement renouvelés à moins que l'utilisateur ne les annule dans les 24 heures avant la fin de la période en cours.";
        } else if (recentLanguageIndex == 3) {// az
            infoText = "Satınalma təsdiqləndikdən sonra ödəniş avtomatik olaraq Play Store hesabınıza tətbiq olunacaq. Siz Play Store hesabınızdan istənilən vaxt alışınızı ləğv edəbilərsiniz. İstifadəçi davam edən müddətin bitməsinə 24 saat qalmış onu ləğv etməsə, abunəliklər avtomatik yenilənəcək.";
        } else if (recentLanguageIndex == 5) { // ru
            infoText = "Оплата будет автоматически применена к вашей учетной записи Play Store после подтверждения покупки. Вы можете в любое время отменить или обновить/понизить свою покупку в своей учетной записи Play Store и в настройках. Подписки будут автоматически продлены, если пользователь не отменит их в течение 24 часов до окончания текущего периода.";
        } else if (recentLanguageIndex == 9) { // nl
            infoText = "De betaling wordt automatisch toegepast op uw Play Store-account na bevestiging van de aankoop. U kunt uw aankoop op elk moment annuleren via uw Play Store-account. Abonnementen worden automatisch verlengd, tenzij de gebruiker deze binnen 24 uur voor het einde van de lopende periode opzegt.";
        } else if (recentLanguageIndex == 11) { // de
            infoText = "Die Zahlung wird nach der Kaufbestätigung automatisch Ihrem Play Store-Konto gutgeschrieben. Sie können Ihren Kauf jederzeit über Ihr Play Store-Konto stornieren. Abonnements werden automatisch verlängert, es sei denn, der Benutzer kündigt es innerhalb von 24 Stunden vor dem Ende des laufenden Zeitraums.";
        } else if (recentLanguageIndex == 13) { // id
            infoText = "Pembayaran akan secara otomatis diterapkan ke akun Play Store Anda setelah konfirmasi pembelian. Anda dapat membatalkan atau meningkatkan/menurunkan versi pembelian Anda kapan saja dengan akun Play Store. Langganan akan diperpanjang secara otomatis kecuali pengguna membatalkannya dalam waktu 24 jam sebelum akhir periode yang sedang berlangsung.";
        } else if (recentLanguageIndex == 17) { // ms
            infoText = "Pembayaran akan digunakan secara automatik ke akaun Play Store anda selepas pengesahan pembelian. Anda boleh membatalkan atau menaik taraf/menurun taraf pembelian anda pada bila-bila masa melalui akaun dan tetapan Play Store anda. Langganan akan diperbaharui secara automatik melainkan pengguna membatalkannya dalam masa 24 jam sebelum tamat tempoh yang sedang berjalan.";
        }

        txt_info.setText(infoText);

        txt_privacy.setText(privacyTextArr[recentLanguageIndex]);
        txt_termsandusage.setText(termsTextArr[recentLanguageIndex]);


        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard makes a tap while a page is already shown do nothing; the page can
                // only be swapped after Back clears the flag.
                if (!isWebViewShown) {
                    webview.loadUrl(PRIVACY_URL);
                    // The spinner shown here is hidden by onPageFinished in the WebViewClient
                    // below, or by onBackPressed if the user leaves first.
                    showProgressBar();
                    lyt_webview_container.setVisibility(View.VISIBLE);
                    isWebViewShown = true;
                }
            }
        });

        txt_termsandusage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isWebViewShown) {
                    // Mirrors the privacy listener; both share one web view and one visibility
                    // flag, so only one page is shown at a time.
                    webview.loadUrl(TERMS_URL);
                    showProgressBar();
                    lyt_webview_container.setVisibility(View.VISIBLE);
                    isWebViewShown = true;
                }
            }
        });


        // configure web view
        // enable javascript and storage
        WebSettings webSettings = webview.getSettings();
        // JavaScript and DOM storage are switched on for whatever page is loaded into this view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Together with a wide viewport, overview mode zooms the page out so its full width fits
        // the screen on first load.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        // Used only for pages that do not declare their own character encoding.
        webSettings.setDefaultTextEncodingName("utf-8");

        // web client
        webview.setWebViewClient(new WebViewClient() {

            // This client replaces the default one; its only added behaviour is hiding the shared
            // spinner when a page finishes loading.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressBar();
            }
        });

        // Registers this activity with the billing manager, which is the object that later calls
        // onRemoveAdsActivated.
        billingManager.setSubscriptionActivity(this);

        // configurations
        configureThemeChanges();
        // These configuration calls run last because they use the views bound above;
        // prepareProductCards also needs priceTextViewArr and progressBarArr to be fully
        // populated.
        prepareTalkBack();
        prepareProductCards();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // change background image
        isActivityRunning = true;
        // Runs on every resume rather than only at creation, so the container's background is
        // reapplied each time the screen comes back to the front.
        commonFunctions.changeBackgroundImage(lyt_main_container);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The slide-out animation is played every time the activity pauses, not only when it is
        // closing.
        activityAnimator.slideToBottom(this);
        isActivityRunning = false;
    }

    @Override
    public void onBackPressed() {
        // While a page is shown, Back hides the overlay and clears the flag without finishing; the
        // web view keeps its loaded page, and the next link tap loads a new URL into it.
        if (isWebViewShown) {
            hideProgressBar();
            lyt_webview_container.setVisibility(View.INVISIBLE);
            isWebViewShown = false;
        } else {
            // The exit animation is played after the default back handling, so it pairs with the
            // slide-in from onCreate.
            super.onBackPressed();
            activityAnimator.slideToBottom(this);
        }
    }

    // Handles the activation of removing Ads, hiding the activity and finishing the current activity upon successful activation.
    @Override
    public void onRemoveAdsActivated() {
        // Posts to the UI thread, so the animation and finish() run on the main thread whichever
        // thread the billing callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activityAnimator.slideToBottom(SubscriptionActivity.this);
                finish();
            }
        });
    }

    // Retrieve the product information from billingManager and fill each card with the corresponding product:
    // - retrieve the product information from billingManager and store it in productMap.
    // - fills the first card with the six-month product from productMap.
    // - fills the second card with the one-year product from productMap.
    // - fills the third card with the lifetime product from productMap.
    // - fills the fourth card with the one-month product from productMap.
    private void prepareProductCards() {
        // Prices are read once here; the card texts are not refreshed later by the code in this
        // class.
        productMap = billingManager.getProductMap();

        // The second argument is the card slot, matching the order in which the cards were bound
        // in onCreate.
        MarketProduct sixMonthProduct = productMap.get(MarketProductType.SIX_MONTHS);
        fillCard(sixMonthProduct, 0);

        MarketProduct oneYearProduct = productMap.get(MarketProductType.ONE_YEAR);
        fillCard(oneYearProduct, 1);

        MarketProduct lifetimeProduct = productMap.get(MarketProductType.LIFE_TIME);
        fillCard(lifetimeProduct, 2);

        MarketProduct oneMonthProduct = productMap.get(MarketProductType.ONE_MONTH);
        fillCard(oneMonthProduct, 3);
    }

    // fill individual product card
    private void fillCard(MarketProduct marketProduct, int productIndex) {
        // A null product leaves the card untouched, so its spinner stays visible and its price
        // text keeps the layout's value.
        if (marketProduct != null) {
            if (marketProduct.isAvailable()) {
                // An available product always hides the spinner, whether or not a usable price
                // string came with it.
                progressBarArr[productIndex].setVisibility(View.GONE);

                String productPrice = marketProduct.getPrice();
                // Blank or null prices show "--"; otherwise the trimmed value is used, so " $4.99
                // " becomes "$4.99".
                if (productPrice == null || "".equals(productPrice.trim())) {
                    priceTextViewArr[productIndex].setText("--");
                } else {
                    priceTextViewArr[productIndex].setText(productPrice.trim());
                }
            } else {
                // An unavailable product also stops the spinner but shows "--"; purchaseRemoveAds
                // will ignore taps on this card.
                progressBarArr[productIndex].setVisibility(View.GONE);
                priceTextViewArr[productIndex].setText("--");
            }
        }
    }

    // Sets the appropriate color and background resource for various UI elements based on the selected background image. It also applies a color filter to certain drawables.
    private void configureThemeChanges() {
        int imgResID;
        int textColor;
        Drawable originalDrawable;
        Drawable newDrawable;

        Resources resources = getResources();

        // Background indexes 0 and 3 give blue, 1 gives the sky-light scheme, 2 and 4 give green,
        // and any other value falls back to blue.
        switch (settingsInfo.getSelectedBackgroundImage()) {
            case 0:
            case 3:
                textColor = resources.getColor(R.color.app_blue, getTheme());
                imgResID = R.drawable.subscription_price_background_blue;
                break;

            case 1:
                textColor = resources.getColor(R.color.app_skyLight, getTheme());
                imgResID = R.drawable.subscription_price_background_gspace;

                // apply color filter to img_star drawable
                int fillColor = resources.getColor(R.color.app_darkBlue, getTheme());
                // The star is re-tinted only in cases 1, 2 and 4; in cases 0 and 3 and in the
                // default branch it keeps its drawable from the layout.
                originalDrawable = img_star.getDrawable();
                newDrawable = applyColorFilter(originalDrawable, fillColor);
                img_star.setImageDrawable(newDrawable);
                break;

            case 2:
            case 4:
                textColor = resources.getColor(R.color.app_green, getTheme());
                imgResID = R.drawable.subscription_price_background_green;

                // apply color filter to img_star drawable
                fillColor = resources.getColor(R.color.lightGreen, getTheme());
                // fillColor is declared in case 1, but Java's switch scoping lets case 2 use the
                // same variable; it must be assigned again here because the value from case 1 is
                // never carried over.
                originalDrawable = img_star.getDrawable();
                newDrawable = applyColorFilter(originalDrawable, fillColor);
                img_star.setImageDrawable(newDrawable);
                break;

            default:
                textColor = resources.getColor(R.color.app_blue, getTheme());
                imgResID = R.drawable.subscription_price_background_blue;
                break;
        }

        // set text colors
        txt_card_1_header.setTextColor(textColor);
        // One colour is applied to every header, content line, sign and link label, so all four
        // cards always match.
        txt_card_2_header.setTextColor(textColor);
        txt_card_3_header.setTextColor(textColor);
        txt_card_4_header.setTextColor(textColor);

        txt_card_1_content_1.setTextColor(textColor);
        txt_card_2_content_1.setTextColor(textColor);
        txt_card_3_content_1.setTextColor(textColor);
        txt_card_3_content_2.setTextColor(textColor);
        txt_card_4_content_1.setTextColor(textColor);

        txt_card_1_sign_1.setTextColor(textColor);
        txt_card_2_sign_1.setTextColor(textColor);
        txt_card_3_sign_1.setTextColor(textColor);
        txt_card_3_sign_2.setTextColor(textColor);

        txt_privacy.setTextColor(textColor);
        txt_termsandusage.setTextColor(textColor);

        // set backgrounds
        lyt_card_1_price_background.setBackgroundResource(imgResID);
        // All four price areas share the drawable chosen by the switch.
        lyt_card_2_price_background.setBackgroundResource(imgResID);
        lyt_card_3_price_background.setBackgroundResource(imgResID);
        lyt_card_4_price_background.setBackgroundResource(imgResID);
    }

    // log subscription page opened with firebase analytics
    private void createSubscriptionPageOpenedFirebaseEvent() {
        // Logging is skipped when the inherited analytics instance is null, so the screen still
        // opens without analytics.
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // The item name and the event name use the same string.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "subscription_page_opened");
            mFirebaseAnalytics.logEvent("subscription_page_opened", bundle);
        }
    }

    // prepares talkback accessibility
    private void prepareTalkBack() {
        String backString = "";
        // Only English (index 0) and Turkish (index 1) set a description; for any other index
        // backString keeps its initial value.
        int recentLanguageIndex = settingsInfo.getSelectedLanguageIndex();

        if (recentLanguageIndex == 0) {
            backString = "Back";
        } else if (recentLanguageIndex == 1) {
            backString = "Geri";
        }

        // prepare button talkback
        btn_back.setContentDescription(backString);
    }

    // Initiate the purchase process for removing ads based on the provided product type.
    // Retrieve the product from the productMap using the provided product type. If the product is not null and is available for purchase, it calls the purchaseRemoveAds method of the billingManager to initiate the purchase process.
    private void purchaseRemoveAds(MarketProductType productType) {
        // The lookup uses the map saved by prepareProductCards, which runs at the end of onCreate,
        // before any tap can be delivered.
        MarketProduct product = productMap.get(productType);

        // Both checks must pass; a tap on a card whose product is absent or unavailable does
        // nothing and gives no feedback.
        if (product != null && product.isAvailable()) {
            billingManager.purchaseRemoveAds(productType);
        }
    }

    // shows the progress bar
    private void showProgressBar() {
        // This is the single page-loading spinner over the web view, separate from the per-card
        // spinners in progressBarArr.
        progressBar.setVisibility(View.VISIBLE);
    }

    // hides the progress bar
    private void hideProgressBar() {
        // Uses INVISIBLE rather than GONE, so the spinner keeps its place in the layout while
        // hidden.
        progressBar.setVisibility(View.INVISIBLE);
    }

}

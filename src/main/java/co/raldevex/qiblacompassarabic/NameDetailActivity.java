/*
 * Shows one entry of the names list read by NamesReader, picked by an index passed in the
 * launching Intent. The screen offers buttons to step to neighbouring entries, resize and recolour
 * the description, share it, and manage a banner ad. onCreate wires the views and restores the
 * saved text size and colour index from settingsInfo. initializePage then loads the entry at
 * currentIndex and fillPage writes it into the views; the next and previous buttons change
 * currentIndex and call initializePage again. onStart builds the colour swatch circle after a
 * short delay, and onStop writes the colour index and pixel text size back to settingsInfo.
 */
package co.raldevex.qiblacompassarabic;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.model.Name;
import co.raldevex.qiblacompassarabic.reader.NamesReader;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.view.CircleView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class NameDetailActivity extends BaseActivity {
    public static final int DEFAULT_DESCRIPTION_TEXT_SIZE = 45;

    /**
     * Bounds in pixels, used both for the size restored from settings and for each step. For
     * example, at 84 px an increase would give 86, which is above 85, so the size stays at 84.
     */
    private final int MAX_DESCRIPTION_TEXT_SIZE = 85;
    private final int MIN_DESCRIPTION_TEXT_SIZE = 35;
    /**
     * Intent extra key for the zero-based index of the entry to show, read with getInt in
     * onCreate.
     */
    public static final String TAG_SELECTED_INDEX = "SelectedIndex";
    /**
     * Index passed to NamesReader.getNameDetail. The navigation buttons move it by one, and
     * changeVisibilityOfNameChangerButtons hides them at 0 and at nameListSize - 1.
     */
    private int currentIndex;

    /**
     * Position in detailTextColorArray, normalised by modulo before use and saved to settings in
     * onStop.
     */
    private int currentTextColor;
    private int[] detailTextColorArray;

    private CircleView circleView;
    /**
     * Last entry that fillPage received as non-null; share does nothing while it is still null.
     */
    private Name shownName;

    private FrameLayout lyt_main_container;
    /**
     * Read once in onCreate from the size NamesReader recorded for its last read list; it sets
     * where the next button is hidden.
     */
    private int nameListSize;

    private TextView txtName, txtDescription;
    private ScrollView scroll_description;
    private ImageButton btn_share, btn_back, btn_remove_ads, btn_increase_text_size, btn_decrease_text_size, btn_next_name, btn_pre_name;
    private LinearLayout lyt_detail_text_color;

    View.OnClickListener textSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getTextSize returns pixels, so the bounds and the 2-step are in pixels, and
            // setTextSize must use COMPLEX_UNIT_PX to keep the unit. The limit is checked before
            // stepping, so the stepped size stays within the bounds.
            float textSize = txtDescription.getTextSize();
            // Both size buttons share this listener and are told apart by view id; for example, 45
            // px becomes 47 on increase or 43 on decrease.
            if(v.getId() == R.id.name_detail_txt_increase_text_size) {
                if(textSize + 2 <= MAX_DESCRIPTION_TEXT_SIZE) {
                    txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 2);
                    Log.e("TextSize", "T:" + (textSize + 2));
                }
            }else if(v.getId() == R.id.name_detail_txt_decrease_text_size){
                if(textSize - 2 >= MIN_DESCRIPTION_TEXT_SIZE) {
                    txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 2);
                    Log.e("TextSize", "T:" + (textSize - 2));
                }
            }
        }
    };

    /**
     * Used by the next and previous buttons only. The index changes first, then the analytics
     * event is logged, then the page reload redraws the content and updates button visibility.
     */
    View.OnClickListener nameChangerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.name_detail_btn_next_name) {
                currentIndex++;
            } else if (v.getId() == R.id.name_detail_btn_pre_name) {
                currentIndex--;
            }

            createOtherNameDetailFirebaseEvent();
            initializePage();
        }
    };

    private ActivityAnimator activityAnimator;

    private AdView bannerAdView;
    private MaxAdView appLovinBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_detail);

        // getInt returns 0 when the key is absent, so a missing index opens the first entry.
        currentIndex = getIntent().getExtras().getInt(TAG_SELECTED_INDEX);

        activityAnimator = new ActivityAnimator();
        // Entry animation; onBackPressed plays the reverse, PullLeftPushRight.
        activityAnimator.PullRightPushLeft(NameDetailActivity.this);

        createNameDetailOpenedFirebaseEvent();

        nameListSize = NamesReader.getLastReadNameListSize();

        lyt_main_container = findViewById(R.id.name_detail_lyt_main_container);
        lyt_detail_text_color = findViewById(R.id.name_detail_lyt_detail_text_color);
        scroll_description = findViewById(R.id.name_detail_scroll_description);

        txtName = findViewById(R.id.name_detail_txt_name);
        txtDescription = findViewById(R.id.name_detail_txt_name_description);
        btn_increase_text_size = findViewById(R.id.name_detail_txt_increase_text_size);
        btn_decrease_text_size = findViewById(R.id.name_detail_txt_decrease_text_size);
        btn_increase_text_size.setOnClickListener(textSizeClickListener);
        btn_decrease_text_size.setOnClickListener(textSizeClickListener);

        btn_next_name = findViewById(R.id.name_detail_btn_next_name);
        btn_pre_name = findViewById(R.id.name_detail_btn_pre_name);
        btn_next_name.setOnClickListener(nameChangerClickListener);
        btn_pre_name.setOnClickListener(nameChangerClickListener);

        btn_share = findViewById(R.id.name_detail_btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNameDetails();
            }
        });

        btn_back =  findViewById(R.id.name_detail_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_remove_ads = findViewById(R.id.name_detail_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(NameDetailActivity.this);
            }
        });

        Resources resources = getResources();
        // The saved colour index points into this fixed order, so reordering these four entries
        // changes what a stored preference means.
        detailTextColorArray = new int[4];
        detailTextColorArray[0] = Color.WHITE;
        detailTextColorArray[1] = resources.getColor(R.color.surah_yellow);
        detailTextColorArray[2] = resources.getColor(R.color.lightPink);
        detailTextColorArray[3] = Color.BLACK;

        // May be any stored int; it is wrapped into range by the modulo below before it is used as
        // an array index.
        currentTextColor = settingsInfo.getNameDetailTextColor();

        lyt_detail_text_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap moves one step. setDetailTextColor wraps index 4 back to 0, so the
                // colours cycle white, yellow, pink, black.
                int changedColor = currentTextColor + 1;
                setDetailTextColor(changedColor);
            }
        });


        // The saved size is applied only when it lies within the pixel bounds; otherwise the size
        // from the layout stays.
        if(settingsInfo.getNameDetailTextSize() >= MIN_DESCRIPTION_TEXT_SIZE &&
                settingsInfo.getNameDetailTextSize() <= MAX_DESCRIPTION_TEXT_SIZE){
            txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsInfo.getNameDetailTextSize());
        }


        // For example, a stored value of 5 becomes 5 % 4 = 1, the yellow entry.
        if(currentTextColor >= detailTextColorArray.length){
            currentTextColor = currentTextColor % detailTextColorArray.length;
        }
        txtDescription.setTextColor(detailTextColorArray[currentTextColor]);
        txtName.setTextColor(detailTextColorArray[currentTextColor]);


        // Runs after size and colour are set, so the first entry is drawn with the restored style.
        initializePage();

        createAdView();

        prepareTalkBack();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Waits 250 ms on a background thread, then continues on the UI thread, giving the layout
        // time to measure the swatch; before layout its measured width and height would be 0.
        new Thread() {
            public void run() {
                try {
                    sleep(250);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //circle view
                            int width = lyt_detail_text_color.getMeasuredWidth();
                            int height = lyt_detail_text_color.getMeasuredHeight();
                            triggerCircleView(width, height);
                            // Re-applies the current colour so the new circle gets it;
                            // setDetailTextColor only recolours circleView when one exists.
                            setDetailTextColor(currentTextColor);

                        }
                    });
                } catch (InterruptedException ie) { ie.printStackTrace(); }
            }
        }.start();

    }

    @Override
    protected void onResume() {
        super.onResume();

        //change current wallpaper
        commonFunctions.changeBackgroundImage(lyt_main_container);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The colour is written only when it changed. The size is always written, cast to int
        // pixels, and onCreate restores it with COMPLEX_UNIT_PX.
        if(settingsInfo.getNameDetailTextColor() != currentTextColor){
            settingsInfo.setNameDetailTextColor(currentTextColor);
        }

        int newSize = (int)txtDescription.getTextSize();
        settingsInfo.setNameDetailTextSize(newSize);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super.onBackPressed, reversing the PullRightPushLeft entry animation.
        activityAnimator.PullLeftPushRight(NameDetailActivity.this);
    }

    @Override
    public void onRemoveAdsActivated() {
        hideAds();
    }

    private void initializePage(){
        // If the lookup returns null, the previous content stays, but the scroll reset and button
        // visibility still run.
        Name shownNameDetail = NamesReader.getNameDetail(this, null, currentIndex);
        if(shownNameDetail != null)
            fillPage(shownNameDetail);
        // Scrolls back to the top so a newly shown description starts at its beginning.
        scroll_description.scrollTo(0, 0);

        changeVisibilityOfNameChangerButtons();
    }

    /**
     * Wraps an index at or beyond the array length and stores the wrapped value, so repeated +1
     * taps keep currentTextColor between 0 and 3.
     */
    private void setDetailTextColor(int index){
        if(index >= detailTextColorArray.length){
            index = index % detailTextColorArray.length;
        }

        txtDescription.setTextColor(detailTextColorArray[index]);
        txtName.setTextColor(detailTextColorArray[index]);
        currentTextColor = index;

        if(circleView != null){
            circleView.setColor(detailTextColorArray[index]);
        }
    }

    private void changeVisibilityOfNameChangerButtons(){

        // INVISIBLE, unlike GONE, keeps each button's space, so the layout does not shift at the
        // ends of the list; with 99 entries, next hides at index 98.
        if(currentIndex <= 0){
            btn_pre_name.setVisibility(View.INVISIBLE);
        }else{
            btn_pre_name.setVisibility(View.VISIBLE);
        }

        if(currentIndex >= (nameListSize - 1)){
            btn_next_name.setVisibility(View.INVISIBLE);
        }else{
            btn_next_name.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the CircleView in lyt_detail_text_color each time it is called.
     */
    private void triggerCircleView(int width, int height){
        if(circleView != null){
            lyt_detail_text_color.removeView(circleView);
        }
        circleView = new CircleView(NameDetailActivity.this);

        // The radius is 45% of the smaller side, using integer division. For example, width 100
        // and height 80 give 80 * 9 / 20 = 36, centred at (50, 40).
        float radius = width < height ? (width * 9 / 20) : (height * 9 / 20);

        circleView.setMeasurements(width / 2, height / 2, radius);
        lyt_detail_text_color.addView(circleView);
    }

    private void fillPage(Name nameDetail) {

        // Looked up on each call because fillPage runs again for every navigation.
        TextView txtArabicName = findViewById(R.id.name_detail_txt_name_arabic);
        ImageView imgPicture = findViewById(R.id.name_detail_img_picture);

        if (nameDetail != null) {

            shownName = nameDetail;

            txtName.setTypeface(copperplateFont);
            txtDescription.setTypeface(copperplateFont);

            txtName.setText(nameDetail.getContent());
            txtDescription.setText(nameDetail.getDescription());

            String arabicName = nameDetail.getArabicName();
            // With no Arabic text, the picture view is shown instead of the text view, and the
            // Arabic text is cleared to an empty string.
            if (arabicName == null) {
                txtArabicName.setVisibility(View.GONE);
                imgPicture.setVisibility(View.VISIBLE);

                if(nameDetail.getImageSource() != null)
                    imgPicture.setImageResource(NamesReader.getResourceImageId(getApplicationContext(), nameDetail.getImageSource()));

                arabicName = "";
            } else {
                txtArabicName.setVisibility(View.VISIBLE);
                imgPicture.setVisibility(View.GONE);
            }

            if(arabicName != null) {
                txtArabicName.setText(arabicName);
            }

        }
    }

    private void shareNameDetails() {
        if (shownName != null) {

            String shareText;
            // The store link depends on which distribution service permissionsInfo reports.
            if (permissionsInfo.getAvailableService() == DistributeType.HUAWEI_SERVICES) {
                shareText = "iQibla - http://appgallery.huawei.com/#/app/C102788311";
            } else {
                shareText = "iQibla - http://play.google.com/store/apps/details?id=" + getPackageName();
            }

            // Final text is the name wrapped in double asterisks, a blank line, the description, a
            // blank line, then the store link.
            shareText = "**" + shownName.getContent() + "**\n\n" + shownName.getDescription() + "\n\n" + shareText;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // The chooser lets the user pick which app receives the plain text.
            startActivity(Intent.createChooser(shareIntent, ".."));
        }
    }

    private void createAdView(){
        // Only one banner network is created per screen, chosen by the permissionsInfo flag. Each
        // network's view goes into its own field, and destroyBannerAd handles whichever of the two
        // was set.
        if(permissionsInfo.isEnableAppLovin()){
            createAppLovinAdView();
        }else{
            createGoogleAdView();
        }
    }

    private void createGoogleAdView(){
        LinearLayout lyt_advertisement = findViewById(R.id.name_detail_lyt_advertisement);

        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                // Offers the remove-ads button only after an ad has loaded and when ad removal was
                // neither purchased nor earned from the quiz. changeVisibilityOfRemoveAdsButton
                // adds a further check.
                if(!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };

        bannerAdView = createBannerAdView(this, lyt_advertisement, bannerAdListener);
    }

    private void createAppLovinAdView(){
        LinearLayout lyt_advertisement = findViewById(R.id.name_detail_lyt_advertisement);

        IBannerAdListener bannerAdListener = new IBannerAdListener() {
            @Override
            public void onAdLoaded() {
                if(!settingsInfo.isRemoveAdsPurchased() && !settingsInfo.isRemoveAdsEarnedFromQuizShow()) {
                    changeVisibilityOfRemoveAdsButton(true);
                }
            }

            @Override
            public void onAdFailedToLoad() {
            }
        };

        // Same listener logic as the Google banner; only the view type and factory differ.
        appLovinBannerAdView = createAppLovinBannerAdView(NameDetailActivity.this, lyt_advertisement, bannerAdListener);
    }

    /**
     * Called when ad removal becomes active: it destroys any banner, hides the remove-ads button
     * and logs the purchase event.
     */
    private void hideAds(){
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    @Override
    protected void onDestroy() {
        // Destroys the ad views before super.onDestroy, while the activity still holds them.
        destroyBannerAd();
        super.onDestroy();
    }

    private void destroyBannerAd(){
        if(bannerAdView != null){
            // Any exception from destroy or hide is ignored, so a failure in one network does not
            // stop the other from being torn down.
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            }catch (Exception ex){}
        }

        if(appLovinBannerAdView != null){
            try {
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            } catch (Exception ex){}
        }
    }

    private void changeVisibilityOfRemoveAdsButton(boolean status){
        // Showing also needs commonFunctions.checkRemoveAdsVisibilityStatus; hiding is
        // unconditional and uses INVISIBLE.
        if(status){
            if(commonFunctions.checkRemoveAdsVisibilityStatus()) {
                btn_remove_ads.setVisibility(View.VISIBLE);
            }
        }else{
            btn_remove_ads.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each analytics helper does nothing when mFirebaseAnalytics is null; otherwise it logs a
     * screen-specific event name with the same tag as ITEM_NAME.
     */
    private void createRemoveAdsPurchasedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_name_detail", bundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_name_detail", bundle);
        }
    }

    private void createNameDetailOpenedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "name_detail_opened");
            mFirebaseAnalytics.logEvent("name_detail_opened", bundle);
        }
    }

    private void createOtherNameDetailFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "name_detail_opened_other");
            mFirebaseAnalytics.logEvent("name_detail_opened_other", bundle);
        }
    }

    private void prepareTalkBack(){

        String removeAdsStr = "";
        String nextNameStr = "";
        String preNameStr = "";
        String shareNameStr = "";
        String textIncreaseStr = "";
        String textDecreaseStr = "";
        String changeTextColor = "";

        // Index 0 gives English and 1 gives Turkish screen-reader labels; any other value leaves
        // every content description as an empty string.
        int index = settingsInfo.getSelectedLanguageIndex();
        if(index == 0){
            removeAdsStr = "Remove Ads";
            nextNameStr = "Next Name";
            preNameStr = "Previous Name";
            shareNameStr = "Share Name";
            textIncreaseStr = "Increase Font Size";
            textDecreaseStr = "Decrease Font Size";
            changeTextColor = "Change Text Color";
        }else if(index == 1){
            removeAdsStr = "Reklamları Kaldır";
            nextNameStr = "Bir Sonraki İsim";
            preNameStr = "Bir Önceki İsim";
            shareNameStr = "İsmi Paylaş";
            textIncreaseStr = "Yazı Büyüklüğünü Artır";
            textDecreaseStr = "Yazı Büyüklüğünü Azalt";
            changeTextColor = "Yazı Rengini Değiştir";
        }

        btn_remove_ads.setContentDescription(removeAdsStr);
        btn_next_name.setContentDescription(nextNameStr);
        btn_pre_name.setContentDescription(preNameStr);
        btn_share.setContentDescription(shareNameStr);
        btn_increase_text_size.setContentDescription(textIncreaseStr);
        btn_decrease_text_size.setContentDescription(textDecreaseStr);
        lyt_detail_text_color.setContentDescription(changeTextColor);
    }
}

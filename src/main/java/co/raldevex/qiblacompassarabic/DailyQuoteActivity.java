/*
 * Shows a quote and its author, taken from permissionsInfo for the user's language, on a card
 * where the user can pick one of 26 backgrounds, cycle through six typefaces, open a rotated
 * fullscreen view, or share a JPEG snapshot. onCreate finds the views, wires the listeners,
 * applies the saved font and background settings, fills the language-dependent texts and places a
 * banner ad; onStart runs a one-time cloud reveal over the card. Backgrounds, quote colours,
 * author colours and badge tints come from four parallel 26-entry arrays, read at the 1-based
 * chooser tag minus one. The chosen index is kept in the selectedImageIndex field, which the
 * chooser listener writes and the fullscreen view reads. The font choice is stored through
 * settingsInfo.
 */
package co.raldevex.qiblacompassarabic;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import co.raldevex.qiblacompassarabic.model.DailyQuote;
import co.raldevex.qiblacompassarabic.tool.ActivityAnimator;
import co.raldevex.qiblacompassarabic.tool.CommonFunctions;
import co.raldevex.qiblacompassarabic.tool.IBannerAdListener;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DailyQuoteActivity extends BaseActivity{
    /**
     * Set by the first openFullScreenMode call so that the rotation, sizing and button tinting run
     * only once per activity instance.
     */
    boolean fullScreenModeIsInitialized;
    /**
     * Created with new, so the system never starts it as an activity; this class only calls
     * setRoundedRectBackground on it, from prepareImage.
     */
    BaseActivity baseActivity=new BaseActivity() {
        @Override
        public void onRemoveAdsActivated() {

        }
    };;
    /**
     * Quote text colours, one per chooser tag: entry n-1 belongs to tag n. findViews may overwrite
     * entry 0 with white, and later reads of entry 0 then get white.
     */
    private int[] quoteFontColorArr={R.color.quote_color_default, R.color.quote_color_green_lights,
            R.color.quote_color_yellow_lights, R.color.quote_color_black_lights, R.color.quote_color_cyan_bubbles,
            R.color.quote_color_white_lights, R.color.quote_color_pink_lights, R.color.quote_color_smoke_lights,
            R.color.quote_color_blue_lights, R.color.quote_color_mystic_tree, R.color.quote_color_river_fall,
            R.color.quote_color_tree_sheppard, R.color.quote_color_moon_cloud, R.color.quote_color_blue_clouds,
            R.color.quote_color_sunset_sea, R.color.quote_color_red_roses, R.color.quote_color_dark_snowflake,
            R.color.quote_color_blue_flowers, R.color.quote_color_mountain_painting, R.color.quote_color_water_sky,
            R.color.quote_color_mountain2_painting, R.color.quote_color_flock_birds, R.color.quote_color_yellow_bee,
            R.color.quote_color_white_winter, R.color.quote_color_grass_green, R.color.quote_color_mosque_wall1};
    /**
     * Author text colours, parallel to quoteFontColorArr, as strings for Color.parseColor.
     */
    private  String[] quoteOwnerFontColorArr={"#FFFFC8", "#004D4A", "#E5FF00", "#F5F5F5", "#FFF2FB", "#FFFFFF",
            "#8E1F4A", "#FFFFFF", "#FFFFFF", "#D5EFEF", "#FFEEFE", "#CDE4D2", "#E2F7FB", "#FFFFFF", "#FFEEFE",
            "#FFEEFE", "#FFFFFF", "#FFFFFF", "#FFE633", "#FFFFFF", "#DDFFFFFF", "#FFC200", "#F0FF00", "#CCFEDD",
            "#004D4A", "#CDE4D2"};
    /**
     * Tints for the app-name badge, parallel to the other arrays. Entry 0 is never parsed, because
     * tag 1 takes the branch that tints from settings instead.
     */
    private  String[] quoteShareIconBackColor={"", "#77D95A", "#FAE6AA", "#000000", "#95C0C0", "#FFFFFF", "#FFD3DE",
            "#FFFFFF", "#55C3FA", "#D0D0AA", "#FFEEFE", "#CDE4D2", "#404050", "#67CBFF", "#FFEEFE", "#FFEEFE",
            "#55C3FA", "#55C3FA", "#FFE633", "#55C3FA", "#DDFFFFFF", "#FAE6AA", "#727125", "#CCFEDD", "#77D95A",
            "#CDE4D2"};

    /**
     * Background drawables, parallel to the colour arrays. Entry 0 is not read for tag 1, which
     * uses a rounded-corner resource in the chooser and a separate image in fullscreen.
     */
    private  int[] backgroundImageIdArr={0, R.drawable.green_lights, R.drawable.yellow_lights, R.drawable.black_lights,
            R.drawable.cyan_bubbles, R.drawable.white_lights, R.drawable.pink_lights, R.drawable.smoke_lights,
            R.drawable.blue_walllights, R.drawable.mystic_tree, R.drawable.river_fall, R.drawable.tree_sheppard,
            R.drawable.moon_cloud, R.drawable.blue_clouds, R.drawable.sunset_sea, R.drawable.red_roses,
            R.drawable.dark_snowflake, R.drawable.blue_flowers, R.drawable.mountain_painting, R.drawable.water_sky,
            R.drawable.mountain2_painting, R.drawable.flock_birds, R.drawable.yellow_bee, R.drawable.white_winter,
            R.drawable.grass_green, R.drawable.mosque_wall1};

    private ImageView img_fullscreen_background,btn_open_fullscreen,btn_close_fullscreen,img_app_icon,
            img_cloud_up, img_cloud_left1, img_cloud_left2,  img_cloud_right1, img_cloud_right2,
            img_cloud_right3, img_cloud_right4,btn_close_fullscreen_background,btn_close_fullscreen_background2,
            btn_back_fullscreen,btn_back_fullscreen_background;

    private ImageButton btn_back,btn_remove_ads,btn_share;

    private LinearLayout lyt_main_container,
            lyt_queto_container,lyt_queto_container_black_layer,
            lyt_appname_container,lyt_bottom_quote_mark,lyt_background,
            lyt_fullscreen_transparent_layer,
            lyt_fullscreen_content_container,
            lyt_background_chooser;

    private FrameLayout lyt_cloud_container,lyt_upper_chooser_lock;

    private TextView txt_content, txt_app_name,txt_fullscreen_content,
            btn_change_font;

    /**
     * 1-based tag of the last tapped background chooser, starting at 1. The chooser listener
     * writes it and openFullScreenMode and prepareImage read it; this class never saves it to
     * settingsInfo.
     */
    private int selectedImageIndex=1;

    private final String FONT_CHANGE_BUTTON_TEXT="Aa";
    /**
     * Number of typefaces cycled by the font button. Font indices are always reduced modulo this
     * count, so saved values run from 0 to 5.
     */
    private  final int FONT_TYPE_COUNT=6;

    protected SettingsInfo settingsInfo;
    protected PermissionsInfo permissionsInfo;
    private ActivityAnimator activityAnimator;
    private CommonFunctions commonFunctions;
    private TextView txt_owner;
    /**
     * Becomes true after the first onStart, so the cloud and fade animations run once and not on
     * every return from the background.
     */
    private boolean pageIsStarted;
    private TextView txt_shareinfo;
    private AdView bannerAdView;

    private MaxAdView appLovinBannerAdView;
    /**
     * Matched in onRequestPermissionsResult to retry the share once the storage permission is
     * granted.
     */
    private final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE=1;

    // =====================================================================================
    //  ======================================  Start Override Methods ========================
    // =====================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quote);
        activityAnimator=new ActivityAnimator();
        activityAnimator.PullRightPushLeft(this);
        createDailyQuoteOpenedFirebaseEvent();

        settingsInfo=SettingsInfo.getInstance(this);
        permissionsInfo= PermissionsInfo.getInstance();
        commonFunctions=new CommonFunctions(this);
        // findViews also applies the saved fonts and initial text colours, so it must run before
        // any code that reads the text views.
        findViews();
        createAdView();

        // The same helper gives the quote container the app background while a screenshot is being
        // taken.
        commonFunctions.changeBackgroundImage(lyt_main_container);
        setAppNameText();
        setShareInfoText();
        setDailyQuoteTexts();

        // Must run after findViews, because the chooser listener reads txt_content and the other
        // views it assigns.
        initializeBackgroundChooser();

        prepareTalkBack();

        //  Prepare Content background
        new Thread() {
            // Measured heights are still zero during onCreate, so the sizing waits briefly on a
            // worker thread and then runs on the UI thread once a layout pass has likely happened.
            public void run() {
                try {
                    sleep(100);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cloud area is 115% of the quote plus the closing-quote mark. For
                            // example (400 + 60) * 115 / 100 = 529 px; multiplying before dividing
                            // keeps the integer result from losing precision.
                            int textHeight=(txt_content.getMeasuredHeight()+lyt_bottom_quote_mark.getMeasuredHeight())*115/100;
                            lyt_cloud_container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,textHeight));

                        }});
                } catch (InterruptedException e) {
                }
            }
        }.start();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        //  Start Cloud Animation
        if(!pageIsStarted){
            // Same delay pattern as in onCreate: the clouds are moved by their own measured size,
            // which is zero until layout has run.
            new Thread() {
                public void run() {
                    try {

                        sleep(200);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each cloud slides off its own edge by its width or height, most
                                // over 2.5 s. The top cloud and the first right cloud take 4 s,
                                // and right1 travels twice its width.
                                img_cloud_up.animate().translationY(img_cloud_up.getMeasuredHeight() * -1).setDuration(4000);
                                img_cloud_left1.animate().translationX(img_cloud_left1.getMeasuredWidth() * -1).setDuration(2500);
                                img_cloud_left2.animate().translationX(img_cloud_left2.getMeasuredWidth() * -1).setDuration(2500);
                                img_cloud_right1.animate().translationX(img_cloud_right1.getMeasuredWidth() * 2).setDuration(4000);
                                img_cloud_right2.animate().translationX(img_cloud_right2.getMeasuredWidth()).setDuration(2500);
                                img_cloud_right3.animate().translationX(img_cloud_right3.getMeasuredWidth()).setDuration(2500);
                                img_cloud_right4.animate().translationX(img_cloud_right4.getMeasuredWidth()).setDuration(2500);

                                // Fading runs alongside the slide and ends a little before it, so
                                // the clouds are gone before they stop moving.
                                img_cloud_up.animate().alpha(0.0f).setDuration(3000);
                                img_cloud_left1.animate().alpha(0.0f).setDuration(2200);
                                img_cloud_left2.animate().alpha(0.0f).setDuration(2200);
                                img_cloud_right1.animate().alpha(0.0f).setDuration(3000);
                                img_cloud_right2.animate().alpha(0.0f).setDuration(2200);
                                img_cloud_right3.animate().alpha(0.0f).setDuration(2200);
                                img_cloud_right4.animate().alpha(0.0f).setDuration(2200);

                            }});
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();


            //  Change Font Alpha
            AlphaAnimation fadeIn = new AlphaAnimation(0.2f , 1.0f );
            // The text starts at 20% opacity, waits 1 s while the clouds begin to part, then
            // reaches full opacity over 2 s. FillAfter keeps the final alpha after the animation
            // ends.
            fadeIn.setDuration(2000);
            fadeIn.setStartOffset(1000);
            fadeIn.setFillAfter(true);
            txt_content.startAnimation(fadeIn);
        }

        // Checked on every onStart, not only on the first, so the lock over the premium choices
        // goes away when the user comes back after unlocking.
        if(commonFunctions.checkAdsStatus()){
            lyt_upper_chooser_lock.setVisibility(View.INVISIBLE);
        }
        // Set after the animations so that a later onStart skips them.
        pageIsStarted=true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is applied after super so it is used for the activity's finish.
        activityAnimator.PullLeftPushRight(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Reads the saved background from settings, not the selectedImageIndex field, so a choice
        // made on this page does not change this colour.
        int selectedImageIndex=settingsInfo.getSelectedBackgroundImage();

        // Both of the first two branches set black, so the help text is white only when the saved
        // background index is 1.
        if(selectedImageIndex==2 ||selectedImageIndex==4 ){
            txt_shareinfo.setTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
        }else if(selectedImageIndex!=1) {
            txt_shareinfo.setTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
        }else{
            txt_shareinfo.setTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        }
        // Re-applies the badge tint on every resume, which replaces any tint left by a chooser
        // tap.
        setDefaultShareBackgroundColor();
    }

    @Override
    public void onRemoveAdsActivated() {
        // Called through the base class when removing ads is activated; it tears down the banner
        // and hides the button.
        hideAds();
    }

    // =====================================================================================
    //  ======================================  Finish Override Methods ========================
    // =====================================================================================

    private void findViews(){
        // Each cast depends on the layout's view types; a mismatched type in the layout throws
        // ClassCastException here.
        lyt_main_container =(LinearLayout) findViewById(R.id.dailyquote_lyt_main_container);
        lyt_queto_container=(LinearLayout)findViewById(R.id.dailyqueto_lyt_queto_container);
        lyt_queto_container_black_layer=(LinearLayout)findViewById(R.id.dailyqueto_lyt_queto_container_black_layer);
        lyt_appname_container=(LinearLayout)findViewById(R.id.dailyquote_lyt_appname_container);
        lyt_background=(LinearLayout)findViewById(R.id.dailyquote_lyt_background);
        lyt_background_chooser=(LinearLayout)findViewById(R.id.dailyqueto_lyt_background_chooser);
        lyt_cloud_container=(FrameLayout)findViewById(R.id.dailyquote_lyt_cloud_container);
        lyt_bottom_quote_mark =(LinearLayout)findViewById(R.id.dailyquote_lyt_bottom_quote_mark);
        lyt_upper_chooser_lock=(FrameLayout) findViewById(R.id.dailyquote_lyt_upper_chooser_lock);
        lyt_fullscreen_content_container=(LinearLayout) findViewById(R.id.dailyquote_lyt_fullscreen_content_container);
        lyt_fullscreen_transparent_layer=(LinearLayout) findViewById(R.id.dailyquote_lyt_fullscreen_transparent_layer);

        txt_content=(TextView) findViewById(R.id.dailyquote_txt_content);
        txt_owner=(TextView) findViewById(R.id.dailyquote_txt_owner);
        txt_app_name=(TextView) findViewById(R.id.dailyquote_txt_app_name);
        txt_shareinfo=(TextView)findViewById(R.id.dailyquote_txt_shareinfo);
        btn_change_font=(TextView)findViewById(R.id.dailyquote_btn_change_font);
        txt_fullscreen_content=(TextView) findViewById(R.id.dailyquote_txt_fullscreen_content);

        img_app_icon=(ImageView)findViewById(R.id.dailyquote_img_app_icon);
        img_cloud_up=(ImageView)findViewById(R.id.dailyquote_img_cloud_up);
        img_cloud_left1=(ImageView)findViewById(R.id.dailyquote_img_cloud_left1);
        img_cloud_left2=(ImageView)findViewById(R.id.dailyquote_img_cloud_left2);
        img_cloud_right1=(ImageView)findViewById(R.id.dailyquote_img_cloud_right1);
        img_cloud_right2=(ImageView)findViewById(R.id.dailyquote_img_cloud_right2);
        img_cloud_right3=(ImageView)findViewById(R.id.dailyquote_img_cloud_right3);
        img_cloud_right4=(ImageView)findViewById(R.id.dailyquote_img_cloud_right4);
        img_fullscreen_background =(ImageView)findViewById(R.id.dailyquote_img_fullscreen_background);
        btn_open_fullscreen =(ImageView)findViewById(R.id.dailyquote_btn_open_fullscreen);
        btn_close_fullscreen=(ImageView)findViewById(R.id.dailyquote_btn_close_fullscreen);
        btn_close_fullscreen_background=(ImageView)findViewById(R.id.dailyquote_btn_close_fullscreen_background);
        btn_close_fullscreen_background2=(ImageView)findViewById(R.id.dailyquote_btn_close_fullscreen_background2);

        btn_back=(ImageButton)findViewById(R.id.dailyquote_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }  });

        btn_back_fullscreen_background=(ImageView)findViewById(R.id.dailyquote_btn_back_fullscreen_background);
        btn_back_fullscreen=(ImageView)findViewById(R.id.dailyquote_btn_back_fullscreen);
        btn_back_fullscreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }  });

        btn_remove_ads=(ImageButton)findViewById(R.id.dailyquote_btn_remove_ads);
        btn_remove_ads.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The click event is logged before the subscription page opens.
                createRemoveAdsClickedFirebaseEvent();
                openSubscriptionPage(DailyQuoteActivity.this);
            }  });

        //  Creating Menu Buttons
        btn_share=(ImageButton)findViewById(R.id.dailyquote_btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every share captures the quote card container, the same view the permission
                // callback uses.
                takeScreenshot(lyt_queto_container);
            }  });


        btn_change_font.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //  Change Font
                int newFontType=(settingsInfo.getDailyQuoteSelectedFontType()+1)%FONT_TYPE_COUNT;
                // Next font wraps after the last, for example saved 5 becomes (5 + 1) % 6 = 0. It
                // is saved first because setFontChangeButtonImage reads it back from settings.
                settingsInfo.setDailyQuoteSelectedFontType(newFontType);

                Typeface selectedFont=getSelectedFontType(newFontType);
                txt_content.setTypeface(selectedFont);
                txt_owner.setTypeface(selectedFont);
                txt_fullscreen_content.setTypeface(selectedFont);

                //  Change Button Icon
                setFontChangeButtonImage();
            }  });

        setFontChangeButtonImage();

        //  TransparentLayer On Fullscreen
        lyt_fullscreen_transparent_layer.setOnClickListener(new View.OnClickListener() {
            // The empty listener makes the layer clickable, so taps in fullscreen are consumed and
            // do not reach the views underneath.
            public void onClick(View v) {
            }  });

        //  Open Close Fullscreen
        btn_open_fullscreen.setOnClickListener(new View.OnClickListener() {
            // Fullscreen may open only after layout, because its first call sizes the text from
            // the container's width.
            public void onClick(View v) {
                openFullScreenMode();
            }  });

        btn_close_fullscreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               closeFullScreenMode();
            }  });


        // The author, the fullscreen text and the quote share the saved font; the help text and
        // app name always use courgetteFont.
        Typeface savedFont=getSelectedFontType(settingsInfo.getDailyQuoteSelectedFontType());
        txt_content.setTypeface(savedFont);
        txt_owner.setTypeface(savedFont);
        txt_shareinfo.setTypeface(courgetteFont);
        txt_app_name.setTypeface(courgetteFont);
        txt_fullscreen_content.setTypeface(savedFont);

        int selectedImageIndex=settingsInfo.getSelectedBackgroundImage();

        // For saved backgrounds other than 2 and 4, entry 0 of the colour array is replaced with
        // white. This is a lasting change to the array, so tag 1 later also gets white.
        if(selectedImageIndex!=2 && selectedImageIndex!=4 )
            quoteFontColorArr[0]=R.color.white;


        // Text always starts in the colour of entry 0, whatever background was saved.
        Resources resources= getResources();
        txt_content.setTextColor(resources.getColor(quoteFontColorArr[0]));
        txt_owner.setTextColor(resources.getColor(quoteFontColorArr[0]));

        // Tapping the lock over the premium choices opens the subscription page instead of
        // choosing a background.
        lyt_upper_chooser_lock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openSubscriptionPage(DailyQuoteActivity.this);
            }  });


    }

    /**
     * Gets the quote for the user's language and writes its content and author. Each field shows
     * "--" if no quote is found or the field is null or empty.
     */
    private void setDailyQuoteTexts(){
        int selectedLanguageIndex=settingsInfo.getSelectedLanguageIndex();
        DailyQuote dailyQuote=permissionsInfo.getDailyQuoteElement(selectedLanguageIndex);

        txt_content.setText("--");
        txt_owner.setText("--");

        //  If Quote Is Null, fall back to the quote of language index 6
        if(dailyQuote==null){
            dailyQuote=permissionsInfo.getDailyQuoteElement(6);
        }

        // Still null after the fallback: both views keep the "--" placeholder.
        if(dailyQuote!=null){
            String content=dailyQuote.getContent();
            if(content!=null && !"".equals(content))
                txt_content.setText(content);

            String owner=dailyQuote.getOwner();
            if(owner!=null && !"".equals(owner))
                txt_owner.setText(owner);


        }

    }

    /**
     * Uses the card's current text, author and background, shown turned by -90 degrees. The layout
     * work runs once; the image, colour and text are refreshed on every open.
     */
    private  void openFullScreenMode(){
        if(!fullScreenModeIsInitialized){
            // The screen's width, used for both sides. A square box keeps the same bounds when
            // turned by -90 degrees, so the rotated text has the screen's width to run along.
            int textHeight=lyt_fullscreen_content_container.getWidth();
            txt_fullscreen_content.setRotation(-90);

            //  Change Text Layout Size
            txt_fullscreen_content.setLayoutParams(new LinearLayout.LayoutParams(textHeight, textHeight));
            // Fullscreen text is 15% larger than the card text, in pixels; for example 40 px
            // becomes 46 px.
            txt_fullscreen_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_content.getTextSize() *1.15f);

            // The three button backgrounds get one translucent grey tint, set once.
            applyColorFilterToImageView(btn_close_fullscreen_background,Color.parseColor("#CC696969"));
            applyColorFilterToImageView(btn_close_fullscreen_background2,Color.parseColor("#CC696969"));
            applyColorFilterToImageView(btn_back_fullscreen_background,Color.parseColor("#CC696969"));
            fullScreenModeIsInitialized =true;
        }

        // The bitmap is decoded again on each open, so a background chosen since the last open is
        // shown.
        prepareImage();
        Resources resources= getResources();
        // Colour is read at the selectedImageIndex field minus one, so it follows the last tapped
        // chooser and not the saved setting.
        txt_fullscreen_content.setTextColor(resources.getColor(quoteFontColorArr[selectedImageIndex-1]));
        // Text and author are joined with a blank line between them.
        txt_fullscreen_content.setText(txt_content.getText()+"\n\n"+ txt_owner.getText());

        lyt_fullscreen_content_container.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the container's size, so the one-time sizing done on the first open stays
     * valid for later opens.
     */
    private  void closeFullScreenMode(){
        lyt_fullscreen_content_container.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the fullscreen background by turning the chosen drawable -90 degrees, to match the
     * rotated text, and scaling it to the main container size.
     */
    private void prepareImage(){
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);

        // Tag 1 uses its own background image, not entry 0 of backgroundImageIdArr; other tags use
        // entry tag minus one.
        int backImageId=selectedImageIndex==1 ? R.drawable.appclip_backgroundimg : backgroundImageIdArr[selectedImageIndex-1];

        if(selectedImageIndex==1){
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Only tag 1 gets a translucent grey layer, with a 20 dp corner radius; at density 3
            // that is 60 px. Other tags clear the layer's background.
            baseActivity.setRoundedRectBackground(lyt_fullscreen_transparent_layer, Color.parseColor("#88696969"),displayMetrics.density * 20);
        }else
            lyt_fullscreen_transparent_layer.setBackground(null);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), backImageId);
        // Rotation is applied while copying, so width and height swap; filtering smooths the
        // result.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int imageWidth=SplashActivity.MAIN_CONTAINER_WIDTH;
        // Height is 5.5/6 of the container height stored by SplashActivity. For example 1800 gives
        // (int)(1800 * 5.5 / 6) = 1650 px.
        int imageHeight=((int)(SplashActivity.MAIN_CONTAINER_HEIGHT*5.5/6));
        Bitmap bitmapResized = Bitmap.createScaledBitmap(rotatedBitmap, imageWidth, imageHeight, true);
        img_fullscreen_background.setImageBitmap(bitmapResized);
    }

    /**
     * Captures the given view as a bitmap with branding shown and controls hidden, then restores
     * the card and offers the image to a share chooser. The view must have a nonzero size, because
     * createBitmap throws for zero width or height.
     */
    private  void  takeScreenshot(View convertView)
    {
        //  Apply the app background to the quote container
        commonFunctions.changeBackgroundImage(lyt_queto_container);

        //  Open Appname views
        lyt_appname_container.setVisibility(View.VISIBLE);
        // These visibility changes must come before draw, which renders the view in whatever state
        // it has at that moment.
        lyt_queto_container_black_layer.setVisibility(View.VISIBLE);
        lyt_background_chooser.setVisibility(View.INVISIBLE);
        btn_change_font.setVisibility(View.INVISIBLE);
        btn_open_fullscreen.setVisibility(View.INVISIBLE);

        Bitmap screenshot = Bitmap.createBitmap(convertView.getWidth(),
                convertView.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(screenshot);
        // Drawing is synchronous, so the view tree is never laid out or shown to the user in this
        // state.
        convertView.draw(canvas);

        // Puts back the on-screen state right after capture: branding hidden, controls shown.
        lyt_appname_container.setVisibility(View.INVISIBLE);
        lyt_queto_container_black_layer.setVisibility(View.INVISIBLE);
        // Clears the background that changeBackgroundImage set on the container for the capture.
        lyt_queto_container.setBackgroundResource(0);
        lyt_background_chooser.setVisibility(View.VISIBLE);
        btn_change_font.setVisibility(View.VISIBLE);
        btn_open_fullscreen.setVisibility(View.VISIBLE);

        // A null URI means the file could not be written; the user gets a dialog and nothing is
        // shared.
        Uri tempUri=getImageUri(this, screenshot);
        if(tempUri==null){
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("");
            alertDialog.setMessage("An error occurred..");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }});
            alertDialog.show();
            return;
        }
        // The MIME type matches the JPEG that getImageUri writes; the chooser title is a fixed
        // short string.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");
        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, tempUri);
        safedk_DailyQuoteActivity_startActivity(this, Intent.createChooser(sharingIntent, ".."));
    }

    //convert bitmap to uri
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // Writes the bitmap as a JPEG in a folder under the app's external files directory and
        // returns a URI to it. Returns null if creating, compressing or writing the file throws.
        File root= inContext.getExternalFilesDir("");
        File filePath = new File(root.getAbsolutePath(), "/iQibla/.temp/");
        // mkdirs is not checked; if it fails, createTempFile throws and the method returns null.
        if (!filePath.exists())
        {
            filePath.mkdirs();
        }
        //delete all files in the folder first
        String[] children = filePath.list();
        // Older images are deleted first, so the folder holds only the latest shared image; list
        // returns null on failure and that case is skipped.
        if(children!=null){
            for (int i = 0; i < children.length; i++) {
                new File(filePath, children[i]).delete();
            }
        }

        File file=null;
        try {
            // createTempFile adds a unique part to the name, so two quick shares do not collide.
            file = File.createTempFile("Title", ".jpg", filePath);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Compressed into memory at full quality and then written out in one call.
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            byte[] bitmapData = bytes.toByteArray();

            //write the bytes in file
            FileOutputStream fos = new FileOutputStream(file);
            // finally closes the stream even if the write fails; the exception still reaches the
            // outer catch.
            try {
                fos.write(bitmapData);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e)
        {
            return null;
        }

        // From API 24 the file is handed out as a FileProvider content URI. getUriForFile throws
        // if no provider is declared with this authority string. Older versions get a plain file
        // URI.
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N){
            return FileProvider.getUriForFile(
                    DailyQuoteActivity.this,
                    "co.raldevex.qiblacompassarabic.provider",
                    file);
        }else{
            return  Uri.fromFile(file);
        }

    }

    /**
     * Chooses a localized app name by language index, showing it as the branding line in shared
     * images. Indices 13 and 17 share a name; any index not listed gets the default.
     */
    private void setAppNameText(){
        int selectedLanguageIndex=settingsInfo.getSelectedLanguageIndex();
        String appName="";

        switch (selectedLanguageIndex){
            case 1:
                appName="iQibla - Kıble Bulucu";
                break;
            case 2:
                appName="iQibla - Boussole Qibla";
                break;
            case 5:
                appName="iQibla - Кибла компас";
                break;
            case 3:
                appName="iQibla - Qiblə Kompası";
                break;
            case 9:
                appName="iQibla - Qibla Kompas";
                break;
            case 6:
                appName="القبلة - البوصلة للقبلة";
                break;
            case 11:
                appName="iQibla - Finde Qibla";
                break;
            case 24:
                appName="جهت قبله - جهت قبله";
                break;
            case 21:
                appName="iQibla - Qibla Kompass";
                break;
            case 13:
            case 17:
                appName="i-Kiblat Kompas";
                break;
            default:
                appName="iQibla - Qibla Compass";
                break;
        }

        txt_app_name.setText(appName);

    }

    /**
     * Only language indices 0 and 1 have help text. Any other language hides the view, and
     * INVISIBLE keeps its space in the layout.
     */
    private void setShareInfoText(){
        int selectedLanguageIndex=settingsInfo.getSelectedLanguageIndex();

        if(selectedLanguageIndex==1){
            txt_shareinfo.setText("Bildirim ile gönderilen son paylaşımı (ayet/hâdis), dilediğinizde bu sayfadan tekrar tekrar görüntüleyebilir hatta isterseniz sevdiklerinizle paylaşabilirsiniz.");
        }
        else if(selectedLanguageIndex==0 ){
            txt_shareinfo.setText("You can display the recent notification (ayat/hadith) in this page whenever you want. Moreover, you can share it with your muslim friends!");
        }else{
            txt_shareinfo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks for write permission with the given code; the result arrives in
     * onRequestPermissionsResult.
     */
    private void requestWriteStoragePermission(int requestCode){
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                requestCode
        );
    }

    /**
     * Only the first result is checked, since the request here asks for one permission. A grant
     * with the storage code retries the share of the quote card; a denial is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array is skipped, so nothing is retried in that case.
        if(grantResults!=null && grantResults.length>0 ){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Log.v("StoragePermission","Permission: "+permissions[0]+ "was "+grantResults[0]);

                if(requestCode==WRITE_EXTERNAL_STORAGE_REQUEST_CODE){
                    takeScreenshot(lyt_queto_container);
                }
            }
        }
    }

    /**
     * Returns true when the write permission is granted and logs the result either way.
     * Context.checkSelfPermission needs API 23 or later.
     */
    private static  boolean isStoragePermissionGranted(Context context){
        //  Permission granted
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
            Log.v("StoragePermission","Permission is granted");
            return true;
        } else {

            Log.v("StoragePermission","Permission is revoked");
            return false;
        }
    }

    /**
     * Tints the app-name badge from the saved background: index 1 and indices 2 and 4 have their
     * own colours, and every other index gets the default. applyColorFilter works on the badge's
     * current background drawable.
     */
    private void setDefaultShareBackgroundColor(){
        int selectedImageIndex=settingsInfo.getSelectedBackgroundImage();
        String backgroundColor="#4682B4";
        switch (selectedImageIndex){
            case 1:
                backgroundColor="#2C6879";
                break;
            case 2:
            case 4:
                backgroundColor="#006600";
                break;

        }

        applyColorFilter(lyt_appname_container.getBackground(), Color.parseColor(backgroundColor));
    }

    private void initializeBackgroundChooser(){
        // 26 slots, one per chooser view, matching the four 26-entry style arrays. Every id below
        // must exist in the layout, or setTag in the loop fails on null.
        LinearLayout[] backgroundChooserArr=new LinearLayout[26];

        int imageIndex=0;
        // The order here sets the tags: the first 13 views get tags 1 to 13.
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser1);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser2);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser3);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser4);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser5);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser6);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser7);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser8);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser9);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser10);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser11);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser12);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser13);

        //  Vip
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_1);
        // Premium choices get tags 14 to 26; the listener applies them only when checkAdsStatus
        // passes.
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_2);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_3);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_4);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_5);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_6);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_7);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_8);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_9);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_10);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_11);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_12);
        backgroundChooserArr[imageIndex++]=(LinearLayout)findViewById(R.id.dailyqueto_lyt_back_chooser_up_13);

        // One listener for all choosers: it reads the tag and styles the card. For example the
        // first premium view has tag 14 and uses the blue_clouds image and colour at entry 13.
        View.OnClickListener imageChooserClickListener=new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                //  Set background to the chosen image
                int clickedLayoutIndex=(int)v.getTag();

                // Written before the lock check, so the fullscreen view reads the tapped tag even
                // when a locked choice leaves the card unchanged.
                selectedImageIndex=clickedLayoutIndex;

                // Tags 1 to 13 always apply; 14 to 26 apply only when checkAdsStatus returns true.
                if(clickedLayoutIndex<14 || commonFunctions.checkAdsStatus()){
                    //  Match background height to the text
                    int textHeight=txt_content.getHeight();
                    // Background height follows the current height of the quote text, so it covers
                    // the text and not the author line.
                    ViewGroup.LayoutParams viewGroupLayoutParams = lyt_background.getLayoutParams();
                    viewGroupLayoutParams.height=textHeight;

                    lyt_background.setLayoutParams(viewGroupLayoutParams);

                    Resources resources= getResources();
                    if(clickedLayoutIndex==1){
                        // Tag 1 is a translucent rounded shape instead of an image, and its badge
                        // tint comes from settings rather than quoteShareIconBackColor.
                        lyt_background.setAlpha(0.35f);
                        lyt_background.setBackgroundResource(R.drawable.rounded_corners_quote_background);
                        txt_content.setTextColor(resources.getColor(quoteFontColorArr[0]));
                        txt_owner.setTextColor(Color.parseColor(quoteOwnerFontColorArr[0]));
                        setDefaultShareBackgroundColor();
                    }else if( clickedLayoutIndex>0 && clickedLayoutIndex<=backgroundImageIdArr.length){

                        // Tags 2 to 26: full opacity, with a rounded image decoded on each tap.
                        lyt_background.setAlpha(1f);
                        RoundedBitmapDrawable mDrawable = RoundedBitmapDrawableFactory.create(resources, BitmapFactory.decodeResource(resources, backgroundImageIdArr[clickedLayoutIndex-1]));


                        // The corner radius is 30 px whatever the screen density.
                        mDrawable.setCornerRadius(30f);
                        lyt_background.setBackground(mDrawable);
                        txt_content.setTextColor(resources.getColor(quoteFontColorArr[clickedLayoutIndex-1]));
                        txt_owner.setTextColor(Color.parseColor(quoteOwnerFontColorArr[clickedLayoutIndex-1]));

                        // The badge tint comes from the same entry as the image and colours, so
                        // the shared image matches the card.
                        applyColorFilter(lyt_appname_container.getBackground(), Color.parseColor(quoteShareIconBackColor[clickedLayoutIndex-1]));
                    }
                }

            }};

        for( int backgroundChooserArrIndex=0;backgroundChooserArrIndex<backgroundChooserArr.length;backgroundChooserArrIndex++){
            LinearLayout imgChooser=backgroundChooserArr[backgroundChooserArrIndex];
            // Tags are 1-based: array slot i gets tag i + 1, which the listener converts back with
            // minus one.
            imgChooser.setTag(backgroundChooserArrIndex+1);
            imgChooser.setOnClickListener(imageChooserClickListener);
        }

    }

    /**
     * Shows on the font button a preview of the font the next tap will apply, labelled 1 to 6. For
     * example saved font 2 gives "Aa4" in font 3, and saved 5 gives "Aa1" in font 0.
     */
    private void  setFontChangeButtonImage(){
        int selectedFontType=settingsInfo.getDailyQuoteSelectedFontType();

        // The pre-increment changes selectedFontType too, so the typeface below is the next font,
        // not the saved one.
        int index=(++selectedFontType)%FONT_TYPE_COUNT+1;

        btn_change_font.setText(FONT_CHANGE_BUTTON_TEXT+index);

        Typeface selectedFont=getSelectedFontType(selectedFontType);
        btn_change_font.setTypeface(selectedFont);
    }

    /**
     * Maps a font index to one of six typefaces after reducing it modulo six, so 6 and 0 both give
     * courgetteFont. A negative remainder also falls to the default.
     */
    private Typeface getSelectedFontType(int index){

        switch (index%FONT_TYPE_COUNT){

            case 1:
                return alvenirFont;
            case 2:
                return gillSansFont;
            case 3:
                return futuraMediumFont;
            case 4:
                return bradleyHandFont;
            case 5:
                return americanTypeWriterCondensedFont;
            case 0:
            default:
                return courgetteFont;

        }
    }

    private void createAdView(){

        // Only one network is set up per visit, chosen by the isEnableAppLovin flag.
        if(permissionsInfo.isEnableAppLovin())
            createAppLovinAdView();
        else
            createGoogleAdView();
    }

    /**
     * Builds a Google banner in the ad container. Once it loads, the remove-ads button is shown
     * unless ads were bought or earned from the quiz; a load failure leaves the page unchanged.
     */
    private void createGoogleAdView(){
        IBannerAdListener iBannerAdListener=new IBannerAdListener() {
            @Override
            public void onAdLoaded() {

                if(settingsInfo.isRemoveAdsPurchased())
                    return;
                else if(settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    return;

                changeVisibilityOfRemoveAdsButton(true);

            }

            @Override
            public void onAdFailedToLoad() {

            }
        };

        // The view is kept so destroyBannerAd can release it later.
        bannerAdView= createBannerAdView(this, (LinearLayout)findViewById(R.id.dailyquote_lyt_advertisement),iBannerAdListener);

    }
    /**
     * Same flow as createGoogleAdView, but with the AppLovin banner; its view is kept in
     * appLovinBannerAdView.
     */
    private void createAppLovinAdView(){
        IBannerAdListener iBannerAdListener=new IBannerAdListener() {
            @Override
            public void onAdLoaded() {

                if(settingsInfo.isRemoveAdsPurchased())
                    return;
                else if(settingsInfo.isRemoveAdsEarnedFromQuizShow())
                    return;

                changeVisibilityOfRemoveAdsButton(true);
            }

            @Override
            public void onAdFailedToLoad() {

            }
        };
        appLovinBannerAdView=createAppLovinBannerAdView(this,
                (LinearLayout)findViewById(R.id.dailyquote_lyt_advertisement),iBannerAdListener);
    }

    /**
     * Releases whichever banner exists, hides the remove-ads button and logs the purchase event.
     */
    private void hideAds(){
        destroyBannerAd();
        changeVisibilityOfRemoveAdsButton(false);
        createRemoveAdsPurchasedFirebaseEvent();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy.
        destroyBannerAd();
        super.onDestroy();
    }

    /**
     * Destroys and hides each banner that was created. Exceptions are ignored so one failing
     * banner does not stop the other, and so a second call, such as hideAds followed by onDestroy,
     * does not crash.
     */
    private void destroyBannerAd(){
        if(bannerAdView!=null) {
            try {
                bannerAdView.destroy();
                bannerAdView.setVisibility(View.GONE);
            }catch (Exception e){

            }
        }
        if(appLovinBannerAdView!=null){
            try{
                appLovinBannerAdView.destroy();
                appLovinBannerAdView.setVisibility(View.GONE);
            }catch (Exception e){

            }
        }

    }

    private void changeVisibilityOfRemoveAdsButton(boolean show){
        // Showing also needs checkRemoveAdsVisibilityStatus to pass; hiding always happens.
        if(show){
            // Eğer bayrak kapatıldıysa gizlemek gerek
            if(commonFunctions.checkRemoveAdsVisibilityStatus())
                btn_remove_ads.setVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE keeps the button's space, so the toolbar layout does not shift.
            btn_remove_ads.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Each analytics helper logs only when mFirebaseAnalytics is set, with a fixed item name and
     * an event name for this page.
     */
    private void createRemoveAdsPurchasedFirebaseEvent(){
        if(mFirebaseAnalytics!=null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_purchased");
            mFirebaseAnalytics.logEvent("remove_ads_purchased_dailyquote", bundle);
        }
    }

    private void createRemoveAdsClickedFirebaseEvent(){
        if(mFirebaseAnalytics!=null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "remove_ads_clicked");
            mFirebaseAnalytics.logEvent("remove_ads_clicked_dailyquote", bundle);
        }
    }

    private void createDailyQuoteOpenedFirebaseEvent(){
        if(mFirebaseAnalytics!=null){

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "hadith_page_opened");
            mFirebaseAnalytics.logEvent("hadith_page_opened", bundle);
        }
    }

    /**
     * Sets spoken labels for the icon buttons in Turkish for index 1 and English for index 0.
     * Every other language gets empty labels.
     */
    private void prepareTalkBack(){
        // Prepare Talk Back Texts to increase accessibility
        String txtBack="";
        String txtRemoveAds="";
        String txtShareQuote="";


        int selectedLanguageIndex=settingsInfo.getSelectedLanguageIndex();
        if(selectedLanguageIndex==1){
            txtBack="Geri";
            txtRemoveAds="Reklamları Kaldır";
            txtShareQuote="Hadisi Paylaş";
        }
        else if(selectedLanguageIndex==0){
            txtBack="Back";
            txtRemoveAds="Remove Ads";
            txtShareQuote="Share Quote";
        }

        // The normal back button and the fullscreen back button share a label.
        btn_back.setContentDescription(txtBack);
        btn_back_fullscreen.setContentDescription(txtBack);
        btn_remove_ads.setContentDescription(txtRemoveAds);
        btn_share.setContentDescription(txtShareQuote);
    }

    /**
     * Starts the given intent from the activity after writing a fixed debug log line; a null
     * intent is ignored.
     */
    public static void safedk_DailyQuoteActivity_startActivity(DailyQuoteActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lco/raldevex/qiblacompassarabic/DailyQuoteActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

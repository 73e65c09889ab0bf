package co.raldevex.qiblacompassarabic;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Screen offering ad removal in return for a store review. Its texts are set in code rather than
 * resources: Turkish for language index 1, English for every other language.
 */
public class AdsInfoActivity extends BaseActivity {

    private LinearLayout lyt_main_container;

    private TextView txt_header;
    private TextView txt_note;

    private TextView txt_message1;
    private TextView txt_message2;
    private TextView txt_message3;
    private TextView txt_message4;
    private TextView txt_message5;

    private Button btn_openstore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_info);

        lyt_main_container = findViewById(R.id.adsinfo_lyt_main_container);

        txt_header = findViewById(R.id.adsinfo_txt_header);
        txt_note = findViewById(R.id.adsinfo_txt_note);

        txt_message1 = findViewById(R.id.adsinfo_txt_message1);
        txt_message2 = findViewById(R.id.adsinfo_txt_message2);
        txt_message3 = findViewById(R.id.adsinfo_txt_message3);
        txt_message4 = findViewById(R.id.adsinfo_txt_message4);
        txt_message5 = findViewById(R.id.adsinfo_txt_message5);

        btn_openstore = findViewById(R.id.adsinfo_btn_openstore);

        txt_header.setTypeface(copperplateFont);
        txt_note.setTypeface(copperplateFont);
        txt_message1.setTypeface(copperplateFont);
        txt_message2.setTypeface(copperplateFont);
        txt_message3.setTypeface(copperplateFont);
        txt_message4.setTypeface(copperplateFont);
        txt_message5.setTypeface(copperplateFont);
        btn_openstore.setTypeface(copperplateFont);

        findViewById(R.id.adsinfo_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the base class's onBackPressed directly, which skips this class's
                // override; that override only delegates, so both paths behave the same.
                AdsInfoActivity.super.onBackPressed();
            }
        });

        btn_openstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage();
                // The clicked flag is set on every press, but the timestamp only on the first.
                // Zero means "never clicked", so later presses keep the original time.
                settingsInfo.setWriteReviewButtonIsClicked(true);
                if (settingsInfo.getWriteReviewButtonClickedTime() == 0) {
                    settingsInfo.setWriteReviewButtonClickedTime(System.currentTimeMillis());
                }
                createWriteReviewClickedFirebaseEvent();
            }
        });

        fillTextViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume so a background chosen on another screen shows up on return.
        changeBackgroundImage(lyt_main_container);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRemoveAdsActivated() {
    }

    private void fillTextViews() {
        if (settingsInfo.getSelectedLanguageIndex() == 1) {
            showTurkishTexts();
        } else {
            showEnglishTexts();
        }
    }

    /**
     * The Turkish sentence puts its phrases in a different order, so message4 and message5 swap
     * colours relative to English. Either way, the "ad-free" phrase gets lightBlue.
     */
    private void showTurkishTexts() {
        txt_header.setText("BILIYOR MUYDUNUZ?");
        txt_message1.setText("Uygulamaya");
        txt_message2.setText("olumlu");
        txt_message3.setText("görüş ve\n yorumlarınızı\n yazarak,");
        txt_message4.setText("reklamsız");
        txt_message5.setText("bir şekilde\n kullanmaya\n devam edebilirsiniz");
        txt_note.setText("Ekibimiz 2-3 saat içerisinde\n yorumunuzu denetleyip, uygulamadaki\n reklamları kaldıracaktır.");

        Resources res = getResources();
        txt_message4.setTextColor(res.getColor(R.color.lightBlue));
        txt_message5.setTextColor(res.getColor(R.color.textColorYellow));

        btn_openstore.setText("yorum yazmak\n istiyorum");
    }

    private void showEnglishTexts() {
        txt_header.setText("DID you know?");
        txt_message1.setText("BY writing");
        txt_message2.setText("positive");
        txt_message3.setText("comments / reviews\n for the app,");
        txt_message4.setText("you can use\n this app");
        txt_message5.setText("without ads");
        txt_note.setText("WE will check your comments in 2-3\n hours and remove the Ads.");

        Resources res = getResources();
        txt_message4.setTextColor(res.getColor(R.color.textColorYellow));
        txt_message5.setTextColor(res.getColor(R.color.lightBlue));

        btn_openstore.setText("i want to\n write a review");
    }

    /**
     * The event name gets a language suffix, e.g. "write_review_clicked_tr". All non-Turkish
     * languages log as "_en". Nothing is logged while analytics is null.
     */
    private void createWriteReviewClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "write_review_clicked");
            String eventLang = "_en";
            if (settingsInfo.getSelectedLanguageIndex() == 1) {
                eventLang = "_tr";
            }
            mFirebaseAnalytics.logEvent("write_review_clicked" + eventLang, bundle);
        }
    }
}

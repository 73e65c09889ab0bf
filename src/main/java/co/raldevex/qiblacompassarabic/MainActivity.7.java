package co.raldevex.qiblacompassarabic;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import co.raldevex.qiblacompassarabic.tool.FirebaseCrashlyticsKeys;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Main screen. Receives sensor events, location updates, permission results and broadcast-driven
 * status changes through the implemented callbacks.
 */
public class MainActivity extends BaseActivity implements SensorEventListener, GPSTracker.ILocationWatcher, ActivityCompat.OnRequestPermissionsResultCallback,
        MainActivityReceiver.IMainActitiyReceiver {

    //region private parms
    private ImageButton btn_volume;

    private LinearLayout lyt_advertisement;
    private LinearLayout lyt_compass_area;
    private FrameLayout lyt_compass_area_large_background;

    private ImageView img_rewarded_ad_page;
    Timer rewardedButtonTimer;
    boolean isRewardedButtonLarger;

    private GPSTracker gpsTracker;
    private Location location;
    private double latitude;
    private double longitude;

    private Boolean isLocationPermissionGranted;

    private boolean isLiveViewOpened;
    private boolean isDhikrOpened;
    private boolean isCompassInfoOpened;

    //endregion

    private void changeSoundStatus(boolean is_true) {
        // Background index 4 uses the greenyellow icon set. Every other index uses lightgreen.
        int imageIndex = settingsInfo.getSelectedBackgroundImage();

        if (is_true) {
            if(imageIndex == 4)
                btn_volume.setImageResource(R.drawable.announcement_quartercirc_greenyellow_200);
            else
                btn_volume.setImageResource(R.drawable.announcement_quartercirc_lightgreen_200);
        } else {
            if(imageIndex == 4)
                btn_volume.setImageResource(R.drawable.announcementoff_quartercirc_greenyellow_200);
            else
                btn_volume.setImageResource(R.drawable.announcementoff_quartercirc_lightgreen_200);
        }

        // The new sound state is saved after the icon is updated. The content description is
        // refreshed last.
        settingsInfo.setSoundOn(is_true);

        changeSoundButtonContentDesc();
    }

    @Override
    public void onLocationIsReady(Location location, boolean locationServiceAvailable) {
        // Forwards the location and the service-availability flag unchanged.
        setLocation(location, locationServiceAvailable);
    }

    private double getKabeAngleFromMuslimPro() {
        Document doc = null;
        // Jsoup's get() blocks until the page is fetched and parsed. An IOException is swallowed,
        // so doc stays null and the sentinel is returned.
        try {
            doc = Jsoup.connect("https://www.muslimpro.com").get();
        } catch (IOException e) {
        }

        // Sentinel returned unchanged in three cases: the request failed, the page had no matching
        // elements, or no element's text parsed as a number. Callers must test for -999 before
        // using the result as an angle.
        double kabeAngle = -999;

        if (doc != null) {
            // Get all elements
            Elements elements = doc.select("div.qibla ul li p");

            if (elements != null && elements.size() > 0) {
                for (int i = 0; i < elements.size(); i++) {
                    try {
                        // The first element whose whole text parses as a double wins. Elements
                        // with non-numeric text throw and are skipped.
                        kabeAngle = Double.parseDouble(elements.get(i).text());

                        break;
                    } catch (NumberFormatException ex) {

                    }
                }
            }

        }

        return kabeAngle;
    }

    private String getDistanceToKabe() {
        Document doc = null;
        try {
            // Uses the latitude and longitude fields as they are when this runs. They are
            // concatenated with Java's double formatting, so 41.0 and 29.0 give "from=41.0+29.0".
            // The destination and the kilometre unit are fixed. Any exception is swallowed and
            // leaves doc null.
            doc = Jsoup.connect("https://boulter.com/gps/distance/?from="+latitude+"+"+longitude+"&to=21.4225+39.826206&units=k").get();
        } catch (Exception e) {
        }

        // The empty string is what callers get when the fetch fails or no cell mentions
        // kilometres.
        String distance = "";

        if (doc != null) {
            // Get all elements
            Elements elements = doc.select("table tr td");

            if (elements != null && elements.size() > 0) {
                for (int i = 0; i < elements.size(); i++) {
                    String s = elements.get(i).text();
                    // Only the first cell containing "kilometer" is used. Its leading token is
                    // taken as the distance, so "1234.5 kilometers" gives "1234.5". The loop stops
                    // there even if that token is empty.
                    if (s != null && s.contains("kilometer")) {
                        String[] parts = s.split(" ");
                        if (parts != null && parts.length > 0)
                            distance = parts[0];

                        break;
                    }
                }
            }
        }

        return distance;
    }

    private void checkRewardedPageButton(){
        // The button shows only when the rewarded permission value is positive and
        // checkAdsStatus() is false. Otherwise it is hidden and no timer is started.
        if(permissionsInfo.getPermissionForRewarded() > 0 && !commonFunctions.checkAdsStatus()) {
            img_rewarded_ad_page.setVisibility(View.VISIBLE);
            rewardedButtonTimer = new Timer();
            // Pulses the button every 750 ms, starting at once. Timer callbacks run on a
            // background thread, so the scale change is posted to the UI thread. Each call to this
            // method creates a new Timer.
            rewardedButtonTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Flips between scale 1.0 and 1.1. The flag records which scale is
                            // currently applied and is only touched on the UI thread.
                            if(isRewardedButtonLarger) {
                                img_rewarded_ad_page.setScaleX(1);
                                img_rewarded_ad_page.setScaleY(1);
                                isRewardedButtonLarger = false;
                            }
                            else{
                                img_rewarded_ad_page.setScaleX(1.1f);
                                img_rewarded_ad_page.setScaleY(1.1f);
                                isRewardedButtonLarger = true;
                            }
                        }
                    });
                }
            }, 0, 750);
        }
        else
            img_rewarded_ad_page.setVisibility(View.GONE);
    }


    //used for rating the app
    private void showStoreCommentDialog() {
        // Slots: 0 title, 1 message, 2 negative, 3 positive, 4 neutral. The positive button takes
        // slot 3 and the negative takes slot 2.
        String[] dialogTextArray = getCommentDialogTexts();
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle(dialogTextArray[0]);
        alertDialog.setMessage(dialogTextArray[1]);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, dialogTextArray[3], new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                createStoreDialogPositiveButtonFirebaseEvent();
                // Only the positive answer stores 1. The negative and neutral answers store 0,
                // which keeps checkStoreCommentTime eligible to show the dialog again.
                settingsInfo.setStoreCommentQuestionSelection(1);
                openStorePage();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialogTextArray[2], new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                createStoreDialogNegativeButtonFirebaseEvent();
                settingsInfo.setStoreCommentQuestionSelection(0);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, dialogTextArray[4], new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                createStoreDialogNeutralButtonFirebaseEvent();
                settingsInfo.setStoreCommentQuestionSelection(0);
            }
        });
        // Styling happens in onShow because AlertDialog.getButton returns the button views only
        // after the dialog has been shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                
                int languageIndex = settingsInfo.getSelectedLanguageIndex();
                // Indices above 6 get red, larger buttons and a centred message. That covers the
                // default symbol-only texts and languages 11, 13 and 17.
                if(languageIndex > 6) {
                    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextColor(getResources().getColor(R.color.red));
                    positiveButton.setTextSize(34.0f);
                    Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setTextColor(getResources().getColor(R.color.red));
                    Button natrualButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    natrualButton.setTextColor(getResources().getColor(R.color.red));
                    TextView message = (TextView) alertDialog.findViewById(android.R.id.message);
                    message.setGravity(Gravity.CENTER);
                    message.setTextSize(22.0f);
                }
                else{
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources()
                            .getColor(android.R.color.holo_green_dark));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources()
                            .getColor(android.R.color.holo_blue_light));
                    alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources()
                            .getColor(R.color.gray));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
                    alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setAllCaps(false);
                }
            }
        });
        alertDialog.show();
    }

    private String[] getCommentDialogTexts(){
        // Slot order must match the indices read in showStoreCommentDialog. Swapping slots 2 and 3
        // would swap the labels on the negative and positive buttons.
        String[] dialogTextArray = new String[5];
        //0: title
        //1: message
        //2: negetive button
        //3: positive button
        //4: neutral button
        String dialogTitle;
        String dialogMessage;
        String btnNegative;
        String btnPositive;
        String btnNeutral;

        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        switch (languageIndex) {
            case 0: //english
                dialogTitle = "Did you like this app?";
                dialogMessage = "If you liked our app, please write your thoughts and comments to make us reach other muslim people";
                btnNegative = "No, Thanks";
                btnPositive = "OK, I will write a comment";
                btnNeutral = "Remind me later";
                break;
            case 1: //turkish
                dialogTitle = "Uygulamayı beğendiniz mi?";
                dialogMessage = "Eğer uygulamamızı beğendiyseniz, başka müslümanlara da uygulamayı ulaştırabilmemiz için yorumlarınızın çok kıymetli olduğunu biliyor musunuz?";
                btnNegative = "Hayır, Teşekkürler";
                btnPositive = "Evet, yorum yazmak istiyorum";
                btnNeutral = "Daha sonra hatırlat";
                break;
            case 2: //french
                dialogTitle = "Avez-vous aimé cette application?";
                dialogMessage = "Si vous avez aimé notre application, écrivez vos pensées et vos commentaires pour nous permettre d'atteindre d'autres musulmans";
                btnNegative = "Non, merci";
                btnPositive = "D'accord, j'écrirai un commentaire";
                btnNeutral = "Rappelle-moi plus tard";
                break;
            case 3: //azeri
                dialogTitle = "Bu mobil tətbiqi bəyəndiniz mi?";
                dialogMessage = "Uygulamamızdan xoşlanmırsınızsa lütfən digər müsəlmanlara ulaşmamızı təmin etmək üçün düşüncələrinizi və fikirlərinizi yazın.";
                btnNegative = "Xeyr, təşəkkürlər";
                btnPositive = "Tamam, bir şərh yazacağam";
                btnNeutral = "Mənə daha sonra xatırlat";
                break;
            case 4: //bosnian
                dialogTitle = "Da li vam se sviđa ovaj app?";
                dialogMessage = "Za ostale muslimani, pišu svoje misli i komentare molimo Vas.";
                btnNegative = "Ne, hvala";
                btnPositive = "U redu, ja ću pisati komentar";
                btnNeutral = "Podsjeti me kasnije";
                break;
            case 5: //rus
                dialogTitle = "Вам понравилось это приложение?";
                dialogMessage = "Если вам понравилось наше приложение, напишите ваши мысли и комментарии, чтобы мы смогли связаться с другими мусульманами.";
                btnNegative = "Нет, спасибо";
                btnPositive = "Хорошо, я напишу комментарий";
                btnNeutral = "Напомни мне позже";
                break;
            case 6: //arabic
                dialogTitle = "هل أعجبك هذا التطبيق؟";
                dialogMessage = "للمسلمين الآخرين، يرجى كتابة أفكارك وتعليقاتك.";
                btnNegative = "لا شكرا";
                btnPositive = "حسنا، سوف أكتب تعليق";
                btnNeutral = "ذكرني لاحقا";
                break;
            case 11: //german
                dialogTitle = "Hast du diese App lieb?";
                dialogMessage = "Wenn Sie unsere mobile App liebten, schreiben Sie bitte Ihre Gedanken und Kommentare, damit wir andere muslimische Leute erreichen können.";
                btnNegative = "Nein, Danke";
                btnPositive = "OK, ich schreibe einen Kommentar";
                btnNeutral = "Erinnere mich später";
                break;
            case 13: //indonesian
                dialogTitle = "Apakah kamu menyukai aplikasi ini?";
                dialogMessage = "Jika Anda menyukai aplikasi seluler kami, mohon tuliskan pemikiran dan komentar Anda untuk membuat kami menjangkau orang-orang muslim lainnya.";
                btnNegative = "Tidak, terima kasih";
                btnPositive = "Baiklah, saya akan menulis komentar";
                btnNeutral = "Ingatkan aku nanti";
                break;
            case 17: //malay
                dialogTitle = "Adakah anda suka aplikasi ini?";
                dialogMessage = "Jika anda menyukai aplikasi mudah alih kami, sila tuliskan fikiran dan komen anda untuk mengharungi kami untuk menjangkau umat Islam yang lain.";
                btnNegative = "Tidak terima kasih";
                btnPositive = "Baiklah, saya akan menulis komen";
                btnNeutral = "Ingatkan saya nanti";
                break;
            // Reached by every index without a case, e.g. 7 to 10, 12, 14 to 16 and above 17.
            default: //other languages: symbols only
                dialogTitle = "";
                dialogMessage = "??? \u2764\ufe0f ???";
                btnNegative = "\ud83d\udc94";
                btnPositive = "\u2764\ufe0f";
                btnNeutral = "\u274c";
                break;
        }

        dialogTextArray[0] = dialogTitle;
        dialogTextArray[1] = dialogMessage;
        dialogTextArray[2] = btnNegative;
        dialogTextArray[3] = btnPositive;
        dialogTextArray[4] = btnNeutral;

        return dialogTextArray;
    }

    //used for quran
    private void openQuranPage(int selectedItemNumber){
        Intent intent = new Intent(this, SurahActivity.class);

        Bundle bundle = new Bundle();
        // SurahActivity serves both Quran and dua pages; pageOpeningType 0 here and 1 in
        // openDuaPage selects between them.
        bundle.putInt("pageOpeningType", 0);
        // The forwarded index is added only for values above 0. A value of 0 or less opens the
        // page without preselecting an item.
        if(selectedItemNumber > 0)
            bundle.putInt("forwardedIndex", selectedItemNumber);
        intent.putExtras(bundle);

        safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, intent);
    }


    //used for dua
    private void openDuaPage(int selectedItemNumber){
        Intent intent = new Intent(this, SurahActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("pageOpeningType", 1);
        if(selectedItemNumber > 0)
            bundle.putInt("forwardedIndex", selectedItemNumber);
        intent.putExtras(bundle);

        safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, intent);
    }

    //used for islamic law
    private void openIslamicLawPage(int selectedItemNumber){
        Intent intent = new Intent(this, IslamicLawActivity.class);
        // As with the other pages, only a positive number is forwarded.
        if(selectedItemNumber > 0)
            intent.putExtra("forwardedQuestionIndex", selectedItemNumber);
        safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, intent);
    }

    //used for sermon
    private void openSermonPage(int selectedItemNumber){
        // the sermon page can be disabled remotely for some languages
        int languageIndex = settingsInfo.getSelectedLanguageIndex();

        // The maintenance dialog is possible only for indices 0, 1, 2 and 11, and only when the
        // remote flag equals 1. Every other language opens the sermon page regardless of the flag.
        if((languageIndex == 1 || languageIndex == 0 || languageIndex == 2 || languageIndex == 11) && permissionsInfo.getDisableSermonPage() == 1){
            showMaintenanceDialog();
        }
        else {
            Intent intent = new Intent(this, SermonActivity.class);
            if(selectedItemNumber > 0)
                intent.putExtra("forwardedSermonIndex", selectedItemNumber);
            safedk_MainActivity_startActivity_32afa7b54971c45058e5ee99fa5c47dc(this, intent);
        }

    }

    //used for sermon
    private void showMaintenanceDialog(){
        String msg = "";
        String btns = "";
        int languageIndex = settingsInfo.getSelectedLanguageIndex();
        switch (languageIndex){
            case 1: //turkish
                msg = "Bu özelliğimiz şuan için bakımdadır.";
                btns = "Tamam";
                break;
            case 2: //french
                msg = "En maintenance";
                btns = "D'accord";
                break;
            case 11: //german
                msg = "In Wartung";
                btns = "OK";
                break;
            // Covers index 0 and every index without its own case.
            default: //english
                msg = "This feature is currently under maintenance.";
                btns = "OK";
                break;
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setMessage(msg);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, btns, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void checkStoreCommentTime() {
        // Asks only while the stored selection is 0, on opening counts divisible by 3 except
        // exactly 3. For example, counts 6, 9 and 12 ask, while 3, 4 and 5 do not. A count of 0
        // also passes the test.
        if (settingsInfo.getStoreCommentQuestionSelection() == 0 && settingsInfo.getAppOpeningCount() != 3 && (settingsInfo.getAppOpeningCount() % 3) == 0) //we will ask this message for the 1/3 of openings
            showStoreCommentDialog();
    }

    private void runGpsTracker(){
        // The tracker is created once and reused. Later calls only re-read its current location.
        if(gpsTracker == null){
            gpsTracker = new GPSTracker(MainActivity.this, this, MainActivity.this, permissionsInfo.getAvailableService());
            location = gpsTracker.getLocation();
        }
        else
            location = gpsTracker.getLocation();


        // The crash key is set as "lat/lon" only when both a location and Crashlytics are
        // available.
        if(location != null && mFirebaseCrashlytics != null)
            mFirebaseCrashlytics.setCustomKey(FirebaseCrashlyticsKeys.LOCATION_KEY, location.getLatitude() + "/" + location.getLongitude());
    }

    public boolean checkLocationPermission() {
        // After the first call the cached answer is returned without asking the system again. Only
        // onRequestPermissionsResult changes it.
        if(this.isLocationPermissionGranted != null)
            return this.isLocationPermissionGranted.booleanValue();

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            // The request is asynchronous. This call returns false at once, and a grant arrives
            // later through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    99);

            this.isLocationPermissionGranted = false;
            return false;
        } else {
            this.isLocationPermissionGranted = true;
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 99){
            // Reset first, so a denial or an empty result array (a cancelled request) leaves the
            // permission marked as not granted.
            isLocationPermissionGranted = false;

            if(grantResults != null && grantResults.length > 0){
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // Confirms the grant with the system before starting the tracker.
                    if(ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED){

                        isLocationPermissionGranted = true;

                        runGpsTracker();
                    }
                }
            }
        }
    }

    private void createThemeFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            // The event name depends on the background index. For example, 3 gives
            // "opened_in_blue_design_theme", and 0 or any unlisted index gives
            // "opened_in_blue_theme".
            String eventName = "opened_in_";

            int backgroundIndex = settingsInfo.getSelectedBackgroundImage();
            switch (backgroundIndex) {
                case 1:
                    eventName = eventName + "gspace_theme";
                    break;
                case 2:
                    eventName = eventName + "green_theme";
                    break;
                case 3:
                    eventName = eventName + "blue_design_theme";
                    break;
                case 4:
                    eventName = eventName + "green_design_theme";
                    break;
                default:
                    eventName = eventName + "blue_theme";
                    break;
            }

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    private void createNoAdsClickedFirebaseEvent() {
        if (mFirebaseAnalytics != null) {
            String eventName = "no_ads_clicked_";

            Bundle bundle = new Bundle();
            // The item name is always "no_ads_clicked". Only the event name carries the language
            // suffix.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "no_ads_clicked");

            int languageNumber = settingsInfo.getSelectedLanguageIndex();
            // Only index 1 maps to "tr". Every other index, including 0, ends in "en".
            switch (languageNumber) {
                case 0: // english
                    eventName = eventName + "en";
                    break;
                case 1: // turkish
                    eventName = eventName + "tr";
                    break;
                default: //english
                    eventName = eventName + "en";
                    break;
            }

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    private void hideAdvertisementArea() {
        lyt_advertisement.setVisibility(View.GONE);

        // The existing layout params are modified in place to give the compass area weight 2.2.
        // The large background is then given new params filling its parent in both directions.
        LinearLayout.LayoutParams paramsForCompass = (LinearLayout.LayoutParams) lyt_compass_area.getLayoutParams();
        paramsForCompass.weight = 2.2f;

        lyt_compass_area_large_background.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onChangedLiveViewStatus(boolean isOpened) {
        // These flags record the open or closed state reported by the receiver callbacks.
        this.isLiveViewOpened = isOpened;
    }

    @Override
    public void onChangedDhikrStatus(boolean isOpened) {
        this.isDhikrOpened = isOpened;
    }

    @Override
    public void onChangedCompassInfoPageStatus(boolean isOpened){
        this.isCompassInfoOpened = isOpened;
    }

    @Override
    public void onRemoveAdsPurchased() {
        // hideAds runs on the UI thread whatever thread delivers the purchase callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideAds();
            }
        });
    }

}

package co.raldevex.qiblacompassarabic;

import android.content.res.Resources;
import android.hardware.SensorEventListener;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.tool.DataHolder;
import co.raldevex.qiblacompassarabic.tool.GPSTracker;
import co.raldevex.qiblacompassarabic.tool.HijriDateHelper;
import co.raldevex.qiblacompassarabic.tool.MainActivityReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements SensorEventListener, GPSTracker.ILocationWatcher, ActivityCompat.OnRequestPermissionsResultCallback, MainActivityReceiver.IMainActitiyReceiver {

    public static boolean willUpdateSavedCounterTimes=true;

    private ImageButton btn_open_guide_video;
    private ImageButton btn_open_map;
    private ImageButton btn_open_map_large;
    private ImageButton btn_remove_ads;
    private ImageButton btn_volume;
    private boolean displayHicriDateOnMainPage;
    private boolean displayMiladiDateOnMainPage;
    private HijriDateHelper hijriDateHelper;
    private ImageView img_btn_compass_style;
    private ImageView img_other_apps;
    private ImageView img_rewarded_ad_page;
    private ImageView img_send_mail;
    private ImageView img_settings;
    private ImageView img_store;
    private LinearLayout lyt_left_times_empty_row;
    private LinearLayout lyt_times_left_area;
    private TextView txt_btn_remove_ads;
    private TextView txt_hicri_date;
    private TextView txt_kaaba_distance;
    private TextView txt_kaaba_distance_large;
    private TextView txt_miladi_date;
    private TextView txt_prayer_current_time;
    private TextView txt_prayer_next_time;
    private TextView txt_prayer_times_counter;
    private TextView txt_prayer_times_loc;
    private TextView txt_qibla_degree;
    private TextView txt_qibla_degree_large;


    private PrayerTimeElement todayPrayerTimes, tommorrowPrayerTimes;
    private Date nextPrayerTime;
    private int nextPrayerTimeIndex=0;
    private CountDownTimer countDownTimer;


    private int[] prayerTimesTextArray;


    private SimpleDateFormat generalDateFormat;





    private void setPrayerTimeCounter(){
        if(lyt_times_left_area.getVisibility() == View.VISIBLE){//Prayer time is visible to user.

            // This static flag is raised from outside when the saved prayer times change. The JSON
            // is parsed once per change, not on every tick.
            if(willUpdateSavedCounterTimes){//reload the saved prayer times once after they have changed

                todayPrayerTimes=null;
                tommorrowPrayerTimes=null;
                nextPrayerTime=null;

                if(checkIsThereValidPrayerTimes()){


                    String locationStr=settingsInfo.getPrayerTimeSavedLoc();
                    if(locationStr!=null) {
                        // The saved location is a '*'-separated record. Its fourth field is the
                        // display name, and "------" is shown when it is missing.
                        String[] locationSpl = locationStr.split("\\*");
                        if(locationSpl.length>3)
                            txt_prayer_times_loc.setText(locationSpl[3]);
                        else
                            txt_prayer_times_loc.setText("------");
                    }
                    else
                        txt_prayer_times_loc.setText("------");

                    List<PrayerTimeElement> prayerTimeList = convertJsontoList(settingsInfo.getPrayerSavedTime());
                    Calendar calendar=Calendar.getInstance();
                    String nowDateStr= generalDateFormat .format(calendar.getTime());

                    //pick today's entry and the one after it as tomorrow's
                    if(prayerTimeList !=null) {
                        for (int i = 0; i < prayerTimeList.size(); i++) {
                            PrayerTimeElement pteTemp = prayerTimeList.get(i);
                            if (pteTemp != null) {
                                // The stored dates are parsed as dd.MM.yyyy below, so
                                // generalDateFormat must produce exactly that text for this
                                // equality to ever match.
                                if (nowDateStr.equals(pteTemp.getDate())) {
                                    todayPrayerTimes = pteTemp;
                                    // Tomorrow is taken as the next list element, so the saved
                                    // list must be in date order with consecutive days.
                                    if (prayerTimeList.size() > i + 1)
                                        tommorrowPrayerTimes = prayerTimeList.get(i + 1);
                                    break;
                                }
                            }
                        }
                    }
                    findNextPrayerTime();

                }
                else{//no valid saved prayer times


                    // The location view is cleared when no valid saved times exist. A
                    // NullPointerException here is ignored.
                    try{
                        txt_prayer_times_loc.setText("");
                    }catch (NullPointerException ex){}

                }
                willUpdateSavedCounterTimes =false;
            }
            if(nextPrayerTime !=null){


                long currentMiliseconds=Calendar.getInstance().getTimeInMillis();
                long nextPrayerMiliseconds= nextPrayerTime.getTime();

                boolean converted2Tomorrow=false;
                // The target has passed, for example when the screen was hidden. Look again, and
                // show dashes if no future event exists in the cached entries.
                if(nextPrayerMiliseconds-currentMiliseconds<0){//the next prayer time has already passed

                    findNextPrayerTime();

                    if(nextPrayerTime ==null) {
                        // converted2Tomorrow means no future target is available, so the countdown
                        // text below is skipped.
                        txt_prayer_times_counter.setText("--:--:--");
                        converted2Tomorrow = true;
                    }
                    else {
                        nextPrayerMiliseconds= nextPrayerTime.getTime();

                        if(nextPrayerMiliseconds-currentMiliseconds<0) {
                            txt_prayer_times_counter.setText("--:--:--");
                            converted2Tomorrow = true;
                        }
                    }
                }


                if(!converted2Tomorrow) {
                    long diff = nextPrayerMiliseconds - currentMiliseconds;
                    if(diff==0)
                        txt_prayer_times_counter.setText("00:00:00");
                    else{
                        // The int cast binds before % 60, which is fine while diff stays below
                        // about 24 days. Hours are not wrapped at 24. Example: diff = 3,725,000 ms
                        // gives 1 h, 2 min, 5 s, shown as "01:02:05".
                        int seconds = (int) (diff / 1000) % 60;
                        int minutes = (int) ((diff / (1000 * 60)) % 60);
                        int hours = (int) ((diff / (1000 * 60 * 60)) );

                        // Digits are formatted in English first so that they can be passed to the
                        // Arabic (index 6) or Persian (index 24) converters.
                        String timeText = (String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds));


                        if (settingsInfo.getSelectedLanguageIndex() == 6) {
                            timeText = (commonFunctions.getArabianText(timeText));
                        } else if (settingsInfo.getSelectedLanguageIndex() == 24){
                            timeText = (commonFunctions.getPersianText(timeText));
                        }

                        txt_prayer_times_counter.setText(timeText);
                    }
                }
            }
            else {
                txt_prayer_times_counter.setText("--:--:--");//no prayer times for today or tomorrow
            }
        }
    }

    /**
     * Recomputes nextPrayerTime from the cached today/tomorrow entries. If the day has rolled over
     * since they were loaded, the old "tomorrow" entry now matches today's date and is searched
     * instead. Null when neither entry matches today.
     */
    private void findNextPrayerTime(){
        Calendar calendar=Calendar.getInstance();
        String nowDateStr= generalDateFormat .format(calendar.getTime());

        String currentTime=new SimpleDateFormat("HH:mm",Locale.ENGLISH).format(calendar.getTime());

        if(todayPrayerTimes !=null && nowDateStr.equals(todayPrayerTimes.getDate())){//search for next event  today
            Date targetDate=searchNextPrayerTime(currentTime, todayPrayerTimes);
            // After the last event of today, the countdown targets tomorrow's first event, so the
            // index is reset to 1.
            if(targetDate==null){//no event left today, take tomorrow's first one
                if(tommorrowPrayerTimes !=null){

                    String time=tommorrowPrayerTimes.getTime1();
                    nextPrayerTimeIndex=1;

                    final String OLD_FORMAT = "dd.MM.yyyy HH:mm";

                    SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT,Locale.ENGLISH);
                    try {
                        targetDate= sdf.parse(tommorrowPrayerTimes.getDate()+" "+time);
                    } catch (ParseException e) {
                        nextPrayerTimeIndex=0;
                        targetDate=null;
                    }
                }
            }
            nextPrayerTime =targetDate;
        }
        else {
            if(tommorrowPrayerTimes !=null && nowDateStr.equals(tommorrowPrayerTimes.getDate())){//search for next event tommorrow
                nextPrayerTime =searchNextPrayerTime(currentTime, tommorrowPrayerTimes);
            }
            else {
                nextPrayerTime =null;
            }
        }

    }

    /**
     * Returns the first of the six events later than currentTime on the given entry's date, or
     * null when all have passed. As a side effect, sets nextPrayerTimeIndex to 1..6 for the chosen
     * event, or to 0 on a parse failure. It is left as it was when nothing is found.
     */
    private Date searchNextPrayerTime(String currentTime, PrayerTimeElement pteTemp){

        Date targetDate=null;
        String time=null;

        // Times are compared as "HH:mm" strings, which orders them correctly only because both
        // sides are zero-padded 24-hour values. An event in the current minute is not "less than",
        // so it counts as passed and the next one is chosen.
        if(currentTime.compareTo(pteTemp.getTime1())<0){//if it is less than time , it means that it is an event after now
            time=pteTemp.getTime1();
            nextPrayerTimeIndex=1;
        }
        else if(currentTime.compareTo(pteTemp.getTime2())<0) {
            time=pteTemp.getTime2();
            nextPrayerTimeIndex=2;
        }
        else if(currentTime.compareTo(pteTemp.getTime3())<0){
            time=pteTemp.getTime3();
            nextPrayerTimeIndex=3;
        }
        else if(currentTime.compareTo(pteTemp.getTime4())<0){
            time=pteTemp.getTime4();
            nextPrayerTimeIndex=4;
        }
        else if(currentTime.compareTo(pteTemp.getTime5())<0){
            time=pteTemp.getTime5();
            nextPrayerTimeIndex=5;
        }
        else if(currentTime.compareTo(pteTemp.getTime6())<0){
            time=pteTemp.getTime6();
            nextPrayerTimeIndex=6;
        }

        if(time!=null){
            final String OLD_FORMAT = "dd.MM.yyyy HH:mm";

            SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT,Locale.ENGLISH);
            try {
                targetDate= sdf.parse(pteTemp.getDate()+" "+time);
            } catch (ParseException e) {
                nextPrayerTimeIndex=0;
                targetDate=null;
            }
        }
        return targetDate;
    }

    /**
     * Cancels any running timer first, so that at most one countdown drives the counter. The new
     * timer ticks every second until the next event. When it finishes, it refreshes the counter,
     * which moves nextPrayerTime on, and then schedules itself again for that event.
     */
    private void createCountDownTimer(){

        if(countDownTimer!=null)
            countDownTimer.cancel();

        if(!checkIsThereValidPrayerTimes() || nextPrayerTime ==null){
            if(countDownTimer!=null)
                countDownTimer.cancel();
            return;
        }

        long currentMiliseconds=Calendar.getInstance().getTimeInMillis();
        long nextPrayerMiliseconds= nextPrayerTime.getTime();
        final long diff=nextPrayerMiliseconds-currentMiliseconds;


        // With diff <= 0 no timer is started, so the counter stops updating until this is called
        // again.
        if(diff>0) {
            countDownTimer = new CountDownTimer(diff, 1000) {

                public void onTick(long millisUntilFinished) {
                    setPrayerTimeCounter();
                }
                public void onFinish() {
                    setPrayerTimeCounter();
                    createCountDownTimer();
                }
            }.start();
        }
    }

    private List<PrayerTimeElement> convertJsontoList(String savedPrayerTimesJson){
        // A TypeToken is needed because the generic List type is erased at runtime. Gson returns
        // null for null or empty JSON, which the caller checks.
        Type listType = new TypeToken<List<PrayerTimeElement>>() {}.getType();
        return new Gson().fromJson(savedPrayerTimesJson, listType);
    }

    private void printPrayerTimeTexts(){
        Resources res=getResources();
        int selectedIndex=settingsInfo.getSelectedLanguageIndex();
        if(checkIsThereValidPrayerTimes()) {
            ((LinearLayout) txt_prayer_times_loc.getParent()).setVisibility(View.VISIBLE);

            lyt_left_times_empty_row.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) ((LinearLayout) txt_prayer_current_time.getParent()).getLayoutParams()).weight = .55f;



            if(nextPrayerTimeIndex>0){

                // nextPrayerTimeIndex 1..6 maps to positions 0..5 of prayerTimesTextArray. Each
                // string array is indexed by the selected language.
                int nextPrayerRes=prayerTimesTextArray[nextPrayerTimeIndex-1];

                String[] nextPrayerArray=res.getStringArray(nextPrayerRes);
                String[] nextPrayerTextArray=res.getStringArray(R.array.prayer_time_next_text);


                // For languages 1, 3 and 28 the prayer name comes before the "next" word. All
                // others put the "next" word first.
                if(selectedIndex==1 || selectedIndex==3 || selectedIndex==28)
                    if(selectedIndex==1 && nextPrayerTimeIndex==5 && permissionsInfo.getAdaptToRamadan()==1)//Turkish iftar text during Ramadan
                        txt_prayer_next_time.setText("İftar "+nextPrayerTextArray[selectedIndex]+":");
                    else
                        txt_prayer_next_time.setText(nextPrayerArray[selectedIndex]+" "+nextPrayerTextArray[selectedIndex]+":");
                else
                    txt_prayer_next_time.setText(nextPrayerTextArray[selectedIndex]+" "+nextPrayerArray[selectedIndex]+":");



                // The current prayer is the one before the next. Before the first event, the
                // current one wraps to the sixth, from the previous day.
                int currentIndex=nextPrayerTimeIndex==1?6:nextPrayerTimeIndex-1;

                String[] currentPrayerArray=res.getStringArray(prayerTimesTextArray[currentIndex-1]);
                String[] currentPrayerTextArray=res.getStringArray(R.array.prayer_time_current_text);

                txt_prayer_current_time.setText(currentPrayerTextArray[selectedIndex]+" "+currentPrayerArray[selectedIndex]);
            }
            else {//no next prayer time found

                txt_prayer_next_time.setText("");
                txt_prayer_current_time.setText("");

            }
        }
        else{
            txt_prayer_next_time.setText("");
            txt_prayer_times_counter.setText("--:--:--");
            txt_prayer_times_loc.setText("");

            String[] clickToConfigurationArray=res.getStringArray(R.array.prayer_time_click_to_configure);

            // A negative language index would throw on the array access, so it falls back to the
            // first entry. This guard exists only in this branch.
            if(selectedIndex<0)//fall back to the first language
                selectedIndex=0;

            txt_prayer_current_time.setText(clickToConfigurationArray[selectedIndex]);

            ((LinearLayout) txt_prayer_times_loc.getParent()).setVisibility(View.GONE);

            lyt_left_times_empty_row.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) ((LinearLayout)txt_prayer_current_time.getParent()).getLayoutParams()).weight=2;
        }
    }

    private void printTodayDates(){
        Calendar calendar=Calendar.getInstance();
        DataHolder dataHolder = DataHolder.getInstance();
        try {
            // If the Hijri date cannot be produced, "-" is stored for other screens and the Hijri
            // date is flagged as not displayable.
            String todayTermString = hijriDateHelper.getTodayString();
            txt_hicri_date.setText(todayTermString);

            String languageTag=settingsInfo.getSelectedLanguageTag();

            dataHolder.setMaarifHicriDate(todayTermString);
            dataHolder.setMaarifHicriDataLangTag(languageTag);

            displayHicriDateOnMainPage =true;
        }
        catch (Exception ex){
            dataHolder.setMaarifHicriDate("-");
            dataHolder.setMaarifHicriDataLangTag(settingsInfo.getSelectedLanguageTag());
            displayHicriDateOnMainPage =false;
        }
        try {

            // No Locale is passed, so month names follow the device's default locale, not the
            // app's selected language.
            SimpleDateFormat sdf= new SimpleDateFormat("dd MMMM, yyyy");
            txt_miladi_date.setText(sdf.format(calendar.getTime()));

            displayMiladiDateOnMainPage =true;
        }
        catch (Exception ex){
            displayMiladiDateOnMainPage =false;
        }
    }

    private void findProperNoAdsImageByLanguage(){
        int fontSize=14;
        String noAdsText="Ads";

        int selectedLanguageCode=settingsInfo.getSelectedLanguageIndex();
        switch (selectedLanguageCode){
            case 1:
            case 3:
                noAdsText = "Reklam";
                fontSize=11;
                break;
            case 11:
                noAdsText = "Werbung";
                fontSize=10;
                break;
            case 2:
                noAdsText = "Publicité";
                fontSize=9;
                break;
            case 13:
            case 17:
                noAdsText = "Iklan";
                fontSize=11;
                break;
            case 6://العربية
                noAdsText = "إعلان";
                fontSize=11;
                break;
        }


        txt_btn_remove_ads.setText(noAdsText);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. Longer words get smaller sizes so that they fit
        // the button. Languages not listed keep "Ads" at 14sp.
        txt_btn_remove_ads.setTextSize(2,fontSize);
    }




    private int previousBackground;
    private void changeMenuIcons(){

        int backAsc=settingsInfo.getSelectedBackgroundImage();
        // Colors and icons are only reapplied when the background setting differs from the one
        // applied last time.
        if(previousBackground!=backAsc) {

            if (backAsc == 2) {
                txt_kaaba_distance.setTextColor(getResources().getColor(R.color.textColorYellow));
                txt_kaaba_distance_large.setTextColor(getResources().getColor(R.color.textColorYellow));
                txt_qibla_degree.setTextColor(getResources().getColor(R.color.textColorYellow));
                txt_qibla_degree_large.setTextColor(getResources().getColor(R.color.textColorYellow));
                btn_open_guide_video.setImageResource(R.drawable.circle_movie_green);
                btn_open_map.setImageResource(R.drawable.worldmap_green);
                btn_open_map_large.setImageResource(R.drawable.worldmap_green);
                img_settings.setImageResource(R.drawable.circle_settings_green);

                img_other_apps.setImageResource(R.drawable.circle_others_green);
                img_store.setImageResource(R.drawable.circle_like_green);
                img_send_mail.setImageResource(R.drawable.circle_email_green);
                img_rewarded_ad_page.setImageResource(R.drawable.circle_present_green);

                txt_hicri_date.setTextColor(getResources().getColor(R.color.textColorYellow));
                txt_miladi_date.setTextColor(getResources().getColor(R.color.textColorYellow));

                img_btn_compass_style.setImageResource(R.drawable.kaaba_method_circled_darkgreen);
            }
            else{//any background other than 2
                txt_kaaba_distance.setTextColor(getResources().getColor(R.color.darkGreen));
                txt_kaaba_distance_large.setTextColor(getResources().getColor(R.color.darkGreen));
                txt_qibla_degree.setTextColor(getResources().getColor(R.color.darkGreen));
                txt_qibla_degree_large.setTextColor(getResources().getColor(R.color.darkGreen));
                btn_open_guide_video.setImageResource(R.drawable.circle_movie);
                btn_open_map.setImageResource(R.drawable.worldmap_lightgreen);
                btn_open_map_large.setImageResource(R.drawable.worldmap_lightgreen);
                img_settings.setImageResource(R.drawable.circle_settings);

                img_other_apps.setImageResource(R.drawable.circle_others);
                img_store.setImageResource(R.drawable.circle_like);
                img_send_mail.setImageResource(R.drawable.circle_email);
                img_rewarded_ad_page.setImageResource(R.drawable.circle_present);

                txt_hicri_date.setTextColor(getResources().getColor(R.color.darkGreen));
                txt_miladi_date.setTextColor(getResources().getColor(R.color.darkGreen));

                img_btn_compass_style.setImageResource(R.drawable.kaaba_method_circled_greenyellow);
            }
            previousBackground=backAsc;
        }
    }

    private void prepareTalkBack(){

        String noAdsStr="";
        String openMapStr="";
        String sendEposta="";
        String settingsStr="";
        String storeStr="";
        String otherAppsStr="";

        int selectedLanguageCode=settingsInfo.getSelectedLanguageIndex();
        // Only language indexes 0 and 1 get text. Every other language leaves the content
        // descriptions empty.
        switch (selectedLanguageCode){
            case 1:
                noAdsStr = "Reklamları Kaldır";
                sendEposta="Eposta Gönder";
                settingsStr="Ayarlar";
                storeStr="Store Sayfası";
                openMapStr="Full Sayfa Harita";
                otherAppsStr="Diğer Uygulamalarımız";
                break;
            case 0:
                noAdsStr = "Remove Ads";
                sendEposta="Send Email to ";
                settingsStr="Settings";
                storeStr="Store Page";
                openMapStr="Full Map Page";
                otherAppsStr="Our Other Apps";
                break;
        }

        btn_remove_ads.setContentDescription(noAdsStr);
        btn_open_map.setContentDescription(openMapStr);
        btn_open_map_large.setContentDescription(openMapStr);

        img_settings.setContentDescription(settingsStr);
        img_store.setContentDescription(storeStr);
        img_send_mail.setContentDescription(sendEposta);
        img_other_apps.setContentDescription(otherAppsStr);

        changeSoundButtonContentDesc();
    }

    private void changeSoundButtonContentDesc(){
        String volumeStr="";
        int selectedLanguageCode=settingsInfo.getSelectedLanguageIndex();
        switch (selectedLanguageCode){
            case 1:
                // The description names the action a tap will perform, so it is the opposite of
                // the current sound state.
                volumeStr=settingsInfo.isSoundOn()?"Sesi Kapat":"Sesi Aç";
                break;
            case 0:
                volumeStr=settingsInfo.isSoundOn()?"Disable Sound":"Enable Sound";
                break;
        }

        btn_volume.setContentDescription(volumeStr);
    }

}

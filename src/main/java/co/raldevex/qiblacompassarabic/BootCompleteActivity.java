package co.raldevex.qiblacompassarabic;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Activity with no UI. It rebuilds prayer alarms from stored data and then finishes at once.
 */
public class BootCompleteActivity extends Activity {

    private SettingsInfo settingsInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.e("iQibla-BootAct","Activity is created");
        settingsInfo = SettingsInfo.getInstance(this);
        // Alarms are rebuilt only when the main alarm switch is on and both a saved time and a
        // saved location exist.
        if(settingsInfo.getPrayerMainAlarmStatus()) {
            if (settingsInfo.getPrayerSavedTime() != null && settingsInfo.getPrayerTimeSavedLoc() != null) {
                createNewPrayerTimeAlarms();
            }
        }
        finish();
    }

    private void createNewPrayerTimeAlarms() {
        String prayerTimeSavedLoc = settingsInfo.getPrayerTimeSavedLoc();
        if(prayerTimeSavedLoc != null) {
            // The saved location is split on '*'. The fourth field (index 3) is passed on as the
            // city name, and fewer than four fields means no alarms are set.
            String[] prayerTimeSavedLocArray = prayerTimeSavedLoc.split("\\*");
            if(prayerTimeSavedLocArray.length > 3) {
                String prayerTimeJson = settingsInfo.getPrayerSavedTime();
                if(prayerTimeJson != null && !"".equals(prayerTimeJson)) {
                    parseSavedPrayerTimes(prayerTimeSavedLocArray[3], prayerTimeJson);
                }
            }
        }
    }

    private void parseSavedPrayerTimes(String cityName, String jsonValue) {
        List<PrayerTimeElement> myPrayerTimes = convertJsontoList(jsonValue);
        if(myPrayerTimes != null) {
            PrayerTimeAlarmManager prayerTimeAlarmManager = new PrayerTimeAlarmManager(BootCompleteActivity.this);
            // Old alarms are removed before the new ones are set, so a rebuild does not leave
            // duplicates.
            prayerTimeAlarmManager.deleteOldAlarms();
            prayerTimeAlarmManager.setNewAlarmsFromSavedFirebasePermission(myPrayerTimes, cityName,false);
        }
    }

    private List<PrayerTimeElement> convertJsontoList(String jsonValues) {

        List<PrayerTimeElement> myPrayerTimes = null;
        Gson gson = new Gson();
        Type type = new TypeToken<List<PrayerTimeElement>>() {
        }.getType();
        // Malformed JSON makes fromJson throw, and it is not caught here. Empty strings are
        // filtered out earlier.
        myPrayerTimes = gson.fromJson(jsonValues, type);

        return myPrayerTimes;
    }

}

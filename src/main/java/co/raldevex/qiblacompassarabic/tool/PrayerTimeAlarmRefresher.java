/*
 * Rebuilds prayer-time alarms from saved settings when the master switch is on and both a saved
 * location and saved prayer-time JSON exist. It takes the fourth "*"-separated field of the
 * location as the place name and deserializes the JSON into a list. It then cancels the current
 * twenty-day window of alarms and recreates them under the saved enable flag, without showing a
 * dialog.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.content.Context;

import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PrayerTimeAlarmRefresher {
    private Context context;
    private SettingsInfo settingsInfo;

    public PrayerTimeAlarmRefresher(Context context) {
        this.context = context;
    }

    public void refreshPrayerTimeAlarms() {
        // Settings are fetched here on each call, not in the constructor, so
        // createNewPrayerTimeAlarms depends on this method running first.
        settingsInfo = SettingsInfo.getInstance(context);
        if (settingsInfo.getPrayerMainAlarmStatus() && settingsInfo.getPrayerSavedTime() != null
                && settingsInfo.getPrayerTimeSavedLoc() != null) {

            createNewPrayerTimeAlarms();
        }
    }

    private void createNewPrayerTimeAlarms() {
        String locationString = settingsInfo.getPrayerTimeSavedLoc();
        if (locationString != null) {
            String[] locArr = locationString.split("\\*");
            // Needs at least four fields; a shorter saved location string skips the refresh
            // without any message.
            if (locArr.length > 3) {
                String strJson = settingsInfo.getPrayerSavedTime();
                if (strJson != null && !"".equals(strJson)) {
                    parseSavedPrayerTimes(locArr[3], strJson);
                }
            }
        }
    }

    private void parseSavedPrayerTimes(String locationName, String prayerTimesJson) {
        List<PrayerTimeElement> currentPrayerTimes = convertJsontoList(prayerTimesJson);
        if (currentPrayerTimes != null) {
            // Cancelling comes first, so if the saved enable flag is 0 the old alarms stay removed
            // and none are created.
            PrayerTimeAlarmManager prayerTimeAlarmManager = new PrayerTimeAlarmManager(context);
            //eski alarmlar siliniyor.
            prayerTimeAlarmManager.deleteOldAlarms();
            //sonra yeni alarmlar kuruluyor.
            prayerTimeAlarmManager.setNewAlarmsFromSavedFirebasePermission(currentPrayerTimes, locationName, false);
        }
    }

    private List<PrayerTimeElement> convertJsontoList(String prayerTimesJson) {
        List<PrayerTimeElement> currentPrayerTimes = null;

        Gson gson = new Gson();
        if (prayerTimesJson != null) {
            Type listType = new TypeToken<List<PrayerTimeElement>>(){}.getType();
            currentPrayerTimes = gson.fromJson(prayerTimesJson, listType);
        }

        return currentPrayerTimes;
    }
}

package co.raldevex.qiblacompassarabic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;
import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;
import co.raldevex.qiblacompassarabic.widgets.BasePrayerTimeWidget;
import co.raldevex.qiblacompassarabic.widgets.PrayerTimeWidget;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Broadcast receiver that rebuilds prayer alarms in the same way as BootCompleteActivity, then
 * refreshes the widgets.
 */
public class BootCompleteReceiver extends BroadcastReceiver {

    private SettingsInfo settingsInfo;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("iQibla-BoRcv","Boot Receiver started..");
        // Kept in a field so that parseSavedPrayerTimes can build the alarm manager with it.
        this.context = context;
        settingsInfo = SettingsInfo.getInstance(context);

        // Alarms are rebuilt only when the main alarm switch is on and both a saved time and a
        // saved location exist.
        if(settingsInfo.getPrayerMainAlarmStatus()) {
            if (settingsInfo.getPrayerSavedTime() != null && settingsInfo.getPrayerTimeSavedLoc() != null) {
                createNewPrayerTimeAlarms();
            }
        }

        //Update home and notification widgets
        if (settingsInfo.getHomeWidgetStatus() || settingsInfo.getNotificationWidgetStatus()) {
            new PrayerTimeWidget().updateWidgets(context);
        }

        //Update 2x2 and 2x4 widgets
        if (settingsInfo.getHome2x2WidgetStatus() || settingsInfo.getHome2x4WidgetStatus()) {
            new BasePrayerTimeWidget().updateWidgets(context);
        }
    }

    private void createNewPrayerTimeAlarms() {
        String prayerTimeSavedLoc = settingsInfo.getPrayerTimeSavedLoc();
        if(prayerTimeSavedLoc != null) {
            // The saved location is split on '*', and the fourth field is the city name. A string
            // with fewer than four fields skips scheduling.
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
            PrayerTimeAlarmManager prayerTimeAlarmManager = new PrayerTimeAlarmManager(context);
            // Deleting first keeps earlier alarms from piling up alongside the new ones.
            prayerTimeAlarmManager.deleteOldAlarms();
            prayerTimeAlarmManager.setNewAlarmsFromSavedFirebasePermission(myPrayerTimes, cityName,false);
        }
    }

    private List<PrayerTimeElement> convertJsontoList(String jsonValues) {

        List<PrayerTimeElement> myPrayerTimes = null;
        Gson gson = new Gson();
        Type type = new TypeToken<List<PrayerTimeElement>>() {
        }.getType();
        // Throws on malformed JSON; nothing here catches it, so the receiver stops before the
        // widget refresh.
        myPrayerTimes = gson.fromJson(jsonValues, type);

        return myPrayerTimes;
    }

}

/*
 * Schedules and cancels a one-shot broadcast to a widget class 20 seconds in the future. Each
 * widget type has its own request code, so PrayerTimeWidget and BasePrayerTimeWidget keep
 * independent alarms. Starting again replaces the pending alarm for that code, and stopping
 * rebuilds the same PendingIntent so AlarmManager can match and cancel it.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import co.raldevex.qiblacompassarabic.widgets.BasePrayerTimeWidget;
import co.raldevex.qiblacompassarabic.widgets.PrayerTimeWidget;

import java.util.Calendar;

public class AppWidgetAlarm {

    private Context mContext;
    /**
     * Request codes that keep the two PendingIntents distinct; start and stop must use the same
     * code for a widget.
     */
    private final int NOTIF_WIDGET_ALARM_ID = 1001;
    private final int HOME_WIDGETS_ALARM_ID = 1002;
    /**
     * Delay before the broadcast, in milliseconds: an alarm started at time T fires at T + 20000.
     */
    private final long INTERVAL_MILLIS = 20000;

    public AppWidgetAlarm(Context context){
        mContext = context;
    }

    public void startNotifWidgetAlarm(){
        startAlarm(PrayerTimeWidget.class, NOTIF_WIDGET_ALARM_ID);
    }

    public void startHomeWidgetAlarm(){
        startAlarm(BasePrayerTimeWidget.class, HOME_WIDGETS_ALARM_ID);
    }

    public void stopNotifWidgetAlarm(){
        stopAlarm(PrayerTimeWidget.class, NOTIF_WIDGET_ALARM_ID);
    }

    public void stopHomeWidgetAlarm(){
        stopAlarm(BasePrayerTimeWidget.class, HOME_WIDGETS_ALARM_ID);
    }

    private void startAlarm(Class widgetClass, int alarmId){
        Log.e("WidgetAlarm", "startAlarm: " + alarmId);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        Intent receiverIntent = new Intent(mContext, widgetClass);
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same code and target, so a
        // second start replaces the first alarm instead of adding another. FLAG_IMMUTABLE is
        // required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, alarmId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 on, exact alarms need permission. With it, the alarm-clock API fires
            // on time; without it, set with RTC is inexact and does not wake the device.
            if(alarmManager.canScheduleExactAlarms()){
                // The same PendingIntent also serves as the alarm clock's show intent.
                android.app.AlarmManager.AlarmClockInfo alarmClockInfo = new android.app.AlarmManager.AlarmClockInfo(calendar.getTimeInMillis() + INTERVAL_MILLIS, pendingIntent);
                alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
            }else{
                alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis() + INTERVAL_MILLIS, pendingIntent);
            }
        }else{
            android.app.AlarmManager.AlarmClockInfo alarmClockInfo = new android.app.AlarmManager.AlarmClockInfo(calendar.getTimeInMillis() + INTERVAL_MILLIS, pendingIntent);
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
        }
    }

    private void stopAlarm(Class widgetClass, int alarmId){
        Log.e("WidgetAlarm", "stopAlarm: " + alarmId);
        Intent receiverIntent = new Intent(mContext, widgetClass);
        // Must match startAlarm's intent and request code exactly, or cancel finds nothing to
        // remove.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, alarmId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}

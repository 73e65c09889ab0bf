/*
 * Schedules prayer-time notifications through AlarmManager for up to twenty consecutive days of a
 * supplied prayer-time list, starting at the entry whose date equals today. The two public entry
 * points each check a remote or saved permission value and then call createAlarms. For each
 * enabled prayer slot, createAlarms parses the entry's time and shifts it by that slot's lead
 * minutes. It then builds a localized Notification and hands it to NotificationPublisher through a
 * PendingIntent keyed by date and slot. deleteOldAlarms rebuilds the same keys over the same
 * twenty-day window to cancel them, so both sides must keep the date-id format and the day count
 * in step.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import co.raldevex.qiblacompassarabic.NotificationPublisher;
import co.raldevex.qiblacompassarabic.PrayerTimeActivity;
import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.PrayerTimeElement;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrayerTimeAlarmManager {
    /**
     * Number of days deleteOldAlarms covers; createAlarms enforces the same twenty-day limit
     * through its own counter starting at 19, so changing one without the other leaves alarms
     * uncancelled or never set.
     */
    private final int SETTED_ALARM_DAY_COUNT = 20;
    /**
     * Prefix for notification channel ids; getNotification appends the clamped sound selection
     * number, giving one channel per sound, e.g. selection 3 yields "iqibla_channel_3".
     */
    public static String CHANNEL_ID = "iqibla_channel_";
    public static String CHANNEL_NAME = "iQibla Channel";

    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean isAppRunning;
    private SettingsInfo settingsInfo;
    private PermissionsInfo permissionsInfo;
    /**
     * Formats today's date in the same dd.MM.yyyy form that createAlarms compares against
     * PrayerTimeElement.getDate; the English locale keeps the digits ASCII whatever the device
     * language.
     */
    private SimpleDateFormat generalDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    /**
     * Indexed by a single decimal digit 0..9 in getDifferentNumberChar, which picks this table or
     * persianNumbers by its flag.
     */
    private String[] arabianNumbers = {"٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩"};
    private String[] persianNumbers = {"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};

    /**
     * Konstruktor
     * @param context
     */
    public PrayerTimeAlarmManager(Context context) {
        this.context = context;
        settingsInfo = SettingsInfo.getInstance(context);
        permissionsInfo = PermissionsInfo.getInstance();
        // Starts true, so showAlarmSettedMessage shows its dialog until a caller passes false to
        // setAppRunning.
        isAppRunning = true;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public boolean isAppRunning() {
        return isAppRunning;
    }

    /**
     * Uygulamanın çalışır modda olup olmadığını belirler
     * @param appRunning
     */
    public void setAppRunning(boolean appRunning) {
        isAppRunning = appRunning;
    }

    /**
     * Firebase izni varsa yeniden alarm kurar.
     * @param currentPrayerTimes
     * @param selectedLocationName
     * @param showAlarmSettedMessage
     */
    public void setNewAlarms(List<PrayerTimeElement> currentPrayerTimes, String selectedLocationName, boolean showAlarmSettedMessage) {
        // Alarms are set only when the remote enable flag is nonzero and the remove-all flag is
        // not 1; otherwise nothing is scheduled and existing alarms are left as they are.
        if ((permissionsInfo.getEnablePrayerTimesAlarms() != 0) &&
                (permissionsInfo.getRemoveAllPrayerTimesAlarms() != 1)) {
            createAlarms(currentPrayerTimes, selectedLocationName, showAlarmSettedMessage);
        }
    }

    /**
     * Event alınırken en son kaydedilmiş Firebase izin değerlerine göre alarm oluşturur
     * @param currentPrayerTimes
     * @param selectedLocationName
     * @param showAlarmSettedMessage
     */
    public void setNewAlarmsFromSavedFirebasePermission(List<PrayerTimeElement> currentPrayerTimes,
                                                        String selectedLocationName, boolean showAlarmSettedMessage) {
        // Reads the last saved value of the enable flag, defaulting to 0 when never stored, so a
        // device that never received the flag schedules nothing here.
        int prevFirebasePermissionValue = SavedDatas.loadFromPreferences(context, "enablePrayerTimesAlarms_android2", 0);
        if(prevFirebasePermissionValue == 0) {
            return;
        }

        createAlarms(currentPrayerTimes, selectedLocationName, showAlarmSettedMessage);
    }

    /**
     * Notification alarmlarını kurar/oluşturur
     * @param currentPrayerTimes
     * @param selectedLocationNameStr
     * @param showAlarmSettedMessage
     */
    private void createAlarms(List<PrayerTimeElement> currentPrayerTimes, String selectedLocationNameStr, boolean showAlarmSettedMessage) {
        // Returns without scheduling when the master prayer alarm switch is off or the list is
        // null or empty; neither early return touches the last setup date.
        if (!settingsInfo.getPrayerMainAlarmStatus()) {
            return;
        }
        if (currentPrayerTimes == null || currentPrayerTimes.size() == 0) {
            return;
        }
        // Becomes true when any slot on any day is scheduled; it alone decides whether the setup
        // date is saved, the analytics event sent and the dialog shown.
        boolean madeSomeAlarm = false;
        // Combines an entry's date and its "HH:mm" time into one Date in the device's default time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);

        if (selectedLocationNameStr != null) {
            // Turkish and Azerbaijani (indexes 1, 3) upper-case "i" to "İ" in place names; the other
            // languages to "I".
            int lang = settingsInfo.getSelectedLanguageIndex();
            selectedLocationNameStr = selectedLocationNameStr.toUpperCase(lang == 1 || lang == 3 ? new Locale("tr", "TR") : Locale.ENGLISH);
        }
        String selectedLocationName = selectedLocationNameStr;
        Date todayDate;
        String todayStr;
        Calendar currentCal = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so "now" has the same minute precision as the parsed
        // prayer times; a slot whose time equals the current minute still passes the >= check
        // below.
        currentCal.set(Calendar.SECOND, 0);
        currentCal.set(Calendar.MILLISECOND, 0);
        todayDate = currentCal.getTime();
        todayStr = generalDateFormat.format(todayDate);

        //bugünden itibaren alarmları kur.
        int todayIndex = 0;
        // Defaults to the list size so that, when no entry matches today's date, the loop below
        // does not run and no alarm is set.
        todayIndex = currentPrayerTimes.size();
        for(int i = 0; i < currentPrayerTimes.size(); i++) {
            if(todayStr.equals(currentPrayerTimes.get(i).getDate())) {
                todayIndex = i;
                break;
            }
        }

        // Only slot 1 feeds this flag: it turns true when a schedule attempt for that slot was
        // made but scheduleNotification returned false, and after the loop it triggers one
        // analytics event.
        boolean broadCastExceptionHappened = false;
        // Counts down once per processed day, and the loop breaks when it is 0 after a day, so at
        // most twenty entries are handled: the counter is 19 on the first day and 0 on the
        // twentieth, then the loop stops.
        int alarmCounter = 19;
        for (int ddd = todayIndex; ddd < currentPrayerTimes.size(); ddd++) {
            PrayerTimeElement prayerTimeElement = currentPrayerTimes.get(ddd);
            // Turns "DD.MM.YYYY" into "YYYYMMDD", the same form deleteOldAlarms builds with
            // yyyyMMdd, so notification ids match on both sides.
            String dateId = getDateAsId(prayerTimeElement.getDate());

            // Slot 1 reads getTime1; the later slots read getTime3, getTime4, getTime5, getTime6
            // and, for slot 6, getTime2, so slot numbers and time columns are not in the same
            // order.
            if (settingsInfo.getPrayerAlarm1Status()) {
                String prayerTime = prayerTimeElement.getTime1();
                boolean isScheduled = false;
                boolean broadCastExceptOccured = false;
                try {
                    // A time that fails to parse throws ParseException and skips only this slot
                    // for this day.
                    Date scheDate = dateFormat.parse(prayerTimeElement.getDate() + " " + prayerTime);
                    // Shifts the time back by the slot's lead minutes and moves times beginning
                    // with "00" to the next day, e.g. date D with "00:30" and 10 lead minutes
                    // becomes D+1 at 00:20.
                    scheDate = checkAlarmNotifTime(scheDate, prayerTime, settingsInfo.getPrayerNotif1AlarmTime());
                    if (scheDate != null) {
                        // Slots already earlier than the current minute are skipped, so on today's
                        // entry only upcoming slots are scheduled.
                        if (scheDate.compareTo(todayDate) >= 0) {
                            Notification notification = getNotification(1, getNotificationHeaderText(), getNotificationMessage(1, selectedLocationName), scheDate);
                            // The id is the date id followed by the slot digit, e.g. "YYYYMMDD"
                            // plus 1; reusing it replaces any alarm already set for the same day
                            // and slot.
                            int notificationId = getNotificationId(dateId, 1);
                            isScheduled = scheduleNotification(notification, scheDate, notificationId);
                            // Marks that an attempt was made; together with isScheduled it tells a
                            // failed schedule apart from a skipped slot.
                            broadCastExceptOccured = true;
                        }
                    }
                }
                catch (ParseException ParseExcep) {
                    //nothing
                }
                if (isScheduled) {
                    madeSomeAlarm = true;
                }
                if (broadCastExceptOccured && !isScheduled) {
                    broadCastExceptionHappened = true;
                }
            }
            // Same steps as slot 1 but without the attempt flag, so scheduling failures in slots 2
            // to 6 are not reported to analytics.
            if (settingsInfo.getPrayerAlarm2Status()) {
                String prayerTime = prayerTimeElement.getTime3();
                boolean isScheduled = false;
                try {
                    Date scheDate = dateFormat.parse(prayerTimeElement.getDate() + " " + prayerTime);
                    scheDate = checkAlarmNotifTime(scheDate, prayerTime, settingsInfo.getPrayerNotif2AlarmTime());
                    if (scheDate != null) {
                        if (scheDate.compareTo(todayDate) >= 0) {
                            Notification notification = getNotification(2, getNotificationHeaderText(), getNotificationMessage(2, selectedLocationName), scheDate);
                            int notificationId = getNotificationId(dateId, 2);
                            isScheduled = scheduleNotification(notification, scheDate, notificationId);
                        }
                    }
                }
                catch (ParseException ParseExcep) {
                    //nothing
                }
                if (isScheduled) {
                    madeSomeAlarm = true;
                }
            }
            if (settingsInfo.getPrayerAlarm3Status()) {
                String prayerTime = prayerTimeElement.getTime4();
                boolean isScheduled = false;
                try {
                    Date scheDate = dateFormat.parse(prayerTimeElement.getDate() + " " + prayerTime);
                    scheDate = checkAlarmNotifTime(scheDate, prayerTime, settingsInfo.getPrayerNotif3AlarmTime());
                    if (scheDate != null) {
                        if (scheDate.compareTo(todayDate) >= 0) {
                            Notification notification = getNotification(3, getNotificationHeaderText(), getNotificationMessage(3, selectedLocationName), scheDate);
                            int notificationId = getNotificationId(dateId, 3);
                            isScheduled = scheduleNotification(notification, scheDate, notificationId);
                        }
                    }
                }
                catch (ParseException ParseExcep) {
                    //nothing
                }
                if (isScheduled) {
                    madeSomeAlarm = true;
                }
            }
            if (settingsInfo.getPrayerAlarm4Status()) {
                String prayerTime = prayerTimeElement.getTime5();
                boolean isScheduled = false;
                try {
                    Date scheDate = dateFormat.parse(prayerTimeElement.getDate() + " " + prayerTime);
                    scheDate = checkAlarmNotifTime(scheDate, prayerTime, settingsInfo.getPrayerNotif4AlarmTime());
                    if (scheDate != null) {
                        if (scheDate.compareTo(todayDate) >= 0) {
                            Notification notification = getNotification(4, getNotificationHeaderText(), getNotificationMessage(4, selectedLocationName), scheDate);
                            int notificationId = getNotificationId(dateId, 4);
                            isScheduled = scheduleNotification(notification, scheDate, notificationId);
                        }
                    }
                }
                catch (ParseException ParseExcep) {
                    //nothing
                }
                if (isScheduled) {
                    madeSomeAlarm = true;
                }
            }
            if (settingsInfo.getPrayerAlarm5Status()) {
                String prayerTime = prayerTimeElement.getTime6();
                boolean isScheduled = false;
                try {
                    Date scheDate = dateFormat.parse(prayerTimeElement.getDate() + " " + prayerTime);
                    scheDate = checkAlarmNotifTime(scheDate, prayerTime, settingsInfo.getPrayerNotif5AlarmTime());
                    if (scheDate != null) {
                        if (scheDate.compareTo(todayDate) >= 0) {
                            Notification notification = getNotification(5, getNotificationHeaderText(), getNotificationMessage(5, selectedLocationName), scheDate);
                            int notificationId = getNotificationId(dateId, 5);
                            isScheduled = scheduleNotification(notification, scheDate, notificationId);
                        }
                    }
                }
                catch (ParseException ParseExcep) {
                    //nothing
                }
                if (isScheduled) {
                    madeSomeAlarm = true;
                }
            }
            if (settingsInfo.getPrayerAlarm6Status()) {
                String prayerTime = prayerTimeElement.getTime2();
                boolean isScheduled = false;
                try {
                    Date scheDate = dateFormat.parse(prayerTimeElement.getDate() + " " + prayerTime);
                    scheDate = checkAlarmNotifTime(scheDate, prayerTime, settingsInfo.getPrayerNotif6AlarmTime());
                    if (scheDate != null) {
                        if (scheDate.compareTo(todayDate) >= 0) {
                            Notification notification = getNotification(6, getNotificationHeaderText(), getNotificationMessage(6, selectedLocationName), scheDate);
                            int notificationId = getNotificationId(dateId, 6);
                            isScheduled = scheduleNotification(notification, scheDate, notificationId);
                        }
                    }
                }
                catch (ParseException ParseExcep) {
                    //nothing
                }
                if (isScheduled) {
                    madeSomeAlarm = true;
                }
            }
            // Logged for each processed day whether or not any slot on it was scheduled.
            Log.e("TimesSchedule", "Date:" + prayerTimeElement.getDate() + " scheduled");
            if (alarmCounter <= 0) {
                break;
            }
            alarmCounter--;
        }
        // One event per call, however many days failed.
        if (broadCastExceptionHappened) {
            createFirebaseEventForBroadcastException();
        }

        if (madeSomeAlarm) {
            // Records today's dd.MM.yyyy string as the last setup date; deleteOldAlarms resets it
            // to null.
            settingsInfo.setLastPrayerTimeAlarmSetupDate(todayStr);

            createPrayerTimesAlarmSetupFirebaseEvent();

            if (showAlarmSettedMessage) {
                showAlarmSettedMessage();
            }
        }
    }

    /**
     * Only Turkish (index 1) gets a non-empty title; every other language index yields an empty
     * content title.
     */
    private String getNotificationHeaderText() {
        int selectedLangIndex = settingsInfo.getSelectedLanguageIndex();
        String headder = "";
        switch (selectedLangIndex) {
            case 0:
                //english
                break;
            case 1:
                //turkish
                headder = "Diyanet:";
                break;
            case 2:
                //french
                break;
            case 3:
                //azeri
                break;
            case 4:
                //bosnis
                break;
            case 5:
                //russian
                break;
        }
        return headder;
    }

    /**
     * Picks the slot's localized name from a string array indexed by the language index, then
     * builds a language-specific sentence with the location and, when positive, the slot's lead
     * minutes; each array needs an element for every language index in use, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getNotificationMessage(int alarmIndex, String selectedLocationName) {
        // Stays 0 for an alarmIndex outside 1..6, which also leaves the slot name empty.
        int notificationMessageMinutes = 0;

        int selLangIndex = settingsInfo.getSelectedLanguageIndex();

        String notificationMessage = "";
        String notificationMessageType = "";
        Resources current = context.getResources();
        if (alarmIndex == 1) { //saabah
            notificationMessageType = current.getStringArray(R.array.salaat_header_col_2)[selLangIndex];
            notificationMessageMinutes = settingsInfo.getPrayerNotif1AlarmTime();
        }
        else if (alarmIndex == 2) { //zohr
            notificationMessageType = current.getStringArray(R.array.salaat_header_col_3)[selLangIndex];
            notificationMessageMinutes = settingsInfo.getPrayerNotif2AlarmTime();
        }
        else if (alarmIndex == 3) { //asr
            notificationMessageType = current.getStringArray(R.array.salaat_header_col_4)[selLangIndex];
            notificationMessageMinutes = settingsInfo.getPrayerNotif3AlarmTime();
        }
        else if (alarmIndex == 4) { //magrib
            notificationMessageType = current.getStringArray(R.array.salaat_header_col_5)[selLangIndex];
            notificationMessageMinutes = settingsInfo.getPrayerNotif4AlarmTime();
        }
        else if (alarmIndex == 5) { //isha
            notificationMessageType = current.getStringArray(R.array.salaat_header_col_6)[selLangIndex];
            notificationMessageMinutes = settingsInfo.getPrayerNotif5AlarmTime();
        }
        else if (alarmIndex == 6) { //sunrise
            notificationMessageType = current.getStringArray(R.array.salaat_header_col_sunrise)[selLangIndex];
            notificationMessageMinutes = settingsInfo.getPrayerNotif6AlarmTime();
        }

        switch (selLangIndex) {
            case 1: //turkish

                // When the Ramadan flag is 1, slot 1 gets " (Sahur)" appended and slot 4's name is
                // replaced; this happens only in the Turkish text.
                if(permissionsInfo.getAdaptToRamadan() == 1) {
                    if (alarmIndex == 1) { //saabah
                        notificationMessageType += " (Sahur)";
                    }
                    else if (alarmIndex == 4) { //iftar/magrib
                        notificationMessageType = "İftar";
                    }
                }

                notificationMessage = selectedLocationName + " için " + notificationMessageType + " Vakti";
                // Exactly 60 minutes is phrased as one hour and other positive values as minutes,
                // e.g. 15 appends "ne 15 dk kaldı" after "Vakti".
                if (notificationMessageMinutes == 60) {
                    notificationMessage += "ne 1 saat kaldı";
                }
                else if (notificationMessageMinutes > 0) {
                    notificationMessage += "ne " + notificationMessageMinutes+ " dk kaldı";
                }

                break;
            case 2: //french
                notificationMessage = notificationMessageType + " pour " + selectedLocationName;
                if (notificationMessageMinutes > 0) {
                    notificationMessage += " dans " + notificationMessageMinutes + " minutes.";
                }
                break;
            case 3: //azeri
                notificationMessage = selectedLocationName + " üçün " + notificationMessageType + " namazı vaxtı..";
                if (notificationMessageMinutes > 0) {
                    notificationMessage += " " + notificationMessageMinutes + " dəqiqə içində";
                }
                break;
            case 4: //bosnis
                notificationMessage = notificationMessageType + " vremena za " + selectedLocationName;
                if (notificationMessageMinutes > 0) {
                    notificationMessage += " za " + notificationMessageMinutes + "minuta";
                }
                break;
            case 5: //russian
                notificationMessage = notificationMessageType + " время для " + selectedLocationName;
                if (notificationMessageMinutes > 0) {
                    notificationMessage += " через " + notificationMessageMinutes + " минут";
                }
                break;
            case 6: //arabian
                // For Arabic the minutes are converted to Arabic-Indic digits, and the minute
                // phrase is put in front of the base text instead of being appended.
                notificationMessage = selectedLocationName + " ل " + notificationMessageType + "وقت ";
                if (notificationMessageMinutes > 0) {
                    notificationMessage = " دقائق " + getArabianNumberText(notificationMessageMinutes) + " في " + notificationMessage;
                }
                break;
            // Covers index 0 and any index without its own case, in English.
            default:
                //english - default
                notificationMessage = notificationMessageType + " time for " + selectedLocationName;
                if (notificationMessageMinutes > 0) {
                    notificationMessage += " in " + notificationMessageMinutes + " minutes.";
                }
                break;
        }

        return notificationMessage;
    }

    /**
     * tarihi, id olarak kullanılacak bir stringe donusturur
     * @param dateStr
     * @return
     */
    private String getDateAsId(String dateStr) {
        // A null date yields an empty id, so getNotificationId then parses only the slot digit.
        String id = "";
        if (dateStr != null) {
            // Reverses the dot-separated parts, so "DD.MM.YYYY" becomes "YYYYMMDD"; ids match
            // those in deleteOldAlarms only if the input uses dots and exactly this order.
            String[] parts = dateStr.split("\\.");
            for (int i = parts.length-1; i >=0; i--) {
                id += parts[i];
            }
        }
        return id;
    }

    /**
     * Eski tarihlerde kurulmuş bildirimleri silmek için kullanılır.
     */
    public void deleteOldAlarms() {
        // Rebuilds the PendingIntents that scheduleNotification created in order to cancel them;
        // PendingIntent matching ignores extras, so the same component and request code are
        // enough.
        AlarmManager alarmManager = (AlarmManager)(context.getSystemService(Context.ALARM_SERVICE));
        Intent notificationIntent = new Intent(context, NotificationPublisher.class);
        Calendar currentCal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        // Walks today and the next nineteen days and cancels slots 1 to 6 for each, 120 ids in
        // all; alarms for days outside this window are not touched.
        for (int i = 0; i < SETTED_ALARM_DAY_COUNT; i++) {
            Date currentDate = currentCal.getTime();
            String currentDateStr = dateFormat.format(currentDate);
            for (int x = 1; x <= 6; x++) {
                int notificationId = getNotificationId(currentDateStr, x);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarmManager.cancel(pendingIntent);
            }
            currentCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Clears the setup date that createAlarms writes after a successful run.
        settingsInfo.setLastPrayerTimeAlarmSetupDate(null);
    }

    /**
     * Notification bilgilerini yollar/plan yapar.
     * @param notification
     * @param alarmDate
     * @param notificationId
     */
    private boolean scheduleNotification(Notification notification, Date alarmDate, int notificationId) {
        // Returns true only when setAlarmClock returned without throwing; any exception while
        // creating the PendingIntent or setting the alarm yields false.
        boolean result = false;

        Intent notificationIntent = new Intent(context, NotificationPublisher.class);
        // NotificationPublisher receives the id and the built Notification as extras when the
        // alarm fires.
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, notificationId);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK & Intent.FLAG_ACTIVITY_CLEAR_TASK & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
        AlarmManager alarmManager;
        try {
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // id, so rescheduling a day and slot overwrites the earlier notification content;
            // FLAG_IMMUTABLE prevents the receiver from changing it.
            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // setAlarmClock fires at the exact wall-clock time and wakes the device; the same
            // PendingIntent also serves as the alarm's show intent.
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(alarmDate.getTime(), pendingIntent);
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
        }
        catch(Exception ex) {
            return result;
        }

        Log.e("Schedule", "Alarm has been scheduled: " + notificationId);
        result = true;

        return result;
    }

    /**
     * Notification bilgilerini yollar/plan yapar.
     * @param notification
     * @param delay
     */
    private void scheduleNotification(Notification notification, int delay) {

        // Fires once after delay milliseconds on the elapsed-realtime clock, which ignores
        // wall-clock changes; request code 0 and notification id 1 are fixed, so each call
        // replaces the previous one.
        Intent notificationIntent = new Intent(context, NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }

    /**
     * Bildirim onceligine gore id degerini tanımlar
     * @param dateId
     * @param priority
     * @return
     */
    private int getNotificationId(String dateId, int priority) {
        // Appends the slot digit to the date id, e.g. "YYYYMMDD" with slot 4 becomes the
        // nine-digit number YYYYMMDD4, which fits in an int for four-digit years; a non-numeric
        // date id makes parseInt throw NumberFormatException.
        int id = Integer.parseInt(dateId + String.valueOf(priority));
        return id;
    }

    /**
     * Uygulama bildirimini olusturur.
     */
    private Notification getNotification(int alarmIndex, String headderContent, String content, Date when) {
        Resources current = context.getResources();
        // Starts at 1, the default notification sound, which an alarmIndex outside 1..6 keeps.
        int selectedSound = 1;

        switch (alarmIndex) {
            case 1: //saabah
                selectedSound = settingsInfo.getPrayerAlarm1SoundSelection();
                break;
            case 2: //zohr
                selectedSound = settingsInfo.getPrayerAlarm2SoundSelection();
                break;
            case 3: //asr
                selectedSound = settingsInfo.getPrayerAlarm3SoundSelection();
                break;
            case 4: //magrib
                selectedSound = settingsInfo.getPrayerAlarm4SoundSelection();
                break;
            case 5: //isha
                selectedSound = settingsInfo.getPrayerAlarm5SoundSelection();
                break;
            case 6: //sunrise
                selectedSound = settingsInfo.getPrayerAlarm6SoundSelection();
                break;
        }
        // Clamps the stored selection into 1..list length: 0 or a negative value becomes 1, and a
        // value past the end becomes the last sound.
        if (selectedSound > PrayerTimeActivity.prayerAlarmSoundList.length) {
            selectedSound = PrayerTimeActivity.prayerAlarmSoundList.length;
        }

        if (selectedSound <= 0) {
            selectedSound = 1;
        }

        Uri soundUri = null;
        // Selection 1 means the system default notification sound; any other selection n uses the
        // raw resource at list index n-1 through an android.resource URI.
        if (selectedSound == 1) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        else {
            int soundResourceId = PrayerTimeActivity.prayerAlarmSoundList[selectedSound-1];
            soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + context.getPackageName() + "/raw/" + current.getResourceEntryName(soundResourceId));
        }

        // Zero-based counterpart of selectedSound, passed to NotificationChannelManager, while the
        // channel id itself uses the one-based number.
        int channelIndex = selectedSound - 1;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID + selectedSound)
                .setContentTitle(headderContent)
                .setContentText(content)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_notif_small)
                .setSound(soundUri)
                .setColor(Color.DKGRAY);

        // From Android O the channel's sound is what plays, so the channel is set up with the same
        // URI; on older versions the builder's setSound applies.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannelManager.getInstance().setNotificationChannel(context, soundUri, channelIndex);
        }

        // The timestamp shown on the notification is the scheduled time rather than the time it is
        // posted.
        if (when != null) {
            builder.setWhen(when.getTime());
        }

        Notification notification = builder.build();

        return notification;
    }

    /**
     * Firebase olayını tetikler.
     */
    private void createPrayerTimesAlarmSetupFirebaseEvent() {
        // Both analytics helpers skip logging when the instance is null.
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "prayer_time_alarms_setup");
            mFirebaseAnalytics.logEvent("prayer_time_alarms_setup", bundle);
        }
    }

    /**
     * Bildirimler kurulduğunda normal kullanıcı tarafından görülebilen bildirim alanı
     */
    private void showAlarmSettedMessage() {
        String message, closeStr;
        int langIndex = this.settingsInfo.getSelectedLanguageIndex();
        // The whole dialog is skipped after setAppRunning(false).
        if (isAppRunning) {
            switch (langIndex) {
                case 0:
                    message = "Notifications have been set!";
                    closeStr = "OK";
                    break;
                case 1:
                    message = "Bildirimleriniz Ayarlandı!";
                    closeStr = "Tamam";
                    break;
                case 2:
                    message = "Des notifications ont été définies!";
                    closeStr = "D'accord";
                    break;
                case 3:
                    message = "Vaxt bildirişləri quruldu.";
                    closeStr = "Tamam";
                    break;
                case 4:
                    message = "Obavijest je osnovana!";
                    closeStr = "U redu";
                    break;
                case 5:
                    message = "Уведомления настроены!";
                    closeStr = "хорошо";
                    break;
                case 6:
                    message = "تم تعيين الإشعارات!";
                    closeStr = "حسنا";
                    break;
                default:
                    message = "Notifications have been set!";
                    closeStr = "OK";
                    break;
            }

            //show a dialog for alarm setting
            AlertDialog alert = new AlertDialog.Builder(context).create();
            // The AppCompat dialog is built from this manager's context, which therefore has to be
            // a themed Activity context able to host a dialog.
            alert.setTitle("");
            alert.setMessage(message);
            alert.setButton(DialogInterface.BUTTON_POSITIVE, closeStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alert.show();
        }
    }

    /**
     * - uygulamadan alarm setting icin kullanıcinin kendi secimi varsa iliskilendirilir.
     * - selectedTimeStr "00" ile basladiginda gece yarisini gecmis oluyor. ona gore de tarih +1 gune cekilir.
     *
     * @param selectedDate
     * @param selectedTimeStr vakit saati
     * @param intStart kullanıcının alarmdan onceligi varsa dakika olarak
     * @return
     */
    private Date checkAlarmNotifTime(Date selectedDate, String selectedTimeStr, int intStart) {
        Date resultDate = null;

        boolean expandToNextDay = false;
        // Times starting with "00" are treated as past midnight, so the entry's date moves forward
        // one day: "00:15" on date D becomes D+1 at 00:15.
        if (selectedTimeStr != null && selectedTimeStr.startsWith("00")) {
            expandToNextDay = true;
        }

        // With no lead minutes and no midnight shift, the input Date is returned unchanged.
        if ((intStart > 0) || expandToNextDay) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDate);

            if (expandToNextDay) {
                cal.add(Calendar.DAY_OF_MONTH,1);
            }

            if (intStart > 0) {
                // Lead minutes are subtracted, e.g. "05:00" with 15 gives 04:45 on the same date;
                // a large enough lead crosses into the previous day.
                cal.add(Calendar.MINUTE, (intStart * -1));
            }

            resultDate = cal.getTime();
        }
        else {
            resultDate = selectedDate;
        }

        return resultDate;
    }

    /**
     * Arabian rakamlarin sarablamak icin kullanilir
     * @param number
     * @return
     */
    public String getArabianNumberText(int number) {
        return convertNumberToArabianOrPersianText(number, 0);
    }

    /**
     * Persian rakamlarin sarablamak icin kullanilir
     * @param number
     * @return
     */
    public String getPersianNumberText(int number) {
        return convertNumberToArabianOrPersianText(number, 1);
    }

    /**
     * Sayiyi Arabian veya Persian rakamlarla eslestirir
     * @param number
     * @param persian
     * @return
     */
    private String convertNumberToArabianOrPersianText(int number, int persian) {
        // persian 1 selects persianNumbers; any other value selects arabianNumbers.
        return getDifferentNumberChar(number, persian);
    }

    /**
     * // For example; 1234 number
     * // baslangic - 1234 % 10 = 4
     * // donem 1 - string = 4 ve 1234/10 ile kendisi hali kaldigi icin total hala 0 dan buyuk.
     * // donem 2 - string = 34 ve 123/10 ile kendisi hali kaldigi icin total hala 0 dan buyuk.
     * // donem 3 - string = 234 ve 12/10 ile kendisi hali kaldigi icin total hala 0 dan buyuk.
     * // donem 4 - string = 1234 ve 1/10 ile kendisi hali rakam 0 dan kucuk cikti.
     * @param number
     * @return
     */
    private String getDifferentNumberChar(int number, int persian) {
        // Recurses on number/10 to emit the higher digits first, then appends the glyph for
        // number%10; e.g. 15 recurses on 1, then appends the glyph for 5. An input of 0 gives the
        // single glyph for 0, and negative numbers give an empty string.
        String resultString = "";

        if (number >= 0) {
            String numberStr;
            int modValue = number % 10;

            if (persian == 1) {
                numberStr = persianNumbers[modValue];
            }
            else {
                numberStr = arabianNumbers[modValue];
            }

            int total = number / 10;

            if (total > 0) {
                String resultAgainStr = getDifferentNumberChar(total, persian);

                resultString = resultAgainStr + numberStr;
            }
            else {
                resultString = numberStr;
            }
        }

        return resultString;
    }

    /**
     * Notification alarmları için firebase eventi oluşturur.
     */
    private void createFirebaseEventForBroadcastException() {
        // Logged at most once per createAlarms call, when slot 1 failed to schedule on any day.
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "prayer_notif_broadcast_exception");
            mFirebaseAnalytics.logEvent("prayer_notif_broadcast_exception", bundle);
        }
    }
}

/*
 * Runs as a WorkManager task that checks whether the device has rebooted since the app was last
 * opened. If it has, the task refreshes the prayer-time alarms and redraws whichever widget groups
 * are enabled. The boot moment is found by subtracting the time since boot from the current
 * wall-clock time. The other helpers add timestamped messages to a text file under the app's
 * external files directory.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.content.Context;
import android.os.SystemClock;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import co.raldevex.qiblacompassarabic.widgets.BasePrayerTimeWidget;
import co.raldevex.qiblacompassarabic.widgets.PrayerTimeWidget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BootTimeWorker extends Worker {

    private Context context;
    private SettingsInfo settingsInfo;

    public BootTimeWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public Result doWork() {
        // Settings are loaded on each run, before checkBootTime reads the last-opened time from
        // them.
        settingsInfo = SettingsInfo.getInstance(context);
        checkBootTime();

        // Success is reported whether or not anything was refreshed, so WorkManager does not
        // retry.
        return Result.success();
    }

    // Refreshes alarms and widgets when the device was rebooted since the app was last opened.
    private String checkBootTime() {
        long appLastOpenedTime = settingsInfo.getAppLastOpenedTime();
        // Example: a wall clock of 1,000,000,000 ms with 200,000 ms since boot gives a boot time
        // of 999,800,000. A last-opened time of 999,700,000 is earlier than that, so the refresh
        // runs.
        long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();

        // A last-opened time of 0 or less means none was recorded, and nothing is refreshed.
        if (appLastOpenedTime > 0 && appLastOpenedTime < bootTime) {
            PrayerTimeAlarmRefresher alarmSetter = new PrayerTimeAlarmRefresher(context);
            alarmSetter.refreshPrayerTimeAlarms();

            // If either the home widget or the notification widget is enabled, its alarm is
            // stopped and then PrayerTimeWidget redraws its widgets.
            if (settingsInfo.getHomeWidgetStatus() || settingsInfo.getNotificationWidgetStatus()) {
                AppWidgetAlarm alarm = new AppWidgetAlarm(getApplicationContext());
                alarm.stopNotifWidgetAlarm();

                PrayerTimeWidget widget = new PrayerTimeWidget();
                widget.updateWidgets(getApplicationContext());
            }

            // The 2x2 and 2x4 home widgets share one alarm and are redrawn through
            // BasePrayerTimeWidget.
            if (settingsInfo.getHome2x2WidgetStatus() || settingsInfo.getHome2x4WidgetStatus()) {
                AppWidgetAlarm alarm = new AppWidgetAlarm(getApplicationContext());
                alarm.stopHomeWidgetAlarm();

                BasePrayerTimeWidget widget = new BasePrayerTimeWidget();
                widget.updateWidgets(getApplicationContext());
            }

            return "Updated..";
        } else {
            return "Not-updated!";
        }
    }

    /**
     * Builds each entry as a newline, the timestamp, another newline and the message. It then adds
     * the entry to the existing text and rewrites the whole file. If the file is missing or empty,
     * it starts from an empty string.
     */
    private void writeToFile(String msg) {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH);
        String formattedDate = df.format(c);

        String oldLog = readFile();
        if (oldLog == null) {
            oldLog = "";
        }
        String newLog = oldLog + "\n" + formattedDate + "\n" + msg;
        writeFile(newLog);
    }

    private String readFile() {
        // Returns null when the file cannot be opened or read, or when its contents are empty. The
        // buffer is sized from available() before the reads start.
        File file = new File(context.getExternalFilesDir("") + "/iQibla" + "/boot-worker-log.txt");
        String result = "";
        try {
            FileInputStream is = new FileInputStream(file);
            int size = is.available();
            byte[] buffer = new byte[size];

            while (is.read(buffer) != -1) {
                result = new String(buffer);
            }
            is.close();

            if ("".equals(result)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return result;
    }

    /**
     * Creates the directory if needed, then writes the given text through a FileWriter opened
     * without append mode, so the file holds only this text. An I/O failure is printed and then
     * ignored.
     */
    private void writeFile(String log) {
        String path = context.getExternalFilesDir("") + "/iQibla";

        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            File logFile = new File(file, "boot-worker-log" + ".txt");
            FileWriter writer = new FileWriter(logFile);
            writer.append(log);
            writer.flush();
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}

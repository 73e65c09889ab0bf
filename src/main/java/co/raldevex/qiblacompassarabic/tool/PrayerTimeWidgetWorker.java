/*
 * Runs as a background WorkManager job that refreshes the app's prayer-time widgets according to
 * which widget kinds the settings mark as enabled. doWork checks two independent groups: the home
 * or notification widget flags, and the 2x2 or 2x4 home widget flags. For each group that is on,
 * it first cancels that group's pending AppWidgetAlarm update and then redraws that group's
 * widgets. Both groups can run in one pass. The private helpers append a timestamp-only line to a
 * separate widget log file, using the same read-then-rewrite steps as the alarm worker.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.content.Context;

import androidx.annotation.NonNull;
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

public class PrayerTimeWidgetWorker extends Worker {
    /**
     * This is the context passed to the constructor. The widget calls below switch between it and
     * getApplicationContext().
     */
    private Context context;

    //Constructor
    public PrayerTimeWidgetWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {

        // The settings are read fresh on every run, so a change in which widgets are enabled
        // applies at the next run without rescheduling.
        SettingsInfo settingsInfo = SettingsInfo.getInstance(context);

        //Update widgets
        if(settingsInfo.getHomeWidgetStatus() || settingsInfo.getNotificationWidgetStatus()) {

            // Cancelling the notification-widget alarm before the update means the timed refresh
            // for the notification widget does not run alongside this one.
            AppWidgetAlarm appWidgetAlarm = new AppWidgetAlarm(getApplicationContext());

            //[STOP Notification Bar Widget update in time]
            appWidgetAlarm.stopNotifWidgetAlarm();

            //Update
            PrayerTimeWidget prayerTimeWidget = new PrayerTimeWidget();
            // PrayerTimeWidget gets the worker's own context, while BasePrayerTimeWidget below
            // gets the application context.
            prayerTimeWidget.updateWidgets(context);
        }



        // This is a separate if, not an else, so a device with both kinds of widget enabled gets
        // both cancel-and-update passes. If every flag is off, nothing is touched.
        if(settingsInfo.getHome2x2WidgetStatus() || settingsInfo.getHome2x4WidgetStatus()){

            //stop update of previous alarm
            AppWidgetAlarm appWidgetAlarm = new AppWidgetAlarm(getApplicationContext());
            // A new AppWidgetAlarm is built here because the one above exists only inside the
            // first branch.
            appWidgetAlarm.stopHomeWidgetAlarm();

            BasePrayerTimeWidget base_widget = new BasePrayerTimeWidget();
            base_widget.updateWidgets(getApplicationContext());
        }

        // Success is returned whichever branches ran, including when none did.
        return Result.success();
    }


    //---log controll-----------------------------------------------------------------------------------------------------------------

    private void writeToFile(){

        //get time
        Date currentTime = Calendar.getInstance().getTime();

        //  convert to string
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH);
        // Locale.ENGLISH makes the timestamp look the same on every device locale.
        String dateTime = formatter.format(currentTime);

        String prev_content = readFile();

        String content = "";
        // When the log is missing, empty or unreadable, readFile returns null, and the log starts
        // from empty text.
        if(prev_content != null)
            content = prev_content;

        // Entries are only a newline and the timestamp, so each line marks one logged run time.
        String new_content = content + "\n" + dateTime;
        writeFile(new_content);
    }

    private String readFile(){
        // Must match the folder and file name in writeFile. The widget worker keeps its own log,
        // apart from the alarm worker's.
        File file = new File(context.getExternalFilesDir("") + "/iQibla/widget-worker-log.txt"); //fileName

        boolean isEmpty;

        try {
            FileInputStream fin = new FileInputStream(file);

            // The buffer is sized from available(), and the text is decoded with the platform
            // default charset.
            int size = fin.available();

            byte[] buffer = new byte[size];

            String resp = "";
            while (fin.read(buffer) != -1){
                resp = new String(buffer);
            }

            fin.close();


            // An empty file and a read error both come back as null.
            isEmpty = "".equals(resp);

            if(isEmpty){
                return null;

            }else {
                return resp;
            }

        }catch (IOException ioe){
            return null;
        }
    }

    private void writeFile(String content){

        String path = context.getExternalFilesDir("") + "/iQibla"; //path name
        String fileName = "widget-worker-log.txt"; //fileName

        try {
            FileWriter fw;
            File folder = new File(path);
            // The iQibla folder is created on first write. The result of mkdirs is not checked, so
            // a failure shows up as an IOException when the file is opened.
            if (!folder.exists())
                folder.mkdirs();
            File configFile = new File(folder, fileName);
            // FileWriter without the append flag replaces the file, so the caller must pass the
            // full log text.
            fw = new FileWriter(configFile);
            fw.append(content);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            // Errors are printed and not rethrown, so a logging failure leaves doWork's result
            // unchanged.
            e.printStackTrace();
        }
    }

}

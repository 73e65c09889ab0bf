/*
 * Runs as a background WorkManager job that rebuilds the prayer-time alarms by handing the work to
 * PrayerTimeAlarmRefresher and then reporting success. The private log helpers form a chain:
 * writeToFile gets a timestamp, readFile loads the whole existing log, and writeFile rewrites the
 * file with the old text plus the new entry.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PrayerTimeAlarmWorker extends Worker {

    private Context context;
    /**
     * Assigned from the SettingsInfo singleton at the start of each doWork call.
     */
    private SettingsInfo settings;

    //Constructor
    public PrayerTimeAlarmWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    //---override---------------------------------------------------------------------------------------------------------------------

    @NonNull
    @Override
    public Result doWork() {

        settings = SettingsInfo.getInstance(context);

        //create new instance
        PrayerTimeAlarmRefresher pta_refresher = new PrayerTimeAlarmRefresher(context);
        // doWork returns success once this call returns, so this method never reports a failure or
        // asks WorkManager for a retry.
        pta_refresher.refreshPrayerTimeAlarms();

        return Result.success();
    }


    //---log controll-----------------------------------------------------------------------------------------------------------------

    private void writeToFile(String message){

        //get time
        Date currentTime = Calendar.getInstance().getTime();

        //  convert to string
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH);
        // Locale.ENGLISH fixes the digit and separator forms, so the timestamp does not depend on
        // the device locale.
        String dateTime = formatter.format(currentTime);

        String prev_content = readFile();

        String content = "";
        // readFile returns null for a missing, unreadable or empty file, and that is treated as
        // empty text, so the first entry in a new log starts with a newline.
        if(prev_content != null)
            content = prev_content;

        // Each entry is a newline, the timestamp, a newline, then the message. The full text is
        // rewritten because writeFile replaces the file.
        String new_content = content + "\n" + dateTime + "\n" + message;
        writeFile(new_content);
    }

    private String readFile(){
        // The folder and file name must match writeFile, or the log would be read from one place
        // and written to another.
        File file = new File(context.getExternalFilesDir("") + "/iQibla/alarm-worker-log.txt"); //fileName

        boolean isEmpty;

        try {
            FileInputStream fin = new FileInputStream(file);

            // The buffer size is taken from available(), and the bytes are decoded with the
            // platform default charset.
            int size = fin.available();

            byte[] buffer = new byte[size];

            String resp = "";
            while (fin.read(buffer) != -1){
                resp = new String(buffer);
            }

            fin.close();


            // An empty file gives null, the same as an IOException, so callers cannot tell the two
            // apart.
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
        String fileName = "alarm-worker-log.txt"; //fileName

        try {
            FileWriter fw;
            File folder = new File(path);
            if (!folder.exists())
                folder.mkdirs();
            File configFile = new File(folder, fileName);
            // FileWriter is opened without the append flag, so it truncates the file. This is why
            // writeToFile passes the old content along with the new entry.
            fw = new FileWriter(configFile);
            fw.append(content);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            // Write errors are printed and swallowed, so logging never stops the worker.
            e.printStackTrace();
        }
    }
}

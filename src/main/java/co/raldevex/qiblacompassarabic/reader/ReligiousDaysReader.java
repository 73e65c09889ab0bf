/*
 * Supplies this year's religious days list for a language and delivers it asynchronously through
 * one static listener. getDaysList first answers from static caches. Otherwise it builds a
 * year-specific file name, and readExistingFile reads that file from the app's files folder, or
 * downloads it from Firebase Storage and reads it again on success. readFile parses the lines,
 * refreshes the caches and notifies the listener, and for Turkish it can trigger one re-download
 * when checkTrFile rejects the content. All state is static, so a new getDaysList call replaces
 * the listener of any earlier call still waiting on a download.
 */
package co.raldevex.qiblacompassarabic.reader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.model.ReligiousDay;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReligiousDaysReader extends BaseReader {

    public enum EnglishVersion {UMMAL_QURA, GLOBAL}

    private static final String RELIGIOUS_DAYS_PATH = "religious_days";
    private static final String SPLIT_TEXT = ";";
    /**
     * Set together with lastReadLanguageTag at the end of readFile; the cache shortcut in
     * getDaysList needs both.
     */
    private static List<ReligiousDay> lastReadReligiousDayList;
    private static List<ReligiousDay> ummalQuraEnReligiousDayList;
    private static List<ReligiousDay> globalEnReligiousDayList;
    private static String lastReadLanguageTag;
    private static String currentUsingLanguageTag;
    private static IReligiousDaysReaderListener listener;
    /**
     * Holds a file name that has already been re-downloaded once, so a second failed check
     * delivers the list instead of downloading forever.
     */
    private static String retriedFileName;
    private static final String RELIGIOUS_DAYS_FOLDER_NAME = "/ReligiousDays";

    public interface IReligiousDaysReaderListener {
        void onListReady(List<ReligiousDay> religiousDayList);
        void onDownloadFailure();
    }

    private static void performOnListReady(List<ReligiousDay> religiousDayList) {

        if (listener != null) {

            listener.onListReady(religiousDayList);
        }
    }

    private static void performOnDownloadFailure() {

        if (listener != null) {

            listener.onDownloadFailure();
        }
    }

    /**
     * languageTag must not be null, because the switch below throws NullPointerException on a null
     * String.
     */
    public static void getDaysList(Activity context, String languageTag, EnglishVersion englishVersion, IReligiousDaysReaderListener callbackListener) {
        listener = callbackListener;
        currentUsingLanguageTag = languageTag;
        if(languageTag != null && languageTag.equals(lastReadLanguageTag) && lastReadReligiousDayList != null) {
            // For "en", only a cached list of the requested variant is returned. If that variant
            // is missing, control falls through to read its file.
            if(languageTag.equals("en") && englishVersion != null) {
                if(englishVersion == EnglishVersion.UMMAL_QURA && ummalQuraEnReligiousDayList != null) {
                    lastReadReligiousDayList = ummalQuraEnReligiousDayList;
                    performOnListReady(ummalQuraEnReligiousDayList);
                    return;
                }
                if(englishVersion == EnglishVersion.GLOBAL && globalEnReligiousDayList != null) {
                    lastReadReligiousDayList = globalEnReligiousDayList;
                    performOnListReady(globalEnReligiousDayList);
                    return;
                }
            }
            else {
                performOnListReady(lastReadReligiousDayList);
                return;
            }
        }
        // readFile caches under useLanguageTag, not languageTag. So "az" is stored as "tr" and any
        // unlisted tag as "en", and for those tags the cache check above does not match on later
        // calls.
        String useLanguageTag = "en";
        String fileNameBase = "eng_global_dinigunler_";
        switch (languageTag) {
            case "tr":
                fileNameBase = "tr_dinigunler_";
                useLanguageTag = "tr";
                break;
            case "az":
                fileNameBase = "tr_dinigunler_";
                useLanguageTag = "tr";
                break;
            case "ind":
                fileNameBase = "end_dinigunler_";
                useLanguageTag = "ind";
                break;
            default:
                if (englishVersion == EnglishVersion.UMMAL_QURA) {
                    fileNameBase = "eng_ummalqura_dinigunler_";
                }
                break;
        }
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Yields, for example, "tr_dinigunler_" plus the current year plus ".txt". The same name
        // is used for the local file and the storage object.
        String fileName = fileNameBase + currentYear;
        fileName = fileName + ".txt";
        Log.e("Religious", "File reading is starting");
        readExistingFile(context, fileName, useLanguageTag, englishVersion);
    }

    /**
     * Opens religious_days/<fileName> from the assets and parses it. The result is true once the
     * stream opens, since readFile handles its own read errors.
     */
    private static boolean readInternalFile(Context context, String fileName, String languageTag, EnglishVersion englishVersion){
        boolean result = false;
        try {
            InputStream inputStream = context.getAssets().open(RELIGIOUS_DAYS_PATH + "/" + fileName);
            if (inputStream != null) {
                readFile(context, inputStream, languageTag, englishVersion, fileName);
                result = true;
            }
        }
        catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The files live in <filesDir>/iQibla/ReligiousDays. A missing file starts a download. If
     * opening fails, the trace is printed and the listener is never called.
     */
    private static void readExistingFile(Context context, String fileName, String languageTag, EnglishVersion englishVersion){
        File folder = new File(context.getFilesDir() + "/iQibla" + RELIGIOUS_DAYS_FOLDER_NAME);
        File file = new File(folder, fileName);
        if(!file.exists()) {
            getFileFromRemote(context, fileName, languageTag, englishVersion);
            return;
        }

        try {
            InputStream inputStream = new FileInputStream(file);
            readFile(context, inputStream, languageTag, englishVersion, fileName);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void readFile(Context context, InputStream inputStream, String languageTag, EnglishVersion englishVersion, String fileName) {
        boolean correctFile = true;
        List<ReligiousDay> religiousDayList = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = reader.readLine();
            while (line != null) {
                // Only lines with exactly three ";" fields become ReligiousDay entries; others are
                // skipped. A read error keeps the entries parsed so far.
                String[] info = line.split(SPLIT_TEXT);
                if (info.length == 3) {
                    ReligiousDay religiousDay = new ReligiousDay(info[0], info[1], info[2]);
                    religiousDayList.add(religiousDay);
                }
                line = reader.readLine();
            }
            reader.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // English lists are cached per variant so getDaysList can switch variants without
        // rereading.
        if("en".equals(languageTag)) {
            if (englishVersion == EnglishVersion.UMMAL_QURA) {
                ummalQuraEnReligiousDayList = religiousDayList;
            } else {
                globalEnReligiousDayList = religiousDayList;
            }
        }
        else if("tr".equals(languageTag)) {
            Log.e("Religious", "File will be checked");
            correctFile = checkTrFile(religiousDayList, fileName);
        }

        lastReadReligiousDayList = religiousDayList;
        lastReadLanguageTag = languageTag;
        // Delivers when the check passes, or when this same file was already re-downloaded once.
        // Otherwise it records the name and downloads again; the reread then reaches this line
        // with retriedFileName equal to fileName and always delivers.
        if(correctFile || fileName.equals(retriedFileName)) {
            performOnListReady(religiousDayList);
        }
        else {
            retriedFileName = fileName;
            getFileFromRemote(context, fileName, languageTag, englishVersion);
        }
    }

    /**
     * Only file names containing the year written in this check are inspected, and fewer than 26
     * entries count as a bad file. Every other file passes.
     */
    private static boolean checkTrFile(List<ReligiousDay> religiousDayList, String fileName) {
        if(fileName != null && fileName.contains("2023")) {
            if(religiousDayList != null && religiousDayList.size() < 26) {
                Log.e("Religious", "Incorrect file");
                return false;
            }
        }
        Log.e("Religious", "Correct file");
        return true;
    }

    /**
     * month carries the file name built in getDaysList, used both as the storage object name and
     * as the local file name. Without a network connection, or on Huawei services, the failure
     * callback fires at once with no download.
     */
    private static void getFileFromRemote(Context context, String month, String languageTag, EnglishVersion englishVersion){
        if(!hasNetworkConnection(context)) {
            performOnDownloadFailure();
            return;
        }

        if(PermissionsInfo.getInstance().getAvailableService() == DistributeType.HUAWEI_SERVICES){
            performOnDownloadFailure();
            return;
        }


        File folder = new File(context.getFilesDir() + "/iQibla" + RELIGIOUS_DAYS_FOLDER_NAME);
        // The folder is created first so the download has a directory to write into.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, month);

        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        StorageReference storageRef = firebaseStorage.getReference();
        storageRef.child(month).getFile(file)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Re-enters readExistingFile, which now finds the file and parses it, so the
                // listener gets the list through readFile.
                readExistingFile(context, month, languageTag, englishVersion);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                performOnDownloadFailure();
            }
        });
    }
}

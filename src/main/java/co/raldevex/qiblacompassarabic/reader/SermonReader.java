/*
 * Builds the sermon list for the current app language and loads the text of single sermons, by
 * downloading text files into the app's external files folder and parsing them. Each file comes
 * from Firebase Storage when PermissionsInfo reports 1, and otherwise from an AsyncTask that
 * copies it over HTTP. getSermonList picks a base file name for the language, serves the cached
 * list when the language matches the last parsed one, and otherwise fetches the "names" index and
 * splits it into Sermon objects. Each Sermon's 1-based index is later combined with the stored
 * base name by getSubFileFromFirebase to fetch its body. All state is static and shared by every
 * path: the listeners, the context used for file paths, the cache and the language tags.
 */
package co.raldevex.qiblacompassarabic.reader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import co.raldevex.qiblacompassarabic.model.Sermon;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.compress.utils.IOUtils;

public class SermonReader extends BaseReader {
    /**
     * Single static slot, so each setSubFileListener call replaces the previous listener. It
     * receives onFinish only for body requests flagged as complete.
     */
    private static SermonReader.ISermonSubFileListener subFileListener;
    /**
     * Replaced by every getSermonList call. The perform helpers below check it for null, so events
     * raised while no listener is set are dropped.
     */
    private static SermonReader.ISermonReaderListener listener;
    /**
     * Used by readFile and readRemoteFile to build the local path. Each download path assigns it
     * before those helpers run, because they dereference it directly.
     */
    private static android.content.Context applicationContext;
    private static final String FILE_EXTENSION = ".txt";
    private static final String SERMON_MAIN_FILE_POSTFIX = "names";
    /**
     * Indexed by language in getSermonList: 0 en, 1 tr and az, 2 ar, 3 de, 4 fr, 5 ru, 6 id. The
     * index file is base + "names" + ".txt", e.g. "hutbe_de_names.txt", and a body file is base +
     * index + ".txt", e.g. "hutbe_de_3.txt".
     */
    static private final String[] BASE_SERMON_FILE_NAME = new String[]{"hutbe_eng_", "hutbe_tr_", "hutbe_arab_", "hutbe_de_", "hutbe_fr_", "hutbe_ru_", "hutbe_id_"};
    private static final String SERMON_FOLDER_NAME = "/Sermons";
    public static final String REMOTE_FOLDER_NAME = "/hutbes";
    /**
     * Index text is split on this into entries, and each entry is split on SPLIT_SERMONS_CONTENT
     * into a date part and a title part.
     */
    private static final String SPLIT_SERMONS = ";";
    private static final String SPLIT_SERMONS_CONTENT = " -";
    /**
     * Stored as a sermon's content when its body download fails, so the sermon still has display
     * text.
     */
    public static final String CONTENT_FAILURE_TEXT = "---";
    /**
     * Cache of the last parsed list, valid only for lastReadLanguageTag.
     */
    private static List<Sermon> lastReadSermonList = null;
    private static String lastReadLanguageTag = null;
    /**
     * Tag of the most recent request. parsingLanguageTag instead holds the tag captured when a
     * download started, and it is copied in just before parsing.
     */
    private static String currentUsingLanguageTag = null;
    private static String parsingLanguageTag = null;
    /**
     * Set by each index fetch that passes the network check. Every later body file name is built
     * from it.
     */
    private static String currentUsingBaseFileName = null;

    private static void performOnSermonListReady(List<Sermon> sermonList) {
        if (listener != null) {
            listener.onSermonListReady(sermonList);
        }
    }

    private static void performOnSermonListDownloadFailure() {
        if (listener != null) {
            listener.onSermonListDownloadFailure();
        }
    }

    private static void performOnSoundFileReady(List<String> fileNameList) {
        if (listener != null) {
            listener.onSoundFileReady(fileNameList);
        }
    }

    private static void performOnSoundFileDownloadFailure() {
        if (listener != null) {
            listener.onSoundFileDownloadFailure();
        }
    }

    private static void performOnRequestPermission() {
        if (listener != null) {
            listener.onRequestPermission();
        }
    }

    private static void performOnFinishForSubFileListener(Sermon sermon) {
        if (subFileListener != null) {
            subFileListener.onFinish(sermon);
        }
    }

    public static void setSubFileListener(ISermonSubFileListener subFileListener) {
        SermonReader.subFileListener = subFileListener;
    }

    /**
     * Returns true at once for tr, az, en, ar, de and id. For fr and ru it returns true only once
     * the device clock is past a fixed moment parsed from the constant below. Any other tag, or a
     * parse error, gives false.
     */
    public static boolean checkSermonIsAvailable(Activity activity) {
        final String languageTag = getCurrentLanguageTag(activity);
        if ("tr".equals(languageTag) || "az".equals(languageTag) || "en".equals(languageTag) || "ar".equals(languageTag) || "de".equals(languageTag) || "id".equals(languageTag)) {
            return true;
        } else if ("fr".equals(languageTag) || "ru".equals(languageTag)) {
            // Locale.ENGLISH keeps parsing of this numeric pattern independent of the device
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
            String specialDateString = "11.07.2018 23:30";
            try {
                Date specialTime = sdf.parse(specialDateString);
                Date currentTime = Calendar.getInstance().getTime();
                if (currentTime != null) {
                    if (currentTime.after(specialTime)) {
                        return true;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Convenience overload that resolves the language tag from the activity.
     */
    public static void getSermonList(Activity activity, ISermonReaderListener listener) {
        SermonReader.listener = listener;
        getSermonList(activity, getCurrentLanguageTag(activity), SermonReader.listener);
    }

    public static void getSermonList(Activity activity, String currentLanguageTag, ISermonReaderListener listener) {
        SermonReader.listener = listener;
        currentUsingLanguageTag = currentLanguageTag;
        // A cache hit answers synchronously through the listener, before any network check. A null
        // tag never matches, so it always falls through to the mapping below.
        if (currentUsingLanguageTag != null && currentUsingLanguageTag.equals(lastReadLanguageTag)) {
            if (lastReadSermonList != null) {
                performOnSermonListReady(lastReadSermonList);
                return;
            }
        }
        // Azerbaijani shares the Turkish files. An unmapped tag reports onSermonListReady(null)
        // rather than a download failure.
        if ("en".equals(currentUsingLanguageTag)) {
            getMainFileFromFirebase(activity.getApplicationContext(), BASE_SERMON_FILE_NAME[0] + SERMON_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_SERMON_FILE_NAME[0]);
        } else if ("tr".equals(currentUsingLanguageTag) || "az".equals(currentUsingLanguageTag)) {
            getMainFileFromFirebase(activity.getApplicationContext(), BASE_SERMON_FILE_NAME[1] + SERMON_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_SERMON_FILE_NAME[1]);
        } else if ("ar".equals(currentUsingLanguageTag)) {
            getMainFileFromFirebase(activity.getApplicationContext(), BASE_SERMON_FILE_NAME[2] + SERMON_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_SERMON_FILE_NAME[2]);
        } else if ("de".equals(currentUsingLanguageTag)) {
            getMainFileFromFirebase(activity.getApplicationContext(), BASE_SERMON_FILE_NAME[3] + SERMON_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_SERMON_FILE_NAME[3]);
        } else if ("fr".equals(currentUsingLanguageTag)) {
            getMainFileFromFirebase(activity.getApplicationContext(), BASE_SERMON_FILE_NAME[4] + SERMON_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_SERMON_FILE_NAME[4]);
        } else if ("ru".equals(currentUsingLanguageTag)) {
            getMainFileFromFirebase(activity.getApplicationContext(), BASE_SERMON_FILE_NAME[5] + SERMON_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_SERMON_FILE_NAME[5]);
        } else if ("id".equals(currentUsingLanguageTag)) {
            getMainFileFromFirebase(activity.getApplicationContext(), BASE_SERMON_FILE_NAME[6] + SERMON_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_SERMON_FILE_NAME[6]);
        } else {
            performOnSermonListReady(null);
        }
    }

    /**
     * Without a network connection it reports failure synchronously and returns before
     * currentUsingBaseFileName changes. In that case later body requests keep the previous
     * language's base name.
     */
    private static void getMainFileFromFirebase(final android.content.Context context, final String fileName, final String baseFileName) {
        if (!hasNetworkConnection(context)) {
            performOnSermonListDownloadFailure();
            return;
        }
        currentUsingBaseFileName = baseFileName;
        // Captured now so the success callback records the language this request was made for,
        // even if a newer request has replaced currentUsingLanguageTag in the meantime.
        final String languageTag = currentUsingLanguageTag;
        if (PermissionsInfo.getInstance().getSermonsFromFirebase() == 1) {
            // The same folder path is rebuilt by readFile, readFileLineByLine and readRemoteFile,
            // so the downloaded file is found by name. The mkdirs result is not checked.
            File folder = new File(context.getExternalFilesDir("") + "/iQibla" + SERMON_FOLDER_NAME);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            final File localFile = new File(folder, fileName);
            // The storage object is addressed by the bare file name at the bucket root, and
            // getFile writes it to localFile.
            FirebaseStorage.getInstance().getReference().child(fileName).getFile(localFile)
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            parsingLanguageTag = languageTag;
                            // An Arabic index with no lines is reported as a download failure.
                            if ("ar".equals(currentUsingLanguageTag)) {
                                List<String> readList = readFileLineByLine(context, fileName);
                                if (readList.size() > 0) {
                                    String[] readArray = new String[readList.size()];
                                    for (int i = 0; i < readList.size(); i++) {
                                        readArray[i] = readList.get(i);
                                    }
                                    createSermonList(context, readArray, baseFileName);
                                } else {
                                    performOnSermonListDownloadFailure();
                                }
                            } else {
                                // Must be assigned before readFile, which builds its path from
                                // applicationContext.
                                applicationContext = context;
                                String content = readFile(fileName);
                                createSermonListWithSplitting(context, content, baseFileName);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Posted to the main looper so the listener runs on the main thread.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            performOnSermonListDownloadFailure();
                        }
                    });
                }
            });
        } else {
            // The context is stored for readRemoteFile and readFile, which run in the task without
            // receiving it.
            applicationContext = context;
            new RequestRemoteMainFileReading().execute(fileName, baseFileName);
        }
    }

    /**
     * Downloads the index on a worker thread, then parses it in onPostExecute on the main thread,
     * mirroring the Firebase success handler.
     */
    static class RequestRemoteMainFileReading extends AsyncTask<String, Void, Boolean> {
        String fileName;
        String baseFileName;
        /**
         * Initialised when the task is constructed, which happens in the same call as execute, so
         * it holds the tag of the request that started it.
         */
        String languageTag = currentUsingLanguageTag;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Any exception, including missing arguments, is logged and turned into false, so
            // onPostExecute takes the failure branch.
            boolean success = false;
            try {
                fileName = strings[0];
                baseFileName = strings[1];
                success = readRemoteFile(fileName);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("SermonReader", "E:" + e.getMessage());
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                parsingLanguageTag = languageTag;
                if ("ar".equals(currentUsingLanguageTag)) {
                    List<String> readList = readFileLineByLine(applicationContext, fileName);
                    if (readList.size() > 0) {
                        String[] readArray = new String[readList.size()];
                        for (int i = 0; i < readList.size(); i++) {
                            readArray[i] = readList.get(i);
                        }
                        createSermonList(applicationContext, readArray, baseFileName);
                    } else {
                        performOnSermonListDownloadFailure();
                    }
                } else {
                    String content = readFile(fileName);
                    createSermonListWithSplitting(applicationContext, content, baseFileName);
                }
            } else {
                // onPostExecute already runs on the main thread; posting defers the failure
                // callback to a later message on that looper.
                new Handler(applicationContext.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        performOnSermonListDownloadFailure();
                    }
                });
            }
        }
    }

    /**
     * Downloads one sermon body into sermon.setContent. Only a request with isComplete true
     * notifies the sub-file listener, while every request sets the content. With no network it
     * raises onSermonListDownloadFailure on the main listener instead of a sub-file event.
     */
    public static void getSubFileFromFirebase(final android.content.Context context, int index, final Sermon sermon, final boolean isComplete) {
        if (!hasNetworkConnection(context)) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    performOnSermonListDownloadFailure();
                }
            });
            return;
        }
        // Example: index 3 after a Turkish index fetch gives "hutbe_tr_3.txt".
        final String fileName = currentUsingBaseFileName + index + FILE_EXTENSION;
        if (PermissionsInfo.getInstance().getSermonsFromFirebase() == 1) {
            File folder = new File(context.getExternalFilesDir("") + "/iQibla" + SERMON_FOLDER_NAME);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            final File localFile = new File(folder, fileName);
            FirebaseStorage.getInstance().getReference().child(fileName).getFile(localFile)
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            applicationContext = context;
                            // readFile returns null for an empty or unreadable file, so the
                            // content can be null even after a successful download.
                            String content = readFile(fileName);
                            sermon.setContent(content);
                            if (isComplete) {
                                performOnFinishForSubFileListener(sermon);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    String content = CONTENT_FAILURE_TEXT;
                    sermon.setContent(content);
                    if (isComplete) {
                        performOnFinishForSubFileListener(sermon);
                    }
                }
            });
        } else {
            // AsyncTask takes a single Object array, so the flag travels as "1" or "0" next to the
            // file name and the Sermon instance.
            String isCompleteText = isComplete ? "1" : "0";
            applicationContext = context;
            new RequestRemoteSubFileReading().execute(fileName, isCompleteText, sermon);
        }
    }

    /**
     * HTTP counterpart of the Firebase branch in getSubFileFromFirebase. The parameters decoded in
     * doInBackground are kept in fields for onPostExecute.
     */
    static class RequestRemoteSubFileReading extends AsyncTask<Object, Void, Boolean> {

        private String fileName;
        private boolean sendResponse;
        private Sermon processedSermon;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... strings) {
            boolean success = false;
            try {
                fileName = String.valueOf(strings[0]);
                String b = String.valueOf(strings[1]);
                // Any value other than "1" means no onFinish callback.
                if ("1".equals(b)) {
                    sendResponse = true;
                } else {
                    sendResponse = false;
                }
                processedSermon = (Sermon) strings[2];
                success = readRemoteFile(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // processedSermon stays null when an exception hits before the cast. In that case
            // neither content nor a callback is produced.
            if (processedSermon != null) {
                if (aBoolean) {
                    String content = readFile(fileName);
                    processedSermon.setContent(content);
                    if (sendResponse) {
                        performOnFinishForSubFileListener(processedSermon);
                    }
                } else {
                    // Failure mirrors the Firebase branch: placeholder content, and a callback
                    // only when the request was flagged complete.
                    processedSermon.setContent(CONTENT_FAILURE_TEXT);
                    if (sendResponse) {
                        performOnFinishForSubFileListener(processedSermon);
                    }
                }
            }
        }
    }

    /**
     * Always uses the HTTP task, whatever PermissionsInfo reports. The list file is expected to
     * hold one sound file name per line.
     */
    public static void getSoundFile(final android.content.Context context) {
        if (!hasNetworkConnection(context)) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    performOnSoundFileDownloadFailure();
                }
            });
            return;
        }
        applicationContext = context;
        new RequestRemoteSoundFileReading().execute("hutbe_tr_diyanetsounds.txt");
    }

    static class RequestRemoteSoundFileReading extends AsyncTask<String, Void, Boolean> {

        private String fileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean success = false;
            try {
                fileName = String.valueOf(strings[0]);
                success = readRemoteFile(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A failed download reaches onSoundFileReady with null. onSoundFileDownloadFailure is
            // raised only by the missing-network check.
            List<String> fileNameList = null;
            if (aBoolean) {
                fileNameList = readFileLineByLine(applicationContext, fileName);
            }
            performOnSoundFileReady(fileNameList);
        }
    }

    /**
     * Reads the whole local file into a buffer sized by available() and decodes it with the
     * platform default charset. An empty result becomes null, and any IOException, such as a
     * missing file, also returns null.
     */
    private static String readFile(String fileName) {
        File myFile = new File(applicationContext.getExternalFilesDir("") + "/iQibla" + SERMON_FOLDER_NAME + "/" + fileName);
        try {
            FileInputStream fis = new FileInputStream(myFile);
            byte[] data = new byte[fis.available()];
            String readText = "";
            // The length guard skips reading for a zero-length file, leaving "" and therefore
            // null.
            while (data.length > 0 && fis.read(data) != -1) {
                readText = new String(data);
            }
            fis.close();
            if ("".equals(readText)) {
                readText = null;
            }
            return readText;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Runs on the AsyncTask background thread. The buffer is sized from the Content-Length header
     * when present, and filled completely before the local file is overwritten. Any exception
     * gives false.
     */
    private static boolean readRemoteFile(String fileName) {
        try {
            // Writes into the same folder that readFile and readFileLineByLine read from.
            File folder = new File(applicationContext.getExternalFilesDir("") + "/iQibla" + SERMON_FOLDER_NAME);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File myFile = new File(folder, fileName);
            String fileUrl = "https://resources.example/hutbes/" + fileName;
            URL u = new URL(fileUrl);
            // getContentLength gives -1 when the server sends no length. openStream then opens a
            // second connection for the body.
            int lenghtOfFile = u.openConnection().getContentLength();
            DataInputStream stream = new DataInputStream(u.openStream());
            byte[] buffer;
            try {
                if (lenghtOfFile >= 0) {
                    buffer = new byte[lenghtOfFile];
                    stream.readFully(buffer);
                } else {
                    // Without a known length the stream is read until it ends.
                    buffer = IOUtils.toByteArray(stream);
                }
            } finally {
                stream.close();
            }
            // Replaces any earlier copy of the file only after the body has been fully received.
            DataOutputStream fos = new DataOutputStream(new FileOutputStream(myFile));
            fos.write(buffer);
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Remote", "Error:" + e.toString());
            return false;
        }
    }

    /**
     * Never returns null. On any IOException, including a missing file, it returns the lines read
     * so far, possibly none, and the empty list is what the Arabic branches treat as a download
     * failure.
     */
    private static List<String> readFileLineByLine(android.content.Context context, String fileName) {
        List<String> sermonFileNameList = new ArrayList<>();
        try {
            File myFile = new File(context.getExternalFilesDir("") + "/iQibla" + SERMON_FOLDER_NAME + "/" + fileName);
            FileInputStream fis = new FileInputStream(myFile);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String line = br.readLine();
            while (line != null) {
                sermonFileNameList.add(line);
                line = br.readLine();
            }
            br.close();
        } catch (IOException e) {
        }
        return sermonFileNameList;
    }

    /**
     * A null text gives a null array, which createSermonList turns into an empty list that is
     * still cached and reported.
     */
    private static void createSermonListWithSplitting(android.content.Context context, String readText, String baseFileName) {
        String[] readArray = null;
        if (readText != null) {
            readArray = readText.split(SPLIT_SERMONS);
        }
        createSermonList(context, readArray, baseFileName);
    }

    /**
     * Turns each entry into a Sermon. For example, the entry "first - Title one" splits on " -"
     * into "first " and " Title one", which after trimming become the date "first" and the title
     * "Title one". An entry without " -" keeps its whole text as the date and leaves the title
     * unset, and parts after a second separator are ignored.
     */
    private static void createSermonList(android.content.Context context, String[] readArray, String baseFileName) {
        List<Sermon> sermonList = new ArrayList<>();
        if (readArray != null && readArray.length > 0) {
            for (int i = 0; i < readArray.length; i++) {
                String readLine = readArray[i];
                Sermon sermon = null;
                if (readLine != null) {
                    String[] contentArray = readLine.split(SPLIT_SERMONS_CONTENT);
                    // split never returns null, so a Sermon is created for every non-null entry,
                    // including blank ones, whose date becomes "".
                    if (contentArray != null) {
                        sermon = new Sermon();
                        if (contentArray.length > 0) {
                            String date = contentArray[0];
                            if (date != null) {
                                sermon.setDate(date.trim());
                            } else {
                                sermon.setDate("");
                            }
                        }
                        if (contentArray.length > 1) {
                            String title = contentArray[1];
                            if (title != null) {
                                sermon.setTitle(title.trim());
                            } else {
                                sermon.setTitle("");
                            }
                        }
                        // The 1-based position is the number getSubFileFromFirebase appends to the
                        // base name, so the first entry maps to body file base + "1.txt".
                        sermon.setIndex(i + 1);
                    }
                }
                if (sermon != null) {
                    sermonList.add(sermon);
                }
            }
        }
        // The cache is replaced even when the list is empty.
        lastReadSermonList = sermonList;
        // Cached under the language that was current when the index download started.
        lastReadLanguageTag = parsingLanguageTag;
        performOnSermonListReady(sermonList);
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE through Context.checkSelfPermission, which exists from API
     * level 23, and logs the outcome.
     */
    private static boolean isStoragePermissionGranted(android.content.Context context) {
        int value = context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (value == PackageManager.PERMISSION_GRANTED) {
            Log.v("StoragePermission", "Permission is granted");
            return true;
        } else {
            Log.v("StoragePermission", "Permission is revoked");
            return false;
        }
    }

    /**
     * Events for the main listener. The list and failure callbacks come from the index fetch, and
     * the sound callbacks from getSoundFile.
     */
    public interface ISermonReaderListener {
        void onSermonListReady(List<Sermon> sermonList);

        void onSermonListDownloadFailure();

        void onSoundFileReady(List<String> fileNameList);

        void onSoundFileDownloadFailure();

        void onRequestPermission();
    }

    /**
     * Receives a Sermon after its body content has been set, or after the placeholder content was
     * set on failure.
     */
    public interface ISermonSubFileListener {
        void onFinish(Sermon sermon);
    }

}

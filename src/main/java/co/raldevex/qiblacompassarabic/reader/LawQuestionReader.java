/*
 * Downloads law-question text files for the selected language into the app's external files
 * directory, then parses the local copy on the main thread and reports to listeners.
 * getLawQuestionList maps the tag to a file prefix and either replays the cached list or starts a
 * task that fetches "<prefix>names.txt" and turns it into LawQuestion entries carrying a title and
 * 1-based index. Single question bodies come later through the sub-file request, which builds its
 * name from the prefix stored by the last index download. Context, listeners, cache and prefix are
 * static, so a newer request replaces an earlier one's listener and context.
 */
package co.raldevex.qiblacompassarabic.reader;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import co.raldevex.qiblacompassarabic.model.LawQuestion;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.utils.IOUtils;

public class LawQuestionReader extends BaseReader{
// region inner classes
    public interface ILawQuestionReaderListener {
        /**
         * Receives null for a tag with no file prefix, otherwise the cached list or a freshly
         * parsed one, which may be empty.
         */
        void onLawQuestionListReady(List<LawQuestion> lawQuestionList);
        /**
         * Called when no network is active, when a download throws, or when the downloaded Arabic
         * index has no lines.
         */
        void onLawQuestionListDownloadFailure();
        void onRequestPermission();
    }

    public interface ILawQuestionSubFileListener {
        /**
         * Receives the same LawQuestion object passed to the sub-file request, after its fields
         * were filled or its content set to CONTENT_FAILURE_TEXT, and only when sendResponse was
         * true.
         */
        void onFinish(LawQuestion lawQuestion);
    }
    // endregion

    public static final String CONTENT_FAILURE_TEXT = "---";

    private static final String FILE_EXTENSION = ".txt";
    /**
     * The index file separates questions with ";", and within a question the part after " -" is
     * its title.
     */
    private static final String SPLIT_LAW_QUESTIONS = ";";
    private static final String SPLIT_LAW_QUESTIONS_CONTENT = " -";

    /**
     * Subfolder under the external files directory; readRemoteFile, readFile and
     * readFileLineByLine all build the same path, so they must change together.
     */
    private static final String LAW_QUESTION_FOLDER_NAME = "/LawQuestions";
    private static final String REMOTE_FOLDER_NAME = "/fikihs";
    private static final String LAW_QUESTION_MAIN_FILE_POSTFIX = "names";

    /**
     * Order matters because getLawQuestionList picks by fixed position: 0 for "en", 1 for "tr" and
     * "az", 2 for "ar", 3 for "de", 4 for "fr", 5 for "ru", 6 for "id".
     */
    private static final String[] BASE_LAW_QUESTION_FILE_NAME = {
            "fikih_eng_",
            "fikih_tr_",
            "fikih_arab_",
            "fikih_de_",
            "fikih_fr_",
            "fikih_ru_",
            "fikih_id_"
    };

    /**
     * Set by each download request and read later by the tasks and file helpers, which rely on it
     * being set before they run.
     */
    private static Context applicationContext;

    private static ILawQuestionReaderListener listener;
    private static ILawQuestionSubFileListener subFileListener;

    /**
     * Holds one list at a time, keyed by lastReadLanguageTag.
     */
    private static List<LawQuestion> lastReadLawQuestionList = null;
    private static String lastReadLanguageTag = null;
    /**
     * Tag of the most recent getLawQuestionList call; each new index task copies it when
     * constructed.
     */
    private static String currentUsingLanguageTag = null;
    /**
     * Prefix of the last index download that started; sub-file names come from it, so prefix
     * "fikih_tr_" and index 3 give "fikih_tr_3.txt".
     */
    private static String currentUsingBaseFileName = null;
    /**
     * Tag copied from the task that completed most recently; createLawQuestionList uses it as the
     * cache key.
     */
    private static String parsingLanguageTag = null;

// region Event Methods
    private static void performOnLawQuestionListReady(List<LawQuestion> lawQuestion) {
        // With no registered listener every result is dropped silently.
        if (listener != null) {
            listener.onLawQuestionListReady(lawQuestion);
        }
    }

    private static void performOnLawQuestionListDownloadFailure() {
        if (listener != null) {
            listener.onLawQuestionListDownloadFailure();
        }
    }

    private static void performOnRequestPermission() {
        if (listener != null) {
            listener.onRequestPermission();
        }
    }

    private static void performOnFinishForSubFileListener(LawQuestion lawQuestion) {
        if (subFileListener != null) {
            subFileListener.onFinish(lawQuestion);
        }
    }

    /**
     * Single static slot; it must be set before a sub-file request with sendResponse true, or the
     * filled question is not reported.
     */
    public static void setSubFileListener(ILawQuestionSubFileListener subFileListener) {
        LawQuestionReader.subFileListener = subFileListener;
    }
    // endregion

    public static boolean checkLawQuestionIsAvailable(Activity act) {
        // Only "tr" counts as available here, although getLawQuestionList has prefixes for seven
        // tags.
        final String currentLanguageTag = getCurrentLanguageTag(act);

        if ("tr".equals(currentLanguageTag)) {
            return true;
        }

        return false;
    }

    /**
     * Reads the tag from settings and delegates; the overload stores the listener again.
     */
    public static void getLawQuestionList(Activity act, ILawQuestionReaderListener listener) {
        LawQuestionReader.listener = listener;
        getLawQuestionList(act, getCurrentLanguageTag(act), LawQuestionReader.listener);
    }

    public static void getLawQuestionList(Activity act, String languageTag, ILawQuestionReaderListener listener) {
        LawQuestionReader.listener = listener;
        // Set before the cache check, so even a cache hit changes the tag that later tasks and the
        // Arabic check read.
        currentUsingLanguageTag = languageTag;

        // A cache hit reports synchronously on the caller's thread before this method returns,
        // while a miss reports later from onPostExecute.
        if (languageTag != null && languageTag.equals(lastReadLanguageTag)) {
            if (lastReadLawQuestionList != null) {
                performOnLawQuestionListReady(lastReadLawQuestionList);
                return;
            }
        }

        if ("en".equals(languageTag)) {
            getMainFileFromFirebase(act.getApplicationContext(), BASE_LAW_QUESTION_FILE_NAME[0] + LAW_QUESTION_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_LAW_QUESTION_FILE_NAME[0]);
        }  else if("tr".equals(languageTag) || "az".equals(languageTag)) {
            getMainFileFromFirebase(act.getApplicationContext(), BASE_LAW_QUESTION_FILE_NAME[1] + LAW_QUESTION_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_LAW_QUESTION_FILE_NAME[1]);

        } else if ("ar".equals(languageTag)) {
            getMainFileFromFirebase(act.getApplicationContext(), BASE_LAW_QUESTION_FILE_NAME[2] + LAW_QUESTION_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_LAW_QUESTION_FILE_NAME[2]);
        } else if ("de".equals(languageTag)) {
            getMainFileFromFirebase(act.getApplicationContext(), BASE_LAW_QUESTION_FILE_NAME[3] + LAW_QUESTION_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_LAW_QUESTION_FILE_NAME[3]);
        } else if ("fr".equals(languageTag)) {
            getMainFileFromFirebase(act.getApplicationContext(), BASE_LAW_QUESTION_FILE_NAME[4] + LAW_QUESTION_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_LAW_QUESTION_FILE_NAME[4]);
        } else if ("ru".equals(languageTag)) {
            getMainFileFromFirebase(act.getApplicationContext(), BASE_LAW_QUESTION_FILE_NAME[5] + LAW_QUESTION_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_LAW_QUESTION_FILE_NAME[5]);
        } else if ("id".equals(languageTag)) {
            getMainFileFromFirebase(act.getApplicationContext(), BASE_LAW_QUESTION_FILE_NAME[6] + LAW_QUESTION_MAIN_FILE_POSTFIX + FILE_EXTENSION, BASE_LAW_QUESTION_FILE_NAME[6]);
        } else {
            // Unsupported or null tags report a null list right away, without touching the cache.
            performOnLawQuestionListReady(null);
        }
    }

    private static void getMainFileFromFirebase(Context context, String fileName, String mainFileName) {
        // Without an active network the failure is reported synchronously and
        // currentUsingBaseFileName keeps its previous value.
        if (!hasNetworkConnection(context)) {
            performOnLawQuestionListDownloadFailure();
            return;
        }

        // Prefix and context are stored before the task starts; constructing the task on the next
        // line also copies currentUsingLanguageTag into it.
        currentUsingBaseFileName = mainFileName;
        applicationContext = context;
        new RequestRemoteMainFileReading().execute(fileName, mainFileName);
    }

    public static void getSubFileFromFirebase(Context context, int index, LawQuestion lawQuestion, boolean sendResponse) {
        if (!hasNetworkConnection(context)) {
            // The failure is posted to the main looper, so it arrives after this method returns
            // even on the main thread, and it goes to the index listener, not the sub-file
            // listener.
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    performOnLawQuestionListDownloadFailure();
                }
            });
            return;
        }

        final String fileName = currentUsingBaseFileName + index + FILE_EXTENSION;
        applicationContext = context;
        // The flag travels as "1" or "0" among Object params and is decoded in doInBackground; the
        // LawQuestion goes as the third element.
        new RequestRemoteSubFileReading().execute(fileName, sendResponse ? "1" : "0", lawQuestion);
    }

    static class RequestRemoteMainFileReading extends AsyncTask<String, Void, Boolean> {
        String fileName;
        String baseFileName;
        /**
         * Initialized when the index request constructs the task, so later getLawQuestionList
         * calls do not change it.
         */
        String languageTag = currentUsingLanguageTag;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... param) {
            try {
                fileName = param[0];
                baseFileName = param[1];
                // Any exception in the download is logged and gives false.
                return readRemoteFile(fileName);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("LawQuestionReader", "E:" + e.getMessage());
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // Set just before parsing so the list is cached under this task's own tag.
                parsingLanguageTag = languageTag;
                // Arabic indexes are parsed one question per line instead of splitting on ";";
                // this check reads the shared currentUsingLanguageTag at completion time.
                if ("ar".equals(currentUsingLanguageTag)) {
                    final List<String> lineList = readFileLineByLine(applicationContext, fileName);
                    String[] contentLines = null;

                    // An empty or unreadable local Arabic file reports failure instead of an empty
                    // list.
                    if (lineList != null && lineList.size() > 0) {
                        contentLines = new String[lineList.size()];

                        for (int i = 0; i < lineList.size(); i++) {
                            contentLines[i] = lineList.get(i);
                        }

                        createLawQuestionList(applicationContext, contentLines, baseFileName);
                    } else {
                        performOnLawQuestionListDownloadFailure();
                    }
                } else {
                    // readFile can return null here; the list is then empty and is still cached
                    // and reported as ready.
                    final String content = readFile(fileName);
                    createLawQuestionListWithSplitting(applicationContext, content, baseFileName);
                }
            } else {
                // Posting the failure defers it until after onPostExecute returns.
                new Handler(applicationContext.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        performOnLawQuestionListDownloadFailure();
                    }
                });
            }
        }
    }

    static class RequestRemoteSubFileReading extends AsyncTask<Object, Void, Boolean> {
        private String fileName;
        private LawQuestion processedLawQuestion;
        private boolean sendResponse;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... object) {
            try {
                // Params are file name, "1" or "0" flag, and LawQuestion; a missing or wrongly
                // typed element throws inside the try, and if processedLawQuestion was never set
                // onPostExecute fires no callback.
                fileName = String.valueOf(object[0]);

                if ("1".equals(String.valueOf(object[1]))) {
                    sendResponse = true;
                } else {
                    sendResponse = false;
                }

                processedLawQuestion = (LawQuestion) object[2];
                return readRemoteFile(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (processedLawQuestion != null) {
                if (result) {
                    final String content = readFile(fileName);
                    // Body files separate parts with ";;;;;;"; missing or empty local content
                    // becomes the single part CONTENT_FAILURE_TEXT.
                    final String[] contentArray = content != null ? content.split(";;;;;;") : new String[]{CONTENT_FAILURE_TEXT};

                    // One part is the whole content; three or more are source, detail title and
                    // content, e.g. "S;;;;;;T\n;;;;;;B" gives source "S", a detail title ending in
                    // "T" and content "B"; exactly two parts leave the question unchanged.
                    if (contentArray.length == 1) {
                        processedLawQuestion.setContent(contentArray[0]);
                    } else if (contentArray.length > 2) {
                        // Html.fromHtml with a flags argument needs API 24 or later; it turns the
                        // numeric entity into text placed before the title.
                        final Spanned emojiDetailTitle= Html.fromHtml("&#128214;", 0);
                        processedLawQuestion.setSource(contentArray[0]);
                        processedLawQuestion.setDetailTitle("  " + emojiDetailTitle.toString() + "  " + contentArray[1].replaceAll("\\n",""));
                        processedLawQuestion.setContent(contentArray[2]);
                    }

                    if (sendResponse) {
                        performOnFinishForSubFileListener(processedLawQuestion);
                    }
                } else {
                    // A failed download sets the same marker used for missing local content, so
                    // callers can test for CONTENT_FAILURE_TEXT.
                    processedLawQuestion.setContent(CONTENT_FAILURE_TEXT);
                    if (sendResponse) {
                        performOnFinishForSubFileListener(processedLawQuestion);
                    }
                }
            }
        }
    }

    /**
     * Downloads fileName from the remote folder and overwrites the local copy. The whole body is
     * held in memory. The caller runs this from
     * doInBackground, off the main thread.
     */
    private static boolean readRemoteFile(String fileName) {
        try {
            File file = null;

            // The folder is created on first use; the downloaded file keeps the remote file name.
            File rootFolder = new File(applicationContext.getExternalFilesDir("") + "/iQibla" + LAW_QUESTION_FOLDER_NAME);

            if (!rootFolder.exists()) {
                rootFolder.mkdirs();
            }

            file = new File(rootFolder, fileName);

            URL url = new URL("https://files.example" + REMOTE_FOLDER_NAME + "/" + fileName);
            URLConnection ucon = url.openConnection();

            DataInputStream stream = null;
            DataOutputStream fos = null;
            try {
                stream = new DataInputStream(ucon.getInputStream());
                byte[] buffer = IOUtils.toByteArray(stream);
                fos = new DataOutputStream(new FileOutputStream(file));
                fos.write(buffer);
                fos.flush();
            } finally {
                // The nested finally closes the output first and still closes the input if closing
                // the output throws.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            }

            return true;

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("Remote","Error:"+e.toString());
            return false;
        }
    }

    private static String readFile(String fileName) {
        File file = new File(applicationContext.getExternalFilesDir("") + "/iQibla" + LAW_QUESTION_FOLDER_NAME + "/" + fileName);

        int len;
        try {
            FileInputStream fis = new FileInputStream(file);
            // The buffer is sized once from available(); an empty file skips the loop and yields
            // null, and a missing file yields null through the caught IOException.
            int size = fis.available();
            byte[] buffer = new byte[size];
            String mResponse = "";
            while (size > 0 && (len = fis.read(buffer)) != -1) {
                mResponse = new String(buffer);
            }

            fis.close();

            // Callers treat null as no data: the index parser then reports an empty list and the
            // body parser uses CONTENT_FAILURE_TEXT.
            if (mResponse.equals("")) {
                return null;
            } else {
                return mResponse;
            }
        } catch (IOException e) {
            // no data
        }

        return null;
    }

    private static List<String> readFileLineByLine(Context context, String fileName) {
        // Returns an empty list, not null, when the file is missing; line terminators are removed.
        List<String> lineList = new ArrayList<>();

        try {
            File file = new File(context.getExternalFilesDir("") + "/iQibla" + LAW_QUESTION_FOLDER_NAME + "/" + fileName);

            FileInputStream fis = new FileInputStream(file);
            BufferedReader r = new BufferedReader(new InputStreamReader(fis));

            String line;
            for (line = r.readLine(); line != null; line = r.readLine()) {
                lineList.add(line);
            }

            r.close();
        } catch (IOException e) {
            // no data
        }

        return lineList;
    }

    private static void createLawQuestionListWithSplitting(Context context, String content, String mainFileName) {
        String[] contentArray = null;

        if (content != null) {
            // Trailing empty pieces are dropped by split, so "1 - A;2 - B;" gives two records.
            contentArray = content.split(SPLIT_LAW_QUESTIONS);
        }

        createLawQuestionList(context, contentArray, mainFileName);
    }

    private static void createLawQuestionList(Context context, String[] contentLines, String mainFileName){
        List<LawQuestion> lawQuestionList = new ArrayList<>();

        if (contentLines != null && contentLines.length > 0) {
            for (int i = 0; i < contentLines.length; i++) {
                final String data = contentLines[i];
                LawQuestion lawQuestion = null;

                if (data != null) {
                    // Splits on " -" and uses the trimmed second part as the title: record "3 -
                    // Wudu" gives title "Wudu"; a record without " -" still gives a LawQuestion
                    // with no title, and text after a second " -" is dropped.
                    final String[] dataArray = data.split(SPLIT_LAW_QUESTIONS_CONTENT);

                    if (dataArray != null) {
                        final int arrayLen = dataArray.length;
                        lawQuestion = new LawQuestion();

                        if (dataArray.length > 1) {
                            final String sectionTitle = dataArray[1];

                            if (sectionTitle != null) {
                                lawQuestion.setTitle(sectionTitle.trim());
                            } else {
                                lawQuestion.setTitle("");
                            }
                        }

                        // The index is the 1-based record position, not a number parsed from the
                        // record text.
                        lawQuestion.setIndex(i + 1);
                    }
                }

                if (lawQuestion != null) {
                    lawQuestionList.add(lawQuestion);
                }
            }
        }

        // The cache tag is the language that was current when the index download started.
        lastReadLawQuestionList = lawQuestionList;
        lastReadLanguageTag = parsingLanguageTag;

        // Called on the main thread from onPostExecute, after the cache is updated.
        performOnLawQuestionListReady(lawQuestionList);
    }

    private static boolean isStoragePermissionGranted(Context context) {
        // Context.checkSelfPermission needs API 23 or later; the outcome is logged either way.
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
            Log.v("StoragePermission","Permission is granted");
            return true;
        } else {

            Log.v("StoragePermission","Permission is revoked");
            return false;
        }
    }
}

/*
 * Downloads, unpacks and parses the lesson files that teach the prayer, one zip archive per file
 * language and school of law, and reports results through one static listener. The public entry
 * points store the listener first. They then either use archives already under the app's external
 * files folder or fetch them on an AsyncTask, continuing on the main thread in onPostExecute.
 * Stage data comes from a text file inside the unpacked archive. Phase lists are built from
 * several parallel text files that are split into blocks on ";;;" and into entries on ";". All
 * state lives in static fields, so a new call replaces the listener and the file language that a
 * pending download will later use.
 */
package co.raldevex.qiblacompassarabic.reader;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import co.raldevex.qiblacompassarabic.model.SalahTeacherPhase;
import co.raldevex.qiblacompassarabic.model.SalahTeacherPrayer;
import co.raldevex.qiblacompassarabic.model.SalahTeacherPrayerPart;
import co.raldevex.qiblacompassarabic.model.SalahTeacherStages;
import co.raldevex.qiblacompassarabic.tool.SettingsInfo;
import co.raldevex.qiblacompassarabic.tool.ZipManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.utils.IOUtils;

public class SalahTeacherReader extends BaseReader {
    public static final String HOW_TO_SALAH_FOLDER_NAME = "/HowToSalah";
    public static final String ZIP_EXTRACTION_FOLDER = ".ZipContents";
    public static final String SOUND_FILE_NAME = "how_to_sounds";
    /**
     * Indexed by prayerIndex in getPhases, so valid indexes are 0 to 5; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] PRAYER_FILE_TAG = new String[]{"sabah", "ogle", "ikindi", "aksam", "yatsi", "cuma"};
    private static final String MAIN_FILE_EXTENSION = ".zip";
    private static final String REMOTE_FOLDER_NAME = "/howtonamaz";
    private static final String STAGE_FILE_POST_NAME = "_allnamaz_sunnahfardh_rakat_counts";
    private static final String SOUND_ZIP_FOLDER_NAME = "how_to_salah";
    /**
     * Set before each download task starts; readRemoteFile and DownloadRemoteFile.onPostExecute
     * read it on the task's side.
     */
    private static Context applicationContext;
    /**
     * Every public entry point overwrites this single listener, so results of an earlier task
     * still pending go to the latest listener.
     */
    private static ISalahTeacherReader listener;
    private static String currentUsingLanguageTag;
    private static String currentUsingBaseFileName;
    /**
     * Holds "eng" or "tr". readStageFile reads it later to name the stage file, which can be after
     * a download, so an intervening call changes which stage file is read.
     */
    private static String usingFileLanguageTag;
    private static String lastReadLanguageTag;
    private static SalahTeacherStages lastReadStageData;

    /**
     * These helpers drop the event when no listener has been set.
     */
    private static void performOnSalahTeacherFilesReady(boolean ok) {
        if (listener != null)
            listener.onSalahTeacherFilesReady(ok);
    }

    private static void performOnSalahTeacherStageDataReady(SalahTeacherStages stages) {
        if (listener != null)
            listener.onSalahTeacherStageDataReady(stages);
    }

    private static void performOnSalahTeacherListReady(List<SalahTeacherPhase> phases) {
        if (listener != null)
            listener.onSalahTeacherListReady(phases);
    }

    private static void performOnSalahTeacherDownloadFailure() {
        if (listener != null)
            listener.onSalahTeacherDownloadFailure();
    }

    /**
     * Only "en" and "tr" are handled here; any other language reports false at once. With
     * loadFromLocalIfExists, true is reported without network use only when both the hanafi and
     * shafii archives exist.
     */
    public static void downloadFiles(Activity activity, ISalahTeacherReader listener, boolean loadFromLocalIfExists) {
        SalahTeacherReader.listener = listener;

        String currentLanguage = getCurrentLanguageTag(activity);
        currentUsingLanguageTag = currentLanguage;

        if ("en".equals(currentLanguage))
            usingFileLanguageTag = "eng";
        else if ("tr".equals(currentLanguage))
            usingFileLanguageTag = "tr";
        else {
            performOnSalahTeacherFilesReady(false);
            return;
        }

        if (loadFromLocalIfExists) {
            String engHanaffiFile = "";
            String engShafiiFile = "";

            // Resolves to <external files dir>/CompassData/HowToSalah, where the archives are
            // saved as, for example, "xeng_hanafi.zip".
            String filePhysicalPath = activity.getExternalFilesDir("") + "/CompassData" + HOW_TO_SALAH_FOLDER_NAME;
            if ("en".equals(currentLanguage)) {
                engHanaffiFile = "x" + "eng" + "_" + MazhabType.Hanafi.getText();
                engShafiiFile = "x" + "eng" + "_" + MazhabType.Shafii.getText();
            } else if ("tr".equals(currentLanguage)) {
                engHanaffiFile = "x" + "tr" + "_" + MazhabType.Hanafi.getText();
                engShafiiFile = "x" + "tr" + "_" + MazhabType.Shafii.getText();
            }

            File hanafi = new File(filePhysicalPath + "/" + engHanaffiFile + MAIN_FILE_EXTENSION);
            File shafii = new File(filePhysicalPath + "/" + engShafiiFile + MAIN_FILE_EXTENSION);

            // If only one of the two archives exists, both are downloaded again.
            if (hanafi.exists() && shafii.exists()) {
                performOnSalahTeacherFilesReady(true);
                return;
            }
        }

        // Being offline reports onSalahTeacherFilesReady(false), not the download failure
        // callback.
        if (!hasNetworkConnection(activity)) {
            performOnSalahTeacherFilesReady(false);
            return;
        }

        applicationContext = activity.getApplicationContext();
        // Passes the two base names and the extension as the third parameter; the task joins each
        // name with the extension and downloads them in order.
        new DownloadAllFiles().execute("x" + usingFileLanguageTag + "_" + MazhabType.Hanafi.getText(), "x" + usingFileLanguageTag + "_" + MazhabType.Shafii.getText(), MAIN_FILE_EXTENSION);
    }

    public static void getStages(Activity activity, ISalahTeacherReader listener, MazhabType mazhabType, boolean loadFromLocalIfExists) {
        SalahTeacherReader.listener = listener;
        getStages(activity, getCurrentLanguageTag(activity), listener, mazhabType, loadFromLocalIfExists);
    }

    /**
     * Unlike downloadFiles, "az" is accepted here and mapped to the "tr" files. A local archive is
     * unpacked and parsed synchronously, so the callback fires before this returns. Otherwise the
     * archive is downloaded and parsed in the task's onPostExecute. An unsupported language
     * reports null stage data.
     */
    private static void getStages(Activity activity, String languageTag, ISalahTeacherReader listener, MazhabType mazhabType, boolean loadFromLocalIfExists) {
        SalahTeacherReader.currentUsingLanguageTag = languageTag;
        String filePhysicalPath;

        if (loadFromLocalIfExists) {
            filePhysicalPath = activity.getExternalFilesDir("") + "/CompassData" + HOW_TO_SALAH_FOLDER_NAME;

            String fileName = "";

            if ("en".equals(languageTag)) {
                usingFileLanguageTag = "eng";
                fileName = "x" + usingFileLanguageTag + "_" + mazhabType.getText();
            } else if ("tr".equals(languageTag) || "az".equals(languageTag)) {
                usingFileLanguageTag = "tr";
                fileName = "x" + usingFileLanguageTag + "_" + mazhabType.getText();
            }

            File file = new File(filePhysicalPath + "/" + fileName + MAIN_FILE_EXTENSION);
            if (file.exists()) {
                readStageFile(activity, fileName);
                return;
            }
        }

        // Reached when local loading is off or the archive is missing; the file language tag is
        // set again because the local branch may not have run.
        if ("en".equals(languageTag)) {
            usingFileLanguageTag = "eng";
            getMainFile(activity.getApplicationContext(), "x" + usingFileLanguageTag + "_" + mazhabType.getText());
        } else if ("tr".equals(languageTag) || "az".equals(languageTag)) {
            usingFileLanguageTag = "tr";
            getMainFile(activity.getApplicationContext(), "x" + usingFileLanguageTag + "_" + mazhabType.getText());
        } else {
            performOnSalahTeacherStageDataReady(null);
        }
    }


    /**
     * The listener argument is stored and receives the results, as in downloadFiles and
     * getStages.
     */
    public static void getPhases(Activity activity, ISalahTeacherReader listener, MazhabType mazhab, int prayerIndex, int stageIndex, int phaseIndex) {
        SalahTeacherReader.listener = listener;
        // Selected language index 1 or 3 chooses the Turkish files; every other index uses
        // English.
        int selectedLanguageIndex = SettingsInfo.getInstance(activity).getSelectedLanguageIndex();

        String languageFolder;
        String languageFile;

        if (selectedLanguageIndex == 1 || selectedLanguageIndex == 3) {
            languageFolder = "xtr_" + mazhab.getText();
            languageFile = "tr_";
        } else {
            languageFolder = "xeng_" + mazhab.getText();
            languageFile = "eng_";
        }

        // Example: Hanafi, prayerIndex 1, stageIndex 0 gives "tr_ogle_ilk_sunnet" or
        // "eng_ogle_ilk_sunnet". Shafii always appends "_farz", whatever the stage.
        String fileName = languageFile + PRAYER_FILE_TAG[prayerIndex];
        if (mazhab == MazhabType.Shafii) {
            fileName += "_farz";
        } else if (mazhab == MazhabType.Hanafi) {
            // Hanafi stage names depend on the prayer: prayerIndex 3 gives "_farz" at stage 0 and
            // "_sunnet" at stage 1. A stageIndex outside 0 to 2 adds no suffix.
            switch (stageIndex) {
                case 0:
                    if (prayerIndex == 1)
                        fileName += "_ilk_sunnet";
                    else if (prayerIndex == 3)
                        fileName += "_farz";
                    else if (prayerIndex == 4)
                        fileName += "_ilk_sunnet";
                    else if (prayerIndex == 5)
                        fileName += "_farz"; //cuma first
                    else
                        fileName += "_sunnet";
                    break;
                case 1:
                    if (prayerIndex == 3)
                        fileName += "_sunnet";
                    else
                        fileName += "_farz";
                    break;
                case 2:
                    fileName += "_son_sunnet";
                    break;
            }

        }

        // The per-archive extraction folder, for example .../.ZipContents/xtr_hanafi. It is filled
        // only by unzipMainFile, which runs from readStageFile, so getStages must have completed
        // for this archive first.
        String filePhysicalPath = activity.getExternalFilesDir("") + "/CompassData" + HOW_TO_SALAH_FOLDER_NAME + "/" + ZIP_EXTRACTION_FOLDER + "/" + languageFolder;

        // Each of the six files is optional. A phaseIndex at or past the number of ";;;" blocks
        // leaves that array null.
        File xx = new File(filePhysicalPath, fileName + ".txt");
        String[] mainLabels = null;

        if (xx.exists()) {
            // readFileLineByLine joins lines with no separator, so line breaks vanish. It is used
            // for labels, sounds and figures, whose entries are delimited only by ";".
            String content = readFileLineByLine(xx);
            if (content != null) {
                String[] lines = content.split(";;;");
                if (lines != null && phaseIndex < lines.length) {
                    mainLabels = lines[phaseIndex].split(";");
                }
            }
        }

        xx = new File(filePhysicalPath, fileName + "_details" + ".txt");
        String[] subLabels = null;

        if (xx.exists()) {
            // readFile keeps line breaks, so details, display texts and info keep their text as
            // stored.
            String content = readFile(xx);
            if (content != null) {
                String[] lines = content.split(";;;");
                if (lines != null && phaseIndex < lines.length) {
                    subLabels = lines[phaseIndex].split(";");
                }
            }
        }

        xx = new File(filePhysicalPath, fileName + "_displaytexts" + ".txt");
        String[] displayTexts = null;

        if (xx.exists()) {
            String content = readFile(xx);
            if (content != null) {
                String[] lines = content.split(";;;");
                if (lines != null && phaseIndex < lines.length) {
                    displayTexts = lines[phaseIndex].split(";");
                }
            }
        }

        xx = new File(filePhysicalPath, fileName + "_sounds" + ".txt");
        String[] sounds = null;

        if (xx.exists()) {
            String content = readFileLineByLine(xx);
            if (content != null) {
                String[] lines = content.split(";;;");
                if (lines != null && phaseIndex < lines.length) {
                    sounds = lines[phaseIndex].split(";");
                }
            }
        }

        xx = new File(filePhysicalPath, fileName + "_figures" + ".txt");
        String[] figures = null;

        if (xx.exists()) {
            String content = readFileLineByLine(xx);
            if (content != null) {
                String[] lines = content.split(";;;");
                if (lines != null && phaseIndex < lines.length) {
                    figures = lines[phaseIndex].split(";");
                }
            }
        }

        xx = new File(filePhysicalPath, fileName + "_info" + ".txt");
        String[] infoTexts = null;

        if (xx.exists()) {
            String content = readFile(xx);
            if (content != null) {
                // The info file needs its raw line breaks: blocks are separated by a line holding
                // only ";;;", and entries end with ";" at a line end.
                String[] lines = content.split("\n;;;\n");
                if (lines != null && phaseIndex < lines.length) {
                    infoTexts = lines[phaseIndex].split(";\n");
                }
            }
        }

        // The main labels set the number of phases; the other arrays fill a phase only when they
        // have an entry at the same position. With no main labels an empty list is still
        // delivered.
        List<SalahTeacherPhase> phases = new ArrayList<>();
        if (mainLabels != null) {
            for (int i = 0; i < mainLabels.length; i++) {
                SalahTeacherPhase phase = new SalahTeacherPhase();
                // Phase numbers are 1-based, while the arrays are 0-based.
                phase.setIndex(i + 1);
                phase.setMainLabel(mainLabels[i]);

                if (subLabels != null && i < subLabels.length)
                    phase.setSubLabel(subLabels[i]);

                if (displayTexts != null && i < displayTexts.length)
                    phase.setFigureText(displayTexts[i]);

                if (sounds != null && i < sounds.length) {
                    // An entry such as "a,2" sets the sound name "a" and the play count "2", kept
                    // as a string; a bare "a" sets only the name.
                    String[] split = sounds[i].split(",");
                    if (split != null) {
                        if (split.length > 0)
                            phase.setSoundName(split[0]);
                        if (split.length > 1)
                            phase.setSoundPlayCount(split[1]);
                    }
                }

                if (figures != null && i < figures.length) {
                    // An entry "figure,highlighted" sets both; a single value sets only the figure
                    // name.
                    String[] split = figures[i].split(",");
                    if (split != null) {
                        if (split.length > 0)
                            phase.setFigureName(split[0]);
                        if (split.length > 1)
                            phase.setHighlightedFigure(split[1]);
                    }
                }

                if (infoTexts != null && i < infoTexts.length)
                    phase.setInfoText(infoTexts[i]);

                phases.add(phase);
            }
        }
        // Delivered synchronously on the calling thread, with no background task.
        performOnSalahTeacherListReady(phases);
    }

    /**
     * Unpacks the sound archive into .ZipContents/how_to_sounds under the same root folder, using
     * ZipManager's unzip overload without the extra flag.
     */
    public static void prepareSoundFiles(Activity activity) {
        ZipManager zipManager = new ZipManager();
        zipManager.unzip(activity, SOUND_ZIP_FOLDER_NAME + "/" + SOUND_FILE_NAME + MAIN_FILE_EXTENSION, activity.getExternalFilesDir("") + "/CompassData" + HOW_TO_SALAH_FOLDER_NAME + "/" + ZIP_EXTRACTION_FOLDER + "/" + SOUND_FILE_NAME);
    }

    /**
     * Offline, the download failure callback fires. Otherwise the context is stored for the task,
     * and "<name>.zip" is downloaded and then parsed by readStageFile in onPostExecute.
     */
    private static void getMainFile(Context context, String fileName) {
        if (!hasNetworkConnection(context)) {
            performOnSalahTeacherDownloadFailure();
            return;
        }
        applicationContext = context;
        new DownloadRemoteFile().execute(fileName, MAIN_FILE_EXTENSION);
    }

    private static void downloadMainFile(Context context, String fileName) {
        if (!hasNetworkConnection(context)) {
            performOnSalahTeacherDownloadFailure();
            return;
        }
        applicationContext = context;
        new DownloadRemoteFile().execute(fileName, MAIN_FILE_EXTENSION);
    }

    /**
     * The archive is unpacked again on every call. The stage file is then read from its folder,
     * for example "eng_allnamaz_sunnahfardh_rakat_counts.txt". Fewer than three lines, including
     * an unreadable file, which yields an empty list, reports null.
     */
    private static void readStageFile(Context context, String fileName) {
        unzipMainFile(context, fileName);
        String stageFileName = usingFileLanguageTag + STAGE_FILE_POST_NAME + ".txt";
        List<String> stageFileLineByLine = readStageFileLineByLine(context, fileName, stageFileName);

        SalahTeacherStages salahTeacherStages = null;

        if (stageFileLineByLine.size() >= 3) {
            salahTeacherStages = new SalahTeacherStages();
            // Prayers come in blocks of four lines; the first three are the name, the parts and the rakat counts per part
            for (int i = 2; i < stageFileLineByLine.size(); i = i + 4) {
                String namazName = stageFileLineByLine.get(i - 2);
                String namazParts = stageFileLineByLine.get(i - 1);
                String rakatOfParts = stageFileLineByLine.get(i);
                SalahTeacherPrayer namaz = salahTeacherStages.addPrayer(namazName);

                // Parts and count groups pair by position, and each group splits again on ",". For
                // example "A;B" with "2;4,2" gives part A one rakat "2" and part B rakats "4" and
                // "2". A part without a group gets no rakats.
                String[] xx = namazParts.split(";");
                String[] rakatCountsOfParts = rakatOfParts.split(";");

                for (int m = 0; m < xx.length; m++) {
                    SalahTeacherPrayerPart prayerPart = namaz.addPart(xx[m]);

                    if (m < rakatCountsOfParts.length) {
                        String[] rakatCountOfPart = rakatCountsOfParts[m].split(",");

                        for (int l = 0; l < rakatCountOfPart.length; l++)
                            prayerPart.addRakat(rakatCountOfPart[l]);
                    }
                }
            }
        }

        performOnSalahTeacherStageDataReady(salahTeacherStages);
    }

    /**
     * Creates .ZipContents if needed, then unpacks root/<name>.zip into .ZipContents/<name>.
     */
    private static void unzipMainFile(Context context, String fileName) {
        String rootPath = context.getExternalFilesDir("") + "/CompassData" + HOW_TO_SALAH_FOLDER_NAME;
        String zipContentsPath = rootPath + "/" + ZIP_EXTRACTION_FOLDER;
        File zipExtractionFolder = new File(zipContentsPath);
        if (!zipExtractionFolder.exists())
            zipExtractionFolder.mkdirs();

        ZipManager zipManager = new ZipManager();
        zipManager.unzip(context, rootPath + "/" + fileName + MAIN_FILE_EXTENSION, zipContentsPath + "/" + fileName, false);
    }

    /**
     * Runs on the task's background thread and requires applicationContext to be set. Any
     * exception, including a malformed URL, I/O failure or short body, is printed and returns
     * false.
     */
    private static boolean readRemoteFile(String fileName) {
        try {
            File rootPath = new File(applicationContext.getExternalFilesDir("") + "/CompassData" + HOW_TO_SALAH_FOLDER_NAME);
            if (!rootPath.exists()) {
                rootPath.mkdirs();
            }

            File file = new File(rootPath, fileName);
            URL url = new URL("https://app-public-resources.example" + REMOTE_FOLDER_NAME + "/" + fileName);
            // A server that sends no length makes getContentLength return -1; the body is then
            // read to its end.
            int filelength = url.openConnection().getContentLength();

            // The body comes through a second connection opened by openStream. readFully throws
            // EOFException if fewer bytes than the reported length arrive, which makes the method
            // return false.
            DataInputStream stream = new DataInputStream(url.openStream());
            byte[] buffer;
            try {
                if (filelength < 0) {
                    buffer = IOUtils.toByteArray(stream);
                } else {
                    buffer = new byte[filelength];
                    stream.readFully(buffer);
                }
            } finally {
                stream.close();
            }

            // The target is opened only after the whole body is in memory, so a failed read leaves
            // any existing file untouched. A successful write replaces it.
            DataOutputStream fos = new DataOutputStream(new FileOutputStream(file));
            try {
                fos.write(buffer);
                fos.flush();
            } finally {
                fos.close();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any IOException, such as a missing file, yields the lines read so far, usually none, and
     * readStageFile then reports null.
     */
    private static List<String> readStageFileLineByLine(Context context, String fileName, String stageFileName) {
        List<String> lines = new ArrayList<>();

        try {
            File xx = new File(context.getExternalFilesDir("") + "/CompassData" + HOW_TO_SALAH_FOLDER_NAME + "/" + ZIP_EXTRACTION_FOLDER + "/" + fileName + "/" + stageFileName);
            FileInputStream fIn = new FileInputStream(xx);
            BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
            String aDataRow = "";
            while ((aDataRow = myReader.readLine()) != null) {
                lines.add(aDataRow);
            }
            myReader.close();
        } catch (IOException e) {

        }

        return lines;
    }

    private static String readFileLineByLine(File xx) {
        String line = "";

        try {
            FileInputStream fIn = new FileInputStream(xx);
            BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
            String aDataRow = "";
            while ((aDataRow = myReader.readLine()) != null) {
                line += aDataRow;
            }
            myReader.close();
        } catch (IOException e) {

        }

        return line;
    }

    /**
     * Decodes with the platform default charset. An empty result or an IOException returns null,
     * and getPhases then leaves that array null.
     */
    private static String readFile(File xx) {
        try {
            FileInputStream is = new FileInputStream(xx);
            int size = is.available();

            byte[] buffer = new byte[size];
            String str = "";

            while (is.read(buffer) > 0) {
                str = new String(buffer);
            }

            is.close();

            if ("".equals(str))
                return null;

            return str;
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * params[0] and params[1] are base names, and params[2], when present, is the extension. The
     * second download starts only if the first succeeds.
     */
    static class DownloadAllFiles extends AsyncTask<String, Void, Boolean> {
        String fileExtension = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean success = false;
            try {
                if (params.length > 2)
                    fileExtension = params[2];
                success = readRemoteFile(params[0] + fileExtension);
                if (success) {
                    success = readRemoteFile(params[1] + fileExtension);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean done) {
            super.onPostExecute(done);
            if (done)
                performOnSalahTeacherFilesReady(true);
            else
                performOnSalahTeacherDownloadFailure();
        }
    }

    /**
     * Keeps the base name in a field so onPostExecute can unpack and parse the archive it just
     * saved.
     */
    static class DownloadRemoteFile extends AsyncTask<String, Void, Boolean> {
        String fileName;
        String fileExtension = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean success = false;
            try {
                if (params.length > 1)
                    fileExtension = params[1];
                fileName = params[0];
                success = readRemoteFile(fileName + fileExtension);
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean done) {
            super.onPostExecute(done);
            if (done) {
                // Unpacking and parsing run here on the main thread, using the context stored
                // before the task started.
                readStageFile(applicationContext, fileName);
            } else
                performOnSalahTeacherDownloadFailure();
        }
    }


    /**
     * getEnum maps 0 to Shafii and every other value to Hanafi. getText gives the lowercase name
     * that is joined into file names as "x<lang>_<text>".
     */
    public enum MazhabType {
        Shafii(0), Hanafi(1);

        private final int value;

        private MazhabType(int value) {
            this.value = value;
        }

        public static MazhabType getEnum(int value) {
            return value == 0 ? Shafii : Hanafi;
        }

        public String getText() {
            return value == 0 ? "shafii" : "hanafi";
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * getPhases reports the phase list. getStages reports stage data, null for an unsupported
     * language or a stage file with fewer than three lines. downloadFiles reports files ready.
     * Download failure covers failed downloads and getStages being offline.
     */
    public interface ISalahTeacherReader {
        void onSalahTeacherListReady(List<SalahTeacherPhase> phases);

        void onSalahTeacherStageDataReady(SalahTeacherStages salahTeacherStages);

        void onSalahTeacherFilesReady(boolean ok);

        void onSalahTeacherDownloadFailure();
    }
}

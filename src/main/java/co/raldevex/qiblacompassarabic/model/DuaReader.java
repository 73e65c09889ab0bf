/*
 * Builds the list of duas as Surah objects from text assets and hands it to one static listener.
 * getDuaList maps a language tag to a pair of index-aligned tables (display names and asset file
 * names). createDuaList then reads each entry's Arabic text through readFile, and for Turkish,
 * English and Indonesian also its meaning and pronunciation texts. The built list and the tag it
 * was built for are kept in static fields, so a repeat call with the same tag returns the stored
 * list without touching assets. The listener is replaced on every call, so only the latest caller
 * receives callbacks.
 */
package co.raldevex.qiblacompassarabic.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DuaReader extends BaseReader {

  /**
   * Tag as the caller passed it, before it is mapped to a file suffix; it is also the cache key,
   * so "az" and "tr" are cached separately even though they load the same files.
   */
  private static String currentUsingLanguageTag;
  /**
   * Tag the cached list was built for; a cache hit needs this to equal currentUsingLanguageTag.
   */
  private static String lastReadLanguageTag;
  /**
   * Cached result, or null after a failed build; because a hit also needs this to be non-null, a
   * failure is retried on the next call.
   */
  private static List<Surah> lastReadDuaList;
  /**
   * Receives every callback; shared by all calls and overwritten by each one.
   */
  private static SurahReader.ISurahReaderListener listener;
  private static List<SurahArabicContent> arabicTextList;
  /**
   * Root asset folder: Arabic texts sit under "dua/duas/", translations under "dua/<list
   * name>_anlam/" and "dua/<list name>_okunus/".
   */
  private static final String BASE_DUA_VERSICLES_PATH = "dua";
  private static final String MEANING_TEXT = "anlam";
  private static final String PRONUNCIATION_TEXT = "okunus";

  /**
   * Each name list is index-aligned with the file-name list of the same language and must be no
   * longer than it, since createDuaList looks up fileNames by the name's index; the Turkish pair
   * has 20 entries each.
   */
  private static final List<String> duaNamesTr = Arrays.asList(
          "Sübhaneke",
          "Et-Tehiyyatü",
          "Allahümme Salli",
          "Allahümme Barik",
          "Rabbena Atina",
          "Rabbena\u011ffirli",
          "Kunut-1",
          "Kunut-2",
          "Ezân Duası",
          "Tevbe Duası - Kısa",
          "Tevbe Duası - Uzun",
          "Amentü Duası",
          "Karınca Duası",
          "Ayet-el Kürsi (Bakara 255. âyet)",
          "Salat-ı Tefriciye",
          "Salat-ı Münciye Duası (Salaten Tüncina)",
          "Seyyidu'l İstiğfar",
          "Bereket (Kazanç) için Dua",
          "Rabbi Yessir Duası",
          "İftar Duası");

  /**
   * English names; 17 entries, aligned with duaFileNamesEng.
   */
  private static final List<String> duaNamesEng = Arrays.asList(
          "Subhanaka",
          "At-Tahiyyat",
          "Allahumma Salli",
          "Allahumma Barik",
          "Rabbana Atina",
          "Rabbana\u011ffirli",
          "Qunoot-1",
          "Qunoot-2",
          "Adhân Dua",
          "Tawbah Dua",
          "Amantu Dua",
          "Ayat-al Kursi (Baqarah, 255)",
          "To Start Prayer ... (Sunan an-Nasa'i, Bk. 20, #1625)",
          "Iftar Dua",
          "Sayyidu'l Istighfar",
          "Salat Al-Munjiyah (Darood Tanjeena)",
          "Rabbi Yassir");

  /**
   * Indonesian names; 13 entries, aligned with duaFileNamesInd.
   */
  private static final List<String> duaNamesIndonesia = Arrays.asList(
          "Subhanaka",
          "At-Tahiyyat",
          "Allahumma Salli",
          "Allahumma Barik",
          "Rabbana Atina",
          "Rabbanaghfirli",
          "Qunut-1",
          "Qunut-2",
          "Adzân Dua",
          "Shalawat Munjiyat",
          "Istighfar",
          "Sayyidul Istighfar",
          "Rabbi Yassir");

  /**
   * Names used for any tag other than tr, az, en or id; 13 entries, aligned with duaFileNamesArab.
   */
  private static final List<String> duaNamesArab = Arrays.asList(
          "Subhanaka (\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e\u0643\u064e)",
          "At-Tahiyyat (\u0627\u0644\u062a\u064e\u0651\u062d\u0650\u064a\u064e\u0651\u0627\u062a\u064f)",
          "Allahumma Salli (\u0627\u0644\u0644\u064e\u0651\u0647\u064f\u0645\u064e\u0651 \u0635\u064e\u0644\u0650\u0651)",
          "Allahumma Barik (\u0627\u0644\u0644\u064e\u0651\u0647\u064f\u0645\u064e\u0651 \u0628\u064e\u0627\u0631\u0650\u0643\u064e)",
          "Rabbana Atina (\u0631\u064e\u0628\u064e\u0651\u0646\u064e\u0627 \u0622\u062a\u0650\u0646\u064e\u0627)",
          "Rabbana\u011ffirli (\u0631\u064e\u0628\u064e\u0651\u0646\u064e\u0627 \u0627\u063a\u0652\u0641\u0650\u0631\u0652 \u0644\u0650\u064a)",
          "Qunoot-1 (\u062f\u0639\u0627\u0621 \u0627\u0644\u0642\u0646\u0648\u062a - \u0661)",
          "Qunoot-2 (\u062f\u0639\u0627\u0621 \u0627\u0644\u0642\u0646\u0648\u062a - \u0662)",
          "Adh\u00e2n Dua (\u0635\u0644\u0627\u0629 \u0623\u0630\u0627\u0646)",
          "Tawbah Dua (\u062f\u0639\u0627\u0621 \u0627\u0644\u062a\u0648\u0628\u0629)",
          "Amantu Dua (\u0622\u0645\u064e\u0646\u0652\u062a\u064f)",
          "Ayat-al Kursi (\u0622\u064a\u0629 \u0627\u0644\u0643\u0631\u0633\u064a)",
          "Sayyidu'l Istighfar (\u0633\u064a\u062f \u0627\u0644\u0627\u0633\u062a\u063a\u0641\u0627\u0631)");

  /**
   * Base file names without extension; readFile adds ".txt", and translation files add a
   * "_anlam_<suffix>" or "_okunus_<suffix>" ending.
   */
  private static final List<String> duaFileNamesTr = Arrays.asList(
          "subhanaka",
          "at_tahiyyatu",
          "allahumme_salli",
          "allahumme_barik",
          "rabbena_atina",
          "rabbenagfirli",
          "qunoot_1",
          "qunoot_2",
          "azan_dua",
          "tawbah_short",
          "tawbah_long",
          "amentu",
          "karinca_dua",
          "ayetel_kursi",
          "salati_tefriciye",
          "salati_munciye",
          "sayyidul_istighfar",
          "kazanc_dua",
          "rabbi_yassir",
          "iftar_dua");

  private static final List<String> duaFileNamesEng = Arrays.asList(
          "subhanaka",
          "at_tahiyyatu",
          "allahumme_salli",
          "allahumme_barik",
          "rabbena_atina",
          "rabbenagfirli",
          "qunoot_1",
          "qunoot_2",
          "azan_dua",
          "tawbah_eng",
          "amentu",
          "ayetel_kursi",
          "startprayer_night",
          "iftar_dua_short",
          "sayyidul_istighfar",
          "salat_almunjiyah",
          "rabbi_yassir");

  private static final List<String> duaFileNamesInd = Arrays.asList(
          "subhanaka",
          "at_tahiyyatu",
          "allahumme_salli",
          "allahumme_barik",
          "rabbena_atina",
          "rabbenagfirli",
          "qunoot_1",
          "qunoot_2",
          "azan_dua",
          "shalawat_munjiyat",
          "tawbah_short",
          "sayyidul_istighfar",
          "rabbi_yassir");

  private static final List<String> duaFileNamesArab = Arrays.asList(
          "subhanaka",
          "at_tahiyyatu",
          "allahumme_salli",
          "allahumme_barik",
          "rabbena_atina",
          "rabbenagfirli",
          "qunoot_1",
          "qunoot_2",
          "azan_dua",
          "tawbah_eng",
          "amentu",
          "ayetel_kursi",
          "sayyidul_istighfar");

    /**
     * These three helpers make each callback a no-op while no listener is set.
     */
    private static void performOnSurahListReady(List<Surah> surahList) {
        if (listener != null) {
          listener.onSurahListReady(surahList);
        }
    }

    private static void performOnSurahListDownloadFailure() {
        if (listener != null) {
          listener.onSurahListDownloadFailure();
        }
    }

    private static void performOnRequestPermission() {
        if (listener != null) {
          listener.onRequestPermission();
        }
    }

    /**
     * Resolves the tag from the saved settings via BaseReader and then delegates.
     */
    public static void getDuaList(Activity activity, SurahReader.ISurahReaderListener listener) {
        DuaReader.listener = listener;
        getDuaList(activity, getCurrentLanguageTag(activity), DuaReader.listener);
    }

    /**
     * Stores the listener and tag first, so even a cache hit reports to the new listener; the
     * result is delivered synchronously before this method returns. languageTag must be non-null,
     * because a switch on a null String throws NullPointerException and only IOException is caught
     * here.
     */
    public static void getDuaList(Activity activity, String languageTag, SurahReader.ISurahReaderListener listener) {
        DuaReader.listener = listener;
        DuaReader.currentUsingLanguageTag = languageTag;
        List<Surah> surahList = null;
        // reuse the cached list when the language has not changed
        if (currentUsingLanguageTag != null && currentUsingLanguageTag.equals(lastReadLanguageTag) && lastReadDuaList != null) {
            performOnSurahListReady(lastReadDuaList);
            return;
        }
        // Asset access goes through the application context.
        Context context = activity.getApplicationContext();

        try {
            // Stays empty for the Arabic-only default; that is harmless because the folder path
            // built from it is only read when onlyArabic is false.
            String duaListFileName = "";
            List<String> duaFileNames = null;
            List<String> duaNames = null;
            boolean onlyArabic = true;
            // "tr" and "az" share the Turkish tables with suffix "tr", "en" uses suffix "eng", and
            // "id" uses "ind". For example, "az" with the first entry reads
            // "dua/dua_turkce_anlam/subhanaka_anlam_tr.txt".
            switch (languageTag) {
                case "tr":
                case "az":
                    onlyArabic = false;
                    duaListFileName = "dua_turkce";
                    // Reassigns only the local parameter to the file suffix; the cache key in
                    // currentUsingLanguageTag keeps the caller's tag.
                    languageTag = "tr";
                    duaNames = duaNamesTr;
                    duaFileNames = duaFileNamesTr;
                    break;
                case "en":
                    onlyArabic = false;
                    duaListFileName = "dua_eng";
                    languageTag = "eng";
                    duaNames = duaNamesEng;
                    duaFileNames = duaFileNamesEng;
                    break;
                case "id":
                    onlyArabic = false;
                    duaListFileName = "dua_indonesia";
                    languageTag = "ind";
                    duaNames = duaNamesIndonesia;
                    duaFileNames = duaFileNamesInd;
                    break;
                default:
                    languageTag = "";
                    duaNames = duaNamesArab;
                    duaFileNames = duaFileNamesArab;
                    break;
            }

            surahList = createDuaList(context, duaNames, duaFileNames, BASE_DUA_VERSICLES_PATH + "/" + duaListFileName, languageTag, onlyArabic);
        } catch (IOException ex) {
            Log.e("Error", ex.getLocalizedMessage());
        }
        // The cache is written even when the build failed.
        DuaReader.lastReadDuaList = surahList;
        lastReadLanguageTag = currentUsingLanguageTag;
        performOnSurahListReady(surahList);
    }

  private static List<Surah> createDuaList(Context context, List<String> names, List<String> fileNames, String foldersName, String language, boolean onlyArabic) throws IOException {
      List<Surah> duaList = new ArrayList<>();
      if (names != null && names.size() > 0) {
        for (int index = 0; index < names.size(); index++) {
            Surah dua = new Surah();
            dua.setName(names.get(index));
          String filename = fileNames.get(index);
          String arabicTextFile = BASE_DUA_VERSICLES_PATH + "/duas/" + filename;
          // One-element arrays because each dua is presented as a single versicle.
          String[] arArray = new String[1];
          arArray[0] = readFile(context, arabicTextFile);
          dua.setVersicleArabicTextList(arArray);
          dua.setOrder(index + 1);
          dua.setNuzulOrder("0");
          if (!onlyArabic) {
            String meaningTextFilePath = foldersName + "_anlam/" + filename + "_anlam_" + language;
            String[] meaningArTextList = new String[1];
            meaningArTextList[0] = readFile(context, meaningTextFilePath);
            dua.setVersicleMeaningTextList(meaningArTextList);
            String pronunciationTextFilePath = foldersName + "_okunus/" + filename + "_okunus_" + language;
            String[] pronunciationArArray = new String[1];
            pronunciationArArray[0] = readFile(context, pronunciationTextFilePath);
            dua.setVersiclePronunciationTextList(pronunciationArArray);
          }

          duaList.add(dua);
        }
      }
      return duaList;
    }

    /**
     * Opens "<path>.txt" from assets and joins all lines with no separator, so line breaks in the
     * file are dropped. The reader uses the platform default charset.
     */
    private static String readFile(Context context, String path) throws IOException {
      InputStream input = context.getAssets().open(path + ".txt");
      BufferedReader reader = new BufferedReader(new InputStreamReader(input));
      StringBuilder sb = new StringBuilder();
      String mLine = reader.readLine();
      while (mLine != null) {
        sb.append(mLine);
        mLine = reader.readLine();
      }
      reader.close();
      return sb.toString();
    }
}

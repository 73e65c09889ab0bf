/*
 * Loads dictionary word/article pairs from bundled asset text files chosen by the app's language
 * tag, and caches the last parsed list in static fields. Turkish and Azerbaijani tags read
 * separate word and article files paired by position; French and Russian read one file of
 * "word,,article" records; any other tag falls back to the English file. Both parsers split
 * records on ";;" and number entries from 1. The cache holds one language at a time, so switching
 * tags reads the assets again.
 */
package co.raldevex.qiblacompassarabic.reader;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import co.raldevex.qiblacompassarabic.model.DictionaryArticle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DictionaryReader extends BaseReader {


    private static final String BASE_DICTIONARY_PATH = "dictionary";
    private static final String DICTIONARY_FILES_POSTFIX = "_dictionary";

    /**
     * Single-entry cache shared by all callers; it can hold null after a failed read, and then the
     * next call with the same tag reads again.
     */
    private static List<DictionaryArticle> lastReadDictionaryList = null;
    private static String lastReadLanguageTag = null;

    /**
     * Lists the tags that have their own file; getDictionaryList still returns the English list
     * for any other tag.
     */
    public static boolean hasDictionary(Activity act){
        final String currentLanguageTag = getCurrentLanguageTag(act);
        return "tr".equals(currentLanguageTag) || "az".equals(currentLanguageTag)
                || "fr".equals(currentLanguageTag) || "ru".equals(currentLanguageTag)
                || "en".equals(currentLanguageTag);
    }

    public static List<DictionaryArticle> getDictionaryList(Activity act) {
        final String languageTag = getCurrentLanguageTag(act);
        return getDictionaryList(act.getApplicationContext(), languageTag);
    }

    public static List<DictionaryArticle> getDictionaryList(Context context, String languageTag) {
        // A cached list is returned only when the tag matches and the list is non-null; the same
        // list object is handed out, so changes by one caller are seen by the next.
        if (languageTag != null && languageTag.equals(lastReadLanguageTag)) {
            if (lastReadDictionaryList != null) {
                return lastReadDictionaryList;
            }
        }

        List<DictionaryArticle> dictionaryArticleList = null;

        try {
            // languageTag must be non-null here, since a switch on a null String throws
            // NullPointerException before any file is read, and only IOException is caught below.
            switch (languageTag) {

                case "tr":
                    dictionaryArticleList = readTurkishFile(context, "turkishwords", "turkisharticles");
                    break;

                case "az":
                    dictionaryArticleList = readTurkishFile(context, "turkishwords", "turkisharticles");
                    break;

                case "fr":
                    dictionaryArticleList = readGeneralFile(context, "french");
                    break;

                case "ru":
                    dictionaryArticleList = readGeneralFile(context, "russian");
                    break;

                default:
                    dictionaryArticleList = readGeneralFile(context, "english");
                    break;
            }

        } catch (IOException e) {
            // On an asset failure the list stays null, is still cached under this tag, and null is
            // returned.
            Log.e("DictError", e.getLocalizedMessage());
        }

        lastReadDictionaryList = dictionaryArticleList;
        lastReadLanguageTag = languageTag;

        return dictionaryArticleList;
    }

    public static List<DictionaryArticle> readTurkishFile(Context context, String wordFileName, String dictionaryFileName) throws IOException {
        List<DictionaryArticle> dictionaryArticleArray = new ArrayList<>();

        final String content = readFile(context, wordFileName);
        final String articleContent = readFile(context, dictionaryFileName);

        if (content != null && !content.isEmpty() && articleContent != null && !articleContent.isEmpty()) {
            final String[] searchWords = content.split(";;");
            final String[] articles = articleContent.split(";;");

            if (searchWords != null && searchWords.length > 0 && articles != null && articles.length > 0) {
                int index = 1;
                // Word i is paired with article i; with 5 words and 3 articles only the first
                // three entries are built, and extra articles are never read.
                for (int i = 0; i < searchWords.length; i++) {
                    if (i < articles.length) {
                        DictionaryArticle dictionaryArticle = new DictionaryArticle(index, searchWords[i], articles[i]);
                        dictionaryArticleArray.add(dictionaryArticle);
                        index++;
                    }
                }
            }
        }

        return dictionaryArticleArray;
    }

    public static List<DictionaryArticle> readGeneralFile(Context context, String fileName) throws IOException {
        List<DictionaryArticle> dictionaryArticleArray = new ArrayList<>();

        final String content = readFile(context, fileName);

        if (content != null && !content.isEmpty()) {
            final String[] contentArray = content.split(";;");

            if (contentArray != null && contentArray.length > 0) {
                int index = 1;
                for (int i = 0; i < contentArray.length; i++) {
                    final String data = contentArray[i];

                    if (data != null) {
                        // Each record splits on ",," into word then article: "sun,,soleil" gives
                        // entry (1, "sun", "soleil"), a record without ",," is skipped without
                        // using an index, and parts after the second are ignored.
                        final String[] dataArray = data.split(",,");

                        if (dataArray != null && dataArray.length > 1) {
                            DictionaryArticle dictionaryArticle = new DictionaryArticle(index,
                                    dataArray[0], dataArray[1]);
                            dictionaryArticleArray.add(dictionaryArticle);
                            index++;
                        }
                    }
                }
            }
        }

        return dictionaryArticleArray;
    }

    private static String readFile(Context context, String fileName) throws IOException {
        AssetManager am = context.getAssets();
        // Opens "dictionary/<fileName>_dictionary.txt" from the APK assets; open throws
        // IOException when the asset is missing.
        InputStream inputStream = am.open(BASE_DICTIONARY_PATH + "/" + fileName + DICTIONARY_FILES_POSTFIX + ".txt");
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));

        String line;
        StringBuilder total=new StringBuilder();

        for (line = r.readLine(); line != null; line = r.readLine()) {
            // Each line gets a trailing "\n", so records that end a line keep that newline, which
            // the parsers pass through unchanged.
            total.append(line).append("\n");
        }

        r.close();

        return total.toString();
    }
}

package co.raldevex.qiblacompassarabic.reader;

import android.app.Activity;
import android.content.Context;

import co.raldevex.qiblacompassarabic.model.QuranWbw;
import co.raldevex.qiblacompassarabic.model.Surah;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Quran text from the app assets (UTF-8).
 * "quran/surah_list.txt": one line per surah in mushaf order, "name;;;versicleCount;;;nuzulOrder";
 * the line number (from 1) is the surah order.
 * The verses come from the npm package quran-json 3.1.2 (CC-BY-4.0), whose dist/chapters the build
 * puts under "quran-json/chapters": "<order>.json" holds each verse's Arabic "text" and its
 * "transliteration"; "<language tag>/<order>.json" adds the "translation", for the languages the
 * package has.
 * "quran/wbw_<language tag>/<order>.txt": the words of the verses, where they exist, one a line,
 * "versicleNumber;;;arabic;;;meaning;;;root" (the root may be empty).
 */
public class SurahReader extends BaseReader {

    public interface ISurahReaderListener {
        void onSurahListReady(List<Surah> surahList);

        void onSurahListDownloadFailure();

        void onRequestPermission();
    }

    private static final String BASE_QURAN_PATH = "quran";
    private static final String CHAPTERS_PATH = "quran-json/chapters/";

    /**
     * Answers on the calling thread: onSurahListReady with the 114 surahs (no verses yet), or
     * onSurahListDownloadFailure when the list cannot be read.
     */
    public static void getSurahList(Activity activity, ISurahReaderListener listener) {
        List<Surah> surahList = new ArrayList<>();
        try {
            List<String> lines = readLines(activity.getApplicationContext(), BASE_QURAN_PATH + "/surah_list.txt");
            for (int i = 0; i < lines.size(); i++) {
                String[] fields = lines.get(i).split(";;;");
                Surah surah = new Surah();
                surah.setOrder(i + 1);
                surah.setName(fields[0]);
                surah.setVersicleCount(Integer.parseInt(fields[1].trim()));
                surah.setNuzulOrder(fields[2].trim());
                surahList.add(surah);
            }
        } catch (IOException e) {
            listener.onSurahListDownloadFailure();
            return;
        }
        listener.onSurahListReady(surahList);
    }

    /**
     * Fills the verse lists of the surah. The meaning (in the selected language) stays null where
     * the package has no translation in that language.
     */
    public static void readVersicles(Activity activity, Surah surah) throws IOException {
        Context appContext = activity.getApplicationContext();
        String fileName = surah.getOrder() + ".json";
        Chapter chapter = readChapter(appContext, CHAPTERS_PATH + fileName);
        int count = chapter.verses.size();
        String[] arabic = new String[count], pronunciation = new String[count];
        for (int i = 0; i < count; i++) {
            arabic[i] = chapter.verses.get(i).text;
            pronunciation[i] = chapter.verses.get(i).transliteration;
        }
        surah.setVersicleArabicTextList(arabic);
        String[] meaning = null;
        try {
            Chapter translated = readChapter(appContext, CHAPTERS_PATH + getCurrentLanguageTag(activity) + "/" + fileName);
            meaning = new String[count];
            for (int i = 0; i < count; i++) meaning[i] = translated.verses.get(i).translation;
        } catch (IOException noTranslation) {
            // the package has no translation in this language
        }
        surah.setVersicleMeaningTextList(meaning);
        surah.setVersiclePronunciationTextList(pronunciation);
        surah.setHasReadingText(true);
    }

    /** A chapter file of quran-json: its verses in order. */
    private static class Chapter {
        List<Verse> verses;
    }

    private static class Verse {
        String text;
        String translation;
        String transliteration;
    }

    private static Chapter readChapter(Context appContext, String path) throws IOException {
        try (Reader reader = new InputStreamReader(appContext.getAssets().open(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Chapter.class);
        }
    }

    /**
     * The words of one verse (numbered from 1) in the selected language; empty when there are none.
     */
    public static List<QuranWbw> readWbw(Activity activity, Surah surah, int versicleNumber) {
        List<QuranWbw> words = new ArrayList<>();
        String[] lines = readOptionalLines(activity.getApplicationContext(), BASE_QURAN_PATH + "/wbw_"
                + getCurrentLanguageTag(activity) + "/" + surah.getOrder() + ".txt");
        if (lines != null) {
            for (String line : lines) {
                String[] fields = line.split(";;;", -1);
                if (Integer.parseInt(fields[0]) == versicleNumber) {
                    words.add(new QuranWbw(fields[1], fields[2], fields[3]));
                }
            }
        }
        return words;
    }

    private static String[] readOptionalLines(Context appContext, String path) {
        try {
            return readLines(appContext, path).toArray(new String[0]);
        } catch (IOException e) {
            return null;
        }
    }

    private static List<String> readLines(Context appContext, String path) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedReader br = new BufferedReader(new InputStreamReader(appContext.getAssets().open(path), StandardCharsets.UTF_8));
        String line = br.readLine();
        while (line != null) {
            lines.add(line);
            line = br.readLine();
        }
        br.close();
        return lines;
    }
}

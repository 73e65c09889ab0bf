/*
 * Builds the list of duas for a display language and hands it to a listener, keeping the most
 * recent result as a cache. getDuaList uses the language tag to pick a set of index-aligned
 * tables: display names, asset file stems, optional drawable ids and sound names. createDuaList
 * then walks those tables by index and fills one Surah per dua from .txt assets read through
 * readFile. Each dua gets its text, its pronunciation and, for most languages, its meaning. The
 * listener, the cached list and the tag that list was built for are static, so every caller shares
 * one cache, and results go to whichever listener the latest call set. A repeat call with the same
 * tag and a non-null cached list answers from the cache without opening any assets.
 */
package co.raldevex.qiblacompassarabic.reader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import co.raldevex.qiblacompassarabic.R;
import co.raldevex.qiblacompassarabic.model.Surah;
import co.raldevex.qiblacompassarabic.model.SurahArabicContent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every member declared here is static, so all behaviour hangs on the shared static fields below
 * rather than on any instance.
 */
public class DuaReader extends BaseReader {
    /**
     * Root asset folder. Arabic text is read from dua/duas/<stem>.txt, and the per-language
     * folders are built as dua/<languageFile>_<suffix> in createDuaList.
     */
    private static final String BASE_DUA_VERSICLES_PATH = "dua";
    /**
     * Suffix used in both the pronunciation folder name and each pronunciation file name. For
     * example, English "subhanaka" resolves to dua/dua_eng_okunus/subhanaka_okunus_eng.txt.
     */
    private static final String PRONUNCIATION_TEXT = "okunus";
    /**
     * Suffix for meaning files, following the same pattern, e.g.
     * dua/dua_turkce_anlam/subhanaka_anlam_tr.txt. These files are read only when
     * onlyPronunciation is false.
     */
    private static final String MEANING_TEXT = "anlam";

    /**
     * Receiver of results, overwritten at the start of every getDuaList call, so after a newer
     * call an earlier caller gets no further callbacks. Null is allowed and turns the perform
     * helpers into no-ops.
     */
    private static SurahReader.ISurahReaderListener listener;
    /**
     * Last built list. It is null before the first build and again after a build whose asset read
     * threw, and that null makes the next call rebuild instead of answering from the cache.
     */
    private static List<Surah> lastReadDuaList;
    private static List<SurahArabicContent> arabicTextList;
    /**
     * Language tag that lastReadDuaList was built for; the cache check compares it with the
     * requested tag.
     */
    private static String lastReadLanguageTag;
    /**
     * Tag requested by the latest call; the switch in getDuaList uses it to choose the tables.
     */
    private static String currentUsingLanguageTag;

    // Dua names for the all languages
    private static final List<String> duaNamesTr = Arrays.asList(// Turkish
            "İstiâze (Euzu Billah)",
            "Sübhaneke",
            "Et-Tehiyyatü",
            "Allahümme Salli",
            "Allahümme Barik",
            "Rabbena Atina (Bakara 201)",
            "Rabbenağfirli (İbrahim 41)",
            "Kunut Duası - 1",
            "Kunut Duası - 2",
            "Kunut Duası - 3",
            "Kamet",
            "Ezân Duası",
            "Tevbe Duası - Kısa",
            "Tevbe Duası - Uzun",
            "Amentü Duası",
            "Karınca Duası",
            "Ayet-el Kürsi (Bakara 255)",
            "Salat-ı Tefriciye (Salat-ı Nâriye)",
            "Salat-ı Münciye Duası (Salaten Tüncina)",
            "Seyyidu'l İstiğfar",
            "Bereket (Kazanç) İçin Dua",
            "Rabbi Yessir Duası",
            "İftar Duası",
            "Hastalar için Dua",
            "Şifa Duası",
            "Amenarrasulü (Bakara 285-286)",
            "İstihare Duası",
            "Tilavet Secdesi Duası",
            "Hacet Duası",
            // Kandil Duaları
            "Kandil Duası 1",
            "Kandil Duası 2",
            "Vâhidül Kahhâr (Sâd 65-66)",
            "İlişkiye Girmeden Önce",
            "Tuvalete Girerken",
            "Salat-ı Tıbbiye (Şifa Salavatı)",
            "Sıkıntı İçin Dua",
            "Salat-ı Ümmiye (Salavat-ı Şerif)",
            "Salat-ı Fatih",
            "Cenaze Duası",
            "Cenaze Duası 2",
            "Camiye Girerken",
            "Camiden Çıkarken",
            "Hüvallahüllezi (Haşr 22-24)",
            "Bismillahillezi",
            "Evden Çıkarken",
            "Sağlık Duası",
            "Rabbişrahli Sadri (Tâhâ 25-28)",
            "Allahümme Baid (İstiftah Duası)",
            "Veccehtü",
            "Teheccüd Duası",
            // Shafi Duaları
            "Et-Tehiyyatü (Şâfiî)",
            "Allahümme Salli-Barik (Şâfiî)",
            "Allahummağfirli (Ma Kaddemtu)",
            "4 Şeyden Sığınma Duası",
            "Bağışlanmayı Dilemek İçin",
            // Abdest
            "Abdestten Sonra"
    );
    /**
     * English titles, selected by the "en" tag. Entry i pairs with duaFileNamesEng.get(i) and
     * duaSoundNamesEng.get(i), so reordering one list means reordering the other two. Entries
     * containing \n carry a line break inside the title.
     */
    private static final List<String> duaNamesEng = Arrays.asList( // English
            "Al Isti'adha (Audhu Billah)",
            "Subhanakah (Dua al Istiftah)",
            "At-Tahiyyat (Tashahhud Dua)",
            "Allahumma Salli",
            "Allahumma Barik",
            "Rabbana Atina (Baqarah, 201)",
            "Rabbanaghfirli (Ibrahim, 41)",
            "Dua Qunoot - 1",
            "Dua Qunoot - 2",
            "Dua Qunoot - 3",
            "Iqamah",
            "Adhân Dua",
            "Tawbah Dua",
            "Amantu Dua",
            "Ayat-al Kursi (Baqarah, 255)",
            "Before Fardh of Fajr Prayer",
            "Iftar Dua",
            "Sayyidu'l Istighfar",
            "Salat At-Tafrijiyyah (Darood Nariya)",
            "Salat Al-Munjiyah (Darood Tanjeena)",
            "Rabbi Yassir",
            "Istikhara Dua",
            "Amanarrasulu (Baqarah, 285-286)",
            "Qandeel (Blessed Night) Dua",
            "Prayer For Laylat-ul-Qadr",
            "Wahidul Qahhar (Sâd, 65-66)",
            "Dua For Intercourse With Wife",
            "Dua Before Entering Bathroom",
            "Salat At-Tibbiyyah (Durood e-Shifaa) ",
            "Dua For Worry, Sorrow, Anxiety",
            "Salat Al-Ummiyyah (Durood Sharif)",
            "Salat Al-Fatih",
            "Dua For Rizq, Earnings",
            "Dua For Funeral (Janazah) Prayer",
            "Entering A Masjid",
            "Leaving A Masjid",
            "Dua Huwallahulladzi\n(Hashr 22-24)",
            "Dua Bismillahilladzi",
            "Leaving Your House",
            "Dua For Health",
            "RabbishrahLee Sadree\n(Tâhâ 25-28)",
            "Allahumma Baid (Dua al Istiftah)",
            "Wajjahtu (Dua al Istiftah)",
            "Dua at-Tahajjud",
            // Shafi Prayers
            "At-Tahiyyat (Shâfi'i)\n(Tashahhud Dua)",
            "Allahumma SalliBarik (Shâfi'i)",
            "Allahummaghfirli (Ma Qaddamtu)",
            "Seek Refuge Against 4 Things",
            "Seek Being Forgiven",
        "Dua After Wudu (Ablution)"
    );

    /**
     * Titles for the "id" and "ms" tags. Position i is matched with duaFileNamesInd and
     * duaSoundNamesInd at the same index, so those lists need at least as many entries as this
     * one.
     */
    private static final List<String> duaNamesIndonesia = Arrays.asList( // Bahasa Indonesia
            "İsti'adzah (A'udzu Billah)",
            "Subhanaka (Doa Iftitah)",
            "At-Tahiyyat",
            "Allahumma Salli",
            "Allahumma Barik",
            "Rabbana Atina (Baqarah, 201)",
            "Rabbanaghfirli (Ibrahim, 41)",
            "Qunut-1",
            "Qunut-2",
            "Iqomah",
            "Adzân Dua (setelah Adzan)",
            "Shalawat Nariyah (Tafrijiyah)",
            "Shalawat Munjiyat (Tunjina)",
            "Istighfar",
            "Sayyidul Istighfar",
            "Rabbi Yassir",
            "Doa Istikharah",
            "Amanarrasulu (Baqarah, 285-286)",
            "Ayat-al Kursi\n(Baqarah, 255)",
            "Doa (untuk malam yang diberkati)",
            "Doa Malam Lailatul Qadar",
            "Doa Sebelum Berhubungan",
            "Doa Masuk Kamar Mandi",
            "Shalawat Tibbil Qulub (obat/penyembuh hati)",
            "Doa Untuk Khawatir, Kesedihan, Kecemasan",
            "Shalawat Ummiyyi",
            "Shalawat Fatih",
            "Doa Untuk Mendapatkan Keuntunga",
            "Doa Dalam Shalat Jenazah",
            "Doa Masuk Masjid",
            "Doa Keluar Masjid",
            "Doa Huwall\u00e2hulla\u017c\u00ee\n(Hasyr 22-24)",
            "Doa Bismillahilladzi",
            "Doa Keluar Rumah",
            "Doa Kesehatan Badan",
            "Rabbisyrahlî Shâdrî (Tâhâ 25-28)",
            "Allahumma Baid (Doa Istiftah)",
            "Wajjahtu Wajhiya (Doa Iftitah)",
            "Doa Sholat Tahajud",
            "Wahidul Qahhar\n(Sâd 65-66)",
            // Shafi Prayers
            "At-Tahiyyat (Shafi'i)",
            "Allahumma Salli-Barik (Shafi'i)",
            "Allahummaghfirli (Ma Qaddamtu)",
            "Perlindungan dari 4 hal",
            "Doa untuk Meminta Pengampunan",
            "Doa Setelah Selesai Wudhu"
    );

    /**
     * Titles for the default branch, which covers any tag not handled explicitly. Index i takes
     * its text file from duaFileNamesArab and its sound from duaSoundNamesArab, and the
     * pronunciation is read from the English pronunciation folder.
     */
    private static final List<String> duaNamesArab = Arrays.asList( // Arabic
            "Isti'adha (\u0627\u0644\u0627\u0633\u062a\u0639\u0627\u0630\u0629)",
            "Subhanaka (\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e\u0643\u064e)",
            "At-Tahiyyat (\u0627\u0644\u062a\u064e\u0651\u062d\u0650\u064a\u064e\u0651\u0627\u062a\u064f)",
            "Allahumma Salli (\u0627\u0644\u0644\u064e\u0651\u0647\u064f\u0645\u064e\u0651 \u0635\u064e\u0644\u0650\u0651)",
            "Allahumma Barik (\u0627\u0644\u0644\u064e\u0651\u0647\u064f\u0645\u064e\u0651 \u0628\u064e\u0627\u0631\u0650\u0643\u064e)",
            "Rabbana Atina (\u0631\u064e\u0628\u064e\u0651\u0646\u064e\u0627 \u0622\u062a\u0650\u0646\u064e\u0627)",
            "Rabbana\u011ffirli (\u0631\u064e\u0628\u064e\u0651\u0646\u064e\u0627 \u0627\u063a\u0652\u0641\u0650\u0631\u0652 \u0644\u0650\u064a)",
            "Qunoot-1 (\u062f\u0639\u0627\u0621 \u0627\u0644\u0642\u0646\u0648\u062a - \u0661)",
            "Qunoot-2 (\u062f\u0639\u0627\u0621 \u0627\u0644\u0642\u0646\u0648\u062a - \u0662)",
            "Qunoot-3 (\u062f\u0639\u0627\u0621 \u0627\u0644\u0642\u0646\u0648\u062a - \u0663)",
            "Adh\u00e2n Dua (\u0635\u0644\u0627\u0629 \u0623\u0630\u0627\u0646)",
            "Tawbah Dua (\u062f\u0639\u0627\u0621 \u0627\u0644\u062a\u0648\u0628\u0629)",
            "Amantu Dua (\u0622\u0645\u064e\u0646\u0652\u062a\u064f)",
            "Ayat-al Kursi (\u0622\u064a\u0629 \u0627\u0644\u0643\u0631\u0633\u064a)",
            "Sayyidu'l Istighfar (\u0633\u064a\u062f \u0627\u0644\u0627\u0633\u062a\u063a\u0641\u0627\u0631)",
            "Dua Istikharah (\u0623\u062f\u0639\u064a\u0629 \u0627\u0644\u0625\u0633\u062a\u062e\u0627\u0631\u0629)",
            "Amanarrasulu (\u0623\u0645\u0627\u0646\u0627 \u0631\u0633\u0648\u0644)",
            "Laylat al-Qadr (\u0644\u064e\u064a\u0652\u0644\u064e\u0629\u064e \u0627\u0644\u0652\u0642\u064e\u062f\u0652\u0631\u0650)",
            "Iq\u00e2mah (\u0625\u0650\u0642\u064e\u0627\u0645\u064e\u0629)",
            "Salat at Tafrijiyyah (\u0627\u0644\u0635\u0644\u0627\u0629 \u0627\u0644\u0646\u0627\u0631\u064a\u0629 \u0627\u0644\u062a\u0641\u0631\u064a\u062c\u064a\u0629)",
            "Salat al Munjiyyah (\u0627\u0644\u0635\u0644\u0627\u0629 \u0627\u0644\u0645\u0646\u062c\u064a\u0629)",
            "Salat at Tibbiyah (\u0627\u0644\u0635\u0644\u0627\u0629 \u0627\u0644\u0637\u0628\u064a\u0629)",
            "Salat al Ummiyyah (\u0627\u0644\u0635\u0644\u0627\u0629 \u0627\u0644\u0627\u0645\u064a\u0629)",
            "Salat Al-Fatih (\u0635\u0644\u0627\u0629 \u0627\u0644\u0641\u0627\u062a\u062d)",
            "Salat al Janazah (\u0635\u0644\u0627\u0629 \u0627\u0644\u062c\u0646\u0627\u0632\u0629)",
            "Entering a Mosque (\u062f\u0639\u0627\u0621 \u0627\u0644\u062e\u0631\u0648\u062c \u0627\u0644\u0645\u0633\u062c\u062f \u0627\u0644\u062d\u0631\u0627\u0645)",
            "Leaving a Mosque (\u062f\u0639\u0627\u0621 \u0627\u0644\u062e\u0631\u0648\u062c \u0627\u0644\u0645\u0633\u062c\u062f)",
            "Huwalllahhulladzi (\u0647\u064f\u0648\u064e\u0627\u0644\u0644\u0651\u064e\u0647\u064f \u0627\u0644\u0651\u064e\u0630\u0650\u064a)",
            "Bismillahilladzi (\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0651\u064e\u0630\u06ea\u064a)",
            "Leaving your house (\u0644 \u0643\u0644 \u0645\u0646 \u062e\u0631\u062c \u0645\u0646 \u0628\u064a\u062a\u0647)",
            "Dua for Health (\u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0639\u064e\u0627\u0641\u0650\u0646\u0650\u0649 \u0641\u0650\u0649 \u0628\u064e\u062f\u064e\u0646\u0650\u0649)",
            "RabbishrahLee Sadree (\u0631\u064e\u0628\u0651\u0650 \u0627\u0634\u0652\u0631\u064e\u062d\u0652 \u0644\u0650\u064a \u0635\u064e\u062f\u0652\u0631\u0650\u064a)",
            "Allahumma Baid (\u062f\u0639\u0627\u0621 \u0627\u0644\u0627\u0633\u062a\u0641\u062a\u0627\u062d)",
            "Wajjahtu Wajhiya (\u062f\u0639\u0627\u0621 \u0627\u0644\u0627\u0633\u062a\u0641\u062a\u0627\u062d)",
            "\u0635\u0644\u0627\u0629 \u0627\u0644\u062a\u0647\u062c\u062f Tahajjud (\u0642\u0640\u064a\u0640\u0627\u0645 \u0627\u0644\u0640\u0644\u0640\u064a\u0640\u0644)",
            "After Wudu (\u0628\u0639\u062f \u0627\u0644\u0641\u0631\u0627\u063a \u0645\u0646 \u0627\u0644\u0648\u0636\u0648\u0621)"
    );

    /**
     * Titles for the "az" tag. File stems come from duaFileNamesAz, but sounds and drawable ids
     * come from the Turkish tables by index. This list therefore has to stay in the same order as
     * the Turkish one for each title to get the matching sound and image.
     */
    private static final List<String> duaNamesAz = Arrays.asList( // Azerbaijan
            "\u0130sti\u00e2z\u0259 (\u018fuzu Bill\u0259h)",
            "S\u00fcbhan\u0259k\u0259",
            "\u018ft-T\u0259hiyyatu",
            "Allahumm\u0259 S\u0259lli",
            "Allahumm\u0259 Barik",
            "Rabb\u0259n\u0259 \u018ftin\u0259 (B\u0259q\u0259r\u0259 201)",
            "Rabb\u0259n\u0259\u011ffirli (\u0130brahim 41)",
            "Qunut Duas\u0131 - 1",
            "Qunut Duas\u0131 - 2",
            "Qunut Duas\u0131 -3",
            "\u0130qam\u0259",
            "Az\u00e2n Duas\u0131",
            "Tevb\u0259 Duas\u0131 - K\u0131sa",
            "Tevb\u0259 Duas\u0131 - Uzun",
            "\u018fm\u0259ntu Duas\u0131",
            "Qar\u0131\u015fqa (Kar\u0131nca) Duas\u0131",
            "Ay\u0259tul-K\u00fcrs\u00fc (B\u0259q\u0259r\u0259 255)",
            "Salat-\u0131 T\u0259friciy\u0259 Duas\u0131 (Salat\u0259n N\u0259riy\u0259)",
            "Salat-\u0131 M\u00fcnciy\u0259 Duas\u0131 (Salat\u0259n Tuncin\u0259)",
            "Seyyidu'l \u0130sti\u011ffar",
            "B\u0259r\u0259k\u0259t (Qazanc) \u00dc\u00e7\u00fcn Dua",
            "Rabbi Y\u0259ssir Duas\u0131",
            "\u0130ftar Duas\u0131",
            "X\u0259st\u0259liq \u00dc\u00e7\u00fcn",
            "\u015e\u0259fa Duas\u0131",
            "\u018fm\u0259n\u0259rrasulu (B\u0259q\u0259r\u0259 285-286)",
            "\u0130stixar\u0259 Duas\u0131",
            "Tilav\u0259t S\u0259cd\u0259si Duas\u0131",
            "Hac\u0259t Duas\u0131",
            // Kandil Duaları
            "Kandil Duas\u0131 1",
            "Kandil Duas\u0131 2",
            "Vehidul Qahh\u00e2r (S\u00e2d 65-66)",
            "Cinsi \u018flaq\u0259d\u0259n \u018fvv\u0259l",
            "Ayaqyoluna Girerken",
            "Salat-\u0131 T\u0131bbiy\u0259 (\u015eifa Salavat\u0131)",
            "S\u0131x\u0131nt\u0131 \u00dc\u00e7\u00fcn",
            "Salat-\u0131 \u00dcmmiy\u0259",
            "Salat-\u0131 Fatih Duas\u0131",
            "C\u0259naz\u0259 Duas\u0131",
            "C\u0259naz\u0259 Duas\u0131 2",
            "M\u0259scid\u0259 Gir\u0259rk\u0259n",
            "M\u0259scidd\u0259n \u00c7\u0131xark\u0259n",
            "H\u00fcvallahull\u0259zi (H\u0259\u015fr 22-24)",
            "Bismillahill\u0259zi",
            "Evd\u0259n \u00c7\u0131xark\u0259n",
            "Sa\u011flaml\u0131q \u00dc\u00e7\u00fcn Dua",
            "Rabbi\u015frahli Sadri (T\u00e2h\u00e2 25-28)",
            "Allahumm\u0259 Baid",
            "V\u0259cc\u0259htu Duas\u0131",
            "T\u0259h\u0259ccud Duas\u0131",
            // Shafi Duaları
            "\u018ft-T\u0259hiyyatu (\u015e\u00e2fi\u00ee)",
            "Allahumm\u0259 S\u0259lli-Barik (\u015e\u00e2fi\u00ee)",
            "Allahumm\u0259\u011ffirli (Ma Qadd\u0259mtu)",
            "4 \u015eeyd\u0259n S\u0131\u011f\u0131nmaq \u00dc\u00e7\u00fcn",
            "Ba\u011f\u0131\u015flanma \u0130st\u0259m\u0259k \u00dc\u00e7\u00fcn Dua",
            // Abdest
            "D\u0259st\u0259maz Alandan Sonra Dua"
    );

    /**
     * Titles for the "fr" tag. Sounds are taken from duaSoundNamesEng at the same index, so this
     * order follows the English list position by position.
     */
    private static final List<String> duaNamesFr = Arrays.asList( // French
            "L'Isti'adha (Aoudhou Billah)",
            "Soubhanakah (Doua al Istiftah)",
            "At-Tahiyyat (Le Tachahoud)",
            "Allahoumma Salli",
            "Allahoumma Barik",
            "Rabbana Atina (Baqarah, 201)",
            "Rabbanaghfirli (Ibrahim, 41)",
            "Qunut-1",
            "Qunut-2",
            "Qunut-3",
            "Iqâma",
            "Doua (Prière) Après l'Adhân",
            "Tawba (Doua Repentir)",
            "Amantou Billah",
            "Ayat-al Kursi (Verset du Trône) (Baqarah, 255)",
            "Avant la Fardh de le Prière (Salah) al-Fajr",
            "Prière de l\u2019Iftar (ou rupture du jeûne)",
            "Sayyid'oul Istighfar",
            "Salat Al-Tafrijiya (Daroud Nariya)",
            "Salat Al-Mounjiya (Daroud Tounjina)",
            "Rabbi Yassir",
            "Al-Istikhâra (La Prière de la Consultation)",
            "Amanarrasulu (Baqarah 285-286)",
            "Doua pour Qandil (Pour Les Nuits Bénies)",
            "Pour La Nuit de Al-Qadr (Laylat-al-Qadr)",
            "Wahidoul Qahhar (Sâd 65-66)",
            "Pour les rapports sexuels avec sa femme",
            "Lorsque l'on entre dans les toilettes",
            "Salat At-Tibbiya (Daroud e-Chifa)",
            "Pour l'inquiétude, le chagrin, l'anxiété",
            "Salat At-Ummiyya (Daroud Sharif)",
            "Salat Al-Fatihi",
            "Doua Pour Le Revenue",
            "Dua pour les funérailles (Janazah)",
            "Lorsque entrez dans mosquée",
            "Lorsque quittez mosquée",
            "Doua Houwalllahhoul-ladzi\n(Hashr 22-24)",
            "Doua Bismillahil-ladzi",
            "Doua quand tu quittes la maison",
            "Doua pour être en bonne santé",
            "RabbiAchrahLi Sadri\n(Tâhâ 25-28)",
            "Allahoumma Baid\n(Doua al Istiftah)",
            "Wajjahtou\n(Doua al Istiftah)",
            "Doua at Tahajjoud",
            // Shafi Prayers
            "At-Tahiyyat (Châfe'i)\n(Le Tachahoud)",
            "Allahoumma SalliBarik (Châfe'i)",
            "Allahoummaghfirli (Ma Qaddamtou)",
            "Cherchez refuge contre 4 choses",
            "Recherchez le pardon",
            "Doua (après) les ablutions"
    );

    /**
     * German titles. The German names, file stems and sound names each hold 15 entries, so the
     * German list shows exactly those 15 duas.
     */
    private static final List<String> duaNamesDe = Arrays.asList( // German
            "Al Isti'aza (Auzu Basmala)",
            "Subhanaka (Dua al Iftitah)",
            "At-Tahijat (Taschahhud Dua)",
            "Allahumma Salli",
            "Allahumma Barik",
            "Rabbana Atina\n(Baqara, 201)",
            "Rabbanaghfirli\n(Ibrahim, 41)",
            "Dua Qunut - 1",
            "Dua Qunut - 2",
            "Dua Qunut - 3",
            "Iqama",
            "Gebet nach Adhân",
            "Gebet um Tawbah (Reue)",
            "Amantu",
            "Ayat-al Kursi\n(Baqara, 255)"
    );

    // Asset file names to read dua file content
    private static final List<String> duaFileNamesTr = Arrays.asList( // Turkish
            "euzubesmele", "subhanaka", "at_tahiyyatu", "allahumme_salli",
            "allahumme_barik", "rabbena_atina", "rabbenagfirli", "qunoot_1",
            "qunoot_2", "qunoot_3", "iqamah", "azan_dua",
            "tawbah_short", "tawbah_long", "amentu", "karinca_dua",
            "ayetel_kursi", "salati_tefriciye", "salati_munciye", "sayyidul_istighfar",
            "kazanc_dua", "rabbi_yassir", "iftar_dua", "hastalar_icin",
            "sifa_duasi", "amenerrasulu", "istihare_dua", "tilavetsecdesi_duasi",
            "hacet_duasi", "arefegunu_duasi", "kandil_duasi", "vahidul_kahhar",
            "sexualintercourse_dua", "toiletenter_dua", "salati_tibbiye", "uzuntu_dua",
            "durood_sharif", "salati_fatih", "janaza_dua", "janaza_dua_2",
            "cami_gir", "cami_cik", "huvallahullezi", "bismillahillezi",
            "evden_cikarken", "saglik_duasi", "rabbisrahli", "istiftah_dua",
            "veccehtu", "tahajjud_before", "at_tahiyyatu_shafii", "allahumme_sallibarik_shafii",
            "allahummagfirli_shafii", "innieuzubike_shafii", "innizalemtu_shafii", "abdest_duasi"
    );

    // Asset file names to read dua file content
    private static final List<String> duaFileNamesEng = Arrays.asList( // English
            "euzubesmele",
            "subhanaka",
            "at_tahiyyatu",
            "allahumme_salli",
            "allahumme_barik",
            "rabbena_atina",
            "rabbenagfirli",
            "qunoot_1",
            "qunoot_2",
            "qunoot_3",
            "iqamah_eng",
            "azan_dua",
            "tawbah_eng",
            "amentu",
            "ayetel_kursi",
            "startprayer_night",
            "iftar_dua_short",
            "sayyidul_istighfar",
            "salati_tefriciye",
            "salat_almunjiyah",
            "rabbi_yassir",
            "istihare_dua",
            "amenerrasulu",
            "arefegunu_duasi",
            "kandil_duasi",
            "vahidul_kahhar",
            "sexualintercourse_dua",
            "toiletenter_dua",
            "salati_tibbiye",
            "uzuntu_dua",
            "durood_sharif",
            "salati_fatih",
            "kazanc_dua",
            "janaza_dua",
            "cami_gir",
            "cami_cik",
            "huvallahullezi",
            "bismillahillezi",
            "evden_cikarken",
            "saglik_duasi",
            "rabbisrahli",
            "istiftah_dua",
            "veccehtu",
            "tahajjud_before",
            "at_tahiyyatu_shafii",
            "allahumme_sallibarik_shafii",
            "allahummagfirli_shafii",
            "innieuzubike_shafii",
            "innizalemtu_shafii",
            "abdest_duasi"
    );

    // Asset file names to read dua file content
    private static final List<String> duaFileNamesInd = Arrays.asList( // Bahasa Indonesia
            "euzubesmele",
            "subhanaka",
            "at_tahiyyatu",
            "allahumme_salli",
            "allahumme_barik",
            "rabbena_atina",
            "rabbenagfirli",
            "qunoot_1",
            "qunoot_2",
            "iqamah_eng",
            "azan_dua",
            "salati_tefriciye",
            "shalawat_munjiyat",
            "tawbah_short",
            "sayyidul_istighfar",
            "rabbi_yassir",
            "istihare_dua",
            "amenerrasulu",
            "ayetel_kursi",
            "arefegunu_duasi",
            "kandil_duasi",
            "sexualintercourse_dua",
            "toiletenter_dua",
            "salati_tibbiye",
            "uzuntu_dua",
            "durood_sharif",
            "salati_fatih",
            "kazanc_dua",
            "janaza_dua",
            "cami_gir",
            "cami_cik",
            "huvallahullezi",
            "bismillahillezi",
            "evden_cikarken",
            "saglik_duasi",
            "rabbisrahli",
            "istiftah_dua",
            "veccehtu",
            "tahajjud_before",
            "vahidul_kahhar",
            "at_tahiyyatu_shafii",
            "allahumme_sallibarik_shafii",
            "allahummagfirli_shafii",
            "innieuzubike_shafii",
            "innizalemtu_shafii",
            "abdest_duasi"
    );

    // Asset file names to read dua file content
    private static final List<String> duaFileNamesArab = Arrays.asList( // Arabic
            "euzubesmele",
            "subhanaka",
            "at_tahiyyatu",
            "allahumme_salli",
            "allahumme_barik",
            "rabbena_atina",
            "rabbenagfirli",
            "qunoot_1",
            "qunoot_2",
            "qunoot_3",
            "azan_dua",
            "tawbah_eng",
            "amentu",
            "ayetel_kursi",
            "sayyidul_istighfar",
            "istihare_dua",
            "amenerrasulu",
            "kandil_duasi",
            "iqamah_eng",
            "salati_tefriciye",
            "salat_almunjiyah",
            "salati_tibbiye",
            "durood_sharif",
            "salati_fatih",
            "janaza_dua",
            "cami_gir",
            "cami_cik",
            "huvallahullezi",
            "bismillahillezi",
            "evden_cikarken",
            "saglik_duasi",
            "rabbisrahli",
            "istiftah_dua",
            "veccehtu",
            "tahajjud_before",
            "abdest_duasi"
    );

    // Asset file names to read dua file content
    private static final List<String> duaFileNamesAz = Arrays.asList( // Azerbaijan
            "euzubesmele", "subhanaka", "at_tahiyyatu", "allahumme_salli",
            "allahumme_barik", "rabbena_atina", "rabbenagfirli", "qunoot_1",
            "qunoot_2", "qunoot_3", "iqamah", "azan_dua",
            "tawbah_short", "tawbah_long", "amentu", "karinca_dua",
            "ayetel_kursi", "salati_tefriciye", "salati_munciye", "sayyidul_istighfar",
            "kazanc_dua", "rabbi_yassir", "iftar_dua", "hastalar_icin",
            "sifa_duasi", "amenerrasulu", "istihare_dua", "tilavetsecdesi_duasi",
            "hacet_duasi", "arefegunu_duasi", "kandil_duasi", "vahidul_kahhar",
            "sexualintercourse_dua", "toiletenter_dua", "salati_tibbiye", "uzuntu_dua",
            "durood_sharif", "salati_fatih", "janaza_dua", "janaza_dua_2",
            "cami_gir", "cami_cik", "huvallahullezi", "bismillahillezi",
            "evden_cikarken", "saglik_duasi", "rabbisrahli", "istiftah_dua",
            "veccehtu", "tahajjud_before", "at_tahiyyatu_shafii", "allahumme_sallibarik_shafii",
            "allahummagfirli_shafii", "innieuzubike_shafii", "innizalemtu_shafii", "abdest_duasi"
    );


    // Asset file names to read dua file content
    private static final List<String> duaFileNamesFr = Arrays.asList( // French
            "euzubesmele",
            "subhanaka",
            "at_tahiyyatu",
            "allahumme_salli",
            "allahumme_barik",
            "rabbena_atina",
            "rabbenagfirli",
            "qunoot_1",
            "qunoot_2",
            "qunoot_3",
            "iqamah_eng",
            "azan_dua",
            "tawbah_eng",
            "amentu",
            "ayetel_kursi",
            "startprayer_night",
            "iftar_dua_short",
            "sayyidul_istighfar",
            "salati_tefriciye",
            "salat_almunjiyah",
            "rabbi_yassir",
            "istihare_dua",
            "amenerrasulu",
            "arefegunu_duasi",
            "kandil_duasi",
            "vahidul_kahhar",
            "sexualintercourse_dua",
            "toiletenter_dua",
            "salati_tibbiye",
            "uzuntu_dua",
            "durood_sharif",
            "salati_fatih",
            "kazanc_dua",
            "janaza_dua",
            "cami_gir",
            "cami_cik",
            "huvallahullezi",
            "bismillahillezi",
            "evden_cikarken",
            "saglik_duasi",
            "rabbisrahli",
            "istiftah_dua",
            "veccehtu",
            "tahajjud_before",
            "at_tahiyyatu_shafii",
            "allahumme_sallibarik_shafii",
            "allahummagfirli_shafii",
            "innieuzubike_shafii",
            "innizalemtu_shafii",
            "abdest_duasi"
    );

    // Asset file names to read dua file content
    private static final List<String> duaFileNamesDe = Arrays.asList( // German
            "euzubesmele",
            "subhanaka",
            "at_tahiyyatu",
            "allahumme_salli",
            "allahumme_barik",
            "rabbena_atina",
            "rabbenagfirli",
            "qunoot_1",
            "qunoot_2",
            "qunoot_3",
            "iqamah_eng",
            "azan_dua",
            "tawbah_short",
            "amentu",
            "ayetel_kursi"
    );

    // Dua images
    private static final int[] duaImagesTr = new int[]{
            0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0,
            0, 0,
            R.drawable.hastalar_icin_dua,
            R.drawable.sifa_duasi,
            0, 0, R.drawable.tilavetsecdesi_duasi, R.drawable.hacet_duasi,
            0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0
    };
    // Dua sounds
    private static final List<String> duaSoundNamesTr = Arrays.asList( // Turkish
            "duasound_euzubesmele",
            "duasound_subhanaka",
            "duasound_attahiyat",
            "duasound_allahummasalli",
            "duasound_allahummabarik",
            "duasound_rabbenaatina",
            "duasound_rabbenagfirli",
            "duasound_qunoot1",
            "duasound_qunoot2",
            "duasound_qunoot3",
            "duasound_iqamah_tr",
            "duasound_ezanduasi",
            "duasound_tawbahshort",
            null,
            null,
            "duasound_bereket",
            "duasound_ayetelkursi",
            "duasound_tefriciye_low",
            "duasound_munjiyah_tunjeena",
            "duasound_sayyidulistighfar_low",
            "duasound_kazancdua",
            "duasound_rabbiyessir",
            null,null,null,
            "duasound_amenerrasulu",
            "duasound_istihare",
            null,
            null,
            "duasound_arefeduasi",
            "duasound_kandil",
            "duasound_wahidul_qahhar",
            "sexualintercourse_duasound",
            "duasound_toilet_enter",
            "duasound_tibbiye",
            "duasound_uzuntu_dua",
            "duasound_duroodsharif",
            "duasound_fatihlow",
            "duasound_janazah",
            null,
            "duasound_entering_masjid",
            "duasound_leave_mosque",
            "duasound_huvallahullezi",
            "duasound_bismillahillezi",
            "duasound_evdencikarken",
            "duasound_saglikduasi2",
            "duasound_rabbisrahli",
            "duasound_istiftah",
            "duasound_wajjahtu",
            "tahajjud_duasound2",
            // Shafi Prayers
            "duasound_attahiyat_shafii",
            "duasound_allahummasallibarik_shafii",
            "duasound_allahummaghfirli_shafii",
            "duasound_innieuzubike_shafii",
            "duasound_innizalemtu2_shafii",
            // Abdest
            "duasound_abdest_duasi"
    );
    /**
     * Sound names for both "en" and "fr". A null entry is passed through as the dua's sound name.
     * For example, index 13 is null, which lines up with "Amantu Dua" in the English titles.
     */
    private static final List<String> duaSoundNamesEng = Arrays.asList( // English
            "duasound_euzubesmele",
            "duasound_subhanaka",
            "duasound_attahiyat",
            "duasound_allahummasalli",
            "duasound_allahummabarik",
            "duasound_rabbenaatina",
            "duasound_rabbenagfirli",
            "duasound_qunoot1",
            "duasound_qunoot2",
            "duasound_qunoot3",
            "duasound_iqamah_eng",
            "duasound_ezanduasi",
            "duasound_tawbahshort",
            null,
            "duasound_ayetelkursi",
            "duasound_allahumma_rabba_jibril",
            "eng_iftardua_sound",
            "duasound_sayyidulistighfar_low",
            "duasound_tefriciye_low",
            "duasound_munjiyah_tunjeena",
            "duasound_rabbiyessir",
            "duasound_istihare",
            "duasound_amenerrasulu",
            "duasound_arefeduasi",
            "duasound_kandil",
            "duasound_wahidul_qahhar",
            "sexualintercourse_duasound",
            "duasound_toilet_enter",
            "duasound_tibbiye",
            "duasound_uzuntu_dua",
            "duasound_duroodsharif",
            "duasound_fatihlow",
            "duasound_kazancdua",
            "duasound_janazah",
            "duasound_entering_masjid",
            "duasound_leave_mosque",
            "duasound_huvallahullezi",
            "duasound_bismillahillezi",
            "duasound_evdencikarken",
            "duasound_saglikduasi2",
            "duasound_rabbisrahli",
            "duasound_istiftah",
            "duasound_wajjahtu",
            "tahajjud_duasound2",
            // Shafi Prayers
            "duasound_attahiyat_shafii",
            "duasound_allahummasallibarik_shafii",
            "duasound_allahummaghfirli_shafii",
            "duasound_innieuzubike_shafii",
            "duasound_innizalemtu2_shafii",
            // Abdest
            "duasound_abdest_duasi"
    );

    /**
     * Indonesian sound names. Index 12 is null and falls on "Shalawat Munjiyat (Tunjina)". Three
     * further nulls sit between the second Shafi entry and the wudu entry.
     */
    private static final List<String> duaSoundNamesInd = Arrays.asList( // Bahasa Indonesia
            "duasound_euzubesmele",
            "duasound_subhanaka",
            "duasound_attahiyat",
            "duasound_allahummasalli",
            "duasound_allahummabarik",
            "duasound_rabbenaatina",
            "duasound_rabbenagfirli",
            "duasound_qunoot1",
            "duasound_qunoot2",
            "duasound_iqamah_eng",
            "duasound_ezanduasi",
            "duasound_tefriciye_low",
            null,
            "duasound_tawbahshort",
            "duasound_sayyidulistighfar_low",
            "duasound_rabbiyessir",
            "duasound_istihare",
            "duasound_amenerrasulu",
            "duasound_ayetelkursi",
            "duasound_arefeduasi",
            "duasound_kandil",
            "sexualintercourse_duasound",
            "duasound_toilet_enter",
            "duasound_tibbiye",
            "duasound_uzuntu_dua",
            "duasound_duroodsharif",
            "duasound_fatihlow",
            "duasound_kazancdua",
            "duasound_janazah",
            "duasound_entering_masjid",
            "duasound_leave_mosque",
            "duasound_huvallahullezi",
            "duasound_bismillahillezi",
            "duasound_evdencikarken",
            "duasound_saglikduasi2",
            "duasound_rabbisrahli",
            "duasound_istiftah",
            "duasound_wajjahtu",
            "tahajjud_duasound2",
            "duasound_wahidul_qahhar2",
            // Shafi Prayers
            "duasound_attahiyat_shafii",
            "duasound_allahummasallibarik_shafii",
            null,
            null,
            null,
            // Abdest
            "duasound_abdest_duasi"
    );

    /**
     * Sound names for the default branch. Index 12 is null and pairs with the "Amantu Dua" title
     * at the same position in duaNamesArab.
     */
    private static final List<String> duaSoundNamesArab = Arrays.asList( // Arabic
            "duasound_euzubesmele",
            "duasound_subhanaka",
            "duasound_attahiyat",
            "duasound_allahummasalli",
            "duasound_allahummabarik",
            "duasound_rabbenaatina",
            "duasound_rabbenagfirli",
            "duasound_qunoot1",
            "duasound_qunoot2",
            "duasound_qunoot3",
            "duasound_ezanduasi",
            "duasound_tawbahshort",
            null,
            "duasound_ayetelkursi",
            "duasound_sayyidulistighfar_low",
            "duasound_istihare",
            "duasound_amenerrasulu",
            "duasound_kandil",
            "duasound_iqamah_eng",
            "duasound_tefriciye_low",
            "duasound_munjiyah_tunjeena",
            "duasound_tibbiye",
            "duasound_duroodsharif",
            "duasound_fatihlow",
            "duasound_janazah",
            "duasound_entering_masjid",
            "duasound_leave_mosque",
            "duasound_huvallahullezi",
            "duasound_bismillahillezi",
            "duasound_evdencikarken",
            "duasound_saglikduasi2",
            "duasound_rabbisrahli",
            "duasound_istiftah",
            "duasound_wajjahtu",
            "tahajjud_duasound2",
            "duasound_abdest_duasi"
    );

    /**
     * German sound names, aligned with the 15 German titles. Index 13 is null and matches
     * "Amantu".
     */
    private static final List<String> duaSoundNamesDe = Arrays.asList( // German
            "duasound_euzubesmele",
            "duasound_subhanaka",
            "duasound_attahiyat",
            "duasound_allahummasalli",
            "duasound_allahummabarik",
            "duasound_rabbenaatina",
            "duasound_rabbenagfirli",
            "duasound_qunoot1",
            "duasound_qunoot2",
            "duasound_qunoot3",
            "duasound_iqamah_eng",
            "duasound_ezanduasi",
            "duasound_tawbahshort",
            null,
            "duasound_ayetelkursi"
    );

    /**
     * Forwards a finished list, or null after a failed build, to the current listener if one is
     * set.
     */
    private static void performOnSurahListReady(List<Surah> surahList) {
        if (listener != null) {
            listener.onSurahListReady(surahList);
        }
    }

    /**
     * Forwards a download-failure signal to the current listener when one is set.
     */
    private static void performOnSurahListDownloadFailure() {
        if (listener != null) {
            listener.onSurahListDownloadFailure();
        }
    }

    /**
     * Asks the current listener to request a permission when one is set.
     */
    private static void performOnRequestPermission() {
        if (listener != null) {
            listener.onRequestPermission();
        }
    }

    /**
     * Convenience overload: stores the listener, then delegates with the tag that
     * getCurrentLanguageTag returns for this activity.
     */
    public static void getDuaList(Activity activity, SurahReader.ISurahReaderListener listener) {
        DuaReader.listener = listener;
        getDuaList(activity, getCurrentLanguageTag(activity), DuaReader.listener);
    }

    /**
     * Resolves the dua list for usingLanguageTag and delivers it through the listener before
     * returning; nothing is returned directly. All asset reading happens inside this call on the
     * caller's thread.
     */
    public static void getDuaList(Activity activity, String usingLanguageTag, SurahReader.ISurahReaderListener listener) {
        // Set before the cache check so that even a cache hit is delivered to this caller's
        // listener.
        DuaReader.listener = listener;
        // Recorded here and read by the switch below.
        currentUsingLanguageTag = usingLanguageTag;
        // Cache hit requires the same tag as the last build and a non-null list. For example, "en"
        // followed by "en" replays the stored list without reading any assets, while "en" followed
        // by "fr" rebuilds and replaces the single cached entry.
        if (currentUsingLanguageTag != null && currentUsingLanguageTag.equals(lastReadLanguageTag) && lastReadDuaList != null) {
            performOnSurahListReady(lastReadDuaList);
            return;
        }

        // Only the application context is passed on to read assets, so the activity itself is not
        // stored anywhere.
        Context appContext = activity.getApplicationContext();
        // Stays null if any asset read below throws an IOException, and that null is what gets
        // cached and delivered.
        List<Surah> duaList = null;
        try {
            String fileName;
            String languageName;
            // True only in the default branch, where meaning files are skipped and only
            // pronunciation is loaded.
            boolean onlyPronunciation = false;
            List<String> duaNames;
            List<String> duaFileNames;
            List<String> duaSounds;
            // Left null for every language except "tr" and "az". A null array makes createDuaList
            // read a text asset for every dua.
            int[] images = null;
            // Chooses the table set by tag. "id" and "ms" share the Indonesian tables, "az"
            // borrows the Turkish sounds and images, and "fr" borrows the English sounds. Any
            // other tag uses the Arabic titles with English pronunciation files.
            switch (currentUsingLanguageTag) {
                case "tr":
                    duaNames = duaNamesTr;
                    duaFileNames = duaFileNamesTr;
                    images = duaImagesTr;
                    duaSounds = duaSoundNamesTr;
                    fileName = "dua_turkce";
                    languageName = "tr";
                    break;
                case "en":
                    duaNames = duaNamesEng;
                    duaFileNames = duaFileNamesEng;
                    duaSounds = duaSoundNamesEng;
                    fileName = "dua_eng";
                    languageName = "eng";
                    break;
                case "id":
                case "ms":
                    duaNames = duaNamesIndonesia;
                    duaFileNames = duaFileNamesInd;
                    duaSounds = duaSoundNamesInd;
                    fileName = "dua_indonesia";
                    languageName = "ind";
                    break;
                // The Azerbaijani file stems and the Turkish sound and image tables are combined
                // index by index. With images set, the entries that have a drawable id show that
                // image instead of reading text.
                case "az":
                    duaNames = duaNamesAz;
                    duaFileNames = duaFileNamesAz;
                    duaSounds = duaSoundNamesTr;
                    fileName = "dua_azer";
                    languageName = "az";
                    images = duaImagesTr;
                    break;
                // French reads its own text and meaning files under dua/dua_fr but plays sounds
                // from the English list at the same index.
                case "fr":
                    duaNames = duaNamesFr;
                    duaFileNames = duaFileNamesFr;
                    duaSounds = duaSoundNamesEng;
                    fileName = "dua_fr";
                    languageName = "fr";
                    break;
                case "de":
                    duaNames = duaNamesDe;
                    duaFileNames = duaFileNamesDe;
                    duaSounds = duaSoundNamesDe;
                    fileName = "dua_de";
                    languageName = "de";
                    break;
                // Fallback for every unlisted tag. Pronunciation is read from dua/dua_eng_okunus
                // with the "eng" suffix, and no meaning text is loaded.
                default:
                    duaNames = duaNamesArab;
                    duaFileNames = duaFileNamesArab;
                    duaSounds = duaSoundNamesArab;
                    languageName = "eng";
                    onlyPronunciation = true;
                    fileName = "dua_eng";
                    break;
            }
            // The language folder prefix is the root plus the chosen file name, e.g. "dua/dua_fr",
            // and createDuaList appends the suffix folders to it.
            duaList = createDuaList(appContext, duaNames, duaFileNames, images, duaSounds,
                    BASE_DUA_VERSICLES_PATH + "/" + fileName, languageName, onlyPronunciation);
        } catch (IOException e) {
            // One missing or unreadable asset abandons the whole list rather than skipping that
            // one dua.
            Log.e("Error", e.getLocalizedMessage());
        }
        // Stored even when null. Because the cache check also requires a non-null list, a failed
        // build is retried on the next call with the same tag.
        lastReadDuaList = duaList;
        lastReadLanguageTag = currentUsingLanguageTag;

        // The listener receives either the complete list or null; no partial list is delivered.
        performOnSurahListReady(duaList);
    }

    /**
     * Builds one Surah per entry of duaNames, reading files by index from the parallel tables.
     * duaFileNames, duaSounds and duaImages (when non-null) need at least duaNames.size() entries.
     * Otherwise the index access throws an IndexOutOfBounds exception, which is not an IOException
     * and so is not caught by getDuaList.
     */
    private static List<Surah> createDuaList(Context appContext, List<String> duaNames, List<String> duaFileNames, int[] duaImages, List<String> duaSounds,
                                             String fileName, String languageName, boolean onlyPronunciation) throws IOException {
        List<Surah> duaList = new ArrayList<>();
        // A null or empty name list produces an empty list, not null.
        if (duaNames != null && duaNames.size() > 0) {
            for (int i = 0; i < duaNames.size(); i++) {
                // Each dua is modelled as a Surah holding single-element arrays for text,
                // pronunciation and meaning.
                Surah dua = new Surah();
                dua.setName(duaNames.get(i));
                // The file stem shared by the text, pronunciation and meaning paths for this dua.
                String duaFileName = duaFileNames.get(i);

                // Get dua arabic text
                if (duaImages == null || duaImages[i] == 0) {
                    // Text case. For example, stem "subhanaka" reads dua/duas/subhanaka.txt. The
                    // image list is cleared so that only the text is used.
                    dua.setVersicleArabicTextList(new String[]{
                            readFile(appContext, BASE_DUA_VERSICLES_PATH + "/duas/" + duaFileName)
                    });
                    dua.setVersicleArabicTextImageList(null);
                } else {
                    // Image case. The text array still holds one empty string so that it keeps a
                    // single element. For example, Turkish index 23 has drawable
                    // hastalar_icin_dua, so no text asset is opened for that dua.
                    dua.setVersicleArabicTextList(new String[]{""});
                    dua.setVersicleArabicTextImageList(new int[] {duaImages[i]});
                }
                // Null entries in the sound table are stored unchanged.
                dua.setDuaSoundFileName(duaSounds.get(i));
                // Order is 1-based, so index 0 becomes order 1 and the Turkish image example at
                // index 23 becomes order 24.
                dua.setOrder(i + 1);
                // Every dua gets the same constant "0".
                dua.setNuzulOrder("0");
                // In this branch each dua opens up to three assets: text (unless an image replaces
                // it), meaning and pronunciation. Any missing file aborts the whole build.
                if (!onlyPronunciation) {
                    // Meaning path, e.g. with fileName "dua/dua_eng", stem "subhanaka" and
                    // language "eng": dua/dua_eng_anlam/subhanaka_anlam_eng.txt.
                    dua.setVersicleMeaningTextList(new String[]{
                            readFile(appContext, fileName + "_" + MEANING_TEXT +
                                    "/" + duaFileName + "_" + MEANING_TEXT + "_" + languageName)
                    });
                    // Pronunciation path, built the same way with the okunus suffix, e.g.
                    // dua/dua_eng_okunus/subhanaka_okunus_eng.txt.
                    dua.setVersiclePronunciationTextList(new String[]{
                            readFile(appContext, fileName + "_" + PRONUNCIATION_TEXT +
                                    "/" + duaFileName + "_" + PRONUNCIATION_TEXT + "_" + languageName)
                    });
                } else {
                    // Default-branch case: only pronunciation is read, and the meaning list is
                    // never set on this Surah.
                    dua.setVersiclePronunciationTextList(new String[]{
                            readFile(appContext, fileName + "_" + PRONUNCIATION_TEXT +
                                    "/" + duaFileName + "_" + PRONUNCIATION_TEXT + "_" + languageName)
                    });
                }

                // Added in loop order, so list position equals the table index and order minus
                // one.
                duaList.add(dua);
            }
        }
        // Returns the possibly empty list; exceptions from reads propagate to the caller instead.
        return duaList;
    }

    /**
     * Reads a whole asset file as one string, joining its lines with \n and adding no trailing
     * newline.
     */
    private static String readFile(Context appContext, String fileName) throws IOException {
        // The .txt extension is appended here, so callers pass paths without it. A path that does
        // not exist in the assets makes open throw an IOException.
        InputStream inputStream = appContext.getAssets().open(fileName + ".txt");

        // InputStreamReader without a charset uses the platform default, which on Android is
        // UTF-8.
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder sb = new StringBuilder();
        // The first line is read before the loop so that a separator is only ever written between
        // two lines.
        String line = br.readLine();
        while (line != null) {
            sb.append(line);
            line = br.readLine();
            // Appends \n only when another line follows. For example, a file "a\nb\n" yields
            // "a\nb", and an empty file yields "".
            if (line != null) {
                sb.append("\n");
            }
        }
        // Closing the reader also closes the underlying asset stream.
        br.close();

        return sb.toString();
    }
}

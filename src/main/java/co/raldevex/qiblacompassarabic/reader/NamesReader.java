/*
 * Builds the localized list of Name objects for the app's numbered names by pairing text-asset
 * descriptions with hard-coded per-language name lists, Arabic names and ebced strings.
 * getNamesList picks a reader by language tag and stores the result with its tag in static fields.
 * getNameDetail and getLastReadNameListSize only read that cache, so getNamesList must run first
 * with the same tag. Positions line up across lists by a fixed rule: Turkish-ordered lists start
 * with "Allah" and run one ahead of English-ordered lists, which carry one extra entry at position
 * 66. readExampleDhikrs is a separate path: it copies a password-protected zip asset to internal
 * storage, extracts it and turns the JSON inside into DhikrExample objects.
 */
package co.raldevex.qiblacompassarabic.reader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import co.raldevex.qiblacompassarabic.model.BaseDhikrObject;
import co.raldevex.qiblacompassarabic.model.DhikrExample;
import co.raldevex.qiblacompassarabic.model.Name;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.lingala.zip4j.ZipFile;

import org.apache.commons.compress.utils.IOUtils;

/**
 * Every field and method is static, so the caches below are shared by all callers in the process,
 * and the class keeps no per-instance state.
 */
public class NamesReader extends BaseReader {
    /**
     * Base name of the per-language description assets. Readers append a language suffix, and
     * readAllFile appends ".txt"; the Turkish reader uses the name with no suffix.
     */
    private static final String BASE_DESC_FILE_NAME = "esmadescs";
    private static final String BASE_DETAIL_FILE_NAME = "esmadetail";
    /**
     * Subdirectory under iQibla in the app's files directory, where the dhikr zip is copied and
     * extracted.
     */
    private static final String BASE_DHIKR_EXAMPLE_PATH = "dhikr_examples";
    /**
     * Base name of the JSON file expected at the top of the extracted zip; ".json" is appended
     * when it is opened.
     */
    private static final String DHIKR_EXAMP_JSON_FILE = "Zikir_Listesi_AR_TR_ENG_FR_ID_Complete";
    /**
     * Base name shared by the zip asset and its copy on internal storage; ".zip" is appended to
     * both.
     */
    private static final String DHIKR_EXAMP_ZIP_FILE = "zikirs_all";
    /**
     * Handed to zip4j as the archive password before extraction.
     */
    private static final String PASS_DHIKR_EXAMP = "iQibla_Zikir_Listesi_Complete";
    /**
     * Arabic text set at English-order position 66, which has no counterpart in the
     * Turkish-ordered Arabic list reached by the usual offset.
     */
    private static final String al_ahad_arabic = "الأحد";
    /**
     * Per-position strings in Turkish order, where position 0 goes with "Allah". Entry k+1 here
     * equals ebcedValuesEn entry k up to English position 65, and from position 67 on both arrays
     * agree index for index. Every reader checks the array length before indexing it.
     */
    private static final String[] ebcedValuesTr = {"66", "298", "258", "90", "170", "131", "137", "145", "94", "206", "662", "731", "214", "336", "1281", "306", "14", "308", "489", "150", "903", "72", "1481", "351", "117", "770", "180", "302", "68", "104", "129", "812", "88", "1020", "1286", "526", "110", "232", "998", "550", "80", "73", "270", "312", "55", "137", "78", "20", "57", "573", "319", "108", "66", "117", "500", "46", "68", "148", "57", "124", "68", "490", "18", "156", "14", "48", "19", "134", "305", "744", "184", "847", "37", "801", "1106", "62", "47", "551", "202", "409", "630", "156", "287", "212", "1100", "209", "114", "1060", "1100", "161", "1001", "201", "256", "20", "86", "113", "707", "514", "298"};

    /**
     * Turkish display names starting with "Allah", so they run one position ahead of
     * English-ordered lists. readEnglishFile and readIndonesianFile use these entries as
     * image-source names through the offset rule.
     */
    private static final List<String> esmaNamesTr = Arrays.asList("Allah",
            "Er-Rahman", "Er-Rahim", "El-Melik", "El-Kuddüs", "Es-Selam", "El-Mü'min", "El-Müheymin", "El-Aziz", "El-Cebbar", "El-Mütekebbir", "El-Halık",
            "El-Bari", "El-Musavvir", "El-Gaffar", "El-Kahhar", "El-Vehhab", "Er-Rezzak", "El-Fettah", "El-Alim", "El-Kabid", "El-Basit", "El-Hafıd",
            "Er-Rafı", "El-Mu'izz", "El-Müzill", "Es-Semi", "El-Basir", "El-Hakem", "El-Adl", "El-Latif", "El-Habir", "El-Halim", "El-Azim", "El-Gafur",
            "Eş-Şekur", "El-Aliyy", "El-Kebir", "El-Hafız", "El-Mukit", "El-Hasib", "El-Celil", "El-Kerim", "Er-Rakib", "El-Mucib", "El-Vasi",
            "El-Hakim", "El-Vedüd", "El-Mecid", "El-Ba'is", "Eş-Şehid", "El-Hakk", "El-Vekil", "El-Kaviyy", "El-Metin", "El-Veli", "El-Hamid",
            "El-Muhsi", "El-Mübdi", "El-Mu'id", "El-Muhyi", "El-Mümit", "El-Hayy", "El-Kayyum", "El-Vacid", "El-Macid", "El-Vahid", "Es-Samed",
            "El-Kadir", "El-Muktedir", "El-Mukaddim", "El-Muahhir", "El-Evvel", "El-Ahir", "Ez-Zahir", "El-Batın", "El-Vali", "El-Mute'ali",
            "El-Berr", "Et-Tevvab", "El-Müntekim", "El-Afüvv", "Er-Rauf", "Malikül Mülk", "Zül Celali Vel İkram", "El-Muksit", "El-Cami", "El-Ganiyy",
            "El-Muğni", "El-Mani", "Ed-Darr", "En-Nafı", "En-Nur", "El-Hadi", "El-Bedi", "El-Baki", "El-Varis", "Er-Reşid", "Es-Sabür");

    /**
     * English names with no leading "Allah" but with "Al-Ahad" at position 66, which
     * Turkish-ordered lists lack. Readers map English position i to Turkish position i+1 below 66
     * and to position i above it. Example: "Al-Wahid" (65) pairs with Turkish 66 "El-Vahid", and
     * "As-Samad" (67) pairs with Turkish 67 "Es-Samed".
     */
    private static final List<String> esmaNamesEn = Arrays.asList("Ar-Rahman",
            "Ar-Rahim", "Al-Malik", "Al-Quddus", "As-Salam",
            "Al-Mu\u02bemin", "Al-Muhaymin", "Al-Aziz",
            "Al-Jabbar", "Al-Mutakabbir", "Al-Khaliq",
            "Al-Bari", "Al-Musawwir", "Al-Ghaffar",
            "Al-Qahhar", "Al-Wahhab", "Ar-Razzaq", "Al-Fattah",
            "Al-Alim", "Al-Qabid", "Al-Basit",
            "Al-Khafid", "Ar-Rafi", "Al-Mu'izz", "Al-Muzill",
            "As-Sami", "Al-Basir", "Al-Hakam",
            "Al-Adl", "Al-Latif", "Al-Khabir", "Al-Halim",
            "Al-Azim", "Al-Ghafur", "Ash-Shakur",
            "Al-Alî", "Al-Kabir", "Al-Hafiz", "Al-Muqit", "Al-Hasib",
            "Al-Jalil", "Al-Karim", "Ar-Raqib",
            "Al-Mujib", "Al-Wasi", "Al-Hakim", "Al-Wadud",
            "Al-Majeed", "Al-Ba'ith", "Ash-Shahid",
            "Al-Haqq", "Al-Wakil", "Al-Qawiy", "Al-Matin", "Al-Waliyy",
            "Al-Hamid", "Al-Muhsi", "Al-Mubdi",
            "Al-Mu'id", "Al-Muhyi", "Al-Mumit", "Al-Hayy",
            "Al-Qayyum", "Al-Wajid", "Al-Majid", "Al-Wahid",
            "Al-Ahad", "As-Samad", "Al-Qadir", "Al-Muqtadir",
            "Al-Muqaddim", "Al-Mu'akhkhir", "Al-Awwal", "Al-Akhir",
            "Az-Zahir", "Al-Batin", "Al-Wali",
            "Al-Muta'ali", "Al-Barr", "At-Tawwab",
            "Al-Muntaqim", "Al-Afuww", "Ar-Ra'uf", "Malik-ul-Mulk", "Zul-Jalali wal-Ikram",
            "Al-Muqsit", "Al-Jami", "Al-Ghani",
            "Al-Mughni", "Al-Mani", "Ad-Darr",
            "An-Nafi", "An-Nur", "Al-Hadi", "Al-Badi",
            "Al-Baqi", "Al-Warith", "Ar-Rasheed", "As-Sabur");

    /**
     * Bosnian names in Turkish order, starting with "Allah", so readBosnianFile pairs them with
     * Arabic lines and ebcedValuesTr without any shift.
     */
    private static final List<String> esmaNamesBs = Arrays.asList("Allah", "Er-Rahman", "Er-Rahim", "El-Melik", "El-Kuddus", "Es-Selam", "El-Mu'min", "El-Muhejmin",
            "El-Aziz", "El-Džebbar", "El-Mutekebbir", "El-Halik", "El-Bari", "El-Musavvir", "El-Gaffar", "El-Kahhar", "El-Vehhab", "Er-Rezzak", "El-Fettah",
            "El-Alim", "El-Kabid", "El-Basit", "El-Hafid", "Er-Rafi", "El-Mu'izz", "El-Muzill", "Es-Semi'", "El-Besir", "El-Hakem", "El-Adl", "El-Latif",
            "El-Habir", "El-Halim", "El-Azim", "El-Gafur", "Eš-Šekur", "El-'Alijj", "El-Kebir", "El-Hafiz", "El-Mukit", "El-Hasib", "El-Dželil", "El-Kerim",
            "El-Rekib", "El-Mudžib", "El-Vasi'", "El-Hakim", "El-Vedud", "El-Medžid", "El-Ba'is", "Eš-Šahid", "El-Hakk", "El-Vekil", "El-Kavijj", "El-Metin",
            "El-Velijj", "El-Hamid", "El-Muhsi", "El-Mubdi", "El-Mu'id", "El-Muhijj", "El-Mumit", "El-Hajj", "El-Kajjum", "El-Vadžid", "El-Madžid", "El-Vahid",
            "Es-Samed", "El-Kadir", "El-Muktedir", "El-Mukaddim", "El-Mu'ehhir", "El-Evvel", "El-Ahir", "El-Zahir", "El-Batin", "El-Vali", "El-Mute'ali",
            "El-Berr", "Et-Tevvab", "El-Muntekim", "El-Afuvv", "Er-Re'uf", "Malik-ul-Mulk", "Zul-Dželali vel-Ikram", "El-Muksit", "El-Džami'", "El-Ganijj",
            "El-Mugni", "El-Mani'", "Ed-Darr", "En-Nafi'", "En-Nur", "El-Hadi", "El-Bedi'", "El-Baki", "El-Varis", "Er-Rešid", "Es-Sabur");

    /**
     * Azerbaijani names, written as Unicode escapes, in Turkish order starting with "Allah". They
     * pair with the Arabic list index for index.
     */
    private static final List<String> esmaNamesAz = Arrays.asList("Allah", "\u018fr-R\u0259hman",
            "\u018fr-R\u0259him", "\u018fl-M\u0259lik", "\u018fl-Quddus", "\u018fs-S\u0259lam", "\u018fl-Mumin",
            "\u018fl-Muheymin", "\u018fl-\u018fziz", "\u018fl-C\u0259bbar", "\u018fl-Mut\u0259k\u0259bbir",
            "\u018fl-Xalik", "\u018fl-Bari", "\u018fl-Musavvir", "\u018fl-Qaffar", "\u018fl-Qahhar",
            "\u018fl-V\u0259hhab", "\u018fr-R\u0259zzaq", "\u018fl-F\u0259ttah", "\u018fl-Alim", "\u018fl-Qabid",
            "\u018fl-Basit", "\u018fl-Xafid", "\u018fr-Rafi", "\u018fl-Muizz", "\u018fl-Muzill", "\u018fs-S\u0259mi",
            "\u018fl-Basir", "\u018fl-Hakim", "\u018fl-\u018fdl", "\u018fl-L\u0259tif", "\u018fl-Xabir",
            "\u018fl-H\u0259lim", "\u018fl-Azim", "\u018fl-Qafur", "\u018fs-\u015e\u0259kur", "\u018fl-\u018fliyy",
            "\u018fl-K\u0259bir", "\u018fl-Hafiz", "\u018fl-Mukit", "\u018fl-Hasib", "\u018fl-C\u0259lil",
            "\u018fl-K\u0259rim", "\u018fl-Raqib", "\u018fl-M\u00fccib", "\u018fl-V\u0259si", "\u018fl-Hakim",
            "\u018fl-V\u0259dud", "\u018fl-M\u0259cid", "\u018fl-Bais", "\u018fs-\u015eahid", "\u018fl-Haqq",
            "\u018fl-V\u0259kil", "\u018fl-Qaviyy", "\u018fl-M\u0259tin", "\u018fl-V\u0259liyy", "\u018fl-Hamid",
            "\u018fl-Muhsi", "\u018fl-Mubdi", "\u018fl-Muid", "\u018fl-Muhyi", "\u018fl-Mumit", "\u018fl-Hayy",
            "\u018fl-Qayyum", "\u018fl-Vacid", "\u018fl-Macid", "\u018fl-Vahid", "\u018fs-Sam\u0259d", "\u018fl-Qadir",
            "\u018fl-Mukt\u0259dir", "\u018fl-Mukaddim", "\u018fl-Muahhir", "\u018fl-\u018fvv\u0259l", "\u018fl-Axir",
            "\u018fl-Zahir", "\u018fl-Batin", "\u018fl-Vali", "\u018fl-M\u00fct\u0259ali", "\u018fl-B\u0259rr",
            "\u018ft-T\u0259vvab", "\u018fl-M\u00fcnt\u0259qim", "\u018fl-\u018ffuvv", "\u018fr-Rauf",
            "Malik\u00fcl-m\u00fclk", "Z\u00fcl-C\u0259lali v\u0259l \u0130kram", "\u018fl-Muksit", "\u018fl-C\u0259mi",
            "\u018fl-Qaniyy", "\u018fl-Muqni", "\u018fl-Mani", "\u018fd-Darr", "\u018fn-Nafi", "\u018fn-Nur",
            "\u018fl-Hadi", "\u018fl-B\u0259di", "\u018fl-Baqi", "\u018fl-Varis", "\u018fr-R\u0259\u015fid",
            "\u018fs-S\u0259br");

    /**
     * Russian names, written as Unicode escapes, in Turkish order. readRussianFile pairs them with
     * Arabic lines and ebcedValuesTr at the same index.
     */
    private static final List<String> esmaNamesRu = Arrays.asList("\u0410\u043b\u043b\u0430\u0445",
            "\u0410\u0440-\u0420\u0430\u0445\u043c\u0430\u0301\u043d",
            "\u0410\u0440-\u0420\u0430\u0445\u0438\u0301\u043c",
            "\u0410\u043b\u044c-\u041c\u0430\u0301\u043b\u0438\u043a",
            "\u0410\u043b\u044c-\u041a\u0443\u0434\u0434\u0443\u0301\u0441",
            "\u0410\u0441-\u0421\u0430\u043b\u044f\u0301\u043c",
            "\u0410\u043b\u044c-\u041c\u0443\u0301\u043c\u0438\u043d",
            "\u0410\u043b\u044c-\u041c\u0443\u0445\u0435\u0301\u0439\u043c\u0438\u043d",
            "\u0410\u043b\u044c-\u0410\u0437\u0438\u0301\u0437",
            "\u0410\u043b\u044c-\u0414\u0436\u0430\u0431\u0431\u0430\u0301\u0440",
            "\u0410\u043b\u044c-\u041c\u0443\u0442\u0430\u043a\u0430\u0431\u0431\u0438\u0440",
            "\u0410\u043b\u044c-\u0425\u0430\u043b\u0438\u043a", "\u0410\u043b\u044c-\u0411\u0430\u0440\u0438",
            "\u0410\u043b\u044c-\u041c\u0443\u0441\u0430\u0432\u0432\u0438\u0440",
            "\u0410\u043b\u044c-\u0413\u0430\u0444\u0444\u0430\u0440",
            "\u0410\u043b\u044c-\u041a\u0430\u0445\u0445\u0430\u0440",
            "\u0410\u043b\u044c-\u0412\u0430\u0445\u0445\u0430\u0431",
            "\u0410\u0440-\u0420\u0430\u0437\u0437\u0430\u043a\u0443",
            "\u0410\u043b\u044c-\u0424\u0430\u0442\u0442\u0430\u0445", "\u0410\u043b\u044c-\u0410\u043b\u0438\u043c",
            "\u0410\u043b\u044c-\u041a\u0430\u0431\u0438\u0434",
            "\u0410\u043b\u044c-\u0411\u0430\u0430\u0441\u0438\u0442",
            "\u0410\u043b\u044c-\u0425\u0430\u0444\u0438\u0434", "\u0410\u0440-\u0420\u0430\u0444\u0438",
            "\u0410\u043b\u044c-\u041c\u0443\u0438\u0437\u0437",
            "\u0410\u043b\u044c-\u041c\u0443\u0437\u0438\u043b\u043b\u044c",
            "\u0410\u0441-\u0421\u0430\u043c\u0438\u0443", "\u0410\u043b\u044c-\u0411\u0430\u0441\u0438\u0440",
            "\u0410\u043b\u044c-\u0425\u0430\u043a\u0430\u043c", "\u0410\u043b\u044c-\u0410\u0434\u043b\u044c",
            "\u0410\u043b-\u041b\u0430\u0442\u0438\u0444", "\u0410\u043b\u044c-\u0425\u0430\u0431\u0438\u0440",
            "\u0410\u043b\u044c-\u0425\u0430\u043b\u0438\u043c", "\u0410\u043b\u044c-\u0410\u0437\u0438\u043c",
            "\u0410\u043b\u044c-\u0413\u0430\u0444\u0443\u0440", "\u0410\u0448-\u0428\u0430\u043a\u0443\u0440",
            "\u0410\u043b\u044c-\u0410\u043b\u0438\u0439", "\u0410\u043b\u044c-\u041a\u0430\u0431\u0438\u0440",
            "\u0410\u043b\u044c-\u0425\u0430\u0444\u0438\u0437", "\u0410\u043b\u044c-\u041c\u0443\u043a\u0438\u0442",
            "\u0410\u043b\u044c-\u0425\u0430\u0441\u0438\u0431",
            "\u0410\u043b\u044c-\u0414\u0436\u0430\u043b\u0438\u043b\u044c",
            "\u0410\u043b\u044c-\u041a\u0430\u0440\u0438\u043c", "\u0410\u0440-\u0420\u0430\u043a\u0438\u0431",
            "\u0410\u043b\u044c-\u041c\u0443\u0434\u0436\u0438\u0431",
            "\u0410\u043b\u044c-\u0412\u0430\u0430\u0441\u0438", "\u0410\u043b\u044c-\u0425\u0430\u043a\u0438\u043c",
            "\u0410\u043b\u044c-\u0412\u0430\u0434\u0443\u0434",
            "\u0410\u043b\u044c-\u041c\u0430\u0434\u0436\u0438\u0438\u0434\u0443",
            "\u0410\u043b\u044c-\u0411\u0430\u0438\u0441", "\u0410\u0448-\u0428\u0430\u0445\u0438\u0434",
            "\u0410\u043b\u044c-\u0425\u0430\u043a\u043a", "\u0410\u043b\u044c-\u0412\u0430\u043a\u0438\u043b\u044c",
            "\u0410\u043b\u044c-\u041a\u0430\u0432\u0438\u0439", "\u0410\u043b\u044c-\u041c\u0430\u0442\u0438\u043d",
            "\u0410\u043b\u044c-\u0412\u0430\u043b\u0438\u0439", "\u0410\u043b\u044c-\u0425\u0430\u043c\u0438\u0434",
            "\u0410\u043b\u044c-\u041c\u0443\u0445\u0441\u0438", "\u0410\u043b\u044c-\u041c\u0443\u0431\u0434\u0438",
            "\u0410\u043b\u044c-\u041c\u0443\u0438\u0438\u0434", "\u0410\u043b\u044c-\u041c\u0443\u0445\u0439\u0438",
            "\u0410\u043b\u044c-\u041c\u0443\u043c\u0438\u0442", "\u0410\u043b\u044c-\u0425\u0430\u0439\u0438",
            "\u0410\u043b\u044c-\u041a\u0430\u0439\u0443\u043c",
            "\t\u0410\u043b\u044c-\u0412\u0430\u0434\u0436\u0438\u0434",
            "\u0410\u043b\u044c-\u041c\u0430\u0434\u0436\u0438\u0434",
            "\u0410\u043b\u044c-\u0412\u0430\u0445\u0438\u0434", "\u0410\u0441-\u0421\u0430\u043c\u0430\u0434",
            "\u0410\u043b\u044c-\u041a\u0430\u0434\u0438\u0440",
            "\u0410\u043b\u044c-\u041c\u0443\u043a\u0442\u0430\u0434\u0438\u0440",
            "\u0410\u043b\u044c-\u041c\u0443\u043a\u0430\u0434\u0434\u0438\u043c",
            "\u0410\u043b\u044c-\u041c\u0443\u0430\u0445\u0445\u0438\u0440",
            "\u0410\u043b\u044c-\u0410\u0443\u0432\u0430\u043b\u044c", "\u0410\u043b\u044c-\u0410\u0445\u0438\u0440",
            "\u0410\u0437-\u0417\u0430\u0430\u0445\u044b\u0440",
            "\u0410\u043b\u044c-\u0411\u0430\u0430\u0442\u044b\u043d",
            "\u0410\u043b\u044c-\u0412\u0430\u0430\u043b\u0438",
            "\u0410\u043b\u044c-\u041c\u0443\u0442\u0430\u043b\u0438",
            "\u0410\u043b\u044c-\u0411\u0430\u0440\u0440\u0443", "\u0410\u0442-\u0422\u0430\u0432\u0432\u0430\u0431",
            "\u0410\u043b\u044c-\u041c\u0443\u043d\u0442\u0430\u043a\u0438\u043c",
            "\u0410\u043b\u044c-\u0410\u0444\u0443\u0432", "\u0410\u0440-\u0420\u0430\u0443\u0444",
            "\u041c\u0430\u043b\u0438\u043a \u0443\u043b\u044c-\u041c\u0443\u043b\u044c\u043a",
            "\u0417\u0443\u043b\u044c-\u0414\u0436\u0430\u043b\u044f\u043b\u0438 \u0432\u0430\u043b\u044c-\u0418\u043a\u0440\u0430\u043c",
            "\u0410\u043b\u044c-\u041c\u0443\u043a\u0441\u0438\u0442",
            "\u0410\u043b\u044c-\u0414\u0436\u0430\u043c\u0438", "\u0410\u043b\u044c-\u0413\u0430\u043d\u0438\u0439",
            "\u0410\u043b\u044c-\u041c\u0443\u0433\u043d\u0438", "\u0410\u043b\u044c-\u041c\u0430\u043d\u0438",
            "\u0410\u0434-\u0414\u0430\u0440\u0440", "\u0410\u043d-\u041d\u0430\u0444\u0438",
            "\u0410\u043d-\u041d\u0443\u0440", "\u0410\u043b\u044c-\u0425\u0430\u0434\u0438",
            "\u0410\u043b\u044c-\u0411\u0430\u0434\u0438", "\u0410\u043b\u044c-\u0411\u0430\u0430\u043a\u0438",
            "\u0410\u043b\u044c-\u0412\u0430\u0440\u0438\u0441", "\u0410\u0440-\u0420\u0430\u0448\u0438\u0434",
            "\u0410\u0441-\u0421\u0430\u0431\u0443\u0440");

    /**
     * German transliterations in English order, which is why readGermanFile passes the English
     * flag and gets the shifted Arabic mapping.
     */
    private static final List<String> esmaNamesDe = Arrays.asList("ar-Ra\u1e25m\u0101n",
            "ar-Ra\u1e25\u012bm", "al-Malik", "al-Qudd\u016bs", "as-Sal\u0101m", "al-Mu\u02bemin", "al-Muhaymin",
            "al-\u02bfAz\u012bz", "al-\u01e6abb\u0101r", "al-Mutakabbir", "al-\u1e2a\u0101liq", "al-B\u0101ri\u02be",
            "al-Mu\u1e63awwir", "al-\u0120aff\u0101r", "al-Qahh\u0101r", "al-Wahh\u0101b", "ar-Razz\u0101q",
            "al-Fatt\u0101\u1e25", "al-\u02bfAl\u012bm", "al-Q\u0101bi\u1e0d", "al-B\u0101si\u1e6d",
            "al-\u1e2a\u0101fi\u1e0d", "ar-R\u0101fi\u02bf", "al-Mu\u02bfizz", "al-Mu\u1e0fill", "as-Sam\u012b\u02bf",
            "al-Ba\u1e63\u012br", "al-\u1e24akam", "al-\u02bfAdl", "al-La\u1e6d\u012bf", "al-\u1e2aab\u012br",
            "al-\u1e24al\u012bm", "al-\u02bfA\u1e93\u012bm", "al-\u0120af\u016br", "a\u0161-\u0160ak\u016br",
            "al-\u02bfAl\u012b", "al-Kab\u012br", "al-\u1e24af\u012b\u1e93", "al-Muq\u012bt", "al-\u1e24as\u012bb",
            "al-\u01e6al\u012bl", "al-Kar\u012bm", "ar-Raq\u012bb", "al-Mu\u01e7\u012bb", "al-W\u0101si\u02bf",
            "al-\u1e24ak\u012bm", "al-Wad\u016bd", "al-Ma\u01e7\u012bd", "al-B\u0101\u02bfi\u1e6f",
            "a\u0161-\u0160ah\u012bd", "al-\u1e24aqq", "al-Wak\u012bl", "al-Qawwiyy", "al-Mat\u012bn", "al-Waliyy",
            "al-\u1e24am\u012bd", "al-Mu\u1e25\u1e63\u012b", "al-Mubdi\u02be", "al-Mu\u02bf\u012bd",
            "al-Mu\u1e25y\u012b", "al-Mum\u012bt", "al-\u1e24ayy", "al-Qayy\u016bm", "al-W\u0101\u01e7id",
            "al-M\u0101\u01e7id", "al-W\u0101\u1e25id", "al-A\u1e25ad", "a\u1e63-\u1e62amad", "al-Q\u0101dir",
            "al-Muqtadir", "al-Muqaddim", "al-Mu\u02bea\u1e2b\u1e2bir", "al-Awwal", "al-A\u1e2bir",
            "a\u1e93-\u1e92\u0101hir", "al-B\u0101\u1e6din", "al-W\u0101l\u012b", "al-Muta\u02bf\u0101l\u012b",
            "al-Barr", "at-Taww\u0101b", "al-Muntaqim", "al-\u02bfAfuww", "ar-Ra\u02be\u016bf", "M\u0101lik al-Mulk",
            "\u1e0e\u016b l-\u01e7al\u0101l wa-l-ikr\u0101m", "al-Muqsi\u1e6d", "al-\u01e6\u0101mi\u02bf",
            "al-\u0120an\u012b", "al-Mu\u0121n\u012b", "al-M\u0101ni\u02bf", "a\u1e0d-\u1e0c\u0101rr",
            "an-N\u0101fi\u02bf", "an-N\u016br", "al-H\u0101d\u012b", "al-Bad\u012b\u02bf", "al-B\u0101q\u012b",
            "al-W\u0101ri\u1e6f", "ar-Ra\u0161\u012bd", "a\u1e63-\u1e62ab\u016br");

    /**
     * English-order counterpart of ebcedValuesTr, carrying one extra entry at position 66 for the
     * name that only English-ordered lists have.
     */
    private static final String[] ebcedValuesEn = {"298", "258", "90", "170", "131", "137", "145", "94", "206", "662", "731", "214", "336", "1281", "306", "14", "308", "489", "150", "903", "72", "1481", "351", "117", "770", "180", "302", "68", "104", "129", "812", "88", "1020", "1286", "526", "110", "232", "998", "550", "80", "73", "270", "312", "55", "137", "78", "20", "57", "573", "319", "108", "66", "117", "500", "46", "68", "148", "57", "124", "68", "490", "18", "156", "14", "48", "19", "13", "134", "305", "744", "184", "847", "37", "801", "1106", "62", "47", "551", "202", "409", "630", "156", "287", "212", "1100", "209", "114", "1060", "1100", "161", "1001", "201", "256", "20", "86", "113", "707", "514", "298"};

    /**
     * Tag belonging to lastReadNamesList. getNamesList writes both together, and getNameDetail
     * compares against this value before touching the list.
     */
    private static String lastReadLanguageTag;
    /**
     * Result of the last getNamesList call. getNameDetail returns elements of this list and
     * overwrites their descriptions in place.
     */
    private static List<Name> lastReadNamesList;
    /**
     * Lines of the Arabic names asset in file order, filled once by getArabicNameList and then
     * reused for the life of the process.
     */
    private static List<String> arabicNameList;

    /**
     * Resolves the tag with the inherited getCurrentLanguageTag and passes the application context
     * to the overload below rather than the activity.
     */
    public static List<Name> getNamesList(Activity activity) {
        return getNamesList(activity.getApplicationContext(), getCurrentLanguageTag(activity));
    }

    /**
     * Returns the cached list when the tag matches the last one read and that list isn't null;
     * otherwise it reads the assets for the tag. On IOException the error is logged, and null is
     * both returned and cached. Because of the non-null check, the next call with that tag reads
     * the assets again instead of returning null.
     */
    public static List<Name> getNamesList(Context context, String languageTag) {
        if (languageTag != null && languageTag.equals(lastReadLanguageTag) && lastReadNamesList != null)
            return lastReadNamesList;

        List<Name> namesList = null;

        try {
            switch (languageTag) {
                // Turkish reads the description file with no suffix, in Turkish order with image
                // sources.
                case "tr":
                    namesList = readTurkishFile(context, BASE_DESC_FILE_NAME);
                    break;
                case "az":
                    namesList = readAzerbaijaneseFile(context, BASE_DESC_FILE_NAME + "_az");
                    break;
                case "ar":
                    namesList = readArabicFile(context, "esmafull_ar");
                    break;
                case "bs":
                    namesList = readBosnianFile(context, BASE_DESC_FILE_NAME + "_bs");
                    break;
                case "fr":
                    namesList = readFrenchFile(context, "esmafull_fr");
                    break;
                case "ru":
                    namesList = readRussianFile(context, BASE_DESC_FILE_NAME + "_ru");
                    break;
                case "de":
                    namesList = readGermanFile(context, BASE_DESC_FILE_NAME + "_de");
                    break;
                // Indonesian and Malay share one asset, in the ";;" and ",," record format.
                case "id":
                case "ms":
                    namesList = readIndonesianFile(context, "esmafull_id");
                    break;
                // Spanish and Dutch get English-ordered names, Arabic names with the English
                // offset, and their own descriptions.
                case "es":
                    namesList = readFileWithEnglishNames(context, BASE_DESC_FILE_NAME + "_spa");
                    break;
                case "nl":
                    namesList = readFileWithEnglishNames(context, BASE_DESC_FILE_NAME + "_dutch");
                    break;
                // Every tag not listed, "en" included, lands here. readEnglishFile keeps real
                // descriptions only when the tag is exactly "en".
                default: // Take English as default...
                    namesList = readEnglishFile(context, BASE_DESC_FILE_NAME + "_en", languageTag);
                    break;
            }
        } catch (IOException e) {
            // Only IOException is caught here, so a missing asset leaves namesList null.
            Log.e("Error", e.getLocalizedMessage());
        }

        // Written after the switch whether or not reading succeeded, so a failed read replaces the
        // previously cached list and tag.
        lastReadNamesList = namesList;
        lastReadLanguageTag = languageTag;

        return namesList;
    }

    /**
     * Turkish names serve as their own image sources and take ebcedValuesTr at the same index.
     */
    private static List<Name> readTurkishFile(Context context, String fileName) throws IOException {
        return loadNameListFromDeclaredList(context, fileName, ";", esmaNamesTr, true, true);
    }

    /**
     * Builds one Name per entry of esmaNamesEn, so the list length comes from the declared list,
     * not from the file. A missing description field leaves that description unset. For tags other
     * than "en" the file is still read, but every description becomes "...".
     */
    private static List<Name> readEnglishFile(Context context, String fileName, String languageTag) throws IOException {
        List<Name> namesList = new ArrayList<>();

        String content = readAllFile(context, fileName);
        // readAllFile joined the lines without separators, so ';' alone divides descriptions.
        // String.split also drops trailing empty fields, which can make splitValues shorter than
        // the name list.
        String[] splitValues = content.split(";");

        Name name;
        for (int i = 0; i < esmaNamesEn.size(); i++) {
            name = new Name();
            name.setIndex(i);
            name.setContent(esmaNamesEn.get(i));

            if ("en".equals(languageTag)) {
                if (splitValues != null && splitValues.length > i) {
                    name.setDescription(splitValues[i]);
                }
            } else {
                name.setDescription("...");
            }

            // Guarded so that a shorter ebced array leaves the value unset instead of throwing.
            if (i < ebcedValuesEn.length) {
                name.setEbcedValue(ebcedValuesEn[i]);
            }

            // Worked cases: i=0 "Ar-Rahman" takes Turkish 1 "Er-Rahman"; i=66 "Al-Ahad" has no
            // Turkish counterpart and uses itself; i=67 takes Turkish 67 "Es-Samed".
            if (i < 66) {
                name.setImageSource(esmaNamesTr.get(i + 1)); // Turkish list starts with "Allah", English list does not
            } else if (i == 66) {
                name.setImageSource(esmaNamesEn.get(i));
            } else {
                name.setImageSource(esmaNamesTr.get(i));
            }
            namesList.add(name);
        }
        return namesList;
    }

    /**
     * Russian is in Turkish order, so Arabic names and ebcedValuesTr go at the same index.
     */
    private static List<Name> readRussianFile(Context context, String fileName) throws IOException {
        return loadNameListFromDeclaredListWithArabicNames(context, fileName, ";", esmaNamesRu);
    }

    /**
     * German follows English order, so the English flag selects the shifted Arabic mapping and
     * ebcedValuesEn.
     */
    private static List<Name> readGermanFile(Context context, String fileName) throws IOException {
        return loadNameListFromDeclaredListWithArabicNames(context, fileName, ";", esmaNamesDe, true);
    }

    /**
     * Azerbaijani is in Turkish order and uses the unshifted Arabic mapping.
     */
    private static List<Name> readAzerbaijaneseFile(Context context, String fileName) throws IOException {
        return loadNameListFromDeclaredListWithArabicNames(context, fileName, ";", esmaNamesAz);
    }

    /**
     * Bosnian is in Turkish order and uses the unshifted Arabic mapping.
     */
    private static List<Name> readBosnianFile(Context context, String fileName) throws IOException {
        return loadNameListFromDeclaredListWithArabicNames(context, fileName, ";", esmaNamesBs);
    }

    /**
     * Shared by Spanish and Dutch, whose descriptions sit at English positions.
     */
    private static List<Name> readFileWithEnglishNames(Context context, String fileName) throws
            IOException {
        return loadNameListFromDeclaredListWithArabicNames(context, fileName, ";", esmaNamesEn, true);
    }

    /**
     * nameList fixes the count and content, and field i of the split file becomes description i
     * when it exists. setNameListToImageSource copies each display name into the image source.
     * isTurkish chooses ebcedValuesTr over ebcedValuesEn. No Arabic names are set on this path.
     */
    private static List<Name> loadNameListFromDeclaredList(Context context, String fileName, String splitChar, List<String> nameList, boolean setNameListToImageSource, boolean isTurkish)
            throws IOException {
        List<Name> namesList = new ArrayList<>();

        String content = readAllFile(context, fileName);
        // splitChar is treated as a regular expression by String.split; the ";" passed by the
        // callers has no special meaning there.
        String[] splitValues = content.split(splitChar);

        for (int i = 0; i < nameList.size(); i++) {
            Name name = new Name();
            name.setContent(nameList.get(i));
            name.setIndex(i);

            if (splitValues != null && splitValues.length > i) {
                name.setDescription(splitValues[i]);
            }

            if (setNameListToImageSource) {
                name.setImageSource(nameList.get(i));
            }

            if (isTurkish) {
                if (i < ebcedValuesTr.length) {
                    name.setEbcedValue(ebcedValuesTr[i]);
                }
            } else {
                if (i < ebcedValuesEn.length) {
                    name.setEbcedValue(ebcedValuesEn[i]);
                }
            }

            namesList.add(name);
        }

        return namesList;
    }

    /**
     * Defaults isEnglish to false, for lists in Turkish order.
     */
    private static List<Name> loadNameListFromDeclaredListWithArabicNames(Context context, String fileName, String splitChar, List<String> nameList)
            throws IOException {
        return loadNameListFromDeclaredListWithArabicNames(context, fileName, splitChar, nameList, false);
    }

    /**
     * Same description handling as loadNameListFromDeclaredList. It also sets Arabic names, with
     * isEnglish choosing the index mapping and the ebced array. No image source is set on this
     * path.
     */
    private static List<Name> loadNameListFromDeclaredListWithArabicNames(Context context, String fileName, String splitChar, List<String> nameList, boolean isEnglish)
            throws IOException {
        List<Name> namesList = new ArrayList<>();

        String content = readAllFile(context, fileName);
        String[] splitValues = content.split(splitChar);

        // The first use loads the Arabic asset. An IOException there propagates to getNamesList,
        // which logs it.
        List<String> arabicNameList = getArabicNameList(context);

        for (int i = 0; i < nameList.size(); i++) {
            Name name = new Name();
            name.setContent(nameList.get(i));
            name.setIndex(i);

            if (splitValues != null && splitValues.length > i) {
                name.setDescription(splitValues[i]);
            }

            // Turkish order: position i takes Arabic line i and ebcedValuesTr[i] directly.
            if (!isEnglish) {
                if (arabicNameList.size() > i) {
                    name.setArabicName(arabicNameList.get(i));
                }

                if (i < ebcedValuesTr.length) {
                    name.setEbcedValue(ebcedValuesTr[i]);
                }
            } else {
                if (arabicNameList.size() > i) {
                    if (i < 66) {
                        name.setArabicName(arabicNameList.get(i + 1));
                    } else if (i == 66) {
                        name.setArabicName(al_ahad_arabic);
                    } else {
                        name.setArabicName(arabicNameList.get(i));
                    }
                }

                if (i < ebcedValuesEn.length) {
                    name.setEbcedValue(ebcedValuesEn[i]);
                }
            }

            namesList.add(name);
        }

        return namesList;
    }

    /**
     * Loads the asset on the first call and returns the same list afterward. If loading throws,
     * the field stays null, so the next call tries again.
     */
    public static List<String> getArabicNameList(Context context) throws IOException {
        if (arabicNameList == null) {
            arabicNameList = readArabicNames(context);
        }
        return arabicNameList;
    }

    /**
     * Each line is expected as "arabic:description". Only fields 0 and 1 of the ':' split are
     * used, so any text after a second colon is dropped. No index or content is set. ebcedValuesTr
     * is applied by line number, so the first line takes the entry for "Allah".
     */
    private static List<Name> readArabicFile(Context context, String fileName) throws IOException {
        List<Name> namesList = new ArrayList<>();

        InputStream is = context.getAssets().open(fileName + ".txt");
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        String line;
        int index = 0;

        line = br.readLine();
        while (line != null) {
            // A line with no colon yields one field and gets only an Arabic name; an empty line
            // still adds a Name.
            String[] splitValues = line.split(":");

            Name name = new Name();

            if (splitValues.length > 0) {
                name.setArabicName(splitValues[0]);
            }

            if (splitValues.length > 1) {
                name.setDescription(splitValues[1]);
            }

            if (index < ebcedValuesTr.length) {
                name.setEbcedValue(ebcedValuesTr[index]);
            }

            namesList.add(name);

            index++;
            line = br.readLine();
        }
        br.close();

        return namesList;
    }

    /**
     * Records are separated by ";;" and each record holds "name,,description", so the number of
     * names comes from the file. Arabic names and ebcedValuesTr are paired index for index, so the
     * records are read as Turkish order starting with "Allah".
     */
    private static List<Name> readFrenchFile(Context context, String fileName) throws IOException {
        List<Name> namesList = new ArrayList<>();

        String content = readAllFile(context, fileName);
        String[] splitValues = content.split(";;");

        List<String> arabicNames = getArabicNameList(context);

        Name name;
        String detail;
        for (int i = 0; i < splitValues.length; i++) {
            name = new Name();
            name.setIndex(i);

            detail = splitValues[i];
            if (detail != null) {
                // Example: the record "X,,Y" gives content X and description Y; a record without
                // ",," sets content only.
                String[] detailSplitValues = detail.split(",,");

                if (detailSplitValues.length > 0) {
                    name.setContent(detailSplitValues[0]);
                }

                if (detailSplitValues.length > 1) {
                    name.setDescription(detailSplitValues[1]);
                }
            }

            // Records beyond the Arabic list's length get no Arabic name, and those beyond
            // ebcedValuesTr get no ebced value.
            if (i < arabicNames.size()) {
                name.setArabicName(arabicNames.get(i));
            }

            if (i < ebcedValuesTr.length) {
                name.setEbcedValue(ebcedValuesTr[i]);
            }

            namesList.add(name);
        }
        return namesList;
    }

    /**
     * Same record format as readFrenchFile but without Arabic names. Ebced values and image
     * sources follow English order, so record 0 takes ebcedValuesEn[0] and the Turkish image name
     * at position 1.
     */
    private static List<Name> readIndonesianFile(Context context, String fileName) throws IOException {
        List<Name> namesList = new ArrayList<>();

        String content = readAllFile(context, fileName);
        String[] splitValues = content.split(";;");

        Name name;
        String detail;
        for (int i = 0; i < splitValues.length; i++) {
            name = new Name();
            name.setIndex(i);

            detail = splitValues[i];
            if (detail != null) {
                String[] detailSplitValues = detail.split(",,");
                if (detailSplitValues.length > 0) {
                    name.setContent(detailSplitValues[0]);
                }

                if (detailSplitValues.length > 1) {
                    name.setDescription(detailSplitValues[1]);
                }
            }

            if (i < ebcedValuesEn.length) {
                name.setEbcedValue(ebcedValuesEn[i]);
            }

            // Same offset rule as readEnglishFile, with position 66 falling back to the English
            // "Al-Ahad" because no Turkish entry exists for it.
            if (i < 66) {
                name.setImageSource(esmaNamesTr.get(i + 1)); // Turkish list starts with "Allah", this list does not
            } else if (i == 66) {
                name.setImageSource(esmaNamesEn.get(i));
            } else {
                name.setImageSource(esmaNamesTr.get(i));
            }
            namesList.add(name);
        }

        return namesList;
    }

    /**
     * Reads "<fileName>.txt" from assets and joins its lines without separators. Line breaks
     * therefore never act as delimiters, and a field wrapped across lines is rejoined with no
     * space between the parts.
     */
    private static String readAllFile(Context context, String fileName) throws IOException {
        InputStream is = context.getAssets().open(fileName + ".txt");
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        StringBuilder strBuilder = new StringBuilder();
        String line;

        line = br.readLine();
        while (line != null) {
            strBuilder.append(line);

            line = br.readLine();
        }
        br.close();

        return strBuilder.toString();
    }

    /**
     * Returns the file's text decoded with the platform default charset. It returns null when
     * reading fails or the text is empty, and readExampleDhikrs treats null as having no examples.
     */
    private static String readFile(File file) {
        String str = "";

        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] buf = new byte[fileInputStream.available()];

            while (fileInputStream.read(buf) != -1) {
                str = new String(buf);
            }

            fileInputStream.close();
        } catch (IOException e) {
            return null;
        }

        if ("".equals(str)) {
            return null;
        }

        return str;
    }

    // Arabic names, one per line
    private static List<String> readArabicNames(Context context) throws IOException {
        // Reads the same asset for every language. Empty lines are kept as entries so that line
        // positions stay aligned with name positions.
        List<String> arabicNameList = new ArrayList<>();

        InputStream is = context.getAssets().open("esmadescs_bs_arabic.txt");
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        String line;

        line = br.readLine();
        while (line != null) {
            arabicNameList.add(line);

            line = br.readLine();
        }

        br.close();

        return arabicNameList;
    }

    /**
     * Builds a drawable name from a display name and looks it up in this package; getIdentifier
     * returns 0 when nothing matches. Dotless 'ı' has no decomposition, so it is mapped to 'i' by
     * hand before NFD splits the other accents off. Lowercasing uses US English rules, so the
     * device locale can't change the result. Examples: "El-Mü'min" becomes "el_mumin", and "Zül
     * Celali Vel İkram" becomes "zul_celali_vel_ikram".
     */
    public static int getResourceImageId(Context context, String content) {
        String resourceName = Normalizer.normalize(
                content.trim()
                        .replaceAll("[ -]", "_")
                        .replaceAll("'", "")
                        .replaceAll("[ıİ]", "i"), java.text.Normalizer.Form.NFD)
                .replaceAll("(?s)\\p{InCombiningDiacriticalMarks}", "")
                .toLowerCase(new Locale("en", "US"));

        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    /**
     * True only for these tags. "bs", "de", "ar", "es", "nl" and any other tag report no detail
     * view.
     */
    public static boolean hasDetailView(Activity activity) {
        String languageTag = getCurrentLanguageTag(activity);
        return "tr".equals(languageTag) || "az".equals(languageTag) || "fr".equals(languageTag) || "ru".equals(languageTag) || "en".equals(languageTag) || "id".equals(languageTag) || "ms".equals(languageTag);
    }

    /**
     * A wider set than hasDetailView: it adds "bs" and "de".
     */
    public static boolean hasDescription(Activity activity) {
        String languageTag = getCurrentLanguageTag(activity);
        return "tr".equals(languageTag) || "az".equals(languageTag) || "fr".equals(languageTag) || "ru".equals(languageTag) || "en".equals(languageTag) || "bs".equals(languageTag) || "id".equals(languageTag) || "ms".equals(languageTag) || "de".equals(languageTag);
    }

    /**
     * Returns null when no list is cached, when the tag differs from the cached tag, or when the
     * index is past the end of the list. Callers must therefore have called getNamesList with the
     * same tag first. A null tag falls back to the current language. The detail text is written
     * into the cached Name itself, so later getNamesList calls that hit the cache return the
     * detailed description.
     */
    public static Name getNameDetail(Activity activity, String languageTag, int index) {
        if (lastReadNamesList == null) {
            return null;
        }

        if (languageTag == null) { // fall back to the current language
            languageTag = getCurrentLanguageTag(activity);
        }

        Context context = activity.getApplicationContext();

        if (languageTag != null && languageTag.equals(lastReadLanguageTag) && index < lastReadNamesList.size()) {
            Name name = lastReadNamesList.get(index);
            String detail;

            // Turkish and English detail files are named after the normalized name
            if (languageTag.equals("tr") || languageTag.equals("en")) {
                // Hyphens are kept, unlike getResourceImageId's underscores. Examples: "El-Mü'min"
                // gives "el-mumin", "Zül Celali Vel İkram" gives "zul-celali-vel-ikram", and
                // English "Al-Alî" gives "al-ali".
                detail = name.getContent().trim()
                        .replaceAll("'", "")
                        .replaceAll("ʾ", "")
                        .replaceAll("[ıIîİ]", "i")
                        .replaceAll("ü", "u")
                        .replaceAll("[Şş]", "s")
                        .replaceAll(" ", "-")
                        .replaceAll("ğ", "g");

                detail = readNameDetail(context, BASE_DETAIL_FILE_NAME + "_" + languageTag, detail.toLowerCase(new Locale("en", "US")));
            } else {
                // Other languages name detail files by 1-based position, so index 0 reads "1.txt".
                detail = readNameDetail(context, BASE_DETAIL_FILE_NAME + "_" + languageTag, String.valueOf(index + 1));
            }

            // A missing or empty detail file leaves the description from the list untouched.
            if (detail != null && !detail.equals("")) {
                name.setDescription(detail);
            }

            return name;
        }

        return null;
    }

    /**
     * Reads path/fileName.txt from assets. Non-empty lines are appended without separators, and
     * each empty line becomes "\n\n". Blank-line-separated paragraphs thus become paragraph breaks
     * while wrapped lines join directly; for example, lines "A", "", "B" give "A\n\nB". On
     * IOException, such as a missing asset, the error is logged and null is returned.
     */
    private static String readNameDetail(Context context, String path, String fileName) {
        String content;
        try {
            InputStream is = context.getAssets().open(path + "/" + fileName + ".txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            StringBuilder strBuilder = new StringBuilder();
            String line;

            line = br.readLine();
            while (line != null) {
                if (line.isEmpty()) {
                    line = "\n\n";
                }
                strBuilder.append(line);

                line = br.readLine();
            }
            br.close();
            content = strBuilder.toString();
        } catch (IOException e) {
            Log.e("Error", e.getMessage());
            content = null;
        }
        return content;
    }

    /**
     * Returns 0 when nothing is cached, including after a failed read.
     */
    public static int getLastReadNameListSize() {
        return lastReadNamesList != null ? lastReadNamesList.size() : 0;
    }

    /**
     * Maps the tag to a JSON field prefix: "tr" and "az" use "tr", "fr" and "id" keep their own
     * tag, and every other tag, including "ms", uses "eng". Each call copies the zip over the
     * previous copy, extracts it into the same directory and parses the JSON again. Returns null
     * on IOException, and an empty list when the JSON file is unreadable or empty.
     */
    public static List<BaseDhikrObject> readExampleDhikrs(Context context, String languageTag) {
        List<BaseDhikrObject> dhikrExampleList = new ArrayList<>();

        try {
            String languageAbbreviation;
            switch (languageTag) {
                case "tr":
                case "az":
                    languageAbbreviation = "tr";
                    break;
                case "fr":
                    languageAbbreviation = "fr";
                    break;
                case "id":
                    languageAbbreviation = "id";
                    break;
                default:
                    languageAbbreviation = "eng";
                    break;
            }

            // Resolves to <files dir>/iQibla/dhikr_examples, which is created with its parent
            // folders if it is missing.
            String zipFilePath = context.getFilesDir() + "/iQibla/" + BASE_DHIKR_EXAMPLE_PATH;
            File unCompressedFile = new File(zipFilePath);
            if (!unCompressedFile.exists()) {
                unCompressedFile.mkdirs();
            }

            File zipFile = new File(zipFilePath + "/" + DHIKR_EXAMP_ZIP_FILE + ".zip");
            // FileOutputStream truncates any earlier copy. try-with-resources closes both streams
            // before zip4j opens the file, so the copy is complete when extraction starts.
            try (FileOutputStream zipOutputStream = new FileOutputStream(zipFile);
                 InputStream zipAssetStream = context.getAssets().open(DHIKR_EXAMP_ZIP_FILE + ".zip")) {
                IOUtils.copy(zipAssetStream, zipOutputStream);
            }

            ZipFile zipManager = new ZipFile(zipFilePath + "/" + DHIKR_EXAMP_ZIP_FILE + ".zip");
            zipManager.setPassword(PASS_DHIKR_EXAMP.toCharArray());
            // Extracts every entry into the directory that holds the zip, overwriting files left
            // by earlier calls.
            zipManager.extractAll(unCompressedFile.getAbsolutePath());

            File jsonFile = new File(unCompressedFile, DHIKR_EXAMP_JSON_FILE + ".json");
            String content = readFile(jsonFile);
            if (content != null) {
                // Each element of the array must carry "dhikr", "<prefix>_translit" and
                // "<prefix>_meal". For example, prefix "fr" reads "fr_translit" and "fr_meal".
                List<JsonObject> jsonList = new Gson().fromJson(content, new TypeToken<List<JsonObject>>() {
                }.getType());

                for (int i = 0; i < jsonList.size(); i++) {
                    DhikrExample dhikrExample = new DhikrExample();
                    JsonObject jsonObject = jsonList.get(i);

                    dhikrExample.setArabic(jsonObject.get("dhikr").getAsString());
                    dhikrExample.setPronunciation(jsonObject.get(languageAbbreviation + "_translit").getAsString());
                    dhikrExample.setMeaning(jsonObject.get(languageAbbreviation + "_meal").getAsString());
                    dhikrExampleList.add(dhikrExample);
                }
            }
        } catch (IOException e) {
            // Any IOException aborts the whole read, so callers get null rather than a partial
            // list.
            e.printStackTrace();
            return null;
        }

        return dhikrExampleList;
    }

    // Only Arabic side...
    private static List<String> readDhikrArabics(Context context) throws IOException {
        // Reads dhikr_examples/dhikr_arabic.txt from the assets, not from the extracted zip, and
        // keeps one entry per line, empty lines included.
        List<String> dhikrArabicList = new ArrayList<>();

        InputStream is = context.getAssets().open("dhikr_examples/dhikr_arabic.txt");
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        String line = br.readLine();
        while (line != null) {
            dhikrArabicList.add(line);

            line = br.readLine();
        }

        br.close();

        return dhikrArabicList;
    }
}

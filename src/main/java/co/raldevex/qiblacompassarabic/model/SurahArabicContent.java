package co.raldevex.qiblacompassarabic.model;

/**
 * Arabic text of a surah or dua. DuaReader keeps a list of these; nothing reads it yet.
 */
public class SurahArabicContent {
}

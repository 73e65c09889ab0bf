/*
 * Two page kinds: a surah page or a dua page.
 */
package co.raldevex.qiblacompassarabic.model;

public enum QuranPageType {
    SURAH_TYPE,
    DUA_TYPE
}

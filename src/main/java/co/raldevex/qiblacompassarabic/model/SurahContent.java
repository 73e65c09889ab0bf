/*
 * Holds three string arrays of Arabic, meaning and reading text. There is no constructor, so each
 * array starts null. The arrays are stored and returned by reference, and nothing checks that
 * their lengths agree.
 */
package co.raldevex.qiblacompassarabic.model;

public class SurahContent {
    private String[] arabicTextList;
    private String[] meaningTextList;
    private String[] readingTextList;

    public String[] getArabicTextList() {
        return arabicTextList;
    }

    public void setArabicTextList(String[] arabicTextList) {
        this.arabicTextList = arabicTextList;
    }

    public String[] getMeaningTextList() {
        return meaningTextList;
    }

    public void setMeaningTextList(String[] meaningTextList) {
        this.meaningTextList = meaningTextList;
    }

    public String[] getReadingTextList() {
        return readingTextList;
    }

    public void setReadingTextList(String[] readingTextList) {
        this.readingTextList = readingTextList;
    }
}

/*
 * Holds one dhikr example as three text fields on top of whatever BaseDhikrObject carries. No
 * constructor takes them, so each stays null until its setter runs, and readers of a partly filled
 * instance must expect nulls.
 */
package co.raldevex.qiblacompassarabic.model;

/**
 * A dhikr from the examples file: Arabic text, its pronunciation and its meaning.
 */
public class DhikrExample extends BaseDhikrObject {
    private String arabic;
    private String pronunciation;
    private String meaning;

    public String getArabic() {
        return arabic;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}

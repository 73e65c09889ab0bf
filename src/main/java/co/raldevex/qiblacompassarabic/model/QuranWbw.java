/*
 * Holds three strings for one word entry, each stored as given: Arabic text, Turkish text and root
 * text.
 */
package co.raldevex.qiblacompassarabic.model;

public class QuranWbw {
    private String arabianText;
    private String turkishText;
    private String rootText;

    /**
     * Leaves all three texts null; callers fill them through the setters.
     */
    public QuranWbw() {
    }

    public QuranWbw(String arabianText, String turkishText, String rootText) {
        this.arabianText = arabianText;
        this.turkishText = turkishText;
        this.rootText = rootText;
    }

    public String getArabianText() {
        return arabianText;
    }

    public void setArabianText(String arabianText) {
        this.arabianText = arabianText;
    }

    public String getTurkishText() {
        return turkishText;
    }

    public void setTurkishText(String turkishText) {
        this.turkishText = turkishText;
    }

    public String getRootText() {
        return rootText;
    }

    public void setRootText(String rootText) {
        this.rootText = rootText;
    }
}

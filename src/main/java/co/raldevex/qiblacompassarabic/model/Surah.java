/*
 * A plain holder for a surah. It has a name, an order, two counts, a reading-text flag and a nuzul
 * order string. It also has per-verse arrays of meaning, Arabic and pronunciation text, an int
 * array for Arabic text images, and a dua sound file name. There is no constructor, so arrays and
 * strings start null, numbers start at 0 and the flag starts false. The fields are independent:
 * nothing derives versicleCount from an array length or checks that the arrays match in length.
 */
package co.raldevex.qiblacompassarabic.model;

public class Surah {
    private String name;
    private int order;
    /**
     * count and versicleCount are separate fields; setting one leaves the other unchanged.
     */
    private int count;
    private int versicleCount;
    /**
     * Set independently of versiclePronunciationTextList, so it can be true while that array is
     * null.
     */
    private boolean hasReadingText;
    private String nuzulOrder;
    private String[] versicleMeaningTextList;
    private String[] versicleArabicTextList;
    private int[] versicleArabicTextImageList;
    private String[] versiclePronunciationTextList;
    private String duaSoundFileName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getVersicleCount() {
        return versicleCount;
    }

    public void setVersicleCount(int versicleCount) {
        this.versicleCount = versicleCount;
    }

    public boolean hasReadingText() {
        return hasReadingText;
    }

    public void setHasReadingText(boolean hasReadingText) {
        this.hasReadingText = hasReadingText;
    }

    public String getNuzulOrder() {
        return nuzulOrder;
    }

    public void setNuzulOrder(String nuzulOrder) {
        this.nuzulOrder = nuzulOrder;
    }

    /**
     * The array getters return the stored arrays themselves, so edits made by a caller change this
     * object's data.
     */
    public String[] getVersicleMeaningTextList() {
        return versicleMeaningTextList;
    }

    public void setVersicleMeaningTextList(String[] versicleMeaningTextList) {
        this.versicleMeaningTextList = versicleMeaningTextList;
    }

    public String[] getVersicleArabicTextList() {
        return versicleArabicTextList;
    }

    public void setVersicleArabicTextList(String[] versicleArabicTextList) {
        this.versicleArabicTextList = versicleArabicTextList;
    }

    public String[] getVersiclePronunciationTextList() {
        return versiclePronunciationTextList;
    }

    public void setVersiclePronunciationTextList(String[] versiclePronunciationTextList) {
        this.versiclePronunciationTextList = versiclePronunciationTextList;
    }

    public int[] getVersicleArabicTextImageList() {
        return versicleArabicTextImageList;
    }

    public void setVersicleArabicTextImageList(int[] versicleArabicTextImageList) {
        this.versicleArabicTextImageList = versicleArabicTextImageList;
    }

    public String getDuaSoundFileName() {
        return duaSoundFileName;
    }

    public void setDuaSoundFileName(String duaSoundFileName) {
        this.duaSoundFileName = duaSoundFileName;
    }

}

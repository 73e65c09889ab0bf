package co.raldevex.qiblacompassarabic.model;

/**
 * A dictionary word and its meaning; index is 1-based in file order.
 */
public class DictionaryArticle {
    private int index;
    private String word;
    private String meaning;

    public DictionaryArticle(int index, String word, String meaning) {
        this.index = index;
        this.word = word;
        this.meaning = meaning;
    }

    public int getIndex() {
        return index;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }
}

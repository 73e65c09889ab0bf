package co.raldevex.qiblacompassarabic.model;

/**
 * A sermon from the names file; index is 1-based in file order. content is read later from the
 * sermon's own file.
 */
public class Sermon {
    private int index;
    private String date;
    private String title;
    private String content;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

package co.raldevex.qiblacompassarabic.model;

/**
 * A question from the names file; index is 1-based in file order. source, detailTitle and content
 * are read later from the question's own file.
 */
public class LawQuestion {
    private int index;
    private String title;
    private String detailTitle;
    private String source;
    private String content;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

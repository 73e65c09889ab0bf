package co.raldevex.qiblacompassarabic.model;

/**
 * A daily quote and its owner, one per language in PermissionsInfo.
 */
public class DailyQuote {
    private String content;
    private String owner;

    public DailyQuote(String content, String owner) {
        this.content = content;
        this.owner = owner;
    }

    public String getContent() {
        return content;
    }

    public String getOwner() {
        return owner;
    }
}

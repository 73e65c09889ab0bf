package co.raldevex.qiblacompassarabic.model;

/**
 * One of the names read by NamesReader. index is the position in the list read; arabicName is
 * null when the name is shown by its image (imageSource is the drawable name).
 */
public class Name extends BaseDhikrObject {
    private int index;
    private String content;
    private String description;
    private String ebcedValue;
    private String imageSource;
    private String arabicName;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEbcedValue() {
        return ebcedValue;
    }

    public void setEbcedValue(String ebcedValue) {
        this.ebcedValue = ebcedValue;
    }

    public String getImageSource() {
        return imageSource;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }
}

package co.raldevex.qiblacompassarabic.model;

/**
 * A row of the reciter list: name, drawable id of the picture, and the selected and locked flags.
 */
public class SurahReciter {
    private String name;
    private int imageId;
    private boolean isSelected;
    private boolean isLocked;

    public SurahReciter(String name, int imageId, boolean isSelected, boolean isLocked) {
        this.name = name;
        this.imageId = imageId;
        this.isSelected = isSelected;
        this.isLocked = isLocked;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isLocked() {
        return isLocked;
    }
}

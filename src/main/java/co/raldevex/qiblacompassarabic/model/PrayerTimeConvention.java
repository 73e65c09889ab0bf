package co.raldevex.qiblacompassarabic.model;

/**
 * A row of the convention / juristic method / time offset lists. Only one row is selected at a
 * time; TimeTimeOffsetListAdapter moves the selection.
 */
public class PrayerTimeConvention {
    private String text;
    private boolean isSelected;

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

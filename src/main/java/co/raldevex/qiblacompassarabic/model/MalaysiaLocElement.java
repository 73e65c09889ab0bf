/*
 * A LocationElement variant with a selectable flag. The name-only constructor builds a
 * non-selectable entry, and the code-plus-name constructor builds a selectable one.
 */
package co.raldevex.qiblacompassarabic.model;

public class MalaysiaLocElement extends LocationElement {
    private boolean isSelectable;

    public MalaysiaLocElement(String locationName) {
        super();
        this.setLocationName(locationName);
        this.setHasFlagImage(false);
        this.isSelectable = false;
    }

    /**
     * Takes the code first and the name second, the reverse of LocationElement's two-string
     * constructor.
     */
    public MalaysiaLocElement(String locationCode, String locationName) {
        super();
        this.setLocationName(locationName);
        this.setLocationCode(locationCode);
        this.setHasFlagImage(false);
        this.isSelectable = true;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }
}

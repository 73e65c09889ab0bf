/*
 * A location entry built from a search prediction. The short name is stored through
 * LocationElement, the long name is stored locally, and the place id goes through the inherited
 * setPlaceId; no flag image is set.
 */
package co.raldevex.qiblacompassarabic.model;

public class PredictionLocElement extends IndonesiaLocElement {
    private String longName;

    public PredictionLocElement(String name, String longName, String placeId) {
        super();
        this.setLocationName(name);
        this.setHasFlagImage(false);
        this.longName = longName;
        this.setPlaceId(placeId);
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }
}

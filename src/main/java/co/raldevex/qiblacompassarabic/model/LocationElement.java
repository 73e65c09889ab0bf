/*
 * Describes a location by name, with an optional code, a flag id and label, and whether it has
 * regions under it. Four constructors are offered: name only, flag id plus name, name plus code,
 * and an empty form whose fields keep Java defaults (null, 0, false). Any positive flagId switches
 * hasFlagImage on, both in the flag constructor and in setFlagId. hasFlagImage can also be set
 * directly.
 */
package co.raldevex.qiblacompassarabic.model;

public class LocationElement {

    private int flagId;
    private String locationName;
    private String locationCode;
    private String flagLabel;
    private boolean hasFlagImage;
    private boolean hasRegions;

    private String locationNameForFazilet;

    public LocationElement(){

    }

    public LocationElement(String locationName) {
        this.locationName = locationName;
        this.hasFlagImage = false;
        this.hasRegions = false;
    }

    public LocationElement(int flagId, String locationName) {
        this.flagId = flagId;
        this.locationName = locationName;
        this.hasRegions = false;
        // Only a positive id turns the flag image on, so a flagId of 0 leaves hasFlagImage at its
        // default of false.
        if (flagId > 0) this.hasFlagImage = true;
    }

    public LocationElement(String locationName, String locationCode) {
        this.locationName = locationName;
        this.locationCode = locationCode;
        this.hasFlagImage = false;
        this.hasRegions = false;
    }

    public int getFlagId() {
        return flagId;
    }

    /**
     * A later zero or negative id does not clear hasFlagImage, so calling this with 0 after 5
     * leaves it true.
     */
    public void setFlagId(int flagId) {
        this.flagId = flagId;
        if (flagId > 0) this.hasFlagImage = true;
    }

    public boolean hasFlagImage() {
        return hasFlagImage;
    }

    public void setHasFlagImage(boolean hasFlagImage) {
        this.hasFlagImage = hasFlagImage;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationNameForFazilet() {
        return locationNameForFazilet;
    }

    public void setLocationNameForFazilet(String locationNameForFazilet) {
        this.locationNameForFazilet = locationNameForFazilet;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public boolean hasRegions() {
        return hasRegions;
    }

    public void setHasRegions(boolean hasRegions) {
        this.hasRegions = hasRegions;
    }

    public String getFlagLabel() {
        return flagLabel;
    }

    public void setFlagLabel(String flagLabel) {
        this.flagLabel = flagLabel;
    }
}

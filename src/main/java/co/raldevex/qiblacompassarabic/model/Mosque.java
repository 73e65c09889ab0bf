package co.raldevex.qiblacompassarabic.model;

/**
 * A venue of the mosque search (Foursquare "venues": name, location.lat, location.lng,
 * location.distance in metres). Kept with Gson inside SavedMosques.
 */
public class Mosque {
    private String name;
    private double latitude;
    private double longitude;
    private double distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}

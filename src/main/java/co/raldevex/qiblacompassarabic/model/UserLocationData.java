/*
 * Keeps the user's last known place in one process-wide object: getInstance creates it on the
 * first call and returns that same object afterwards, and callers fill it through the setters. The
 * class offers no getters, so values are only written through this type.
 */
package co.raldevex.qiblacompassarabic.model;

/**
 * The user's place as last found by the geocoder in MainActivity. One instance for the app.
 */
public class UserLocationData {
    private static UserLocationData instance;

    /**
     * Coordinates read 0.0 and the texts null until the first setter calls.
     */
    private double latitude;
    private double longitude;
    private String countryCode;
    private String countryName;
    private String cityName;
    private String addressText;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private UserLocationData() {
    }

    public static UserLocationData getInstance() {
        if (instance == null) {
            instance = new UserLocationData();
        }
        return instance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }
}

package co.raldevex.qiblacompassarabic.model;

/**
 * A place asked by coordinates (lines "name;;;latitude;;;longitude;;;placeId" of the
 * other_regions files). Latitude and longitude are kept as the text given. requestDate
 * ("year-month") and requestOrder (month slot 1..3) are set per request.
 */
public class IndonesiaLocElement extends LocationElement {
    private String latitude;
    private String longitude;
    private String placeId;
    private String requestDate;
    private int requestOrder;
    private boolean isHeader;

    public IndonesiaLocElement() {
        super();
    }

    public IndonesiaLocElement(String locationName, String latitude, String longitude, String placeId) {
        super(locationName);
        this.latitude = latitude;
        this.longitude = longitude;
        this.placeId = placeId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public int getRequestOrder() {
        return requestOrder;
    }

    public void setRequestOrder(int requestOrder) {
        this.requestOrder = requestOrder;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }
}

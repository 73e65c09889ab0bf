package co.raldevex.qiblacompassarabic.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The mosques found around one user position. Kept with Gson inside SavedMosques, so a later
 * opening near the same position can reuse it.
 */
public class MosqueResponse {
    private double userLatitude;
    private double userLongitude;
    private List<Mosque> mosqueList = new ArrayList<>();

    public MosqueResponse(double userLatitude, double userLongitude) {
        this.userLatitude = userLatitude;
        this.userLongitude = userLongitude;
    }

    public double getUserLatitude() {
        return userLatitude;
    }

    public double getUserLongitude() {
        return userLongitude;
    }

    public List<Mosque> getMosqueList() {
        return mosqueList;
    }

    public void addMosque(Mosque mosque) {
        mosqueList.add(mosque);
    }

    public int getMosqueCount() {
        return mosqueList.size();
    }
}

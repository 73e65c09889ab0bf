/*
 * A named part holding an ordered list of rakat strings. Its index is whatever setIndex assigns,
 * and SalahTeacherPrayer.addPart sets it to the part's position in its list.
 */
package co.raldevex.qiblacompassarabic.model;

import java.util.ArrayList;
import java.util.List;

public class SalahTeacherPrayerPart {
    private int index;
    private String name;
    private List<String> rakatList;

    public SalahTeacherPrayerPart(String name) {
        this.name = name;
        this.rakatList = new ArrayList<>();
    }

    /**
     * Returns null for an out-of-range index, including a negative one, rather than throwing.
     */
    public String getRakat(int index) {
        if (index >= 0 && index < this.rakatList.size()) {
            return this.rakatList.get(index);
        }
        return null;
    }

    /**
     * Appends without checks, so duplicates and nulls are kept.
     */
    public void addRakat(String rakat) {
        this.rakatList.add(rakat);
    }

    public List<String> getRakatList() {
        return rakatList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }
}

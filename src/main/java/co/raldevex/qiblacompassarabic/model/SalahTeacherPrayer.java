/*
 * A named prayer holding an ordered list of SalahTeacherPrayerPart objects.
 */
package co.raldevex.qiblacompassarabic.model;

import java.util.ArrayList;
import java.util.List;

public class SalahTeacherPrayer {
    private int index;
    private String name;
    private List<SalahTeacherPrayerPart> partList;

    public SalahTeacherPrayer(String name) {
        this.name = name;
        this.partList = new ArrayList<SalahTeacherPrayerPart>();
    }

    /**
     * Sets the new part's index to the list size before appending, so parts are numbered 0, 1, 2
     * in list order. Adding through getPartList skips this numbering.
     */
    public SalahTeacherPrayerPart addPart(String name) {
        SalahTeacherPrayerPart item = new SalahTeacherPrayerPart(name);
        item.setIndex(this.partList.size());
        this.partList.add(item);
        return item;
    }

    /**
     * Returns null for an index outside 0 to size-1 instead of throwing.
     */
    public SalahTeacherPrayerPart getPart(int index) {
        if (index >= 0 && index < this.partList.size()) {
            return this.partList.get(index);
        }
        return null;
    }

    public List<SalahTeacherPrayerPart> getPartList() {
        return partList;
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

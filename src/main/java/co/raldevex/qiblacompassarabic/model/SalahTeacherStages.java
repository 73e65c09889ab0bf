/*
 * The root of a three-level tree: stages hold prayers, prayers hold parts, and parts hold rakat
 * strings. addPrayer numbers each new prayer by its list position, the same way
 * SalahTeacherPrayer.addPart numbers parts. getPrayer returns null for an index out of range.
 */
package co.raldevex.qiblacompassarabic.model;

import java.util.ArrayList;
import java.util.List;

public class SalahTeacherStages {
    private List<SalahTeacherPrayer> prayerList;

    public SalahTeacherStages() {
        this.prayerList = new ArrayList<SalahTeacherPrayer>();
    }

    public SalahTeacherPrayer addPrayer(String name) {
        SalahTeacherPrayer item = new SalahTeacherPrayer(name);
        item.setIndex(this.prayerList.size());
        this.prayerList.add(item);
        return item;
    }

    public SalahTeacherPrayer getPrayer(int index) {
        if (index >= 0 && index < this.prayerList.size()) {
            return this.prayerList.get(index);
        }
        return null;
    }

    public List<SalahTeacherPrayer> getPrayerList() {
        return prayerList;
    }
}

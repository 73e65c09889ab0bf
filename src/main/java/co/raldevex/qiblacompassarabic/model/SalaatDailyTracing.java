/*
 * Keeps one day's trace states as an array of strings, together with the day's date, a saved date
 * and a changed flag. Slots are read and written by index. Access that is out of range or hits a
 * null array returns null on read and does nothing on write. getTraceListStr joins the slots with
 * semicolons, and getNextTrace steps a state number around a cycle. isChanged starts false, and
 * only setChanged alters it.
 */
package co.raldevex.qiblacompassarabic.model;

public class SalaatDailyTracing {
    private final int MAX_TRACE_TYPE_COUNT = 4;
    private boolean isChanged;
    private String date;
    private String savedDate;
    private String[] traceList;

    /**
     * Keeps the caller's array itself, so later writes through either reference are shared.
     */
    public SalaatDailyTracing(String date, String[] traceList) {
        this.isChanged = false;
        this.date = date;
        this.traceList = traceList;
    }

    public SalaatDailyTracing(String date, String savedDate) {
        this.isChanged = false;
        this.date = date;
        this.savedDate = savedDate;
        // Five slots, each null until set.
        this.traceList = new String[5];
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSavedDate() {
        return savedDate;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public String[] getTraceList() {
        return traceList;
    }

    public void setTraceList(String[] traceList) {
        this.traceList = traceList;
    }

    public String getTraceListElement(int index) {
        if (this.traceList != null && this.traceList.length > index && index >= 0) {
            return this.traceList[index];
        }
        return null;
    }

    public void setTraceListElement(int index, String state) {
        if (this.traceList != null && this.traceList.length > index && index >= 0) {
            this.traceList[index] = state;
        }
    }

    public String getTraceListStr() {
        // Needs a non-null array with at least one slot. Null slots appear as "null", so {"1",
        // null} gives "1;null".
        String response = this.traceList[0];
        for (int i = 1; i < this.traceList.length; i++) {
            response = response + ";" + this.traceList[i];
        }
        return response;
    }

    /**
     * Cycles 0, 1, 2, 3, 4, then back to 0: an index of 4 or higher returns 0, and any other index
     * returns index + 1, so 2 gives 3.
     */
    public int getNextTrace(int index) {
        if (index >= this.MAX_TRACE_TYPE_COUNT) return 0;
        else return (index + 1);
    }
}

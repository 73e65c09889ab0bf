/*
 * Keeps three MosqueResponse slots plus a lastUpdatedIndex. lastUpdatedIndex starts at 0 and
 * changes only through its own setter, not through setMosqueResponse.
 */
package co.raldevex.qiblacompassarabic.model;

public class SavedMosques {
    private int lastUpdatedIndex = 0;
    private MosqueResponse[] responseList = new MosqueResponse[3];

    public SavedMosques() {
    }

    public int getLastUpdatedIndex() {
        return lastUpdatedIndex;
    }

    public void setLastUpdatedIndex(int lastUpdatedIndex) {
        this.lastUpdatedIndex = lastUpdatedIndex;
    }

    public MosqueResponse getMosqueResponse(int index) {
        // Unlike the setter, this does not check bounds: an index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return this.responseList[index];
    }

    public void setMosqueResponse(int index, MosqueResponse item) {
        if (index >= 0 && index < this.responseList.length) {
            this.responseList[index] = item;
        }
    }
}

/*
 * Keeps one shared DataHolder, made by getInstance on its first call and returned on every later
 * call, so separate screens can pass the maarifHicriDate and maarifHicriDataLangTag strings
 * without handing objects around. Both fields stay null until set and live only in memory.
 */
package co.raldevex.qiblacompassarabic.tool;

public class DataHolder {

    private static DataHolder dataHolder;

    private String maarifHicriDate;
    private String maarifHicriDataLangTag;

    public static DataHolder getInstance() {
        if (dataHolder == null) {
            dataHolder = new DataHolder();
        }

        return dataHolder;
    }

    public String getMaarifHicriDate() {
        return maarifHicriDate;
    }

    public void setMaarifHicriDate(String maarifHicriDate) {
        this.maarifHicriDate = maarifHicriDate;
    }

    public String getMaarifHicriDataLangTag() {
        return maarifHicriDataLangTag;
    }

    public void setMaarifHicriDataLangTag(String maarifHicriDataLangTag) {
        this.maarifHicriDataLangTag = maarifHicriDataLangTag;
    }
}

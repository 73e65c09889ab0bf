package co.raldevex.qiblacompassarabic.model;

/**
 * One day of prayer times, stored as a Gson list in the saved prayer times. date is "dd.MM.yyyy"
 * and time1..time6 are "HH:mm": imsak/fajr, sunrise, dhuhr, asr, maghrib, isha.
 */
public class PrayerTimeElement {
    private String date;
    private String time1;
    private String time2;
    private String time3;
    private String time4;
    private String time5;
    private String time6;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getTime3() {
        return time3;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public String getTime4() {
        return time4;
    }

    public void setTime4(String time4) {
        this.time4 = time4;
    }

    public String getTime5() {
        return time5;
    }

    public void setTime5(String time5) {
        this.time5 = time5;
    }

    public String getTime6() {
        return time6;
    }

    public void setTime6(String time6) {
        this.time6 = time6;
    }
}

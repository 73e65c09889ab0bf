/*
 * Holds a religious day's name with its Hijri and Miladi dates, all kept as plain strings exactly
 * as passed. Nothing here parses, validates or converts between the two dates, so their format is
 * whatever the caller supplies.
 */
package co.raldevex.qiblacompassarabic.model;

public class ReligiousDay {
    private String name;
    private String hijriDate;
    private String miladiDate;

    public ReligiousDay(String name, String hijriDate, String miladiDate) {
        this.name = name;
        this.hijriDate = hijriDate;
        this.miladiDate = miladiDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHijriDate() {
        return hijriDate;
    }

    public void setHijriDate(String hijriDate) {
        this.hijriDate = hijriDate;
    }

    public String getMiladiDate() {
        return miladiDate;
    }

    public void setMiladiDate(String miladiDate) {
        this.miladiDate = miladiDate;
    }
}

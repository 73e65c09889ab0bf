/*
 * Mutable holder with public fields; the constructor sets only time, leaving the other fields null
 * or zero.
 */
package co.raldevex.qiblacompassarabic.model;

public class HourInfo {
        public String time;
        public String hourPeriod;
        public String hourPeriodLowerCase;
        public int hourPeriodIndex;

        public HourInfo(String time) {
            this.time = time;
        }
}

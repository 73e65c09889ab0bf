/*
 * Names the 24- and 12-hour clock formats with int codes 0 and 1; getEnum turns 1 into Hour12 and
 * any other int into Hour24.
 */
package co.raldevex.qiblacompassarabic.model;

public enum TimeFormatEnum {

    Hour24(0),
    Hour12(1);

    private final int value;

    TimeFormatEnum(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    public static TimeFormatEnum getEnum(int value) {
        if (value == 1) {
            return Hour12;
        } else {
            return Hour24;
        }
    }

}

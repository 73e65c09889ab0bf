/*
 * Lists eleven reciters, each carrying an int value from 0 to 10 that getValue returns and getEnum
 * maps back.
 */
package co.raldevex.qiblacompassarabic.model;

public enum SurahReciterEnum {
    AL_AFASY(0),
    FARES_ABBAD(1),
    AL_AJAMY(2),
    AL_QASIM(3),
    AL_QATAMI(4),
    ALI_JABER(5),
    MUHAMMAD_JIBREEL(6),
    ASH_SHAATREE(7),
    ABDULBASIT_MURATTAL(8),
    OSMAN_SAHIN(9),
    DAVUT_KAYA(10);

    private final int value;

    SurahReciterEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Each case returns the constant with the same value, so getEnum(7) gives ASH_SHAATREE and
     * getEnum(x.getValue()) returns x for every constant. Any other int, such as 11 or -1, falls
     * back to AL_AFASY. A new constant needs its own case here, or a lookup of its value will
     * return AL_AFASY.
     */
    public static SurahReciterEnum getEnum(int value) {
        SurahReciterEnum result = AL_AFASY;
        switch (value) {
            case 0:
                result = AL_AFASY;
                break;
            case 1:
                result = FARES_ABBAD;
                break;
            case 2:
                result = AL_AJAMY;
                break;
            case 3:
                result = AL_QASIM;
                break;
            case 4:
                result = AL_QATAMI;
                break;
            case 5:
                result = ALI_JABER;
                break;
            case 6:
                result = MUHAMMAD_JIBREEL;
                break;
            case 7:
                result = ASH_SHAATREE;
                break;
            case 8:
                result = ABDULBASIT_MURATTAL;
                break;
            case 9:
                result = OSMAN_SAHIN;
                break;
            case 10:
                result = DAVUT_KAYA;
                break;
        }
        return result;
    }
}

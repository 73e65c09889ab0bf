/*
 * Four product types, each carrying an int value from 0 to 3 that getValue returns.
 */
package co.raldevex.qiblacompassarabic.model;

public enum MarketProductType {
    SIX_MONTHS(0),
    ONE_YEAR(1),
    LIFE_TIME(2),
    ONE_MONTH(3);

    private int value;

    MarketProductType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks up a type from an int through its own switch; any value outside 0 to 3 returns
     * LIFE_TIME.
     */
    public static MarketProductType getEnum(int value) {
        MarketProductType result = LIFE_TIME;

        switch (value) {
            case 0:
                result = LIFE_TIME;
                break;
            case 1:
                result = SIX_MONTHS;
                break;
            case 2:
                result = ONE_YEAR;
                break;
            case 3:
                result = ONE_MONTH;
                break;
        }
        return result;
    }
}

/*
 * Pairs two summary modes with the int codes 1 and 2; valueOf(int) scans the constants and returns
 * DAY for any other code, such as 0 or 3, so it never returns null.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

public enum LimitedTimePointSummaryType {
    DAY(1),
    SECOND(2),
    ;

    private final int value;

    LimitedTimePointSummaryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LimitedTimePointSummaryType valueOf(int value) {
        for (LimitedTimePointSummaryType type : values()) {
            if (type.value == value) {
                return type;
            }
        }

        return DAY;
    }
}

package com.valvilio.room.search.search_result.coupon.popup;

public enum PopupType {
    /**
     * SUCCESS and ALREADY_HAVE are positive. EXPIRED, ERROR and OTHER are not.
     */
    SUCCESS(2131820802, true),
    ALREADY_HAVE(2131820799, true),
    EXPIRED(2131820801, false),
    ERROR(2131820800, false),
    OTHER(-1, false),
    ;

    int messageResId;
    public boolean isPositive;

    PopupType(int messageResId, boolean isPositive) {
        this.messageResId = messageResId;
        this.isPositive = isPositive;
    }

    /**
     * Ordinals 0 to 4 return their constant. Anything else, including negatives, falls back to
     * OTHER instead of throwing.
     */
    public static PopupType fromOrdinal(int ordinal) {
        for (PopupType type : values()) {
            if (type.ordinal() == ordinal) {
                return type;
            }
        }
        return OTHER;
    }
}

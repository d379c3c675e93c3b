/*
 * Pairs each coupon result with its message string resource and a flag saying whether the outcome
 * is positive.
 */
package com.valvilio.room.search.search_result.coupon.popup;

import com.valvilio.room.R;

public enum PopupType {
    SUCCESS(R.string.coupon_popup_success, true),
    ALREADY_HAVE(R.string.coupon_popup_already_have, true),
    EXPIRED(R.string.coupon_popup_expired, false),
    ERROR(R.string.coupon_popup_error, false),
    OTHER(-1, false),
    ;

    int messageResId;
    public boolean isPositive;

    PopupType(int messageResId, boolean isPositive) {
        this.messageResId = messageResId;
        this.isPositive = isPositive;
    }

    /**
     * Returns the constant at the given ordinal and falls back to OTHER for anything out of range;
     * for example, 2 gives EXPIRED and 9 gives OTHER.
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

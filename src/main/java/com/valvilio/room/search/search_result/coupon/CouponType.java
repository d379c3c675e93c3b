/*
 * Maps numeric coupon type codes to named kinds. isFixedAmount scans every value for a matching
 * code, and an unknown code falls back to OTHER: isFixedAmount(1) is true, while isFixedAmount(7)
 * is false.
 */
package com.valvilio.room.search.search_result.coupon;

public enum CouponType {
    FIXED_AMOUNT(1),
    PERCENTAGE(2),
    POINTS_FIXED_AMOUNT(3),
    POINTS_MULTIPLIER(4),
    OTHER(0);

    public final int value;

    CouponType(int value) {
        this.value = value;
    }

    public static boolean isFixedAmount(int couponType) {
        CouponType type = OTHER;
        for (CouponType couponTypeItem : CouponType.values()) {
            if (couponTypeItem.value == couponType) {
                type = couponTypeItem;
                break;
            }
        }

        return type == FIXED_AMOUNT;
    }
}

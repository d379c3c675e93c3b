package unnamed

/**
 * Enum for coupon types.
 */
enum class CouponType(val couponType: Int) {
    /**
     * Annotates a [CouponType] that is a coupon that fixed amount should be taken off the price.
     */
    FIXED_AMOUNT(1),

    /**
     * Annotates a [CouponType] that is a coupon that percentage off the price.
     */
    PERCENTAGE(2),

    /**
     * Annotates a [CouponType] that is a coupon that fixed amount in points off.
     */
    POINTS_FIXED_AMOUNT(3),

    /**
     * Annotates a [CouponType] that is a multiplier coupon which multiplies the points earned.
     */
    POINTS_MULTIPLIER(4),

    /**
     * OTHER is the fallback for any code that matches no entry.
     */
    OTHER(0);

    companion object {
        /**
         * Scans all entries on every call and maps unknown codes to OTHER.
         */
        private fun couponTypeOf(type: Int): CouponType {
            return values().find { entry ->
                entry.couponType == type
            } ?: OTHER
        }

        @JvmStatic
        fun isFixedAmountCoupon(type: Int): Boolean {
            // For example, 1 gives true, while 0 or 99 give false.
            return couponTypeOf(type).equals(FIXED_AMOUNT)
        }
    }
}

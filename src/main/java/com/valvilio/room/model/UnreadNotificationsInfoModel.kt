/*
 * Summarizes unread notifications as a total count, a flag for unread affiliate items and the date
 * of the last one. It is compared by value through hand-written equals and hashCode. The
 * no-argument form gives 0, false and null.
 */
package com.valvilio.room.model

import java.util.Date

class UnreadNotificationsInfoModel(
    val totalUnreadCount: Int = 0,
    val hasUnreadAffiliate: Boolean = false,
    val lastUnreadAffiliateDate: Date? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnreadNotificationsInfoModel) return false

        if (totalUnreadCount != other.totalUnreadCount) return false
        if (hasUnreadAffiliate != other.hasUnreadAffiliate) return false
        // Date is mutable, and its equals compares the stored time. Changing a Date after this
        // object is placed in a hash set changes the result here and in hashCode.
        if (lastUnreadAffiliateDate != other.lastUnreadAffiliateDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalUnreadCount.hashCode()
        // A Boolean hashes to 1231 for true and 1237 for false. The default instance therefore
        // hashes to 31 * (31 * 0 + 1237) + 0 = 38347.
        result = 31 * result + hasUnreadAffiliate.hashCode()
        result = 31 * result + (lastUnreadAffiliateDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UnreadNotificationsInfoModel(totalUnreadCount=$totalUnreadCount, hasUnreadAffiliate=$hasUnreadAffiliate, lastUnreadAffiliateDate=$lastUnreadAffiliateDate)"
    }
}

/*
 * Holds the six parameters of a search widget in a plain class with hand-written value equality.
 * Two instances are equal only when every field matches, and a null on one side matches only a
 * null on the other. The hash folds the fields in declaration order, multiplying by 31 at each
 * step, and a null count or user id contributes 0.
 */
package com.valvilio.room.model

class SearchWidgetParamsDomainModel (
    val searchKeyword: String,
    val collectCount: Int?,
    val commentCount: Int?,
    val likeCount: Int?,
    val userId: String?,
    val originalPhoto: Boolean
    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchWidgetParamsDomainModel) return false

        if (searchKeyword != other.searchKeyword) return false
        if (collectCount != other.collectCount) return false
        if (commentCount != other.commentCount) return false
        if (likeCount != other.likeCount) return false
        if (userId != other.userId) return false
        if (originalPhoto != other.originalPhoto) return false

        return true
    }

    override fun hashCode(): Int {
        var result = searchKeyword.hashCode()
        // A null count adds 0, the same as a count of 0, because an Int hashes to its own value.
        // The two still hash alike, and only equals tells them apart.
        result = 31 * result + (collectCount?.hashCode() ?: 0)
        result = 31 * result + (commentCount?.hashCode() ?: 0)
        result = 31 * result + (likeCount?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + originalPhoto.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchWidgetParamsDomainModel(searchKeyword=$searchKeyword, collectCount=$collectCount, commentCount=$commentCount, likeCount=$likeCount, userId=$userId, originalPhoto=$originalPhoto)"
    }
}

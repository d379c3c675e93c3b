/*
 * Holds one activity notification for display: its type, a new flag, a timestamp and whichever
 * related user, rank, collect, coordinate, collection or comment objects apply, all defaulting to
 * null or false.
 */
package com.valvilio.room.model

import com.valvilio.room.model.coordinate.CoordinateModel
import java.util.Date

data class UserActivityNotificationModel(
    val type: UserActivityType? = null,

    val isNew: Boolean = false,

    val createdAt: Date? = null,

    val user: UserModel? = null,

    val follower: UserModel? = null,

    val rank: RankModel? = null,

    val collect: CollectModel? = null,

    val recollect: CollectModel? = null,

    val coordinate: CoordinateModel? = null,

    val collection: CollectionModel? = null,

    val comment: CommentModel? = null,
)

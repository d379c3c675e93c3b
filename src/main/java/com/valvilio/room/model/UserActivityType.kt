/*
 * Lists the activity kinds a notification can carry; constants are lower snake case, so name-based
 * conversion uses exactly these strings.
 */
package com.valvilio.room.model

enum class UserActivityType {
    follow_user,

    ranked_up,

    recollect,
    collect_liked,
    collect_commented,
    other_collect_commented,

    collection_liked,
    collection_commented,
    other_collection_commented,

    affiliate,
    coordinate_liked,
    coordinate_commented,
    other_coordinate_commented;
}

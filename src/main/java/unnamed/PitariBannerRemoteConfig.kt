/*
 * Holds Gson-mapped boolean flags, one per screen key, each true by default.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class PitariBannerRemoteConfig(

    @SerializedName("feed")
    val home: Boolean = true,

    @SerializedName("discover")
    val discover: Boolean = true,

    @SerializedName("notification")
    val notification: Boolean = true,

    @SerializedName("search")
    val search: Boolean = true,

    @SerializedName("my_room_own")
    val myRoomOwn: Boolean = true,

    @SerializedName("my_room_other")
    val myRoomOther: Boolean = true
)

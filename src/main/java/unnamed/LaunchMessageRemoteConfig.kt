/*
 * Holds a launch message read through Gson, with a default for every field when it is absent.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class LaunchMessageRemoteConfig(
    @SerializedName("status") val status: Int = 200,
    @SerializedName("link") val link: String? = null,
    @SerializedName("message") val message: String = "",
    @SerializedName("data") val data: String? = null
)

/*
 * Holds a banner's image URL and link URL, which Gson maps from the JSON keys imageURL and url.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class PitariBanner(
  @SerializedName("imageURL")
  val imageUrl: String? = null,

  @SerializedName("url")
  val openUrl: String? = null,
)

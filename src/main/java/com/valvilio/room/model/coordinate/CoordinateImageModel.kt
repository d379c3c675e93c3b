/*
 * Holds an image record read from JSON, ignoring unknown keys, that can also be passed between
 * Android components as a Parcelable. getScaledDownUrl parses the stored url into a Uri and hands
 * it, with target dimensions, to RakutenUrlHandler.resizeImageUrl.
 */
package com.valvilio.room.model.coordinate

import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valvilio.room.model.BaseModel
import com.valvilio.room.model.RakutenUrlHandler
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 1)
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class CoordinateImageModel(
    @JsonProperty("uuid")
    val uuid: String?,
    @JsonProperty("url")
    val url: String?,
    @JsonProperty("mimetype")
    val mimeType: String?,
    @JsonProperty("offset_x")
    val offsetX: Int?,
    @JsonProperty("offset_y")
    val offsetY: Int?,
    @JsonProperty("width")
    val width: Int?,
    @JsonProperty("height")
    val height: Int?
): BaseModel(), Parcelable {


    /**
     * Uri.parse runs only for a non-null url; a null url passes a null Uri on.
     */
    private fun scaleDown(url: String?, targetWidth: Int, targetHeight: Int) =
        scaleDown(url?.let { Uri.parse(it) }, targetWidth, targetHeight)

    /**
     * The result may be null, hence the ?.toString() in getScaledDownUrl.
     */
    private fun scaleDown(uri: Uri?, targetWidth: Int, targetHeight: Int) =
        RakutenUrlHandler.resizeImageUrl(uri, targetWidth, targetHeight)

    /**
     * If width/height is omitted [DEFAULT_IMAGE_QUALITY_WIDTH] [DEFAULT_IMAGE_QUALITY_HEIGHT]
     * will be used for the default dimensions.
     **/
    fun getScaledDownUrl(targetWidth: Int = DEFAULT_IMAGE_QUALITY_WIDTH, targetHeight: Int = DEFAULT_IMAGE_QUALITY_HEIGHT) = scaleDown(url, targetWidth, targetHeight)?.toString()
    companion object {
        // The two defaults apply independently: getScaledDownUrl(300) asks for 300 by 768, not a
        // proportional height.
        private const val DEFAULT_IMAGE_QUALITY_WIDTH = 576
        private const val DEFAULT_IMAGE_QUALITY_HEIGHT = 768
    }


}

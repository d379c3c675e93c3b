/*
 * Holds one picture record, read from JSON with Jackson and passed between Android components as a
 * Parcelable. The nullable constructor fields carry the raw JSON values, and the public properties
 * expose them with defaults applied. Every read of url runs the raw value through
 * PictureModelUtils.normalizeShopUrl, so the tshop host rule is applied each time. The
 * scaled-image URIs are built from that normalized url. Parcelize writes only constructor
 * properties, so offsetX, offsetY, width, height and isOriginal are derived again from the raw
 * fields after unparceling, and any changes made to them are lost.
 */
package com.valvilio.room.model

import android.net.Uri
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class PictureModel(
    @JsonProperty("id") private val _id: Long? = null,
    @JsonProperty("url") private val _url: String? = null,
    @JsonProperty("offset_x") private val _offsetX: Int? = null,
    @JsonProperty("offset_y") private val _offsetY: Int? = null,
    @JsonProperty("width") private val _width: Int? = null,
    @JsonProperty("height") private val _height: Int? = null,
    @JsonProperty("mimetype") private val _mimetype: String? = null,
    @JsonProperty("parent") private val _parent: PictureModel? = null,
    @JsonProperty("is_origin") private val _isOrigin: String? = null
) : Parcelable {

    /**
     * A missing id becomes 0, so a record with no id can't be told apart from one whose id is 0.
     */
    val id: Long = _id?.toLong() ?: 0L
    val mimetype = _mimetype ?: ""
    val parent = _parent
    val url: String? get() = facadeUrl
    var offsetX = _offsetX ?: 0
    var offsetY = _offsetY ?: 0
    var width = _width ?: 0
    var height = _height ?: 0
    /**
     * This is true only for the exact string "1". For example, "true" or "0" gives false.
     */
    var isOriginal = _isOrigin == "1"
    @get:JsonIgnore
    val scaledDownUrl: Uri? get() = PictureModelUtils.thumbnailUri(facadeUrl)
    /**
     * Reading this builds the thumbnail URI twice, once for the null check and once for toString.
     */
    val scaledDownUrlString: String? get() = if (scaledDownUrl != null) scaledDownUrl.toString() else null

    /**
     * The fit size is computed from the constructor's _width and _height, not from the mutable
     * width and height, so changing those later has no effect here. A missing dimension is passed
     * as 0.
     */
    fun getScaledDownUrl(maxWidth: Int, maxHeight: Int): Uri? {
        val dst = PictureModelUtils.computeFitPoint(maxWidth, maxHeight,
            _width ?: 0, _height ?: 0)

        return PictureModelUtils.scaledUri(url, dst.x, dst.y)
    }

    @Suppress("Unused")
    interface ImageHost {
        /**
         * Only TSHOP and SHOP are used by the shown code, in normalizeShopUrl.
         */
        companion object {
            const val SHOP = "shop.r10s.jp"
            const val R10S = "r10s.jp"
            const val TSHOP = "tshop.r10s.jp"
            const val THUMBNAIL = "thumbnail.image.valvilio.co.jp"
            const val DMC = "room.r10s.jp"
            const val IMAGE_SPACE = "image.space.valvilio.co.jp"
        }
    }

    /**
     * This is computed again on every access and is not cached.
     */
    private val facadeUrl: String?
        get() {
            return PictureModelUtils.normalizeShopUrl(_url)
        }

    companion object {
        /**
         * The tshop-to-shop host rule of url, for models that keep image URLs as plain strings.
         */
        @JvmStatic
        fun facadeTshopUrl(url: String?): String? = PictureModelUtils.normalizeShopUrl(url)

        /**
         * The same fixed 200x200 bound as scaledDownUrl.
         */
        @JvmStatic
        fun scaleDown(url: String?): Uri? = PictureModelUtils.thumbnailUri(url)

        /**
         * Only the url is set. The id and all sizes become 0, and isOriginal is false.
         */
        fun newInstanceWithUrl(url: String?): PictureModel {
            return PictureModel(_url = url)
        }
    }
}

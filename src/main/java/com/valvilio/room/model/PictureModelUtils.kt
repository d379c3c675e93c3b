/*
 * Provides stateless URL helpers for PictureModel. normalizeShopUrl rewrites the host.
 * thumbnailUri and scaledUri parse a string and hand it to resizeUri, and thumbnailUri uses a
 * fixed 200x200 target. computeFitPoint and resizeUri delegate to an external handler.
 */
package com.valvilio.room.model

import android.graphics.Point
import android.net.Uri

internal object PictureModelUtils {
    // Moves tshop URLs to the shop host unless they already carry a "fitin" parameter
    fun normalizeShopUrl(url: String?): String? {
        if (url == null) return null
        val uri: Uri? = Uri.parse(url)
        // The host must equal TSHOP exactly. For example, tshop host + "/a.jpg" becomes shop host
        // + "/a.jpg", but tshop host + "/a.jpg?fitin=1" is returned unchanged.
        if (uri != null &&
            uri.host != null &&
            uri.host == PictureModel.ImageHost.TSHOP &&
            !uri.queryParameterNames.contains("fitin")
        ) {
            // Setting the authority replaces the host while keeping the scheme, path and query.
            return uri.buildUpon().authority(PictureModel.ImageHost.SHOP).build().toString()
        }
        return url
    }

    fun computeFitPoint(maxWidth: Int, maxHeight: Int, width: Int, height: Int): Point {
        return RakutenUrlHandler.fitInto(maxWidth, maxHeight, width, height)
    }

    fun resizeUri(uri: Uri?, targetWidth: Int, targetHeight: Int): Uri? {
        return RakutenUrlHandler.resizeImageUrl(uri, targetWidth, targetHeight)
    }

    fun thumbnailUri(url: String?): Uri? {
        // A null url is passed to resizeUri as a null Uri rather than returning early.
        return resizeUri(url?.let(Uri::parse), 200, 200)
    }

    fun scaledUri(url: String?, targetWidth: Int, targetHeight: Int): Uri? {
        return resizeUri(url?.let(Uri::parse), targetWidth, targetHeight)
    }
}

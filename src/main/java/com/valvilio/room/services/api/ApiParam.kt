package com.valvilio.room.services.api

import android.graphics.Rect
import android.net.Uri
import com.valvilio.room.utils.StringUtils
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

class ApiParam {
    enum class Bool {
        TRUE, FALSE;

        override fun toString() = when (this) {
            TRUE -> "1"
            FALSE -> "0"
        }
    }

    companion object {
        /**
         * Null counts as false, so the result is never null, and toString gives "1" or "0".
         */
        fun toBool(value: Boolean?) = value?.let {
            if (it) {
                Bool.TRUE
            } else {
                Bool.FALSE
            }
        } ?: Bool.FALSE

        fun rectToMap(rect: Rect?) = mutableMapOf<String, Any>().apply {
            // A null rect yields an empty map rather than null.
            rect ?: return this

            this["offset_x"] = rect.left
            this["offset_y"] = rect.top
            this["width"] = rect.width()
            this["height"] = rect.height()
        }

        fun toUploadPart(image: ApiUploadImage?): MultipartBody.Part? {
            image ?: return null

            // Without bytes there is nothing to upload, so no part is built.
            val bytes = image.imageBytes ?: return null

            val fileName = image.fileName ?: "room-image.jpg"
            val mimeType = image.mimeType ?: "image/jpeg"

            // The form field is always named image_file, whatever the file name.
            val headers = Headers.of(*arrayOf("Content-Disposition", "form-data; name=\"image_file\"; filename=\"%s\";".format(fileName)))
            val body = RequestBody.create(MediaType.parse(mimeType), bytes)

            return MultipartBody.Part.create(headers, body)
        }

        fun isSupportedImage(imageUriWithExt: Uri): Boolean {
            val imageExtensions: Array<String> = ApiParam.imageExtensions
            val imageExtensionList = listOf(*imageExtensions)
            // Takes everything after the last dot, e.g. "photo.jpg" gives "jpg". A segment
            // without a dot gives null, which passes.
            val imageExt: String? = imageUriWithExt.lastPathSegment?.takeIf { it.indexOf(".") != -1 }?.run {
                substring(lastIndexOf(".") + 1)
            }
            // If the file type doesn't have a type let it pass it along to be validated by the server otherwise check against allowed list
            return StringUtils.isEmpty(imageExt) || imageExtensionList.contains(imageExt)
        }

        /**
         * Image extensions supported for upload
         */
        private val imageExtensions = arrayOf("jpe", "jpeg", "jpg", "gif", "png")

        fun toRequestBody(jsonObject: JSONObject): RequestBody {
            val stringData = jsonObject.toString()
            // The JSON is sent as UTF-8 text.
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), stringData)
        }
    }
}

package unnamed

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Helper class to transform objects into Request Body models.
 */
class ImageUploadUtils {

    enum class BooleanFlag {
        TRUE,
        FALSE;

        /**
         * Rendered as "1" or "0" wherever the flag is turned into a string.
         */
        override fun toString(): String = if (this == TRUE) "1" else "0"
    }

    companion object {
        private const val KEY_IMAGE_FILE = "image_file"
        private const val DEFAULT_FILENAME = "room-image.jpg"
        private const val DEFAULT_MIME_TYPE = "image/jpeg"

        private val uploadableExtensions = arrayOf("jpe", "jpeg", "jpg", "gif", "png")

        /**
         * Turn a given image into its multipart-equivalent.
         * @param img The image to make into a multipart item.
         * @return A multipart item that contains the given [ImageData] item.
         */
        fun fromImage(img: ImageData?): MultipartBody.Part? {
            // Gives null when the image or its bytes are null. A missing name or MIME type falls
            // back to the defaults.
            return img?.let { imageData ->
                imageData.bytes?.let { body ->
                    val fileName = imageData.name ?: DEFAULT_FILENAME
                    val mimeType = imageData.mimeType ?: DEFAULT_MIME_TYPE

                    // The part is always named image_file. An image with no name is sent with
                    // filename "room-image.jpg".
                    val headers = Headers.of(
                        "Content-Disposition",
                        "form-data; name=\"$KEY_IMAGE_FILE\"; filename=\"$fileName\";"
                    )
                    // A MIME type that cannot be parsed gives a null media type instead of an
                    // error.
                    val requestBody = RequestBody.create(MediaType.parse(mimeType), body)
                    MultipartBody.Part.create(
                        headers,
                        requestBody
                    )
                }
            }
        }

        /**
         * Turn an image item into its Request Body equivalent.
         * @param img The image to process into a request body.
         * @return A byte array request body.
         */
        fun fromImageToRequestBody(img: ImageData?): RequestBody? {
            return img?.let { imageData ->
                imageData.bytes?.let {
                    // As in fromImage, null image or bytes give null, and a missing MIME type
                    // becomes image/jpeg.
                    val mimeType = imageData.mimeType ?: DEFAULT_MIME_TYPE
                    RequestBody.create(MediaType.parse(mimeType), it)
                }
            }
        }

        /**
         * Transform a given boolean to its "1" or "0" flag.
         * @param bool The value to transform; only true gives "1".
         */
        fun fromBoolean(bool: Boolean?): BooleanFlag =
            if (bool == true) BooleanFlag.TRUE else BooleanFlag.FALSE

        /**
         * Transform a crop rectangle into a map of crop values.
         * @param crop The crop rectangle on the image.
         * @return A map of the given crop dimensions.
         */
        fun fromCrop(crop: Rect?): Map<String, Any> {
            // A null crop gives an empty map, never null.
            val map = mutableMapOf<String, Any>()
            crop?.let { rect ->
                map["offset_x"] = rect.left
                map["offset_y"] = rect.top
                // For example, Rect(10, 20, 110, 70) gives offset_x 10, offset_y 20, width 100 and
                // height 50.
                map["width"] = rect.width()
                map["height"] = rect.height()
            }

            return map
        }

        /**
         * Turn a JSON object into a JSON request body.
         */
        fun fromJson(jsonObject: JSONObject): RequestBody = fromJsonString(jsonObject.toString())

        /**
         * Accepts the extensions jpe, jpeg, jpg, gif and png, plus whatever isBlank accepts.
         * Matching is case-sensitive, so "JPG" is not in the list.
         */
        fun isUploadableImage(ctx: Context?, imageUriWithExt: Uri): Boolean {
            val allowedFileTypes = listOf(*uploadableExtensions)
            val lastPath = imageUriWithExt.lastPathSegment

            // "photo.png" gives "png". A last segment with no dot, or a null segment, gives a null
            // extension.
            val imageExt = if (lastPath?.lastIndexOf(".") != -1) {
                lastPath?.substring(lastPath.lastIndexOf(".") + 1)
            } else {
                null
            }

            return BlankUrlChecker.isBlank(imageExt) || allowedFileTypes.contains(imageExt)
        }

        private fun fromJsonString(jsonString: String): RequestBody {
            // JSON bodies are always sent as UTF-8.
            return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonString
            )
        }
    }
}

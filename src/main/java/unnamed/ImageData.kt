package unnamed

import okhttp3.MultipartBody

/**
 * All fields are nullable and mutable; conversion is left to ImageUploadUtils.fromImage.
 */
class ImageData(
    var name: String?,
    var bytes: ByteArray?,
    var mimeType: String?
) {
    fun toImage(): MultipartBody.Part? {
        return ImageUploadUtils.fromImage(this)
    }
}

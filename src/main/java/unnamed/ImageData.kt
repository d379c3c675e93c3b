/*
 * Holds an image's name, bytes and MIME type, and hands itself to ImageUploadUtils.fromImage to
 * build a nullable OkHttp multipart part.
 */
package unnamed

class ImageData(
    var name: String?,
    var bytes: ByteArray?,
    var mimeType: String?
) {
    fun toImage(): okhttp3.MultipartBody.Part? {
        return ImageUploadUtils.fromImage(this)
    }
}

/*
 * Image search contract returning T: search by uploaded bytes or by image URL, starting from page
 * 1 by default, then fetch further pages by number alone.
 */
package unnamed

interface ImageSearchRepository<out T> {
    enum class ImageSearchType {
        NONE, IMAGE_UPLOAD_SEARCH, IMAGE_URL_SEARCH
    }

    class ImageUploadException(message: String? = null): Throwable(message)

    class ImageUrlException(message: String): Throwable(message)

    suspend fun searchByImageUpload(imageBytes: ByteArray, page: Int = 1): T

    suspend fun searchByImageUrl(imageUrl: String, page: Int = 1): T

    suspend fun searchPage(page: Int): T
}

package unnamed

/**
 * A target size in pixels for decoding or resizing an image.
 */
data class ImageSize(val width: Int, val height: Int)

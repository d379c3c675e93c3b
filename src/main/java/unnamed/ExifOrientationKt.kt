package unnamed

@JvmField
internal val exifMimeTypes = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")

internal val ExifOrientation.isRotated: Boolean
  get() = rotationDegrees > 0

internal val ExifOrientation.isSwapped: Boolean
  get() = rotationDegrees == 90 || rotationDegrees == 270

/**
 * Returns whether EXIF data should be applied for an image of the given [mimeType] under this policy.
 */
internal inline fun ExifOrientationPolicy.shouldApplyExif(mimeType: String?): Boolean {
  return when (this) {
    // Only the MIME types in exifMimeTypes qualify here, so a null or unlisted type skips EXIF
    // handling under this policy.
    ExifOrientationPolicy.RESPECT_PERFORMANCE -> mimeType != null && exifMimeTypes.contains(mimeType)
    ExifOrientationPolicy.IGNORE -> false
    ExifOrientationPolicy.RESPECT_ALL -> true
  }
}

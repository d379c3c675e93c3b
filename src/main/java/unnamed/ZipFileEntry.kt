package unnamed

/**
 * Represents a file in a zip archive.
 * Entry values that are not available default to -1 or `null`.
 *
 * @property canonicalPath the path of this file in the zip.
 * @property isDirectory `true` if this file represents a directory.
 * @property comment a user-provided comment for this file.
 * @property crc a CRC-32 checksum of the data of this file.
 * @property compressedSize the compressed size of this file.
 * @property size the uncompressed size of this file.
 * @property compressionMethod the compression method of this file or `-1` if the method was not specified in the archive.
 * @property offset the offset of the LOC header of this file or `-1` if the offset was not specified in the archive.
 * @property dosLastModifiedAtDate the last modified date of this file or `-1` if the date was not specified in the archive.
 * @property dosLastModifiedAtTime the last modified time of this file or `-1` if the time was not specified in the archive.
 * @property ntfsLastModifiedAtFiletime an NTFS time-stamp of the last modified time of this file.
 * @property ntfsLastAccessedAtFiletime an NTFS time-stamp of the last accessed time of this file.
 * @property ntfsCreatedAtFiletime an NTFS time-stamp of the creation time of this file.
 * @property children this file's children.
 */
class ZipFileEntry (
        val canonicalPath: Path2,
        val isDirectory: Boolean = false,
        val comment: String = "",
        val crc: Long = -1,
        val compressedSize: Long = -1,
        val size: Long = -1,
        val compressionMethod: Int = -1,
        val offset: Long = -1,
        val dosLastModifiedAtDate: Int = -1,
        val dosLastModifiedAtTime: Int = -1,
        val ntfsLastModifiedAtFiletime: Long? = null,
        val ntfsLastAccessedAtFiletime: Long? = null,
        val ntfsCreatedAtFiletime: Long? = null,
        val extendedLastModifiedAtSeconds: Int? = null,
        val extendedLastAccessedAtSeconds: Int? = null,
        val extendedCreatedAtSeconds: Int? = null
) {

    /**
     * Mutable and owned by this instance; withExtendedTimestamps returns an entry with a fresh,
     * empty list.
     */
    val children = mutableListOf<Path2>()

    /**
     * Copies every constructor field and replaces only the three extended timestamps; children are
     * not carried over.
     */
    fun withExtendedTimestamps(
        extendedLastModifiedAtSeconds: Int?,
        extendedLastAccessedAtSeconds: Int?,
        extendedCreatedAtSeconds: Int?
    ): ZipFileEntry {
        return ZipFileEntry(
            canonicalPath,
            isDirectory,
            comment,
            crc,
            compressedSize,
            size,
            compressionMethod,
            offset,
            dosLastModifiedAtDate,
            dosLastModifiedAtTime,
            ntfsLastModifiedAtFiletime,
            ntfsLastAccessedAtFiletime,
            ntfsCreatedAtFiletime,
            extendedLastModifiedAtSeconds,
            extendedLastAccessedAtSeconds,
            extendedCreatedAtSeconds
        )
    }

    /**
     * The created time of this file in epoch milliseconds, or `null` if it was not specified in the archive.
     * If this file had an NTFS created time-stamp, that will be returned, otherwise an extended time-stamp may be returned.
     */
    val createdTime: Long?
        get() {
            // NTFS takes precedence over the extended timestamp when both are present.
            if (ntfsCreatedAtFiletime != null) return ZipTimestamps.filetimeToEpochMillis(ntfsCreatedAtFiletime)
            val extendedCreatedAtSeconds = extendedCreatedAtSeconds
            // Multiplying by 1000L widens to Long first: 1_700_000_000 * 1000 overflows Int but
            // fits in Long.
            if (extendedCreatedAtSeconds != null) return extendedCreatedAtSeconds * 1000L
            return null
        }

    /**
     * The last accessed time of this file in epoch milliseconds, or `null` if it was not specified in the archive.
     * If this file had an NTFS accessed time-stamp, that will be returned, otherwise an extended time-stamp may be returned.
     */
    val accessedTime: Long?
        get() {
            if (ntfsLastAccessedAtFiletime != null) return ZipTimestamps.filetimeToEpochMillis(ntfsLastAccessedAtFiletime)
            val extendedLastAccessedAtSeconds = extendedLastAccessedAtSeconds
            if (extendedLastAccessedAtSeconds != null) return extendedLastAccessedAtSeconds * 1000L
            return null
        }

    /**
     * Returns the last modified time of this file in epoch milliseconds, or `null` if it was not specified in the archive.
     * If this file had an NTFS last modified time-stamp, that will be returned, otherwise an extended or a DOS time-stamp may be returned.
     */
    val lastModifiedTime: Long?
        get() {
            // Precedence is NTFS, then extended, then DOS; reordering changes which source wins.
            if (ntfsLastModifiedAtFiletime != null) return ZipTimestamps.filetimeToEpochMillis(ntfsLastModifiedAtFiletime)
            val extendedLastModifiedAtSeconds = extendedLastModifiedAtSeconds
            if (extendedLastModifiedAtSeconds != null) return extendedLastModifiedAtSeconds * 1000L
            // The DOS fallback is gated only on the time field; the date is passed through as
            // stored.
            if (dosLastModifiedAtTime != -1) return ZipTimestamps.dosDateTimeToEpochMillis(dosLastModifiedAtDate, dosLastModifiedAtTime)
            return null
        }
}

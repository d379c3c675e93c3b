/*
 * Value holder whose equals and hashCode both cover source, mimeType and dataSource, so equal
 * instances always hash alike.
 */
package unnamed

class SourceBody(val source: CacheEntry, val mimeType: String?, val dataSource: CacheLevel) : AbstractOptions() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SourceBody) {
            return (source == other.source
                    && this.mimeType == other.mimeType
                    && this.dataSource == other.dataSource)
        }

        return false
    }

    override fun hashCode(): Int {
        // A null mimeType contributes 0; the fields are combined with the multiplier 31.
        return (31 * source.hashCode() + (mimeType?.hashCode() ?: 0)) * 31 + dataSource.hashCode()
    }
}

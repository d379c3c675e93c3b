/*
 * Collects optional request fields through setters and builds a dash-joined key string from four
 * of them. Setters store values as given. Getters pass each field through a sentinel filter, so
 * Int.MAX_VALUE, Long.MAX_VALUE or the text form of Int.MAX_VALUE reads back as null, the same as
 * an unset field. buildKey needs platform, build, sequence and timestamp all non-null after
 * filtering, and otherwise returns null.
 */
package unnamed

class RequestKey {
    private var timestamp: Long? = null
    private var retryCount: Int? = null
    private var sequence: Int? = null
    private var platform: String? = null
    private var build: String? = null
    private var major: Int? = null
    private var limit: Int? = null
    private var width: Int? = null
    private var height: Int? = null
    private var offset: Int? = null

    constructor()

    /**
     * The sentinel check runs only on read. For example, setTimestamp(Long.MAX_VALUE) is stored,
     * but getTimestamp then returns null and buildKey returns null.
     */
    fun getTimestamp(): Long? = nullIfMaxLong(timestamp)
    fun getRetryCount(): Int? = nullIfMaxInt(retryCount)
    fun getSequence(): Int? = nullIfMaxInt(sequence)
    fun getPlatform(): String? = nullIfSentinelString(platform)
    fun getBuild(): String? = nullIfSentinelString(build)
    fun getMajor(): Int? = nullIfMaxInt(major)
    fun getLimit(): Int? = nullIfMaxInt(limit)
    fun getWidth(): Int? = nullIfMaxInt(width)
    fun getHeight(): Int? = nullIfMaxInt(height)
    fun getOffset(): Int? = nullIfMaxInt(offset)

    fun setTimestamp(timestamp: Long?) { this.timestamp = timestamp }
    fun setRetryCount(retryCount: Int?) { this.retryCount = retryCount }
    fun setSequence(sequence: Int?) { this.sequence = sequence }
    fun setPlatform(platform: String?) { this.platform = platform }
    fun setBuild(build: String?) { this.build = build }
    fun setMajor(major: Int?) { this.major = major }
    fun setLimit(limit: Int?) { this.limit = limit }
    fun setWidth(width: Int?) { this.width = width }
    fun setHeight(height: Int?) { this.height = height }
    fun setOffset(offset: Int?) { this.offset = offset }

    fun buildKey(): String? {
        if (!hasRequiredFields() || getSequence() == null || getTimestamp() == null) {
            return null
        }
        // Example: platform "android", build "12", sequence 3 and timestamp 1000 give
        // "android-12-3-1000". The other six fields never affect the key.
        return "${getPlatform()}-${getBuild()}-${getSequence()}-${getTimestamp()}"
    }

    private fun hasRequiredFields(): Boolean {
        return getPlatform() != null && getBuild() != null
    }

    private fun nullIfMaxInt(value: Int?): Int? {
        return if (value != null && value == Int.MAX_VALUE) null else value
    }

    private fun nullIfMaxLong(value: Long?): Long? {
        return if (value != null && value == Long.MAX_VALUE) null else value
    }

    private fun nullIfSentinelString(value: String?): String? {
        // Int.MAX_VALUE written as text is treated as unset.
        return if ("2147483647" == value) null else value
    }
}

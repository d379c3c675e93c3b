/*
 * Holds the directives of an HTTP Cache-Control header as immutable flags and second counts,
 * except headerValue, which is the only mutable field. toString, build, the builder shortcuts,
 * both presets and parse all delegate to top-level helpers, so their behaviour is defined there.
 * The Builder exposes a few public flags but keeps the seconds values and most flags behind
 * private setters, so those change only through its methods.
 */
package unnamed

import kotlin.time.Duration

class CacheControl internal constructor(
    @get:JvmName("noCache") val noCache: Boolean,
    @get:JvmName("noStore") val noStore: Boolean,
    @get:JvmName("maxAgeSeconds") val maxAgeSeconds: Int,
    @get:JvmName("sMaxAgeSeconds") val sMaxAgeSeconds: Int,
    val isPrivate: Boolean,
    val isPublic: Boolean,
    @get:JvmName("mustRevalidate") val mustRevalidate: Boolean,
    @get:JvmName("maxStaleSeconds") val maxStaleSeconds: Int,
    @get:JvmName("minFreshSeconds") val minFreshSeconds: Int,
    @get:JvmName("onlyIfCached") val onlyIfCached: Boolean,
    @get:JvmName("noTransform") val noTransform: Boolean,
    @get:JvmName("immutable") val immutable: Boolean,
    internal var headerValue: String?,
    ) {

    override fun toString(): String {
        return cacheControlToString(this)
    }

    class Builder {
        var noCache = false
        var noStore = false
        /**
         * A value of -1 means the directive is unset; the private setter leaves only builder
         * methods to change it.
         */
        var maxAgeSeconds = -1
            private set
        var maxStaleSeconds = -1
            private set
        var minFreshSeconds = -1
            private set
        var isPublic = false
        var mustRevalidate = false
            private set
        var onlyIfCached = false
            private set

        fun build(): CacheControl {
            return buildCacheControl(this)
        }

        fun noCache(): Builder = builderNoCache(this)

        fun noStore(): Builder = builderNoStore(this)

        fun maxStale(maxStale: Duration): Builder = apply {
            // inWholeSeconds truncates, so 1.9 seconds gives 1, and a negative duration fails
            // require with IllegalArgumentException.
            val maxStaleSeconds = maxStale.inWholeSeconds
            require(maxStaleSeconds >= 0) { "maxStale < 0: $maxStaleSeconds" }
            this.maxStaleSeconds = deltaSeconds(maxStaleSeconds)
        }

        fun onlyIfCached(): Builder = builderOnlyIfCached(this)
    }

    companion object CacheControlCompanion {
        @JvmField
        val FORCE_NETWORK: CacheControl = forceNetwork(this)

        @JvmField
        val FORCE_CACHE: CacheControl = forceCache(this)

        @JvmStatic
        fun parse(headers: Headers): CacheControl = parseCacheControl(this, headers)
    }

}

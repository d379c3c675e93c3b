package unnamed

import timber.log.Timber

/**
 * Hands out loggers bound to a tag. Each line goes through Timber, so it is written only where a
 * Timber tree is planted.
 */
object AppLoggerFactory {
    fun tag(tag: String): TaggedLogger = TaggedLogger(tag)

    class TaggedLogger(private val tag: String) {
        fun log(message: String) {
            Timber.tag(tag).d(message)
        }

        fun debug(message: String) {
            Timber.tag(tag).d(message)
        }

        fun error(message: String) {
            Timber.tag(tag).e(message)
        }

        fun error(t: Throwable) {
            Timber.tag(tag).e(t)
        }

        fun error(t: Throwable, message: String) {
            Timber.tag(tag).e(t, message)
        }
    }
}

package unnamed

import timber.log.Timber

/**
 * The app's logger. Every line goes through Timber, so it is written only where a Timber tree is
 * planted (debug builds); release builds plant none and these calls cost only the formatting.
 * An instance logs under no tag of its own; tag(..)/with(..) give one bound to a tag.
 */
class Logger2 {

    // Own JVM names: the companion's static log and error have the same signatures.
    @JvmName("logLine")
    fun log(message: String?, vararg args: Any?) {
        Timber.d(message, *args)
    }

    @JvmName("errorLine")
    fun error(cause: Throwable?, message: String?, vararg args: Any?) {
        Timber.e(cause, message, *args)
    }

    /** A logger bound to one tag: each call sets Timber's one-shot tag before it writes. */
    class TagLogger(val tag: String) {
        fun log(message: String?, vararg args: Any?) {
            Timber.tag(tag).d(message, *args)
        }

        fun d(message: String?, vararg args: Any?) {
            Timber.tag(tag).d(message, *args)
        }

        fun debug(message: String?, vararg args: Any?) {
            Timber.tag(tag).d(message, *args)
        }

        fun info(message: String?, vararg args: Any?) {
            Timber.tag(tag).i(message, *args)
        }

        fun error(message: String?, vararg args: Any?) {
            Timber.tag(tag).e(message, *args)
        }

        fun error(cause: Throwable?) {
            Timber.tag(tag).e(cause)
        }

        fun error(cause: Throwable?, message: String?, vararg args: Any?) {
            Timber.tag(tag).e(cause, message, *args)
        }

        fun logError(cause: Throwable?, message: String?, vararg args: Any?) {
            Timber.tag(tag).e(cause, message, *args)
        }
    }

    /** Tagged loggers for the callers that name the factory. */
    object AppLoggerFactory {
        @JvmStatic
        fun tag(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun forTag(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun getTree(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun log(message: String?, vararg args: Any?) {
            Timber.d(message, *args)
        }
    }

    companion object {
        /** Set from the analytics configuration; when on, a debug tree is planted once. */
        @Volatile
        private var debugEnabled: Boolean = false

        @JvmStatic
        fun setDebug(enabled: Boolean) {
            // Planting twice would write each line twice, so only the first switch-on plants.
            if (enabled && !debugEnabled && Timber.forest().none { it is Timber.DebugTree }) {
                Timber.plant(Timber.DebugTree())
            }
            debugEnabled = enabled
        }

        @JvmStatic
        fun tag(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun with(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun withTag(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun log(message: String?, vararg args: Any?) {
            Timber.d(message, *args)
        }

        @JvmStatic
        fun d(message: String?) {
            Timber.d(message)
        }

        /** Two strings: the first is the tag, the second the message (which may be null). */
        @JvmStatic
        fun d(tag: String, message: String?) {
            Timber.tag(tag).d(message)
        }

        @JvmStatic
        fun debug(message: String?, vararg args: Any?) {
            Timber.d(message, *args)
        }

        @JvmStatic
        fun info(message: String?, vararg args: Any?) {
            Timber.i(message, *args)
        }

        @JvmStatic
        fun warn(message: String?, vararg args: Any?) {
            Timber.w(message, *args)
        }

        @JvmStatic
        fun e(cause: Throwable?, message: String?, vararg args: Any?) {
            Timber.e(cause, message, *args)
        }

        @JvmStatic
        fun error(cause: Throwable?, message: String?, vararg args: Any?) {
            Timber.e(cause, message, *args)
        }

        @JvmStatic
        fun logError(message: String?, vararg args: Any?) {
            Timber.e(message, *args)
        }

        @JvmStatic
        fun logError(cause: Throwable?, message: String?, vararg args: Any?) {
            Timber.e(cause, message, *args)
        }

        @JvmStatic
        fun logException(cause: Throwable?, message: String?, vararg args: Any?) {
            Timber.e(cause, message, *args)
        }
    }
}

package unnamed

import androidx.annotation.MainThread

interface Dispatchable {

    /**
     * Performs the callback methods for a request with its result.
     */
    @MainThread
    fun dispatch()

    /**
     * A factory interface for creating [Dispatchable].
     */
    fun interface Factory {
        /**
         * Creates a dispatcher for the given target and result.
         */
        fun create(target: ResultTarget, result: ImageRequestProvider): Dispatchable

        companion object {
            /**
             * JvmField exposes the default as a static field to Java callers. It builds a
             * ResultDispatcher for each result.
             */
            @JvmField
            val DEFAULT_FACTORY: Factory = ResultDispatcher.Factory()
        }
    }
}

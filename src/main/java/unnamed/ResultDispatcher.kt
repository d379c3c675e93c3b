/*
 * Turns a finished image load into a callback on its target: a drawable result goes to
 * onResourceReady, an error result goes to onLoadFailed, and any other result type triggers no
 * call.
 */
package unnamed

/**
 * Delivers a finished load result to its [ResultTarget].
 */
class ResultDispatcher(
    private val target: ResultTarget,
    private val result: ImageRequestProvider,
) : Dispatchable {

    override fun dispatch() {
        when (result) {
            is DrawableResult -> {
                target.onResourceReady(result.drawable)
            }

            is ImageLoadErrorResult -> {
                target.onLoadFailed(result.errorDrawable)
            }
        }
    }

    class Factory : Dispatchable.Factory {

        override fun create(
            target: ResultTarget,
            result: ImageRequestProvider
        ): Dispatchable {
            return ResultDispatcher(target, result)
        }

        /**
         * The factory has no fields, so all instances compare equal, in line with the class-based
         * hashCode.
         */
        override fun equals(other: Any?): Boolean = other is Factory

        override fun hashCode(): Int = Factory::class.java.hashCode()
    }
}

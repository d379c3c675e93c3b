/*
 * Supplies the errorHandler member that CoroutineExceptionHandler2 requires.
 */
package unnamed

class ErrorHandlerProvider : CoroutineExceptionHandler2 {
    override fun errorHandler(): suspend (Throwable) -> Unit = throw NullPointerException()
}

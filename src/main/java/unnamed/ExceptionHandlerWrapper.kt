/*
 * Holds a suspending callback that takes a throwable plus the attributes of the call's request.
 */
package unnamed

class ExceptionHandlerWrapper(
    val handler: suspend (Throwable, HttpCallAttributes) -> Unit
) : CoroutineExceptionHandler2

/*
 * Follows the cause chain past CancellationException wrappers to the first other throwable.
 */
package unnamed

import java.util.concurrent.CancellationException

public fun Throwable.unwrapCancellation(): Throwable {
    var cause: Throwable = this
    while (cause is CancellationException) {
        if (cause == cause.cause) return this
        cause = cause.cause ?: return cause
    }
    return cause
}

package r10.one.auth.session

import kotlinx.coroutines.CoroutineScope
import r10.one.auth.Session

/**
 * Runs the session block of a timeoutable session request.
 */
internal class TimeoutableSessionBlock(
    private val block: suspend () -> Session,
) {

    /**
     * The block runs directly in the caller's coroutine, with no timeout applied here.
     */
    suspend fun run(scope: CoroutineScope): Session {
        return this@TimeoutableSessionBlock.block()
    }
}

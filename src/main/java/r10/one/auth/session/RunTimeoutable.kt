/*
 * Wraps a scope-taking block that yields a Session as a callable object, passing the caller's
 * scope straight through.
 */
package r10.one.auth.session

import kotlinx.coroutines.CoroutineScope

import r10.one.auth.Session

@PublishedApi
internal class RunTimeoutable(private val block: suspend (scope: CoroutineScope) -> Session) {
    suspend operator fun invoke(scope: CoroutineScope): Session {
        return block(scope)
    }
}

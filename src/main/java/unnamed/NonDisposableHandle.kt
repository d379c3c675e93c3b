/*
 * A single shared DisposableHandle whose dispose does nothing.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

object NonDisposableHandle : DisposableHandle {
    // nothing to dispose
    override fun dispose() {}
    override fun toString(): String = "NonDisposableHandle"
}

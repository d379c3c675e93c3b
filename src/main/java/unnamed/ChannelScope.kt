/*
 * Extends CoroutineScope so that implementers also supply a DataChannel.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

interface ChannelScope : CoroutineScope {
    val channel: DataChannel
}

/*
 * Coroutine loop that fills each buffer returned by next() from the stream's channel until read
 * returns -1. It then completes the stream's job and finishes with -1.
 */
package unnamed

import kotlinx.coroutines.Job

internal class ChannelPump(
    job: Job?,
    private val stream: ChannelInputStream
) : ChannelPumpBase(job) {
    override suspend fun pump() {
        var result = 0
        while (true) {
            // Publishes the previous read count before asking for the next buffer. The first pass
            // publishes 0.
            this.result = result
            result = stream.channel.read(next() as ByteArray, offset, length)
            if (result == -1) {
                break
            }
        }

        stream.job.complete()
        finish(result)
    }
}

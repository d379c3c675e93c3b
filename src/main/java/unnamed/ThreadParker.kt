/*
 * Parks the calling thread for the given nanoseconds, rejecting negative values, and unparks a
 * given thread. A park may return early.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

object ThreadParker : FrameCallback<Thread> {
    override fun onFrame(timeNanos: Long) {
        require(timeNanos >= 0)
        LockSupport.parkNanos(timeNanos)
    }

    override fun onToken(token: Thread) {
        LockSupport.unpark(token)
    }
}

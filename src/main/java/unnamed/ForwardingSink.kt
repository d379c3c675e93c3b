/*
 * A base Sink that forwards write, flush, timeout and close straight to delegate. Subclasses
 * override only the calls they need to intercept.
 */
package unnamed

import java.io.IOException

abstract class ForwardingSink(val delegate: Sink) : Sink {
    @Throws(IOException::class)
    override fun write(source: Buffer4, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    override fun toString(): String {
        // Prints the subclass's simple name around the delegate, for example "MySink(…)".
        return javaClass.simpleName + "(" + delegate + ")"
    }
}

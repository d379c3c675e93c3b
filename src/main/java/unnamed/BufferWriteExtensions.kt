package unnamed

import io.ktor.utils.io.core.InsufficientSpaceException

@Throws(InsufficientSpaceException::class)
fun ia1.writeShort(value: Short) {
    val index = X()
    // The comparison is strict, so exactly two free bytes also takes the fallback.
    if (P() - index > 2) {
        b0(index + 2)
        S().putShort(index, value)
    } else {
        writeShortFallback(value)
    }
}

// Used when the fast path lacks room for the two bytes
@Throws(InsufficientSpaceException::class)
fun ia1.writeShortFallback(value: Short) {
    zx.f(a0(2), value)
    b()
}

/*
 * Copies from one Zx to another until limit is used up, s() turns false or no transfer path makes
 * progress, and returns the amount copied.
 */
package unnamed

internal suspend fun Zx.copyToLoop(dst: Zx, limit: Long): Long {
    // Copying an object into itself throws IllegalArgumentException.
    require(this !== dst)
    // With a non-null b(), dst is closed with that value and nothing is copied.
    if (b() != null) {
        dst.close(b())
        return 0L
    }

    var remaining = limit
    if (remaining <= 0) return 0L
    while (s()) {
        var readAvailable = I(dst, remaining)
        when {
            readAvailable == 0L -> {
                // Nothing could be transferred directly, fall back to a pooled buffer
                readAvailable = copyToPooled(dst, remaining)
                if (readAvailable == 0L) {
                    // Returns the progress so far: for example, a limit of 100 with 40 remaining
                    // gives 60.
                    return limit - remaining
                }
            }

            dst.z() == 0 -> {
                dst.r(1)
            }
        }
        remaining -= readAvailable

        if (readAvailable > 0) {
            dst.flush()
        }

        if (remaining <= 0L) return limit - remaining
    }

    return limit - remaining
}

private suspend fun Zx.copyToPooled(dst: Zx, limit: Long): Long {
    return DC.j.pool.borrow().let { buffer ->
        try {
            // 限制目标个数
            buffer.s(limit.coerceAtMost(buffer.e().toLong()).toInt())
            val copied = f(buffer)
            // A -1 from f becomes 0, which ends copyToLoop.
            if (copied == -1) {
                return 0
            }
            dst.e(buffer)
            copied.toLong()
        } finally {
            // Passes the buffer and pool to D even on the early -1 return or an exception.
            buffer.D(DC.j.pool)
        }
    }
}

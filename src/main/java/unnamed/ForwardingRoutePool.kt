/*
 * Implements mt1 by passing each call straight to a RoutePool; the property getters call the
 * delegate on every read and hold nothing besides it, and nextPlan lets the delegate's IOException
 * pass through.
 */
package unnamed

import java.io.IOException

/** Forwards all calls to a [RoutePool] delegate. */
class ForwardingRoutePool(
    private val delegate: RoutePool
) : mt1 {
    override val isCanceled: kotlin.Boolean
        get() = delegate.isCanceled()

    override fun hasNext(failedConnection: FailedRoute?): kotlin.Boolean = delegate.hasNext(failedConnection)

    override val address: X3
        get() = delegate.address()

    override val plans: ArrayDeque<mt1.b?>
        get() = delegate.plans()

    @Throws(IOException::class)
    override fun nextPlan(): mt1.b = delegate.nextPlan()

    override fun matchesUrl(url: WB0): kotlin.Boolean = delegate.matchesUrl(url)
}

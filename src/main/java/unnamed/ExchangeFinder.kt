/*
 * Sets the contract for finding a connection to an address. A finder supplies Plans from its deque
 * while hasNext reports more are left. Each plan's connect or tryConnect returns a ConnectResult,
 * which counts as failed when it carries a follow-up plan or a throwable.
 */
package unnamed

import java.io.IOException
import okhttp3.Address

interface ExchangeFinder {
    val address: Address

    val plans: ArrayDeque<Plan>

    fun isCanceled(): Boolean

    fun matchesUrl(url: HttpUrl): Boolean

    fun hasNext(failedConnection: FailedRoute? = null): Boolean

    @Throws(IOException::class)
    fun nextPlan(): Plan

    interface Plan {
        val connection: FailedRoute

        fun isReady(): Boolean

        fun tryConnect(): ConnectResult

        fun retry(): Plan

        fun connect(): ConnectResult

        fun cancel()
    }

    data class ConnectResult(
        val plan: Plan,

        val nextPlan: Plan? = null,

        val throwable: Throwable? = null
    ) {
        /** True when there is neither a next plan nor an error. */
        val isSuccess: Boolean
            get() = nextPlan == null && throwable == null
    }
}

package unnamed

import java.io.IOException
import java.util.concurrent.BlockingQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

/**
 * Races connection attempts over the plans of the route planner. A new attempt is started whenever
 * [connectTimeoutNanos] pass without one completing, and the first one that succeeds is used.
 *
 * If the connection fails entirely, the first exception is thrown with the others added to it as
 * suppressed exceptions.
 *
 * This class is careful to honor cancellations. If the call is canceled, all pending connects are
 * halted.
 */
internal class ConnectPlanner(
    /** The common route planner. */
    private val routePlanner: ExchangeFinder,
    private val taskRunner: TaskRunner,
) : DependencyProvider2 {
    /** This time to wait after starting a new task before starting another concurrent task. */
    private val connectTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(250L)

    /**
     * Earliest time to start the next concurrent task. This is the start time of the most recent
     * asynchronous call plus the [connectTimeoutNanos].
     */
    private var deadlineNanos = Long.MIN_VALUE

    /** In-flight connect tasks. */
    private val pendingConnects = CopyOnWriteArrayList<ExchangeFinder.Plan>()

    /** Completed connect tasks. When processed the result is removed from [pendingConnects]. */
    private val completedConnects: BlockingQueue<ExchangeFinder.ConnectResult> =
        taskRunner.backend().decorate(LinkedBlockingDeque())

    /**
     * The connection of the first plan that connects successfully.
     *
     * Throws if the call is canceled, or if all connect attempts failed. In the case of multiple
     * failures only one exception propagates. Any others will be added to that exception as
     * suppressed exceptions.
     */
    override val primaryProvider: FailedRoute
        get() {
            var firstException: IOException? = null

            try {
                // The loop ends only when nothing is in flight and the planner has no plans left,
                // so leaving it means every attempt was tried.
                while (pendingConnects.isNotEmpty() || secondaryProvider.hasNext()) {
                    if (secondaryProvider.isCanceled()) throw IOException("Canceled")

                    val now = taskRunner.backend().nanoTime()
                    val waitNanos = deadlineNanos - now

                    // Wait for an in-flight connect to complete or fail.
                    var result = if (pendingConnects.isNotEmpty() && waitNanos > 0L) {
                        // On timeout the loop runs again: cancellation is checked, and the
                        // deadline has now passed, so another attempt starts alongside the pending
                        // ones.
                        pollConnect(waitNanos, TimeUnit.NANOSECONDS) ?: continue // Timeout.
                    } else {
                        val started = startConnect()
                        deadlineNanos = now + connectTimeoutNanos
                        // A non-null started result is ready at once. Otherwise wait a full
                        // stagger for any attempt, e.g. starts at 0, 250 and 500 ms while none
                        // finishes.
                        started ?: pollConnect(connectTimeoutNanos, TimeUnit.NANOSECONDS) ?: continue // Timeout.
                    }

                    // Cancel any other connects. We've made up our mind.
                    if (result.isSuccess) {
                        cancelPendingConnects()

                        // Ensure that our return value is fully connected.
                        if (!result.plan.isReady) {
                            // A winner that is not ready yet is finished here on this thread. If
                            // that fails, its error is recorded below like any other failure.
                            result = result.plan.connect()
                        }
                        if (result.isSuccess) return result.plan.connection
                    }

                    // Give up if this exception cannot be recovered from.
                    val error = result.error
                    if (error != null) {
                        // Non-IO throwables propagate at once; the finally block still cancels
                        // pending attempts.
                        if (error !is IOException) throw error
                        if (firstException == null) {
                            firstException = error
                        } else {
                            firstException.addSuppressed(error)
                        }
                    }

                    // We might be able to recover. Add another attempt to our to-do list if we have one.
                    result.nextPlanOrNull?.let {
                        // A follow-up plan goes to the front so it is tried before untried routes.
                        // Retries of canceled attempts go to the back.
                        secondaryProvider.plans.addFirst(it)
                    }
                }
            } finally {
                // Halt pending connects on success, cancel, or error.
                cancelPendingConnects()
            }

            // Reached only when no attempt is pending and no plan remains.
            throw firstException!!
        }
    override val secondaryProvider: ExchangeFinder
        get() = routePlanner


    /**
     * Waits up to the timeout for the first completed plan. Returns the completed connect, or null
     * if the timeout is reached.
     */
    private fun pollConnect(
        timeout: Long,
        timeUnit: TimeUnit,
    ): ExchangeFinder.ConnectResult? {
        // Nothing in flight can complete, so return without blocking.
        if (pendingConnects.isEmpty()) return null
        val result = completedConnects.poll(timeout, timeUnit) ?: return null
        // Removing the plan marks its result as handled.
        pendingConnects.remove(result.plan)
        return result
    }

    private fun cancelPendingConnects() {
        for (connect in pendingConnects) {
            connect.cancel()

            // Hand the retry plan, if any, back to the route planner.
            val nextPlan = connect.retry() ?: continue
            secondaryProvider.plans.addLast(nextPlan)
        }
        // Once a plan is cleared, a late ConnectTask finds it missing and drops its result.
        pendingConnects.clear()
    }

    /**
     * Returns a completed connect that can be processed immediately. Otherwise returns null and
     * enqueues an asynchronous connect that will notify [completedConnects] when it completes.
     */
    private fun startConnect(): ExchangeFinder.ConnectResult? {
        if (secondaryProvider.hasNext()) {
            // A plan that could not be created is reported through its failed result.
            val result = try {
                secondaryProvider.nextPlan()
            } catch (e: Throwable) {
                // A failure to create a plan becomes a failed result, so it is recorded and
                // suppressed like a connect failure.
                FailedPlan(e)
            }

            if (result.isReady) {
                return ExchangeFinder.ConnectResult(plan = result)
            } else if (result is FailedPlan) {
                return result.connectResult()
            } else {
                // The plan is added before the task is scheduled so the task's contains check sees
                // it.
                pendingConnects += result
                val name = "${HttpUtil.clientName} connect ${secondaryProvider.address.url().toDisplayString()}"
                taskRunner.newQueue().schedule(ConnectTask(name, result, this))
            }
        }

        return null
    }

    private class ConnectTask(
        name: String,
        private val connect: ExchangeFinder.Plan,
        private val planner: ConnectPlanner,
    ) : ScheduledTask(name) {
        override fun runOnce(): Long {
            val result = try {
                connect.tryConnect()
            } catch (e: Throwable) {
                // A throwing connect becomes a failed result so the waiting loop sees it.
                ExchangeFinder.ConnectResult(plan = connect, error = e)
            }

            // Check if this connect was canceled, which implies the result is no longer needed.
            if (planner.pendingConnects.contains(connect)) {
                planner.completedConnects.put(result)
            }

            return -1L
        }
    }
}

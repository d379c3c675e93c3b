package com.valvilio.tech.mobile.analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.android.volley.ExecutorDelivery
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HttpResponse
import com.android.volley.toolbox.NoCache
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatBackendTest {

    private class CollectorStack(val status: Int) : BaseHttpStack() {
        val bodies = mutableListOf<String>()
        val sent = CountDownLatch(1)
        override fun executeRequest(request: Request<*>, additionalHeaders: Map<String, String>): HttpResponse {
            bodies += String(request.body, Charsets.UTF_8)
            sent.countDown()
            return HttpResponse(status, emptyList(), ByteArray(0))
        }
    }

    private fun backend(stack: CollectorStack, db: SqlEventDatabase): Pair<RatBackend, java.util.concurrent.ExecutorService> {
        val queue = RequestQueue(NoCache(), BasicNetwork(stack), 1, ExecutorDelivery { it.run() })
        queue.start()
        val executor = Executors.newSingleThreadExecutor()
        @Suppress("UNCHECKED_CAST")
        val backend = RatBackend("https://collector.example/", db as ClosableQueue<String>, executor, queue)
        // The default strategy's tick comes after one second, which a slow run can reach mid-test: the test sends itself.
        backend.setSchedulingStrategy(object : SchedulingStrategy() { override fun getIntervalMinutes() = 60 })
        return backend to executor
    }

    @Test
    fun sendPendingEvents_sendsQueuedEventsAsOneBatchAndDropsThemOnSuccess() {
        val db = SqlEventDatabase(ApplicationProvider.getApplicationContext(), "batch_ok")
        val stack = CollectorStack(200)
        val (backend, executor) = backend(stack, db)
        backend.addEvent("{\"etype\":\"pv\"}")
        backend.addEvent("{\"etype\":\"click\"}")
        executor.submit {}.get()

        backend.sendPendingEvents()
        stack.sent.await(5, TimeUnit.SECONDS)
        val body = stack.bodies.single()
        val batch = JSONArray(body.removePrefix("cpkg_none="))
        assertEquals(listOf("pv", "click"), (0 until batch.length()).map { batch.getJSONObject(it).getString("etype") })

        // Removal is queued on the executor after the response.
        while (backend.requestInFlight.get()) Thread.sleep(20)
        assertEquals(0, db.size())
    }

    @Test
    fun sendPendingEvents_keepsEventsWhenCollectorFails() {
        val db = SqlEventDatabase(ApplicationProvider.getApplicationContext(), "batch_fail")
        val stack = CollectorStack(500)
        val (backend, executor) = backend(stack, db)
        backend.addEvent("{\"etype\":\"pv\"}")
        executor.submit {}.get()

        backend.sendPendingEvents()
        stack.sent.await(5, TimeUnit.SECONDS)
        val deadline = System.currentTimeMillis() + 5_000
        while (backend.requestInFlight.get() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(1, db.size())
    }
}

package com.valvilio.room.services.data.cache

import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.valvilio.room.AppTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The main screen schedules the cache clean-up; the worker evicts the expired entries and, within
 * its interval, leaves the cache alone on the next run.
 */
@RunWith(AppTestRunner::class)
class CleanUpWorkerTest {

    // Built as WorkManager builds a request's worker (work-testing is not served here): by class
    // name through the default factory, with the request's tag.
    private fun worker(): Worker {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf("cleanup"), WorkerParameters.RuntimeExtras(), 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
        return WorkerFactory.getDefaultWorkerFactory()
            .createWorkerWithDefaultFallback(ApplicationProvider.getApplicationContext(), CleanUpWorker::class.java.name, params) as Worker
    }

    @Test
    fun theMainScreenSchedulesTheCleanUpThatEvictsExpiredEntriesOncePerInterval() {
        // WorkManager outlives a test in the sandbox: only the request of this start counts.
        val workManager = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
        val before = workManager.getWorkInfosByTag("cleanup").get().map { it.id }
        Robolectric.buildActivity(MainNaviActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val scheduled = workManager.getWorkInfosByTag("cleanup").get().filter { it.id !in before }
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.single().state)

        // The book the app's cache keeps its entries in.
        Paper.init(ApplicationProvider.getApplicationContext())
        val cache = PaperCache(Paper.book())
        cache.put("old_feed", "[1]", -1)
        cache.put("fresh_feed", "[2]", 60_000)

        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertFalse("old_feed" in Paper.book().allKeys)
        assertTrue("fresh_feed" in Paper.book().allKeys)

        // Within the day the next run leaves the cache alone.
        cache.put("old_feed", "[1]", -1)
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertTrue("old_feed" in Paper.book().allKeys)
    }
}

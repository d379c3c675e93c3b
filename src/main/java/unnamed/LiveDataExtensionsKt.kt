package unnamed

import android.annotation.SuppressLint
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.Executor

/**
 * Small helper value to represent missing values when using distinct LiveData.
 */
private val sentinel: Any = Any()

/**
 * Combines two LiveData instances to emit a pair of values once both have a value. If either live data produces a null value then the
 * resulting live data will also produce null value.
 */
fun <T1, T2> LiveData<T1>.zip(other: LiveData<T2>): LiveData<Pair<T1, T2>> = zipWith(other) { t1, t2 -> t1 to t2 }

/**
 * Combines two LiveData instances to emit a value once both have a value. If either live data produces a null value then the
 * resulting live data will also produce null value.
 *
 * @param func mapping function to derive a result from two values produced from the provided LiveData instances.
 */
fun <T1, T2, R> LiveData<T1>.zipWith(other: LiveData<T2>, func: (T1, T2) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()

    // These hold the latest value from each source. Nothing is emitted until both are non-null.
    var firstValue: T1? = null
    var secondValue: T2? = null

    result.addSource(this) {
        firstValue = it
        // A local copy of the captured var lets the null check smart-cast.
        val secondSnap = secondValue
        // Null is set only if the result is not already null, so repeated nulls emit once.
        if (it == null && result.value != null) {
            result.value = null
        } else if (it != null && secondSnap != null) {
            result.value = func(it, secondSnap)
        }
    }

    result.addSource(other) {
        secondValue = it
        val firstSnap = firstValue
        if (it == null && result.value != null) {
            result.value = null
        } else if (it != null && firstSnap != null) {
            result.value = func(firstSnap, it)
        }
    }

    return result
}

/**
 * Emits a value only when [areEqual] reports it differs from the last emitted one; comparisons run on [executor].
 */
fun <T> LiveData<T>.distinctUntilChanged(
    executor: Executor = ioThreadExecutor(),
    areEqual: (T?, T?) -> Boolean = { a, b -> a == b }
): LiveData<T> {
    val distinctMediator = MediatorLiveData<T>()
    // The sentinel marks that nothing has been emitted yet, so the first value always passes, even
    // a null one.
    var old: Any? = sentinel
    // Guards the comparison state; versions keep a stale value from overtaking a newer one.
    val lock = Any()
    var latest = 0L
    var handled = 0L

    distinctMediator.addSource(this) {
        val version = ++latest
        // Comparisons run on the executor, so the value is posted rather than set, because
        // setValue needs the main thread.
        executor.execute {
            synchronized(lock) {
                if (version < handled) {
                    return@execute
                }
                handled = version

                if (old !== sentinel && areEqual(old as T, it)) {
                    return@execute
                }

                old = it
                distinctMediator.postValue(it)
            }
        }
    }

    return distinctMediator
}

/**
 * ArchTaskExecutor is a restricted library API, hence the suppression.
 */
@SuppressLint("RestrictedApi")
fun ioThreadExecutor(): Executor = ArchTaskExecutor.getIOThreadExecutor()

package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Network and disk streams are subscribed on the IO pool and delivered on the main thread, where
 * their results touch views.
 */
object RxUtils {
    @JvmStatic
    fun <T : Any> applySchedulers(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/** The same as [RxUtils.applySchedulers], for use in a chain. */
fun <T : Any> Observable<T>.applySchedulers(): Observable<T> = RxUtils.applySchedulers(this)

/** The same schedulers for a Single, in a chain. */
fun <T : Any> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

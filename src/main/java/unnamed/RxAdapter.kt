package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Puts an API stream on the app's threads: the request runs on the io scheduler and its result
 * comes back on the main thread, where presenters touch their views.
 */
object RxAdapter {

    @JvmStatic
    fun <T : Any> applySchedulers(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** Repositories hand their streams out in the same threading as presenters use them. */
    @JvmStatic
    fun <T : Any> adapt(observable: Observable<T>): Observable<T> = applySchedulers(observable)

    /** A request answers once: its first response, or its error, as a Single. */
    @JvmStatic
    fun <T : Any> toSingle(observable: Observable<T>): Single<T> = applySchedulers(observable).firstOrError()
}

package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Puts an API stream on the app's usual threads: the request runs on the io scheduler and the
 * result arrives on the main thread, where presenters touch their views.
 */
object RxAdapter {
    @JvmStatic
    fun <T> applySchedulers(source: Observable<T>): Observable<T> =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> applySchedulers(source: Single<T>): Single<T> =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun applySchedulers(source: Completable): Completable =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** The first item of the stream as a Single (an empty stream fails), on the same threads. */
    @JvmStatic
    fun <T> toSingle(source: Observable<T>): Single<T> =
        applySchedulers(source.firstOrError())
}

package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Runs the request on the io pool and delivers its result on the main thread. */
fun <T> Single<T>.withSchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.withSchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Subscribes for the value alone: a failure is logged and goes no further. */
fun <T> Single<T>.subscribeSuccess(onSuccess: (T) -> Unit): Disposable =
    subscribe({ onSuccess(it) }, { Logger2.d("RxSubscriptions", it.message) })

fun <T> Observable<T>.subscribeSuccess(onNext: (T) -> Unit): Disposable =
    subscribe({ onNext(it) }, { Logger2.d("RxSubscriptions", it.message) })

/** Subscribes for the side effects placed upstream; a failure is logged and goes no further. */
fun <T> Observable<T>.subscribeQuietly(): Disposable =
    subscribe({ }, { Logger2.d("RxSubscriptions", it.message) })

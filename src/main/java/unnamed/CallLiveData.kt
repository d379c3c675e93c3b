package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Forwards every value emitted by this source into a new LiveData. */
fun <T> Observable<T>.toLiveData(): LiveData<T> {
    val _liveData = object : MutableLiveData<T>() {
        private var disposable: Disposable? = null

        override fun onActive() {
            disposable = this@toLiveData.subscribe { data ->
                // LiveData.setValue must run on the main thread, so Observable has to deliver there.
                value = data
            }
        }

        override fun onInactive() {
            disposable?.dispose()
            disposable = null
        }
    }

    return _liveData
}

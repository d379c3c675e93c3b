package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable

/** Forwards every value emitted by this source into a new LiveData. */
fun <T> Observable<T>.toLiveData(): LiveData<T> {
    val _liveData = MutableLiveData<T>()

    val callback = fun(data: T) {
        // LiveData.setValue must run on the main thread, so Observable has to deliver there.
        _liveData.value = data
    }

    this.subscribe { data ->
        callback(data)
    }
    return _liveData
}

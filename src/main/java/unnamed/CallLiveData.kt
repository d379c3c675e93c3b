package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Forwards every value emitted by this source into a new LiveData. */
fun <T> R71<T>.toLiveData(): LiveData<T> {
    val _liveData = MutableLiveData<T>()

    val callback = fun(data: T) {
        // LiveData.setValue must run on the main thread, so R71 has to deliver there.
        _liveData.value = data
    }

    this.E { data ->
        callback(data)
    }
    return _liveData
}

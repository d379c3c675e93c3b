package unnamed

import android.widget.CompoundButton
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * A compound button's checked state as a stream: the state at subscription, then each change.
 * One subscriber at a time, as the button holds one checked listener.
 */
object ToggleEvents {

    @JvmStatic
    fun checkedChanges(view: CompoundButton): CheckedChanges = CheckedChanges(view)

    class CheckedChanges(private val view: CompoundButton) : Observable<Boolean>() {

        override fun subscribeActual(observer: Observer<in Boolean>) {
            listen(view, observer)
            observer.onNext(view.isChecked)
        }

        /** The changes only, without the state at subscription. */
        fun skipInitialValue(): Observable<Boolean> = object : Observable<Boolean>() {
            override fun subscribeActual(observer: Observer<in Boolean>) {
                listen(view, observer)
            }
        }
    }

    private fun listen(view: CompoundButton, observer: Observer<in Boolean>) {
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.setOnCheckedChangeListener(listener)
    }

    private class Listener(private val view: CompoundButton, private val observer: Observer<in Boolean>) :
        MainThreadDisposable(), CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (!isDisposed) {
                observer.onNext(isChecked)
            }
        }

        override fun onDispose() {
            view.setOnCheckedChangeListener(null)
        }
    }
}

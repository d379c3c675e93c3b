package unnamed

import androidx.databinding.Observable
import com.valvilio.room.common.mvp.base.ObservableViewModel

/**
 * Observable that records property changes until a [PendingChangeCallback] is added, then
 * replays the recorded changes to it. Removing the last such callback starts recording again.
 */
open class PendingChangeObservable : ObservableViewModel() {
    /**
     * Records property ids while no PendingChangeCallback is attached.
     */
    private val pendingCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                observable: Observable,
                propertyId: Int
            ) {
                pendingChanges.add(propertyId)
            }
        }

    /**
     * Duplicates are kept in arrival order and replayed as they are.
     */
    val pendingChanges = arrayListOf<Int>()

    private var attachedCallbacks = 0

    init {
        super.addOnPropertyChangedCallback(pendingCallback)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        // Replay goes only to the first PendingChangeCallback. A second one gets nothing, because
        // recording has stopped.
        super.addOnPropertyChangedCallback(callback)
        if (callback is PendingChangeCallback) {
            attachedCallbacks++
            super.removeOnPropertyChangedCallback(pendingCallback)
            pendingChanges.forEach {
                callback.onPropertyChanged(this, it)
            }
            pendingChanges.clear()
        }
    }

    public override fun onCleared() {
        // Detaches the recorder before clearing.
        super.removeOnPropertyChangedCallback(pendingCallback)
        super.onCleared()
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        super.removeOnPropertyChangedCallback(callback)
        if (callback is PendingChangeCallback && --attachedCallbacks == 0) {
            // Recording resumes once no PendingChangeCallback is left attached.
            super.addOnPropertyChangedCallback(pendingCallback)
        }
    }
}

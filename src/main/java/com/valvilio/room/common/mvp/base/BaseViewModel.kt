/*
 * Buffers property-change ids while no view callback is attached and replays them to the next
 * ViewOnPropertyChangeCallback that attaches. An internal callback records ids into
 * pendingChanges. Attaching a view callback removes that recorder, then replays and clears the
 * buffer. Detaching the last view reinstalls the recorder.
 */
package com.valvilio.room.common.mvp.base

import androidx.databinding.Observable

open class BaseViewModel : ObservableViewModel() {

    internal var pendingChanges = ArrayList<Int>()

    /**
     * Count of attached view callbacks; buffering resumes only when it falls back to zero.
     */
    private var attachedViews = 0

    private var changeCallback: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable, i: Int) {
            pendingChanges.add(i)
        }
    }

    init {
        // Registered through super so the recorder bypasses the view-counting and replay logic
        // below.
        super.addOnPropertyChangedCallback(changeCallback)
    }

    override fun onCleared() {
        super.removeOnPropertyChangedCallback(changeCallback)
        super.onCleared()
    }

    // To replay pending changes
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        super.addOnPropertyChangedCallback(callback)
        // Detecting View callback will come here
        if (callback is ViewOnPropertyChangeCallback) {
            attachedViews++
            super.removeOnPropertyChangedCallback(changeCallback)
            // If ids 3, 5 and 3 changed while detached, the new view callback receives 3, 5, 3 in
            // that order, duplicates included.
            for (i in pendingChanges) {
                callback.onPropertyChanged(this, i)
            }
            pendingChanges.clear()
        }
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        super.removeOnPropertyChangedCallback(callback)
        // With no view left, changes are buffered again until the next view callback attaches.
        if (callback is ViewOnPropertyChangeCallback && --attachedViews == 0) {
            super.addOnPropertyChangedCallback(changeCallback)
        }
    }
}

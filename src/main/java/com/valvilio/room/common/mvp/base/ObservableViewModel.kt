/*
 * A ViewModel that implements data binding's Observable by handing callback registration and
 * change notification to a PropertyChangeRegistry.
 */
package com.valvilio.room.common.mvp.base

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

open class ObservableViewModel : ViewModel(), Observable {
    private val registry = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.remove(callback)
    }

    /**
     * Notifies every registered callback, with this view model as the sender and the given
     * property id.
     */
    fun notifyPropertyChanged(i: Int) {
        registry.notifyChange(this, i)
    }
}

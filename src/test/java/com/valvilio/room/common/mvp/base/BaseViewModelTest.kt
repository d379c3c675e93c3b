package com.valvilio.room.common.mvp.base

import androidx.databinding.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Data-binding screens rest on BaseViewModel: changes made before the view binds are replayed to
 * the view's callback, in order and with duplicates, and buffered again once the view is gone.
 */
class BaseViewModelTest {

    private class RecordingCallback : ViewOnPropertyChangeCallback() {
        val ids = ArrayList<Int>()
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            ids.add(propertyId)
        }
    }

    @Test
    fun changesBeforeTheViewAttachesAreReplayedThenBufferingResumesAfterDetach() {
        val viewModel = BaseViewModel()
        viewModel.notifyPropertyChanged(3)
        viewModel.notifyPropertyChanged(1)
        viewModel.notifyPropertyChanged(3)

        val view = RecordingCallback()
        viewModel.addOnPropertyChangedCallback(view)
        assertEquals(listOf(3, 1, 3), view.ids)
        assertEquals(emptyList<Int>(), viewModel.pendingChanges)

        // While the view is attached, changes go straight to it and are not buffered.
        viewModel.notifyPropertyChanged(7)
        assertEquals(listOf(3, 1, 3, 7), view.ids)
        assertEquals(emptyList<Int>(), viewModel.pendingChanges)

        viewModel.removeOnPropertyChangedCallback(view)
        viewModel.notifyPropertyChanged(9)
        assertEquals(listOf(3, 1, 3, 7), view.ids)

        val nextView = RecordingCallback()
        viewModel.addOnPropertyChangedCallback(nextView)
        assertEquals(listOf(9), nextView.ids)
    }

    @Test
    fun aPlainCallbackNeitherTriggersReplayNorStopsBuffering() {
        val viewModel = BaseViewModel()
        viewModel.notifyPropertyChanged(2)
        val plain = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {}
        }
        viewModel.addOnPropertyChangedCallback(plain)
        viewModel.notifyPropertyChanged(4)
        assertEquals(listOf(2, 4), viewModel.pendingChanges)
    }
}

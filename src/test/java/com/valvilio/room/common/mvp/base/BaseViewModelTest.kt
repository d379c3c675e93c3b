package com.valvilio.room.common.mvp.base

import androidx.databinding.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.PendingChangeCallback

/** A screen's view learns of the changes its view model made before the view was attached. */
class BaseViewModelTest {

    @Test
    fun changesMadeWhileNoViewListensAreReplayedToTheViewOnce() {
        val viewModel = BaseViewModel()
        viewModel.notifyPropertyChanged(28)
        viewModel.notifyPropertyChanged(54)

        val seen = mutableListOf<Int>()
        val viewCallback = object : PendingChangeCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                seen += propertyId
            }
        }
        viewModel.addOnPropertyChangedCallback(viewCallback)
        viewModel.notifyPropertyChanged(7)
        assertEquals(listOf(28, 54, 7), seen)

        // Detached, the view misses nothing: the next view gets what happened meanwhile.
        viewModel.removeOnPropertyChangedCallback(viewCallback)
        viewModel.notifyPropertyChanged(9)
        seen.clear()
        viewModel.addOnPropertyChangedCallback(viewCallback)
        assertEquals(listOf(9), seen)
    }
}

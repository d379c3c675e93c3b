/*
 * Ties an EventTrackingViewModel to a lifecycle: bindActivity registers a new observer on the
 * owner, and each later ON_PAUSE event asks the view model to send its cached events.
 */
package com.valvilio.gap.ads.mission_ui.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.valvilio.gap.ads.mission_ui.viewmodel.EventTrackingViewModel

class EventTrackingObserver(private val viewModel: EventTrackingViewModel) : LifecycleObserver {

    companion object {
        /**
         * The observer is not returned, so callers cannot remove it themselves.
         */
        fun bindActivity(lifecycleOwner: LifecycleOwner, viewModel: EventTrackingViewModel) {
            val observer = EventTrackingObserver(viewModel)
            lifecycleOwner.lifecycle.addObserver(observer)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        viewModel.sendCacheEvents()
    }
}

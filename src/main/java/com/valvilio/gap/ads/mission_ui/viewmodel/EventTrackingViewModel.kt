/*
 * Buffers tracking events in one list and sends them as a batch when it reaches the limit or when
 * sendCacheEvents is called. The send runs in a coroutine in the view model's scope. Tab positions
 * map to event and tab names, and unknown positions fall back to home.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.gap.ads.mission_core.api.request.tracking.Events
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.PortalTab
import kotlinx.coroutines.launch

/**
 * This will cache events and try to emit events at one time
 */
class EventTrackingViewModel : ViewModel() {
  private val cacheEvents = ArrayList<EventItem>()

  companion object {
    private const val SIZE_LIMIT = 20
  }

  fun cacheEvent(event: String, extras: Map<String, String>? = null) {
    EventItem.createItem(event)
      .also { eventItem -> extras?.forEach { eventItem.addExtra(it.key, it.value) } }
      .also {
        cacheEvent(it)
      }
  }

  fun cacheEvent(event: EventItem) {
    cacheEvents.add(event)
    // The twentieth add triggers a flush, so the list holds at most 19 items between calls.
    if (cacheEvents.size >= SIZE_LIMIT) {
      sendCacheEvents()
    }
  }

  @get: VisibleForTesting(otherwise = VisibleForTesting.NONE)
  val cache: List<EventItem>
    get() = cacheEvents

  fun getOpenPageEventName(tabPosition: Int) = when (tabPosition) {
    PortalTab.MISSIONS.index -> "openMissionListPage"
    PortalTab.UNCLAIM.index -> "openUnclaimPage"
    PortalTab.MORE.index -> "openMorePage"
    else -> "openHomePage"
  }

  fun getTabFromValue(tabPosition: Int): String = when (tabPosition) {
    PortalTab.MISSIONS.index -> "missionList"
    PortalTab.UNCLAIM.index -> "unclaim"
    PortalTab.MORE.index -> "more"
    else -> "home"
  }

  fun sendCacheEvents() {
    // Copying and then clearing before the send means events cached while the coroutine runs go
    // into a new batch.
    val items = cacheEvents.map { it }.apply { cacheEvents.clear() }
    if (items.isNotEmpty()) {
      Events(items).also { eventsContainer ->
        viewModelScope.launch {
          SdkModuleApi.sendEventsInCoroutine(eventsContainer)
        }
      }
    }
  }
}

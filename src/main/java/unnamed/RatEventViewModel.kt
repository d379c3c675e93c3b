/*
 * Exposes repository results to the UI as read-only LiveData, each backed by a private mutable
 * field. Every method assigns .value directly rather than posting it, which LiveData allows only
 * on the main thread, so all three must be called there.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.valvilio.ecma.gumshoe.rat.event.RatEvent

class RatEventViewModel(private val repository: RatEventRepository) : ViewModel() {

    private val _jsonEvents = MutableLiveData<List<JsonObject>>()
    val jsonEvents: LiveData<List<JsonObject>> = _jsonEvents

    private val _ratEvents = MutableLiveData<List<RatEvent>>()
    val ratEvents: LiveData<List<RatEvent>> = _ratEvents

    private val _selectedEvent = MutableLiveData<RatEvent>()
    val selectedEvent: LiveData<RatEvent> = _selectedEvent

    fun loadJsonEvents() {
        _jsonEvents.value = repository.fetchJsonEvents()
    }

    fun parseRatPayload(ratPayload: String) {
        _ratEvents.value = repository.parseRatEvents(ratPayload)
    }

    /**
     * Replaces any earlier selection, and observers receive the new event.
     */
    fun selectEvent(ratEvent: RatEvent) {
        _selectedEvent.value = ratEvent
    }
}

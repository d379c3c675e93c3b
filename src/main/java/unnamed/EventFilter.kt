package unnamed

import com.valvilio.tech.mobile.analytics.Event
import com.valvilio.tech.mobile.analytics.SessionState

/**
Decides whether an analytics event is accepted, based on the event and its metadata.
 */
public interface EventFilter{

    // This method checks if the given event with its metadata meets the filtering criteria.
    // Returns true if the event is accepted, false otherwise.
    fun accepts(event: Event, metaData: SessionState): Boolean
}

package unnamed;

import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

/**
 * A screen (or its view model) that names itself for analytics: getPgn() is the page name,
 * getSsc() the site section. Click targets are built from both, as "ssc:pgn.element".
 * The same contract as RatSectionTrackable under the name the screens use, so a Trackable
 * passes wherever a RatSectionTrackable is expected.
 */
public interface Trackable extends RatSectionTrackable {
}

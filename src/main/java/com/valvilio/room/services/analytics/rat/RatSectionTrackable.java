/*
 * Supplies getPgn and getSsc string values for a trackable section.
 */
package com.valvilio.room.services.analytics.rat;

public interface RatSectionTrackable {
    String getPgn();

    String getSsc();
}

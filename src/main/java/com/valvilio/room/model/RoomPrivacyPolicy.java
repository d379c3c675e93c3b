/*
 * Holds two privacy-update text lines, read from JSON and parcelled by
 * RoomPrivacyPolicy$$Parcelable, which reads and writes the package-private fields directly.
 */
package com.valvilio.room.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.parceler.Parcel;

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcel
public class RoomPrivacyPolicy{
    String privacyUpdateLine1;
    String privacyUpdateLine2;

    public String getPrivacyUpdateLine1() {
        return privacyUpdateLine1;
    }

    public String getPrivacyUpdateLine2() {
        return privacyUpdateLine2;
    }
}

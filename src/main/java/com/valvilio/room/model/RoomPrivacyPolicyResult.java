/*
 * Privacy-policy update data filled from JSON by Jackson, with unknown keys ignored, and made
 * parcelable through Parceler's @Parcel. Its fields are package-private, and the generated wrapper
 * reads and writes them directly.
 */
package com.valvilio.room.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import org.parceler.Parcel;

@Parcel
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoomPrivacyPolicyResult {

    @JsonProperty("endDate")
    String endDate;
    /**
     * The JSON key languages maps onto this field.
     */
    @JsonProperty("languages")
    Map<String, RoomPrivacyPolicy> privacyUpdate;
    @JsonProperty("startDate")
    String startDate;

    public RoomPrivacyPolicyResult() {

    }

    public Map<String, RoomPrivacyPolicy> getPrivacyUpdate() {

        return privacyUpdate;
    }

}

/*
 * Reads whether posting is allowed from JSON, ignoring any unrecognized keys.
 */
package com.valvilio.room.model.coordinate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CoordinatePermissionModel(
    @JsonProperty("can_post") val canPost: Boolean?,
)

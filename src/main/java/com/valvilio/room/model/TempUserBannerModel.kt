/*
 * Holds the message and button label of a banner read from JSON. Both default to null when absent,
 * and unknown keys are ignored.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TempUserBannerModel(
   @JsonProperty("message")
   val message: String? = null,

   @JsonProperty("button")
   val button: String? = null
) {
   /**
    * The fields are vals, so once an instance is built its equality and hash stay fixed.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as TempUserBannerModel

      if (message != other.message) return false
      if (button != other.button) return false

      return true
   }

   override fun hashCode(): Int {
      // When both fields are null, the hash is 31 * 0 + 0 = 0.
      var result = message?.hashCode() ?: 0
      result = 31 * result + (button?.hashCode() ?: 0)
      return result
   }

   override fun toString(): String {
      return "TempUserBannerModel(message=$message, button=$button)"
   }


}

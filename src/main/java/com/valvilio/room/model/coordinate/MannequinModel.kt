/*
 * Holds a mannequin's attributes read from JSON by Jackson, ignoring unknown keys, and builds an
 * org.json request body from them.
 */
package com.valvilio.room.model.coordinate

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

import org.json.JSONObject

import com.valvilio.room.services.api.request.FashionModelCodingKey

@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class MannequinModel(
    @JsonProperty("uuid") val uuid: String?,
    @JsonProperty("height") val height: Int?,
    @JsonProperty("gender") val gender: String?,
    @JsonProperty("age") val age: Int?,
    @JsonProperty("hairstyle") val hairstyle: String?
) : Parcelable {

    fun toRequestJsonObject(isTemplate: Boolean): JSONObject {
        // isNullOrBlank also catches whitespace-only text, so a gender of "  " is sent as the
        // default.
        val genderDefault = if (gender.isNullOrBlank()) { 
            GENDER_DEFAULT
        } else {
            gender
        }
        // putOpt leaves out null values, so an absent uuid, height or age is omitted, while gender
        // is always present.
        return JSONObject()
            .putOpt(FashionModelCodingKey.UUID.jsonKey, uuid)
            .put(FashionModelCodingKey.GENDER.jsonKey, genderDefault)
            .putOpt(FashionModelCodingKey.HEIGHT.jsonKey, height)
            .putOpt(FashionModelCodingKey.AGE.jsonKey, age)
            .apply {
                // Template requests also carry a fixed name.
                if (isTemplate) {
                    put("name", TEMPLATE_DEFAULT_NAME)
                }
            }
    }

    companion object {
        private const val TEMPLATE_DEFAULT_NAME = "temporary"
        private const val GENDER_DEFAULT = "lady"
    }
}

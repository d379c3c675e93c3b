/*
 * Reads a genre tree from JSON; each node holds an id, name, level and an optional list of child
 * nodes of the same type. It is also Parcelable, so a whole tree can be passed between Android
 * components.
 */
package com.valvilio.room.model.coordinate

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

/**
 * A null children list and an empty one are different values, so code walking the tree must handle
 * both.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class CoordinateGenreModel(
        @JsonProperty("id")
        val id: Int,
        @JsonProperty("name")
        val name: String,
        @JsonProperty("level")
        val level: Int,
        @JsonProperty("children")
        val children: List<CoordinateGenreModel>?
) : Parcelable

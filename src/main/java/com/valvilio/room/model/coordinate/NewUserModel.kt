/*
 * Models an API user: Jackson fills private nullable fields, ignoring unknown keys, and public
 * non-null properties are derived from those fields at construction.
 */
package com.valvilio.room.model.coordinate

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valvilio.room.model.BaseModel
import com.valvilio.room.model.ProfileModel

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize and the data-class equals and copy use only the underscored fields; the public
 * properties are recomputed from them, so they still match after unparcelling.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class NewUserModel(
    @JsonProperty("id")
    private val _id: Long? = 0L,
    @JsonProperty("url")
    private val _url: String? = null,
    @JsonProperty("fullname")
    private val _fullName: String? = null,
    @JsonProperty("type")
    private val _type: String? = null,
    @JsonProperty("followers")
    private val _followers: Int? = 0,
    @JsonProperty("profile")
    private val _profile: ProfileModel? = null,
    @JsonProperty("is_blocking")
    private val _isBlocking: Boolean? = false,
    @JsonProperty("is_following")
    private val _isFollowing: Boolean? = false,
    @JsonProperty("can_comment")
    private val _canComment: Boolean? = false,
    @JsonProperty("can_follow")
    private val _canFollow: Boolean? = false,
    @JsonProperty("rank")
    private val _rank: Int? = 0,
    @JsonProperty("user_icon_detail")
    private val _userIconDetail: String? = null
) : BaseModel(), Parcelable {
    /**
     * A key that is missing or sent as null gets the same fallback, e.g. "followers": null yields
     * followers 0.
     */
    val id: Long = _id ?: 0L
    val url: String = _url ?: ""
    val fullName: String = _fullName ?: ""
    val type: String = _type ?: ""
    val followers: Int = _followers ?: 0
    /**
     * profile alone stays nullable, so callers must handle its absence.
     */
    val profile: ProfileModel? = _profile
    val isBlocking: Boolean = _isBlocking ?: false
    val isFollowing: Boolean = _isFollowing ?: false
    val canComment: Boolean = _canComment ?: false
    val canFollow: Boolean = _canFollow ?: false
    val rank: Int = _rank ?: 0
    val userIconDetail: String = _userIconDetail ?: ""
}

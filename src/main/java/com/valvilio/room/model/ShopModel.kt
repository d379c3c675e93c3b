/*
 * A Parcelable shop record parsed from JSON. The constructor keeps the raw nullable values in
 * private underscore properties, and the body exposes non-null views that fall back to 0 or "".
 * Parcelize writes only the constructor properties, so the views are rebuilt from the raw values
 * after unparceling. equals, hashCode and toString compare the raw values, not the views.
 */
package com.valvilio.room.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class ShopModel (
    @JsonProperty("id")
    private val _id: Long? = 0,

    @JsonProperty("key")
    private val _key: Int? = 0,

    @JsonProperty("associate_key")
    private val _associateKey: String? = null,

    @JsonProperty("url")
    private val _url: String? = null,

    @JsonProperty("name")
    private val _name: String? = null
) : Parcelable {
    /**
     * A null _key reads as 0 here. An object holding null and one holding 0 both show key 0, yet
     * they are unequal, because equals compares _key.
     */
    val key: Int = _key ?: 0

    val associateKey: String = _associateKey ?: ""

    val name: String = _name ?: ""

    /**
     * id and url are vars copied once from the raw values. Reassigning them leaves _id and _url
     * unchanged, so equality, hashing and the parceled data still use the original values.
     */
    var id = _id?:0

    var url = _url?:""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShopModel

        if (_id != other._id) return false
        if (_key != other._key) return false
        if (_associateKey != other._associateKey) return false
        if (_url != other._url) return false
        if (_name != other._name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _id?.hashCode() ?: 0
        result = 31 * result + (_key?.hashCode() ?: 0)
        result = 31 * result + (_associateKey?.hashCode() ?: 0)
        result = 31 * result + (_url?.hashCode() ?: 0)
        result = 31 * result + (_name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShopModel(_id=$_id, _key=$_key, _associateKey=$_associateKey, _url=$_url, _name=$_name)"
    }


}

/*
 * Immutable banner value holding an open URL and an image URL; equality, hashing and toString all
 * use both fields, as a data class would.
 */
package com.valvilio.room.model

class DiscoverTopBannerDomainModel(val openUrl: String, val imageUrl: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscoverTopBannerDomainModel) return false

        if (openUrl != other.openUrl) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = openUrl.hashCode()
        // Mixes the two field hashes with multiplier 31.
        result = 31 * result + imageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiscoverTopBannerDomainModel(openUrl=$openUrl, imageUrl=$imageUrl)"
    }
}

package com.valvilio.room.coordinate

import com.valvilio.room.standIns
import standins.Coordinate
import standins.CoordinateItem
import standins.CoordinatePicture
import standins.Pictures
import standins.coordinateItems
import standins.draft
import standins.releasedAt

/**
 * A coordinate [owner] posted (as the editor leaves it in the running stand-ins' store): its photo, [text] with its
 * hashtags, and the first catalogue item tagged on the photo.
 */
fun posted(owner: String, text: String): Coordinate {
    val store = standIns.store
    val picture = CoordinatePicture("p-${store.nextId()}", "coordinates/${store.nextId()}.png", 64, 64, 0, 0)
    store.pictures[picture.path] = Pictures.solid(0x336699)
    store.coordinatePictures[picture.uuid] = picture
    val catalogue = store.catalogue.first()
    return Coordinate("c-${store.nextId()}", owner).apply {
        this.picture = picture.uuid
        this.text = text
        hashtags += Regex("#(\\w+)").findAll(text).map { it.groupValues[1] }
        draft = false
        releasedAt = System.currentTimeMillis()
        coordinateItems += CoordinateItem("i-${store.nextId()}").apply {
            itemCode = catalogue.code; brandName = catalogue.brand; crop = picture.uuid; x = 0.3; y = 0.4
        }
        store.coordinates[uuid] = this
    }
}

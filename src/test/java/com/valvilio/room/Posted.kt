package com.valvilio.room

import standins.Collect
import standins.Collection
import standins.PostIds

// Test data in the running stand-ins' store (../shared/STANDINS.md): what members posted, as the app API holds it
// after the members' own jobs.

/** A collect [owner] posted of the catalogue item [code] with [text], whose `#words` are its hashtags. */
fun posted(owner: String, code: String, text: String = ""): Collect = standIns.store.run {
    Collect(nextCollectId(), registered(owner).name, code).also { c ->
        c.content = text
        c.hashtags += Regex("#(\\w+)").findAll(text).map { it.groupValues[1] }
        c.pictures += PostIds.picture(item(code)!!)
        collects[c.id] = c
    }
}

/** A collection [owner] made of [collects]. */
fun collection(owner: String, name: String, vararg collects: Collect): Collection = standIns.store.run {
    Collection(nextCollectionId(), registered(owner).name, name).also { c ->
        c.collects += collects.map { it.id }
        collections[c.id] = c
    }
}

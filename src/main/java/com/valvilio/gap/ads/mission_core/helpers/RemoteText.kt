package com.valvilio.gap.ads.mission_core.helpers

/**
 * The remote text for [key] in a text map fetched by the resource manager; a key the map lacks
 * shows as empty text rather than as the key.
 */
fun HashMap<String, String>.getString(key: String): String = this[key].orEmpty()

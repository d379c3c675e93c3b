package com.valvilio.gap.ads.mission_core.data

/**
 * One internal tracking event: its name, when it happened and free-form extras (error code, body,
 * page...). Sent in a batch by the event tracker as JSON (Gson reads the fields).
 */
class EventItem private constructor(
    val name: String,
    val timestamp: Long,
) {
    private val extras: MutableMap<String, String?> = LinkedHashMap()

    /** A later value for the same key replaces the earlier one. */
    fun addExtra(key: String, value: String?) {
        extras[key] = value
    }

    fun getExtras(): Map<String, String?> = extras

    override fun toString(): String = "EventItem(name=$name, timestamp=$timestamp, extras=$extras)"

    companion object {
        fun createItem(name: String): EventItem = EventItem(name, System.currentTimeMillis())
    }
}

package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valvilio.ecma.gumshoe.rat.event.RatEvent

/**
 * The RAT events of the app: the analytics SDK queues each event as JSON in its database
 * ("database_analytics", table rakuten_analytics) until it is delivered. The event screen only
 * parses a payload it is handed, so it builds this without a context.
 */
class RatEventRepository(private val context: Context? = null) {

    fun fetchJsonEvents(): List<JsonObject> {
        val file = context?.getDatabasePath("database_analytics") ?: return emptyList()
        if (!file.exists()) return emptyList()
        return try {
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.query("rakuten_analytics", arrayOf("parameters"), null, null, null, null, "_id").use { cursor ->
                    val events = mutableListOf<JsonObject>()
                    while (cursor.moveToNext()) {
                        val element = JsonParser.parseString(cursor.getString(0))
                        if (element.isJsonObject) events.add(element.asJsonObject)
                    }
                    events
                }
            }
        } catch (e: SQLiteException) {
            // No table yet: the SDK creates it with its first event.
            emptyList()
        }
    }

    /** One RatEvent per field of the payload, in the payload's order. */
    fun parseRatEvents(ratPayload: String): List<RatEvent> =
        JsonParser.parseString(ratPayload).asJsonObject.entrySet().map { (key, value) ->
            RatEvent(key, value.text())
        }

    private fun JsonElement.text(): String =
        if (isJsonPrimitive) asString else toString()
}

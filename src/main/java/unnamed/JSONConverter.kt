package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns lists built for request bodies into the org.json arrays that JSONObject.put expects.
 */
object JSONConverter {
    /**
     * Keeps the list order; null elements are kept as JSON null.
     */
    @JvmStatic
    fun convertListToJsonArray(list: List<Any?>): JSONArray {
        val array = JSONArray()
        list.forEach { array.put(it ?: JSONObjectNull) }
        return array
    }

    private val JSONObjectNull: Any = JSONObject.NULL
}

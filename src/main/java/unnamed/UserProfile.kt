package unnamed

import org.json.JSONObject

/**
 * The push profile PNP returns: "pushtype" holds the deny types as "type=1&other=0".
 */
class UserProfile(val jsonBody: JSONObject) {

    val denyTypeMap: Map<String, AccessDecision>
        get() {
            val pushType = jsonBody.optString("pushtype")
            if (pushType.isEmpty()) return emptyMap()
            return pushType.split("&").associate { pair ->
                val index = pair.indexOf('=')
                pair.substring(0, index) to AccessDecision.fromInteger(pair.substring(index + 1).toInt())
            }
        }
}

// Stand-in (../shared/STANDINS.md): the SDKs' own servers: analytics, push, rewards, image search and A/B tests,
// and Firebase Remote Config's fetch.
package standins

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import java.util.UUID

/** The SDKs' servers, each in its own class: the first that serves a call answers it. */
class Services(store: Store) : Handler {
    private val servers = listOf(Analytics(store), Push(store), Rewards(store), ImageSearch(store), AbTests(store), RemoteConfig(store))

    override fun answer(call: Call): MockResponse? = servers.firstNotNullOfOrNull { it.answer(call) }
}

/** One line of what a stand-in kept, after the frame's line of the request. */
internal fun note(line: String) {
    StandIns.current?.log?.add("stand-in: $line")
    println("stand-in: $line")
}

/**
 * The analytics collectors (RatBackend's batches, the push SDK's and the app's tracker endpoints): a POST of
 * `cpkg_none=` and a JSON array of events is kept event by event; a GET of the root is the rp cookie fetch, which
 * gives the visitor a cookie of its own.
 */
class Analytics(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? {
        if (call.host !in HOSTS || call.path.isNotEmpty()) return null
        return when (call.method) {
            "POST" -> batch(call)
            "GET" -> {
                val rp = UUID.randomUUID().toString().replace("-", "")
                note("analytics: rp cookie $rp")
                status(200).addHeader("Set-Cookie", "rp=$rp; Domain=${call.host}; Path=/")
            }
            else -> null
        }
    }

    private fun batch(call: Call): MockResponse {
        val events = runCatching { JsonParser.parseString(call.text.substringAfter("cpkg_none=")).asJsonArray }.getOrNull()
            ?: return status(400)
        val kept = events.filter { it.isJsonObject }.map { it.asJsonObject }
        store.sdk.events += kept
        val users = kept.mapNotNull { it["userid"]?.takeUnless { u -> u.isJsonNull }?.asString }.distinct()
        note("analytics: ${kept.size} events (${kept.joinToString { it["etype"]?.asString ?: "?" }}) " +
            (if (users.isEmpty()) "signed out" else "of ${users.joinToString()}"))
        return status(200)
    }

    companion object {
        val HOSTS = setOf("collector.example", "stg.collector.example", "tracker.example", "staging.tracker.example", "tracking.example")
    }
}

/**
 * PNP, the push server (`PnpPushManager` over `ApiClient2`, the "rae" engine paths on push.example): devices
 * register, unregister, and read and update the push types they deny. A device is known by its device id (the FCM
 * token) and belongs to the member whose access token it sent; that token comes from the API-C exchange of the
 * member's exchange token (the app exchanges none for non-members).
 */
class Push(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? {
        if (call.path.endsWith("pnp/member/register-android/access_token") && call.method == "POST") return exchange(call)
        if (call.host != HOST) return null
        val device = call.param("deviceId") ?: return null
        return when {
            call.match("engine/api/PNPAndroid/RegisterDevice/20160301", "POST") != null -> register(call, device)
            call.match("engine/api/PNPAndroid/UnregisterDevice/20160301", "POST") != null -> {
                val known = store.sdk.devices[device]?.takeIf { it.registered } ?: return json(mapOf("statusCode" to 400, "errorMessage" to "device $device is not registered"))
                known.registered = false
                note("push: unregistered $device")
                json(mapOf("statusCode" to 200))
            }
            call.match("engine/api/PNPAndroid/CheckDenyType/20160301", "GET") != null -> denyTypes(call, device, null)
            call.match("engine/api/PNPAndroid/UpdateDenyType/20160301", "POST") != null -> denyTypes(call, device, call.param("pushtype") ?: "")
            else -> null
        }
    }

    /** The PNP access token for the exchange token of a signed-in member. */
    private fun exchange(call: Call): MockResponse {
        val name = call.member?.name ?: return json(mapOf("error" to "invalid_token", "error_description" to "unknown exchange token"), 401)
        val token = UUID.randomUUID().toString()
        store.tokens[token] = name
        note("push: access token for $name")
        return json(mapOf("access_token" to token))
    }

    private fun register(call: Call, id: String): MockResponse {
        val member = call.member ?: return json(mapOf("statusCode" to 401, "errorMessage" to "invalid access token"))
        val device = store.sdk.devices.getOrPut(id) { PushDevice(id) }
        device.member = member.name
        device.userId = call.param("userid")
        device.registered = true
        note("push: registered device '$id' (user ${device.userId}) of ${member.name}")
        return json(mapOf("statusCode" to 200))
    }

    /** Reads (update null) or writes the device's deny types: "pushtype" is "type=1&other=0", 1 for denied. */
    private fun denyTypes(call: Call, id: String, update: String?): MockResponse {
        val device = store.sdk.devices[id]?.takeIf { it.registered && it.member == call.member?.name && it.member != null }
            ?: return json(mapOf("statusCode" to 404, "errorMessage" to "device $id is not registered"))
        if (update != null) {
            for (pair in update.split('&').filter { '=' in it }) {
                device.denyTypes[pair.substringBefore('=')] = pair.substringAfter('=').toIntOrNull() ?: continue
            }
            note("push: deny types of '$id' now ${device.denyTypes}")
        }
        return json(mapOf("statusCode" to 200, "pushtype" to device.denyTypes.entries.joinToString("&") { "${it.key}=${it.value}" }))
    }

    companion object {
        const val HOST = "push.example"

        /**
         * The FCM data of the push PNP sends a member for a notification of the store: the reserved entry with its
         * push type and request id, the title and text, and the id of what it is about (the keys the app's push
         * handling reads). Null for a kind of notification that has no push, and when the member's devices deny
         * its type.
         */
        fun message(store: Store, notification: Notification): Map<String, String>? {
            // The store's notification types are the push types without the app's prefix.
            val type = "room_${notification.type}"
            val key = when {
                type.startsWith("room_collection_") -> "collection_id"
                type.startsWith("room_collect_") || type == "room_recollect" -> "collect_id"
                type.startsWith("room_coordinate_") -> "coordinate_uuid"
                type == "room_follow_user" -> "user_id"
                else -> return null
            }
            if (denied(store, notification.to, type)) return null
            val from = store.members[notification.from]?.nickname ?: notification.from
            return data(store, type, from, notification.text ?: "$from: ${notification.type.replace('_', ' ')}",
                key to (notification.targetId ?: return null))
        }

        /** The news push PNP sends for the operator's message, with the page it links to; null when denied. */
        fun news(store: Store, to: String?, title: String, text: String, targetUrl: String?): Map<String, String>? =
            if (denied(store, to, "room_news")) null
            else data(store, "room_news", title, text, *listOfNotNull(targetUrl?.let { "target_url" to it }).toTypedArray())

        private fun denied(store: Store, member: String?, type: String) =
            store.sdk.devices.values.any { it.registered && it.member == member && it.denyTypes[type] == 1 }

        private fun data(store: Store, type: String, title: String, text: String, vararg about: Pair<String, String>): Map<String, String> {
            val id = store.nextId().toString()
            note("push: $type \"$title\" (request $id)")
            return linkedMapOf(
                "_pnp_reserved" to gson.toJson(mapOf("pushType" to type, "requestId" to id)),
                "rid" to id, "title" to title, "text" to text, "group_key" to type, *about,
            )
        }
    }
}

/**
 * Firebase Remote Config's fetch, which the Remote Config stand-in of stubs/java posts to the project's
 * `namespaces/firebase:fetch` with the app's API key and app id: answers the parameters the project publishes, kept in
 * [SdkRecords.remoteConfig] (none: no template). A call without the key or the app id is refused.
 */
class RemoteConfig(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? {
        if (call.host != HOST) return null
        val project = call.match("v1/projects/{project}/namespaces/firebase:fetch", "POST")?.get("project") ?: return null
        val app = (call.json as? JsonObject)?.get("appId")?.asString
        if (call.headers["X-Goog-Api-Key"].isNullOrEmpty() || app.isNullOrEmpty()) return json(mapOf("error" to mapOf("code" to 403, "status" to "PERMISSION_DENIED")), 403)
        val entries = store.sdk.remoteConfig.toMap()
        note("remote config: $app of $project fetched ${entries.keys}")
        return json(if (entries.isEmpty()) mapOf("state" to "NO_TEMPLATE") else mapOf("entries" to entries, "state" to "UPDATE"))
    }

    companion object {
        const val HOST = "firebaseremoteconfig.googleapis.com"
    }
}

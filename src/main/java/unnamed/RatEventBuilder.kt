package unnamed

import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.services.analytics.rat.RatSectionTrackable
import org.json.JSONArray
import org.json.JSONObject

/**
 * One RAT event of a screen being put together: the screen's section and page, the clicked element
 * ([setAction], as "ssc:pgn.element") and the custom parameters, which go out as "cp".
 */
class RatEventBuilder(private val ssc: String?, private val pgn: String?) {
    private var targetEle: String? = null
    private val cp = JSONObject()

    fun setAction(targetEle: String) = apply { this.targetEle = targetEle }

    fun putString(key: String, value: Any?) = apply { cp.put(key, value?.toString() ?: "") }

    fun putInt(key: String, value: Int) = apply { cp.put(key, value) }

    fun putId(key: String, id: Number) = apply { cp.put(key, id.toString()) }

    fun putValue(key: String, value: Any?) = apply { cp.put(key, value ?: JSONObject.NULL) }

    fun putList(key: String, values: JSONArray) = apply { cp.put(key, values) }

    /** The event's parameters in the form [RoomRatTracker.sendEvent] takes. */
    fun build(): MutableMap<String, Any?> {
        val params = mutableMapOf<String, Any?>("ssc" to ssc, "pgn" to pgn)
        targetEle?.let {
            params["ref"] = "$ssc:$pgn"
            params["target_ele"] = it
            params["etype"] = "click"
            params["actype"] = "click"
        }
        if (cp.length() > 0) {
            params["cp"] = cp
        }
        return params
    }
}

/** Starts an event of the screen. */
fun RoomRatTracker.newEvent(screen: RatSectionTrackable) = RatEventBuilder(screen.ssc, screen.pgn)

/** Adds the user's account type and id; a user not loaded yet adds nothing. */
fun RoomRatTracker.putUser(event: RatEventBuilder, user: UserModel?) {
    user ?: return
    event.putString("account_type", user.type?.name)
    event.putId("account_id", user.id)
}

/** Adds the room's owner and whether the viewer is logged in. */
fun RoomRatTracker.putRoomOwner(event: RatEventBuilder, owner: UserModel) {
    putUser(event, owner)
    event.putString("login_status", getLoginStatus())
}

/** The genre as the events name it: its name, or "all" when none is chosen. */
fun RoomRatTracker.genreLabel(genre: IchibaCategoryModel?): String = genre?.name ?: "all"

fun RoomRatTracker.joinIds(ids: List<String>) = JSONArray(ids)

fun RoomRatTracker.send(params: MutableMap<String, Any?>) = sendEvent("click", params)

fun RoomRatTracker.sendPageView(params: MutableMap<String, Any?>) = sendEvent("pv", params)

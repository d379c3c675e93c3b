// Stand-in (../shared/STANDINS.md): the reward server of the rewards SDK (`com.valvilio.gap.ads`).
package standins

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The reward API (reward.api.example, the SDK's request senders and clients): the missions are those of
 * `missions.json`; everything of a member comes from the actions they logged. Every `times` actions of a mission's
 * action code achieve it once; an achievement stays unclaimed until claimed, and a claimed one counts its points
 * in its month. A member consents to the reward terms once; until then each call but the consent answers 451.
 */
class Rewards(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? {
        if (call.host != HOST) return null
        if (call.headers["X-RewardSDK-AppCode"].isNullOrEmpty()) return refused(call, 400, "no app code")
        val member = call.member ?: return refused(call, 401, "no valid token")
        if (call.match("member/api/v3/consent", "POST") != null) {
            store.sdk.consents += member.name
            note("rewards: ${member.name} consents")
            return json(mapOf("status" to "consented"))
        }
        if (member.name !in store.sdk.consents) return refused(call, 451, "${member.name} has not consented")
        val actions = store.sdk.actions.getOrPut(member.name) { mutableListOf() }
        val achieved = actions.filter { it.mission != null }
        call.match("mission/api/v3/details/{code}", "GET")?.let { path ->
            val mission = missions.firstOrNull { it["actionCode"].asString == path["code"] } ?: return refused(call, 404, "no mission ${path["code"]}")
            return json(mapOf("missionData" to missionData(mission, actions)))
        }
        return when {
            call.match("member/api/v3/info", "GET") != null -> json(mapOf(
                "currentPoints" to achieved.filter { it.claimed }.sumOf { point(it) },
                "unclaimedPoints" to achieved.filter { !it.claimed }.sumOf { point(it) },
            ))
            call.match("mission/api/v3/list", "GET") != null -> json(mapOf("content" to missions.map { mapOf("missionData" to missionData(it, actions)) }))
            call.match("mission/api/v3/logaction", "POST") != null -> logAction(call, member, actions)
            call.match("mission/api/v3/unclaimed", "GET") != null ->
                json(mapOf("content" to achieved.filter { !it.claimed }.sortedByDescending { it.at }.map {
                    mapOf("achievedDate" to date(it.at), "missionAchievementData" to achievement(it, achieved))
                }))
            call.match("mission/api/v3/claim", "POST") != null -> {
                val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject
                val code = body?.get("actionCode")?.asString
                val day = body?.get("achievedDate")?.asString
                val claim = achieved.firstOrNull { !it.claimed && it.mission == code && date(it.at) == day }
                    ?: return refused(call, 400, "no unclaimed achievement of $code on $day")
                claim.claimed = true
                note("rewards: ${member.name} claims ${point(claim)} points of $code")
                json(mapOf("claimed" to point(claim)))
            }
            call.match("member/api/v3/pointhistory", "GET") != null ->
                json(mapOf("content" to achieved.filter { it.claimed }.groupBy { month(it.at) }.toSortedMap(reverseOrder())
                    .map { (month, claims) -> mapOf("month" to month, "points" to claims.sumOf { point(it) }) }))
            call.match("event/internal/save", "POST") != null -> {
                val events = call.json?.asJsonObject?.getAsJsonArray("events")?.map { it.asJsonObject }.orEmpty()
                store.sdk.rewardEvents += events
                note("rewards: ${events.size} SDK events (${events.joinToString { it["name"]?.asString ?: it.toString() }})")
                json(mapOf("status" to "saved ${events.size}"))
            }
            else -> null
        }
    }

    private fun logAction(call: Call, member: Member, actions: MutableList<RewardAction>): MockResponse {
        val code = call.json?.takeIf { it.isJsonObject }?.asJsonObject?.get("actionCode")?.asString
            ?: return refused(call, 400, "no action code")
        val mission = missions.firstOrNull { it["actionCode"].asString == code }
        val action = RewardAction(code)
        actions += action
        val times = mission?.get("times")?.asInt ?: 0
        val done = mission != null && actions.count { it.code == code } % times == 0
        if (done) action.mission = code
        val unclaimed = actions.count { it.mission != null && !it.claimed }
        note("rewards: ${member.name} logs $code" + (if (done) ", achieving \"${mission!!["name"].asString}\"" else "") + "; $unclaimed unclaimed")
        return json(mapOf(
            "achieved" to done,
            "mission" to if (done) mapOf("missionAchievementData" to achievement(action, actions.filter { it.mission != null })) else null,
            "member" to mapOf("unclaimed" to unclaimed),
        ))
    }

    /** A mission as the portal lists it, with the member's progress towards its next achievement. */
    private fun missionData(mission: JsonObject, actions: List<RewardAction>): Map<String, Any?> {
        val code = mission["actionCode"].asString
        val times = mission["times"].asInt
        return mapOf(
            "name" to mission["name"].asString, "actionCode" to code, "iconurl" to mission["iconurl"]?.asString,
            "instruction" to mission["instruction"]?.asString, "condition" to mission["condition"]?.asString,
            "point" to mission["point"].asInt, "times" to times, "progress" to actions.count { it.code == code } % times,
        )
    }

    /** An achievement, with the count of the member's unclaimed achievements of its mission. */
    private fun achievement(action: RewardAction, achieved: List<RewardAction>): Map<String, Any?> {
        val mission = missions.first { it["actionCode"].asString == action.mission }
        return mapOf(
            "name" to mission["name"].asString, "instruction" to mission["instruction"]?.asString,
            "iconurl" to mission["iconurl"]?.asString, "action" to action.mission, "notified" to false,
            "achievedDate" to date(action.at), "point" to mission["point"].asInt,
            "unclaimed" to achieved.count { it.mission == action.mission && !it.claimed },
        )
    }

    private fun point(action: RewardAction): Int =
        missions.firstOrNull { it["actionCode"].asString == action.mission }?.get("point")?.asInt ?: 0

    private fun refused(call: Call, code: Int, why: String): MockResponse {
        note("rewards: ${call.method} ${call.path} refused ($code): $why")
        return json(mapOf("error" to why), code)
    }

    private fun date(at: Long) = format("yyyy-MM-dd'T'HH:mm:ss'Z'", at)
    private fun month(at: Long) = format("yyyyMM", at)
    private fun format(pattern: String, at: Long) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(at))

    companion object {
        const val HOST = "reward.api.example"

        /** The missions of the data file. */
        val missions: List<JsonObject> = Rewards::class.java.getResourceAsStream("/standins/missions.json")!!.reader().use { reader ->
            JsonParser.parseReader(reader).asJsonArray.map { it.asJsonObject }
        }
    }
}

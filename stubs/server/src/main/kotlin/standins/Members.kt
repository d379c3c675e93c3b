// Stand-in (../shared/STANDINS.md): the app API's member endpoints: users, profiles, follows, blocks, reports, settings.
package standins

import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The member endpoints of the app API: the legacy `services.api` interfaces under `api-host.example/api/` and the
 * newer `unnamed` ones under the gateway's `room/app/v1/`, which share their paths. Sign-in and sign-up
 * (`auth/loginWithRToken`, `auth/rinfo`, `POST user`, `validation/check`, `interest`) are SignIn's; the lists of a
 * member's posts are Posts'. A bare `{id}` is answered only for a member, so the other parts' ids go on to them.
 */
class Members(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? {
        val path = below(call) ?: return null
        // The legacy client sends a PUT or DELETE form as a POST that names its method in a "_method" field.
        val method = call.form["_method"]?.uppercase() ?: call.headers["X-HTTP-Method-Override"] ?: call.method
        val api = Call(method, call.host, path, call.url, call.headers, call.body, store)
        return users(api) ?: profile(api) ?: relations(api) ?: support(api)
    }

    private fun below(call: Call): String? = when {
        call.host == "api-host.example" && call.path.startsWith("api/") -> call.path.removePrefix("api/")
        call.host.contains("gateway-api") && call.path.startsWith("room/app/v1/") -> call.path.removePrefix("room/app/v1/")
        else -> null
    }

    // region users

    private fun users(call: Call): MockResponse? {
        val viewer = call.member
        call.match("{id}", "GET")?.let {
            // A member who withdrew (or never signed up) is one the API no longer knows.
            val member = member(it) ?: return if (it["id"]?.toLongOrNull()?.let(store::member) == null) null else refused(404, "No such member")
            return ok(userJson(store, member, viewer))
        }
        call.match("user/gid", "GET")?.let {
            val name = call.param("username")?.trim()
            val member = store.members.values.firstOrNull { m -> m.registered && !m.withdrawn && m.roomName == name }
                ?: return refused(404, "No member has this room ID", "R119")
            return ok(userJson(store, member, viewer))
        }
        call.match("{id}/followers", "GET")?.let {
            val member = member(it) ?: return null
            return ok(page(call, active().filter { m -> member.name in m.following }).map { m -> userJson(store, m, viewer) })
        }
        call.match("{id}/following_users", "GET")?.let {
            val member = member(it) ?: return null
            return ok(page(call, member.following.mapNotNull { n -> store.members[n] }.filter { m -> m.registered && !m.withdrawn })
                .map { m -> userJson(store, m, viewer) })
        }
        // The members who liked a collection (a collect's are Posts').
        call.match("{id}/users_liked", "GET")?.let {
            val collection = it["id"]?.toLongOrNull()?.let { id -> store.collections[id] } ?: return null
            return ok(page(call, collection.likes.mapNotNull { n -> store.members[n] }.filter { m -> m.registered && !m.withdrawn })
                .map { m -> userJson(store, m, viewer) })
        }
        call.match("{id}/notification_settings", "GET")?.let {
            val member = member(it) ?: return null
            if (viewer !== member) return refused(403, "Only the member reads their settings")
            return ok(mapOf("email" to member.extra["email"], "room_notifications" to member.extra["room_notification"],
                "daily_notifications" to member.extra["daily_notification"], "created_at" to member.createdAt))
        }
        call.match("{id}/can_post_coordinate", "GET")?.let {
            val member = member(it) ?: return null
            return ok(mapOf("can_post" to (viewer === member)))
        }
        // The member's genres: those of the catalogue items they collected (ids count the catalogue's genres from 1).
        call.match("{id}/category", "GET")?.let {
            val member = member(it) ?: return null
            val genres = store.catalogue.map { item -> item.genre }.distinct()
            val own = store.collects.values.filter { c -> c.owner == member.name }.mapNotNull { c -> c.itemCode?.let(store::item)?.genre }.toSet()
            return ok(genres.filter { g -> g in own }.map { g -> mapOf("id" to genres.indexOf(g) + 1L, "name" to g, "level" to 1) })
        }
        call.match("user/is_influencer", "GET")?.let {
            val member = viewer ?: return refused(401, "Sign in first")
            return ok(mapOf("result" to (member.extra["influencer"] == true)))
        }
        // No campaign of the year is held here: no room shows its banner.
        call.match("roy2021/vote_status", "GET")?.let {
            call.param("object_id")?.toLongOrNull()?.let { id -> store.member(id) } ?: return refused(404, "No such member")
            return ok(mapOf("show_banner" to false, "can_use" to false))
        }
        return null
    }

    // endregion

    // region profile

    private fun profile(call: Call): MockResponse? {
        call.match("{id}/basic_settings", "PUT")?.let {
            val member = own(call, it) ?: return refused(403, "Only the member edits their profile")
            val name = call.param("fullname")?.trim().orEmpty()
            if (name.isEmpty()) return refused(400, "Enter a name", "R106")
            if (active().any { m -> m !== member && m.nickname == name }) return refused(400, "This name is taken", "R137")
            member.nickname = name
            call.param("about")?.let { about -> member.bio = about }
            call.param("job")?.let { job -> member.extra["job"] = job }
            call.param("flg_commentable")?.let { flag -> member.extra["commentable"] = flag == "1" }
            val links = call.form.keys.filter { k -> k.startsWith("link_urls[") }.sortedBy { k -> k.substringAfter('[').trimEnd(']').toIntOrNull() }
            if (links.isNotEmpty() || member.extra["type"] in LINKED_TYPES || member.extra["certified"] == true) {
                member.links.clear()
                member.links += links.mapNotNull { k -> call.form[k]?.trim()?.takeIf(String::isNotEmpty) }
            }
            call.param("picture_id")?.toLongOrNull()?.let { id ->
                member.avatar = PostIds.picturePath(store, id) ?: return refused(404, "No such picture")
            }
            return ok(userJson(store, member, member))
        }
        call.match("{id}/avatar", "DELETE")?.let {
            val member = own(call, it) ?: return refused(403, "Only the member edits their profile")
            member.avatar = null
            return ok(userJson(store, member, member))
        }
        call.match("{id}/room_banner", "PUT")?.let {
            val member = own(call, it) ?: return refused(403, "Only the member edits their profile")
            val picture = call.param("picture_id")?.toLongOrNull()?.let { id -> PostIds.picturePath(store, id) }
                ?: return refused(404, "No such picture")
            member.banner = picture
            member.extra["bannerCrop"] = listOf("offset_x", "offset_y", "width", "height")
                .associateWith { k -> call.param(k)?.toIntOrNull() }.filterValues { v -> v != null }
            return ok(userJson(store, member, member))
        }
        // Withdrawal: the reasons are kept, and the app API refuses the member from then on (their tokens and a new
        // sign-in's, which auth/loginWithRToken answers with 405); the sign-in's own account stays.
        call.match("{id}", "DELETE")?.let {
            val member = own(call, it) ?: return if (member(it) == null) null else refused(403, "Only the member withdraws")
            member.extra["withdrawal"] = mapOf("reason" to call.param("reason"), "note" to call.param("note"))
            member.withdrawn = true
            return ok("ok")
        }
        return null
    }

    // endregion

    // region follows and blocks

    private fun relations(call: Call): MockResponse? {
        val target = (call.param("user_id") ?: call.param("object_id"))?.toLongOrNull()
        return when (call.path) {
            "follow/user", "follow" -> when (call.method) {
                "POST" -> relate(call, target) { me, other ->
                    if (other.name in me.blocking || me.name in other.blocking) return refused(400, "This member can't be followed")
                    if (me.following.add(other.name)) store.notify(other, me, "follow_user", me.id.toString())
                    ok("ok")
                }
                "DELETE" -> relate(call, target) { me, other ->
                    me.following.remove(other.name)
                    me.favourites.remove(other.name)
                    ok("ok")
                }
                else -> null
            }
            "follow/favorite" -> when (call.method) {
                "POST" -> relate(call, target) { me, other ->
                    if (other.name !in me.following) return refused(400, "Follow the member first")
                    me.favourites += other.name
                    ok("ok")
                }
                "DELETE" -> relate(call, target) { me, other -> me.favourites.remove(other.name); ok("ok") }
                else -> null
            }
            "block" -> when (call.method) {
                "POST" -> relate(call, target) { me, other ->
                    me.blocking += other.name
                    // A block ends the follows both ways.
                    me.following.remove(other.name); me.favourites.remove(other.name)
                    other.following.remove(me.name); other.favourites.remove(me.name)
                    ok("ok")
                }
                "DELETE" -> relate(call, target) { me, other -> me.blocking.remove(other.name); ok("ok") }
                else -> null
            }
            "block/block_list" -> if (call.method != "GET") null else {
                val me = call.member ?: return refused(401, "Sign in first")
                ok(page(call, me.blocking.mapNotNull { n -> store.members[n] }.filter { m -> !m.withdrawn }).map { m -> userJson(store, m, me) })
            }
            else -> null
        }
    }

    private inline fun relate(call: Call, target: Long?, change: (Member, Member) -> MockResponse): MockResponse {
        val me = call.member ?: return refused(401, "Sign in first")
        val other = target?.let { store.member(it) }?.takeIf { it.registered } ?: return refused(404, "No such member")
        if (other.withdrawn) return refused(400, "This account is deactivated", "R152")
        if (other === me) return refused(400, "That is the member's own room")
        return change(me, other)
    }

    // endregion

    // region reports, inquiries, affiliate

    private fun support(call: Call): MockResponse? {
        call.match("report", "POST")?.let {
            val me = call.member ?: return refused(401, "Sign in first")
            val id = call.param("object_id")?.toLongOrNull() ?: return refused(400, "Name what is reported")
            if (store.member(id) == null && id !in store.collects && id !in store.collections) return refused(404, "Nothing to report")
            me.kept("reports") += mapOf("object_id" to id, "reason" to call.param("reason")?.toIntOrNull(), "note" to call.param("note"))
            return ok("ok")
        }
        call.match("ask", "POST")?.let {
            val me = call.member ?: return refused(401, "Sign in first")
            val note = call.param("note")?.trim().orEmpty()
            if (note.isEmpty()) return refused(400, "Write the inquiry")
            me.kept("inquiries") += mapOf("name" to call.param("name"), "email" to call.param("email"),
                "category" to call.param("category"), "note" to note)
            return ok("ok")
        }
        call.match("user/sales", "GET")?.let {
            val me = call.member ?: return refused(401, "Sign in first")
            val month = call.param("calc_month") ?: SimpleDateFormat("yyyyMM", Locale.US).format(Date())
            return ok(sales(me, month))
        }
        return null
    }

    /**
     * A member's affiliate earnings of a month (`yyyyMM`): each catalogue item another member bought that the member
     * had collected is a sale on the day of the collect, of the item's price, and earns [POINT_RATE] percent of it.
     */
    private fun sales(member: Member, month: String): Map<String, Any?> {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val sold = store.collects.values.filter { it.owner == member.name && it.itemCode != null }
            .flatMap { collect ->
                active().filter { it !== member && collect.itemCode in it.purchases }
                    .map { day.format(Date(collect.createdAt)) to store.item(collect.itemCode!!)!!.price }
            }
            .filter { (date, _) -> date.replace("-", "").startsWith(month) }
        val daily = sold.groupBy({ it.first }, { it.second }).toSortedMap().map { (date, prices) ->
            mapOf("day" to date, "count" to prices.size, "price" to prices.sum(), "point" to prices.sum() * POINT_RATE / 100,
                "roompoint" to 0, "fixed" to (month < SimpleDateFormat("yyyyMM", Locale.US).format(Date())))
        }
        val price = sold.sumOf { it.second }
        return mapOf("count" to sold.size, "price" to price, "point" to price * POINT_RATE / 100, "roompoint" to 0,
            "fixed" to (month < SimpleDateFormat("yyyyMM", Locale.US).format(Date())), "daily" to daily)
    }

    // endregion

    private fun active() = store.members.values.filter { it.registered && !it.withdrawn }

    private fun member(values: Map<String, String>): Member? =
        values["id"]?.toLongOrNull()?.let { store.member(it) }?.takeIf { it.registered && !it.withdrawn }

    /** The member of the path's `{id}` when it is the caller. */
    private fun own(call: Call, values: Map<String, String>): Member? = member(values)?.takeIf { it === call.member }

    /** The page after the member `after_id` names, newest first as the lists read; all that follow when it is absent. */
    private fun page(call: Call, members: List<Member>): List<Member> {
        val after = call.param("after_id")?.toLongOrNull() ?: return members.take(PAGE)
        val at = members.indexOfFirst { it.id == after }
        return if (at < 0) emptyList() else members.drop(at + 1).take(PAGE)
    }

    private fun ok(data: Any?) = json(mapOf("status" to "success", "code" to 200, "data" to data))

    private fun refused(code: Int, message: String, messageCode: String = "") =
        json(mapOf("status" to "error", "code" to code, "message" to message, "msg_code" to messageCode), code)

    companion object {
        const val PAGE = 20
        /** The percentage of a sale's price that its collector earns as points. */
        const val POINT_RATE = 1
        /** Member types whose profiles carry links (the app sends them only for these, and for certified members). */
        val LINKED_TYPES = setOf("shop", "official")
    }
}

/** What a member sent of a kind (reports, inquiries), kept in their [Member.extra]. */
@Suppress("UNCHECKED_CAST")
fun Member.kept(kind: String): MutableList<Map<String, Any?>> = extra.getOrPut(kind) { mutableListOf<Map<String, Any?>>() } as MutableList<Map<String, Any?>>

/** The room ID of a member (the one they chose at sign-up, else their sign-in name): their room's URL path. */
val Member.roomName: String get() = extra["username"] as? String ?: name

// Stand-in (../shared/STANDINS.md): feeds, discover, rankings, search, notifications, news and the info JSON.
package standins

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * What the app reads to browse, drawn from what members posted and did: the following and recommended feeds, the
 * discover lists and rankings, search, notifications and news, under the legacy `api-host.example/api/` and the
 * gateway's `room/app/v1/`. The static info JSON (`info/message/…` on the API host, the help tree on `help.example`)
 * comes from `info.json`; its member and shop widgets list the store's members and the catalogue's shops.
 * While [Store.maintenance] holds, every API path answers 503 with the maintenance body.
 */
class Feeds(private val store: Store) : Handler {
    private val info: JsonObject = javaClass.getResourceAsStream("/standins/info.json")!!.reader().use {
        JsonParser.parseReader(it).asJsonObject
    }

    override fun answer(call: Call): MockResponse? {
        if (call.method == "GET" && call.host == "help.example" && call.path == "info/help/help.json") return json(listOf(mapOf("Value" to info["help"])))
        if (call.method == "GET" && call.host == API && call.path.startsWith("info/message/")) return infoMessage(call.path.removePrefix("info/message/"))
        val path = below(call) ?: return null
        if (store.maintenance) {
            val text = info["payload"].asJsonObject["maintenance"].asJsonObject
            return json(mapOf("status" to "maintenance", "code" to 503, "message" to text["message"].asString), 503)
        }
        val api = Call(call.method, call.host, path, call.url, call.headers, call.body, store)
        return feeds(api) ?: discover(api) ?: search(api) ?: notifications(api)
    }

    /** The path below the API's base, or null for a host and path that are not the app API's. */
    private fun below(call: Call): String? = when {
        call.host == API && call.path.startsWith("api/") -> call.path.removePrefix("api/")
        call.host.contains("gateway-api") && call.path.startsWith("room/app/v1/") -> call.path.removePrefix("room/app/v1/")
        else -> null
    }

    // region info JSON: the data file's texts; the widgets list the store's members and the catalogue's shops

    private fun infoMessage(file: String): MockResponse? = when (file) {
        "payload.json", "hotkeyword.json", "hashtag.json", "discover_top.json" -> json(info[file.removeSuffix(".json")])
        "user_widget.json" -> json(mapOf("title" to info["user_widget"].asJsonObject["title"].asString,
            "users" to popular().map { m ->
                mapOf("image" to m.avatar?.let { Pictures.url(it) }, "name" to m.nickname, "description" to m.bio,
                    "url" to "https://$ROOM_HOST/${m.roomName}")
            }))
        "shop_widget.json" -> json(mapOf("title" to info["shop_widget"].asJsonObject["title"].asString,
            "shops" to store.catalogue.groupBy { it.shop }.map { (shop, items) ->
                mapOf("image" to Pictures.catalogue(items.first()), "name" to shop, "description" to items.map { it.brand }.distinct().joinToString(", "),
                    "url" to "https://$ROOM_HOST/search/item?keyword=${shop.replace(' ', '+')}")
            }))
        else -> null
    }

    // endregion

    // region feeds: the following feeds (collects, genre collects, collections), the recommended and public ones

    private fun feeds(call: Call): MockResponse? {
        call.match("{user_id}/collect_feeds", "GET")?.let {
            val member = owner(call, it) ?: return refused(401, "sign in to read the feed")
            // The interest feed: everyone's collects of the categories the member is interested in (ids counted from 1).
            val categories = store.catalogue.map { c -> c.category }.distinct()
            val base = if (call.param("type") == "category") store.collects.values.filter { c ->
                c.itemCode?.let { code -> store.item(code) }?.let { i -> categories.indexOf(i.category) + 1L in member.interests } == true
            } else following(member).flatMap { m -> collectsOf(m) }
            return collectFeed(call, base, member)
        }
        call.match("{user_id}/ichiba_lvl{level}_genre_collect_feed", "GET")?.let {
            val member = owner(call, it) ?: return refused(401, "sign in to read the feed")
            val genre = call.param("category_lv${it["level"]}_id")?.toLongOrNull()
            return collectFeed(call, following(member).flatMap { m -> collectsOf(m) }.filter { c -> genre == null || genre in genres(c) }, member, genre)
        }
        call.match("{user_id}/collection_feeds", "GET")?.let {
            val member = owner(call, it) ?: return refused(401, "sign in to read the feed")
            // The reader's own collections come in with those of the members they follow, as in the collect feed.
            val names = following(member).map { m -> m.name }.toSet() + member.name
            val collections = store.collections.values.filter { c -> c.owner in names }.sortedByDescending { c -> c.id }
            val page = after(collections, call.param("after_id")?.toLongOrNull()) { c -> c.id }.take(limit(call))
            return ok(page.map { c -> collectionJson(store, c, member) }, mapOf("after_id" to page.lastOrNull()?.id))
        }
        call.match("suggest/collect", "GET")?.let {
            // The recommended collects: the most liked first, then the newest, none of the reader's own.
            val viewer = call.member
            val ranked = store.collects.values.filter { c -> c.owner != viewer?.name }
                .sortedWith(compareByDescending<Collect> { c -> c.likes.size }.thenByDescending { c -> c.id })
            val offset = call.param("offset")?.toIntOrNull() ?: 0
            val page = ranked.drop(offset).take(PAGE)
            return ok(page.map { c -> collectJson(store, c, viewer) }, mapOf("offset" to offset, "limit" to PAGE, "total" to ranked.size))
        }
        call.match("collect", "GET")?.let {
            // The public collects, newest first: by genre, with photos only, after an id or by page.
            val genre = call.param("category_lv1_id")?.toLongOrNull() ?: call.param("category_lv2_id")?.toLongOrNull()
            val photos = call.param("original_photo") == "1"
            val all = store.collects.values.filter { c -> (genre == null || genre in genres(c)) && (!photos || isPhoto(c)) }.sortedByDescending { c -> c.id }
            val page = call.param("page")?.toIntOrNull()?.let { p -> all.drop((p - 1).coerceAtLeast(0) * limit(call)) }
                ?: after(all, call.param("after_id")?.toLongOrNull()) { c -> c.id }
            return ok(page.take(limit(call)).map { c -> collectJson(store, c, call.member) })
        }
        call.match("collection", "GET")?.let {
            val genre = call.param("category_id")?.toLongOrNull()
            val excluded = call.param("exclude_categories").orEmpty().split(',').mapNotNull { s -> s.trim().toLongOrNull() }.toSet()
            val all = store.collections.values.filter { c ->
                val held = c.collects.mapNotNull { id -> store.collects[id] }.flatMap { x -> genres(x) }.toSet()
                c.collects.isNotEmpty() && (genre == null || genre in held) && held.none { g -> g in excluded }
            }.sortedByDescending { c -> c.id }
            val page = after(all, call.param("after_id")?.toLongOrNull()) { c -> c.id }.take(limit(call))
            return ok(page.map { c -> collectionJson(store, c, call.member) })
        }
        call.match("collection/pickup", "GET")?.let {
            // The collections most liked, for readers who follow nobody yet.
            val genre = call.param("category_id")?.toLongOrNull()
            val all = store.collections.values.filter { c -> c.collects.isNotEmpty() && (genre == null || c.collects.mapNotNull { id -> store.collects[id] }.any { x -> genre in genres(x) }) }
                .sortedWith(compareByDescending<Collection> { c -> c.likes.size }.thenByDescending { c -> c.id })
            val page = after(all, call.param("after_id")?.toLongOrNull()) { c -> c.id }.take(limit(call))
            return ok(page.map { c -> collectionJson(store, c, call.member) })
        }
        return null
    }

    /**
     * A page of a following feed, newest first after `after_id`. A reader whose follows posted nothing reads everyone's
     * (of the genre), and `from_all_users` says so.
     */
    private fun collectFeed(call: Call, followed: List<Collect>, member: Member, genre: Long? = null): MockResponse {
        val own = collectsOf(member).filter { c -> genre == null || genre in genres(c) }
        val fromAll = followed.isEmpty()
        val all = (if (fromAll) store.collects.values.filter { c -> genre == null || genre in genres(c) } else followed + own)
            .distinctBy { c -> c.id }.sortedByDescending { c -> c.id }
        val page = after(all, call.param("after_id")?.toLongOrNull()) { c -> c.id }.take(PAGE)
        return ok(page.map { c -> collectJson(store, c, member) },
            mapOf("from_all_users" to if (fromAll) 1 else 0, "after_id" to page.lastOrNull()?.id))
    }

    // endregion

    // region discover: banners, rankings and official users

    private fun discover(call: Call): MockResponse? {
        call.match("discover/banners", "GET")?.let {
            return ok(store.news.filter { n -> n.picture != null && n.to == null }.sortedByDescending { n -> n.createdAt }.map { n ->
                mapOf("id" to n.id.toString(), "link_url" to n.url, "alt_text" to n.text, "created_at" to n.createdAt,
                    "image" to mapOf("url" to Pictures.url(n.picture!!)))
            })
        }
        call.match("ranking/collect", "GET")?.let {
            // Collects by their likes; ties go to the newer.
            val genre = call.param("category_lv1_id")?.toLongOrNull()
            val ranked = store.collects.values.filter { c -> c.likes.isNotEmpty() && (genre == null || genre in genres(c)) }
                .sortedWith(compareByDescending<Collect> { c -> c.likes.size }.thenByDescending { c -> c.id })
            val offset = call.param("offset")?.toIntOrNull() ?: 0
            return ok(ranked.drop(offset).take(limit(call)).mapIndexed { i, c -> collectJson(store, c, call.member) + ("rank" to offset + i + 1) })
        }
        call.match("ranking/user", "GET")?.let {
            // Members by the likes their posts got.
            val ranked = store.members.values.filter { m -> m.registered && !m.withdrawn }.map { m -> m to likesOf(m) }
                .filter { (_, likes) -> likes > 0 }.sortedByDescending { (_, likes) -> likes }.map { (m, _) -> m }
            val offset = call.param("offset")?.toIntOrNull() ?: 0
            return ok(ranked.drop(offset).take(limit(call)).map { m -> userJson(store, m, call.member) })
        }
        call.match("suggest/officialUser", "GET")?.let {
            val official = store.members.values.filter { m -> m.extra["certified"] == true && !m.withdrawn }
            val limit = limit(call)
            // Pages count from 0 (the app's first page asks for page 0).
            val page = (call.param("page")?.toIntOrNull() ?: 0).coerceAtLeast(0)
            return ok(official.drop(page * limit).take(limit).map { m -> userJson(store, m, call.member) })
        }
        return null
    }

    // endregion

    // region search: collects and members by keyword (text, hashtags, item, name), with the filters' minimum counts

    private fun search(call: Call): MockResponse? {
        call.match("collect/search", "GET")?.let {
            val words = words(call.param("query"))
            val owner = call.param("user_id")?.toLongOrNull()?.let { id -> store.member(id) ?: return ok(emptyList<Any>(), count = 0) }
            val photos = call.param("original_photo") == "1"
            val least = { name: String -> call.param(name)?.toIntOrNull() ?: 0 }
            val found = store.collects.values.filter { c ->
                (owner == null || c.owner == owner.name) && (!photos || isPhoto(c)) && words.all { w -> w in text(c) } &&
                    store.collects.values.count { r -> r.parent == c.id } >= least("recollects") &&
                    c.comments.size >= least("comments") && c.likes.size >= least("likes")
            }.sortedByDescending { c -> c.id }
            val page = (call.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            return ok(found.drop((page - 1) * PAGE).take(PAGE).map { c -> collectJson(store, c, call.member) }, count = found.size)
        }
        call.match("user/search", "GET")?.let {
            val words = words(call.param("query"))
            val followers = call.param("followers")?.toIntOrNull() ?: 0
            val collects = call.param("collects")?.toIntOrNull() ?: 0
            val interests = call.param("interest_id").orEmpty().split(',').mapNotNull { s -> s.trim().toLongOrNull() }
            val found = store.members.values.filter { m ->
                m.registered && !m.withdrawn && words.all { w -> w in "${m.name} ${m.nickname} ${m.bio}".lowercase() } &&
                    followersOf(m) >= followers && collectsOf(m).size >= collects && (interests.isEmpty() || m.interests.any { i -> i in interests })
            }.sortedByDescending { m -> followersOf(m) }
            val page = (call.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            return ok(found.drop((page - 1) * PAGE).take(PAGE).map { m -> userJson(store, m, call.member) }, count = found.size)
        }
        return null
    }

    private fun text(c: Collect): String {
        val item = c.itemCode?.let { store.item(it) }
        return (listOf(c.content) + c.hashtags.map { "#$it" } + c.hashtags + listOfNotNull(item?.name, item?.brand, item?.shop))
            .joinToString(" ").lowercase()
    }

    private fun words(query: String?) = query.orEmpty().lowercase().split(' ', '　').filter { it.isNotBlank() }

    // endregion

    // region notifications and news

    private fun notifications(call: Call): MockResponse? {
        call.match("{user_id}/notifications", "GET")?.let {
            val member = owner(call, it) ?: return refused(401, "sign in to read the notifications")
            val offset = call.param("offset")?.toIntOrNull() ?: 0
            val rows = store.notifications.filter { n -> n.to == member.name }.sortedByDescending { n -> n.id }
            return ok(rows.drop(offset).take(limit(call)).map { n -> notificationJson(n, member) })
        }
        call.match("{user_id}/count_unread_news_notification", "GET")?.let {
            val member = owner(call, it) ?: return refused(401, "sign in to read the notifications")
            val unread = store.notifications.count { n -> n.to == member.name && !n.read } + newsOf(member).count { n -> member.name !in n.readBy }
            val sold = sold(member).filter { c -> c.createdAt > (member.extra[AFFILIATE_READ] as? Long ?: 0L) }
            return ok(mapOf("un_read_count" to unread, "unread_affiliate" to sold.size,
                "latest_unread_affiliate_notification_date" to sold.maxOfOrNull { c -> c.createdAt }))
        }
        call.match("{user_id}/notifications_read")?.takeIf { call.method == "POST" || call.method == "PUT" }?.let {
            // Everything up to the given time (the newest row the member saw) is read, to the second.
            val member = owner(call, it) ?: return refused(401, "sign in to read the notifications")
            val until = call.param("end_date")?.let { d -> runCatching { format().parse(d).time + 999 }.getOrNull() } ?: Long.MAX_VALUE
            store.notifications.filter { n -> n.to == member.name && n.createdAt <= until }.forEach { n -> n.read = true }
            member.extra[AFFILIATE_READ] = minOf(until, System.currentTimeMillis())
            return ok(null)
        }
        call.match("news", "GET")?.let {
            val member = call.member
            return ok(newsOf(member).sortedByDescending { n -> n.createdAt }.map { n ->
                mapOf("id" to n.id, "text" to n.text, "url" to n.url, "image_thumbnail" to n.picture?.let { p -> mapOf("url" to Pictures.url(p)) },
                    "flg_read" to (member != null && member.name in n.readBy), "is_for_user" to (n.to != null),
                    "created_at" to n.createdAt, "start_time" to n.createdAt)
            })
        }
        call.match("news/read")?.takeIf { call.method == "POST" || call.method == "PUT" }?.let {
            val member = call.member ?: return refused(401, "sign in to mark the news read")
            val ids = call.param("news").orEmpty().split(',').mapNotNull { s -> s.trim().toLongOrNull() }.toSet()
            newsOf(member).filter { n -> n.id in ids }.forEach { n -> n.readBy += member.name }
            return ok(null)
        }
        return null
    }

    /** The member's collects of items another member bought: their affiliate sales (as Members counts them). */
    private fun sold(member: Member) = collectsOf(member).filter { c ->
        store.members.values.any { m -> m !== member && !m.withdrawn && c.itemCode != null && c.itemCode in m.purchases }
    }

    private fun newsOf(member: Member?) = store.news.filter { n -> n.to == null || n.to == member?.name }

    /** A row: what [Notification.from] did, with the post it was done to, in the details each type reads. */
    private fun notificationJson(n: Notification, viewer: Member): Map<String, Any?> {
        val from = store.members[n.from]
        val fromJson = from?.let { userJson(store, it, viewer) }
        val details = mutableMapOf<String, Any?>("is_new" to !n.read, "created_at" to n.createdAt, "user" to fromJson)
        val id = n.targetId?.toLongOrNull()
        when {
            n.type == "follow_user" -> details["follower"] = fromJson
            n.type.startsWith("coordinate") || n.type.startsWith("other_coordinate") -> store.coordinates[n.targetId]?.let { c ->
                details["coordinate"] = coordinateJson(store, c, viewer)
                comment(c.comments, n)?.let { m -> details["comment"] = commentJson(store, m, viewer) }
            }
            n.type.contains("collection") -> store.collections[id]?.let { c ->
                details["collection"] = collectionJson(store, c, viewer)
                comment(c.comments, n)?.let { m -> details["comment"] = commentJson(store, m, viewer) }
            }
            else -> store.collects[id]?.let { c ->
                details["collect"] = collectJson(store, c, viewer)
                comment(c.comments, n)?.let { m -> details["comment"] = commentJson(store, m, viewer) }
                if (n.type == "recollect") store.collects.values.lastOrNull { r -> r.parent == c.id && r.owner == n.from }
                    ?.let { r -> details["recollect"] = collectJson(store, r, viewer) }
            }
        }
        return mapOf("id" to n.id, "type" to n.type, "details" to details)
    }

    /** The comment a comment notification tells of: the author's comment with its text. */
    private fun comment(comments: List<Comment>, n: Notification): Comment? =
        if (!n.type.contains("comment")) null else comments.lastOrNull { c -> c.author == n.from && (n.text == null || c.text == n.text) }

    // endregion

    // region what the lists are made of

    /** The member the path's `{user_id}` names, when the request's token is theirs. */
    private fun owner(call: Call, values: Map<String, String>): Member? =
        call.member?.takeIf { m -> m.id.toString() == values["user_id"] }

    private fun following(member: Member) = member.following.mapNotNull { store.members[it] }.filter { !it.withdrawn && it.name !in member.blocking }

    private fun collectsOf(member: Member) = store.collects.values.filter { it.owner == member.name }

    private fun followersOf(member: Member) = store.members.values.count { member.name in it.following }

    private fun likesOf(member: Member) =
        collectsOf(member).sumOf { it.likes.size } + store.collections.values.filter { it.owner == member.name }.sumOf { it.likes.size } +
            store.coordinates.values.filter { it.owner == member.name }.sumOf { it.likes.size }

    private fun popular() = store.members.values.filter { it.registered && !it.withdrawn }.sortedByDescending { followersOf(it) }

    /** A collect with a picture its member took (not the catalogue's). */
    private fun isPhoto(c: Collect) = c.pictures.any { it in store.pictures }

    /**
     * The genre ids a collect's item is filed under: its genre and category as the category list gives them
     * ([CoordinateIds]), and the marketplace's genre id that the app's own genre bars send (`genres` of info.json).
     */
    private fun genres(c: Collect): Set<Long> {
        val item = c.itemCode?.let { store.item(it) } ?: return emptySet()
        return setOfNotNull(CoordinateIds.genre(store, item.genre).toLong(), CoordinateIds.genre(store, item.genre, item.category).toLong(),
            info["genres"].asJsonObject[item.genre]?.asLong)
    }

    /** The rows after the one whose key is [key] (all when null or gone). */
    private fun <T, K> after(rows: List<T>, key: K?, keyOf: (T) -> K): List<T> {
        if (key == null) return rows
        val at = rows.indexOfFirst { keyOf(it) == key }
        return if (at < 0) rows else rows.drop(at + 1)
    }

    private fun limit(call: Call) = call.param("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: PAGE

    private fun format() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    private fun ok(data: Any?, meta: Map<String, Any?>? = null, count: Int? = null): MockResponse =
        json(mapOf("status" to "ok", "data" to data, "meta" to meta, "count" to (count ?: (data as? List<*>)?.size)?.toString()))

    private fun refused(code: Int, message: String): MockResponse =
        json(mapOf("status" to "error", "code" to code, "message" to message), code)

    // endregion

    companion object {
        const val API = "api-host.example"
        const val ROOM_HOST = "social.shop.example"
        const val PAGE = 20
        /** Until when (ms) a member has read of their affiliate sales, in [Member.extra]. */
        const val AFFILIATE_READ = "feeds.affiliateRead"
    }
}

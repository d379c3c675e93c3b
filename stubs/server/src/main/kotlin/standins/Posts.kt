// Stand-in (../shared/STANDINS.md): the app API's collects, collections, items, likes and comments and the marketplace calls of the plus menu.
package standins

import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The post endpoints of the app API: the legacy `services.api` interfaces under `api-host.example/api/`, the
 * newer `unnamed` ones under the gateway's `room/app/v1/`, and the engine's `SmartCoupon` calls. Both generations
 * share their paths, so each is answered once from the path below its base. A bare `{id}` is a collect (1700...),
 * a collection (1800...), a catalogue item, a shop or a comment, as the store holds it.
 */
class Posts(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? {
        val path = below(call) ?: return null
        // The legacy client sends a PUT or DELETE form as a POST with a "_method" field, another PUT or DELETE body
        // (the pin removal) as a POST that names its method in a header.
        val method = call.form["_method"]?.uppercase() ?: call.headers["X-HTTP-Method-Override"] ?: call.method
        val api = Call(method, call.host, path, call.url, call.headers, call.body, store)
        return collects(api) ?: collections(api) ?: items(api) ?: reactions(api) ?: rooms(api) ?: coupons(api)
    }

    /** The path below the API's base, or null for a host and path that are not the app API's. */
    private fun below(call: Call): String? = when {
        call.host == "api-host.example" && call.path.startsWith("api/") -> call.path.removePrefix("api/")
        call.host.contains("gateway-api") && call.path.startsWith("room/app/v1/") -> call.path.removePrefix("room/app/v1/")
        call.host == "app.shop.example" && call.path.startsWith("engine/api/SmartCoupon/") -> call.path.removePrefix("engine/api/")
        else -> null
    }

    // region collects

    private fun collects(call: Call): MockResponse? {
        call.match("collect", "POST")?.let { return create(call) }
        call.match("{id}", "PUT")?.let { collect(it)?.let { c -> return edit(call, c) } }
        call.match("{id}/pictures", "PUT")?.let { collect(it)?.let { c -> return setPictures(call, c) } }
        call.match("{id}", "DELETE")?.let { collect(it)?.let { c -> return delete(call, c) } }
        call.match("{id}", "GET")?.let {
            // The detail also names the collections that hold the collect.
            collect(it)?.let { c -> return ok(collectJson(store, c, call.member) + ("collections" to
                store.collections.values.filter { l -> c.id in l.collects }.map { l -> collectionJson(store, l, call.member) })) }
        }
        call.match("{id}/comments", "GET")?.let {
            // A collect's or a collection's: the collection's comment screen reads the same path.
            val (id, comments) = collect(it)?.let { c -> c.id to c.comments } ?: collection(it)?.let { c -> c.id to c.comments } ?: return null
            val offset = call.param("offset")?.toIntOrNull() ?: 0
            val limit = call.param("limit")?.toIntOrNull() ?: PAGE
            // Newest first: the screen puts a new comment on top and loads older ones below.
            return ok(comments.reversed().drop(offset).take(limit).map { c -> commentJson(store, c, call.member) + ("object_id" to id) },
                mapOf("offset" to offset, "limit" to limit, "total" to comments.size))
        }
        call.match("{id}/collections", "GET")?.let {
            val collect = collect(it) ?: return null
            return ok(page(call, store.collections.values.filter { c -> collect.id in c.collects }) { c -> c.id }.map { c -> collectionJson(store, c, call.member) })
        }
        call.match("{id}/users_liked", "GET")?.let {
            val collect = collect(it) ?: return null
            return ok(page(call, collect.likes.mapNotNull { name -> store.members[name] }) { m -> m.id }.map { m -> userJson(store, m, call.member) })
        }
        call.match("{id}/recollected_users", "GET")?.let {
            val collect = collect(it) ?: return null
            val users = store.collects.values.filter { c -> c.parent == collect.id }.mapNotNull { c -> store.members[c.owner] }.distinct()
            return ok(page(call, users) { m -> m.id }.map { m -> userJson(store, m, call.member) })
        }
        call.match("{id}/similar_items", "GET")?.let {
            val item = collect(it)?.let { c -> itemOf(c) } ?: return null
            return ok(similar(item).map { i -> recommendJson(i) })
        }
        call.match("collectpin", "POST")?.let { return pin(call, true) }
        call.match("collectpin", "DELETE")?.let { return pin(call, false) }
        call.match("collectpin/pinflag", "GET")?.let {
            val collect = call.param("global_collect_id")?.toLongOrNull()?.let { id -> store.collects[id] } ?: return notFound()
            return ok(mapOf("is_pinned" to collect.pinned, "global_collect_id" to collect.id))
        }
        return null
    }

    /** POST collect: an item of the catalogue with text and pictures; with a parent, a re-collect of a member's collect. */
    private fun create(call: Call): MockResponse {
        val member = call.member ?: return refused(401, "sign in to collect")
        val parent = call.param("parent_collect_id")?.toLongOrNull()?.let { store.collects[it] }
        val item = call.param("item_key")?.let { store.item(it) } ?: parent?.let { itemOf(it) }
            ?: return refused(404, "item not found", "R119")
        val collect = Collect(store.nextCollectId(), member.name, item.code)
        collect.parent = parent?.id
        call.param("name")?.let { collect.extra["name"] = it }
        collect.content = call.param("content").orEmpty()
        collect.hashtags += hashtags(collect.content)
        val pictures = paths(call.param("pictures").orEmpty())
        collect.pictures += pictures.ifEmpty { parent?.pictures ?: listOf(PostIds.picture(item)) }
        store.collects[collect.id] = collect
        parent?.let { p -> store.members[p.owner]?.let { store.notify(it, member, "recollect", p.id.toString()) } }
        return ok(collectJson(store, collect, member))
    }

    private fun edit(call: Call, collect: Collect): MockResponse {
        if (call.member?.name != collect.owner) return refused(403, "not your collect")
        call.param("name")?.let { collect.extra["name"] = it }
        call.param("content")?.let {
            collect.content = it
            collect.hashtags.clear()
            collect.hashtags += hashtags(it)
        }
        return ok(collectJson(store, collect, call.member))
    }

    private fun setPictures(call: Call, collect: Collect): MockResponse {
        if (call.member?.name != collect.owner) return refused(403, "not your collect")
        val pictures = paths(call.param("pictures").orEmpty())
        if (pictures.isEmpty()) return refused(400, "a collect needs a picture")
        collect.pictures.clear()
        collect.pictures += pictures
        return ok("ok")
    }

    private fun delete(call: Call, collect: Collect): MockResponse {
        if (call.member?.name != collect.owner) return refused(403, "not your collect")
        store.collects.remove(collect.id)
        store.collections.values.forEach { it.collects.remove(collect.id) }
        return ok("ok")
    }

    /** POST collectpin (and its DELETE): the owner pins a collect to the top of the room. */
    private fun pin(call: Call, pinned: Boolean): MockResponse {
        val member = call.member ?: return refused(401, "sign in to pin")
        val id = call.json?.takeIf { it.isJsonObject }?.asJsonObject?.get("global_collect_id")?.asLong
        val collect = id?.let { store.collects[it] } ?: return notFound()
        if (collect.owner != member.name) return refused(403, "not your collect")
        collect.pinned = pinned
        return ok(mapOf("global_collect_id" to collect.id, "is_pinned" to collect.pinned))
    }

    // endregion

    // region collections

    private fun collections(call: Call): MockResponse? {
        call.match("collection", "POST")?.let {
            val member = call.member ?: return refused(401, "sign in to make a collection")
            val name = call.param("name")?.trim().orEmpty()
            if (name.isEmpty()) return refused(400, "a collection needs a name")
            val collection = Collection(store.nextCollectionId(), member.name, name)
            collection.description = call.param("about").orEmpty()
            collection.collects += ids(call.param("collects")).filter { id -> store.collects.containsKey(id) }
            store.collections[collection.id] = collection
            return ok(collectionJson(store, collection, member))
        }
        call.match("{id}", "GET")?.let { collection(it)?.let { c -> return ok(collectionJson(store, c, call.member)) } }
        call.match("{id}", "PUT")?.let {
            val collection = collection(it) ?: return null
            if (call.member?.name != collection.owner) return refused(403, "not your collection")
            call.param("name")?.trim()?.let { name -> if (name.isEmpty()) return refused(400, "a collection needs a name") else collection.name = name }
            call.param("about")?.let { about -> collection.description = about }
            collection.collects.removeAll(ids(call.param("omitted_collects")).toSet())
            collection.collects += ids(call.param("added_collects")).filter { id -> store.collects.containsKey(id) && id !in collection.collects }
            collection.extra["updatedAt"] = System.currentTimeMillis()
            return ok(collectionJson(store, collection, call.member))
        }
        call.match("{id}", "DELETE")?.let {
            // A collection's id (1800...) that the store no longer holds: gone, as the API answers.
            val collection = collection(it) ?: return if (it["id"]!!.startsWith("1800")) notFound() else null
            if (call.member?.name != collection.owner) return refused(403, "not your collection")
            store.collections.remove(collection.id)
            return ok("ok")
        }
        call.match("{id}/collect", "POST")?.let {
            val collection = collection(it) ?: return null
            if (call.member?.name != collection.owner) return refused(403, "not your collection")
            val collect = call.param("collect_id")?.toLongOrNull()?.let { id -> store.collects[id] } ?: return notFound()
            if (collect.id !in collection.collects) collection.collects += collect.id
            collection.extra["updatedAt"] = System.currentTimeMillis()
            return ok("ok")
        }
        call.match("{id}/collects", "GET")?.let {
            val collection = collection(it) ?: return null
            val collects = collection.collects.mapNotNull { id -> store.collects[id] }
            return ok(page(call, collects) { c -> c.id }.map { c -> collectJson(store, c, call.member) })
        }
        return null
    }

    // endregion

    // region items, shops and pictures

    private fun items(call: Call): MockResponse? {
        call.match("item/from_item_code", "GET")?.let {
            val item = call.param("item_code")?.let { code -> store.item(code.trim()) } ?: return refused(404, "item not found", "R119")
            return ok(itemJson(store, item, call.member))
        }
        call.match("item/search_by_name", "GET")?.let {
            val words = call.param("keywordSearch").orEmpty().lowercase().split(Regex("\\s+")).filter { w -> w.isNotEmpty() }
            val found = store.catalogue.filter { item ->
                val text = listOf(item.name, item.brand, item.shop, item.genre, item.category, item.colour).joinToString(" ").lowercase()
                words.isNotEmpty() && words.all { w -> w in text }
            }
            return ok(numbered(call, found).map { item -> itemJson(store, item, call.member) }, mapOf("total" to found.size))
        }
        call.match("{id}", "GET")?.let {
            val id = it["id"]?.toLongOrNull() ?: return null
            store.catalogue.firstOrNull { item -> PostIds.item(item) == id }?.let { item -> return ok(itemJson(store, item, call.member)) }
            val shop = store.catalogue.map { item -> item.shop }.distinct().firstOrNull { shop -> PostIds.shop(store, shop) == id } ?: return null
            val collects = store.collects.values.reversed().filter { c -> itemOf(c)?.shop == shop }
                .filter { c -> call.param("original_photo") != "1" || c.pictures.any { p -> p.startsWith(PostIds.UPLOADS) } }
            return ok(mapOf("shop" to shopJson(store, shop),
                "collects" to mapOf("data" to numbered(call, collects).map { c -> collectJson(store, c, call.member) }, "count" to collects.size)))
        }
        call.match("image", "POST")?.let { return picture(call) }
        return null
    }

    /** POST image: an uploaded file (multipart), or a crop of a picture the API has (picture_id). */
    private fun picture(call: Call): MockResponse {
        call.member ?: return refused(401, "sign in to upload")
        val id = store.nextId()
        val file = call.parts.values.firstOrNull { it.fileName != null }
        val own = PostIds.UPLOADS + "$id.png"
        val path = if (file != null) {
            own.also { store.pictures[it] = file.body }
        } else {
            val source = call.param("picture_id")?.toLongOrNull()?.let { PostIds.picturePath(store, it) } ?: return notFound()
            // A crop of a member's own picture is a picture of its own; one of a shop's picture stays that picture.
            store.pictures[source]?.takeIf { source.startsWith(PostIds.UPLOADS) }?.let { bytes -> own.also { store.pictures[it] = bytes } } ?: source
        }
        store.pictureIds[id] = path
        val rect = listOf("offset_x", "offset_y", "width", "height").associateWith { field ->
            (call.parts[field]?.text ?: call.param(field))?.trim('"')?.toIntOrNull()
        }
        return ok(pictureJson(store, path) + ("id" to id) + rect.filterValues { it != null })
    }

    // endregion

    // region likes and comments

    private fun reactions(call: Call): MockResponse? {
        call.match("like/collect")?.let {
            val member = call.member ?: return refused(401, "sign in to like")
            val collect = call.param("collect_id")?.toLongOrNull()?.let { id -> store.collects[id] } ?: return notFound()
            return like(call.method, member, collect.likes) {
                store.members[collect.owner]?.let { owner -> store.notify(owner, member, "collect_liked", collect.id.toString()) }
            }
        }
        call.match("like/collection")?.let {
            val member = call.member ?: return refused(401, "sign in to like")
            val collection = call.param("collection_id")?.toLongOrNull()?.let { id -> store.collections[id] } ?: return notFound()
            return like(call.method, member, collection.likes) {
                store.members[collection.owner]?.let { owner -> store.notify(owner, member, "collection_liked", collection.id.toString()) }
            }
        }
        call.match("comment/collect", "POST")?.let {
            val collect = call.param("collect_id")?.toLongOrNull()?.let { id -> store.collects[id] } ?: return notFound()
            return comment(call, collect.id, collect.owner, collect.comments, "collect_commented")
        }
        call.match("comment/collection", "POST")?.let {
            val collection = call.param("collection_id")?.toLongOrNull()?.let { id -> store.collections[id] } ?: return notFound()
            return comment(call, collection.id, collection.owner, collection.comments, "collection_commented")
        }
        call.match("{id}", "DELETE")?.let {
            val id = it["id"]?.toLongOrNull() ?: return null
            val (owner, comments) = store.collects.values.map { c -> c.owner to c.comments }
                .plus(store.collections.values.map { c -> c.owner to c.comments })
                .firstOrNull { (_, comments) -> comments.any { c -> c.id == id } } ?: return null
            val comment = comments.first { c -> c.id == id }
            if (call.member?.name != comment.author && call.member?.name != owner) return refused(403, "not your comment")
            comments.remove(comment)
            return ok("ok")
        }
        return null
    }

    private fun like(method: String, member: Member, likes: MutableSet<String>, notify: () -> Unit): MockResponse? = when (method) {
        "POST" -> { if (likes.add(member.name)) notify(); ok(mapOf("likes" to likes.size)) }
        "DELETE" -> { likes.remove(member.name); ok(mapOf("likes" to likes.size)) }
        else -> null
    }

    private fun comment(call: Call, objectId: Long, owner: String, comments: MutableList<Comment>, type: String): MockResponse {
        val member = call.member ?: return refused(401, "sign in to comment")
        val text = call.param("content")?.trim().orEmpty()
        if (text.isEmpty()) return refused(400, "a comment needs text")
        val comment = Comment(store.nextId(), member.name, text)
        comments += comment
        store.members[owner]?.let { store.notify(it, member, type, objectId.toString(), text) }
        return ok(commentJson(store, comment, member) + ("object_id" to objectId))
    }

    // endregion

    // region a member's room: their collects, collections, likes, bookmarks and purchases

    private fun rooms(call: Call): MockResponse? {
        if (call.method != "GET") return null
        val segments = call.path.split('/')
        if (segments.size != 2) return null
        val member = segments[0].toLongOrNull()?.let { store.member(it) } ?: return null
        val viewer = call.member
        return when (segments[1]) {
            "collects" -> {
                val inCollection = call.param("is_in_collection_id")?.toLongOrNull()?.let { store.collections[it] }
                val collects = store.collects.values.filter { it.owner == member.name }
                    .filter { call.param("original_photo") != "1" || it.pictures.any { p -> p.startsWith(PostIds.UPLOADS) } }
                    .sortedWith(compareByDescending<Collect> { it.pinned }.thenByDescending { it.id })
                ok(page(call, collects, sorted = true) { it.id }.map {
                    collectJson(store, it, viewer) + ("is_in_collection" to (inCollection != null && it.id in inCollection.collects))
                })
            }
            "collections" -> ok(page(call, store.collections.values.filter { it.owner == member.name }) { it.id }.map { collectionJson(store, it, viewer) })
            "likes_collect" -> ok(page(call, store.collects.values.filter { member.name in it.likes }) { it.id }.map { collectJson(store, it, viewer) })
            "likes_collections" -> ok(page(call, store.collections.values.filter { member.name in it.likes }) { it.id }.map { collectionJson(store, it, viewer) })
            "bookmarks" -> marketplace(call, member.bookmarks)
            "purchase_history" -> marketplace(call, member.purchases)
            else -> null
        }
    }

    /** A member's bookmarks or purchases at the marketplace, newest first, a page at a time; the envelope names its code (the coordinate item picker reads it). */
    private fun marketplace(call: Call, codes: List<String>): MockResponse {
        val items = codes.reversed().mapNotNull { store.item(it) }
        val page = call.param("page")?.toIntOrNull() ?: 1
        val data = numbered(call, items).map { itemJson(store, it, call.member) }
        return json(mapOf("status" to "ok", "code" to 200, "data" to data, "count" to data.size.toString(),
            "meta" to mapOf("total" to items.size, "next_page" to if (page * PAGE < items.size) (page + 1).toString() else null)))
    }

    // endregion

    // region coupons (marketplace.json: the catalogue items a shop gives a coupon for)

    private fun coupons(call: Call): MockResponse? {
        call.match("coupon/exist", "GET")?.let {
            val itemId = call.param("item_id")?.toLongOrNull()
            val shopId = call.param("shop_id")?.toLongOrNull()
            val found = couponItems().filter { (item, _) -> PostIds.item(item) == itemId && PostIds.shop(store, item.shop) == shopId }
            return ok(mapOf("exist" to found.isNotEmpty(), "msg" to found.firstOrNull()?.second?.title))
        }
        call.match("SmartCoupon/QueryTargetingV3", "GET")?.let {
            val words = call.param("query").orEmpty().lowercase().split(Regex("\\s+")).filter { w -> w.isNotEmpty() }
            val found = couponItems().filter { (item, _) -> words.isNotEmpty() && words.all { w -> w in "${item.name} ${item.brand} ${item.shop}".lowercase() } }
            return json(mapOf("status" to "ok", "items" to found.map { (item, coupon) -> couponJson(item, coupon, call.member) }))
        }
        call.match("SmartCoupon/CouponAcquisitionV3", "GET")?.let {
            // The coupon of the item and lot named, kept for the visitor (vid) whose token the call carries; the result
            // is the app's popup ordinal: 0 acquired, 1 already held, 2 expired, 3 an error.
            val found = couponItems().firstOrNull { (item, coupon) -> PostIds.item(item).toString() == call.param("iid") && coupon.sc_clid == call.param("sc_clid") }
            val member = call.member?.takeIf { m -> m.id.toString() == call.param("vid") }
            val result = when {
                found == null || member == null -> 3
                SimpleDateFormat(COUPON_DATE, Locale.US).parse(found.second.end_time).time < System.currentTimeMillis() -> 2
                !member.coupons.add(found.first.code) -> 1
                else -> 0
            }
            return json(mapOf("acq_result" to result.toString(), "ad_redirect_url" to found?.let { (item, _) -> PostIds.itemUrl(item) }.orEmpty()))
        }
        return null
    }

    private fun couponItems(): List<Pair<CatalogueItem, Marketplace.Coupon>> = Marketplace.coupons.mapNotNull { coupon -> store.item(coupon.item)?.let { it to coupon } }

    /** A coupon as the targeting answers it to [viewer]: with the SmartCoupon ids its acquisition sends back. */
    private fun couponJson(item: CatalogueItem, coupon: Marketplace.Coupon, viewer: Member?): Map<String, Any?> = mapOf(
        "item_id" to PostIds.item(item), "item_name" to item.name, "item_price" to item.price,
        "item_image_url" to Pictures.catalogue(item), "item_url" to PostIds.itemUrl(item),
        "discount_type" to coupon.discount_type, "discount_amount" to coupon.discount_amount,
        "shop_id" to PostIds.shop(store, item.shop), "shop_mng_id" to item.code.substringBefore(':'), "shop_name" to item.shop,
        "start_time" to coupon.start_time, "end_time" to coupon.end_time,
        "sc_pgid" to coupon.sc_pgid, "vid" to viewer?.id?.toString(), "sc_clid" to coupon.sc_clid, "sc_mcid" to coupon.sc_mcid,
        "sc_sid" to coupon.sc_sid, "sc_wcid" to coupon.sc_wcid,
    )

    // endregion

    // region helpers

    private fun collect(values: Map<String, String>): Collect? = values["id"]?.toLongOrNull()?.let { store.collects[it] }

    private fun collection(values: Map<String, String>): Collection? = values["id"]?.toLongOrNull()?.let { store.collections[it] }

    private fun itemOf(collect: Collect): CatalogueItem? = collect.itemCode?.let { store.item(it) }

    /** The other catalogue items of the item's genre or category, those of both first, sold-out ones left out. */
    private fun similar(item: CatalogueItem): List<CatalogueItem> =
        store.catalogue.filter { it.code != item.code && it.code !in Marketplace.soldOut && (it.genre == item.genre || it.category == item.category) }
            .sortedByDescending { (if (it.genre == item.genre) 2 else 0) + (if (it.category == item.category) 1 else 0) }

    private fun recommendJson(item: CatalogueItem): Map<String, Any?> = mapOf(
        "shop_id" to PostIds.shop(store, item.shop), "item_id" to PostIds.item(item), "name" to item.name, "price" to item.price,
        "url" to PostIds.itemUrl(item), "affiliate_url" to PostIds.affiliateUrl(item), "image_url" to Pictures.catalogue(item),
    )

    /** The paths of a comma-separated list of picture ids. */
    private fun paths(ids: String): List<String> = ids(ids).mapNotNull { PostIds.picturePath(store, it) }

    private fun ids(list: String?): List<Long> = list.orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }

    private fun hashtags(text: String): List<String> = Regex("#([^\\s#]+)").findAll(text).map { it.groupValues[1] }.toList()

    /** Newest first, those below `after_id` when it is given, `limit` (or a page) of them. */
    private fun <T> page(call: Call, list: List<T>, sorted: Boolean = false, id: (T) -> Long): List<T> {
        val after = call.param("after_id")?.toLongOrNull()?.takeIf { it > 0 }
        val limit = call.param("limit")?.toIntOrNull() ?: PAGE
        val newest = if (sorted) list else list.sortedByDescending(id)
        val from = after?.let { a -> newest.indexOfFirst { id(it) == a }.takeIf { it >= 0 }?.plus(1) ?: newest.count { id(it) > a } } ?: 0
        return newest.drop(from).take(limit)
    }

    /** The `page` (from 1) of `limit` (or [PAGE]) items. */
    private fun <T> numbered(call: Call, list: List<T>): List<T> {
        val page = call.param("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val limit = call.param("limit")?.toIntOrNull() ?: PAGE
        return list.drop((page - 1) * limit).take(limit)
    }

    private fun ok(data: Any?, meta: Map<String, Any?>? = null): MockResponse =
        json(mapOf("status" to "ok", "data" to data, "meta" to meta, "count" to (data as? List<*>)?.size?.toString()))

    private fun refused(code: Int, message: String, messageCode: String? = null): MockResponse =
        json(mapOf("status" to "error", "code" to code, "message" to message, "msg_code" to messageCode), code)

    private fun notFound() = refused(404, "not found")

    // endregion

    companion object {
        const val PAGE = 20
        /** The coupons' start and end times, as the app reads them. */
        const val COUPON_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    }
}

/** The ids the catalogue's items, shops and pictures go by in the API, and their marketplace pages. */
object PostIds {
    /** Where the pictures members upload are kept in [Store.pictures]. */
    const val UPLOADS = "pictures/"

    /** An item's id: the number of its code ("shop:10001" is 10001), as the app reads it from the key. */
    fun item(item: CatalogueItem): Long = item.code.substringAfter(':').toLong()

    /** A shop's id (also its key): a range of its own, so a bare `{id}` path tells it from a member or an item. */
    fun shop(store: Store, shop: String): Long = SHOPS + store.catalogue.map { it.shop }.distinct().indexOf(shop) + 1

    fun itemUrl(item: CatalogueItem) = "https://www.market.example/item_detail?item_code=${item.code}"

    /** The item's page through the marketplace's affiliate link, which names the page in its `pc` parameter. */
    fun affiliateUrl(item: CatalogueItem) = "https://afl.market.example/ichiba/room?pc=" + java.net.URLEncoder.encode(itemUrl(item), "UTF-8")

    fun shopUrl(code: String) = "https://www.market.example/$code/"

    /** The path of an item's own picture (the one [Pictures.catalogue] serves). */
    fun picture(item: CatalogueItem) = "catalogue/${item.code}.png"

    /** The path of a picture by its id: one posted to `image`, else a catalogue item's own. */
    fun picturePath(store: Store, id: Long): String? =
        store.pictureIds[id] ?: store.catalogue.firstOrNull { item(it) == id }?.let { picture(it) }

    fun pictureId(store: Store, path: String): Long? =
        store.catalogue.firstOrNull { picture(it) == path }?.let { item(it) } ?: store.pictureIds.entries.firstOrNull { it.value == path }?.key

    /** A PNG's width and height from its header, or null for other bytes. */
    fun size(png: ByteArray?): Pair<Int, Int>? {
        if (png == null || png.size < 24 || png[1] != 'P'.code.toByte()) return null
        val int = { at: Int -> (0..3).fold(0) { acc, i -> (acc shl 8) or (png[at + i].toInt() and 0xff) } }
        return int(16) to int(20)
    }

    private const val SHOPS = 1_000_000L
}

/** The marketplace's own state of the catalogue's items (marketplace.json): what is sold out, and the coupons. */
object Marketplace {
    class Coupon(
        val item: String, val title: String, val discount_type: Int, val discount_amount: Int, val start_time: String, val end_time: String,
        /** SmartCoupon's ids: its page, lot (campaign), mall coupon, service and widget. */
        val sc_pgid: Int, val sc_clid: String, val sc_mcid: Long, val sc_sid: String, val sc_wcid: String,
    )

    private class Data(val sold_out: List<String>, val coupons: List<Coupon>)

    private val data: Data by lazy {
        Marketplace::class.java.getResourceAsStream("/standins/marketplace.json")!!.reader().use { gson.fromJson(it, Data::class.java) }
    }

    val soldOut: List<String> get() = data.sold_out
    val coupons: List<Coupon> get() = data.coupons
}

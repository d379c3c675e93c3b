// Stand-in (../shared/STANDINS.md): the app API's coordinates, mannequins, categories and coordinate pictures.
package standins

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO

/**
 * The coordinate endpoints of the app API: the legacy `services.api` CoordinateApi, MannequinModelApi and
 * CategoryApi under `api-host.example/api/`, the newer `unnamed` CoordinateApi2, MannequinApi and PictureApi under
 * the gateway's `room/app/v1/` (both generations share their paths), the coordinate comments of both CommentApis,
 * and a member's coordinate lists of UserApi/UserApi3. Genres, categories and brands come from the catalogue,
 * the colours from `colours.json` (the palette the app draws, ids 1 to 17).
 */
class Coordinates(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? {
        val path = below(call) ?: return null
        // The legacy client sends a PUT with a JSON body as a POST that names its method in a header, and a PUT or
        // DELETE form as a POST with a "_method" field.
        val method = call.form["_method"]?.uppercase() ?: call.headers["X-HTTP-Method-Override"] ?: call.method
        val api = Call(method, call.host, path, call.url, call.headers, call.body, store)
        return choices(api) ?: coordinates(api) ?: reactions(api) ?: pictures(api) ?: mannequins(api) ?: lists(api) ?: categories(api)
    }

    /** The path below the API's base, or null for a host and path that are not the app API's. */
    private fun below(call: Call): String? = when {
        call.host == "api-host.example" && call.path.startsWith("api/") -> call.path.removePrefix("api/")
        call.host.contains("gateway-api") && call.path.startsWith("room/app/v1/") -> call.path.removePrefix("room/app/v1/")
        else -> null
    }

    // region what an item tag is chosen from: genres, brands and colours

    private fun choices(call: Call): MockResponse? {
        if (call.method != "GET") return null
        return when (call.path) {
            "coordinate/genres" -> ok(CoordinateIds.genres(store).map { (genre, categories) ->
                genreJson(CoordinateIds.genre(store, genre), genre, 1, categories.map { genreJson(CoordinateIds.genre(store, genre, it), it, 2, null) })
            })
            "coordinate/brands" -> ok(CoordinateIds.brands(store).map { brand ->
                // The catalogue has no reading of its brand names.
                mapOf("id" to CoordinateIds.brand(store, brand).toString(), "name" to brand, "name_kana" to "", "name_katakana" to "")
            })
            "coordinate/colors" -> ok(colours.map { mapOf("id" to it.id, "name_ja" to it.name) })
            else -> null
        }
    }

    private fun genreJson(id: Int, name: String, level: Int, children: List<Any>?) =
        mapOf("id" to id, "name" to name, "level" to level, "children" to children)

    private class Colour(val id: Int, val name: String)

    private val colours: List<Colour> by lazy {
        javaClass.getResourceAsStream("/standins/colours.json")!!.reader().use { gson.fromJson(it, Array<Colour>::class.java).toList() }
    }

    // endregion

    // region coordinates

    private fun coordinates(call: Call): MockResponse? {
        call.match("coordinate/cdImage", "POST")?.let { return create(call) }
        call.match("coordinate", "GET")?.let {
            val category = call.param("model_category")?.takeIf { c -> c != "all" }
            return page(call, released().filter { c -> category == null || c.category == category })
        }
        call.match("coordinate/pickup", "GET")?.let {
            // The pickup: the most liked first, the newest among equals.
            return page(call, released().sortedByDescending { c -> c.likes.size })
        }
        call.match("coordinate/search", "GET")?.let {
            val keyword = call.param("keyword").orEmpty().trim().removePrefix("#").lowercase()
            if (keyword.isEmpty()) return refused(400, "a search needs a keyword")
            val found = released().filter { c -> matches(c, keyword) }
            return page(call, if (call.param("sort") == "popular") found.sortedByDescending { c -> c.likes.size } else found)
        }
        call.match("coordinate/related_coordinate", "GET")?.let {
            val source = call.param("source_coordinate_uuid")?.let { uuid -> store.coordinates[uuid] }
            val genres = ids(call.param("genre_lv1_ids")) + ids(call.param("genre_lv2_ids"))
            val category = call.param("model_category")?.takeIf { c -> c.isNotEmpty() } ?: source?.category
            return ok(released().filter { c ->
                c.uuid != source?.uuid && (category == null || c.category == category) &&
                    (genres.isEmpty() || c.coordinateItems.any { i -> i.genre in genres || i.subGenre in genres })
            }.take(PAGE).map { c -> coordinateJson(store, c, call.member) })
        }
        call.match("coordinates/{uuid}/html", "GET")?.let {
            val coordinate = visible(call, it) ?: return notFound()
            if (coordinate.draft) return refused(400, "a draft has no blog HTML")
            return ok(mapOf("html" to blogHtml(coordinate)))
        }
        call.match("coordinate/{uuid}", "GET")?.let {
            val coordinate = visible(call, it) ?: return notFound()
            return ok(coordinateJson(store, coordinate, call.member))
        }
        call.match("coordinate/{uuid}", "PUT")?.let {
            val coordinate = own(call, it) ?: return refusal(call, it)
            return update(call, coordinate)
        }
        call.match("coordinate/{uuid}", "DELETE")?.let {
            val coordinate = own(call, it) ?: return refusal(call, it)
            store.coordinates.remove(coordinate.uuid)
            return ok(coordinate.uuid)
        }
        call.match("coordinate/{uuid}/similar_items", "GET")?.let {
            val coordinate = visible(call, it) ?: return notFound()
            val tagged = coordinate.coordinateItems.mapNotNull { i -> i.itemCode?.let { code -> store.item(code) } }
            val similar = store.catalogue.filter { item ->
                item !in tagged && tagged.any { t -> t.genre == item.genre && t.category == item.category }
            }
            return ok(similar.map { item -> recommendJson(item) }, mapOf("sid" to tagged.map { t -> t.code }))
        }
        return null
    }

    /** POST coordinate/cdImage: the member's photo and the crop of it that is the coordinate's top image; a draft. */
    private fun create(call: Call): MockResponse {
        val member = call.member ?: return refused(401, "sign in to post a coordinate")
        val photo = call.parts["image_file"]?.body?.takeIf { it.isNotEmpty() } ?: return refused(400, "a coordinate needs a photo")
        val full = picture(photo)
        val coordinate = Coordinate(UUID.randomUUID().toString(), member.name)
        coordinate.extra["full"] = full.uuid
        coordinate.picture = crop(full, rect(call) ?: (0 to 0) to (full.width to full.height)).uuid
        store.coordinates[coordinate.uuid] = coordinate
        return ok(coordinateJson(store, coordinate, member))
    }

    /** PUT coordinate/{uuid}: the text, the items with their tags, the mannequin and whether it is published. */
    private fun update(call: Call, coordinate: Coordinate): MockResponse {
        val body = call.json?.takeIf { it.isJsonObject }?.asJsonObject ?: return refused(400, "a coordinate is sent as JSON")
        val draft = body.int("draft") == 1
        val sent = body.getAsJsonArray("coordinate_item")?.map { it.asJsonObject }.orEmpty()
        if (!draft && sent.none { it.string("image_uuid") != null }) return refused(400, "a coordinate needs its items tagged", "R117")
        val model = body.getAsJsonArray("coordinate_model")?.firstOrNull()?.asJsonObject
        val mannequin = model?.let {
            Mannequin(it.string("uuid") ?: UUID.randomUUID().toString(), it.string("gender") ?: return refused(400, "a model needs a gender"), it.int("height"), it.int("age"))
        }
        body.string("image_uuid")?.takeIf { it in store.coordinatePictures }?.let { coordinate.picture = it }
        coordinate.text = body.string("content").orEmpty()
        coordinate.hashtags.clear()
        coordinate.hashtags += Regex("#([^\\s#]+)").findAll(coordinate.text).map { it.groupValues[1] }.distinct()
        val items = sent.sortedBy { it.getAsJsonObject("item_tag")?.int("order") ?: 0 }.map { item(coordinate, it) }
        coordinate.coordinateItems.clear()
        coordinate.coordinateItems += items
        coordinate.tags.clear()
        coordinate.tags += items.mapNotNull { i -> i.itemCode?.let { Tag(it, i.x, i.y) } }
        coordinate.genre = items.firstNotNullOfOrNull { it.genre }?.let { CoordinateIds.genreName(store, it) }
        coordinate.colour = items.firstNotNullOfOrNull { it.colourName }
        mannequin?.let {
            coordinate.model = it
            coordinate.mannequin = it.uuid
            coordinate.category = it.gender
        }
        coordinate.draft = draft
        if (!draft && coordinate.releasedAt == null) coordinate.releasedAt = System.currentTimeMillis()
        return ok(coordinateJson(store, coordinate, call.member))
    }

    /** One item of a PUT: an item the coordinate had (by uuid) or a new one, as the member set it. */
    private fun item(coordinate: Coordinate, sent: JsonObject): CoordinateItem {
        val item = sent.string("uuid")?.let { uuid -> coordinate.coordinateItems.firstOrNull { it.uuid == uuid } } ?: CoordinateItem(UUID.randomUUID().toString())
        item.name = sent.string("name").orEmpty()
        item.content = sent.string("content").orEmpty()
        item.size = sent.string("size").orEmpty()
        item.price = sent.int("price") ?: 0
        item.genre = sent.int("genre_lv1_id")
        item.subGenre = sent.int("genre_lv2_id")
        item.brand = sent.int("brand_id")
        item.brandName = sent.string("brand_name")
        item.colour = sent.int("color_id")
        item.colourName = sent.string("color_name")
        item.itemCode = sent.string("item_id")?.let { id -> store.catalogue.firstOrNull { PostIds.item(it).toString() == id }?.code }
        item.crop = sent.string("image_uuid")
        sent.getAsJsonObject("item_tag")?.let { tag ->
            item.x = tag.double("offsetX") ?: 0.0
            item.y = tag.double("offsetY") ?: 0.0
        }
        return item
    }

    /** The published coordinates, newest first. */
    private fun released(): List<Coordinate> = store.coordinates.values.filter { !it.draft }.sortedByDescending { it.releasedAt }

    private fun matches(coordinate: Coordinate, keyword: String): Boolean {
        val items = coordinate.coordinateItems.mapNotNull { it.itemCode?.let { code -> store.item(code) } }
        return coordinate.hashtags.any { it.lowercase() == keyword } || keyword in coordinate.text.lowercase() ||
            items.any { keyword in "${it.name} ${it.brand}".lowercase() }
    }

    /** A coordinate its owner, or anyone once it is published, may see. */
    private fun visible(call: Call, values: Map<String, String>): Coordinate? =
        values["uuid"]?.let { store.coordinates[it] }?.takeIf { !it.draft || it.owner == call.member?.name }

    /** A coordinate of the calling member's own. */
    private fun own(call: Call, values: Map<String, String>): Coordinate? =
        values["uuid"]?.let { store.coordinates[it] }?.takeIf { it.owner == call.member?.name }

    private fun refusal(call: Call, values: Map<String, String>): MockResponse = when {
        call.member == null -> refused(401, "sign in to change a coordinate")
        values["uuid"]?.let { store.coordinates[it] } == null -> notFound()
        else -> refused(403, "not your coordinate")
    }

    /** The blog HTML of a coordinate: its picture linked to its page, then a link to each tagged shop item. */
    private fun blogHtml(coordinate: Coordinate): String {
        val page = "https://room.valvilio.co.jp/${store.members[coordinate.owner]?.roomName ?: coordinate.owner}/coordinate/${coordinate.uuid}"
        val picture = coordinate.picture?.let { store.coordinatePictures[it] }?.let { Pictures.url(it.path) }
        val items = coordinate.coordinateItems.mapNotNull { it.itemCode?.let { code -> store.item(code) } }
            .joinToString("") { "<li><a href=\"${PostIds.itemUrl(it)}\">${escape(it.name)}</a></li>" }
        return "<div class=\"room-coordinate\"><a href=\"$page\"><img src=\"$picture\" alt=\"${escape(coordinate.text)}\"></a>" +
            (if (items.isEmpty()) "" else "<ul>$items</ul>") + "</div>"
    }

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun recommendJson(item: CatalogueItem): Map<String, Any?> = mapOf(
        "shop_id" to PostIds.shop(store, item.shop), "item_id" to PostIds.item(item), "name" to item.name,
        "price" to item.price, "url" to PostIds.itemUrl(item), "image_url" to Pictures.catalogue(item),
    )

    // endregion

    // region likes and comments

    private fun reactions(call: Call): MockResponse? {
        call.match("coordinate/{uuid}/like")?.let {
            if (call.method != "POST" && call.method != "DELETE") return null
            val member = call.member ?: return refused(401, "sign in to like")
            val coordinate = visible(call, it) ?: return notFound()
            if (call.method == "DELETE") coordinate.likes.remove(member.name)
            else if (coordinate.owner == member.name) return refused(400, "one's own coordinate can't be liked", "R127")
            else if (coordinate.likes.add(member.name)) store.members[coordinate.owner]?.let { owner -> store.notify(owner, member, "coordinate_liked", coordinate.uuid) }
            return ok(coordinate.likes.size.toString())
        }
        call.match("coordinate/{uuid}/likes", "GET")?.let {
            val coordinate = visible(call, it) ?: return notFound()
            val likers = coordinate.likes.toList().asReversed().mapNotNull { name -> store.members[name] }
            return keyed(call, likers, { m -> m.name }) { m -> userJson(store, m, call.member) }
        }
        call.match("coordinate/{uuid}/comments", "GET")?.let {
            val coordinate = visible(call, it) ?: return notFound()
            return keyed(call, coordinate.comments.asReversed(), { c -> c.id.toString() }) { c -> coordinateCommentJson(store, c, call.member) }
        }
        call.match("comment/coordinate", "POST")?.let {
            val member = call.member ?: return refused(401, "sign in to comment")
            val sent = call.json?.takeIf { j -> j.isJsonObject }?.asJsonObject
            val coordinate = (sent?.string("coordinate_uuid") ?: call.param("coordinate_uuid"))?.let { uuid -> store.coordinates[uuid] }
                ?.takeIf { c -> !c.draft } ?: return notFound()
            val text = (sent?.string("content") ?: call.param("content"))?.trim().orEmpty()
            if (text.isEmpty()) return refused(400, "a comment needs text")
            val comment = Comment(store.nextId(), member.name, text)
            coordinate.comments += comment
            store.members[coordinate.owner]?.let { owner -> store.notify(owner, member, "coordinate_commented", coordinate.uuid, text) }
            return ok(coordinateCommentJson(store, comment, member))
        }
        call.match("comment/{uuid}/coordinate", "DELETE")?.let {
            val member = call.member ?: return refused(401, "sign in to delete a comment")
            val coordinate = store.coordinates.values.firstOrNull { c -> c.comments.any { m -> m.id.toString() == it["uuid"] } } ?: return notFound()
            val comment = coordinate.comments.first { m -> m.id.toString() == it["uuid"] }
            if (member.name != comment.author && member.name != coordinate.owner) return refused(403, "not your comment")
            coordinate.comments.remove(comment)
            return ok(it["uuid"])
        }
        return null
    }

    // endregion

    // region coordinate pictures

    private fun pictures(call: Call): MockResponse? {
        call.match("image/coordinate", "POST")?.let {
            call.member ?: return refused(401, "sign in to upload")
            val photo = call.parts["image_file"]?.body?.takeIf { b -> b.isNotEmpty() } ?: return refused(400, "no picture sent")
            val full = picture(photo)
            return ok(pictureJson(crop(full, rect(call) ?: (0 to 0) to (full.width to full.height))))
        }
        call.match("image/coordinateItemByUuid", "POST")?.let {
            call.member ?: return refused(401, "sign in to upload")
            val source = call.param("picture_uuid")?.let { uuid -> store.coordinatePictures[uuid] } ?: return notFound()
            val rect = rect(call) ?: return refused(400, "a crop needs its offset and size")
            val (offset, size) = rect
            if (offset.first < 0 || offset.second < 0 || offset.first + size.first > source.width || offset.second + size.second > source.height)
                return refused(400, "the crop is outside the picture", "R108")
            return ok(pictureJson(crop(source, rect)))
        }
        return null
    }

    /** The crop rectangle of a call's fields or parts: (offset_x, offset_y) to (width, height). */
    private fun rect(call: Call): Pair<Pair<Int, Int>, Pair<Int, Int>>? {
        val value = { name: String -> (call.parts[name]?.text ?: call.param(name))?.trim('"', ' ')?.toIntOrNull() }
        val x = value("offset_x") ?: return null
        val y = value("offset_y") ?: return null
        val width = value("width")?.takeIf { it > 0 } ?: return null
        val height = value("height")?.takeIf { it > 0 } ?: return null
        return (x to y) to (width to height)
    }

    /** Keeps an uploaded picture on the picture host (as a PNG when it can be read). */
    private fun picture(bytes: ByteArray): CoordinatePicture {
        val image = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()
        return keep(image?.let { png(it) } ?: bytes, image?.width ?: 0, image?.height ?: 0, null)
    }

    /** A new picture cut from [source] (its whole when it can't be read), which keeps its place on it. */
    private fun crop(source: CoordinatePicture, rect: Pair<Pair<Int, Int>, Pair<Int, Int>>): CoordinatePicture {
        val (offset, size) = rect
        val image = runCatching { ImageIO.read(ByteArrayInputStream(store.pictures[source.path])) }.getOrNull()
        val cut = image?.runCatching {
            getSubimage(offset.first, offset.second, minOf(size.first, width - offset.first), minOf(size.second, height - offset.second))
        }?.getOrNull()
        return keep(cut?.let { png(it) } ?: store.pictures[source.path]!!, cut?.width ?: size.first, cut?.height ?: size.second, offset)
    }

    private fun keep(bytes: ByteArray, width: Int, height: Int, offset: Pair<Int, Int>?): CoordinatePicture {
        val uuid = UUID.randomUUID().toString()
        val path = "coordinates/$uuid.png"
        store.pictures[path] = bytes
        return CoordinatePicture(uuid, path, width, height, offset?.first, offset?.second).also { store.coordinatePictures[uuid] = it }
    }

    private fun png(image: java.awt.image.BufferedImage): ByteArray = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    private fun pictureJson(picture: CoordinatePicture) = coordinatePictureJson(store, picture.uuid)

    // endregion

    // region mannequins: a member's model templates

    private fun mannequins(call: Call): MockResponse? {
        call.match("{user_id}/model_templates", "GET")?.let {
            val member = it["user_id"]?.toLongOrNull()?.let { id -> store.member(id) } ?: return null
            if (member.name != call.member?.name) return refused(403, "not your templates")
            return ok(member.templates.map { m -> mannequinJson(m) })
        }
        call.match("model_template", "POST")?.let {
            val member = call.member ?: return refused(401, "sign in to keep a template")
            val template = Mannequin(UUID.randomUUID().toString(), "", null, null)
            set(template, call.json) ?: return refused(400, "a template needs a gender")
            member.templates += template
            return ok(mannequinJson(template))
        }
        call.match("model_template/{uuid}", "PUT")?.let {
            val member = call.member ?: return refused(401, "sign in to keep a template")
            val template = member.templates.firstOrNull { m -> m.uuid == it["uuid"] } ?: return notFound()
            set(template, call.json) ?: return refused(400, "a template needs a gender")
            return ok(mannequinJson(template))
        }
        return null
    }

    private fun set(template: Mannequin, sent: JsonElement?): Mannequin? {
        val body = sent?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        template.gender = body.string("gender")?.takeIf { it.isNotEmpty() } ?: return null
        template.height = body.int("height")
        template.age = body.int("age")
        template.name = body.string("name")
        return template
    }

    // endregion

    // region a member's coordinates, liked coordinates and the coordinates of whom they follow

    private fun lists(call: Call): MockResponse? {
        if (call.method != "GET") return null
        val segments = call.path.split('/')
        if (segments.size != 2) return null
        val member = segments[0].toLongOrNull()?.let { store.member(it) } ?: return null
        return when (segments[1]) {
            "coordinates" -> {
                val own = call.member?.name == member.name
                val status = if (own) call.param("status") ?: "all" else "released"
                page(call, store.coordinates.values.filter { it.owner == member.name }
                    .filter { status == "all" || it.draft == (status == "draft") }
                    .sortedByDescending { it.releasedAt ?: it.createdAt })
            }
            "likes_coordinates" -> page(call, released().filter { member.name in it.likes })
            "coordinate_feeds" -> page(call, released().filter { it.owner in member.following })
            else -> null
        }
    }

    // endregion

    // region categories: the catalogue's genres (level 1) and their categories (level 2)

    private fun categories(call: Call): MockResponse? {
        if (call.method != "GET") return null
        call.match("category")?.let {
            val level = call.param("level")?.toIntOrNull() ?: 1
            val all = CoordinateIds.genres(store).flatMap { (genre, categories) ->
                listOf(categoryJson(genre, null, categories)) + categories.map { c -> categoryJson(genre, c, emptyList()) }
            }.filter { c -> c["level"] == level }
            val offset = call.param("offset")?.toIntOrNull() ?: 0
            return ok(all.drop(offset).take(call.param("limit")?.toIntOrNull() ?: PAGE), mapOf("total" to all.size, "offset" to offset))
        }
        call.match("{id}")?.let {
            val id = it["id"]?.toLongOrNull() ?: return null
            CoordinateIds.genres(store).forEach { (genre, categories) ->
                if (CoordinateIds.genre(store, genre).toLong() == id) return ok(categoryJson(genre, null, categories))
                categories.firstOrNull { c -> CoordinateIds.genre(store, genre, c).toLong() == id }?.let { c -> return ok(categoryJson(genre, c, emptyList())) }
            }
        }
        return null
    }

    private fun categoryJson(genre: String, category: String?, children: List<String>): Map<String, Any?> = mapOf(
        "id" to CoordinateIds.genre(store, genre, category), "name" to (category ?: genre), "level" to if (category == null) 1 else 2,
        "parent_category_id" to category?.let { CoordinateIds.genre(store, genre) },
        "children" to children.map { categoryJson(genre, it, emptyList()) },
        "icon_path" to store.catalogue.firstOrNull { it.genre == genre && (category == null || it.category == category) }?.let { Pictures.catalogue(it) },
    )

    // endregion

    // region helpers

    /** A page of coordinates: those after the coordinate `after_key` names, `limit` (or a page) of them. */
    private fun page(call: Call, list: List<Coordinate>): MockResponse =
        keyed(call, list, { it.uuid }) { coordinateJson(store, it, call.member) }

    /** [limit] of [list] after the entry whose key is `after_key`; meta.after_key names the last one while more follow. */
    private fun <T> keyed(call: Call, list: List<T>, key: (T) -> String, json: (T) -> Any?): MockResponse {
        val from = call.param("after_key")?.let { after -> list.indexOfFirst { key(it) == after } + 1 } ?: 0
        val limit = call.param("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: PAGE
        val page = list.drop(from).take(limit)
        val next = if (from + page.size < list.size) page.lastOrNull()?.let(key) else null
        return ok(page.map(json), mapOf("after_key" to next, "total" to list.size))
    }

    private fun ids(list: String?): List<Int> = list.orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }

    private fun mannequinJson(mannequin: Mannequin): Map<String, Any?> =
        mapOf("uuid" to mannequin.uuid, "gender" to mannequin.gender, "height" to mannequin.height, "age" to mannequin.age, "hairstyle" to mannequin.hairstyle)

    private fun JsonObject.string(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
    private fun JsonObject.int(name: String): Int? = string(name)?.toDoubleOrNull()?.toInt()
    private fun JsonObject.double(name: String): Double? = string(name)?.toDoubleOrNull()

    private fun ok(data: Any?, meta: Map<String, Any?> = emptyMap()): MockResponse =
        json(mapOf("status" to "success", "data" to data, "meta" to meta, "count" to (data as? List<*>)?.size?.toString()))

    private fun refused(code: Int, message: String, messageCode: String? = null): MockResponse =
        json(mapOf("status" to "error", "code" to code, "message" to message, "msg_code" to messageCode), code)

    private fun notFound() = refused(404, "not found")

    // endregion

    companion object {
        const val PAGE = 20
    }
}

/** An item tagged on a coordinate: what its member chose for it, the catalogue item it links and its crop and tag. */
class CoordinateItem(val uuid: String) {
    var name = ""
    var content = ""
    var size = ""
    var price = 0
    /** Genre ids ([CoordinateIds.genre]) of levels 1 and 2, the brand id ([CoordinateIds.brand]) and colour id. */
    var genre: Int? = null
    var subGenre: Int? = null
    var brand: Int? = null
    var brandName: String? = null
    var colour: Int? = null
    var colourName: String? = null
    var itemCode: String? = null
    /** The uuid of its crop of the top image ([Store.coordinatePictures]). */
    var crop: String? = null
    /** Its tag's place on the top image, 0..1 of its width and height. */
    var x = 0.0
    var y = 0.0
}

/** A fashion model: a coordinate's, or a template a member keeps. */
class Mannequin(val uuid: String, var gender: String, var height: Int?, var age: Int?) {
    var hairstyle: String? = null
    var name: String? = null
}

@Suppress("UNCHECKED_CAST")
val Coordinate.coordinateItems: MutableList<CoordinateItem> get() = extra.getOrPut("items") { mutableListOf<CoordinateItem>() } as MutableList<CoordinateItem>

var Coordinate.model: Mannequin?
    get() = extra["model"] as Mannequin?
    set(value) { extra["model"] = value }

/** A coordinate is a draft from its upload until its member publishes it. */
var Coordinate.draft: Boolean
    get() = extra["draft"] != false
    set(value) { extra["draft"] = value }

var Coordinate.releasedAt: Long?
    get() = extra["releasedAt"] as Long?
    set(value) { extra["releasedAt"] = value }

@Suppress("UNCHECKED_CAST")
val Member.templates: MutableList<Mannequin> get() = extra.getOrPut("modelTemplates") { mutableListOf<Mannequin>() } as MutableList<Mannequin>

/** The ids of the catalogue's genres, categories and brands as the coordinate endpoints give them. */
object CoordinateIds {
    /** The catalogue's genres, each with its categories, in the catalogue's order. */
    fun genres(store: Store): List<Pair<String, List<String>>> =
        store.catalogue.map { it.genre }.distinct().map { genre -> genre to store.catalogue.filter { it.genre == genre }.map { it.category }.distinct() }

    /** A genre's id, or its category's: a range of their own, so a bare `{id}` path tells them from a member. */
    fun genre(store: Store, genre: String, category: String? = null): Int {
        val genres = genres(store)
        val at = genres.indexOfFirst { it.first == genre }
        return GENRES + (at + 1) * 100 + (category?.let { genres[at].second.indexOf(it) + 1 } ?: 0)
    }

    fun genreName(store: Store, id: Int): String? = genres(store).firstNotNullOfOrNull { (genre, categories) ->
        if (genre(store, genre) == id) genre else categories.firstOrNull { genre(store, genre, it) == id }
    }

    fun brands(store: Store): List<String> = store.catalogue.map { it.brand }.distinct().sorted()

    fun brand(store: Store, brand: String): Int = brands(store).indexOf(brand) + 1

    private val dates = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US) }

    /** A time as the app's Jackson reads dates. */
    fun date(millis: Long): String = dates.get().format(millis)

    private const val GENRES = 3_000_000
}

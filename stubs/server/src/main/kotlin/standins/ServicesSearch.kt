// Stand-in (../shared/STANDINS.md): the image search server and the A/B test server of the SDKs.
package standins

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.imageio.ImageIO
import kotlin.math.sqrt

/**
 * The image search server (visearch.raltano.com, `ViSearch`): its index is the store's collects, each under its id
 * as image name, with its picture (the member's upload, else its catalogue item's). `uploadsearch` takes a photo (or
 * the im_id of one sent before) and `search` the name of an indexed image; both answer the collects whose picture
 * is nearest in colour to it, best first, a page at a time. The photo's colour is taken inside its box, when one
 * is given. The app then reads the collects by their ids (`collect/collects`).
 */
class ImageSearch(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? {
        if (call.host == "api-host.example" && call.match("api/collect/collects", "GET") != null) return collects(call)
        if (call.host != HOST) return null
        val param = { name: String -> call.param(name) ?: call.parts[name]?.text }
        if (call.match("__aq.gif", "GET") != null) {
            // The SDK's report of a search the user saw (or a result clicked), by its request id.
            val action = "${param("action")} ${param("reqid")}"
            store.sdk.searchActions += action
            note("image search: seen $action")
            return status(204)
        }
        val method = when {
            call.match("search", "GET") != null -> "search"
            call.match("uploadsearch", "POST") != null || call.match("uploadsearch", "GET") != null -> "uploadsearch"
            else -> return null
        }
        if (param("access_key").isNullOrEmpty() && call.headers["Authorization"] == null) return failed(method, "Missing access key", 401)
        val query: Query = when (method) {
            "search" -> {
                val name = param("im_name") ?: return failed(method, "Missing parameter, im_name")
                val collect = name.toLongOrNull()?.let { store.collects[it] } ?: return failed(method, "Image not found with im_name $name")
                val look = picture(collect)?.let { look(it, null) } ?: return failed(method, "Image not found with im_name $name")
                Query(name, look, collect.id)
            }
            else -> {
                val box = param("box")?.split(',')?.mapNotNull { it.trim().toIntOrNull() }?.takeIf { it.size == 4 }
                val imId = param("im_id")
                val url = param("im_url")
                val bytes = call.parts["image"]?.body ?: imId?.let { store.sdk.photos[it] } ?: url?.let { picture(it) }
                    ?: return failed(method, when {
                        imId != null -> "Image not found with im_id $imId"
                        url != null -> "Image could not be downloaded from $url"
                        else -> "Missing parameter, image is empty"
                    })
                val look = look(bytes, box) ?: return failed(method, "Image could not be read")
                val id = imId ?: "photo-${store.nextId()}".also { store.sdk.photos[it] = bytes }
                Query(id, look, null)
            }
        }
        val limit = param("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 10
        val page = param("page")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        val matches = store.collects.values.filter { it.id != query.collect && store.members[it.owner]?.withdrawn != true }
            .mapNotNull { c -> picture(c)?.let { look(it, null) }?.let { c to similarity(query.look.colour, it.colour) } }
            .filter { it.second >= MATCH }
            .sortedByDescending { it.second }
        val shown = matches.drop((page - 1) * limit).take(limit)
        val best = matches.firstOrNull()?.first?.itemCode?.let { store.item(it) }
        note("image search: $method ${query.name} (colour #%06x): %d matches, page %d: %s".format(
            query.look.colour, matches.size, page, shown.joinToString { "${it.first.id} %.2f".format(it.second) }))
        return json(mapOf(
            "status" to "OK", "method" to method, "reqid" to "${method}-${store.nextId()}",
            (if (method == "search") "im_name" else "im_id") to query.name,
            "page" to page, "limit" to limit, "total" to matches.size,
            "result" to shown.map { (c, score) ->
                mapOf("im_name" to c.id.toString(), "score" to score,
                    "value_map" to mapOf("collect_id" to c.id.toString(), "im_url" to pictureUrl(c)))
            },
            "product_types" to listOfNotNull(best?.let { mapOf("type" to it.category, "score" to matches.first().second, "box" to query.look.box) }),
        ))
    }

    /** `GET api/collect/collects?collects=1,2`: the collects of the ids, in their order (those the store has). */
    private fun collects(call: Call): MockResponse {
        val ids = call.param("collects").orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
        val found = ids.mapNotNull { store.collects[it] }.filter { store.members[it.owner]?.withdrawn != true }
        return json(mapOf("data" to found.map { collectJson(store, it, call.member) }))
    }

    private class Query(val name: String, val look: Look, val collect: Long?)

    /** A picture's mean colour (0xRRGGBB) inside the box (x1, y1, x2, y2) it was taken in. */
    private class Look(val colour: Int, val box: List<Int>)

    private fun failed(method: String, error: String, code: Int = 200): MockResponse {
        note("image search: $method refused: $error")
        return json(mapOf("status" to "fail", "method" to method, "error" to listOf(error)), code)
    }

    private fun pictureUrl(collect: Collect): String =
        collect.pictures.firstOrNull()?.let { Pictures.url(it) }
            ?: collect.itemCode?.let { store.item(it) }?.let { Pictures.catalogue(it) } ?: ""

    private fun picture(collect: Collect): ByteArray? = picture(pictureUrl(collect))

    /** The bytes of a picture as the picture hosts serve it; null for one they don't hold. */
    private fun picture(address: String): ByteArray? {
        val url = HttpUrl.parse(address) ?: return null
        val served = Pictures(store).answer(Call("GET", url.host(), url.pathSegments().joinToString("/"), url, Headers.of(), ByteArray(0), store))
        return served?.body?.readByteArray()
    }

    /** How a picture looks inside [box], or the whole of it; null if it isn't one. */
    private fun look(bytes: ByteArray, box: List<Int>?): Look? {
        val image = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() ?: return null
        val x1 = (box?.get(0) ?: 0).coerceIn(0, image.width - 1)
        val y1 = (box?.get(1) ?: 0).coerceIn(0, image.height - 1)
        val x2 = (box?.get(2) ?: image.width).coerceIn(x1 + 1, image.width)
        val y2 = (box?.get(3) ?: image.height).coerceIn(y1 + 1, image.height)
        var r = 0L; var g = 0L; var b = 0L
        for (y in y1 until y2) for (x in x1 until x2) {
            val rgb = image.getRGB(x, y)
            r += rgb shr 16 and 0xff; g += rgb shr 8 and 0xff; b += rgb and 0xff
        }
        val n = (x2 - x1).toLong() * (y2 - y1)
        return Look(((r / n).toInt() shl 16) or ((g / n).toInt() shl 8) or (b / n).toInt(), listOf(x1, y1, x2, y2))
    }

    /** 1 for the same colour, 0 for black against white. */
    private fun similarity(a: Int, b: Int): Double {
        val d = { s: Int -> ((a shr s and 0xff) - (b shr s and 0xff)).toDouble() }
        return 1 - sqrt(d(16) * d(16) + d(8) * d(8) + d(0) * d(0)) / sqrt(3.0 * 255 * 255)
    }

    companion object {
        const val HOST = "visearch.raltano.com"
        /** How alike two pictures' colours must be to match. */
        private const val MATCH = 0.85
    }
}

/**
 * The A/B test server of the `pitari` SDK (`SdkSettings` → `HttpApiRequest`, at the endpoint the manifest names):
 * answers an organization's experiments from `experiments.json` (kept in [SdkRecords.experiments]), those of the
 * status it asks for that run now, each feature in the fields `ExperimentParserImpl` reads.
 */
class AbTests(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? {
        if (call.host != HOST || call.match(PATH, "GET") == null) return null
        val organization = call.param("organizationId")
        if (organization.isNullOrEmpty()) return json(mapOf("errorCode" to "1001", "errorMessage" to "organizationId is missing"), 400)
        val status = call.param("experimentStatus") ?: "RUNNING"
        val now = Date()
        val running = store.sdk.experiments.filter {
            it["organizationId"]?.asString == organization && it["status"]?.asString == status &&
                (status == "TESTING" || (date(it, "experimentStartDate")?.before(now) == true && date(it, "experimentEndDate")?.after(now) == true))
        }
        val features = running.flatMap { experiment ->
            experiment.getAsJsonArray("features").map { f ->
                val feature = f.asJsonObject
                mapOf(
                    "featureKey" to feature["featureKey"].asString,
                    // The content goes as the string the app parses again.
                    "featureContent" to feature["featureContent"].let { if (it.isJsonPrimitive) it.asString else it.toString() },
                    "campaignName" to experiment["campaignName"]?.asString, "patternName" to experiment["patternName"]?.asString,
                    "abTestValue" to experiment["abTestValue"]?.asString, "experimentId" to experiment["experimentId"]?.asString,
                    "patternId" to experiment["patternId"]?.asString,
                    "experimentStartDate" to experiment["experimentStartDate"]?.asString,
                    "experimentEndDate" to experiment["experimentEndDate"]?.asString,
                )
            }
        }
        note("A/B tests: $organization $status: ${running.size} experiments (${features.joinToString { it["featureKey"].toString() }})")
        return json(mapOf("features" to features))
    }

    private fun date(experiment: JsonObject, key: String): Date? = experiment[key]?.asString?.let {
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("GMT") }.parse(it) }.getOrNull()
    }

    companion object {
        const val HOST = "tracking.example"
        const val PATH = "pitari/experiments"

        /** The experiments of the data file. */
        fun load(): MutableList<JsonObject> = AbTests::class.java.getResourceAsStream("/standins/experiments.json")!!.reader().use { reader ->
            JsonParser.parseReader(reader).asJsonArray.map { it.asJsonObject }.toMutableList()
        }
    }
}

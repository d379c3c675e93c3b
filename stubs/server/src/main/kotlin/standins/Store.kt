// Stand-in (../shared/STANDINS.md): the app API's state, in memory, shared by the handlers of every part.
package standins

import com.google.gson.JsonParser

/**
 * What members are, posted and did. Collect ids begin with 1700 and collection ids with 1800, as the app's
 * `DeepLink` tells a bare id's kind; other ids count up from 1. The handlers lock the store while they answer.
 */
class Store {
    /** The shop items members can collect (`catalogue.json`). */
    val catalogue: List<CatalogueItem> = javaClass.getResourceAsStream("/standins/catalogue.json")!!.reader().use { reader ->
        JsonParser.parseReader(reader).asJsonArray.map { gson.fromJson(it, CatalogueItem::class.java) }
    }

    /** Members by their sign-in name. */
    val members = LinkedHashMap<String, Member>()
    /** Each token that sign-in gave out, and the name of its member. */
    val tokens = HashMap<String, String>()
    val collects = LinkedHashMap<Long, Collect>()
    val collections = LinkedHashMap<Long, Collection>()
    /** Coordinates by their uuid. */
    val coordinates = LinkedHashMap<String, Coordinate>()
    val notifications = mutableListOf<Notification>()
    /** Uploaded pictures by their path on [Pictures.HOST]. */
    val pictures = HashMap<String, ByteArray>()

    private var lastCollect = 1_700_000_000L
    private var lastCollection = 1_800_000_000L
    private var lastId = 0L
    fun nextCollectId() = ++lastCollect
    fun nextCollectionId() = ++lastCollection
    fun nextId() = ++lastId

    /** The member of a call's token: the last word of its `Authorization`, or its `access_token` parameter. */
    fun memberOf(call: Call): Member? {
        val token = call.headers["Authorization"]?.trim()?.substringAfterLast(' ') ?: call.param("access_token") ?: return null
        return tokens[token]?.let { members[it] }?.takeUnless { it.withdrawn }
    }

    fun member(id: Long): Member? = members.values.firstOrNull { it.id == id }

    fun item(code: String): CatalogueItem? = catalogue.firstOrNull { it.code == code }

    /** Tells [to] of what [from] did to one of theirs (not of what a member did to their own). */
    fun notify(to: Member, from: Member, type: String, targetId: String? = null, text: String? = null) {
        if (to.name != from.name) notifications += Notification(nextId(), to.name, from.name, type, targetId, text)
    }

    /** What the SDKs' own servers were told (Services). */
    val sdk = SdkRecords()

    /** Each picture posted to the API's `image` (Posts), by the id its answer gave: its path in [pictures]. */
    val pictureIds = LinkedHashMap<Long, String>()

    /** The coordinates' pictures (Coordinates) by their uuid: top images and the items' crops of them. */
    val coordinatePictures = HashMap<String, CoordinatePicture>()

    /** Feeds: the news the API announces; while [maintenance] holds, the API answers 503. */
    val news = mutableListOf<News>()
    var maintenance = false

    /** Sign-in: the date of the privacy policy in force, as the login SDK reads it. */
    var privacyPolicyVersion = "20170213"
}

/** A shop item of the catalogue, in its plainest form; its picture is [Pictures.catalogue]. */
data class CatalogueItem(
    val code: String, val name: String, val price: Int, val shop: String, val brand: String,
    val genre: String, val category: String, val colour: String,
)

class Member(val id: Long, val name: String) {
    var nickname: String = name
    var bio: String = ""
    /** Paths of the avatar and banner pictures on [Pictures.HOST]. */
    var avatar: String? = null
    var banner: String? = null
    val links = mutableListOf<String>()
    val interests = mutableListOf<Long>()
    /** Whom this member follows, favourite-follows and blocks, by name. */
    val following = linkedSetOf<String>()
    val favourites = linkedSetOf<String>()
    val blocking = linkedSetOf<String>()
    /** Catalogue codes this member bookmarked and bought (the marketplace calls of the plus menu). */
    val bookmarks = mutableListOf<String>()
    val purchases = mutableListOf<String>()
    /** Catalogue codes of the coupons this member acquired (SmartCoupon's acquisition, Posts). */
    val coupons = linkedSetOf<String>()
    val createdAt: Long = System.currentTimeMillis()
    /** Signed up in the app (a signed-in name is not a member of the API until then). */
    var registered = false
    var withdrawn = false
    /** What each part keeps of a member beyond these. */
    val extra = HashMap<String, Any?>()
}

class Comment(val id: Long, val author: String, val text: String, val createdAt: Long = System.currentTimeMillis())

class Collect(val id: Long, val owner: String, val itemCode: String?) {
    var content: String = ""
    /** Pictures the member uploaded (paths on [Pictures.HOST]); a catalogue item's picture otherwise. */
    val pictures = mutableListOf<String>()
    val hashtags = mutableListOf<String>()
    /** Names of members who liked it. */
    val likes = linkedSetOf<String>()
    val comments = mutableListOf<Comment>()
    var pinned = false
    /** The collect this one was re-collected from. */
    var parent: Long? = null
    val createdAt: Long = System.currentTimeMillis()
    val extra = HashMap<String, Any?>()
}

class Collection(val id: Long, val owner: String, var name: String) {
    var description: String = ""
    val collects = mutableListOf<Long>()
    val likes = linkedSetOf<String>()
    val comments = mutableListOf<Comment>()
    val createdAt: Long = System.currentTimeMillis()
    val extra = HashMap<String, Any?>()
}

/** An item tagged on a coordinate's picture, at a place on it (0..1 of its width and height). */
class Tag(val itemCode: String, val x: Double, val y: Double, val collectId: Long? = null)

class Coordinate(val uuid: String, val owner: String) {
    var picture: String? = null
    val tags = mutableListOf<Tag>()
    var genre: String? = null
    var category: String? = null
    var colour: String? = null
    var mannequin: String? = null
    var text: String = ""
    val hashtags = mutableListOf<String>()
    val likes = linkedSetOf<String>()
    val comments = mutableListOf<Comment>()
    val createdAt: Long = System.currentTimeMillis()
    val extra = HashMap<String, Any?>()
}

/** What [to] reads in the notifications: [from] did [type] (like, comment, follow, ...) to [targetId]. */
class Notification(
    val id: Long, val to: String, val from: String, val type: String, val targetId: String?, val text: String?,
    val createdAt: Long = System.currentTimeMillis(),
) {
    var read = false
}

/** A coordinate's picture at [path] on [Pictures.HOST]; a crop keeps its place on the picture it was cut from. */
class CoordinatePicture(val uuid: String, val path: String, val width: Int, val height: Int, val offsetX: Int?, val offsetY: Int?)

/** What the SDKs' own servers keep (Services). */
class SdkRecords {
    /** Analytics events as the collectors got them, one JSON object each, oldest first (read by tests while the server adds). */
    val events: MutableList<com.google.gson.JsonObject> = java.util.concurrent.CopyOnWriteArrayList()
    /** Push devices by their device id (the FCM token). */
    val devices = LinkedHashMap<String, PushDevice>()
    /** The reward actions each member logged, by member name, oldest first. */
    val actions = HashMap<String, MutableList<RewardAction>>()
    /** Members who consented to the reward terms, and the rewards SDK's own events. */
    val consents = HashSet<String>()
    val rewardEvents = mutableListOf<com.google.gson.JsonObject>()
    /** Photos sent to the image search, by the im_id it gave them, and the searches it was told were seen. */
    val photos = HashMap<String, ByteArray>()
    val searchActions = mutableListOf<String>()
    /** The A/B test experiments (experiments.json), as the A/B test server answers them. */
    val experiments = AbTests.load()
    /** The Remote Config parameters the Firebase project publishes, key to value (RemoteConfig), none at first. */
    val remoteConfig = LinkedHashMap<String, String>()
}

/** A device registered for push: whose it is, and the push types it denies (type → 1 denied, 0 allowed). */
class PushDevice(val id: String) {
    var member: String? = null
    var userId: String? = null
    var registered = false
    val denyTypes = LinkedHashMap<String, Int>()
}

/** One logged reward action: [mission] is the mission it achieved (if it did), [claimed] once its points are. */
class RewardAction(val code: String, val at: Long = System.currentTimeMillis()) {
    var mission: String? = null
    var claimed = false
}

/** An announcement in the news: for every member, or for one ([to]); its picture also makes it a discover banner. */
class News(val id: Long, val text: String, val url: String, val to: String? = null, val picture: String? = null) {
    val readBy = linkedSetOf<String>()
    val createdAt: Long = System.currentTimeMillis()
}

// Stand-in (../shared/STANDINS.md): each kind of thing in the JSON the app's models read, for every handler that
// answers with it. The kinds of each area (named below) are filled from the models' property names.
package standins

// Members: `model.UserModel`, and the newer models' `NewUserModel` (url, can_follow, can_comment; its
// is_blocking is the viewer's block, as UserModel's is_blocked). Counts leave out withdrawn members; the viewer's
// relations (following, favourite, blocked) are false for a signed-out viewer. A member's type and certification
// are in their extra ("type", "certified"); their interests are ids of the catalogue's categories counted from 1.
fun userJson(store: Store, member: Member, viewer: Member?): Map<String, Any?> {
    val active = store.members.values.filter { it.registered && !it.withdrawn }
    val collects = store.collects.values.filter { it.owner == member.name }
    val categories = store.catalogue.map { it.category }.distinct()
    val commentable = member.extra["commentable"] as? Boolean ?: true
    val followable = viewer?.name != member.name && viewer?.name !in member.blocking
    val blocked = viewer != null && member.name in viewer.blocking
    return mapOf(
        "id" to member.id, "username" to member.roomName, "fullname" to member.nickname,
        "type" to (member.extra["type"] ?: "member"), "url" to "https://social.shop.example/${member.roomName}",
        "profile" to mapOf(
            "about" to member.bio, "job" to member.extra["job"], "link_urls" to member.links.toList(),
            "image_avatar" to member.avatar?.let { pictureJson(store, it) },
        ),
        "room" to mapOf(
            "name" to member.nickname, "about" to member.bio, "flg_published" to "1",
            "image_banner" to member.banner?.let { pictureJson(store, it) + (member.extra["bannerCrop"] as? Map<*, *>).orEmpty().mapKeys { (k, _) -> k.toString() } },
        ),
        "register" to member.createdAt, "created_at" to member.createdAt,
        "followers" to active.count { member.name in it.following },
        "following_users" to member.following.count { name -> active.any { it.name == name } },
        "collects" to collects.size, "collections" to store.collections.values.count { it.owner == member.name },
        "collections_owns" to store.collections.values.count { it.owner == member.name },
        "coordinates" to store.coordinates.values.count { it.owner == member.name },
        "likes" to store.collects.values.count { member.name in it.likes },
        "liked" to collects.sumOf { it.likes.size },
        "recollected" to store.collects.values.count { c -> c.parent != null && store.collects[c.parent!!]?.owner == member.name },
        "recent_collects" to collects.takeLast(5).reversed().map { c ->
            val picture = c.pictures.firstOrNull() ?: c.itemCode?.let { store.item(it) }?.let { PostIds.picture(it) }
            mapOf("id" to c.id, "name" to (c.extra["name"] ?: c.itemCode?.let { store.item(it)?.name }),
                "image_top" to picture?.let { pictureJson(store, it) })
        },
        // Each interest (a catalogue category) shows the picture of its first catalogue item.
        "interest_setting" to member.interests.filter { it in 1..categories.size }.map { id ->
            val category = categories[id.toInt() - 1]
            mapOf("id" to id, "name" to category, "setting" to true,
                "image" to pictureJson(store, PostIds.picture(store.catalogue.first { it.category == category })))
        },
        "interest_displayed" to member.interests.isNotEmpty(),
        "is_certified" to (member.extra["certified"] == true),
        "flg_commentable" to commentable, "can_comment" to commentable,
        "is_following" to (viewer != null && member.name in viewer.following),
        "is_favorite_following" to (viewer != null && member.name in viewer.favourites),
        "is_blocked" to blocked, "is_blocking" to blocked,
        "is_followable" to followable, "can_follow" to followable,
    )
}

// Posts: `model.ItemModel`, `CollectModel`, `CollectionModel`, `CommentModel` (Jackson reads dates as epoch
// milliseconds). Catalogue items, shops and pictures get their ids from [PostIds].
fun itemJson(store: Store, item: CatalogueItem, viewer: Member?): Map<String, Any?> {
    val collects = store.collects.values.filter { it.itemCode == item.code }
    return mapOf(
        "id" to PostIds.item(item), "key" to item.code, "name" to item.name, "price" to item.price,
        "url" to PostIds.itemUrl(item), "affiliate_url" to PostIds.affiliateUrl(item), "content" to "${item.brand} ${item.category}",
        "pictures" to listOf(pictureJson(store, PostIds.picture(item))),
        "shop" to shopJson(store, item.shop),
        "collects" to collects.size, "collected_users" to collects.map { it.owner }.toSet().size,
        "likes" to collects.sumOf { it.likes.size }, "comments" to collects.sumOf { it.comments.size },
        "is_collected" to (viewer != null && collects.any { it.owner == viewer.name }),
        // On sale (purchase status 1), unless the marketplace has sold it out.
        "purchase_status" to 1, "flg_soldout" to (item.code in Marketplace.soldOut),
    )
}

/** A shop of the catalogue (`model.ShopModel`): its id is also the key the coupon check sends as shop_id. */
fun shopJson(store: Store, shop: String): Map<String, Any?> {
    val id = PostIds.shop(store, shop)
    val code = store.catalogue.first { it.shop == shop }.code.substringBefore(':')
    return mapOf("id" to id, "key" to id, "associate_key" to code, "name" to shop, "url" to PostIds.shopUrl(code))
}

/** A picture (`model.PictureModel`) at [path] on the picture host; a member's own upload is an original. */
fun pictureJson(store: Store, path: String): Map<String, Any?> {
    val size = PostIds.size(store.pictures[path])
    return mapOf(
        "id" to PostIds.pictureId(store, path), "url" to Pictures.url(path), "mimetype" to "image/png",
        "width" to size?.first, "height" to size?.second, "is_origin" to if (path.startsWith(PostIds.UPLOADS)) "1" else "0",
    )
}

fun collectJson(store: Store, collect: Collect, viewer: Member?): Map<String, Any?> {
    val item = collect.itemCode?.let { store.item(it) }
    val pictures = collect.pictures.map { pictureJson(store, it) }
    val owner = store.members[collect.owner]
    val user = { name: String -> store.members[name]?.let { userJson(store, it, viewer) } }
    val other = viewer == null || viewer.name != collect.owner
    var root = collect
    while (true) root = root.parent?.let { store.collects[it] } ?: break
    return mapOf(
        "id" to collect.id, "name" to (collect.extra["name"] ?: item?.name), "content" to collect.content,
        "from_service" to "ichiba", "user" to owner?.let { userJson(store, it, viewer) },
        "item" to item?.let { itemJson(store, it, viewer) },
        "parent_collect_id" to (collect.parent ?: 0L), "root_collect_id" to if (root === collect) 0L else root.id,
        "root_user" to if (root === collect) null else user(root.owner),
        "created_at" to collect.createdAt, "last_activity_at" to collect.createdAt,
        "likes" to collect.likes.size, "comments" to collect.comments.size,
        "recollects" to store.collects.values.count { it.parent == collect.id },
        "pictures" to pictures.size, "image_picture" to pictures, "image_top" to pictures.firstOrNull(),
        "is_liked" to (viewer?.name in collect.likes), "is_pinned" to collect.pinned,
        "is_commented" to collect.comments.any { it.author == viewer?.name },
        "is_collected" to (viewer != null && store.collects.values.any { it.owner == viewer.name && it.itemCode == collect.itemCode }),
        "is_likeable" to other, "is_collectable" to other, "is_commentable" to true,
        "is_purchased" to (owner != null && collect.itemCode in owner.purchases),
        "recent_liked_users" to collect.likes.toList().takeLast(5).reversed().mapNotNull(user),
        "recent_recollected_users" to store.collects.values.filter { it.parent == collect.id }.takeLast(5).reversed().mapNotNull { user(it.owner) },
        "recent_comments" to collect.comments.takeLast(3).reversed().map { commentJson(store, it, viewer) + ("object_id" to collect.id) },
    )
}

fun collectionJson(store: Store, collection: Collection, viewer: Member?): Map<String, Any?> {
    val collects = collection.collects.mapNotNull { store.collects[it] }
    val icon = collects.firstOrNull { it.pictures.isNotEmpty() }?.pictures?.first()
    return mapOf(
        "id" to collection.id, "name" to collection.name, "about" to collection.description,
        "type" to 2, "flg_commentable" to "1", "created_at" to collection.createdAt,
        "user" to store.members[collection.owner]?.let { userJson(store, it, viewer) },
        "comments" to collection.comments.size, "likes" to collection.likes.size, "items" to collects.size,
        "authors" to collects.map { it.owner }.toSet().size,
        "recent_collects" to collects.takeLast(4).reversed().map { collectJson(store, it, viewer) },
        "image_icon" to icon?.let { pictureJson(store, it) },
        "is_liked" to (viewer?.name in collection.likes),
        "is_likeable" to (viewer == null || viewer.name != collection.owner), "is_commentable" to true,
        "is_commented" to collection.comments.any { it.author == viewer?.name },
        "last_activity" to mapOf("type" to "collection", "object_id" to collection.id,
            "created_at" to (collection.extra["updatedAt"] ?: collection.createdAt)),
    )
}

fun commentJson(store: Store, comment: Comment, viewer: Member?): Map<String, Any?> =
    mapOf("id" to comment.id, "content" to comment.text, "created_at" to comment.createdAt,
        "user" to store.members[comment.author]?.let { userJson(store, it, viewer) })

// Coordinates: `model.coordinate.CoordinateModel` with its item (`CoordinateItemModel`, the linked item
// as `ProductModel` through [itemJson]), tag (`TagModel`), picture (`CoordinateImageModel`), mannequin
// (`MannequinModel`) and comment (`CoordinateCommentModel`); members as [userJson] gives `NewUserModel`; dates as the app's Jackson reads them.
fun coordinateJson(store: Store, coordinate: Coordinate, viewer: Member?): Map<String, Any?> {
    val items = coordinate.coordinateItems
    return mapOf(
        "uuid" to coordinate.uuid, "content" to coordinate.text, "draft" to if (coordinate.draft) 1 else 0,
        "top_image" to coordinate.picture?.let { coordinatePictureJson(store, it) },
        "fc_top_image" to (coordinate.extra["full"] as String?)?.let { coordinatePictureJson(store, it) },
        "cnt_like" to coordinate.likes.size, "cnt_comment" to coordinate.comments.size, "cnt_item" to items.size,
        "is_liked" to (viewer?.name in coordinate.likes), "is_commented" to coordinate.comments.any { it.author == viewer?.name },
        "can_like" to (viewer == null || viewer.name != coordinate.owner), "can_comment" to !coordinate.draft,
        "release_at" to coordinate.releasedAt?.let { CoordinateIds.date(it) }, "created_at" to CoordinateIds.date(coordinate.createdAt),
        "user" to store.members[coordinate.owner]?.let { userJson(store, it, viewer) },
        "coordinate_item" to items.map { coordinateItemJson(store, it, viewer) },
        "coordinate_model" to listOfNotNull(coordinate.model?.let { mapOf("uuid" to it.uuid, "gender" to it.gender, "height" to it.height, "age" to it.age, "hairstyle" to it.hairstyle) }),
        "item_taglist" to items.map { coordinateTagJson(store, it) },
    )
}

// A coordinate's marketplace item (`model.coordinate.ProductModel`) carries the word of its shop button.
fun coordinateItemJson(store: Store, item: CoordinateItem, viewer: Member?): Map<String, Any?> {
    val product = item.itemCode?.let { store.item(it) }
    return mapOf(
        "uuid" to item.uuid, "name" to item.name.ifEmpty { product?.name }, "content" to item.content,
        "genre_lv1_id" to item.genre, "genre_lv1_name" to item.genre?.let { CoordinateIds.genreName(store, it) },
        "genre_lv2_id" to item.subGenre, "genre_lv2_name" to item.subGenre?.let { CoordinateIds.genreName(store, it) },
        "brand_id" to item.brand, "brand_name" to item.brandName, "color_id" to item.colour, "color_name" to item.colourName,
        "size" to item.size, "price" to (product?.price ?: item.price), "item" to product?.let { itemJson(store, it, viewer) + ("button_msg" to "See it at ${it.shop}") },
        "image" to listOfNotNull(product?.let { mapOf("url" to Pictures.catalogue(it), "mimetype" to "image/png") } ?: item.crop?.let { coordinatePictureJson(store, it) }),
        "item_tag" to coordinateTagJson(store, item), "image_crop" to item.crop?.let { coordinatePictureJson(store, it) },
    )
}

/** An item's tag on the top image: its item, brand and price where its place is. */
fun coordinateTagJson(store: Store, item: CoordinateItem): Map<String, Any?> {
    val product = item.itemCode?.let { store.item(it) }
    return mapOf("coordinate_item_uuid" to item.uuid, "brand" to (item.brandName ?: product?.brand), "price" to (product?.price ?: item.price),
        "has_price_range" to false, "offsetX" to item.x, "offsetY" to item.y)
}

fun coordinatePictureJson(store: Store, uuid: String): Map<String, Any?>? = store.coordinatePictures[uuid]?.let {
    mapOf("uuid" to it.uuid, "url" to Pictures.url(it.path), "mimetype" to "image/png",
        "offset_x" to it.offsetX, "offset_y" to it.offsetY, "width" to it.width, "height" to it.height)
}

fun coordinateCommentJson(store: Store, comment: Comment, viewer: Member?): Map<String, Any?> =
    mapOf("uuid" to comment.id.toString(), "content" to comment.text, "created_at" to CoordinateIds.date(comment.createdAt),
        "user" to store.members[comment.author]?.let { userJson(store, it, viewer) })

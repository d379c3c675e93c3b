// Stand-in (../shared/STANDINS.md): each kind of thing in the JSON the app's models read, for every handler that
// answers with it. Each part fills the kinds of its own area (named below) from the models' property names.
package standins

// Members (issue 27): `model.UserModel` (and the user objects of the newer models).
fun userJson(store: Store, member: Member, viewer: Member?): Map<String, Any?> =
    mapOf("id" to member.id, "name" to member.nickname)

// Posts (issue 28): `model.ItemModel`, `CollectModel`, `CollectionModel`, `CommentModel`.
fun itemJson(store: Store, item: CatalogueItem, viewer: Member?): Map<String, Any?> =
    mapOf("name" to item.name, "price" to item.price)

fun collectJson(store: Store, collect: Collect, viewer: Member?): Map<String, Any?> =
    mapOf("id" to collect.id, "content" to collect.content, "user" to store.members[collect.owner]?.let { userJson(store, it, viewer) })

fun collectionJson(store: Store, collection: Collection, viewer: Member?): Map<String, Any?> =
    mapOf("id" to collection.id, "name" to collection.name, "user" to store.members[collection.owner]?.let { userJson(store, it, viewer) })

fun commentJson(store: Store, comment: Comment, viewer: Member?): Map<String, Any?> =
    mapOf("id" to comment.id, "content" to comment.text, "user" to store.members[comment.author]?.let { userJson(store, it, viewer) })

// Coordinates (issue 29): `model.coordinate.CoordinateModel`.
fun coordinateJson(store: Store, coordinate: Coordinate, viewer: Member?): Map<String, Any?> =
    mapOf("uuid" to coordinate.uuid, "content" to coordinate.text)

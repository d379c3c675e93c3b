/*
 * Like state for the item with this uuid; canLike stays null unless given.
 */
package unnamed

class LikeStatus(val uuid: String, val isLiked: Boolean, val canLike: Boolean? = null)

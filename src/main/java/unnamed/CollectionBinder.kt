/*
 * Copies a collection and its owner's profile data into a CollectionViewModel for display. The
 * owner's fields and the collection's fields are read into separate view-model properties, and
 * nothing at all is written when the collection has no user.
 */
package unnamed

import com.valvilio.room.R
import com.valvilio.room.common.view.CoreImageWidget
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.UserModel

object CollectionBinder {
    @JvmStatic
    fun bindCollection(viewModel: CollectionViewModel, collection: CollectionModel) {
        // With no user the method returns before any assignment, so the view model keeps all of
        // its earlier values, including the collection fields.
        val user = collection.user ?: return
        var path: String? = null
        // The avatar URL stays null when the profile or its avatar is missing, and the
        // user_profile drawable is passed to ImageModel either way.
        if (user.getProfile() != null && user.getProfile().getImageAvatar() != null) {
            path = user.getProfile().getImageAvatar().url
        }
        viewModel.profileImage =
            CoreImageWidget.ImageModel(path, R.drawable.user_profile)
        viewModel.profileName = user.getFullname()
        viewModel.rankImage = CoreImageWidget.ImageModel(user.getRankIconUrlList())
        viewModel.collectionTitle = collection.name
        // The image URL is null when imageIcon is null; it is paired with resource 0 and
        // CENTER_INSIDE scaling.
        viewModel.collectionImage =
            CoreImageWidget.ImageModel(
                (if (collection.imageIcon == null) null else collection.imageIcon?.url),
                0,
                CoreImageWidget.ImageModel.ScaleType.CENTER_INSIDE
            )
        viewModel.collectionCount = collection.items
        viewModel.likeCount = collection.likes
        viewModel.commentCount = collection.comments
        // Whether comments are allowed comes from the owner's flag, not from the collection.
        viewModel.commentable = user.isFlgCommentable()
        viewModel.about = collection.about
        viewModel.likeable = collection.isLikeable
        viewModel.isLiked = collection.isLiked
        // True only when the owner's type equals UserModel.UserType.editor.
        viewModel.editor = UserModel.UserType.editor == user.getType()
        viewModel.collectionType = collection.type
    }
}

/*
 * Copies a CollectionModel into a CollectionDetailViewModel for the detail screen. The avatar
 * image and the title go through setter methods. The remaining fields are assigned directly inside
 * the with block, and each assignment is followed by notifyPropertyChanged with a numeric id so
 * that observers are told the value changed.
 */
package com.valvilio.room.collection.detail

import com.valvilio.room.common.view.CoreImageWidget
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.UserModel

object CollectionDetailDataBridge {
    /**
     * JvmStatic exposes bindCollection as a static method to Java callers.
     */
    @JvmStatic
    fun bindCollection(viewModel: CollectionDetailViewModel, collection: CollectionModel) {
        // collection.user is read without a null check, while the profile and avatar chain is read
        // with safe calls, so a missing avatar gives a null URL.
        val collectionUser = collection.user
        val avatarUrl = collectionUser.profile?.imageAvatar?.url
        viewModel.setImageViewModel(CoreImageWidget.ViewModel(avatarUrl))
        viewModel.setTitle(collectionUser.fullname)
        val rankIconUrlList = collectionUser.rankIconUrlList
        // commentCount and likeCount share one notify call, and so do editable and loading. A
        // field assigned without a notify call after it is not announced to observers.
        with (viewModel) {
            avatarImage = CoreImageWidget.ViewModel(rankIconUrlList)
            notifyPropertyChanged(54)
                
            description = collection.name
            notifyPropertyChanged(11)

            coverImage = CoreImageWidget.ViewModel(collection.imageIcon.url, CoreImageWidget.ViewModel.FitMode.CENTER_INSIDE)
            notifyPropertyChanged(9)

            collectCount = collection.items
            notifyPropertyChanged(7)

            commentCount = collection.comments
            likeCount =collection.likes
            notifyPropertyChanged(13)

            followed = collection.user.isFlgCommentable
            notifyPropertyChanged(14)

            userName = collection.about
            notifyPropertyChanged(1)

            following = collection.isLikeable
            notifyPropertyChanged(39)

            editable = collection.isLiked
            // loading is true only when the collection's user type equals
            // UserModel.UserType.editor.
            loading = UserModel.UserType.editor == collection.user.type
            notifyPropertyChanged(19)

            followerCount = collection.type
            notifyPropertyChanged(12)
        }
    }
}

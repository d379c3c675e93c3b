/*
 * Declares what the collect detail screen must offer its presenter: comment edits, visibility
 * checks, image and pin state, navigation to related screens, and dialogs for confirmation,
 * reports, login and errors.
 */
package com.valvilio.room.collect.detail

import android.net.Uri
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.RecommendItemModel
import unnamed.CollectDetailViewModel
import unnamed.CoreView2
import unnamed.ResultCallback
import unnamed.Trackable
import unnamed.VoidCallback

interface CollectDetailView : CoreView2, Trackable {

    fun removeComment(commentId: Long)

    // What the detail screen (CollectDetailActivity) shows and opens for its presenter
    val detailViewModel: CollectDetailViewModel

    fun closeView()

    fun isRecommendItemsVisible(): Boolean

    fun isOtherItemsVisible(): Boolean

    fun addNewComment(commentModel: CommentModel)

    fun showDeleteCommentConfirm(id: Long, onPositiveConfirmed: ResultCallback<Long>)

    fun showContainedCollections(collections: List<CollectionModel>)

    fun hideContainedCollection()

    fun likeCollect()

    fun setPinned(isPinned: Boolean)

    fun selectImage(selectedImageIdx: Int)

    fun openCollect()

    /**
     * Recommended and other items share this one opener and are told apart only by isRecommend.
     */
    fun openItemDetail(collect: CollectModel, isRecommend: Boolean)

    fun openShopSearch(uri: Uri, shopName: String)

    fun openReport()

    fun showReportDialog()

    fun showLoginScreen()

    /**
     * The message is passed as an Int rather than as text, and yesCallback may be null.
     */
    fun showErrorDialog(message: Int, yesCallback: VoidCallback?)
}

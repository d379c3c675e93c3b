package com.valvilio.room.collect.detail

import android.net.Uri
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.RecommendItemModel
import unnamed.CoreView2
import unnamed.ResultCallback
import unnamed.Trackable
import unnamed.VoidCallback

interface CollectDetailView : CoreView2, Trackable {

    fun showLoading()
    fun hideLoading()
    fun showCollect(collect: CollectModel)
    fun showShareSheet()
    fun showFollowState()
    /**
     * Exactly one of the callbacks is expected to run, depending on whether the follow request
     * succeeded.
     */
    fun followCollector(onSuccess: () -> Unit, onFail: () -> Unit)
    fun closeScreen()
    fun onCollectDeleted(deletedCollectId: Long)
    fun refreshCollect()

    fun updateCollect(collect: CollectModel)

    fun finishScreen()

    fun init()

    fun isCollectOwner(): Boolean

    fun showMessage(message: String)

    /**
     * By default the load is tracked and no completion callback runs. Pass track = false for
     * silent reloads.
     */
    fun loadCollect(track: Boolean = true, callback: (() -> Unit)? = null)

    fun showNetworkError()

    fun showEmptyState()

    fun removeCollectItem(id: Long?)

    fun showRecommendItem(itemModel: RecommendItemModel)
    fun likeCollect(onSuccess: () -> Unit, onFail: () -> Unit)
    fun removeComment(commentId: Long)

    fun showCollectUpdate(collect: CollectModel)
    fun showCommentInput()

    // What the detail screen (CollectDetailActivity) shows and opens for its presenter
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

    fun openItemDetail(collect: CollectModel, isRecommend: Boolean)

    fun openShopSearch(uri: Uri, shopName: String)

    fun openReport()

    fun showReportDialog()

    fun showLoginScreen()

    fun showErrorDialog(message: Int, yesCallback: VoidCallback?)
}

package com.valvilio.room.collect.detail

import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.RecommendItemModel
import unnamed.CoreView2

interface CollectDetailView : CoreView2 {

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
    fun removeComment(commentId: Long?)

    fun showCollectUpdate(collect: CollectModel)
    fun showCommentInput()
}

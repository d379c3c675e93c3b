/*
 * Holds the state shared by the presenter and the view: the current collect and user, a paging
 * cursor, the collections gathered so far, and LiveData flags for loading, adding and each share
 * button.
 */
package com.valvilio.room.collect.complete

import androidx.lifecycle.MutableLiveData

import com.valvilio.room.common.mvp.core.CoreViewModel
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.services.sso.AppUser

import java.util.LinkedList

class CollectCompleteViewModel : CoreViewModel() {

    var collect: CollectModel? = null
    var lastCollectionId: Long? = null
    var isCollect = true
    val message = MutableLiveData<String>()
    var user: AppUser = AppUser.EMPTY
    val isLoading = MutableLiveData<Boolean>()
    val hasCollections = MutableLiveData<Boolean>()
    val isLoaded = MutableLiveData<Boolean>()
    val collections = LinkedList<CollectionModel>()

    val viberEnabled = MutableLiveData<Boolean>()
    val instagramEnabled = MutableLiveData<Boolean>()
    val facebookEnabled = MutableLiveData<Boolean>()
    val lineEnabled = MutableLiveData<Boolean>()
    val twitterEnabled = MutableLiveData<Boolean>()
    val isAdding = MutableLiveData<Boolean>()

    /**
     * Sets true only outside collect mode, when the collect's own collections hold at least one
     * item whose type is neither 0 nor 1. A null collect counts as an empty list and gives false.
     */
    fun updateHasCollections() {
        hasCollections.setValue(!isCollect && (collect?.collections ?: emptyList())
                .filterSelectableCollections().isNotEmpty())
    }

    companion object {
        // Collections of type 0 and 1 are left out
        private fun List<CollectionModel>.filterSelectableCollections() = filter { !(it.type == 1 || it.type == 0) }.toList()
    }
}

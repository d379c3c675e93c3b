/*
 * Runs after login for a collection like. It tracks the like for the collection model given at
 * construction, shows loading, then reloads the collection and the liked collections, passing true
 * to each.
 */
package com.valvilio.room.myroom

import android.content.Intent

import com.valvilio.room.model.CollectionModel

import io.reactivex.functions.Consumer

/**
 * Consumer to process the collection model (after user login).
 */
internal class RefreshLikeLoginCollectionModelConsumer(private val model: CollectionModel, private val presenter: MyRoomPresenter, private val intent: Intent?) : Consumer<Any?> {

    override fun accept(view: Any?) {
        presenter.trackCollectionLike(true, model)
        presenter.view.showLoading()
        presenter.loadCollection(true)
        presenter.loadLikedCollections(true)
    }
}

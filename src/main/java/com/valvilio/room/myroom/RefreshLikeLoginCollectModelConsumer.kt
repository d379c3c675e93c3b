/*
 * Runs after login for a collect like. It tracks the like for the collect model given at
 * construction, shows the loading state, then reloads the collects and the liked collects, passing
 * true to each load.
 */
package com.valvilio.room.myroom

import android.content.Intent

import com.valvilio.room.model.CollectModel

import io.reactivex.functions.Consumer

/**
 * Consumer to process the collect model (after user login).
 */
internal class RefreshLikeLoginCollectModelConsumer(private val model: CollectModel, private val presenter: MyRoomPresenter, private val intent: Intent?) : Consumer<Any?> {

    override fun accept(view: Any?) {
        presenter.trackCollectLike(true, model)
        presenter.view.showLoading()
        presenter.loadCollects(true)
        presenter.loadLikedCollects(true)
    }
}

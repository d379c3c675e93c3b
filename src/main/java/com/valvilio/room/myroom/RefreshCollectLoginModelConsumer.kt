/*
 * Starts the collect flow for a collect model emitted after login, with the presenter's view as
 * the host fragment.
 */
package com.valvilio.room.myroom

import android.content.Intent
import androidx.fragment.app.Fragment

import com.valvilio.room.collect.CollectUtil
import com.valvilio.room.model.CollectModel

import io.reactivex.functions.Consumer

/**
 * Consumer to process the collect model (after user login).
 */
internal class RefreshCollectLoginModelConsumer(private val presenter: MyRoomPresenter, private val intent: Intent?) : Consumer<Any?> {

    override fun accept(view: Any?) {
        // The casts fail unless the view is a Fragment and the item is a non-null CollectModel.
        CollectUtil.startCollect(presenter.view as Fragment, view as CollectModel)
    }
}

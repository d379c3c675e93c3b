/*
 * Handles a successful picture response: unless the view has a draft, it refreshes the view and
 * appends the returned picture, without marking it original or replacing by index.
 */
package com.valvilio.room.collect.create

import android.graphics.Rect
import com.valvilio.room.model.PictureModel
import com.valvilio.room.services.api.ApiResponse
import io.reactivex.functions.Consumer

internal class RemoteCropSuccessConsumer(
    private val handler: CropHandler,
    private val rect: Rect
) : Consumer<ApiResponse<PictureModel>> {

    override fun accept(it: ApiResponse<PictureModel>) {
        if (!handler.view.hasDraft()) {
            handler.view.refresh()
            handler.view.addPicture(it.data)
        }
    }
}

package com.valvilio.gap.ads.mission_core.api.request

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.valvilio.gap.ads.client.api.service.HttpApiRequest
import java.io.InputStream

/**
 * A plain GET of a mission image (banner or icon) at the URL the mission data gives. The body is
 * decoded as a Bitmap; a body that is not an image decodes to null.
 */
open class MissionImageRequest(private val url: String) : HttpApiRequest<Bitmap>() {

    override fun getRequestUrl(): String = url

    override fun onSuccess(content: InputStream?): Any? =
        content?.let { BitmapFactory.decodeStream(it) }
}

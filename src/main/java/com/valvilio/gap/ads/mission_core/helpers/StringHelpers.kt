package com.valvilio.gap.ads.mission_core.helpers

import java.net.URLEncoder

/**
 * Text helpers of the request builders.
 */
object StringHelpers {
    /** [value] as one URL path or query part (UTF-8; a space becomes %20, not +). */
    @JvmStatic
    fun urlEncode(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")
}

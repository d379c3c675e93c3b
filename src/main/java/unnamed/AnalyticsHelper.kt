/*
 * A singleton that forwards the SDK id lookup and the context-based parameter-map lookup to one
 * analytics object.
 */
package unnamed

import android.content.Context
import com.valvilio.tech.mobile.analytics.o

object AnalyticsHelper {

    fun getSdkId(): String = o.a_4.a()

    fun getAnalyticsParams(context: Context): Map<String, Any> = o.a_4.e(context)
}

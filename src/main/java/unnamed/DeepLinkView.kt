/*
 * Contract for a screen that initializes, opens a reference string or navigates a URI, and
 * inherits ActivityErrorHandler.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.valvilio.room.common.navigation.NavigationHelper

interface DeepLinkView : ActivityErrorHandler {
    fun init()
    fun openRef(ref: String)
    fun openDeepLink(context: Context, uri: Uri, listener: NavigationHelper.DeepLinkNavigationListener)
}

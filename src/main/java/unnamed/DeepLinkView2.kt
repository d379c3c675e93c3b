/*
 * View contract adding setup and deep-link handling to tracking and navigation callbacks.
 */
package unnamed

import android.net.Uri
import com.valvilio.room.common.navigation.NavigationHelper

interface DeepLinkView2 : CoreView2, Trackable, NavigationHelper.DeepLinkNavigationListener {
    fun initView()
    fun onDeepLink(uri: Uri)
}

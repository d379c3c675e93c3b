/*
 * Each createNavigationHelper call returns a new NavigationHelper, and the factory keeps no state.
 */
package unnamed

import com.valvilio.room.common.navigation.NavigationHelper

class NavigationHelperFactory() {
    fun createNavigationHelper() = NavigationHelper()
}

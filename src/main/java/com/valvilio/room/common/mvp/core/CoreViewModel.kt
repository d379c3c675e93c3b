/*
 * Decides login state from the SSO manager and the session user.
 */
package com.valvilio.room.common.mvp.core

import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.base.BaseViewModel
import com.valvilio.room.services.sso.AppUser
import com.valvilio.room.services.sso.SSOManager
import javax.inject.Inject

open class CoreViewModel : BaseViewModel() {

    @Inject
    lateinit var ssoManager: SSOManager

    fun isUserLoggedIn(): Boolean{

        // Injecting here, on every call, sets ssoManager before it is read below.
        RoomApp.netComponent.inject(this)
        var userProfile: AppUser = RoomApp.netComponent.getSessionService().getAppUser()
        var isUserLoggedIn: Boolean = false
        if (ssoManager.isLoggedIn()) {
            // Example: logged in and enabled with userId 0 gives false, while userId null or 42
            // gives true.
            if ((userProfile.userId == null || userProfile.userId != 0L) && userProfile.enabled){
                isUserLoggedIn = true
            }
        }
        return isUserLoggedIn
    }

}

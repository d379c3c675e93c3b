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

        RoomApp.networkComponent.inject(this)
        var userProfile: AppUser = RoomApp.networkComponent.getSessionService().getCurrentUser()
        var isUserLoggedIn: Boolean = false
        if (SSOManager.isLoggedIn()) {
            // Counts as logged in only when SSO reports a session and the profile is active, with
            // an id that is either null or non-zero.
            if ((userProfile.id == null || userProfile.id != 0L) && userProfile.active){
                isUserLoggedIn = true
            }
        }
        return isUserLoggedIn
    }

}

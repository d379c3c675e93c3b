package com.valvilio.room.common.mvp.core

import com.valvilio.room.services.sso.AppUser
import io.reactivex.Observable
import javax.inject.Inject

class UserHandler {
    /**
     * Holds AppUser.EMPTY until CorePresenter's subscription assigns an emitted user.
     */
    var appUser: AppUser = AppUser.EMPTY
    @Inject
    lateinit var appUserObservable: Observable<AppUser>
}

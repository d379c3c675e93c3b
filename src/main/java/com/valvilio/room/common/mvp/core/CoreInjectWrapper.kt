/*
 * Holds the user observable and the SDK manager, both filled by field injection from
 * RoomApp.netComponent when the injectable constructor runs.
 */
package com.valvilio.room.common.mvp.core

import com.valvilio.room.RoomApp
import com.valvilio.room.services.sso.AppUser
import com.valvilio.room.services.sso.RakutenSDKManager
import io.reactivex.Observable
import javax.inject.Inject

class CoreInjectWrapper {
    @Inject
    lateinit var userObservable: Observable<AppUser>
    @Inject
    lateinit var rakutenSDKManager: RakutenSDKManager

    @Inject constructor() {
        RoomApp.netComponent.inject(this)
    }
}

package com.valvilio.room.common.collect

import com.valvilio.room.services.sso.AppUser
import io.reactivex.functions.Consumer

internal object AppUserConsumer : Consumer<AppUser> {
    override fun accept(user: AppUser) {
        // Both branches leave lastViewedId equal to user.id, including null.
        if (user.id == null || user.id != CollectViewModel.lastViewedId) {
            CollectViewModel.lastViewedId = user.id
        }
        CollectViewModel.appUser = user
    }
}

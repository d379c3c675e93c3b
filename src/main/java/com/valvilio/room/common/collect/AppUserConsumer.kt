/*
 * Copies each emitted AppUser into CollectViewModel's shared static state, so that lastViewedId
 * matches the user's id and appUser holds the user itself.
 */
package com.valvilio.room.common.collect

import com.valvilio.room.services.sso.AppUser
import io.reactivex.functions.Consumer

internal object AppUserConsumer : Consumer<AppUser> {
    override fun accept(user: AppUser) {
        // Both branches leave lastViewedId equal to user.userId, including null.
        if (user.userId == null || user.userId != CollectViewModel.lastViewedId) {
            CollectViewModel.lastViewedId = user.userId
        }
        CollectViewModel.appUser = user
    }
}

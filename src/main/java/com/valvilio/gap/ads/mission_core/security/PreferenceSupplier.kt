/*
 * Returns the container's IPreference each time it is invoked, which lets callers pass it to lazy
 * so that resolution is deferred until first use.
 */
package com.valvilio.gap.ads.mission_core.security

import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference

internal class PreferenceSupplier : () -> IPreference {

    override fun invoke(): IPreference {
        return AppContainerHolder.appContainer.preferences()
    }

    companion object {
        internal val instance: PreferenceSupplier = PreferenceSupplier()
    }
}

package com.valvilio.gap.ads.mission_core.usecase

import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference

/**
 * What the SDK sign-in keeps between sign-ins (the last user's name) lives in [preferences].
 */
internal class AuthUseCase(val preferences: IPreference)

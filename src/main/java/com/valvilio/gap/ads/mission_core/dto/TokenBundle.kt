package com.valvilio.gap.ads.mission_core.dto

/** The tokens a token exchange gave: the access token, and the refresh cookie when one came. */
data class TokenBundle(val accessToken: String, val refreshToken: String?)

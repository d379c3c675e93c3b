package com.valvilio.gap.ads.mission_core.api.client

/** The API-C access token an access token request resumes its caller with. */
typealias AccessTokenResult = String

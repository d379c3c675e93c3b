package com.valvilio.gap.ads.client.http

/**
 * Outcome of an HTTP call as the response carries it: [OK], [REDIRECT_PLAYSTORE] or an [Error].
 */
interface State

object OK : State {
    override fun toString() = "OK"
}

/**
 * A redirect to a "market" link was stopped and handed to the Play Store instead.
 */
object REDIRECT_PLAYSTORE : State {
    override fun toString() = "REDIRECT_PLAYSTORE"
}

/*
 * Builds an auth SessionRequest from a legacy credential and the scope set, through the builder's
 * setters and then build().
 */
package unnamed

import r10.one.auth.LegacyCredential
import r10.one.auth.SessionRequest
import r10.one.auth.SessionRequestBuilder

/**
 * sessionRequestをbuildする拡張関数
 * @param idSdkSessionScope: Set<String> IDSDK のセッションを行うときに必要なスコープ
 */
internal fun LegacyCredential.toSessionRequest(idSdkSessionScope: Set<String>): SessionRequest {
    return SessionRequestBuilder().apply {
        setScope(idSdkSessionScope)
        // Inside apply, this is the builder, so the labelled this@toSessionRequest is needed to
        // pass the receiver credential.
        setLegacyCredential(this@toSessionRequest)
    }.build()
}

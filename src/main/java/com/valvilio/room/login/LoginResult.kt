/*
 * Closed set of login outcomes; a when over LoginResult without an else branch must cover every
 * case listed here.
 */
package com.valvilio.room.login

import r10.one.auth.LegacyCredential
import unnamed.AuthResult

sealed class LoginResult {
    data object LoginNone : LoginResult()

    data class LoginError(
        val ex: Exception
    ) : LoginResult()

    data class OpenRegistration(
        val token: String
    ) : LoginResult()

    data class OpenReapDialog(
        val legacyCredential: LegacyCredential?
    ) : LoginResult()

    data object CloseLogin : LoginResult()

    /**
     * The token is always required here, while the session may be null.
     */
    data class LoginSuccess(
        val token: String,
        val session: AuthResult?
    ) : LoginResult()
}

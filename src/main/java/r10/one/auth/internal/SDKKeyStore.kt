package r10.one.auth.internal

import android.content.Context
import java.security.Key

/**
 * The device keys of the SDK: the key that makes session metadata identifiers (an HMAC key) and
 * the ephemeral Ed25519 key pairs sessions are bound to.
 */
interface SDKKeyStore {
    fun getMetadataKey(context: Context): Key

    fun createEd25519KeyPair(context: Context): Ed25519KeyPair

    /** The stored pair named [kid], or null when there is none (or no kid). */
    fun getEphemeralKey(kid: String?, context: Context): Ed25519KeyPair?

    fun removeEphemeralKey(kid: String, context: Context)

    /** Drops every key, e.g. after the platform invalidated them. */
    fun invalidateKeys(context: Context)
}

package r10.one.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A client assertion (RFC 7521) another app component gave for a token request, sent as
 * client_assertion_type and client_assertion.
 */
@Parcelize
data class ClientAssertion(val type: String, val value: String) : Parcelable

/**
 * The component that issues client assertions: the service [cls] of package [pkg] is started with
 * action [reqKey] and the [config] under [configExtraKey]; it answers with a broadcast [resKey]
 * carrying the [ClientAssertion] under [clientAssertionExtraKey].
 */
@Serializable
data class ClientAssertionProvider(
    val pkg: String,
    val cls: String,
    val reqKey: String,
    val resKey: String,
    val configExtraKey: String,
    val clientAssertionExtraKey: String,
    val config: HashMap<String, String> = HashMap(),
)

package r10.one.auth

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.encodeToString
import r10.one.auth.internal.JsonKeys

/**
 * The tokens a finished mediation produced, before they are stored as a session: the client turns
 * it into a [Session] with `Client.session(pendingSession)`. It travels from TokenRequestService
 * to the app inside an Intent, so it is Parcelable; the request and the refresh token go as JSON.
 */
class PendingSession(
    val request: SessionRequest,
    val refreshToken: Token,
    /** The raw ID token. */
    val idToken: String,
    /** Key id of the ephemeral key pair the tokens are bound to. */
    val kid: String,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(JsonKeys.ignoreUnknownKeys.encodeToString(request))
        dest.writeString(JsonKeys.ignoreUnknownKeys.encodeToString(refreshToken))
        dest.writeString(idToken)
        dest.writeString(kid)
    }

    override fun describeContents(): Int = 0

    // The tokens are credentials: keep them out of logs.
    override fun toString(): String = "PendingSession(request=$request, kid=$kid)"

    companion object CREATOR : Parcelable.Creator<PendingSession> {
        override fun createFromParcel(source: Parcel): PendingSession = PendingSession(
            JsonKeys.ignoreUnknownKeys.decodeFromString(SessionRequest.serializer(), source.readString()!!),
            JsonKeys.ignoreUnknownKeys.decodeFromString(Token.serializer(), source.readString()!!),
            source.readString()!!,
            source.readString()!!,
        )

        override fun newArray(size: Int): Array<PendingSession?> = arrayOfNulls(size)
    }
}

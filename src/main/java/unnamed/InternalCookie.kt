/*
 * Stores an HttpCookie in a serializable form and stamps its capture time, so converting it back
 * reduces max-age by the seconds elapsed since capture.
 */
package unnamed

import java.io.Serializable
import java.net.HttpCookie

data class InternalCookie(
    val domain: String,
    var httpOnly: Boolean?,
    val maxAge: Long,
    val name: String,
    val path: String?,
    val secure: Boolean?,
    val toDiscard: Boolean?,
    val value: String,
    val version: Int,
    val whenCreated: Long,
    val comment: String?,
    val commentURL: String?,
    val portlist: String?
) : Serializable {
    companion object {
        /**
         * Fixes the serialized form; changing it makes previously saved instances fail to
         * deserialize.
         */
        private const val serialVersionUID = -4563260382776545678L
    }

    /**
     * Records the current time as the creation time, not the cookie's own issue time.
     */
    constructor(cookie: HttpCookie) : this(
        domain = cookie.domain,
        httpOnly = cookie.isHttpOnly,
        maxAge = cookie.maxAge,
        name = cookie.name,
        path = cookie.path,
        secure = cookie.secure,
        toDiscard = cookie.discard,
        value = cookie.value,
        version = cookie.version,
        whenCreated = System.currentTimeMillis(),
        comment = cookie.comment,
        commentURL = cookie.commentURL,
        portlist = cookie.portlist
    )

    fun toHttpCookie(): HttpCookie {
        val httpCookie = HttpCookie(name, value)
        
        httpCookie.domain = domain
        // Null flags become false here, and likewise for secure and discard.
        httpCookie.isHttpOnly = this.httpOnly == true
        
        val maxAgeVal = this.maxAge
        
        // -1 passes through unchanged, which keeps HttpCookie's session-cookie meaning.
        val finalAge = if (maxAgeVal == -1L) {
            -1L
        } else {
            val delta = (System.currentTimeMillis() - whenCreated) / 1000L
            // If delta is valid and within range, subtract it from original max age
            // Otherwise set to 0
            if (delta <= maxAgeVal && delta >= 0L) {
                maxAgeVal - delta
            } else {
                0L
            }
        }
        
        httpCookie.maxAge = finalAge
        
        httpCookie.path = path
        httpCookie.secure = this.secure == true
        httpCookie.discard = this.toDiscard == true
        httpCookie.version = version
        httpCookie.comment = comment
        httpCookie.commentURL = commentURL
        httpCookie.portlist = portlist
        return httpCookie
    }
}

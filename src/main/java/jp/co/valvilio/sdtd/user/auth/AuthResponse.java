/*
 * Holds what a login or refresh produces: the header value to send, an expiry in epoch
 * milliseconds (0 when unused), and the provider's token object.
 */
package jp.co.valvilio.sdtd.user.auth;

public class AuthResponse {
	public final Object token;
	public final String cookieHeader;
	public final long expiresAt;
    public AuthResponse(String cookieHeader, long expiresAt, Object token) {
        this.token = token;
	    this.cookieHeader = cookieHeader;
	    this.expiresAt = expiresAt;
    }
	public final String getCookieHeader() {
		return cookieHeader;
	}
}

/*
 * Immutable record of one cached token: its id, the token string, an associated data string, and
 * an expiry time in the same milliseconds-since-epoch scale as System.currentTimeMillis().
 */
package jp.co.valvilio.sdtd.user.tokencache;

public final class TokenData {
    public final String tokenId;
    public final String token;
    public final String tokenData;
    public final long validUntil;

    public TokenData(String tokenId, String token, String tokenData, long validUntil) {
        // The three strings must be non-null, and validUntil has no range check.
        if (tokenId == null) {
            throw new NullPointerException("tokenId");
        }

        if (token == null) {
            throw new NullPointerException("token");
        }

        if (tokenData == null) {
            throw new NullPointerException("tokenData");
        }
        this.tokenId = tokenId;
        this.token = token;
        this.tokenData = tokenData;
        this.validUntil = validUntil;
    }

    public final boolean isExpired() {
        // A token counts as expired from the exact validUntil instant onward: validUntil 1000
        // checked at current time 1000 gives true.
        return System.currentTimeMillis() >= validUntil;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof TokenData) {
            TokenData that = ((TokenData) o);
            // Equality uses only tokenId and token, ignoring tokenData and validUntil, which
            // matches hashCode.
            return this.token.equals(that.token) && this.tokenId.equals(that.tokenId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields as equals. For example, tokenId "a" (hash 97) and token "b"
        // (hash 98) give 31*97+98 = 3105, and int overflow wraps for longer strings.
        return 31 * tokenId.hashCode() + token.hashCode();
    }

    @Override
    public final String toString() {
        return "TokenData{" +
                "tokenId='" + tokenId + '\'' +
                ", token='" + token + '\'' +
                ", tokenData='" + tokenData + '\'' +
                ", validUntil=" + validUntil +
                '}';
    }
}

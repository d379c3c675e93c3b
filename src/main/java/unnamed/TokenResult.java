/*
 * Immutable token result holding an optional token, an expiration timestamp and an optional
 * ResponseCode. equals compares against any TokenResultBase through its getters with null-aware
 * checks. hashCode and toString use the same three fields. The nested Builder collects the values
 * and only builds once the expiration timestamp has been set; token and response code may stay
 * null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TokenResult extends TokenResultBase {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final ResponseCode responseCode;

    public TokenResult(@Nullable String token, long tokenExpirationTimestamp, @Nullable ResponseCode responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    /**
     * Returns the response code.
     */
    @Nullable
    @Override
    public ResponseCode getResponseCode() {
        return responseCode;
    }

    /**
     * Returns the token.
     */
    @Nullable
    @Override
    public String getToken() {
        return token;
    }

    /**
     * Returns the token expiration timestamp.
     */
    @NonNull
    @Override
    public long getTokenExpirationTimestamp() {
        return tokenExpirationTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenResultBase) {
            TokenResultBase that = (TokenResultBase) o;
            String token = this.token;
            // Tokens and response codes match when both are null or equals holds; the timestamps
            // must be identical.
            if ((token == null ? that.getToken() == null : token.equals(that.getToken())) && this.tokenExpirationTimestamp == that.getTokenExpirationTimestamp()) {
                ResponseCode code = this.responseCode;
                if (code == null ? that.getResponseCode() == null : code.equals(that.getResponseCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String token = this.token;
        int codeHash = 0;
        // Each step XORs in one field and multiplies by 1000003; the timestamp is folded to an int
        // by XORing its high 32 bits into its low bits, and a null token or code counts as 0.
        int hash = ((token == null ? 0 : token.hashCode()) ^ 1000003) * 1000003;
        long expiration = this.tokenExpirationTimestamp;
        int h = (hash ^ ((int) (expiration ^ (expiration >>> 32)))) * 1000003;
        ResponseCode code = this.responseCode;
        if (code != null) {
            codeHash = code.hashCode();
        }
        return h ^ codeHash;
    }

    @Override
    public String toString() {
        // With a null token, timestamp 5 and null code, the result is TokenResult{token=null,
        // tokenExpirationTimestamp=5, responseCode=null}.
        String token = this.token;
        long expiration = this.tokenExpirationTimestamp;
        ResponseCode code = this.responseCode;
        StringBuilder sb = new StringBuilder();
        sb.append("TokenResult{token=");
        sb.append(token);
        sb.append(", tokenExpirationTimestamp=");
        sb.append(expiration);
        sb.append(", responseCode=");
        sb.append(code);
        sb.append("}");
        return sb.toString();
    }

    public static final class Builder extends TokenResultBase.Builder {
        public String token;
        public long tokenExpirationTimestamp;
        public ResponseCode responseCode;
        /**
         * Bit 0 records that setTokenExpirationTimestamp has been called; a timestamp of 0 counts
         * as set because the flag, not the value, is checked.
         */
        public byte setFlags;

        @Override
        public TokenResultBase build() {
            // Through the setters the flags are either 0 or 1, so this succeeds once the timestamp
            // setter has run, whatever the other two fields hold.
            if (this.setFlags == 1) {
                return new TokenResult(this.token, this.tokenExpirationTimestamp, this.responseCode);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Missing required properties:");
            // With only setToken called, the message reads "Missing required properties:
            // tokenExpirationTimestamp" and an IllegalStateException is thrown.
            if ((this.setFlags & 1) == 0) {
                sb.append(" tokenExpirationTimestamp");
            }
            throw new IllegalStateException(sb.toString());
        }

        @Override
        public TokenResultBase.Builder setResponseCode(@Nullable ResponseCode responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        @Override
        public TokenResultBase.Builder setToken(@Nullable String token) {
            this.token = token;
            return this;
        }

        @Override
        public TokenResultBase.Builder setTokenExpirationTimestamp(long tokenExpirationTimestamp) {
            this.tokenExpirationTimestamp = tokenExpirationTimestamp;
            // Calling this more than once keeps the flag set, and the last timestamp wins.
            this.setFlags = (byte) (this.setFlags | 1);
            return this;
        }
    }
}

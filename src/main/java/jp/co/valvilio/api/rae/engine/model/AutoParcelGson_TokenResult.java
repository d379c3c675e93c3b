/*
 * Holds an immutable token response (access and refresh tokens, token type, lifetime, scopes and a
 * first-time flag) and carries it across an Android Parcel. The nested Builder requires all six
 * properties and tracks each setter call in a BitSet. build then passes the values to the private
 * constructor, which also rejects null for the four object fields. CREATOR rebuilds an instance by
 * reading the six values in the order writeToParcel writes them and unboxing the int and boolean.
 * equals and hashCode compare and fold every field.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;

import java.util.BitSet;
import java.util.Set;

final class AutoParcelGson_TokenResult extends TokenResult {

    public static final Creator<AutoParcelGson_TokenResult> CREATOR = new Creator<AutoParcelGson_TokenResult>() {

        @Override
        public AutoParcelGson_TokenResult createFromParcel(Parcel source) {
            return new AutoParcelGson_TokenResult(source);
        }

        @Override
        public AutoParcelGson_TokenResult[] newArray(int size) {
            return new AutoParcelGson_TokenResult[size];
        }
    };

    private final String accessToken;
    private final String refreshToken;
    private final String tokenType;
    /**
     * Stored as given: the constructor applies no range check, so zero or negative values pass
     * through.
     */
    private final int expiresIn;
    private final Set<String> scopes;
    private final boolean firstTime;

    /**
     * Null checks run in parameter order, so the first null among accessToken, refreshToken,
     * tokenType and scopes names itself in the exception. expiresIn and firstTime are primitives
     * and cannot be null.
     */
    private AutoParcelGson_TokenResult(
            String accessToken,
            String refreshToken,
            String tokenType,
            int expiresIn,
            Set<String> scopes,
            boolean firstTime) {
        if (accessToken == null) {
            throw new NullPointerException("Null accessToken");
        }
        this.accessToken = accessToken;
        if (refreshToken == null) {
            throw new NullPointerException("Null refreshToken");
        }
        this.refreshToken = refreshToken;
        if (tokenType == null) {
            throw new NullPointerException("Null tokenType");
        }
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        if (scopes == null) {
            throw new NullPointerException("Null scopes");
        }
        this.scopes = scopes;
        this.firstTime = firstTime;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String getTokenType() {
        return tokenType;
    }

    @Override
    public int getExpiresIn() {
        return expiresIn;
    }

    @Override
    public Set<String> getScopes() {
        return scopes;
    }

    /**
     * The suppression is needed because this overrides isFirstTime, which TokenResult marks
     * deprecated.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean isFirstTime() {
        return firstTime;
    }

    @Override
    public String toString() {
        return "TokenResult{"
                + "accessToken=" + accessToken + ", "
                + "refreshToken=" + refreshToken + ", "
                + "tokenType=" + tokenType + ", "
                + "expiresIn=" + expiresIn + ", "
                + "scopes=" + scopes + ", "
                + "firstTime=" + firstTime
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenResult) {
            TokenResult that = (TokenResult) o;
            return (this.accessToken.equals(that.getAccessToken()))
                    && (this.refreshToken.equals(that.getRefreshToken()))
                    && (this.tokenType.equals(that.getTokenType()))
                    && (this.expiresIn == that.getExpiresIn())
                    && (this.scopes.equals(that.getScopes()))
                    && (this.firstTime == that.isFirstTime());
        }
        return false;
    }

    /**
     * Mixes the fields in equals order with multiply-by-1000003 then XOR. expiresIn is XORed as
     * its own int value, and firstTime adds 1231 for true or 1237 for false, the values
     * Boolean.hashCode uses, so two results differing only in the flag hash differently.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= accessToken.hashCode();
        h *= 1000003;
        h ^= refreshToken.hashCode();
        h *= 1000003;
        h ^= tokenType.hashCode();
        h *= 1000003;
        h ^= expiresIn;
        h *= 1000003;
        h ^= scopes.hashCode();
        h *= 1000003;
        h ^= firstTime ? 1231 : 1237;
        return h;
    }

    /**
     * The Integer and Boolean read back are unboxed before the main constructor runs, so the
     * parcel must hold them at the fourth and sixth positions, exactly where writeToParcel put
     * them.
     */
    private AutoParcelGson_TokenResult(Parcel in) {
        this(
            (String) in.readValue(loader),
            (String) in.readValue(loader),
            (String) in.readValue(loader),
            ((Integer) in.readValue(loader)).intValue(),
            (Set<String>) in.readValue(loader),
            ((Boolean) in.readValue(loader)).booleanValue());
    }

    private static final ClassLoader loader = AutoParcelGson_TokenResult.class.getClassLoader();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(accessToken);
        dest.writeValue(refreshToken);
        dest.writeValue(tokenType);
        // expiresIn and firstTime are boxed to Integer and Boolean here, which is why the Parcel
        // constructor casts and unboxes them.
        dest.writeValue(expiresIn);
        dest.writeValue(scopes);
        dest.writeValue(firstTime);
    }

    static final class Builder extends TokenResult.Builder {

        private String accessToken;
        private String refreshToken;
        private String tokenType;
        private int expiresIn;
        private Set<String> scopes;
        private boolean firstTime;

        // One bit per required property, in declaration order.
        private final BitSet propertiesSet = new BitSet(6);

        @Override
        public TokenResult.Builder setAccessToken(String value) {
            this.accessToken = value;
            propertiesSet.set(0);
            return this;
        }

        @Override
        public TokenResult.Builder setRefreshToken(String value) {
            this.refreshToken = value;
            propertiesSet.set(1);
            return this;
        }

        @Override
        public TokenResult.Builder setTokenType(String value) {
            this.tokenType = value;
            propertiesSet.set(2);
            return this;
        }

        @Override
        public TokenResult.Builder setExpiresIn(int value) {
            this.expiresIn = value;
            propertiesSet.set(3);
            return this;
        }

        @Override
        public TokenResult.Builder setScopes(Set<String> value) {
            this.scopes = value;
            propertiesSet.set(4);
            return this;
        }

        @SuppressWarnings("deprecation")
        @Override
        public TokenResult.Builder setFirstTime(boolean value) {
            this.firstTime = value;
            propertiesSet.set(5);
            return this;
        }

        /**
         * All six bits are required, including tokenType and firstTime; TokenResult.createBuilder
         * presets those two, so a caller starting there needs only the other four. With only
         * setAccessToken called on a fresh builder, the message is "Missing required properties:
         * refreshToken tokenType expiresIn scopes firstTime".
         */
        @Override
        public TokenResult build() {
            if (propertiesSet.cardinality() < 6) {
                String[] propertyNames = { "accessToken", "refreshToken", "tokenType", "expiresIn", "scopes", "firstTime" };
                StringBuilder builder = new StringBuilder();
                for (int i = 0, count = 6; i < count; i ++) {
                    if (!propertiesSet.get(i)) {
                        builder.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoParcelGson_TokenResult(
                    this.accessToken,
                    this.refreshToken,
                    this.tokenType,
                    this.expiresIn,
                    this.scopes,
                    this.firstTime);
        }

    }

}

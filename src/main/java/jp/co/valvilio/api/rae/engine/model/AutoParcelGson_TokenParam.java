/*
 * Holds the immutable request values for a token call (scopes, grant type and optional credentials
 * and identifiers) and carries them across an Android Parcel. The nested Builder collects values
 * through setters and uses a BitSet to record whether the two required ones were set. Only then
 * does build call the private value constructor, which rejects a null scopes or grant type. The
 * Parcel constructor, reached through CREATOR, reads the ten values back in the same order
 * writeToParcel writes them and passes them through that same constructor, so unparcelled data
 * meets the same null checks. equals and hashCode both cover all ten fields.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;

import java.util.BitSet;
import java.util.Set;

final class AutoParcelGson_TokenParam extends TokenParam {

    /**
     * Android looks up this static field by name when unparcelling; createFromParcel delegates to
     * the private Parcel constructor, and newArray only allocates an empty array of the requested
     * size.
     */
    public static final Creator<AutoParcelGson_TokenParam> CREATOR = new Creator<AutoParcelGson_TokenParam>() {

        @Override
        public AutoParcelGson_TokenParam createFromParcel(Parcel source) {
            return new AutoParcelGson_TokenParam(source);
        }

        @Override
        public AutoParcelGson_TokenParam[] newArray(int size) {
            return new AutoParcelGson_TokenParam[size];
        }
    };

    private final Set<String> scopes;
    private final GrantType grantType;
    private final String username;
    private final String password;
    private final String refreshToken;
    private final String authorizationCode;
    private final String privacyPolicyVersion;
    private final String mallId;
    private final String serviceId;
    private final String loginRoute;

    /**
     * Both the Builder and the Parcel constructor create instances through here. Only scopes and
     * grantType are checked; the other eight fields may be null. A null scopes throws before
     * grantType is looked at, so if both are null the message names scopes.
     */
    private AutoParcelGson_TokenParam(
            Set<String> scopes,
            GrantType grantType,
            String username,
            String password,
            String refreshToken,
            String authorizationCode,
            String privacyPolicyVersion,
            String mallId,
            String serviceId,
            String loginRoute) {
        if (scopes == null) {
            throw new NullPointerException("Null scopes");
        }
        this.scopes = scopes;
        if (grantType == null) {
            throw new NullPointerException("Null grantType");
        }
        this.grantType = grantType;
        this.username = username;
        this.password = password;
        this.refreshToken = refreshToken;
        this.authorizationCode = authorizationCode;
        this.privacyPolicyVersion = privacyPolicyVersion;
        this.mallId = mallId;
        this.serviceId = serviceId;
        this.loginRoute = loginRoute;
    }

    @Override
    public Set<String> getScopes() {
        return scopes;
    }

    @Override
    public GrantType getGrantType() {
        return grantType;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String getAuthorizationCode() {
        return authorizationCode;
    }

    @Override
    public String getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }

    /**
     * The suppression is needed because this overrides a getter that TokenParam marks deprecated.
     */
    @SuppressWarnings("deprecation")
    @Override
    public String getMallId() {
        return mallId;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    @Override
    public String getLoginRoute() {
        return loginRoute;
    }

    @Override
    public String toString() {
        return "TokenParam{"
                + "scopes=" + scopes + ", "
                + "grantType=" + grantType + ", "
                + "username=" + username + ", "
                + "password=" + password + ", "
                + "refreshToken=" + refreshToken + ", "
                + "authorizationCode=" + authorizationCode + ", "
                + "privacyPolicyVersion=" + privacyPolicyVersion + ", "
                + "mallId=" + mallId + ", "
                + "serviceId=" + serviceId + ", "
                + "loginRoute=" + loginRoute
                + "}";
    }

    /**
     * Accepts any TokenParam, not only this class, and reads the other side through its getters.
     * scopes and grantType are compared directly because the constructor keeps them non-null,
     * while the nullable fields count as equal when both are null. Set equality ignores order, so
     * scopes {a, b} equals {b, a}.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenParam) {
            TokenParam that = (TokenParam) o;
            return (this.scopes.equals(that.getScopes()))
                    && (this.grantType.equals(that.getGrantType()))
                    && ((this.username == null) ? (that.getUsername() == null) : this.username.equals(that.getUsername()))
                    && ((this.password == null) ? (that.getPassword() == null) : this.password.equals(that.getPassword()))
                    && ((this.refreshToken == null) ? (that.getRefreshToken() == null) : this.refreshToken.equals(that.getRefreshToken()))
                    && ((this.authorizationCode == null) ? (that.getAuthorizationCode() == null) : this.authorizationCode.equals(that.getAuthorizationCode()))
                    && ((this.privacyPolicyVersion == null) ? (that.getPrivacyPolicyVersion() == null) : this.privacyPolicyVersion.equals(that.getPrivacyPolicyVersion()))
                    && ((this.mallId == null) ? (that.getMallId() == null) : this.mallId.equals(that.getMallId()))
                    && ((this.serviceId == null) ? (that.getServiceId() == null) : this.serviceId.equals(that.getServiceId()))
                    && ((this.loginRoute == null) ? (that.getLoginRoute() == null) : this.loginRoute.equals(that.getLoginRoute()));
        }
        return false;
    }

    /**
     * Folds the same ten fields that equals compares, so equal objects hash alike. Each step
     * multiplies by 1000003 and XORs in the next field's hash, using 0 for a null field. Starting
     * from h = 1, the first step gives 1000003 XOR scopes.hashCode(); int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= scopes.hashCode();
        h *= 1000003;
        h ^= grantType.hashCode();
        h *= 1000003;
        h ^= (username == null) ? 0 : username.hashCode();
        h *= 1000003;
        h ^= (password == null) ? 0 : password.hashCode();
        h *= 1000003;
        h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
        h *= 1000003;
        h ^= (authorizationCode == null) ? 0 : authorizationCode.hashCode();
        h *= 1000003;
        h ^= (privacyPolicyVersion == null) ? 0 : privacyPolicyVersion.hashCode();
        h *= 1000003;
        h ^= (mallId == null) ? 0 : mallId.hashCode();
        h *= 1000003;
        h ^= (serviceId == null) ? 0 : serviceId.hashCode();
        h *= 1000003;
        h ^= (loginRoute == null) ? 0 : loginRoute.hashCode();
        return h;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, scopes first and loginRoute
     * last. Reordering either side shifts later fields into the wrong slots and breaks the casts.
     * Going through the main constructor means a parcel carrying a null scopes or grantType throws
     * NullPointerException.
     */
    private AutoParcelGson_TokenParam(Parcel in) {
        this(
            (Set<String>) in.readValue(loader),
            (GrantType) in.readValue(loader),
            (String) in.readValue(loader),
            (String) in.readValue(loader),
            (String) in.readValue(loader),
            (String) in.readValue(loader),
            (String) in.readValue(loader),
            (String) in.readValue(loader),
            (String) in.readValue(loader),
            (String) in.readValue(loader));
    }

    /**
     * readValue uses this loader to resolve the classes of parcelled objects. Although declared
     * after CREATOR, it is assigned during class initialization, before any createFromParcel call
     * can run.
     */
    private static final ClassLoader loader = AutoParcelGson_TokenParam.class.getClassLoader();

    /**
     * 0 states that the parcelled contents hold no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. Every field, nulls included, goes through writeValue, which records a
     * type tag with each value so readValue can rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(scopes);
        dest.writeValue(grantType);
        dest.writeValue(username);
        dest.writeValue(password);
        dest.writeValue(refreshToken);
        dest.writeValue(authorizationCode);
        dest.writeValue(privacyPolicyVersion);
        dest.writeValue(mallId);
        dest.writeValue(serviceId);
        dest.writeValue(loginRoute);
    }

    static final class Builder extends TokenParam.Builder {

        private Set<String> scopes;
        private GrantType grantType;
        private String username;
        private String password;
        private String refreshToken;
        private String authorizationCode;
        private String privacyPolicyVersion;
        private String mallId;
        private String serviceId;
        private String loginRoute;

        // Bit 0: scopes, bit 1: grantType (the required properties).
        private final BitSet propertiesSet = new BitSet(2);

        /**
         * Sets bit 0 even when value is null, so the BitSet records that the setter was called,
         * not that a value is present. setScopes(null) therefore passes build's check and then
         * fails in the constructor with NullPointerException.
         */
        @Override
        public TokenParam.Builder setScopes(Set<String> value) {
            this.scopes = value;
            propertiesSet.set(0);
            return this;
        }

        @Override
        public TokenParam.Builder setGrantType(GrantType value) {
            this.grantType = value;
            propertiesSet.set(1);
            return this;
        }

        /**
         * Optional properties set no bit, so build never reports them missing and leaves them null
         * when unset.
         */
        @Override
        public TokenParam.Builder setUsername(String value) {
            this.username = value;
            return this;
        }

        @Override
        public TokenParam.Builder setPassword(String value) {
            this.password = value;
            return this;
        }

        @Override
        public TokenParam.Builder setRefreshToken(String value) {
            this.refreshToken = value;
            return this;
        }

        @Override
        public TokenParam.Builder setAuthorizationCode(String value) {
            this.authorizationCode = value;
            return this;
        }

        @Override
        public TokenParam.Builder setPrivacyPolicyVersion(String value) {
            this.privacyPolicyVersion = value;
            return this;
        }

        @SuppressWarnings("deprecation")
        @Override
        public TokenParam.Builder setMallId(String value) {
            this.mallId = value;
            return this;
        }

        @Override
        public TokenParam.Builder setServiceId(String value) {
            this.serviceId = value;
            return this;
        }

        @Override
        public TokenParam.Builder setLoginRoute(String value) {
            this.loginRoute = value;
            return this;
        }

        /**
         * cardinality() counts set bits, so a count below 2 means scopes, grantType or both were
         * never set. The loop names each clear bit with a leading space; if only setGrantType was
         * called, the message is "Missing required properties: scopes". The built object holds the
         * same scopes Set that was passed to setScopes.
         */
        @Override
        public TokenParam build() {
            if (propertiesSet.cardinality() < 2) {
                String[] propertyNames = { "scopes", "grantType" };
                StringBuilder builder = new StringBuilder();
                for (int i = 0, count = 2; i < count; i ++) {
                    if (!propertiesSet.get(i)) {
                        builder.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new AutoParcelGson_TokenParam(
                    this.scopes,
                    this.grantType,
                    this.username,
                    this.password,
                    this.refreshToken,
                    this.authorizationCode,
                    this.privacyPolicyVersion,
                    this.mallId,
                    this.serviceId,
                    this.loginRoute);
        }

    }

}

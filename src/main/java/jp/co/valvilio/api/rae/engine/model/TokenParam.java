/*
 * Declares the read-only shape of a token request and the entry points for building one. Both
 * static factories start from createBuilder and pre-set the grant type, leaving scopes for the
 * caller to set before build. Instances are Parcelable so they can cross Android component
 * boundaries.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.Set;

@AutoParcelGson
public abstract class TokenParam implements Parcelable {

    public abstract Set<String> getScopes();

    public abstract GrantType getGrantType();

    public abstract String getUsername();

    public abstract String getPassword();

    public abstract String getRefreshToken();

    public abstract String getAuthorizationCode();

    public abstract String getPrivacyPolicyVersion();

    @Deprecated
    @SuppressWarnings({"WeakerAccess", "DeprecatedIsStillUsed"})
    public abstract String getMallId();

    public abstract String getServiceId();

    public abstract String getLoginRoute();

    /**
     * scopes is still unset, so build throws IllegalStateException naming scopes until setScopes
     * is called. Null username or password are accepted.
     */
    public static Builder forPassword(String username, String password) {
        return TokenParam.createBuilder()
                .setGrantType(GrantType.PASSWORD)
                .setUsername(username)
                .setPassword(password);
    }

    /**
     * username and password stay null; scopes must still be set before build.
     */
    public static Builder forClientCredentials() {
        return TokenParam.createBuilder().setGrantType(GrantType.CLIENT_CREDENTIALS);
    }

    /**
     * Both factories above call this despite the deprecation; the returned builder has no required
     * property set.
     */
    @Deprecated
    public static Builder createBuilder() {
        return new AutoParcelGson_TokenParam.Builder();
    }

    public abstract static class Builder {
        public abstract Builder setUsername(String username);

        public abstract Builder setScopes(Set<String> scopes);

        public abstract Builder setGrantType(GrantType grantType);

        public abstract TokenParam build();

        public abstract Builder setPassword(String password);

        public abstract Builder setRefreshToken(String refreshToken);

        public abstract Builder setAuthorizationCode(String authorizationCode);

        public abstract Builder setPrivacyPolicyVersion(String privacyPolicyVersion);

        @Deprecated
        public abstract Builder setMallId(String mallId);

        public abstract Builder setServiceId(String serviceId);

        public abstract Builder setLoginRoute(String loginRoute);
    }
}

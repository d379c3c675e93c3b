/*
 * Declares the read-only shape of a token response and its builder. createBuilder presets
 * tokenType to "BEARER" and firstTime to false, so callers must still supply accessToken,
 * refreshToken, expiresIn and scopes before build.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.Set;

@AutoParcelGson
public abstract class TokenResult implements Parcelable {

    public abstract String getAccessToken();

    public abstract String getRefreshToken();

    public abstract String getTokenType();

    public abstract int getExpiresIn();

    public abstract Set<String> getScopes();

    @Deprecated @SuppressWarnings({"deprecation", "WeakerAccess"})
    public abstract boolean isFirstTime();

    /**
     * Either preset can be overwritten by calling its setter again, since each setter replaces the
     * stored value. The suppression covers the call to the deprecated setFirstTime.
     */
    @SuppressWarnings("deprecation")
    public static Builder createBuilder() {
        return new AutoParcelGson_TokenResult.Builder()
                .setTokenType("BEARER")
                .setFirstTime(false);
    }

    public abstract static class Builder {
        public abstract Builder setAccessToken(String accessToken);


        public abstract Builder setRefreshToken(String refreshToken);

        public abstract Builder setTokenType(String tokenType);

        public abstract Builder setExpiresIn(int expiresIn);

        public abstract Builder setScopes(Set<String> scopes);

        @Deprecated @SuppressWarnings({"deprecation", "WeakerAccess"})
        public abstract Builder setFirstTime(boolean firstTime);

        public abstract TokenResult build();

    }
}

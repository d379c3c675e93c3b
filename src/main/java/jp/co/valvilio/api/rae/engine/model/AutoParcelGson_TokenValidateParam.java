/*
 * Holds an immutable access token and an optional scope set, and carries them across an Android
 * Parcel. The Parcel constructor, reached through CREATOR, goes through the private two-argument
 * constructor, which rejects a null access token but accepts null scopes. writeToParcel writes the
 * token and then the scopes, the order the Parcel constructor reads them.
 */
package jp.co.valvilio.api.rae.engine.model;

import android.os.Parcel;

import java.util.BitSet;
import java.util.Set;

final class AutoParcelGson_TokenValidateParam extends TokenValidateParam {

    public static final Creator<AutoParcelGson_TokenValidateParam> CREATOR = new Creator<AutoParcelGson_TokenValidateParam>() {

        @Override
        public AutoParcelGson_TokenValidateParam createFromParcel(Parcel source) {
            return new AutoParcelGson_TokenValidateParam(source);
        }

        @Override
        public AutoParcelGson_TokenValidateParam[] newArray(int size) {
            return new AutoParcelGson_TokenValidateParam[size];
        }
    };

    private final String accessToken;
    private final Set<String> scopes;

    /**
     * Only accessToken is checked. A null scopes is kept as null, and equals, hashCode and
     * toString each handle that case.
     */
    private AutoParcelGson_TokenValidateParam(
            String accessToken,
            Set<String> scopes) {
        if (accessToken == null) {
            throw new NullPointerException("Null accessToken");
        }
        this.accessToken = accessToken;
        this.scopes = scopes;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public Set<String> getScopes() {
        return scopes;
    }

    @Override
    public String toString() {
        return "TokenValidateParam{"
                + "accessToken=" + accessToken + ", "
                + "scopes=" + scopes
                + "}";
    }

    /**
     * Two params are equal when their tokens match and their scopes are both null or equal sets; a
     * null scopes never equals an empty set.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenValidateParam) {
            TokenValidateParam that = (TokenValidateParam) o;
            return (this.accessToken.equals(that.getAccessToken()))
                    && ((this.scopes == null) ? (that.getScopes() == null) : this.scopes.equals(that.getScopes()));
        }
        return false;
    }

    /**
     * A null scopes contributes 0, so from h = 1 the result is (1000003 XOR the token hash) times
     * 1000003.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= accessToken.hashCode();
        h *= 1000003;
        h ^= (scopes == null) ? 0 : scopes.hashCode();
        return h;
    }

    private AutoParcelGson_TokenValidateParam(Parcel in) {
        this(
            (String) in.readValue(loader),
            (Set<String>) in.readValue(loader));
    }

    private static final ClassLoader loader = AutoParcelGson_TokenValidateParam.class.getClassLoader();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(accessToken);
        dest.writeValue(scopes);
    }

    static final class Builder extends TokenValidateParam.Builder {

        private final BitSet propertiesSet = new BitSet(0);

    }

}

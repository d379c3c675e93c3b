/*
 * Holds a single username string as an immutable, Gson-mapped, Parcelable UserAuth and exposes it
 * through getAccessToken; writeToParcel writes the one-field parcel layout and the Parcel
 * constructor reads it back.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_UserAuth extends UserAuth {
    public static final Parcelable.Creator<AutoParcelGson_UserAuth> CREATOR = new Parcelable.Creator<AutoParcelGson_UserAuth>() {
        @Override
        public AutoParcelGson_UserAuth createFromParcel(Parcel parcel) {
            return new AutoParcelGson_UserAuth(parcel);
        }

        @Override
        public AutoParcelGson_UserAuth[] newArray(int size) {
            return new AutoParcelGson_UserAuth[size];
        }
    };

    private static final ClassLoader classLoader =
            AutoParcelGson_UserAuth.class.getClassLoader();

    @SerializedName("username")
    private final String username;

    private AutoParcelGson_UserAuth(Parcel parcel) {
        this((String) parcel.readValue(classLoader));
    }

    private AutoParcelGson_UserAuth(String username) {
        // Rejects null, which lets equals and hashCode dereference username without checks; a
        // parcel holding null fails here.
        if (username == null) {
            throw new NullPointerException("Null username");
        }
        this.username = username;
    }

    @Override
    public String getAccessToken() {
        // Returns the username field, the same value equals compares and toString prints.
        return this.username;
    }

    @Override
    public String toString() {
        return "UserAuth{"
                + "username=" + username
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(username);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UserAuth) {
            UserAuth that = (UserAuth) o;
            // Compares with any UserAuth through its getAccessToken value.
            return this.username.equals(that.getAccessToken());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With username "a" (hash 97) this gives 1 * 1000003 = 1000003, then 1000003 ^ 97 =
        // 999970.
        int h = 1;
        h *= 1000003;
        h ^= this.username.hashCode();
        return h;
    }

    static final class Builder extends UserAuth.Builder {
        private final BitSet set$ = new BitSet();
    }
}

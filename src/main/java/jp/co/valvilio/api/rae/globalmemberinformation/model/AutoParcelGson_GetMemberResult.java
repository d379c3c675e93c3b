/*
 * Immutable reply for a member lookup that holds auth data, a profile, a list of addresses and a
 * list of cards, none of which may be null. The @SerializedName keys name the JSON members Gson
 * maps to each field. The Parcel constructor and writeToParcel carry the four values in the same
 * order, and both the Parcel path and direct construction pass through the null checks. Because
 * all four fields are guaranteed present, equals and hashCode use them without null guards.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

/**
 * AutoParcelGson implementation for {@link GetMemberResult}.
 */
final class AutoParcelGson_GetMemberResult extends GetMemberResult {
    public static final Parcelable.Creator<AutoParcelGson_GetMemberResult> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GetMemberResult>() {
                @Override
                public final AutoParcelGson_GetMemberResult createFromParcel(Parcel in) {
                    return new AutoParcelGson_GetMemberResult(in);
                }

                @Override
                public final AutoParcelGson_GetMemberResult[] newArray(int size) {
                    return new AutoParcelGson_GetMemberResult[size];
                }
            };

    private static final ClassLoader CLASS_LOADER = AutoParcelGson_GetMemberResult.class.getClassLoader();

    @SerializedName("auth")
    private final UserAuth auth;

    @SerializedName("profile")
    private final UserProfile profile;

    @SerializedName("addresses")
    private final List<UserAddress> addresses;

    @SerializedName("cards")
    private final List<UserCard> cards;

    /**
     * Reads auth, profile, addresses and cards in the order writeToParcel writes them. A null
     * among them, for example an absent cards list, throws NullPointerException("Null cards") in
     * the main constructor.
     */
    private AutoParcelGson_GetMemberResult(Parcel in) {
        this((UserAuth) in.readValue(CLASS_LOADER), (UserProfile) in.readValue(CLASS_LOADER),
                (List<UserAddress>) in.readValue(CLASS_LOADER), (List<UserCard>) in.readValue(CLASS_LOADER));
    }

    /**
     * An empty address or card list is accepted and only null is rejected, so an instance with no
     * addresses holds an empty list rather than null.
     */
    private AutoParcelGson_GetMemberResult(final UserAuth auth, final UserProfile profile, final List<UserAddress> addresses, final List<UserCard> cards) {
        if (auth == null) {
            throw new NullPointerException("Null auth");
        }
        this.auth = auth;
        if (profile == null) {
            throw new NullPointerException("Null profile");
        }
        this.profile = profile;
        if (addresses == null) {
            throw new NullPointerException("Null addresses");
        }
        this.addresses = addresses;
        if (cards == null) {
            throw new NullPointerException("Null cards");
        }
        this.cards = cards;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final UserAuth getUserAuth() {
        return auth;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final UserProfile getUserProfile() {
        return profile;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<UserAddress> getUserAddresses() {
        return addresses;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<UserCard> getUserCards() {
        return cards;
    }

    @Override
    public final String toString() {
        return "GetMemberResult{"
            + "auth=" + auth
            + ", profile=" + profile
            + ", addresses=" + addresses
            + ", cards=" + cards
            + "}";
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetMemberResult) {
            final GetMemberResult that = (GetMemberResult) o;
            // Compares through the getters of any GetMemberResult. Lists compare element by
            // element in order, so the same cards in a different order are not equal.
            return this.auth.equals(that.getUserAuth())
                && this.profile.equals(that.getUserProfile())
                && this.addresses.equals(that.getUserAddresses())
                && this.cards.equals(that.getUserCards());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starting from 1, each of the four fields is folded in by multiplying by 1000003 and
        // XORing its hash; the list hashes depend on element order, matching equals.
        int h = 1;
        h *= 1000003;
        h ^= auth.hashCode();
        h *= 1000003;
        h ^= profile.hashCode();
        h *= 1000003;
        h ^= addresses.hashCode();
        h *= 1000003;
        h ^= cards.hashCode();
        return h;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Nested values and the lists' elements must be types Parcel.writeValue can write.
        dest.writeValue(auth);
        dest.writeValue(profile);
        dest.writeValue(addresses);
        dest.writeValue(cards);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    static final class Builder extends GetMemberResult.Builder {
        private final BitSet set = new BitSet();
    }

}

/*
 * Immutable value for a member creation request: username and password are mandatory, while the
 * other eight fields may be null. Those eight are the network and route strings, the profile, the
 * address, the card and the custom parameter list. Values move through a Parcel by writeToParcel
 * and the Parcel constructor, which must keep the same field order and which passes through the
 * checking constructor. equals and hashCode treat the two mandatory fields as never null and
 * handle every other field null-safely, so the two methods agree for any instance.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;
import java.util.List;

/**
 * AutoParcelGson implementation for {@link CreateMemberParam}.
 */
final class AutoParcelGson_CreateMemberParam extends CreateMemberParam {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<AutoParcelGson_CreateMemberParam> CREATOR =
            new Parcelable.Creator<AutoParcelGson_CreateMemberParam>() {
                @Override
                public final AutoParcelGson_CreateMemberParam createFromParcel(Parcel in) {
                    return new AutoParcelGson_CreateMemberParam(in);
                }

                @Override
                public final AutoParcelGson_CreateMemberParam[] newArray(int size) {
                    return new AutoParcelGson_CreateMemberParam[size];
                }
            };

    /**
     * Passed to every readValue call so that nested custom values, such as UserProfile or
     * UserCard, are loaded through the class loader that loaded this class.
     */
    private static final ClassLoader CLASS_LOADER = AutoParcelGson_CreateMemberParam.class.getClassLoader();

    private final String username;
    private final String password;
    private final String ipAddress;
    private final String registrationRoute;
    private final String clientMemberId;
    private final String securityParameters;
    private final UserProfile profile;
    private final UserAddress address;
    private final UserCard card;
    private final List<String> customParameters;

    /**
     * Reads the ten values in exactly the order writeToParcel wrote them and hands them to the
     * main constructor, so a parcel with a null username or password throws NullPointerException
     * here. The casts are unchecked: a parcel written in another order fails with
     * ClassCastException or silently swaps two strings.
     */
    private AutoParcelGson_CreateMemberParam(Parcel in) {
        this((String) in.readValue(CLASS_LOADER), (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER), (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER), (String) in.readValue(CLASS_LOADER),
                (UserProfile) in.readValue(CLASS_LOADER), (UserAddress) in.readValue(CLASS_LOADER),
                (UserCard) in.readValue(CLASS_LOADER), (List<String>) in.readValue(CLASS_LOADER));
    }

    /**
     * The two null checks are the only validation; every other field is stored as given, including
     * null, and the list is kept by reference.
     */
    private AutoParcelGson_CreateMemberParam(final String username, final String password, final String ipAddress, final String registrationRoute, final String clientMemberId, final String securityParameters, final UserProfile profile, final UserAddress address, final UserCard card, final List<String> customParameters) {
        if (username == null) {
            throw new NullPointerException("Null username");
        }
        this.username = username;
        if (password == null) {
            throw new NullPointerException("Null password");
        }
        this.password = password;
        this.ipAddress = ipAddress;
        this.registrationRoute = registrationRoute;
        this.clientMemberId = clientMemberId;
        this.securityParameters = securityParameters;
        this.profile = profile;
        this.address = address;
        this.card = card;
        this.customParameters = customParameters;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getUsername() {
        return username;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getPassword() {
        return password;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getIpAddress() {
        return ipAddress;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getRegistrationRoute() {
        return registrationRoute;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getClientMemberId() {
        return clientMemberId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getSecurityParameters() {
        return securityParameters;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final UserProfile getProfile() {
        return profile;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final UserAddress getAddress() {
        return address;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final UserCard getCard() {
        return card;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<String> getCustomParameters() {
        return customParameters;
    }

    /**
     * Lists all ten fields in declaration order, with absent ones shown as null.
     */
    @Override
    public final String toString() {
        return "CreateMemberParam{"
            + "username=" + username
            + ", password=" + password
            + ", ipAddress=" + ipAddress
            + ", registrationRoute=" + registrationRoute
            + ", clientMemberId=" + clientMemberId
            + ", securityParameters=" + securityParameters
            + ", profile=" + profile
            + ", address=" + address
            + ", card=" + card
            + ", customParameters=" + customParameters
            + "}";
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CreateMemberParam) {
            final CreateMemberParam that = (CreateMemberParam) o;
            // Mandatory fields are compared directly because the constructor guarantees they are
            // non-null; optional ones use the null-safe form, so two nulls count as equal. The
            // comparison goes through the getters, so any CreateMemberParam with matching values
            // is equal, not only this class.
            return this.username.equals(that.getUsername())
                && this.password.equals(that.getPassword())
                && (this.ipAddress == null ? that.getIpAddress() == null : this.ipAddress.equals(that.getIpAddress()))
                && (this.registrationRoute == null ? that.getRegistrationRoute() == null : this.registrationRoute.equals(that.getRegistrationRoute()))
                && (this.clientMemberId == null ? that.getClientMemberId() == null : this.clientMemberId.equals(that.getClientMemberId()))
                && (this.securityParameters == null ? that.getSecurityParameters() == null : this.securityParameters.equals(that.getSecurityParameters()))
                && (this.profile == null ? that.getProfile() == null : this.profile.equals(that.getProfile()))
                && (this.address == null ? that.getAddress() == null : this.address.equals(that.getAddress()))
                && (this.card == null ? that.getCard() == null : this.card.equals(that.getCard()))
                && (this.customParameters == null ? that.getCustomParameters() == null : this.customParameters.equals(that.getCustomParameters()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 and XORs in one field hash, with null counting as 0 and
        // int overflow wrapping silently. Starting from 1, the first step gives 1000003, and a
        // username of "a" (hash 97) turns it into 999970.
        int h = 1;
        h *= 1000003;
        h ^= username.hashCode();
        h *= 1000003;
        h ^= password.hashCode();
        h *= 1000003;
        h ^= this.ipAddress == null ? 0 : this.ipAddress.hashCode();
        h *= 1000003;
        h ^= this.registrationRoute == null ? 0 : this.registrationRoute.hashCode();
        h *= 1000003;
        h ^= this.clientMemberId == null ? 0 : this.clientMemberId.hashCode();
        h *= 1000003;
        h ^= this.securityParameters == null ? 0 : this.securityParameters.hashCode();
        h *= 1000003;
        h ^= this.profile == null ? 0 : this.profile.hashCode();
        h *= 1000003;
        h ^= this.address == null ? 0 : this.address.hashCode();
        h *= 1000003;
        h ^= this.card == null ? 0 : this.card.hashCode();
        h *= 1000003;
        h ^= this.customParameters == null ? 0 : this.customParameters.hashCode();
        return h;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor. Profile, address, card
        // and the list must be values Parcel.writeValue supports, or writing throws at runtime.
        dest.writeValue(username);
        dest.writeValue(password);
        dest.writeValue(ipAddress);
        dest.writeValue(registrationRoute);
        dest.writeValue(clientMemberId);
        dest.writeValue(securityParameters);
        dest.writeValue(profile);
        dest.writeValue(address);
        dest.writeValue(card);
        dest.writeValue(customParameters);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int describeContents() {
        // 0 declares that no file descriptors are among the parceled contents.
        return 0;
    }

    static final class Builder extends CreateMemberParam.Builder {
        private final BitSet set = new BitSet();
    }
}

/*
 * Immutable set of optional values for a member update: username, password, IP address,
 * registration route, client member id, security parameters and a profile, any of which may be
 * null. No field is checked, so an instance with every field null is valid and round-trips through
 * a Parcel. equals, hashCode and writeToParcel handle null for each field, and the Parcel
 * constructor reads the seven values back in the order writeToParcel writes them.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

/**
 * AutoParcelGson implementation for {@link UpdateMemberParam}.
 */
final class AutoParcelGson_UpdateMemberParam extends UpdateMemberParam {
    /**
     * Static creator Android uses to rebuild instances from a Parcel; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<AutoParcelGson_UpdateMemberParam> CREATOR =
            new Parcelable.Creator<AutoParcelGson_UpdateMemberParam>() {
                @Override
                public final AutoParcelGson_UpdateMemberParam createFromParcel(Parcel in) {
                    return new AutoParcelGson_UpdateMemberParam(in);
                }

                @Override
                public final AutoParcelGson_UpdateMemberParam[] newArray(int size) {
                    return new AutoParcelGson_UpdateMemberParam[size];
                }
            };

    /**
     * Given to readValue so nested values such as the UserProfile are resolved through the class
     * loader that loaded this class.
     */
    private static final ClassLoader CLASS_LOADER = AutoParcelGson_UpdateMemberParam.class.getClassLoader();

    private final String username;
    private final String password;
    private final String ipAddress;
    private final String registrationRoute;
    private final String clientMemberId;
    private final String securityParameters;
    private final UserProfile profile;

    /**
     * The six string reads come first and the profile last, matching writeToParcel; a profile
     * written as null comes back as null and is accepted.
     */
    private AutoParcelGson_UpdateMemberParam(Parcel in) {
        this((String) in.readValue(CLASS_LOADER), (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER), (String) in.readValue(CLASS_LOADER),
                (String) in.readValue(CLASS_LOADER), (String) in.readValue(CLASS_LOADER),
                (UserProfile) in.readValue(CLASS_LOADER));
    }

    /**
     * There is no validation here, so a null username or password is stored as is; code that needs
     * them must check the getters itself.
     */
    private AutoParcelGson_UpdateMemberParam(final String username, final String password, final String ipAddress, final String registrationRoute, final String clientMemberId, final String securityParameters, final UserProfile profile) {
        this.username = username;
        this.password = password;
        this.ipAddress = ipAddress;
        this.registrationRoute = registrationRoute;
        this.clientMemberId = clientMemberId;
        this.securityParameters = securityParameters;
        this.profile = profile;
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

    @Override
    public final String toString() {
        // Lists all seven fields, showing null for any that are unset.
        return "UpdateMemberParam{"
            + "username=" + username
            + ", password=" + password
            + ", ipAddress=" + ipAddress
            + ", registrationRoute=" + registrationRoute
            + ", clientMemberId=" + clientMemberId
            + ", securityParameters=" + securityParameters
            + ", profile=" + profile
            + "}";
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UpdateMemberParam) {
            final UpdateMemberParam that = (UpdateMemberParam) o;
            // Every field uses the null-safe comparison, so two instances whose fields are all
            // null are equal; the comparison goes through the getters of any UpdateMemberParam.
            return (this.username == null ? that.getUsername() == null : this.username.equals(that.getUsername()))
                && (this.password == null ? that.getPassword() == null : this.password.equals(that.getPassword()))
                && (this.ipAddress == null ? that.getIpAddress() == null : this.ipAddress.equals(that.getIpAddress()))
                && (this.registrationRoute == null ? that.getRegistrationRoute() == null : this.registrationRoute.equals(that.getRegistrationRoute()))
                && (this.clientMemberId == null ? that.getClientMemberId() == null : this.clientMemberId.equals(that.getClientMemberId()))
                && (this.securityParameters == null ? that.getSecurityParameters() == null : this.securityParameters.equals(that.getSecurityParameters()))
                && (this.profile == null ? that.getProfile() == null : this.profile.equals(that.getProfile()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field folds in as h = (h * 1000003) ^ hash, with null contributing 0. For an
        // all-null instance, h is 1 multiplied by 1000003 seven times with int wrapping, so all
        // such instances share one hash, consistent with equals.
        int h = 1;
        h *= 1000003;
        h ^= this.username == null ? 0 : this.username.hashCode();
        h *= 1000003;
        h ^= this.password == null ? 0 : this.password.hashCode();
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
        return h;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; writeValue stores a null as a null marker,
        // which readValue turns back into null.
        dest.writeValue(username);
        dest.writeValue(password);
        dest.writeValue(ipAddress);
        dest.writeValue(registrationRoute);
        dest.writeValue(clientMemberId);
        dest.writeValue(securityParameters);
        dest.writeValue(profile);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int describeContents() {
        // 0 declares that no file descriptors are among the parceled contents.
        return 0;
    }

    static final class Builder extends UpdateMemberParam.Builder {
        private final BitSet set = new BitSet();
    }

}

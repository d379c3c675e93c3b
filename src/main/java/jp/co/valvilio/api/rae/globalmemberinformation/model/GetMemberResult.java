package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.util.List;

/**
 * Container for a member profile, address etc.
 */
@AutoParcelGson
@Deprecated
public abstract class GetMemberResult implements Parcelable {

    /**
     * Authentication details for the member
     */
    public abstract UserAuth getUserAuth();

    /**
     * Basic information for the member
     */
    public abstract UserProfile getUserProfile();

    /**
     * Addresses for the member
     */
    public abstract List<UserAddress> getUserAddresses();

    /**
     * Cards for the member
     */
    public abstract List<UserCard> getUserCards();

    @Deprecated
    public abstract static class Builder {
    }

}

package jp.co.valvilio.sdtd.user.member;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import jp.co.valvilio.sdtd.user.R;
import jp.co.valvilio.sdtd.user.account.AccountInfo;

/**
 * Contains name information returned by the Member Information API.
 */
public class NameInfo implements Parcelable {
    /**
     * Required by Parcelable. It rebuilds instances through the Parcel constructor, which reads
     * fields in the order writeToParcel wrote them.
     */
    public static final Creator<NameInfo> CREATOR = new Creator<NameInfo>() {
        @Override
        public NameInfo createFromParcel(Parcel in) {
            return new NameInfo(in);
        }

        @Override
        public NameInfo[] newArray(int size) {
            return new NameInfo[size];
        }
    };
    public final String firstName, lastName;

    /**
     * Create a new NameInfo from a {@link Parcel}.
     *
     * @param in the {@link Parcel}
     */
    private NameInfo(Parcel in) {
        // Read order must match writeToParcel: first name, then last name.
        firstName = in.readString();
        lastName = in.readString();
    }

    /**
     * Create a new NameInfo.
     *
     * @param firstName the user's firstname
     * @param lastName the user's lastname
     */
    public NameInfo(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static NameInfo fromAccountInfo(AccountInfo info) {
        // A null AccountInfo gives a NameInfo with both names null, so getDisplayName returns its
        // default value.
        final String firstName = info == null ? null : info.getInfoField("_firstName");
        final String lastName = info == null ? null : info.getInfoField("_lastName");

        return new NameInfo(firstName, lastName);
    }

    /**
     * Get the user's firstname.
     *
     * @return the user's firstname
     */
    public final String getFirstName() {
        return firstName;
    }

    /**
     * Get the user's full name.
     *
     * @param context the {@link Context}
     * @param defaultValue the default value
     * @return the user's full name, the first name alone if the last name is empty,
     * or the default value if the first name is empty
     */
    public final String getDisplayName(Context context, String defaultValue) {
        // A missing first name returns the default even when a last name is present. For example,
        // (null, "Yamada") gives defaultValue.
        if (TextUtils.isEmpty(firstName)) {
            return defaultValue;
        } else if (TextUtils.isEmpty(lastName)) {
            return firstName;
        }
        // The resource string decides how the two names are combined. trim removes leading or
        // trailing whitespace left by that format.
        return context.getResources()
                .getString(R.string.user__displayname, firstName, lastName)
                .trim();
    }

    /**
     * Get the user's lastname.
     *
     * @return the user's lastname
     */
    public final String getLastName() {
        return lastName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor.
        dest.writeString(firstName);
        dest.writeString(lastName);
    }
}

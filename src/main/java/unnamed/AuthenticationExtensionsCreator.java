/*
 * Reads an AuthenticationExtensions object from a Parcel written in SafeParcel format.
 * createFromParcel validates the object header to learn where the object ends. It then loops over
 * field headers, decoding ids 2 through 11 into their own locals with each type's CREATOR and
 * skipping any other id. After checking that the read stopped at the end, it passes all ten locals
 * to the constructor in field-id order, with null for any field that was absent. newArray supplies
 * typed arrays for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;
import com.google.android.gms.fido.fido2.api.common.UserVerificationMethodExtension;
import com.google.android.gms.fido.fido2.api.common.zzab;
import com.google.android.gms.fido.fido2.api.common.zzad;
import com.google.android.gms.fido.fido2.api.common.zzag;
import com.google.android.gms.fido.fido2.api.common.zzai;
import com.google.android.gms.fido.fido2.api.common.zzs;
import com.google.android.gms.fido.fido2.api.common.zzu;
import com.google.android.gms.fido.fido2.api.common.zzz;

public final class AuthenticationExtensionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position just past this object, and the loop must not read
        // beyond it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Every local starts null, so a field missing from the parcel reaches the constructor as
        // null.
        FidoAppIdExtension fidoAppIdExtension = null;
        zzs field3Extension = null;
        UserVerificationMethodExtension userVerificationMethodExtension = null;
        zzz field5Extension = null;
        zzab field6Extension = null;
        zzad field7Extension = null;
        zzu field8Extension = null;
        zzag field9Extension = null;
        GoogleThirdPartyPaymentExtension googleThirdPartyPaymentExtension = null;
        zzai field11Extension = null;
        // If a field id appears twice, it is decoded twice and the later value replaces the
        // earlier one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Id 1 has no case here, so it falls to the default branch and is skipped like any
            // other unlisted id.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    fidoAppIdExtension = SafeParcelReader.createParcelable(parcel, header, FidoAppIdExtension.CREATOR);
                    break;
                case 3:
                    field3Extension = SafeParcelReader.createParcelable(parcel, header, zzs.CREATOR);
                    break;
                case 4:
                    userVerificationMethodExtension = SafeParcelReader.createParcelable(parcel,
                            header, UserVerificationMethodExtension.CREATOR);
                    break;
                case 5:
                    field5Extension = SafeParcelReader.createParcelable(parcel, header, zzz.CREATOR);
                    break;
                case 6:
                    field6Extension = SafeParcelReader.createParcelable(parcel, header, zzab.CREATOR);
                    break;
                case 7:
                    field7Extension = SafeParcelReader.createParcelable(parcel, header, zzad.CREATOR);
                    break;
                case 8:
                    field8Extension = SafeParcelReader.createParcelable(parcel, header, zzu.CREATOR);
                    break;
                case 9:
                    field9Extension = SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.fido.fido2.api.common.zzag.CREATOR);
                    break;
                case 10:
                    googleThirdPartyPaymentExtension = SafeParcelReader.createParcelable(parcel,
                            header, GoogleThirdPartyPaymentExtension.CREATOR);
                    break;
                case 11:
                    field11Extension = SafeParcelReader.createParcelable(parcel, header, zzai.CREATOR);
                    break;
                default:
                    // Skipping by the size recorded in the header keeps the position aligned on
                    // the next field, so an unrecognised id does not stop the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if the loop did not stop exactly at end, which catches a nested read that ran past
        // this object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order follows the field ids from 2 through 11.
        return new AuthenticationExtensions(fidoAppIdExtension, field3Extension, userVerificationMethodExtension, field5Extension, field6Extension, field7Extension, field8Extension, field9Extension, googleThirdPartyPaymentExtension, field11Extension);
    }

    @Override
    public final Object[] newArray(int n) {
        // Returns an array of nulls typed as AuthenticationExtensions[], sized n.
        return new AuthenticationExtensions[n];
    }
}

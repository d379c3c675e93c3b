/*
 * Rebuilds a SignInCredential from a Parcel in the SafeParcel layout. The object header gives the
 * end offset, and the loop reads one field header at a time until that offset. Each header's id
 * picks which of the nine values to fill, and unknown ids are skipped. ensureAtEnd then checks
 * that reading stopped at the end. Any field absent from the parcel stays null. newArray supplies
 * typed arrays for the Parcelable machinery.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;

public final class SignInCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop; reading stops once the parcel position reaches
        // it.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        Uri profilePictureUri = null;
        String id = null;
        String displayName = null;
        String givenName = null;
        String familyName = null;
        String password = null;
        String googleIdToken = null;
        String phoneNumber = null;
        PublicKeyCredential publicKeyCredential = null;
        // Field order in the parcel does not matter; a repeated id replaces the earlier value.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // Ids 1 to 4 and 6 to 8 hold strings. Ids 5 and 9 hold nested parcelables, each read
            // with its own CREATOR.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    id = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    displayName = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    givenName = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    familyName = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    // The profile picture Uri is read through Uri.CREATOR, so its own layout sits
                    // inside this field's length.
                    profilePictureUri = SafeParcelReader.createParcelable(parcel, readHeader, Uri.CREATOR);
                    break;
                case 6:
                    password = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    googleIdToken = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 8:
                    phoneNumber = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    // The PublicKeyCredential is read through its own CREATOR, in the same nested
                    // way as the Uri.
                    publicKeyCredential = SafeParcelReader.createParcelable(parcel, readHeader, PublicKeyCredential.CREATOR);
                    break;
                default:
                    // Skipping by header length keeps reading aligned when a parcel carries ids
                    // this reader does not know.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Confirms that the position sits exactly at the end offset, so a field overrunning the
        // object is caught here.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // The constructor arguments follow field ids 1 to 9 in order.
        return new SignInCredential(id, displayName, givenName, familyName, profilePictureUri, password, googleIdToken, phoneNumber, publicKeyCredential);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInCredential[i];
    }
}

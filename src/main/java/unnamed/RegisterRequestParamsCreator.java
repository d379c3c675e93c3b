/*
 * Parcelable creator that rebuilds a RegisterRequestParams from a safe-parcel encoding. It reads
 * the object header to find where the object ends, then reads tagged fields until that position,
 * keeping each recognised field and skipping the rest, and finally passes all seven values to the
 * constructor.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.RegisterRequest;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;

import java.util.ArrayList;

public final class  RegisterRequestParamsCreator
        implements Parcelable.Creator  {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object in the parcel, used as the loop limit.
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel stay null when handed to the constructor.
        Integer timeoutSeconds = null;
        Double requestId = null;
        Uri callerOrigin = null;
        ArrayList registerRequests = null;
        ArrayList registeredKeys = null;
        ChannelIdValue channelId = null;
        String relyingPartyId = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                // Unknown IDs, including 1, are skipped by their encoded size; a repeated ID
                // overwrites the earlier value.
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
                case 2: timeoutSeconds  = SafeParcelReader.readIntegerObject   (parcel, header); break;
                case 3: requestId       = SafeParcelReader.readDoubleObject    (parcel, header); break;
                case 4: callerOrigin    = SafeParcelReader. createParcelable   (parcel, header, Uri.CREATOR); break;
                case 5: registerRequests = SafeParcelReader.createTypedList    (parcel, header, RegisterRequest.CREATOR); break;
                case 6: registeredKeys  = SafeParcelReader.createTypedList     (parcel, header, RegisteredKey.CREATOR); break;
                case 7: channelId       = SafeParcelReader. createParcelable   (parcel, header, ChannelIdValue.CREATOR); break;
                case 8: relyingPartyId  = SafeParcelReader. createString       (parcel, header); break;
            }
        }
        // Fails if reading stopped anywhere other than exactly at objectEnd.
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        return new RegisterRequestParams(
                timeoutSeconds, requestId, callerOrigin,
                registerRequests, registeredKeys, channelId, relyingPartyId);
    }

    @Override
    public final Object[] newArray(int n) {
        // Arrays are typed as RegisterRequestParams even though createFromParcel is declared to
        // return Object.
        return new RegisterRequestParams[n];
    }
}

/*
 * Rebuilds a TokenData from a parcel in the field format SafeParcelReader reads. It reads the
 * object header to learn where the object ends, reads fields by id until that position, then
 * builds the object from the collected values. Fields that never appear keep their initial null, 0
 * or false, and ids it does not know are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TokenDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position just past this object; reading stops there so that any data
        // after it is left for the next reader.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String className = null;
        Long expirationTime = null;
        ArrayList<String> methodNames = null;
        String firstUserClass = null;
        int methodTable = 0;
        boolean cached = false;
        boolean skipSafe = false;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int pos = SafeParcelReader.getFieldId(header);

            // Each id fills one constructor argument: 1 the int, 2 and 7 the two strings, 3 the
            // nullable Long, 4 and 5 the booleans, and 6 the string list. A repeated id overwrites
            // the earlier value.
            switch (pos) {
                case 1:
                    methodTable = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 2:
                    className = SafeParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    expirationTime = SafeParcelReader.readLongObject(parcel, header);
                    continue;
                case 4:
                    cached = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 5:
                    skipSafe = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 6:
                    methodNames = SafeParcelReader.createStringList(parcel, header);
                    continue;
                case 7:
                    firstUserClass = SafeParcelReader.createString(parcel, header);
                    continue;
                default:
                    // Unknown ids are skipped by their encoded size, so parcels from writers with
                    // extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading stopped anywhere other than end, e.g. when a field overran the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TokenData(methodTable, className, expirationTime, cached, skipSafe, methodNames, firstUserClass);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TokenData[i];
    }
}

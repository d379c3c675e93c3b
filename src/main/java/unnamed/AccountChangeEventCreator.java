/*
 * Rebuilds an AccountChangeEvent from a SafeParcel-encoded Parcel. validateObjectHeader gives the
 * position where the object's bytes end. The loop reads one field header at a time and routes it
 * by field id, and ensureAtEnd closes the read before the constructor runs. Field ids 1 to 6 map
 * in order to the six constructor arguments, so any id absent from the parcel leaves its argument
 * at 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is an absolute parcel position, not a length; the loop below stops once dataPosition
        // reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String string3 = null;
        String string6 = null;
        int int1 = 0;
        int int4 = 0;
        int int5 = 0;
        long long2 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    int1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    long2 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    string3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    int4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    int5 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    string6 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Ids outside 1 to 6 are skipped rather than rejected, so a parcel carrying
                    // extra fields still decodes.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs after the loop and before construction, so the object is only built once reading
        // has been closed at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountChangeEvent(int1, long2, string3, int4, int5, string6);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array comes back filled with nulls; i is its length.
        return new AccountChangeEvent[i];
    }
}

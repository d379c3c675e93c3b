/*
 * Rebuilds a zaa from a SafeParcel-encoded Parcel. The loop reads field headers up to the end
 * position from validateObjectHeader: id 1 and id 2 fill the two ints, id 3 is decoded as an
 * Intent through Intent.CREATOR, and other ids are skipped. Fields missing from the parcel stay 0
 * or null when passed to the constructor.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zaa;

public final class AuthCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int int2 = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int int1 = 0;
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                } else {
                    int2 = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                int1 = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Runs after the loop, so the read is closed at end before any object is created.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zaa(int1, int2, intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zaa[i];
    }
}

/*
 * Rebuilds a zzbb from a SafeParcel-encoded Parcel. The object header gives the end position, and
 * fields are read by id until that point: 1 as an int, 2 as a String, 3 as a PendingIntent, and
 * any other id is skipped. Fields that are absent keep defaults of 0 or null, and a repeated id
 * overwrites the earlier value.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzbb;

public final class StatusParcelableCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The returned value is the parcel position where this object's data ends and bounds the
        // loop below.
        int i = SafeParcelReader.validateObjectHeader(parcel);
        int i1 = 0;
        String s = null;
        PendingIntent pendingintent = null;
        do
        {
            if (parcel.dataPosition() >= i)
            {
                break;
            }
            int j = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(j))
            {
            default:
                // Skipping by the header's size lets parcels with extra fields be read without
                // failing.
                SafeParcelReader.skipUnknownField(parcel, j);
                break;

            case 1:
                i1 = SafeParcelReader.readInt(parcel, j);
                break;

            case 2:
                s = SafeParcelReader.createString(parcel, j);
                break;

            case 3:
                pendingintent = (PendingIntent)SafeParcelReader.createParcelable(parcel, j, PendingIntent.CREATOR);
                break;
            }
        } while (true);
        // Throws if reading did not finish exactly at the end position, which catches malformed or
        // truncated data.
        SafeParcelReader.ensureAtEnd(parcel, i);
        return new zzbb(i1, s, pendingintent);
    }

    @Override
    public final Object[] newArray(int i)
    {
        // Array factory required by Parcelable.Creator; the slots start out null.
        return new zzbb[i];
    }
}

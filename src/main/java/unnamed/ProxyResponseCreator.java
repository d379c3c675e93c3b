/*
 * Rebuilds a ProxyResponse from a Parcel in the SafeParcel layout. It reads the object header to
 * find the end offset, then reads field headers until that offset, dispatching on field id.
 * Unknown ids are skipped, and ensureAtEnd checks that reading stopped at the end. Fields absent
 * from the parcel keep 0 or null. newArray supplies typed arrays for the Parcelable machinery.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int statusCode = 0;
        int externalStorageType = 0;
        // The returned value is the end offset of this object in the parcel, and it bounds the
        // loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        Bundle extras = null;
        byte[] body = null;
        int versionCode = 0;
        // Fields may come in any order; a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    // The nested PendingIntent is read with its own CREATOR.
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
                    break;
                case 3:
                    externalStorageType = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    extras = SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                case 5:
                    body = SafeParcelReader.createByteArray(parcel, readHeader);
                    break;
                // Id 1000 carries versionCode, apart from the payload ids 1 to 5.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    // Skipping by header length lets parcels that carry extra fields still be
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // versionCode goes first in the constructor, ahead of fields 1 to 5 in id order.
        return new ProxyResponse(versionCode, statusCode, pendingIntent, externalStorageType, extras, body);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProxyResponse[i];
    }
}

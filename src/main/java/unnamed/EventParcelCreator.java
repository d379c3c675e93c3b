/*
 * Rebuilds a zzah from a Parcel in SafeParcel layout. The object header gives the end offset, and
 * each field header is read until that offset is reached. Each field is routed by its id into a
 * local variable, and unknown ids are skipped. Any id that never appears keeps its default of 0,
 * false or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzpl;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the parcel offset at which this object's data ends.
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        long longField5 = 0;
        long longField9 = 0;
        long longField11 = 0;
        zzbg eventField12 = null;
        zzbg eventField10 = null;
        zzbg eventField8 = null;
        String stringField7 = null;
        String stringField2 = null;
        zzpl property = null;
        String stringField3 = null;
        boolean flag = false;
        // Fields may arrive in any order, so the loop runs on position rather than on a fixed
        // field sequence.
        while (parcel.dataPosition() < objectEnd) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // Ids 2 through 12 are handled. Any other id, including 1, goes to the default branch.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    property = SafeParcelReader.createParcelable(parcel, readHeader, zzpl.CREATOR);
                    break;
                case 5:
                    longField5 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 6:
                    flag = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 7:
                    stringField7 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 8:
                    eventField8 = SafeParcelReader.createParcelable(parcel, readHeader, zzbg.CREATOR);
                    break;
                case 9:
                    longField9 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 10:
                    eventField10 = SafeParcelReader.createParcelable(parcel, readHeader, zzbg.CREATOR);
                    break;
                case 11:
                    longField11 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 12:
                    eventField12 = SafeParcelReader.createParcelable(parcel, readHeader, zzbg.CREATOR);
                    break;
                default:
                    // Moves past the unknown field's payload using the size in its header, so
                    // later fields still line up.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than exactly the end offset.
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        // Arguments follow field-id order from 2 to 12.
        return new zzah(stringField2, stringField3, property, longField5, flag, stringField7, eventField8, longField9, eventField10, longField11, eventField12);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzah[i];
    }
}

/*
 * Wraps a RoomPrivacyPolicyResult so it can cross an Android Parcel, writing its fields in a fixed
 * order: endDate, the privacyUpdate map, then startDate. The static write and read take an
 * IdentityCollection, so an instance met twice in one parcel is written once and later referred to
 * by its integer id. Nested RoomPrivacyPolicy values go through their own wrapper with the same
 * collection. read must consume exactly what write produced, in the same order.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelerRuntimeException;

import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;

public class RoomPrivacyPolicyResult$$Parcelable
    implements Parcelable, ParcelWrapper<RoomPrivacyPolicyResult>
{

    /**
     * The wrapped instance, set by the constructor and returned unchanged by getParcel.
     */
    private RoomPrivacyPolicyResult roomPrivacyPolicyResult;
    /**
     * Each top-level unparcel starts a new IdentityCollection, so instance ids are shared only within
     * one parcel.
     */
    public final static Parcelable.Creator<RoomPrivacyPolicyResult$$Parcelable> CREATOR = new Creator<RoomPrivacyPolicyResult$$Parcelable>() {


        public RoomPrivacyPolicyResult$$Parcelable createFromParcel(Parcel parcel) {


            return new RoomPrivacyPolicyResult$$Parcelable(read(parcel, new IdentityCollection()));


        }


        public RoomPrivacyPolicyResult$$Parcelable[] newArray(int size) {


            return (new RoomPrivacyPolicyResult$$Parcelable[size]);


        }


    };

    public RoomPrivacyPolicyResult$$Parcelable(RoomPrivacyPolicyResult result) {


        roomPrivacyPolicyResult = result;


    }

    public RoomPrivacyPolicyResult getParcel() {


        return roomPrivacyPolicyResult;


    }

    public int describeContents() {


        return 0;


    }

    /**
     * Starts a fresh IdentityCollection, so ids written here mean something only inside this
     * parcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {


        write(roomPrivacyPolicyResult, parcel, flags, (new IdentityCollection()));


    }

    public static void write(RoomPrivacyPolicyResult result, Parcel parcel, int flags, IdentityCollection context) {


        // An already written instance is stored only as its id
        int identity = context .getKey(result);
        if (identity != (-1)) {


            parcel .writeInt(identity);


        } else {


            // put assigns a new id, and that id is written before the fields, where read expects
            // it.
            parcel .writeInt(context .put(result));
            parcel .writeString(result .endDate);
            if (result .privacyUpdate == null) {


                // -1 marks a null map, so it stays distinct from an empty map, which writes a size
                // of 0.
                parcel .writeInt((-1));


            } else {


                parcel .writeInt(result .privacyUpdate.size());
                Set set = result .privacyUpdate.entrySet();
                for (Iterator iterator = set .iterator(); iterator .hasNext();) {


                    Map.Entry entry = ((Map.Entry) iterator .next());
                    parcel .writeString(((String) entry .getKey()));
                    // Values share the same context, so a policy object that appears under two
                    // keys is written in full only once.
                    RoomPrivacyPolicy$$Parcelable.write(((RoomPrivacyPolicy) entry .getValue()), parcel, flags, context);


                }


            }


            // startDate goes last; read takes it last too, and changing either order would shift
            // every later field.
            parcel .writeString(result .startDate);


        }


    }

    /**
     * Reads the id first; an id already in the context returns the earlier instance without
     * reading any fields.
     */
    public static RoomPrivacyPolicyResult read(Parcel parcel, IdentityCollection context) {


        HashMap<String, RoomPrivacyPolicy> map;
        int identity = parcel .readInt();
        // A known id refers to an instance that was read before
        if (context .containsKey(identity)) {


            // An id that is reserved but not yet bound means the read has reached an object that
            // is still being built, so it stops with an exception.
            if (context .isReserved(identity)) {


                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");


            }


            return ((RoomPrivacyPolicyResult) context .get(identity));


        }
        // The empty instance is registered under a reserved id before its fields are read, so
        // nested reads that refer back to it get this object.
        int assignedId = context .reserve();
        RoomPrivacyPolicyResult result = new RoomPrivacyPolicyResult();
        context .put(assignedId, result);
        result .endDate = parcel .readString();
        int count = parcel .readInt();
        // A negative count, as written for a null map, restores null; a count of 0 gives an empty
        // map.
        if (count < 0) {


            map = null;


        } else {


            // MapsUtil sizes the map for count entries, so filling it does not trigger a rehash.
            map = new HashMap<String, RoomPrivacyPolicy>(MapsUtil.initialHashMapCapacity(count));
            for (int i = 0; (i)<(count); i ++) {


                String key = ((String) parcel .readString());
                RoomPrivacyPolicy value = ((RoomPrivacyPolicy) RoomPrivacyPolicy$$Parcelable.read(parcel, context));
                map .put(key, value);


            }


        }
        result .privacyUpdate = map;
        result .startDate = parcel .readString();
        // Binds the finished instance to the id read from the parcel, the key that later
        // references in this parcel use.
        context .put(identity, result);
        return result;


    }


}

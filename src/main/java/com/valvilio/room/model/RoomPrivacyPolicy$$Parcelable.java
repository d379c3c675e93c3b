/*
 * Wraps a RoomPrivacyPolicy as a Parcelable, using IdentityCollection so that an instance met
 * twice in one write is stored once and then referenced by its key. write and read keep one
 * layout: an int identity, then privacyUpdateLine2, then privacyUpdateLine1. Each writeToParcel
 * and createFromParcel call starts a new IdentityCollection, so shared references only span one
 * call.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class RoomPrivacyPolicy$$Parcelable implements Parcelable, ParcelWrapper<RoomPrivacyPolicy> {
  private RoomPrivacyPolicy roomPrivacyPolicy$$0;

  public static final Parcelable.Creator<RoomPrivacyPolicy$$Parcelable> CREATOR = new Parcelable.Creator<RoomPrivacyPolicy$$Parcelable>() {
    public RoomPrivacyPolicy$$Parcelable createFromParcel(Parcel parcel) {
      return new RoomPrivacyPolicy$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public RoomPrivacyPolicy$$Parcelable[] newArray(int size) {
      return new RoomPrivacyPolicy$$Parcelable[size];
    }
  };

  public RoomPrivacyPolicy$$Parcelable(RoomPrivacyPolicy roomPrivacyPolicy$$2) {
    roomPrivacyPolicy$$0 = roomPrivacyPolicy$$2;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(roomPrivacyPolicy$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(RoomPrivacyPolicy roomPrivacyPolicy$$1, Parcel parcel, int flags, IdentityCollection identityCollection$$0) {
    int identity$$0 = identityCollection$$0.getKey(roomPrivacyPolicy$$1);

    // an instance already written is referenced by its identity only
    if (identity$$0 != -1) {
      parcel.writeInt(identity$$0);
    } else {
      // put assigns a new key to this instance. Writing that key before the fields lets read
      // register the object under it.
      parcel.writeInt(identityCollection$$0.put(roomPrivacyPolicy$$1));
      parcel.writeString(roomPrivacyPolicy$$1.privacyUpdateLine2);
      parcel.writeString(roomPrivacyPolicy$$1.privacyUpdateLine1);
    }
  }

  public RoomPrivacyPolicy getParcel() {
    return roomPrivacyPolicy$$0;
  }

  public static RoomPrivacyPolicy read(Parcel parcel, IdentityCollection identityCollection$$1) {
    int identity$$1 = parcel.readInt();

    if (identityCollection$$1.containsKey(identity$$1)) {
      // A reserved key belongs to an instance that is still being built, so meeting it again means
      // a reference loop. read throws instead of returning a half-built object.
      if (identityCollection$$1.isReserved(identity$$1)) { throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); }
      return (RoomPrivacyPolicy) identityCollection$$1.get(identity$$1);
    } else {
      // The key is reserved before any field is read, so a nested reference back to this instance
      // is detected by the reserved check above.
      int key$$0 = identityCollection$$1.reserve();
      RoomPrivacyPolicy roomPrivacyPolicy$$3 = new RoomPrivacyPolicy();

      identityCollection$$1.put(key$$0, roomPrivacyPolicy$$3);

      roomPrivacyPolicy$$3.privacyUpdateLine2 = parcel.readString();
      roomPrivacyPolicy$$3.privacyUpdateLine1 = parcel.readString();
      // Registers the finished instance under the identity read from the Parcel, so a later
      // reference to that key returns this same object.
      identityCollection$$1.put(identity$$1, roomPrivacyPolicy$$3);
      return roomPrivacyPolicy$$3;
    }
  }
}

/*
 * Holds an immutable pair of strings, the PC and the mobile mail address, which Gson maps from the
 * emailAddress and mobileEmail JSON keys and which Android can send between components as a
 * Parcelable. The constructor requires both strings to be non-null, and the Parcel constructor
 * reads them in the order writeToParcel writes them.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetMailResult extends GetMailResult {
  public static final Parcelable.Creator<AutoParcelGson_GetMailResult> CREATOR =
      new Parcelable.Creator<AutoParcelGson_GetMailResult>() {
        @Override
        public AutoParcelGson_GetMailResult createFromParcel(Parcel in) {
          return new AutoParcelGson_GetMailResult(in);
        }

        @Override
        public AutoParcelGson_GetMailResult[] newArray(int size) {
          return new AutoParcelGson_GetMailResult[size];
        }
      };
  private static final ClassLoader classLoader =
      AutoParcelGson_GetMailResult.class.getClassLoader();
  @SerializedName("emailAddress")
  private final String emailAddress;
  @SerializedName("mobileEmail")
  private final String mobileEmail;

  /**
   * Reads emailAddress and then mobileEmail, matching writeToParcel; a null read from the parcel
   * goes on to the constructor's checks.
   */
  private AutoParcelGson_GetMailResult(Parcel in) {
    this((String) in.readValue(classLoader),
        (String) in.readValue(classLoader));
  }

  /**
   * Rejects a null for either address with a NullPointerException naming that field, so equals and
   * hashCode can call methods on both fields without further checks.
   */
  private AutoParcelGson_GetMailResult(String emailAddress, String mobileEmail) {
    if (emailAddress == null) {
      throw new NullPointerException("Null emailAddress");
    }
    this.emailAddress = emailAddress;
    if (mobileEmail == null) {
      throw new NullPointerException("Null mobileEmail");
    }
    this.mobileEmail = mobileEmail;
  }

  @Override
  public final String getPcMailAddress() {
    return emailAddress;
  }

  @Override
  public final String getMobileMailAddress() {
    return mobileEmail;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's getters, so any GetMailResult with equal strings counts
    // as equal; null fails instanceof and returns false.
    if (o instanceof GetMailResult) {
      GetMailResult that = (GetMailResult) o;
      return (this.emailAddress.equals(that.getPcMailAddress()))
           && (this.mobileEmail.equals(that.getMobileMailAddress()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // With string hashes a and b the result is ((1000003 ^ a) * 1000003) ^ b, and int overflow
    // wraps silently.
    int h = 1;
    h *= 1000003;
    h ^= this.emailAddress.hashCode();
    h *= 1000003;
    h ^= this.mobileEmail.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "GetMailResult{"
         + "emailAddress=" + emailAddress + ", "
         + "mobileEmail=" + mobileEmail
        + "}";
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(emailAddress);
    dest.writeValue(mobileEmail);
  }

  /**
   * Adds only a BitSet, which starts with every bit clear, to what GetMailResult.Builder provides.
   */
  static final class Builder extends GetMailResult.Builder {

    private final BitSet propertiesSet = new BitSet();

  }
}

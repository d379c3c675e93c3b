/*
 * Holds an immutable set of five name strings, the nickname, the last and first names and the
 * katakana forms of both, which Gson maps from JSON keys and which Android passes between
 * components as a Parcelable. The constructor requires every string to be non-null, and equals and
 * hashCode rely on this when they call methods on each field. The Parcel constructor and
 * writeToParcel share one field order (nickname, last, first, first katakana, last katakana) and
 * must be changed together.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetNameResult extends GetNameResult {
  public static final Parcelable.Creator<AutoParcelGson_GetNameResult> CREATOR =
      new Parcelable.Creator<AutoParcelGson_GetNameResult>() {
        @Override
        public AutoParcelGson_GetNameResult createFromParcel(Parcel in) {
          return new AutoParcelGson_GetNameResult(in);
        }

        @Override
        public AutoParcelGson_GetNameResult[] newArray(int size) {
          return new AutoParcelGson_GetNameResult[size];
        }
      };
  private static final ClassLoader classLoader =
      AutoParcelGson_GetNameResult.class.getClassLoader();
  @SerializedName("nickName")
  private final String nickName;
  @SerializedName("lastName")
  private final String lastName;
  @SerializedName("firstName")
  private final String firstName;
  /**
   * The JSON keys spell KataKana with a capital K while the fields and getters use Katakana;
   * renaming a field does not change the key Gson reads, because the annotation value decides it.
   */
  @SerializedName("firstNameKataKana")
  private final String firstNameKatakana;
  @SerializedName("lastNameKataKana")
  private final String lastNameKatakana;

  /**
   * Makes five reads in writeToParcel's order; all five share the String type, so swapping two
   * reads would still compile and run but would put the wrong name into a field.
   */
  private AutoParcelGson_GetNameResult(Parcel in) {
    this((String) in.readValue(classLoader),
        (String) in.readValue(classLoader),
        (String) in.readValue(classLoader),
        (String) in.readValue(classLoader),
        (String) in.readValue(classLoader));
  }

  private AutoParcelGson_GetNameResult(String nickName, String lastName, String firstName,
      String firstNameKatakana, String lastNameKatakana) {
    // The checks run field by field, so the first null stops construction with a message naming
    // that field.
    if (nickName == null) {
      throw new NullPointerException("Null nickname");
    }
    this.nickName = nickName;
    if (lastName == null) {
      throw new NullPointerException("Null lastName");
    }
    this.lastName = lastName;
    if (firstName == null) {
      throw new NullPointerException("Null firstName");
    }
    this.firstName = firstName;
    if (firstNameKatakana == null) {
      throw new NullPointerException("Null firstNameKatakana");
    }
    this.firstNameKatakana = firstNameKatakana;
    if (lastNameKatakana == null) {
      throw new NullPointerException("Null lastNameKatakana");
    }
    this.lastNameKatakana = lastNameKatakana;
  }

  @Override
  public final String getNickName() {
    return nickName;
  }

  @Override
  public final String getLastName() {
    return lastName;
  }

  @Override
  public final String getFirstName() {
    return firstName;
  }

  @Override
  public final String getFirstNameKatakana() {
    return firstNameKatakana;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final String getLastNameKatakana() {
    return lastNameKatakana;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares all five strings with String.equals through the other object's getters, so another
    // GetNameResult implementation holding the same values is equal.
    if (o instanceof GetNameResult) {
      GetNameResult that = (GetNameResult) o;
      return (this.nickName.equals(that.getNickName()))
           && (this.lastName.equals(that.getLastName()))
           && (this.firstName.equals(that.getFirstName()))
           && (this.firstNameKatakana.equals(that.getFirstNameKatakana()))
           && (this.lastNameKatakana.equals(that.getLastNameKatakana()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the five string hashes in field order, multiplying by 1000003 before each XOR, so
    // swapping the first and last name generally gives a different hash.
    int h = 1;
    h *= 1000003;
    h ^= this.nickName.hashCode();
    h *= 1000003;
    h ^= this.lastName.hashCode();
    h *= 1000003;
    h ^= this.firstName.hashCode();
    h *= 1000003;
    h ^= this.firstNameKatakana.hashCode();
    h *= 1000003;
    h ^= this.lastNameKatakana.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    // Prints nickName under the label nickname and every other field under its own field name.
    return "GetNameResult{"
         + "nickname=" + nickName + ", "
         + "lastName=" + lastName + ", "
         + "firstName=" + firstName + ", "
         + "firstNameKatakana=" + firstNameKatakana + ", "
         + "lastNameKatakana=" + lastNameKatakana
        + "}";
  }

  /**
   * This order must match the five reads in the Parcel constructor.
   */
  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(nickName);
    dest.writeValue(lastName);
    dest.writeValue(firstName);
    dest.writeValue(firstNameKatakana);
    dest.writeValue(lastNameKatakana);
  }

  /**
   * Adds only a BitSet, which starts with every bit clear, to what GetNameResult.Builder provides.
   */
  static final class Builder extends GetNameResult.Builder {

    private final BitSet propertiesSet = new BitSet();

  }
}

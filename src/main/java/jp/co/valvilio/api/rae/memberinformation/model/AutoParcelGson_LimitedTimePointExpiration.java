/*
 * Models one expiry entry, a date and a point count, read from the JSON keys term_end and points
 * or copied through a Parcel. Unlike its sibling classes it has no checking constructor, so
 * expirationDate may be null; equals, hashCode and toString all allow for that. createFromParcel
 * assigns the private fields directly, in the order writeToParcel wrote them.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.LocalDate;

/**
 * Fields are not final and no constructor sets them, so only Gson's reflection and the CREATOR
 * fill them. Until then they stay null and 0.
 */
final class AutoParcelGson_LimitedTimePointExpiration extends LimitedTimePointExpiration {
  @SerializedName("term_end")
  private LocalDate expirationDate;

  @SerializedName("points")
  private int points;

  @Override
  public LocalDate getExpirationDate() {
    return expirationDate;
  }

  @Override
  public int getPoints() {
    return points;
  }

  @Override
  public String toString() {
    return "LimitedTimePointExpiration{"
        + "expirationDate=" + expirationDate
        + ", "
        + "points=" + points
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LimitedTimePointExpiration) {
      LimitedTimePointExpiration that = (LimitedTimePointExpiration) o;
      // Two null dates count as equal; a null date against a set one does not.
      return (this.expirationDate == null ? that.getExpirationDate() == null : this.expirationDate.equals(that.getExpirationDate()))
           && (this.points == that.getPoints());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null date adds 0 at this step, so entries with null dates differ in hash only through
    // points.
    h ^= (expirationDate == null) ? 0 : this.expirationDate.hashCode();
    h *= 1000003;
    h ^= this.points;
    return h;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The CREATOR reads in this same order, date first and then the int.
    parcel.writeValue(expirationDate);
    parcel.writeValue(points);
  }

  static final class Builder extends LimitedTimePointExpiration.Builder {
    private final BitSet set = new BitSet();
  }

  public static final Parcelable.Creator<AutoParcelGson_LimitedTimePointExpiration> CREATOR = new Parcelable.Creator<AutoParcelGson_LimitedTimePointExpiration>() {

      @Override
      public AutoParcelGson_LimitedTimePointExpiration createFromParcel(Parcel source) {
        // The CREATOR sits inside the class, so it can use the implicit no-arg constructor and
        // assign private fields without setters.
        AutoParcelGson_LimitedTimePointExpiration value = new AutoParcelGson_LimitedTimePointExpiration();
        value.expirationDate = (LocalDate) source.readValue(classLoader);
        // The int was written as a boxed Integer and is unboxed here; it is read second to match
        // the write order.
        value.points = (int) (Integer) source.readValue(classLoader);
        return value;
      }

      @Override
      public AutoParcelGson_LimitedTimePointExpiration[] newArray(int size) {
        return new AutoParcelGson_LimitedTimePointExpiration[size];
      }
    };

  private static final java.lang.ClassLoader classLoader = AutoParcelGson_LimitedTimePointExpiration.class.getClassLoader();

}

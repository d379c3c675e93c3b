/*
 * Holds a limited-time point breakdown: a list of expirations due within a month and an int count
 * of points valid for longer. Gson fills it from the JSON keys within_a_month and
 * for_over_a_month, or it is rebuilt from a Parcel. The Parcel constructor reads the two values in
 * the order writeToParcel writes them, then passes them through the checking constructor. equals
 * and hashCode use both fields, so two instances match when their lists are equal and their counts
 * agree.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

final class AutoParcelGson_LimitedTimePointDetails extends LimitedTimePointDetails {
  @SerializedName("within_a_month")
  private final List<LimitedTimePointExpiration> pointsExpireWithinAMonth;

  @SerializedName("for_over_a_month")
  private final int pointsValidForOverAMonth;

  private AutoParcelGson_LimitedTimePointDetails(
      List<LimitedTimePointExpiration> pointsExpireWithinAMonth,
      int pointsValidForOverAMonth) {
    // A null list is refused here, which lets equals and hashCode call methods on it without a
    // null guard.
    if (pointsExpireWithinAMonth == null) {
      throw new NullPointerException("Null pointsExpireWithinAMonth");
    }
    this.pointsExpireWithinAMonth = pointsExpireWithinAMonth;
    this.pointsValidForOverAMonth = pointsValidForOverAMonth;
  }

  @Override
  public List<LimitedTimePointExpiration> getPointsExpireWithinAMonth() {
    return pointsExpireWithinAMonth;
  }

  @Override
  public int getPointsValidForOverAMonth() {
    return pointsValidForOverAMonth;
  }

  @Override
  public String toString() {
    return "LimitedTimePointDetails{"
        + "pointsExpireWithinAMonth=" + pointsExpireWithinAMonth
        + ", "
        + "pointsValidForOverAMonth=" + pointsValidForOverAMonth
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any LimitedTimePointDetails through its getters, not only this class, so another
    // subclass with the same list and count compares equal.
    if (o instanceof LimitedTimePointDetails) {
      LimitedTimePointDetails that = (LimitedTimePointDetails) o;
      return (this.pointsExpireWithinAMonth.equals(that.getPointsExpireWithinAMonth()))
           && (this.pointsValidForOverAMonth == that.getPointsValidForOverAMonth());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplies by 1000003 and XORs each field in turn; e.g. an empty list (hash 1) with a count
    // of 5 gives 1000003, XOR 1 is 1000002, times 1000003 with int wraparound, then XOR 5.
    h *= 1000003;
    h ^= this.pointsExpireWithinAMonth.hashCode();
    h *= 1000003;
    h ^= this.pointsValidForOverAMonth;
    return h;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The Parcel constructor reads the list first and the int second, so swapping these writes
    // would feed the wrong value to each cast.
    parcel.writeValue(pointsExpireWithinAMonth);
    parcel.writeValue(pointsValidForOverAMonth);
  }

  static final class Builder extends LimitedTimePointDetails.Builder {
    private final BitSet set = new BitSet();
  }

  public static final Parcelable.Creator<AutoParcelGson_LimitedTimePointDetails> CREATOR = new Parcelable.Creator<AutoParcelGson_LimitedTimePointDetails>() {

      @Override
      public AutoParcelGson_LimitedTimePointDetails createFromParcel(Parcel source) {
        return new AutoParcelGson_LimitedTimePointDetails(source);
      }

      @Override
      public AutoParcelGson_LimitedTimePointDetails[] newArray(int size) {
        return new AutoParcelGson_LimitedTimePointDetails[size];
      }
    };

  /**
   * Handed to readValue so the list's elements can be resolved with this class's loader.
   */
  private static final java.lang.ClassLoader classLoader = AutoParcelGson_LimitedTimePointDetails.class.getClassLoader();

  private AutoParcelGson_LimitedTimePointDetails(Parcel parcel) {
      this(
        (java.util.List<LimitedTimePointExpiration>)parcel.readValue(classLoader),
        (int)(Integer)parcel.readValue(classLoader)
      );
    }
}

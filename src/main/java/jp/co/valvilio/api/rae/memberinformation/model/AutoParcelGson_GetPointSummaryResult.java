/*
 * Wraps one required PointSummary, which Gson reads from the data JSON key, so that it can be
 * passed between Android components as a Parcelable. equals, hashCode and toString all delegate to
 * that single value.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetPointSummaryResult extends GetPointSummaryResult {
  public static final Parcelable.Creator<AutoParcelGson_GetPointSummaryResult> CREATOR =
      new Parcelable.Creator<AutoParcelGson_GetPointSummaryResult>() {
        @Override
        public AutoParcelGson_GetPointSummaryResult createFromParcel(Parcel in) {
          return new AutoParcelGson_GetPointSummaryResult(in);
        }

        @Override
        public AutoParcelGson_GetPointSummaryResult[] newArray(int size) {
          return new AutoParcelGson_GetPointSummaryResult[size];
        }
      };
  private static final ClassLoader classLoader =
      AutoParcelGson_GetPointSummaryResult.class.getClassLoader();
  @SerializedName("data")
  private final PointSummary pointSummary;

  /**
   * Reads the single value that writeToParcel writes and passes it through the constructor's null
   * check.
   */
  private AutoParcelGson_GetPointSummaryResult(Parcel in) {
    this((PointSummary) in.readValue(classLoader));
  }

  private AutoParcelGson_GetPointSummaryResult(PointSummary pointSummary) {
    if (pointSummary == null) {
      throw new NullPointerException("Null pointSummary");
    }
    this.pointSummary = pointSummary;
  }

  @Override
  public final PointSummary getPointSummary() {
    return pointSummary;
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
    // Equal to any GetPointSummaryResult whose summary is equal under PointSummary.equals.
    if (o instanceof GetPointSummaryResult) {
      GetPointSummaryResult that = (GetPointSummaryResult) o;
      return (this.pointSummary.equals(that.getPointSummary()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // With one field the result is 1000003 ^ pointSummary.hashCode(), so a summary hash of 0 gives
    // 1000003.
    int h = 1;
    h *= 1000003;
    h ^= this.pointSummary.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "GetPointSummaryResult{"
         + "pointSummary=" + pointSummary
        + "}";
  }

  /**
   * Parcel.writeValue throws for types it cannot write, so PointSummary has to be a type it
   * supports, such as a Parcelable.
   */
  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(pointSummary);
  }

  /**
   * Adds only a BitSet, which starts with every bit clear, to what GetPointSummaryResult.Builder
   * provides.
   */
  static final class Builder extends GetPointSummaryResult.Builder {

    private final BitSet propertiesSet = new BitSet();

  }
}

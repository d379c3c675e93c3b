/*
 * Holds an immutable result of three values, a list of TermPointInfo entries, an int total and a
 * boolean flag, which Gson fills from JSON keys and which Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the fields in one fixed order (list,
 * total, flag), so the two must change together. equals and hashCode read the same three values,
 * and equals accepts any GetLimitedTimePointResult by going through its getters.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.List;

final class AutoParcelGson_GetLimitedTimePointResult extends GetLimitedTimePointResult {
  /**
   * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel;
   * newArray only allocates an array filled with nulls.
   */
  public static final Parcelable.Creator<AutoParcelGson_GetLimitedTimePointResult> CREATOR =
      new Parcelable.Creator<AutoParcelGson_GetLimitedTimePointResult>() {
        @Override
        public AutoParcelGson_GetLimitedTimePointResult createFromParcel(Parcel in) {
          return new AutoParcelGson_GetLimitedTimePointResult(in);
        }

        @Override
        public AutoParcelGson_GetLimitedTimePointResult[] newArray(int size) {
          return new AutoParcelGson_GetLimitedTimePointResult[size];
        }
      };
  /**
   * Passed to every readValue call so that the types stored in the parcel, including the list's
   * elements, are resolved with this class's loader.
   */
  private static final ClassLoader classLoader =
      AutoParcelGson_GetLimitedTimePointResult.class.getClassLoader();
  @SerializedName("termPointInfo")
  private final List<TermPointInfo> termPointInfo;
  @SerializedName("termPointTotal")
  private final int termPointTotal;
  @SerializedName("truncated")
  private final boolean truncated;

  /**
   * Reads the values in the exact order writeToParcel writes them; the boxed Integer and Boolean
   * are unboxed into the int and boolean parameters.
   */
  private AutoParcelGson_GetLimitedTimePointResult(Parcel in) {
    this((List<TermPointInfo>) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (Boolean) in.readValue(classLoader));
  }

  private AutoParcelGson_GetLimitedTimePointResult(List<TermPointInfo> termPointInfo,
      int termPointTotal, boolean truncated) {
    // Only the list is checked, since the total and the flag are primitives and cannot be null.
    if (termPointInfo == null) {
      throw new NullPointerException("Null termPointInfo");
    }
    this.termPointInfo = termPointInfo;
    this.termPointTotal = termPointTotal;
    this.truncated = truncated;
  }

  @Override
  public final List<TermPointInfo> getTermPointInfos() {
    return termPointInfo;
  }

  @Override
  public final int getValidPoints() {
    return termPointTotal;
  }

  /**
   * Returns the value of the truncated field, read from the truncated JSON key.
   */
  @Override
  public final boolean hasTermPoints() {
    return truncated;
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
    // A null argument fails instanceof and yields false; the list is compared with List.equals, so
    // element order and every element must match.
    if (o instanceof GetLimitedTimePointResult) {
      GetLimitedTimePointResult that = (GetLimitedTimePointResult) o;
      return (this.termPointInfo.equals(that.getTermPointInfos()))
           && (this.termPointTotal == that.getValidPoints())
           && (this.truncated == that.hasTermPoints());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each field is mixed in by multiplying the running value by 1000003 and XOR-ing in the
    // field's hash, so field order changes the result and int overflow simply wraps; the boolean
    // adds 1231 for true and 1237 for false, the same values Boolean.hashCode gives.
    int h = 1;
    h *= 1000003;
    h ^= this.termPointInfo.hashCode();
    h *= 1000003;
    h ^= this.termPointTotal;
    h *= 1000003;
    h ^= this.truncated ? 1231 : 1237;
    return h;
  }

  @Override
  public final String toString() {
    return "GetLimitedTimePointResult{"
         + "termPointInfo=" + termPointInfo + ", "
         + "termPointTotal=" + termPointTotal + ", "
         + "truncated=" + truncated
        + "}";
  }

  /**
   * Writes the list, the total and the flag in the order the Parcel constructor reads them; the
   * flags argument is not used.
   */
  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(termPointInfo);
    dest.writeValue(termPointTotal);
    dest.writeValue(truncated);
  }

  /**
   * Adds only a BitSet, which starts with every bit clear, to what
   * GetLimitedTimePointResult.Builder provides.
   */
  static final class Builder extends GetLimitedTimePointResult.Builder {

    private final BitSet propertiesSet = new BitSet();

  }
}

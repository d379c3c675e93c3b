/*
 * Holds an immutable snapshot of five int counters and one RankType, which Gson fills from JSON
 * keys and which Android carries between components as a Parcelable. Getter names differ from
 * field names: getTotalPoints returns fixedPoint, getFixedPoints returns temporaryPoint,
 * getPendingPoints returns futurePoint and getLimitedTimePoints returns limitedPoint. equals pairs
 * each field with the getter that returns it, and writeToParcel and the Parcel constructor share
 * one field order.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetPointResult extends GetPointResult {
  public static final Parcelable.Creator<AutoParcelGson_GetPointResult> CREATOR =
      new Parcelable.Creator<AutoParcelGson_GetPointResult>() {
        @Override
        public AutoParcelGson_GetPointResult createFromParcel(Parcel in) {
          return new AutoParcelGson_GetPointResult(in);
        }

        @Override
        public AutoParcelGson_GetPointResult[] newArray(int size) {
          return new AutoParcelGson_GetPointResult[size];
        }
      };
  private static final ClassLoader classLoader =
      AutoParcelGson_GetPointResult.class.getClassLoader();
  @SerializedName("fixedPoint")
  private final int fixedPoint;
  @SerializedName("temporaryPoint")
  private final int temporaryPoint;
  @SerializedName("futurePoint")
  private final int futurePoint;
  @SerializedName("limitedPoint")
  private final int limitedPoint;
  @SerializedName("rank")
  private final RankType rank;
  @SerializedName("cash")
  private final int cash;

  /**
   * Only rank is checked for null; the int fields are assigned before that check, but a thrown
   * exception still leaves no object for anyone to use.
   */
  private AutoParcelGson_GetPointResult(int fixedPoint, int temporaryPoint, int futurePoint,
      int limitedPoint, RankType rank, int cash) {
    this.fixedPoint = fixedPoint;
    this.temporaryPoint = temporaryPoint;
    this.futurePoint = futurePoint;
    this.limitedPoint = limitedPoint;
    if (rank == null) {
      throw new NullPointerException("Null rank");
    }
    this.rank = rank;
    this.cash = cash;
  }

  /**
   * Reads six values in writeToParcel's order: four Integers, the RankType and a final Integer for
   * cash. The Integers unbox into int parameters, so reordering the reads would put counts into
   * the wrong fields without any error.
   */
  private AutoParcelGson_GetPointResult(Parcel in) {
    this((Integer) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (RankType) in.readValue(classLoader),
        (Integer) in.readValue(classLoader));
  }

  @Override
  public final int getTotalPoints() {
    return fixedPoint;
  }

  /**
   * Returns the temporaryPoint value, which toString prints under the label pendingPoints.
   */
  @Override
  @Deprecated
  public final int getFixedPoints() {
    return temporaryPoint;
  }

  @Override
  public final int getPendingPoints() {
    return futurePoint;
  }

  @Override
  public final int getLimitedTimePoints() {
    return limitedPoint;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final RankType getRank() {
    return rank;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Each field is compared with the getter that returns that same field, for example
    // temporaryPoint with getFixedPoints; rank is compared with equals and the ints with ==.
    if (o instanceof GetPointResult) {
      GetPointResult that = (GetPointResult) o;
      return (this.fixedPoint == that.getTotalPoints())
           && (this.temporaryPoint == that.getFixedPoints())
           && (this.futurePoint == that.getPendingPoints())
           && (this.limitedPoint == that.getLimitedTimePoints())
           && (this.rank.equals(that.getRank()))
           && (this.cash == that.getRakutenCash());
    }
    return false;
  }

  @Override
  public final int getRakutenCash() {
    return cash;
  }

  @Override
  public final int hashCode() {
    // Folds in the six fields in declaration order, multiplying by 1000003 before each XOR; for
    // example, if fixedPoint is 0 the value after the first XOR stays 1000003.
    int h = 1;
    h *= 1000003;
    h ^= this.fixedPoint;
    h *= 1000003;
    h ^= this.temporaryPoint;
    h *= 1000003;
    h ^= this.futurePoint;
    h *= 1000003;
    h ^= this.limitedPoint;
    h *= 1000003;
    h ^= this.rank.hashCode();
    h *= 1000003;
    h ^= this.cash;
    return h;
  }

  @Override
  public final String toString() {
    // Labels follow neither the field names nor the getter names in every case: fixedPoint prints
    // as fixedPoints, temporaryPoint as pendingPoints and futurePoint as futurePoints.
    return "GetPointResult{"
         + "fixedPoints=" + fixedPoint + ", "
         + "pendingPoints=" + temporaryPoint + ", "
         + "futurePoints=" + futurePoint + ", "
         + "limitedTimePoints=" + limitedPoint + ", "
         + "rank=" + rank + ", "
         + "acmeCash=" + cash
        + "}";
  }

  /**
   * Writes the six values in declaration order; each int is boxed to an Integer, which the Parcel
   * constructor casts back.
   */
  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(fixedPoint);
    dest.writeValue(temporaryPoint);
    dest.writeValue(futurePoint);
    dest.writeValue(limitedPoint);
    dest.writeValue(rank);
    dest.writeValue(cash);
  }

  /**
   * Adds only a BitSet, which starts with every bit clear, to what GetPointResult.Builder
   * provides.
   */
  static final class Builder extends GetPointResult.Builder {

    private final BitSet propertiesSet = new BitSet();

  }
}

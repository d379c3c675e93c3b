/*
 * Holds an immutable rank record of thirteen values: three required RankType values, eight int
 * gauges and thresholds, a boolean and a month count. Gson maps them from snake_case JSON keys,
 * and Android carries the record between components as a Parcelable. Each getter returns one
 * field, but the getter names do not follow the field names, so the getter body shows which key it
 * exposes. equals pairs each field with its getter, hashCode mixes all thirteen fields in
 * declaration order, and writeToParcel and the Parcel constructor move them in that same order.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetRankResult extends GetRankResult {
  public static final Parcelable.Creator<AutoParcelGson_GetRankResult> CREATOR =
      new Parcelable.Creator<AutoParcelGson_GetRankResult>() {
        @Override
        public AutoParcelGson_GetRankResult createFromParcel(Parcel in) {
          return new AutoParcelGson_GetRankResult(in);
        }

        @Override
        public AutoParcelGson_GetRankResult[] newArray(int size) {
          return new AutoParcelGson_GetRankResult[size];
        }
      };
  private static final ClassLoader classLoader =
      AutoParcelGson_GetRankResult.class.getClassLoader();
  /**
   * The int keys come in p_ and c_ pairs, one for the gauge and one each for the next, higher and
   * retain thresholds, and the fields are declared pair by pair.
   */
  @SerializedName("rank_id")
  private final RankType currentRank;
  @SerializedName("next_month_rank_id")
  private final RankType nextMonthRank;
  @SerializedName("higher_rank_id")
  private final RankType higherRank;
  @SerializedName("p_gauge")
  private final int gaugePoints;
  @SerializedName("c_gauge")
  private final int gaugePurchases;
  @SerializedName("p_next_threshold")
  private final int thresholdPointsForNextRank;
  @SerializedName("c_next_threshold")
  private final int thresholdPurchasesForNextRank;
  @SerializedName("p_higher_threshold")
  private final int thresholdPointsForHigherRank;
  @SerializedName("c_higher_threshold")
  private final int thresholdPurchasesForHigherRank;
  @SerializedName("p_retain_threshold")
  private final int thresholdPointsForCurrentRank;
  @SerializedName("c_retain_threshold")
  private final int thresholdPurchasesForCurrentRank;
  @SerializedName("card_status")
  private final boolean cardStatus;
  @SerializedName("keep_months")
  private final int keepMonths;

  /**
   * Makes thirteen reads in writeToParcel's order: three RankType, eight Integer, one Boolean and
   * one Integer. Because the eight adjacent ints share a type, a swapped read compiles and runs
   * but stores a value under the wrong threshold.
   */
  private AutoParcelGson_GetRankResult(Parcel in) {
    this((RankType) in.readValue(classLoader),
        (RankType) in.readValue(classLoader),
        (RankType) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (Integer) in.readValue(classLoader),
        (Boolean) in.readValue(classLoader),
        (Integer) in.readValue(classLoader));
  }

  /**
   * The three ranks are checked in order, and the first null stops construction with a message
   * naming it; the ints and the boolean are primitives and need no check.
   */
  private AutoParcelGson_GetRankResult(RankType currentRank, RankType nextMonthRank, RankType higherRank,
      int gaugePoints, int gaugePurchases, int thresholdPointsForNextRank,
      int thresholdPurchasesForNextRank, int thresholdPointsForHigherRank,
      int thresholdPurchasesForHigherRank, int thresholdPointsForCurrentRank,
      int thresholdPurchasesForCurrentRank, boolean cardStatus, int keepMonths) {
    if (currentRank == null) {
      throw new NullPointerException("Null currentRank");
    }
    this.currentRank = currentRank;
    if (nextMonthRank == null) {
      throw new NullPointerException("Null nextMonthRank");
    }
    this.nextMonthRank = nextMonthRank;
    if (higherRank == null) {
      throw new NullPointerException("Null higherRank");
    }
    this.higherRank = higherRank;
    this.gaugePoints = gaugePoints;
    this.gaugePurchases = gaugePurchases;
    this.thresholdPointsForNextRank = thresholdPointsForNextRank;
    this.thresholdPurchasesForNextRank = thresholdPurchasesForNextRank;
    this.thresholdPointsForHigherRank = thresholdPointsForHigherRank;
    this.thresholdPurchasesForHigherRank = thresholdPurchasesForHigherRank;
    this.thresholdPointsForCurrentRank = thresholdPointsForCurrentRank;
    this.thresholdPurchasesForCurrentRank = thresholdPurchasesForCurrentRank;
    this.cardStatus = cardStatus;
    this.keepMonths = keepMonths;
  }

  @Override
  public final RankType getCurrentRank() {
    return currentRank;
  }

  @Override
  public final RankType getNextRank() {
    return nextMonthRank;
  }

  /**
   * Returns the field read from the higher_rank_id key.
   */
  @Override
  public final RankType getPreviousRank() {
    return higherRank;
  }

  /**
   * Returns gaugePoints, read from the p_gauge key.
   */
  @Override
  public final int getRemainingPoints() {
    return gaugePoints;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  /**
   * Returns gaugePurchases, read from the c_gauge key.
   */
  @Override
  public final int getPointsToNextRank() {
    return gaugePurchases;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Each field is matched with the getter that returns it, for example
    // thresholdPurchasesForCurrentRank with getRankYear and cardStatus with isRankFixed. A new
    // field needs a matching pair here as well as entries in hashCode, toString and both parcel
    // methods.
    if (o instanceof GetRankResult) {
      GetRankResult that = (GetRankResult) o;
      return (this.currentRank.equals(that.getCurrentRank()))
           && (this.nextMonthRank.equals(that.getNextRank()))
           && (this.higherRank.equals(that.getPreviousRank()))
           && (this.gaugePoints == that.getRemainingPoints())
           && (this.gaugePurchases == that.getPointsToNextRank())
           && (this.thresholdPointsForNextRank == that.getPointsForRank())
           && (this.thresholdPurchasesForNextRank == that.getRankPeriod())
           && (this.thresholdPointsForHigherRank == that.getRankPoints())
           && (this.thresholdPurchasesForHigherRank == that.getRankStartPoints())
           && (this.thresholdPointsForCurrentRank == that.getRankEndPoints())
           && (this.thresholdPurchasesForCurrentRank == that.getRankYear())
           && (this.cardStatus == that.isRankFixed())
           && (this.keepMonths == that.getRankLevel());
    }
    return false;
  }

  /**
   * This method is package-private, as are getRankPeriod and isRankFixed; an override cannot
   * narrow access, so these three values can be read only from code in this package.
   */
  @Override
  final int getPointsForRank() {
    return thresholdPointsForNextRank;
  }

  @Override
  final int getRankPeriod() {
    return thresholdPurchasesForNextRank;
  }

  @Override
  public final int getRankPoints() {
    return thresholdPointsForHigherRank;
  }

  @Override
  public final int hashCode() {
    // Mixes the thirteen fields in declaration order, multiplying by 1000003 before each XOR;
    // cardStatus adds 1231 for true and 1237 for false, as Boolean.hashCode does, and int overflow
    // wraps.
    int h = 1;
    h *= 1000003;
    h ^= this.currentRank.hashCode();
    h *= 1000003;
    h ^= this.nextMonthRank.hashCode();
    h *= 1000003;
    h ^= this.higherRank.hashCode();
    h *= 1000003;
    h ^= this.gaugePoints;
    h *= 1000003;
    h ^= this.gaugePurchases;
    h *= 1000003;
    h ^= this.thresholdPointsForNextRank;
    h *= 1000003;
    h ^= this.thresholdPurchasesForNextRank;
    h *= 1000003;
    h ^= this.thresholdPointsForHigherRank;
    h *= 1000003;
    h ^= this.thresholdPurchasesForHigherRank;
    h *= 1000003;
    h ^= this.thresholdPointsForCurrentRank;
    h *= 1000003;
    h ^= this.thresholdPurchasesForCurrentRank;
    h *= 1000003;
    h ^= this.cardStatus ? 1231 : 1237;
    h *= 1000003;
    h ^= this.keepMonths;
    return h;
  }

  /**
   * Returns thresholdPurchasesForHigherRank, read from the c_higher_threshold key.
   */
  @Override
  public final int getRankStartPoints() {
    return thresholdPurchasesForHigherRank;
  }

  @Override
  public final int getRankEndPoints() {
    return thresholdPointsForCurrentRank;
  }

  /**
   * Returns thresholdPurchasesForCurrentRank, read from the c_retain_threshold key.
   */
  @Override
  public final int getRankYear() {
    return thresholdPurchasesForCurrentRank;
  }

  /**
   * Returns cardStatus, read from the card_status key.
   */
  @Override
  final boolean isRankFixed() {
    return cardStatus;
  }

  /**
   * Returns keepMonths, read from the keep_months key, which toString labels monthsInCurrentRank.
   */
  @Override
  public final int getRankLevel() {
    return keepMonths;
  }

  @Override
  public final String toString() {
    // Prints cardStatus and keepMonths under labels that differ from their field names; all the
    // other labels match their fields.
    return "GetRankResult{"
         + "currentRank=" + currentRank + ", "
         + "nextMonthRank=" + nextMonthRank + ", "
         + "higherRank=" + higherRank + ", "
         + "gaugePoints=" + gaugePoints + ", "
         + "gaugePurchases=" + gaugePurchases + ", "
         + "thresholdPointsForNextRank=" + thresholdPointsForNextRank + ", "
         + "thresholdPurchasesForNextRank=" + thresholdPurchasesForNextRank + ", "
         + "thresholdPointsForHigherRank=" + thresholdPointsForHigherRank + ", "
         + "thresholdPurchasesForHigherRank=" + thresholdPurchasesForHigherRank + ", "
         + "thresholdPointsForCurrentRank=" + thresholdPointsForCurrentRank + ", "
         + "thresholdPurchasesForCurrentRank=" + thresholdPurchasesForCurrentRank + ", "
         + "hasAcmeCard=" + cardStatus + ", "
         + "monthsInCurrentRank=" + keepMonths
        + "}";
  }

  /**
   * Writes the fields in declaration order, matching the thirteen reads in the Parcel constructor;
   * each int and the boolean are boxed here and unboxed when read back.
   */
  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(currentRank);
    dest.writeValue(nextMonthRank);
    dest.writeValue(higherRank);
    dest.writeValue(gaugePoints);
    dest.writeValue(gaugePurchases);
    dest.writeValue(thresholdPointsForNextRank);
    dest.writeValue(thresholdPurchasesForNextRank);
    dest.writeValue(thresholdPointsForHigherRank);
    dest.writeValue(this.thresholdPurchasesForHigherRank);
    dest.writeValue(thresholdPointsForCurrentRank);
    dest.writeValue(thresholdPurchasesForCurrentRank);
    dest.writeValue(cardStatus);
    dest.writeValue(keepMonths);
  }

  /**
   * Adds only a BitSet, which starts with every bit clear, to what GetRankResult.Builder provides.
   */
  static final class Builder extends GetRankResult.Builder {

    private final BitSet propertiesSet = new BitSet();

  }
}

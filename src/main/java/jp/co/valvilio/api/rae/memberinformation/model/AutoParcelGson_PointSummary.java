/*
 * Holds a member's point summary: an account number, seven int counters, the nested
 * LimitedTimePointDetails and a response timestamp, each bound to a JSON key by @SerializedName.
 * An instance comes from Gson or from the Parcel constructor, which reads the ten values in the
 * exact order writeToParcel writes them and passes them through the main constructor. That
 * constructor refuses a null account number or details object. responseDateTime may be null, and
 * equals, hashCode and toString handle that case.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

import org.threeten.bp.ZonedDateTime;

final class AutoParcelGson_PointSummary extends PointSummary {
  /**
   * Required on the constructor path, so equals and hashCode dereference it directly.
   */
  @SerializedName("account_number")
  private final String accountNumber;

  @SerializedName("total_point")
  private final int totalPoints;

  @SerializedName("rakuten_super_point")
  private final int rakutenSuperPoints;

  @SerializedName("in_fixed_std_point")
  private final int fixedPoints;

  @SerializedName("in_unfixed_std_point")
  private final int pendingPoints;

  @SerializedName("in_term_point")
  private final int limitedTimePoints;

  /**
   * Required like accountNumber; its own equals and hashCode feed into this class's.
   */
  @SerializedName("term_point_details")
  private final LimitedTimePointDetails limitedTimePointDetails;

  @SerializedName("rakuten_cash")
  private final int rakutenCash;

  @SerializedName("sec_able_point")
  private final int useablePoints;

  /**
   * The only reference field allowed to be null, hence the guarded comparison in equals and the 0
   * in hashCode.
   */
  @SerializedName("res_time")
  private final ZonedDateTime responseDateTime;

  private AutoParcelGson_PointSummary(
      String accountNumber,
      int totalPoints,
      int rakutenSuperPoints,
      int fixedPoints,
      int pendingPoints,
      int limitedTimePoints,
      LimitedTimePointDetails limitedTimePointDetails,
      int rakutenCash,
      int useablePoints,
      ZonedDateTime responseDateTime) {
    if (accountNumber == null) {
      throw new NullPointerException("Null accountNumber");
    }
    this.accountNumber = accountNumber;
    this.totalPoints = totalPoints;
    this.rakutenSuperPoints = rakutenSuperPoints;
    this.fixedPoints = fixedPoints;
    this.pendingPoints = pendingPoints;
    this.limitedTimePoints = limitedTimePoints;
    // Throwing here aborts construction even though earlier fields were already assigned, so no
    // partly built object is returned.
    if (limitedTimePointDetails == null) {
      throw new NullPointerException("Null limitedTimePointDetails");
    }
    this.limitedTimePointDetails = limitedTimePointDetails;
    this.rakutenCash = rakutenCash;
    this.useablePoints = useablePoints;
    this.responseDateTime = responseDateTime;
  }

  @Override
  public String getAccountNumber() {
    return accountNumber;
  }

  @Override
  public int getTotalPoints() {
    return totalPoints;
  }

  @Override
  public int getRakutenSuperPoints() {
    return rakutenSuperPoints;
  }

  @Override
  public int getFixedPoints() {
    return fixedPoints;
  }

  @Override
  public int getPendingPoints() {
    return pendingPoints;
  }

  @Override
  public int getLimitedTimePoints() {
    return limitedTimePoints;
  }

  @Override
  public LimitedTimePointDetails getLimitedTimePointDetails() {
    return limitedTimePointDetails;
  }

  @Override
  public int getRakutenCash() {
    return rakutenCash;
  }

  @Override
  public int getUseablePoints() {
    return useablePoints;
  }

  @Override
  public ZonedDateTime getResponseDateTime() {
    return responseDateTime;
  }

  @Override
  public String toString() {
    return "PointSummary{"
        + "accountNumber=" + accountNumber
        + ", "
        + "totalPoints=" + totalPoints
        + ", "
        + "rakutenSuperPoints=" + rakutenSuperPoints
        + ", "
        + "fixedPoints=" + fixedPoints
        + ", "
        + "pendingPoints=" + pendingPoints
        + ", "
        + "limitedTimePoints=" + limitedTimePoints
        + ", "
        + "limitedTimePointDetails=" + limitedTimePointDetails
        + ", "
        + "rakutenCash=" + rakutenCash
        + ", "
        + "useablePoints=" + useablePoints
        + ", "
        + "responseDateTime=" + responseDateTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PointSummary through its getters, so an instance of another subclass compares by
    // value too.
    if (o instanceof PointSummary) {
      PointSummary that = (PointSummary) o;
      // All ten fields must match; the checks short-circuit in declaration order, so a differing
      // account number ends the comparison at once.
      return (this.accountNumber.equals(that.getAccountNumber()))
           && (this.totalPoints == that.getTotalPoints())
           && (this.rakutenSuperPoints == that.getRakutenSuperPoints())
           && (this.fixedPoints == that.getFixedPoints())
           && (this.pendingPoints == that.getPendingPoints())
           && (this.limitedTimePoints == that.getLimitedTimePoints())
           && (this.limitedTimePointDetails.equals(that.getLimitedTimePointDetails()))
           && (this.rakutenCash == that.getRakutenCash())
           && (this.useablePoints == that.getUseablePoints())
           && ((this.responseDateTime == null) ? (that.getResponseDateTime() == null) : this.responseDateTime.equals(that.getResponseDateTime()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each step multiplies by 1000003 and XORs the next field, letting int overflow wrap; e.g.
    // after this first step h is 1000003, which is then XORed with accountNumber.hashCode().
    h *= 1000003;
    h ^= this.accountNumber.hashCode();
    h *= 1000003;
    h ^= this.totalPoints;
    h *= 1000003;
    h ^= this.rakutenSuperPoints;
    h *= 1000003;
    h ^= this.fixedPoints;
    h *= 1000003;
    h ^= this.pendingPoints;
    h *= 1000003;
    h ^= this.limitedTimePoints;
    h *= 1000003;
    h ^= this.limitedTimePointDetails.hashCode();
    h *= 1000003;
    h ^= this.rakutenCash;
    h *= 1000003;
    h ^= this.useablePoints;
    h *= 1000003;
    h ^= (responseDateTime == null) ? 0 : this.responseDateTime.hashCode();
    return h;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The order of these ten writes is the contract with the Parcel constructor; adding or moving a
   * field means changing both places identically.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeValue(accountNumber);
    parcel.writeValue(totalPoints);
    parcel.writeValue(rakutenSuperPoints);
    parcel.writeValue(fixedPoints);
    parcel.writeValue(pendingPoints);
    parcel.writeValue(limitedTimePoints);
    // Written as a Parcelable value, so reading it back needs a class loader that can find its
    // class, which classLoader supplies.
    parcel.writeValue(limitedTimePointDetails);
    parcel.writeValue(rakutenCash);
    parcel.writeValue(useablePoints);
    parcel.writeValue(responseDateTime);
  }

  static final class Builder extends PointSummary.Builder {
    private final BitSet set = new BitSet();
  }

  /**
   * createFromParcel delegates to the private Parcel constructor; newArray lets Parcel build typed
   * arrays of this class.
   */
  public static final Parcelable.Creator<AutoParcelGson_PointSummary> CREATOR = new Parcelable.Creator<AutoParcelGson_PointSummary>() {

      @Override
      public AutoParcelGson_PointSummary createFromParcel(Parcel source) {
        return new AutoParcelGson_PointSummary(source);
      }

      @Override
      public AutoParcelGson_PointSummary[] newArray(int size) {
        return new AutoParcelGson_PointSummary[size];
      }
    };

  private static final java.lang.ClassLoader classLoader = AutoParcelGson_PointSummary.class.getClassLoader();

  /**
   * Each int was boxed by writeValue, so it is read as an Integer and unboxed; if the write order
   * changed, a String or object would reach an Integer cast and throw ClassCastException.
   */
  private AutoParcelGson_PointSummary(Parcel parcel) {
      this(
        (java.lang.String)parcel.readValue(classLoader),
        (int)(Integer)parcel.readValue(classLoader),
        (int)(Integer)parcel.readValue(classLoader),
        (int)(Integer)parcel.readValue(classLoader),
        (int)(Integer)parcel.readValue(classLoader),
        (int)(Integer)parcel.readValue(classLoader),
        (LimitedTimePointDetails)parcel.readValue(classLoader),
        (int)(Integer)parcel.readValue(classLoader),
        (int)(Integer)parcel.readValue(classLoader),
        (org.threeten.bp.ZonedDateTime)parcel.readValue(classLoader)
      );
    }
}

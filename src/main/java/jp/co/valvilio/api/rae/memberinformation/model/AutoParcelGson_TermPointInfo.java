/*
 * Holds one term-point entry: an int amount and an end value kept as a plain String, read from the
 * JSON keys termPoint and termEnd. The main constructor refuses a null termEnd. The Parcel
 * constructor reads the int and then the string, matching writeToParcel, and passes both through
 * that constructor. equals and hashCode combine both fields without null guards, which relies on
 * that check.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_TermPointInfo extends TermPointInfo {
  @SerializedName("termPoint")
  private final int termPoint;

  /**
   * Stored as received, with no date parsing, so comparisons are by exact string.
   */
  @SerializedName("termEnd")
  private final String termEnd;

  private AutoParcelGson_TermPointInfo(
      int termPoint,
      String termEnd) {
    this.termPoint = termPoint;
    if (termEnd == null) {
      throw new NullPointerException("Null termEnd");
    }
    this.termEnd = termEnd;
  }

  @Override
  public int getTermPoint() {
    return termPoint;
  }

  @Override
  public String getTermEnd() {
    return termEnd;
  }

  @Override
  public String toString() {
    return "TermPointInfo{"
        + "termPoint=" + termPoint
        + ", "
        + "termEnd=" + termEnd
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TermPointInfo) {
      TermPointInfo that = (TermPointInfo) o;
      return (this.termPoint == that.getTermPoint())
           && (this.termEnd.equals(that.getTermEnd()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // With termPoint 5: h = 1 * 1000003 = 1000003, and XOR 5 gives 1000006; that is multiplied by
    // 1000003 with int wraparound and XORed with termEnd.hashCode().
    h *= 1000003;
    h ^= this.termPoint;
    h *= 1000003;
    h ^= this.termEnd.hashCode();
    return h;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The int goes first and the String second, the order in which the Parcel constructor casts
    // them.
    parcel.writeValue(termPoint);
    parcel.writeValue(termEnd);
  }

  static final class Builder extends TermPointInfo.Builder {
    private final BitSet set = new BitSet();
  }

  public static final Parcelable.Creator<AutoParcelGson_TermPointInfo> CREATOR = new Parcelable.Creator<AutoParcelGson_TermPointInfo>() {

      @Override
      public AutoParcelGson_TermPointInfo createFromParcel(Parcel source) {
        return new AutoParcelGson_TermPointInfo(source);
      }

      @Override
      public AutoParcelGson_TermPointInfo[] newArray(int size) {
        return new AutoParcelGson_TermPointInfo[size];
      }
    };

  private static final java.lang.ClassLoader classLoader = AutoParcelGson_TermPointInfo.class.getClassLoader();

  private AutoParcelGson_TermPointInfo(Parcel parcel) {
      this(
        (int)(Integer)parcel.readValue(classLoader),
        (java.lang.String)parcel.readValue(classLoader)
      );
    }
}

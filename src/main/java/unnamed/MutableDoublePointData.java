/*
 * Mutable, reusable point holding a start time and an end time in epoch nanoseconds, Attributes, a
 * double value and a list of exemplars. setAll writes all five fields at once, and
 * setWithoutExemplars does the same with an empty exemplar list. equals accepts any PointData and
 * compares through its getters, and hashCode mixes the same five fields.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MutableDoublePointData implements PointData {
  public long startEpochNanos;
  public long epochNanos;
  /**
   * Attributes and exemplars start empty, so a fresh instance can be hashed before any set call.
   */
  public Attributes attributes = Attributes.empty();
  public double value;
  public List<Exemplar> exemplars = Collections.emptyList();

  @Override
  public List<Exemplar> getExemplars() {
    return exemplars;
  }

  @Override
  public long getEpochNanos() {
    return epochNanos;
  }

  /**
   * Sets {@link #startEpochNanos}, {@link #epochNanos}, {@link #attributes}, and {@link #value}.
   * This set method is useful for points where {@link #exemplars} list is empty.
   */
  public void setWithoutExemplars(long start, long epochNanos, Attributes attributes, double value) {
    // Replaces any earlier exemplars with an empty list.
    setAll(start, epochNanos, attributes, value, Collections.emptyList());
  }

  /**
   * Sets {@link #startEpochNanos}, {@link #epochNanos}, {@link #attributes}, {@link #value} and
   * {@link #exemplars}.
   */
  public void setAll(
      long start,
      long epochNanos,
      Attributes attributes,
      double value,
      List<Exemplar> exemplars) {
    // These fields are public and rewritten here, so equals and hashCode change after each set
    // call; an instance kept in a hash-based collection must not be updated.
    this.startEpochNanos = start;
    this.epochNanos = epochNanos;
    this.attributes = attributes;
    this.value = value;
    this.exemplars = exemplars;
  }

  @Override
  public long getStartEpochNanos() {
    return startEpochNanos;
  }

  @Override
  public Attributes getAttributes() {
    return attributes;
  }

  @Override
  public double getValue() {
    return value;
  }

  @Override
  public String toString() {
    return "MutableDoublePointData{"
        + "startEpochNanos="
        + startEpochNanos
        + ", epochNanos="
        + epochNanos
        + ", attributes="
        + attributes
        + ", value="
        + value
        + ", exemplars="
        + exemplars
        + '}';
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepting any PointData lets another PointData implementation with the same values compare
    // equal to this one.
    if (!(o instanceof PointData)) {
      return false;
    }
    PointData that = (PointData) o;
    // Values are compared as bit patterns, so two NaN values are equal while 0.0 and -0.0 are not.
    return this.startEpochNanos == that.getStartEpochNanos()
        && this.epochNanos == that.getEpochNanos()
        && Double.doubleToLongBits(this.value) == Double.doubleToLongBits(that.getValue())
        && Objects.equals(this.attributes, that.getAttributes())
        && Objects.equals(this.exemplars, that.getExemplars());
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in one field; a long is folded to 32 bits by XORing
    // its high half into its low half. attributes and exemplars must be non-null here, while
    // equals tolerates null.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((startEpochNanos >>> 32) ^ startEpochNanos);
    h$ *= 1000003;
    h$ ^= (int) ((epochNanos >>> 32) ^ epochNanos);
    h$ *= 1000003;
    h$ ^= attributes.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((Double.doubleToLongBits(value) >>> 32) ^ Double.doubleToLongBits(value));
    h$ *= 1000003;
    h$ ^= exemplars.hashCode();
    return h$;
  }
}

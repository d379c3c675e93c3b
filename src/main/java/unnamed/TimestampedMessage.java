/*
 * Message with six fields whose presence is tracked by bits in bitField: each setter sets its
 * field's bit, and each clear method removes the bit and restores the default. E answers requests
 * by index, creating instances or builders or returning the shared default instance, which the
 * static block registers with ED2 under this class. newBuilder obtains its Builder through that
 * default instance.
 */
package unnamed;

public final class TimestampedMessage
    extends ED2
    implements bF2 {
  /**
   * Bits used: 0x1 timestamp, 0x2 name, 0x4 description, 0x8 count, 0x10 ratio, 0x20 score.
   */
  private int bitField;
  private long timestamp;
  private java.lang.String name_ = "";
  private double score;
  private java.lang.String description_ = "";
  private long count;
  private float ratio;

  public final boolean hasTimestamp() {
    return ((bitField) & (0x00000001)) != 0;
  }

  public final long getTimestamp() {
    return timestamp;
  }

  public final void setTimestamp(long value) {
    bitField |= 0x00000001;
    this.timestamp = value;
  }

  public final java.lang.String getName() {
    return name_;
  }

  public final void setName(java.lang.String value) {
    // getClass throws NullPointerException on null, so a null value is rejected before the
    // presence bit or the field changes.
    value.getClass();
    bitField |= 0x00000002;
    this.name_ = value;
  }

  public final boolean hasDescription() {
    return ((bitField) & (0x00000004)) != 0;
  }

  public final java.lang.String getDescription() {
    return description_;
  }

  public final void setDescription(java.lang.String value) {
    value.getClass();
    bitField |= 0x00000004;
    this.description_ = value;
  }

  public final void clearDescription() {
    bitField &= ~0x00000004;
    // Takes the value from the default instance, which starts as the field's initial "", instead
    // of repeating the literal.
    description_ = getDefaultInstance().description_;
  }

  public final boolean hasCount() {
    return ((bitField) & (0x00000008)) != 0;
  }

  public final long getCount() {
    return count;
  }

  public final void setCount(long value) {
    bitField |= 0x00000008;
    this.count = value;
  }

  public final void clearCount() {
    bitField &= ~0x00000008;
    count = 0L;
  }

  public final boolean hasRatio() {
    return ((bitField) & (0x00000010)) != 0;
  }

  public final float getRatio() {
    return ratio;
  }

  public final boolean hasScore() {
    return ((bitField) & (0x00000020)) != 0;
  }

  public final double getScore() {
    return score;
  }

  public final void setScore(double value) {
    bitField |= 0x00000020;
    this.score = value;
  }

  public final void clearScore() {
    bitField &= ~0x00000020;
    score = 0D;
  }

  public static Builder newBuilder() {
    // Relies on DEFAULT_INSTANCE, which static initialization has already set and registered by
    // the time any static method runs.
    return (Builder) DEFAULT_INSTANCE.p();
  }

  // Dispatches on the runtime's method index (shifted by one).
  @Override
  public final Object E(int method, Object arg0, Object arg1) {
    // The index is shifted down by one, so method 4 reaches case 3 and returns a new instance;
    // indexes with no case fall through to throw null, which raises NullPointerException.
    switch (method - 1) {
      case 0: {
        // memoized "is initialized"
        return (byte) 1;
      }
      case 2: {
          // message info
          Object[] objects = new Object[] {"", "", "", "", "", "", ""};
          return ED2.v(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new TimestampedMessage();
      }
      case 4: {
        return new Builder(null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
    }
    throw null;
  }

  /**
   * Declared above the static block, so the instance exists when ED2.t registers it.
   */
  private static final TimestampedMessage DEFAULT_INSTANCE = new TimestampedMessage();

  static {
    ED2.t(TimestampedMessage.class, DEFAULT_INSTANCE);
  }

  public static TimestampedMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}

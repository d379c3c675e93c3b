/*
 * Serializable point in time stored as milliseconds, with microseconds and seconds defaulting to
 * values derived from it. Equality, hashing and toString use millis alone, so timestamps that
 * differ only in micros count as equal.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
@SerialName("com.google.firebase.sessions.Time")
public class Timestamp(
  @SerialName("ms") public val millis: Long,
  @SerialName("us") public val micros: Long = (millis * 1000),
  public val seconds: Long = millis / 1000
) {

  /**
   * Negative if time is later than this one, e.g. 1000 minus 1500 gives -500 ms.
   */
  public fun durationSince(time: Timestamp): Duration = (millis - time.millis).toDuration(DurationUnit.MILLISECONDS)

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Timestamp) return false
    return millis == other.millis
  }

  public override fun hashCode(): Int {
    return millis.hashCode()
  }

  public override fun toString(): String {
    return "Time(ms=$millis)"
  }
}

/*
 * Holds a calendar breakdown of a GMT instant alongside its timestamp, with value semantics
 * written out by hand. Ordering uses only the timestamp, while equality and hashing use all nine
 * fields. Two objects can therefore compare as 0 and still be unequal if their breakdowns differ.
 */
package unnamed

class GmtDate(
        seconds: Int,
        minutes: Int,
        hours: Int,
        dayOfWeek: DayOfWeek,
        dayOfMonth: Int,
        dayOfYear: Int,
        month: Month,
        year: Int,
        timestamp: Long
) : Comparable<GmtDate> {
    val seconds = seconds
    val minutes = minutes
    val hours = hours
    val dayOfWeek = dayOfWeek
    val dayOfMonth = dayOfMonth
    val dayOfYear = dayOfYear
    val month = month
    val year = year
    val timestamp = timestamp
    
    /**
     * Long.compareTo returns a negative, zero or positive result; the calendar fields play no
     * part.
     */
    override fun compareTo(other: GmtDate): Int {
        return this.timestamp.compareTo(other.timestamp)
    }
    
    override fun toString(): String {
        return "GMTDate(seconds=${this.seconds}, minutes=${this.minutes}, hours=${this.hours}, dayOfWeek=${this.dayOfWeek}, dayOfMonth=${this.dayOfMonth}, dayOfYear=${this.dayOfYear}, month=${this.month}, year=${this.year}, timestamp=${this.timestamp})"
    }
    
    /**
     * Folds each field into the hash with multiplier 31 in declaration order, using the same
     * fields equals checks, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var h: Int = this.seconds.hashCode()
        h = 31 * h + this.minutes.hashCode()
        h = 31 * h + this.hours.hashCode()
        h = 31 * h + this.dayOfWeek.hashCode()
        h = 31 * h + this.dayOfMonth.hashCode()
        h = 31 * h + this.dayOfYear.hashCode()
        h = 31 * h + this.month.hashCode()
        h = 31 * h + this.year.hashCode()
        h = 31 * h + this.timestamp.hashCode()
        return h
    }
    
    /**
     * Checks identity, then type, then each field in turn, and returns false at the first
     * mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GmtDate) {
            return false
        }
        if (this.seconds != other.seconds) {
            return false
        }
        if (this.minutes != other.minutes) {
            return false
        }
        if (this.hours != other.hours) {
            return false
        }
        if (this.dayOfWeek != other.dayOfWeek) {
            return false
        }
        if (this.dayOfMonth != other.dayOfMonth) {
            return false
        }
        if (this.dayOfYear != other.dayOfYear) {
            return false
        }
        if (this.month != other.month) {
            return false
        }
        if (this.year != other.year) {
            return false
        }
        if (this.timestamp != other.timestamp) {
            return false
        }
        return true
    }
    
    companion object {
        /**
         * Built through GmtDateFactory from timestamp 0 when the companion is first loaded.
         */
        val START: GmtDate = GmtDateFactory.fromTimestamp(0L)
    }
}

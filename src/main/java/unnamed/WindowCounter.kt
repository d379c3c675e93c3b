/*
 * For one stream, keeps a running total and the amount of it acknowledged. update adds
 * non-negative amounts under the lock.
 */
package unnamed

internal class WindowCounter(private val streamId: Int) {
  var total = 0L
  var acknowledged = 0L

  @get:Synchronized val unacknowledged: Long
      get() = total - acknowledged

  @Synchronized
  fun update(total: Long = 0L, acknowledged: Long = 0L) {
    check(total >= 0)
    check(acknowledged >= 0)
    this.total += total
    val localWindowTotal = this.total
    this.acknowledged += acknowledged
    // Example: with total 100 and acknowledged 60, update(acknowledged = 50) gives 110 > 100, and
    // the check throws.
    check(this.acknowledged <= localWindowTotal)
  }

  override fun toString(): String = "WindowCounter(streamId=$streamId, total=$total, acknowledged=$acknowledged, unacknowledged=$unacknowledged)"
}

/*
 * Supplies the current time in milliseconds through a replaceable clock function, which defaults
 * to System.currentTimeMillis.
 */
package unnamed

internal object ClockHolder {
  internal var clock: () -> Long = System::currentTimeMillis

  internal fun nowMillis(): Long = clock.invoke()
}

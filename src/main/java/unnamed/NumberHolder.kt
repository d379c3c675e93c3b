/*
 * Exposes a single integer number that any implementer reports.
 */
package unnamed

interface NumberHolder {
    val number: Int
}

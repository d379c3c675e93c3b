/*
 * Abstract base that exposes one integer size, which every subclass must supply.
 */
package unnamed

abstract class SizeProvider {
    abstract val size: Int
}

/*
 * Contract combining ActivityErrorHandler with a single init entry point.
 */
package unnamed

interface Initializable2 : ActivityErrorHandler {
    fun init()
}

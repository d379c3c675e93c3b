/*
 * Extends ActivityErrorHandler with a single no-argument init method.
 */
package unnamed

interface Initializable : ActivityErrorHandler {
    
    fun init()
}

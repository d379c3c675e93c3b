/*
 * An ActivityErrorHandler that can also be dismissed.
 */
package unnamed

interface Dismissable:ActivityErrorHandler{
    fun dismiss()
}

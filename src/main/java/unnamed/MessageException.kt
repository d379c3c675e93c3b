/*
 * Throwable subclass that takes only a message and no cause.
 */
package unnamed

class MessageException(
    message: String
) : Throwable(message)

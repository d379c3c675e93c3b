/*
 * A Dispatchable whose every member, including size and isEmpty, throws NullPointerException when
 * accessed.
 */
package unnamed

class StubDispatch : Dispatchable {

    val size: Int
        get() = throw NullPointerException()

    val isEmpty: Boolean
        get() = throw NullPointerException()

    override fun dispatch() {
        throw NullPointerException()
    }
}

/*
 * Logger whose debug output follows the shared flag as read at construction.
 */
package unnamed

class TagLogger(tag: String) : TaggedLogger(tag) {

    init {
        setDebugEnabled(isDebug)
    }

    companion object {
        internal var isDebug: Boolean = false
    }
}

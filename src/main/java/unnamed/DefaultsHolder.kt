/*
 * Declares an empty class whose companion object holds no members.
 */
package unnamed

class DefaultsHolder {
    companion object {
    }
}

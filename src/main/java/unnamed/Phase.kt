/*
 * Wraps a phase name; only code in the same module can create one, and it prints as Phase('name').
 */
package unnamed

class Phase internal constructor(val name: String) {

    override fun toString(): String = "Phase('$name')"
}

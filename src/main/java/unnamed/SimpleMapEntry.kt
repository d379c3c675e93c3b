/*
 * Mutable map entry with a fixed key; setValue replaces the stored value and returns the old one.
 * Equality matches any Map.Entry with equal key and value.
 */
package unnamed

internal class SimpleMapEntry<Key, Value>(
	override val key: Key,
	value: Value
) : MutableMap.MutableEntry<Key, Value> {

	private var currentValue = value

	fun updateValue(newValue: Value) {
		currentValue = newValue
	}


	override fun equals(other: Any?): Boolean {
		if (other == null || other !is Map.Entry<*, *>) {
			return false
		}
		return other.key == key && other.value == value
	}

	override val value: Value
		get() = currentValue

	override fun hashCode(): Int {
		// A null key or value makes this throw NullPointerException.
		return key!!.hashCode() + 527 + value!!.hashCode()
	}

	override fun setValue(newValue: Value): Value {
		val previousValue = currentValue
		updateValue(newValue)
		return previousValue
	}

	override fun toString(): String {
		return "$key=$value"
	}
}

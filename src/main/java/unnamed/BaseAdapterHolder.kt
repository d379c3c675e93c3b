/*
 * An open generic class with type parameter T and no members, for subclasses to extend.
 */
package unnamed

open class BaseAdapterHolder<T>

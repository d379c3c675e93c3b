/*
 * Empty abstract base class with a no-argument constructor for subclasses.
 */
package unnamed

abstract class AbstractOptions()

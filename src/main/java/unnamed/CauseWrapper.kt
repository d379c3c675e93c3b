/*
 * Holds one throwable, possibly null, as a read-only property.
 */
package unnamed

class CauseWrapper(val cause: Throwable?)

/*
 * Marker interface; it adds no members beyond CoreView2's.
 */
package unnamed

interface LifecycleAware : CoreView2

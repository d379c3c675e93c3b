/*
 * Final class implementing Marker that adds no members.
 */
package unnamed;

public final class EmptyMarker2 implements Marker {}

/*
 * Marker interface: a Converter2 is an Observer2 adding no members.
 */
package unnamed;

public interface Converter2<T> extends Observer2<T> {
}

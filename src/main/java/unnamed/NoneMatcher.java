/*
 * Abstract matcher base whose toString returns the fixed description set in its constructor.
 */
package unnamed;

public abstract class NoneMatcher extends CharMatcherBase {
    public final String description;

    public NoneMatcher(String name) {
        this.description = "CharMatcher.none()";
    }

    @Override
    public final String toString() {
        return description;
    }
}

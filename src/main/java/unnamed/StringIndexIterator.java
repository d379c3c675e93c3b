/*
 * Iterates over the indexes of the string inside a StringValue and returns each index as a new
 * StringValue holding its decimal text; for example, "ab" yields "0" and then "1".
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class StringIndexIterator implements Iterator {
    public final StringValue characters;
    public int index;

    public StringIndexIterator(StringValue characters) {
        Objects.requireNonNull(characters);
        this.characters = characters;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        // The length is read again on each call, so a value that changes mid-iteration moves the
        // end point.
        return index < characters.getValue().length();
    }

    // Yields the positions of the string, each as a string value.
    @Override
    public final Object next() {
        final int nextIndex;
        final String current = characters.getValue();
        if (this.index < current.length()) {
            // The post-increment returns the current index and then advances it for the next call.
            nextIndex = this.index++;
        } else {
            throw new NoSuchElementException();
        }

        return new StringValue(String.valueOf(nextIndex));
    }

}

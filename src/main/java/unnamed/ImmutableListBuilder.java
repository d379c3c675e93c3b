/*
 * Collects elements in order into the array kept by ArrayBackedBuilder through appendElement.
 * build then hands that array and the current size to ImmutableArray.fromArray. add and addAll
 * return the builder so calls can be chained.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableListBuilder extends ArrayBackedBuilder {
    public ImmutableListBuilder() {
        super(4);
    }

    public ImmutableListBuilder(int initialCapacity) {
        super(4);
    }

    public final ImmutableListBuilder add(Object element) {
        super.appendElement(element);
        return this;
    }

    /**
     * Drains the iterator to its end, appending one element per step in iteration order.
     */
    public final ImmutableListBuilder addAll(Iterator elements) {
        while (elements.hasNext()) {
            super.appendElement(elements.next());
        }
        return this;
    }

    public final ImmutableArray build() {
        forceCopy = true;
        return ImmutableArray.fromArray(contents, size);
    }
}

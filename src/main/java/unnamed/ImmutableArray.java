/*
 * Fixed-size sequence over an array whose first length slots hold the elements. The offset is
 * always 0 and both size methods return length. copyInto and internalArray expose those slots, and
 * get reads one of them.
 */
package unnamed;

/**
 * Implementation of {@link ImmutableSequence} backed by a simple array.
 */
public final class ImmutableArray extends ImmutableSequence {

    /**
     * Shared zero-length instance; get on it fails the index check for any index.
     */
    public static final ImmutableSequence EMPTY = new ImmutableArray(new Object[0], 0);

    public final transient Object[] elements;
    public final transient int length;

    public ImmutableArray(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final int size2() {
        return length;
    }

    /**
     * With length 3 and offset 2, target slots 2 to 4 receive elements 0 to 2 and 3 is returned;
     * target needs room for offset plus length.
     */
    @Override
    public final int copyInto(Object[] target, int offset) {
        System.arraycopy(elements, 0, target, offset, length);
        return length;
    }

    /**
     * Returns the backing array itself, so writes through it change this sequence.
     */
    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length, not elements.length, so slots past length are never
        // read.
        IndexChecks.checkElementIndex(index, length, "index");
        Object element = elements[index];
        // rejects null elements
        element.getClass();
        return element;
    }

    @Override
    public final int size() {
        return length;
    }
}

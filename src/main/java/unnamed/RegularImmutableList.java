/*
 * An ImmutableList over an array plus a size, where only the first size slots count. internalArray
 * exposes the backing array itself with start 0 and length size. EMPTY is a single shared list
 * over a zero-length array.
 */
package unnamed;

import java.util.Objects;

public class RegularImmutableList<E> extends ImmutableList<E> {
    public static final ImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);
    /**
     * The constructor does not copy the array, so its contents must not change afterwards; slots
     * past size are ignored.
     */
    public final transient Object[] elements;
    public final transient int size;

    public RegularImmutableList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    /**
     * Copies the first size slots. For example, size 3 at offset 2 fills target[2] to target[4]
     * and returns 5, the next free offset.
     */
    @Override
    public int copyIntoArray(Object[] target, int offset) {
        System.arraycopy(this.elements, 0, target, offset, this.size);
        return offset + this.size;
    }

    @Override
    public Object[] internalArray() {
        return this.elements;
    }

    @Override
    public int internalArrayLength() {
        return this.size;
    }

    @Override
    public int internalArrayStart() {
        return 0;
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public E get(int index) {
        // The index is checked against size, not the array length, so slots past size cannot be
        // reached.
        Preconditions3.checkElementIndex(index, this.size);
        Object obj = this.elements[index];
        // A null slot within range throws NullPointerException instead of returning null.
        Objects.requireNonNull(obj);
        return (E) obj;
    }

    @Override
    public int size() {
        return this.size;
    }
}

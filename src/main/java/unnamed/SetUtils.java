/*
 * Static helpers for Sets: the equals and hashCode rules of the Set contract, creation of hash and
 * enum sets, bulk removal that picks the cheaper side to iterate, a lazy union view, and a
 * read-only NavigableSet wrapper. The nested abstract classes let subclasses inherit either the
 * bulk-removal behaviour or mutators that throw. union and unmodifiableNavigableSet return views
 * over the sets they are given, so later changes to those sets show through.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public final class SetUtils {
    /**
     * Two sets are equal when both are Sets of the same size and set contains every element of the
     * other; with equal sizes and no duplicates inside a Set, that one-way containment is enough.
     */
    public static boolean setEquals(Set<?> set, Object object) {
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set set2 = (Set) object;
            // A set whose containsAll or size throws NullPointerException or ClassCastException,
            // e.g. one that rejects null queries, is treated as unequal instead of propagating the
            // exception.
            try {
                int size = set.size();
                int size2 = set2.size();
                if (size != size2) return false;
                if (set.containsAll(set2)) return true;
                return false;
            } catch (NullPointerException | ClassCastException e) {

            }
        }
        return false;
    }

    /**
     * Sums the element hash codes, counting null as 0, which is the value Set.hashCode specifies;
     * e.g. {1, 2, null} gives 3.
     */
    public static int setHashCode(Set<?> set) {
        Iterator it = set.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = 0;
            if (next != null) {
                i2 = next.hashCode();
            }
            // The long sum is cast back to int, so overflow wraps just as int addition would; the
            // double complement leaves the value unchanged.
            i = ~(~((int) (((long) i2) + ((long) i))));
        }
        return i;
    }

    public static <E extends Enum<E>> ReadOnlySet<E> enumSetOf(E first, E... rest) {
        // EnumSet.of needs at least one element, which the separate first parameter guarantees;
        // the resulting EnumSet is handed to ImmutableSets.fromEnumSet.
        return ImmutableSets.fromEnumSet(EnumSet.of(first, rest));
    }

    public static <E> HashSet<E> newHashSet() {
        return new HashSet<>();
    }

    public static <E> HashSet<E> newHashSetWithExpectedSize(int i) {
        // HashSet's constructor takes a capacity, not an element count, so the capacity is taken
        // from HashCapacity.forExpectedSize(i) rather than from i itself.
        return new HashSet<>(HashCapacity.forExpectedSize(i));
    }

    public static boolean removeAllFrom(Set<?> set, Collection<?> collection) {
        Preconditions3.checkNotNull(collection);
        // A CollectionWrapper is replaced by its elementSet before the size test below.
        if (collection instanceof CollectionWrapper) {
            collection = ((CollectionWrapper) collection).elementSet();
        }
        // Iterates whichever side is cheaper. When collection is not a Set, or has no more
        // elements than set, each of its elements is removed from set; otherwise set's iterator is
        // walked against the larger Set. E.g. a 3-element set and a 1000-element Set walk only the
        // 3.
        if (!(collection instanceof Set) || collection.size() <= set.size()) {
            return removeAllFromIterator(set, collection.iterator());
        }
        return IteratorHelpers.removeAll(set.iterator(), collection);
    }

    /**
     * Returns true if any remove call changed the set; duplicates in the iterator do no harm,
     * since a second remove of the same element just returns false.
     */
    public static boolean removeAllFromIterator(Set<?> set, Iterator<?> it) {
        boolean z = false;
        while (it.hasNext()) {
            z |= set.remove(it.next());
        }
        return z;
    }

    /**
     * Returns a live read-only view, not a copy: iteration yields all of set1, then the elements
     * of set2 not in set1. E.g. set1 {a, b} and set2 {b, c} iterate as a, b, c and report size 3.
     */
    public static <E> UnmodifiableAbstractSet<E> union(Set<? extends E> set1, Set<? extends E> set2) {
        Preconditions3.checkNotNull(set1, "set1");
        Preconditions3.checkNotNull(set2, "set2");

        return new UnmodifiableAbstractSet<E>() {
            
            @Override
            public ReadOnlyIterator<E> createIterator() {
                return new ComputingIterator<E>() {
                    // Each createIterator call builds fresh iterators over both sets, so separate
                    // iterations do not share position.
                    final Iterator<? extends E> firstIterator;
                    final Iterator<? extends E> secondIterator;

                    {
                        this.firstIterator = set1.iterator();
                        this.secondIterator = set2.iterator();
                    }

                    @Override
                    public E computeNext() {
                        if (firstIterator.hasNext()) {
                            return firstIterator.next();
                        }
                        // Elements of set2 already in set1 are skipped so each value comes out
                        // once; endOfData marks the end once both iterators are exhausted.
                        while (secondIterator.hasNext()) {
                            E next = secondIterator.next();
                            if (!set1.contains(next)) {
                                return next;
                            }
                        }
                        return endOfData();
                    }
                };
            }

            @Override
            public boolean contains(Object obj) {
                return set1.contains(obj) || set2.contains(obj);
            }

            @Override
            public boolean isEmpty() {
                return set1.isEmpty() && set2.isEmpty();
            }

            @Override
            public Iterator iterator() {
                return createIterator();
            }

            @Override
            public int size() {
                // Recomputed on every call by scanning set2 and probing set1, so its cost grows
                // with set2's size.
                int size = set1.size();
                Iterator it = set2.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (!set1.contains(next)) {
                        size++;
                    }
                }
                return size;
            }
        };
    }

    public static <E> NavigableSet<E> unmodifiableNavigableSet(NavigableSet<E> navigableSet) {
        // Returns the argument unchanged when it is already an ImmutableNavigableSet or already
        // wrapped, so no wrapper is put around another wrapper.
        boolean isImmutable = navigableSet instanceof ImmutableNavigableSet;
        if (isImmutable) {
            return navigableSet;
        }
        return navigableSet instanceof UnmodifiableNavigableSet
                ? navigableSet
                : new UnmodifiableNavigableSet<>(navigableSet);
    }

   
    /**
     * AbstractSet base whose removeAll goes through removeAllFrom to choose the cheaper side to
     * iterate, and whose retainAll checks the collection for null before delegating.
     */
    public static abstract class SetWithBulkRemoval<E> extends AbstractSet<E> {
        @Override
        public boolean removeAll(Collection<?> collection) {
            return removeAllFrom(this, collection);
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return super.retainAll(Preconditions3.checkNotNull(collection));
        }
    }

   
    /**
     * Read-only AbstractSet: every mutator is final and throws UnsupportedOperationException.
     * Subclasses supply createIterator, which returns a ReadOnlyIterator, along with size and
     * iterator.
     */
    public static abstract class UnmodifiableAbstractSet<E> extends AbstractSet<E> {
        
        public abstract ReadOnlyIterator<E> createIterator();

        @Override
        @Deprecated
        public final boolean add(E e) {
            throw new UnsupportedOperationException();
        }

        @Override
        @Deprecated
        public final boolean addAll(Collection<? extends E> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        @Deprecated
        public final void clear() {
            throw new UnsupportedOperationException();
        }

        @Override
        @Deprecated
        public final boolean remove(Object obj) {
            throw new UnsupportedOperationException();
        }

        @Override
        @Deprecated
        public final boolean removeAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        @Deprecated
        public final boolean retainAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }
    }

    
    /**
     * Read-only NavigableSet wrapper. Navigation queries such as ceiling, floor, higher and lower
     * go to the delegate, and sub-range and descending views come back wrapped again. pollFirst
     * and pollLast throw, because they would remove elements.
     */
    public static final class UnmodifiableNavigableSet<E>
            extends DelegatingSet<E>
            implements NavigableSet<E>, Serializable {
        private static final long serialVersionUID = 0L;

        public final NavigableSet<E> delegate;
        /**
         * A Collections.unmodifiableSortedSet view of the same set. delegateObject,
         * delegateCollection and delegateSet all return it, so operations inherited from
         * DelegatingSet see a read-only set.
         */
        public final SortedSet<E> sortedDelegate;
        /**
         * Transient, so it is not serialized; after deserialization it starts null and is rebuilt
         * on the first descendingSet call.
         */
        public transient UnmodifiableNavigableSet<E> descendingCache;

        public UnmodifiableNavigableSet(NavigableSet<E> navigableSet) {
            this.delegate = Preconditions3.checkNotNull(navigableSet);
            this.sortedDelegate = Collections.unmodifiableSortedSet(navigableSet);
        }

        @Override
        public Object delegateObject() {
            return delegateSortedSet();
        }

        @Override
        public Collection delegateCollection() {
            return delegateSortedSet();
        }

        @Override
        public Set delegateSet() {
            return delegateSortedSet();
        }
        @Override
        public E ceiling(E e) {
            return delegate.ceiling(e);
        }

        @Override
        public SortedSet<E> delegateSortedSet() {
            return sortedDelegate;
        }

        @Override
        public Iterator<E> descendingIterator() {
            return IteratorHelpers.unmodifiableIterator(delegate.descendingIterator());
        }

        @Override
        public NavigableSet<E> descendingSet() {
            // Built once and linked both ways, so descendingSet().descendingSet() returns this
            // same object instead of a new wrapper.
            UnmodifiableNavigableSet<E> unmodifiableNavigableSet = descendingCache;
            if (unmodifiableNavigableSet == null) {
                unmodifiableNavigableSet = new UnmodifiableNavigableSet<>(delegate.descendingSet());
                descendingCache = unmodifiableNavigableSet;
                unmodifiableNavigableSet.descendingCache = this;
            }
            return unmodifiableNavigableSet;
        }

        @Override
        public E floor(E e) {
            return delegate.floor(e);
        }

        @Override
        public NavigableSet<E> headSet(E e, boolean z) {
            // Range views are passed back through unmodifiableNavigableSet so they are wrapped
            // like this set.
            return unmodifiableNavigableSet(delegate.headSet(e, z));
        }

        @Override
        public E higher(E e) {
            return delegate.higher(e);
        }

        @Override
        public E lower(E e) {
            return delegate.lower(e);
        }

        @Override
        public E pollFirst() {
            throw new UnsupportedOperationException();
        }

        @Override
        public E pollLast() {
            throw new UnsupportedOperationException();
        }

        @Override
        public NavigableSet<E> subSet(E e, boolean z, E e2, boolean z2) {
            return unmodifiableNavigableSet(delegate.subSet(e, z, e2, z2));
        }

        @Override
        public NavigableSet<E> tailSet(E e, boolean z) {
            return unmodifiableNavigableSet(delegate.tailSet(e, z));
        }
    }
}

/*
 * A list of DocumentNode elements that keeps each node's tree membership in step with list edits.
 * clear, remove by index or object, removeAll and replaceAll go through removeAndRelease or
 * replaceAndRelease. These detach removed nodes, or swap the old node for the new one in its tree.
 * toString renders each node's outer HTML, joined by newlines in list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public class ItemList<T extends DocumentNode> extends ArrayList<T> {
   public ItemList() {
   }

   public ItemList(int initialCapacity) {
      super(initialCapacity);
   }

   public String toJoinedString() {
      return this.stream().map(DocumentNode::outerHtml).collect(StringJoins.joining("\n"));
   }

   @Override
   public void clear() {
      // Nodes are detached before the list is emptied, while they can still be iterated.
      this.releaseAll();
      super.clear();
   }

   public T removeAndRelease(int index) {
      DocumentNode removed = super.remove(index);
      // The node is detached only after it leaves the list; an out-of-range index throws before
      // anything is detached.
      removed.detach();
      return (T)removed;
   }

   /**
    * Detaches every node but leaves them all in the list; returns this for chaining.
    */
   public ItemList<T> releaseAll() {
      Iterator<T> iterator = this.iterator();

      while(iterator.hasNext()) {
         iterator.next().detach();
      }

      return this;
   }

   public T replaceAndRelease(int index, T node) {
      // Checked before set, so a null node leaves the list unchanged.
      ArgChecks.notNull(node);
      DocumentNode previous = super.set(index, node);
      // The old node is replaced by the new one in its own tree, not just in this list.
      previous.replaceWith(node);
      return (T)previous;
   }

   @Override
   public boolean remove(Object o) {
      // indexOf matches by equals and finds only the first occurrence, so one call removes at most
      // one element.
      int index = super.indexOf(o);
      if (index == -1) {
         return false;
      } else {
         this.removeAndRelease(index);
         return true;
      }
   }

   @Override
   public boolean removeAll(Collection<?> collection) {
      boolean changed = false;
      // Each element of the collection removes at most one match; for example, the list [a, a]
      // with removeAll([a]) keeps one a and returns true.
      for (Object o : collection) {
         changed |= this.remove(o);
      }

      return changed;
   }

   @Override
   public boolean removeIf(Predicate<? super T> predicate) {
      Iterator<T> iterator = this.iterator();
      boolean changed = false;
      while (iterator.hasNext()) {
         if (predicate.test(iterator.next())) {
            iterator.remove();
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public void replaceAll(UnaryOperator<T> operator) {
      // size() is read on each pass; a null result from the operator throws, leaving the earlier
      // indexes already replaced.
      for(int i = 0; i < this.size(); ++i) {
         this.replaceAndRelease(i, operator.apply(this.get(i)));
      }

   }

   @Override
   public boolean retainAll(Collection<?> collection) {
      Iterator<T> iterator = this.iterator();
      boolean changed = false;
      while (iterator.hasNext()) {
         if (!collection.contains(iterator.next())) {
            iterator.remove();
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public String toString() {
      return this.toJoinedString();
   }
}

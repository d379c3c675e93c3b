/*
 * Creates daemon threads named with a fixed prefix and a running number. It delegates creation to
 * the default thread factory and can first wrap each task through the current dispatcher.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
   public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
   public final String namePrefix;
   /**
    * Shared by all calls and atomic, so concurrent newThread calls never reuse a number; the first
    * thread gets 1.
    */
   public final AtomicInteger threadCount = new AtomicInteger();
   public final boolean wrapRunnables;

   public NamedThreadFactory(String namePrefix) {
      this(namePrefix, false);
   }

   public NamedThreadFactory(String namePrefix, boolean wrapRunnables) {
      this.namePrefix = namePrefix;
      this.wrapRunnables = wrapRunnables;
   }

   @Override
   public Thread newThread(Runnable runnable) {
      Runnable target = runnable;
      if (this.wrapRunnables) {
         // Wrapping happens before the thread is created, so the thread runs the wrapped runnable.
         target = CurrentDispatcher.current().wrap(runnable);
      }

      Thread thread = this.defaultFactory.newThread(target);

      try {
         thread.setDaemon(true);
         StringBuilder name = new StringBuilder();
         name.append(this.namePrefix);
         name.append("-");
         // For example, prefix "io" yields io-1, io-2, and so on.
         name.append(this.threadCount.incrementAndGet());
         thread.setName(name.toString());
      } catch (SecurityException e) {
         return thread;
      }

      return thread;
   }
}

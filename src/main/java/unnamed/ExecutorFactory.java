/*
 * Interface whose implementations build an ExecutorService from a ThreadFactory and a
 * ThreadNamingPolicy.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Factory that produces an ExecutorService.
 */
public interface ExecutorFactory {

  ExecutorService newExecutor(
      ThreadFactory threadFactory,
      ThreadNamingPolicy threadNamingPolicy
  );
}

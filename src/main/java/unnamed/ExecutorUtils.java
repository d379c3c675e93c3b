package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 * Utilities that help with managing Executors.
 */
public final class ExecutorUtils
{

	/**
	 * Shuts the executor down and waits until it has terminated. The common fork-join pool is left untouched.
	 * If the wait is interrupted, running tasks are cancelled and the interrupt flag is restored at the end.
	 */
	public static void shutdownAndAwait(ExecutorService executor)
	{
		// Shutting down the common pool has no effect, so it is left alone.
		if(executor == ForkJoinPool.commonPool())
		{
			return;
		}
		boolean terminated = executor.isTerminated();
		if (terminated)
		{
		}
		else
		{
			boolean interrupted = false;
			executor.shutdown();

			do
			{
				try
				{
					// Waits in one-day slices until termination, so this call can block
					// indefinitely.
					terminated = executor.awaitTermination(1, TimeUnit.DAYS);
				}
				catch (InterruptedException e)
				{
					// Only the first interrupt calls shutdownNow; later ones are absorbed and the
					// wait goes on.
					if (!interrupted)
					{
						// Cancel running tasks once and keep waiting for termination.
						executor.shutdownNow();
						interrupted = true;
					}
				}
			} while (!terminated);

			if (interrupted)
			{
				// Restore the interrupt flag for the caller.
				Thread.currentThread().interrupt();
			}
		}

	}
}

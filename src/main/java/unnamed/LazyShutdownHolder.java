package unnamed;

import java.util.function.Supplier;

/** Holds a service together with its collaborators and shuts the service down at most once. */
public final class LazyShutdownHolder
{

	public final ServiceSettings settings;

	public final Supplier<LogLimitsSpec> clientSupplier;

	public final ServiceHost service;

	public final ListenerRegistry listeners;

	/** Protects the shutdownResult instance variable. */
	public final Object lock = new Object();

	/**
	 * If non-null, shutdown of the service has been triggered. It is set only once; hence, this is a single
	 * synchronization point, and is a volatile read.
	 */
	public volatile ShutdownFuture shutdownResult = null;


	public LazyShutdownHolder(
			ServiceSettings settings,
			Supplier<LogLimitsSpec> client,
			ServiceHost service,
			ListenerRegistry listeners)
	{
		this.settings = settings;
		this.clientSupplier = client;
		this.service = service;
		this.listeners = listeners;
	}

	public ListenerRegistry getListeners()
	{
		return listeners;
	}

	public LogLimitsSpec getClient()
	{
		// The supplier is asked on every call, so nothing is cached here.
		return clientSupplier.get();
	}

	public ServiceHost getService()
	{
		return service;
	}

	public ServiceSettings getSettings()
	{
		return settings;
	}

	public boolean isShutdown()
	{
		return shutdownResult != null;
	}

	/**
	 * Only the first call runs service.shutdown(); every later call, from any thread, gets that
	 * same future. The volatile write lets isShutdown skip the lock.
	 */
	public ShutdownFuture shutdownOnce()
	{
		synchronized (lock)
		{
			// No shutdown has been triggered yet.
			if (shutdownResult == null)
			{
				// If shutdown() throws, the field stays null and the next call tries again.
				shutdownResult = service.shutdown();
				return shutdownResult;
			}
			else
			{
				return shutdownResult;
			}
		}
	}
}

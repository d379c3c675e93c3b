/*
 * Maps each event class to its subscribers, and pairs each subscriber with the executor it is
 * called on. Until dispatchQueuedEvents runs, posted events are held in pendingEvents in arrival
 * order. That call swaps the queue for null and reposts each held event, after which post
 * dispatches at once. Registration, unregistration and the queue check lock the instance, but
 * handlers run outside the lock on their executors. Only the exact class returned by
 * event.getType() is matched; supertypes get no delivery.
 */
package unnamed;

import androidx.annotation.GuardedBy;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class EventBus3 implements EventRegistry, EventPoster
{
	public EventBus3(final Executor defaultExecutor)
	{
		this.defaultExecutor = defaultExecutor;
	}

	/**
	 * Key'd by Event class, value is a set of {handler, executor} pairs
	 */
	@GuardedBy("this")
	public final Map<Class<?>, ConcurrentHashMap<Subscriber<Object>, Executor>> handlersByType = new HashMap<>();

	public final Executor defaultExecutor;

	/** Events posted before dispatchQueuedEvents is called; null afterwards. */
	@GuardedBy("this")
	public Queue<Event2<?>> pendingEvents = new ArrayDeque<>();

	@Override
	public synchronized <T> void unregister(
			final Class<T> eventType,
			final Subscriber<? super T> subscriber)
	{
		Preconditions4.requireNonNull(eventType);
		Preconditions4.requireNonNull(subscriber);
		if (!handlersByType.containsKey(eventType))
		{
			return;
		}
		final ConcurrentHashMap<Subscriber<Object>, Executor> handlers = handlersByType.get(eventType);
		handlers.remove(subscriber);
		// Removing an emptied map lets getSubscribers fall back to the empty set for that type.
		if (handlers.isEmpty())
		{
			handlersByType.remove(eventType);
		}
	}

	@Override
	public synchronized <T> void register(
			final Class<T> eventType,
			final Executor executor,
			final Subscriber<? super T> subscriber)
	{
		Preconditions4.requireNonNull(eventType);
		Preconditions4.requireNonNull(subscriber);
		Preconditions4.requireNonNull(executor);
		if (!handlersByType.containsKey(eventType))
		{
			handlersByType.put(eventType, new ConcurrentHashMap<>());
		}
		// Registering the same subscriber again for a type replaces its executor rather than
		// adding a second entry.
		handlersByType.get(eventType).put((Subscriber<Object>) subscriber, executor);
	}

	@Override
	public <T> void register(
			final Class<T> eventType,
			final Subscriber<? super T> subscriber)
	{
		// Uses the executor given at construction.
		register(eventType, defaultExecutor, subscriber);
	}

	/**
	 * Stops queueing events and posts those queued so far.
	 */
	public void dispatchQueuedEvents()
	{
		final Collection<Event2<?>> toExecute;
		synchronized (this)
		{
			if (pendingEvents != null)
			{
				toExecute = pendingEvents;
				// Clearing the field under the lock means the post calls below see null and
				// dispatch instead of requeueing; the loop runs outside the lock.
				pendingEvents = null;
			}
			else
			{
				// A second call finds null and posts nothing.
				toExecute = null;
			}
		}

		if (toExecute != null)
		{
			for (final Event2<?> pendingEvent : toExecute)
			{
				post(pendingEvent);
			}
		}
	}

	public final synchronized Set<Map.Entry<Subscriber<Object>, Executor>> getSubscribers(final Event2<?> event)
	{
		final Map<Subscriber<Object>, Executor> subscribers = handlersByType.get(event.getType());
		if (subscribers == null)
		{
			return Collections.emptySet();
		}
		else
		{
			// Returns the live entry view of a ConcurrentHashMap, so post iterates it without the
			// lock and may or may not see concurrent changes.
			return subscribers.entrySet();
		}
	}

	/**
	 * Queues the event while queueing is active; otherwise hands it to each subscriber on its executor.
	 */
	public void post(final Event2<?> event)
	{
		Preconditions4.requireNonNull(event);
		synchronized (this)
		{
			if (pendingEvents != null)
			{
				pendingEvents.add(event);
				return;
			}
		}

		for (final Map.Entry<Subscriber<Object>, Executor> subscriberEntry : getSubscribers(event))
		{
			final Executor executor = subscriberEntry.getValue();

			// Each subscriber gets its own task, so delivery order across subscribers depends on
			// map iteration and the executors, not on registration order.
			executor.execute(() -> subscriberEntry.getKey().handle(event));
		}
	}

}

/*
 * Batches analytics event strings and posts them over Volley on a timer. addEvent hands each event
 * to the executor, which appends it to the shared eventQueue. A Timer runs sendPendingEvents on a
 * repeating schedule set by the current SchedulingStrategy, plus any one-shot attempts from
 * scheduleDelivery. Each send turns a snapshot of the queue into one request, and requestInFlight
 * stops a second request from starting until the first succeeds or fails. On success, the sent
 * count is removed from the queue on the executor.
 */
package com.valvilio.tech.mobile.analytics;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Component to handle scheduling and delivery of RAT events.
 */
final class RatBackend implements EventDelivery {
    /**
     * Used directly as the request URL in sendPendingEvents; it is volatile because the Timer
     * thread reads it while setEndpoint may replace it from another thread.
     */
    private volatile String appId;
    private final RequestQueue requestQueue;
    private final Timer timer;
    private TimerTask deliveryTask;
    private SchedulingStrategy schedulingStrategy = SchedulingStrategy.oneMinuteStrategy;
    final Logger logger = new Logger();
    final AtomicBoolean requestInFlight = new AtomicBoolean(false);
    final ExecutorService executor;
    final ClosableQueue<String> eventQueue;

    RatBackend(String appId,
               ClosableQueue<String> eventQueue,
               ExecutorService executor,
               RequestQueue requestQueue) {
        this.appId = appId;
        this.executor = executor;
        this.eventQueue = eventQueue;
        this.requestQueue = requestQueue;
        this.timer = new Timer();
        // Starts the repeating delivery with the default strategy as soon as the backend is
        // constructed.
        scheduleDeliveryTask(schedulingStrategy);
    }

    /**
     * Deliveries from now on, queued events included, go to this endpoint.
     */
    final void setEndpoint(String endpoint) {
        this.appId = endpoint;
    }

    private static TimerTask toTimerTask(final Runnable runnable) {
        return new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        };
    }

    final void sendPendingEvents() {

        if (requestInFlight.get()) {
            logger.debug(null,
                    "Skipping request delivery because there already is a request in flight");
            return;
        }

        if (eventQueue.size() <= 0) {
            logger.debug(null, "Skipping request delivery there are no events to deliver to RAT");
            requestInFlight.set(false);
            return;
        }

        requestInFlight.set(true);

        final Collection<String> events = eventQueue.toCollection();
        // The count is captured at snapshot time, so the success handler passes removeAt the
        // number of events actually sent rather than the queue's later size.
        final int size = events.size();
        logger.debug(null, "RAT PAYLOAD ->\n%s", events.toString());

        RatRequest.Builder builder = new RatRequest.Builder(appId);
        builder.payload = events.toString();

        builder.successListener = new Response.Listener<Void>() {
            @Override
            public void onResponse(Void response) {
                // Removal runs on the same executor that addEvent uses. requestInFlight is cleared
                // only after removal, so the next send cannot pick up the events just delivered.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        logger.debug(null,
                                "Successfully delivered %d events to RAT", size);
                        if (eventQueue.removeAt(size)) {
                            logger.debug(null,
                                    "Deleted %d events from event db, %d events remaining ",
                                    size, eventQueue.size());
                        } else {
                            logger.warn(null,
                                    "Failed to delete %d events from event db", size);
                        }
                        requestInFlight.set(false);
                    }
                });
            }
        };

        builder.errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logger.debug(error, "Failed to deliver %d events to RAT", size);
                // On failure nothing is removed, so the events stay queued for the next scheduled
                // attempt.
                requestInFlight.set(false);
            }
        };

        RatRequest request = builder.build();
        logger.debug(null, "Starting request to send %d events to RAT", size);
        requestQueue.add(request);
    }

    private void scheduleDeliveryTask(SchedulingStrategy schedulingStrategy) {
        // Cancelling the old task keeps just one repeating delivery task per backend.
        if (deliveryTask != null) deliveryTask.cancel();
        deliveryTask = toTimerTask(new Runnable() {
            @Override
            public void run() {
                sendPendingEvents();
            }
        });

        // The 100 ms floor keeps the period positive, as scheduleAtFixedRate requires: an interval
        // of 0 gives 100 ms, and an interval of 60 gives 60000 ms.
        int delayMs = Math.max(100, schedulingStrategy.getClampedInterval() * 1000);
        timer.scheduleAtFixedRate(deliveryTask, delayMs, delayMs);
    }

    @Override
    public final void scheduleDelivery(SchedulingStrategy schedulingStrategy) {
        logger.debug(null, "scheduling delivery in %d seconds",
                schedulingStrategy.getClampedInterval());
        // Adds a one-shot attempt and leaves the repeating task untouched; purge then drops
        // cancelled tasks from the timer's queue.
        timer.schedule(toTimerTask(new Runnable() {
                    @Override
                    public void run() {
                        sendPendingEvents();
                    }
                }),
                schedulingStrategy.getClampedInterval() * 1000L);
        timer.purge();
    }

    @Override
    public final void addEvent(final String json) {
        // Null events are dropped; others are queued asynchronously, so they may not yet be in
        // eventQueue when this returns.
        if (json == null) return;

        executor.submit(new Runnable() {
            @Override
            public void run() {
                eventQueue.add(json);
            }
        });
    }

    @Override
    public final void setSchedulingStrategy(SchedulingStrategy schedulingStrategy) {
        this.schedulingStrategy = schedulingStrategy;
        scheduleDeliveryTask(schedulingStrategy);
    }
}

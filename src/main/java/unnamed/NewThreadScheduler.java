/*
 * Scheduler that gives each createWorker call its own NewThreadWorker built on one thread factory,
 * by default a shared factory named RxNewThreadScheduler.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {
    public static final RxThreadFactory DEFAULT_THREAD_FACTORY;

    static {
        // Reads the priority from the rx2.newthread-priority system property, defaulting to
        // Thread.NORM_PRIORITY, and clamps it to 1 through 10; for example 15 becomes 10 and 0
        // becomes 1.
        var max = Math.max(1, Math.min(10, Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY).intValue()));
        DEFAULT_THREAD_FACTORY = new RxThreadFactory("RxNewThreadScheduler", max);
    }

    public final ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this(DEFAULT_THREAD_FACTORY);
    }

    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new NewThreadWorker(threadFactory);
    }
}

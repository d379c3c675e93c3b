package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskQueue {
    // Each queue synchronizes on its own lock object.
    public final Object lock = new Object();
    public List<PendingTask> pendingTasks = new ArrayList<>();
    public PendingTask currentTask;
    public ExecutionMode executionMode = ExecutionMode.QUEUE;

    public TaskQueue() {

    }

    public TaskQueue(ExecutionMode executionMode) {
        this.executionMode = executionMode;
    }

    /**
     * Clears only a non-empty list, so on an empty list currentTask keeps its value.
     */
    public void clearTasks() {
        if (this.pendingTasks != null && !this.pendingTasks.isEmpty()) {
            this.pendingTasks.clear();
            this.currentTask = null;
        }
    }

    /**
     * Removes the head entry only when it is the finished task, then runs the next one.
     */
    public final void onTaskFinished(PendingTask task) {
        synchronized (lock) {
            if (currentTask == task) {
                currentTask = null;
            }

            // No more tasks in the queue, or the finished task is no longer the head. Do nothing.
            if (pendingTasks.isEmpty() || pendingTasks.get(0) != task) {
                return;
            }

            pendingTasks.remove(0);

            runNext();
        }
    }

    /**
     * Always takes the head. The head stays in the list while it runs and is removed only in
     * onTaskFinished.
     */
    public final void runNext() {
        synchronized (lock) {
            if (pendingTasks.isEmpty()) {
                return;
            }

            // Get the current task to be executed
            currentTask = pendingTasks.get(0);

            // A task that is already running is not started a second time.
            if (currentTask != null && !currentTask.isRunning()) {
                // Set callback and run the next task in the queue
                currentTask.setOnFinishedListener(finished -> onTaskFinished(finished));
                currentTask.start();
            }
        }
    }

    public void enqueue(PendingTask task) {
        synchronized (lock) {
            // A task is a duplicate when a queued entry, including the running head, has the same
            // id. Null or 0 ids never match. Duplicates are dropped silently.
            boolean incomingTaskHasDuplicates = false;

            for (PendingTask pendingTask : pendingTasks) {

                // Check for the tasks in the queue for duplicates before adding to the list
                if (pendingTask.getId() != null &&
                        !pendingTask.getId().equals(0) &&
                        pendingTask.getId().equals(task.getId())) {
                    incomingTaskHasDuplicates = true;
                    break;
                }
            }

            // Add the task to the queue that does not have any duplicates.
            if (!incomingTaskHasDuplicates) {
                if (executionMode.equals(ExecutionMode.QUEUE)) {
                    pendingTasks.add(task);

                    // While a previous task is still running, do not call runNext(); it is started again when that task finishes.
                    if (currentTask == null || !currentTask.isRunning()) {
                        runNext();
                    }
                } else if (executionMode.equals(ExecutionMode.TERMINATE_AND_PERFORM_NEXT_IMMEDIATE)) {

                    pendingTasks.add(task);

                    // The new task waits behind the terminated one until that task's finish
                    // callback removes the head and runs the next.
                    if (currentTask != null) {
                        // Terminate the current task; its finish callback runs the next task.
                        currentTask.terminate();
                    } else {

                        // If there is no current task, run the next one right away.
                        runNext();
                    }
                }
            }
        }
    }

    public enum ExecutionMode {
        QUEUE,
        TERMINATE_AND_PERFORM_NEXT_IMMEDIATE
    }
}

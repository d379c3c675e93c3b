package com.valvilio.room.common.mvp.core.dialog_queue;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that manages multiple process queueing
 * Usage:
 * Just add the class into your activity and calls
 * processManager.addProcess(QueueItem)
 *
 * ProcessManager.ProcessHandling, default value is QUEUE
 * QUEUE: would make the process run one by one as was added
 * TERMINATE_AND_PERFORM_NEXT_IMMEDIATE: would terminate current process and directly run the latest one added
 *
 */
public class ProcessManager {

    private List<Process> queue = new ArrayList<>();
    private Process currentProcess;
    ProcessHandling handling = ProcessHandling.QUEUE;

    private final Object lock = false;

    public ProcessManager(ProcessHandling handling) {
        this.handling = handling;
    }

    public ProcessManager(){

    }

    /**
     * Starts the queue head only if it is not already running; the head stays in the queue until
     * it finishes.
     */
    private void processNext() {
        synchronized (lock) {
            if (queue.isEmpty()) return;
            currentProcess = queue.get(0);
            if (currentProcess != null && !currentProcess.running) {
                currentProcess.onFinished = this::onProcessFinished;
                currentProcess.start();
            }
        }
    }

    /**
     * The finished process is taken to be the head: index 0 is removed, not the process passed in.
     */
    private void onProcessFinished(Process process) {
        currentProcess = null;
        if (queue.isEmpty()) return;
        queue.remove(0);
        processNext();
    }

    public final void clear() {
        if (queue == null || queue.isEmpty()) return;
        // Does not finish the current process; if it finishes later, its callback finds an empty
        // queue and returns.
        queue.clear();
        currentProcess = null;
    }


    public final void addProcess(Process queueItem) {
        synchronized (lock) {
            for (Process item : queue) {
                // Tags that are null or equal to 0 skip the duplicate check; any other tag already
                // queued causes the new item to be dropped.
                if (item.tag != null && !item.tag.equals(0)) {
                    if (item.tag.equals(queueItem.tag)) {
                        return;
                    }
                }
            }

            if (handling.equals(ProcessHandling.QUEUE)) {
                queue.add(queueItem);
                // While the current process runs, the new item waits and is started from
                // onProcessFinished.
                if (currentProcess != null && currentProcess.running) {
                    return;
                }
            } else if(handling.equals(ProcessHandling.TERMINATE_AND_PERFORM_NEXT_IMMEDIATE)) {
                queue.add(queueItem);
                if (currentProcess != null) {
                    // finish triggers onProcessFinished, which removes the head and starts the
                    // next queued item, not necessarily the one just added.
                    currentProcess.finish();
                    return;
                }
            }else{
                return;
            }

            processNext();
        }
    }

    public enum ProcessHandling {
        QUEUE, TERMINATE_AND_PERFORM_NEXT_IMMEDIATE
    }

}

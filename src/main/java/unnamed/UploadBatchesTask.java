/*
 * A remote task that, when executed, asks the client's bound service to retrieve and upload
 * batches, passing a callback that wraps this task and the runnable.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class UploadBatchesTask extends RemoteTask {

    public final Runnable callback;

    public final UploadServiceClient client;

    public UploadBatchesTask(UploadServiceClient client, Runnable runnable) {
        super(client, true);
        this.client = client;
        this.callback = runnable;
    }

    @Override
    public final void execute() throws RemoteException {
        // Throws NullPointerException if the client has no service when the task executes.
        Preconditions.checkNotNull(this.client.getService()).retrieveAndUploadBatches(new BatchUploadCallback(this, this.callback));
    }
}

/*
 * Runnable that hands a stored result to the delivery of a CallbackHost when run. The constructor
 * captures data, error, id and expiration time and requires a non-null host. run wraps id, data
 * and expiration into a CustomAudienceResult, or skips that when data is null, and passes the
 * error in both cases.
 */
package unnamed;

import java.util.Objects;

public final class ResultDeliveryTask implements Runnable {
    public final CallbackHost mDispatcherImpl;
    public final String mDataJson;
    public final long mExpirationTime;
    public final String mId;
    public final String mError;

    public ResultDeliveryTask(
            CallbackHost dispatcherImpl,
            String data,
            String error,
            String id,
            long expirationTime) {
        mDataJson = data;
        mError = error;
        mExpirationTime = expirationTime;
        mId = id;
        // Fails at construction rather than at run when no host is given.
        mDispatcherImpl = Objects.requireNonNull(dispatcherImpl);
    }

    // Delivers a result built from the data, or null when there is no data.
    @Override
    public final void run() {
        if (mDataJson == null) {
            mDispatcherImpl.getDelivery().deliver(mError, null);
            return;
        }
        CustomAudienceResult customAudienceResult =
                new CustomAudienceResult(
                        mId, mDataJson, mExpirationTime);
        mDispatcherImpl.getDelivery().deliver(mError, customAudienceResult);
    }
}

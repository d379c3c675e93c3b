package unnamed;

import java.util.concurrent.Callable;

/**
 * A {@link Runnable} that runs a {@link Callable} and passes its result or failure to a completion source.
 */
public final class CallableTask implements Runnable {
    public final CompletionSource completionSource;
    public final Callable callable;

    public CallableTask(CompletionSource completionSource, Callable callable) {
        this.completionSource = completionSource;
        this.callable = callable;
    }

    @Override
    public final void run() {
        // Exceptions are passed on unchanged. Other throwables are wrapped in RuntimeException, so
        // the completion source only ever receives an Exception. run itself never throws.
        try {
            completionSource.setResult(callable.call());
        } catch (Exception exception) {
            completionSource.setException(exception);
        } catch (Throwable throwable) {
            completionSource.setException(new RuntimeException(throwable));
        }
    }

}

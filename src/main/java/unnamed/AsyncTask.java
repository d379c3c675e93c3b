package unnamed;

/**
 * A job that a dispatcher runs off the main thread; its listeners get the result or the failure.
 */
public interface AsyncTask<DATA, SUCCESS_LISTENER, ERROR_LISTENER, EXCEPTION extends Exception> {

    /**
     * Runs on the background thread; a thrown EXCEPTION goes to the error listener.
     */
    DATA execute() throws EXCEPTION;
}

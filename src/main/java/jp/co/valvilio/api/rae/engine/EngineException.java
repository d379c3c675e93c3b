/*
 * A Volley error that carries the engine's error code with the server's description and, when
 * given, the request, the raw response and the underlying cause.
 */
package jp.co.valvilio.api.rae.engine;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class EngineException extends VolleyError {
    private final Request<?> request;

    private final String message;

    public final String code;

    public EngineException(String code, String message) {
        this(code, message, null, null, null);
    }

    public EngineException(String code, String message, Request<?> request, NetworkResponse response, Throwable throwable) {
        super(response);
        this.code = code;
        this.message = message;
        this.request = request;
        // The cause is set only when one is passed; the two-argument form leaves the cause, the
        // request and the response empty.
        if (throwable != null)
            initCause(throwable);
    }

    /**
     * Returns the description given to the constructor, which may be null.
     */
    public String getMessage() {
        return this.message;
    }

    public String toString() {
        return super.toString() + ", Code: " + this.code;
    }
}

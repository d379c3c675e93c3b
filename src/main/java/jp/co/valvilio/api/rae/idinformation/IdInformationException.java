/*
 * Volley error carrying an IdInformation error code and description. RequestUtils creates it from
 * an error body, and IdInformationBaseRequest rebuilds it to attach the request, the response and
 * the original exception.
 */
package jp.co.valvilio.api.rae.idinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Error while performing a request.
 */
public class IdInformationException extends VolleyError {
    /**
     * Package-private so that IdInformationBaseRequest can copy the code when it rebuilds the
     * exception.
     */
    final String code;
    private final String message;
    @SuppressWarnings("unused")
    private final Request<?> request;

    public IdInformationException(String code, String message) {
        this(code, message, null, null, null);
    }

    public IdInformationException(String code, String message,
                                 Request<?> request, NetworkResponse networkResponse,
                                 Throwable cause) {
        // With the two-argument constructor, networkResponse is null.
        super(networkResponse);

        this.code = code;
        this.message = message;
        this.request = request;

        // initCause may be called only once, so it is skipped when there is no cause.
        if (cause != null) {
            initCause(cause);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return super.toString() + ", Code: " + code;
    }
}

/*
 * VolleyError subtype that carries a server error code and message alongside Volley's network
 * response. getMessage returns the stored message and toString appends the code. A failure with
 * message "expired" and code "E1" therefore prints as the fully qualified class name followed by
 * ": expired, Code: E1".
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * Exception extending VolleyError for Global Member Information errors.
 */
@Deprecated
public class GlobalMemberInformationException extends VolleyError {
    final String code;

    private final String message;
    private final Request<?> request;

    public GlobalMemberInformationException(String code, String message) {
        this(code, message, null, null, null);
    }

    public GlobalMemberInformationException(
            String code, String message, Request<?> queue,
            NetworkResponse response, Throwable cause) {
        super(response);
        this.code = code;
        this.message = message;
        this.request = queue;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String toString() {
        return super.toString() + ", Code: " + code;
    }

}

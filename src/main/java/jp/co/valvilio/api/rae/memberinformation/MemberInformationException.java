/*
 * Volley error for MemberInformation API failures. It carries the API's error code as a string,
 * its own message, and optionally the request, network response and underlying cause.
 */
package jp.co.valvilio.api.rae.memberinformation;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class MemberInformationException extends VolleyError {
    private final String message;

    /** Error code as string for specific error */
    public final String code;
    private final Request<?> request;

    public MemberInformationException(String code, String message) {
        this(code, message, null, null, null);
    }

    public MemberInformationException(String code, String message,
                                      Request<?> request, NetworkResponse networkResponse,
                                      Throwable cause) {
        super(networkResponse);
        this.code = code;
        this.message = message;
        this.request = request;

        if (cause != null) {
            this.initCause(cause);
        }
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override public String toString() {
        // Throwable.toString uses getMessage, so this gives text like
        // "...MemberInformationException: expired, Code: E1".
        return super.toString() + ", Code: " + code;
    }
}

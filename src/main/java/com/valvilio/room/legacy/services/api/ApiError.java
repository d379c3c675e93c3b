package com.valvilio.room.legacy.services.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valvilio.room.model.AuthModel;

import retrofit2.Response;
import com.valvilio.room.utils.Jackson;

/**
 * Error object from the API.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiError {

    /**
     * Wrong username or password.
     */
    public static final int CODE_WRONG_USER_PASSWORD = 400;

    /**
     * Invalid access token.
     */
    public static final int CODE_TOKEN_EXCEPTION = 401;

    /**
     * Banned user.
     */
    public static final int CODE_BANNED_USER = 406;

    /**
     * User not registered.
     */
    public static final int CODE_NOT_REGISTER = 430;

    /**
     * Too many requests.
     */
    public static final int CODE_TOO_MANY_REQUESTS = 429;

    /**
     * Account pending deletion.
     */
    public static final int CODE_PENDING_ACCOUNT_DELETION = 405;

    /**
     * A property missing from the error body keeps these defaults: empty strings and code -1.
     */
    @JsonProperty("status")
    public String status = "";

    @JsonProperty("message")
    public String message = "";

    @JsonProperty("code")
    public int code = -1;

    @JsonProperty("msg_code")
    public String messageCode = "";

    /**
     * Additional data provided with the error.
     */
    @JsonProperty("data")
    public AuthModel data;

    public ApiError() {
        // all properties are initialized above, don't do anything
    }

    /**
     * Creates an ApiError instance from the response retrieved from the server.
     *
     * @param response HTTP response.
     * @return representation of the error returned by the server.
     */
    @NonNull
    public static ApiError parse(@Nullable final Response<?> response) {
        // A null or successful response gets a default error with code -1.
        if (response != null && !response.isSuccessful()) {
            try {
                ApiError error = Jackson
                        .getMapper()
                        .readValue(response.errorBody().string(), ApiError.class);

                // readValue returns null when the body is JSON null; the HTTP status is then used
                // as the code.
                if (error == null) {
                    // this is our "unknown error"
                    error = new ApiError();

                    // use the HTTP status as code
                    error.code = response.code();
                } else if (error.messageCode == null) {
                    // "msg_code" may be null in the response
                    error.messageCode = "";
                }

                return error;
            } catch (Exception e) {
                // Any failure reading or parsing the body, such as an empty or non-JSON body,
                // still yields an error with the HTTP status. Callers never receive null.
                ApiError err = new ApiError();

                // use the HTTP status as code
                err.code = response.code();

                return err;
            }
        } else {
            return new ApiError();
        }
    }
}

package com.valvilio.room.services.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valvilio.room.utils.Jackson;

import retrofit2.Response;

/**
 * Ignoring unknown properties lets error bodies carry extra fields without failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiError
{

    public static final int CODE_WRONG_USER_PASSWORD = 400;
    public static final int CODE_BANNED_USER = 406;
    public static final int CODE_NOT_REGISTER = 430;
    public static final int CODE_PENDING_ACCOUNT_DELETION = 405;

    public static final int CODE_TOO_MANY_REQUESTS = 429;
    public static final int CODE_TOKEN_EXCEPTION = 401;

    /**
     * Every field starts with a default, so callers need no null checks. A code of -1 means no
     * status was recorded.
     */
    public String status = "";
    public String message = "";
    public int code = -1;

    @JsonProperty("msg_code")
    public String messageCode = "";

    /**
     * Never returns null. If the body cannot be read or parsed, the result is a bare ApiError
     * carrying response.code(). If response is null or response.isSuccessful() is true, the result is a
     * default one.
     */
    public static ApiError parse(Response<?> response)
    {
        if (response != null && !response.isSuccessful())
        {
            try
            {
                final ApiError apiError = Jackson.getMapper().readValue(response.errorBody().string(), ApiError.class);

                if (apiError != null) return apiError;

                // the error body held no ApiError - keep at least the status code
                final ApiError errorWithCode = new ApiError();
                errorWithCode.code = response.code();
                return errorWithCode;
            } catch (Exception e)
            {
                // Unknown Error
                final ApiError errorWithCode = new ApiError();
                errorWithCode.code = response.code();
                return errorWithCode;
            }
        }

        return new ApiError();
    }
}

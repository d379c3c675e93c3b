package com.valvilio.room.legacy.services.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valvilio.room.model.MetaModel;

/**
 * Base class for API responses.
 *
 * @param <T> type of the returned data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiResponse<T> {
    /**
     * Common envelope for API responses; unknown properties are ignored. count arrives as a
     * string, and code stays 0 when absent.
     */
    @JsonProperty("meta")
    public MetaModel meta;

    @JsonProperty("status")
    public String status;

    @JsonProperty("count")
    public String count;

    @JsonProperty("data")
    public T data;

    @JsonProperty("code")
    public int code;
}

/*
 * Generic response envelope: status, count and meta sit around the payload in data, and unknown
 * JSON fields are ignored.
 */
package com.valvilio.room.services.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valvilio.room.model.MetaModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiResponse<T>
{
    public String status;
    public String count;
    public MetaModel meta;
    public T data;
}

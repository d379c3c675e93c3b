/*
 * JSON bean holding a button label and a message string, bound from the "button" and "message"
 * keys, with unknown keys ignored and a no-arg constructor for Jackson.
 */
package com.valvilio.room.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TempUserInfoModel {

    @JsonProperty("button")
    String button;

    @JsonProperty("message")
    String message;

    public TempUserInfoModel() {
    }

    public String getButton() {
        return this.button;
    }

    public String getMessage() {
        return this.message;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

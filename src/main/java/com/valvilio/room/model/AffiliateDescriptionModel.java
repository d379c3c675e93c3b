/*
 * Jackson target for a JSON object with button, message and url strings; unknown keys are ignored
 * so that extra fields don't fail the parse, and any missing key leaves its field null.
 */
package com.valvilio.room.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AffiliateDescriptionModel {

    @JsonProperty("button")
    String button;

    @JsonProperty("message")
    String message;

    @JsonProperty("url")
    String url;

    public String getButton() {
        return button;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

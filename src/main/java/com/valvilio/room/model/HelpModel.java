/*
 * Jackson target for a help entry with capitalized JSON keys. "Value" holds nested entries of the
 * same type, so one parse builds the whole tree, and an entry without that key gets null. Unknown
 * keys are ignored.
 */
package com.valvilio.room.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpModel {

    @JsonProperty("ScreenID")
    String screenId;

    @JsonProperty("Title")
    String title;

    @JsonProperty("URL")
    String url;

    @JsonProperty("Value")
    List<HelpModel> value;

    public String getScreenId() {
        return screenId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<HelpModel> getValue() {
        return value;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValue(List<HelpModel> value) {
        this.value = value;
    }
}

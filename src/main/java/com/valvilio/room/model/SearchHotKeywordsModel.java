/*
 * Title plus a list of hot search keywords, bound from JSON by Jackson, with unknown keys ignored.
 */
package com.valvilio.room.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHotKeywordsModel {

    @JsonProperty("hotkeyword")
    List<String> hotkeyword;
    @JsonProperty("title")
    String title;

    /**
     * Returns null when the JSON lacked the hotkeyword key, since the field is never given a
     * default.
     */
    public List<String> getHotkeyword() {
        return hotkeyword;
    }

    public String getTitle() {
        return title;
    }

    public void setHotkeyword(List<String> hotkeyword) {
        this.hotkeyword = hotkeyword;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

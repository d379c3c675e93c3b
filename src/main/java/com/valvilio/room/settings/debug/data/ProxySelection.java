/*
 * Mutable proxy entry with name, url and type; the name-only constructor leaves url null and type
 * 0.
 */
package com.valvilio.room.settings.debug.data;

public class ProxySelection {
    public ProxySelection() {

    }

    public ProxySelection(String name) {
        this.name = name;
        this.url = null;
        this.type = 0;
    }

    public String name;
    public String url;
    public int type;
}

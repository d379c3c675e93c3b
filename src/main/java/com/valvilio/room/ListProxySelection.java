/*
 * Holds a mutable list of proxy selections that starts with a single "LiveEnvironment" entry.
 * Callers may add to it or replace it, since the field is public.
 */
package com.valvilio.room;

import com.valvilio.room.settings.debug.data.ProxySelection;

import java.util.ArrayList;
import java.util.List;

public final class ListProxySelection {
    /**
     * A single shared instance. Its class has a private constructor and no members.
     */
    public static final Companion Companion = new Companion();
    public List<ProxySelection> proxySelections;

    public ListProxySelection() {
        proxySelections = new ArrayList<ProxySelection>();
        proxySelections.add(new ProxySelection("LiveEnvironment"));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

/*
 * Reads debug settings from the SharedPreferences it is given: the stored proxy choice, the
 * affiliate start date, plus a fixed build info. The proxy list is taken from ListProxySelection
 * once, at construction. DebugPresenter reads and writes the preferences field directly using
 * literal key strings, so renaming a constant here without changing those literals would split
 * reads from writes.
 */
package com.valvilio.room.settings.debug;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valvilio.room.BuildConfig;
import com.valvilio.room.ListProxySelection;
import com.valvilio.room.settings.debug.data.BuildInfo;
import com.valvilio.room.settings.debug.data.ProxySelection;
import com.valvilio.room.utils.conf.Env;
import com.valvilio.room.utils.conf.EnvironmentUtils;

import java.util.List;

public class DebugSettingRepository {

    private final String PREF_SELECTED_PROXY_KEY = "selected_proxy_key";
    private final String PREF_AFFILIATE_START_DATE = "affiliate_rakuten_cash_start_date";

    /**
     * Package-visible so DebugPresenter can edit keys directly instead of going through methods
     * here.
     */
    final SharedPreferences preferences;
    List<ProxySelection> proxySelections;

    public DebugSettingRepository(SharedPreferences preferences) {
        this.preferences = preferences;
        proxySelections = new ListProxySelection().proxySelections;
    }

    /**
     * Static and stateless: returns a new BuildInfo on every call, with buildType set to release
     * and the other three strings set to literals.
     */
    public static BuildInfo getBuildInfo() {
        BuildInfo buildInfo = new BuildInfo();
        buildInfo.branch = "";
        buildInfo.commitHash = "";
        buildInfo.buildType = "release";
        buildInfo.version = "";
        return buildInfo;
    }

    /**
     * With debug disabled, any stored choice is ignored and the entry named exactly
     * "LiveEnvironment" wins, else the first entry. Every fallback uses get(0), so an empty list
     * throws IndexOutOfBoundsException.
     */
    public final ProxySelection getSelectedProxy() {
        String selectedProxyJson = preferences.getString(PREF_SELECTED_PROXY_KEY, null);

        if (!EnvironmentUtils.isDebugEnabled()) {
            for (int i = 0; i < proxySelections.size(); i++) {
                ProxySelection selection = proxySelections.get(i);
                if (selection.name.equals("LiveEnvironment")) {
                    return selection;
                }
            }
            return proxySelections.get(0);
        } else {
            // Debug enabled: a stored JSON choice always wins, and defaults apply only when
            // nothing is stored.
            if (selectedProxyJson == null) {
                // Nothing stored yet: production builds default to the live proxy, others to the first non-live one
                if (BuildConfig.environment == Env.PROD) {
                    for (int i = 0; i < proxySelections.size(); i++) {
                        ProxySelection selection = proxySelections.get(i);
                        if (selection.name.equals("LiveEnvironment")) {
                            return selection;
                        }
                    }
                    return proxySelections.get(0);
                } else {
                    // Picks the first entry whose name is not LiveEnvironment; if every entry is
                    // named LiveEnvironment, falls back to get(0).
                    for (int i = 0; i < proxySelections.size(); i++) {
                        ProxySelection selection = proxySelections.get(i);
                        if (!selection.name.equals("LiveEnvironment")) {
                            return selection;
                        }
                    }
                    return proxySelections.get(0);
                }
            } else {
                // Gson builds a new object from the JSON, so the result is a different object from
                // every entry in proxySelections even when the fields match.
                Gson gson = new Gson();
                return gson.fromJson(selectedProxyJson, ProxySelection.class);
            }
        }
    }

    public final long getAffiliateStartDate() {
        // -1 means no date stored; DebugPresenter stores local-midnight milliseconds here.
        return preferences.getLong(PREF_AFFILIATE_START_DATE, -1L);
    }
}

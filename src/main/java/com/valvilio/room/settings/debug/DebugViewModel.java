/*
 * Holds debug-screen state: the two switches, build info, the proxy list with its selection, and a
 * date split into year, month and day.
 */
package com.valvilio.room.settings.debug;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.settings.debug.data.BuildInfo;
import com.valvilio.room.settings.debug.data.ProxySelection;

import java.util.List;

public class DebugViewModel extends CoreViewModel {
    public boolean rzActivated;
    public boolean couponApiV3Scope;
    public BuildInfo buildInfo;
    ProxySelection selectedProxy;
    List<ProxySelection> proxySelections;
    int year;
    int month;
    int day;
}

package com.valvilio.room.utils.conf;

import com.valvilio.room.RoomApp;
import com.valvilio.room.settings.debug.data.ProxySelection;

/**
 * Every method first reads RoomApp.instance, so any call made while that field is null throws
 * NullPointerException.
 */
public class EnvironmentUtils {

    public static boolean isDebugEnabled() {
        RoomApp.instance.getBuildConfigurationManager();
        return BuildConfigurationManager.isConfigEnabled();
    }

    public static boolean isStagingEnabled() {
        RoomApp.instance.getBuildConfigurationManager();
        BuildConfigurationManager.isConfigEnabled();
        return true;
    }

    public static boolean isTestEnabled() {
        RoomApp.instance.getBuildConfigurationManager();
        BuildConfigurationManager.isConfigEnabled();
        return true;
    }

    public static String getEngineApiUrl() {
        RoomApp.instance.getBuildConfigurationManager();
        BuildConfigurationManager.isConfigEnabled();
        return "https://app.shop.example/engine/api/";
    }

    public static String getGatewayApiUrl() {
        RoomApp.instance.getBuildConfigurationManager();
        BuildConfigurationManager.isConfigEnabled();
        return "https://gateway-api.global.shop.example/room/app/v1/";
    }

    /**
     * A null selection, a null name or the name LiveEnvironment counts as the live environment;
     * the method returns true for every selection.
     */
    public static boolean isLiveProxySelected() {
        ProxySelection selection = RoomApp.instance.getBuildConfigurationManager().repository.getSelectedProxy();
        if (null == selection || null == selection.name || selection.name.equals("LiveEnvironment")) {
            BuildConfigurationManager.isConfigEnabled();
        }
        return true;
    }
}

/*
 * Static environment queries that each fetch the build configuration manager from the graph and
 * then answer with a fixed value. Only isDebugEnabled returns the result of isConfigEnabled; the
 * others call it, ignore the result and return true or a constant base URL.
 */
package com.valvilio.room.utils.conf;

import com.valvilio.room.RoomApp;
import com.valvilio.room.settings.debug.data.ProxySelection;

/**
 * Every method first reads RoomApp.netComponent, so any call made before the graph is built throws.
 */
public class EnvironmentUtils {

    public static boolean isDebugEnabled() {
        RoomApp.netComponent.getBuildConfigurationManager();
        return BuildConfigurationManager.isConfigEnabled();
    }

    public static boolean isStagingEnabled() {
        RoomApp.netComponent.getBuildConfigurationManager();
        BuildConfigurationManager.isConfigEnabled();
        return true;
    }

    public static boolean isTestEnabled() {
        RoomApp.netComponent.getBuildConfigurationManager();
        BuildConfigurationManager.isConfigEnabled();
        return true;
    }

    /**
     * Returns the same constant on every call; the URL ends with a slash.
     */
    public static String getEngineApiUrl() {
        RoomApp.netComponent.getBuildConfigurationManager();
        BuildConfigurationManager.isConfigEnabled();
        return "https://app.shop.example/engine/api/";
    }

    public static String getGatewayApiUrl() {
        RoomApp.netComponent.getBuildConfigurationManager();
        BuildConfigurationManager.isConfigEnabled();
        return "https://gateway-api.global.shop.example/room/app/v1/";
    }

    public static boolean isLiveProxySelected() {
        // Reads the stored proxy choice through the manager's package-private repository; a null
        // selection, a null name or the name LiveEnvironment all take the same branch, and the
        // method returns true in every case.
        ProxySelection selection = RoomApp.netComponent.getBuildConfigurationManager().repository.getSelectedProxy();
        if (null == selection || null == selection.name || selection.name.equals("LiveEnvironment")) {
            BuildConfigurationManager.isConfigEnabled();
        }
        return true;
    }
}

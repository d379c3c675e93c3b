package com.valvilio.room.maintenance;

/**
 * Static setters for the fields MaintenanceActivity has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class MaintenanceActivity_MembersInjector {
  public static void injectStaticJsonApi(MaintenanceActivity instance, unnamed.InfoMessageApi staticJsonApi) {
    instance.staticJsonApi = staticJsonApi;
  }

  public static void injectCollectApi(MaintenanceActivity instance, unnamed.CollectApi collectApi) {
    instance.collectApi = collectApi;
  }
}

package com.valvilio.room.coordinate.detail.htmlcopy;

import androidx.lifecycle.ViewModelProvider.Factory;
import unnamed.GatewayUrlResolver;

/**
 * Static setters for the fields CoordinateHtmlCopyActivity has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateHtmlCopyActivity_MembersInjector {
  public static void injectConfigurationManager(CoordinateHtmlCopyActivity instance, GatewayUrlResolver configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectFactory(CoordinateHtmlCopyActivity instance, Factory factory) {
    instance.factory = factory;
  }
}

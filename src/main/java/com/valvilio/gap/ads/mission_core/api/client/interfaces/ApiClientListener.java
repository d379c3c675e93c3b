/*
 * Empty marker interface for API client listeners, declaring no callbacks.
 */
package com.valvilio.gap.ads.mission_core.api.client.interfaces;

public interface ApiClientListener {
}

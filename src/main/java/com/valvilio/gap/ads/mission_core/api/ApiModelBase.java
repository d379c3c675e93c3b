/*
 * Empty abstract base type for API models; it declares no members.
 */
package com.valvilio.gap.ads.mission_core.api;

public abstract class ApiModelBase {
}

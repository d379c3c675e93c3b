/*
 * Empty abstract base for the active and empty coroutine state markers.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine;

public abstract class CoroutineStateBase {
}

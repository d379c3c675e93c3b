/*
 * Stateless singleton marker subtype of the coroutine state base; use the shared INSTANCE.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine;

public final class EmptyCoroutineState extends CoroutineStateBase {
    public static final EmptyCoroutineState INSTANCE = new EmptyCoroutineState();

    public EmptyCoroutineState() {
    }
}

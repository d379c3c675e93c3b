/*
 * Singleton marker subtype of the coroutine state base; it carries no data.
 */
package com.valvilio.gap.ads.mission_core.modules.coroutine;

public final class ActiveCoroutineState extends CoroutineStateBase {
    public static final ActiveCoroutineState INSTANCE = new ActiveCoroutineState();

    public ActiveCoroutineState() {
    }
}

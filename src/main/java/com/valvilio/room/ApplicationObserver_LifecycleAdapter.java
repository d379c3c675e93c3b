package com.valvilio.room;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ApplicationObserver_LifecycleAdapter implements GeneratedAdapter {
    final ApplicationObserver observer;

    ApplicationObserver_LifecycleAdapter(ApplicationObserver observer){
        this.observer = observer;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // The logger records the call (bit 1) and refuses it when it was already made for
            // this event, so several adapters on one dispatch invoke it once. With no logger
            // there is no deduplication and the call always happens.
            if (!hasLogger || logger.approveCall("onApplicationForeground", 1)) {
                observer.onApplicationForeground();
            }
        }
    }
}

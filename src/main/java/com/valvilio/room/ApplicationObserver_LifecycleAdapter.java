package com.valvilio.room;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public class ApplicationObserver_LifecycleAdapter implements GeneratedAdapter {
    final ApplicationObserver observer;

    ApplicationObserver_LifecycleAdapter(ApplicationObserver observer){
        this.observer = observer;
    }

    @Override
    public final void a(Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (hasLogger) {
                // Record the call and skip it if it was already made for this event
                Integer calls = logger.mCalledMethods.get("onApplicationForeground");
                int mask = calls != null ? calls : 0;
                // Bit 1 marks onApplicationForeground as already called for this event, so several
                // adapters on one dispatch invoke it once.
                boolean wasCalled = (mask & 1) != 0;
                logger.mCalledMethods.put("onApplicationForeground", mask | 1);
                if (wasCalled) {
                    return;
                }
            }
            // With no logger there is no deduplication and the call always happens.
            observer.onApplicationForeground();
        }
    }
}

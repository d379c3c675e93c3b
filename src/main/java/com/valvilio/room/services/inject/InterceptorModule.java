/*
 * Supplies fresh, empty, mutable lists for the plain and the network interceptor bindings.
 */
package com.valvilio.room.services.inject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class InterceptorModule {

    static List<Interceptor> provideInterceptors() {
        return new ArrayList<>();
    }

    static List<Interceptor> provideNetworkInterceptors() {
        return new ArrayList<>();
    }
}

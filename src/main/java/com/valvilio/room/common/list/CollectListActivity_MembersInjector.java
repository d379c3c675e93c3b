/*
 * Static setters that write an image loader, the user API and a shared set of Retrofit calls
 * directly into CollectListActivity fields, each assigning the exact reference passed in.
 */
package com.valvilio.room.common.list;

import com.valvilio.room.services.api.UserApi;
import com.squareup.picasso.Picasso;

import java.util.Set;

import retrofit2.Call;

public final class CollectListActivity_MembersInjector {
    public static void injectPicasso(CollectListActivity instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void injectUserApi(CollectListActivity instance, UserApi userApi) {
        instance.userApi = userApi;
    }

    public static void injectCalls(CollectListActivity instance, Set<Call> calls) {
        instance.calls = calls;
    }
}

/*
 * A Retrofit callback that does nothing on either outcome, for requests whose response and failure
 * the caller does not need to handle.
 */
package com.valvilio.room.services.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmptyCallback<T> implements Callback<T> {
    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
    }

    @Override
    public void onFailure(final Call<T> call, final Throwable t) {
    }
}

package com.raltano.visearch.android.api.impl;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltano.visearch.android.TrackParams;
import com.raltano.visearch.android.util.ViSearchUIDManager;

/**
 * Reports search actions (a search seen, a result clicked) by request id, so results can be
 * tuned. A failed report is dropped: it must not disturb the search.
 */
public class TrackOperationsImpl {

    private static RequestQueue trackQueue;

    private final Context context;
    private final String accessKey;

    public TrackOperationsImpl(Context context, String accessKey) {
        this.context = context.getApplicationContext();
        this.accessKey = accessKey;
    }

    public final void track(TrackParams params) {
        Uri.Builder builder = Uri.parse(SearchOperationsImpl.apiBase + "/__aq.gif").buildUpon()
            .appendQueryParameter("cid", accessKey)
            .appendQueryParameter("reqid", params.trackingId)
            .appendQueryParameter("action", params.action);
        if (params.imageId != null) {
            builder.appendQueryParameter("im_id", params.imageId);
        }
        if (params.productId != null) {
            builder.appendQueryParameter("pid", params.productId);
        }
        String uid = ViSearchUIDManager.getUdid();
        if (uid != null) {
            builder.appendQueryParameter("uid", uid);
        }
        synchronized (TrackOperationsImpl.class) {
            if (trackQueue == null) {
                trackQueue = Volley.newRequestQueue(context);
            }
        }
        trackQueue.add(new StringRequest(builder.build().toString(), response -> { }, error -> { }));
    }
}

package com.raltano.visearch.android.http;

import com.android.volley.Response;
import com.raltano.visearch.android.ResultList;
import com.raltano.visearch.android.TrackParams;
import com.raltano.visearch.android.ViSearch;
import com.raltano.visearch.android.api.impl.TrackOperationsImpl;
import com.raltano.visearch.android.model.Box;
import com.raltano.visearch.android.model.ImageResult;
import com.raltano.visearch.android.model.ProductType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns a search response into a ResultList for the listener; a response whose status is not OK
 * goes to onError with the server's error text.
 */
public class ResponseListener implements Response.Listener<JSONObject> {

    private final ViSearch.ResultListener resultListener;
    private final TrackOperationsImpl trackOperations;
    private final String type;

    public ResponseListener(ViSearch.ResultListener resultListener, TrackOperationsImpl trackOperations,
                            String type) {
        this.resultListener = resultListener;
        this.trackOperations = trackOperations;
        this.type = type;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (!"OK".equals(response.optString("status"))) {
            if (resultListener != null) {
                JSONArray errors = response.optJSONArray("error");
                resultListener.onError(errors != null && errors.length() > 0
                    ? errors.optString(0) : "Search failed: " + response.optString("status"));
            }
            return;
        }
        ResultList resultList = parse(response);
        // The search is counted as seen with its request id.
        if (resultList.requestId != null) {
            TrackParams trackParams = new TrackParams();
            trackParams.action = type;
            trackParams.trackingId = resultList.requestId;
            trackParams.imageId = resultList.imageId;
            trackOperations.track(trackParams);
        }
        if (resultListener != null) {
            resultListener.onResult(resultList);
        }
    }

    public static ResultList parse(JSONObject response) {
        ResultList resultList = new ResultList();
        resultList.total = response.optInt("total");
        resultList.page = response.optInt("page");
        resultList.limit = response.optInt("limit");
        resultList.requestId = response.has("reqid") ? response.optString("reqid") : null;
        resultList.imageId = response.has("im_id") ? response.optString("im_id") : null;
        resultList.imageName = response.has("im_name") ? response.optString("im_name") : null;

        JSONArray results = response.optJSONArray("result");
        if (results != null) {
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                ImageResult imageResult = new ImageResult();
                imageResult.imageName = item.optString("im_name");
                imageResult.score = (float) item.optDouble("score", 0);
                JSONObject valueMap = item.optJSONObject("value_map");
                if (valueMap != null) {
                    for (Iterator<String> keys = valueMap.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        imageResult.attributes.put(key, valueMap.optString(key));
                    }
                }
                resultList.images.add(imageResult);
            }
        }
        resultList.productTypes = parseProductTypes(response.optJSONArray("product_types"));
        resultList.relatedProductTypes = parseProductTypes(response.optJSONArray("product_types_list"));
        return resultList;
    }

    private static List<ProductType> parseProductTypes(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<ProductType> types = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ProductType productType = new ProductType();
            productType.type = item.optString("type");
            productType.score = (float) item.optDouble("score", 0);
            JSONArray box = item.optJSONArray("box");
            if (box != null && box.length() == 4) {
                productType.box = new Box(box.optInt(0), box.optInt(1), box.optInt(2), box.optInt(3));
            }
            types.add(productType);
        }
        return types;
    }
}

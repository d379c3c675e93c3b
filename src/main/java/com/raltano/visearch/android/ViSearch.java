package com.raltano.visearch.android;

import android.content.Context;

import com.raltano.visearch.android.api.impl.SearchOperationsImpl;
import com.raltano.visearch.android.api.impl.TrackOperationsImpl;
import com.raltano.visearch.android.http.HttpInstance;
import com.raltano.visearch.android.http.MultiPartRequest;
import com.raltano.visearch.android.http.ResponseErrorListener;
import com.raltano.visearch.android.http.ResponseListener;
import com.raltano.visearch.android.util.ViSearchUIDManager;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Java client library for ViSearch.
 * Provides common and easy interface and solution for ViSearch
 *
 */
public class ViSearch {

  /**
   * search operation instance.
   */
  private SearchOperationsImpl searchOperations;

  /**
   * track operation instance.
   */
  private TrackOperationsImpl trackOperations;

  // default listener for search
  private ResultListener resultListener;

  /**
   * Constructor with builder pattern. Instance with [Builder] class is needed to initialize the
   * client.
   *
   * @param apiUrl url of the API endpoint
   */
  private ViSearch(
    Context context,
    String accessKey,
    String secretKey,
    String apiUrl,
    String userAgent
  ) {
    // Runs before the operation objects are created. The application context is used so the client
    // does not keep a caller's Activity alive.
    ViSearchUIDManager.init(context.getApplicationContext());
    searchOperations = new SearchOperationsImpl(apiUrl, context, accessKey, secretKey, userAgent);
    trackOperations = new TrackOperationsImpl(context, accessKey);
  }

  /**
   * Cancel search requests
   */
  public final void cancelRequests() {
    // When the request queue was never created, nothing is cancelled and onCancelled is not
    // called.
    HttpInstance httpInstance = searchOperations.httpInstance;
    if (httpInstance.requestQueue != null) {
      httpInstance.requestQueue.cancelAll(HttpInstance.context);
      // Requests queued without the tag are cancelled too.
      httpInstance.requestQueue.cancelAll(request -> true);
      // onCancelled fires only when there was a queue and a listener is set.
      if (resultListener != null) {
        resultListener.onCancelled();
      }
    }
  }

  /**
   * Search specifying an image name.
   *
   * @param searchParams
   *            SearchById parameters object
   */
  public final void searchById(IdSearchParams searchParams) {
    // A missing or empty name stops the search before anything is queued. The exception is caught
    // here and its message is passed to the listener's onError, if a listener is set.
    try {
      String imageName = searchParams.imageName;
      if (imageName == null || imageName.isEmpty()) {
        throw new ViSearchException("Missing parameter, image name is empty");
      }
      // The listener is read now, so it must be set before the search starts.
      searchOperations.httpInstance.addRequestToQueue(SearchOperationsImpl.apiBase + "/search",
        searchParams.buildParams(), "search", resultListener);
    } catch (ViSearchException e) {
      if (resultListener != null) {
        resultListener.onError(e.getMessage());
      }
    }
  }

  /**
   * Given the search parameters, the input query image can be in the form of an image url,
   * byte stream or an image uploaded.
   *
   * @param searchParams
   *            UploadSearch parameters object
   */
  public final void searchByUpload(UploadSearchParams searchParams) {
    try {
      byte[] imageBytes = searchParams.image != null ? searchParams.image.byteArray : null;
      String imageUrl = searchParams.imageUrl;
      String imId = searchParams.imId;
      // At least one of image bytes, URL or image id is needed; empty strings count as missing.
      if (imageBytes == null && (imageUrl == null || imageUrl.isEmpty()) && (imId == null || imId.isEmpty())) {
        throw new ViSearchException("Missing parameter, image empty");
      }
      // Bytes take priority over URL and id. When bytes are present, the multipart branch returns
      // early and the URL or id is sent only as params.
      if (imageBytes != null) {
        // Raw image bytes are sent as a multipart request
        HttpInstance httpInstance = searchOperations.httpInstance;
        String url = SearchOperationsImpl.apiBase + "/uploadsearch";
        Map<String, List<String>> params = searchParams.buildParams();
        Charset charset = searchParams.getBaseParams().charset;
        // A new tracking object is made for each upload, using the shared context and access key.
        ResponseListener listener = new ResponseListener(resultListener,
          new TrackOperationsImpl(HttpInstance.context.getApplicationContext(), httpInstance.accessKey),
          "uploadsearch");
        // A null params map is swapped for an empty one so the multipart request always gets a
        // map.
        Map<String, List<String>> requestParams = params == null ? new HashMap<>() : params;
        MultiPartRequest request = new MultiPartRequest(url, requestParams, charset, imageBytes,
          httpInstance.accessKey, httpInstance.secretKey, httpInstance.userAgent, listener,
          new ResponseErrorListener(resultListener));
        request.setTag(HttpInstance.context);
        httpInstance.getRequestQueue().add(request);
        return;
      }
      searchOperations.httpInstance.addRequestToQueue(SearchOperationsImpl.apiBase + "/uploadsearch",
        searchParams.buildParams(), "uploadsearch", resultListener);
    } catch (ViSearchException e) {
      if (resultListener != null) {
        resultListener.onError(e.getMessage());
      }
    }
  }

  /**
   * Result Listener interface
   */
  public interface ResultListener {
    /**
     * On result callback interface
     */
    void onResult(ResultList list);

    /**
     * Called from cancelRequests, and only when a request queue exists.
     */
    void onCancelled();

    void onError(String error);
  }

  /**
   * sets result Listener
   * @param listener Listener implemented by the user
   */
  public final void setResultListener(ResultListener listener) {
    // Replaces the listener for later searches; requests already queued keep the listener they
    // were given.
    this.resultListener = listener;
  }

  /**
   * Builder class used to construct the client
   */
  public static class Builder {
    /**
     * endpoint URL
     */
    private String endpoint;
    private String accessKey;
    private String secretKey;
    private String userAgent;

    /**
     * Constructor
     *
     * @param accessKey Access key
     */
    public Builder(String accessKey) {
      this.accessKey = accessKey;
      this.endpoint = "https://visearch.raltano.com";
      this.userAgent = "visearch-android-sdk/1.3.3";
    }

    /**
     * Build the VisualSearch client
     *
     * @return ViSearch Client
     */
    public final ViSearch build(Context context) {
      // The context is required; the client keeps only its application context for the UID
      // manager.
      return new ViSearch(context, accessKey, secretKey, endpoint, userAgent);
    }
  }

}

package jp.co.valvilio.api.core;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the API requests: subclasses set domain, path, method, headers and parameters in their
 * constructor and turn the decoded body into a result in {@link #parseBody(String)}.
 *
 * @param <T> the type of result.
 */
public abstract class BaseRequest<T> extends Request<T> {
    private static final String CONTENT_TYPE = "Content-Type";

    private final Response.Listener<T> listener;

    private final Map<String, String> headers = new HashMap<>();

    // Insertion order kept, so a query string or form body lists the parameters as they were set.
    private final Map<String, Object> params = new LinkedHashMap<>();

    private String domain;

    private String urlPath = "";

    /** One of {@link Request.Method}; read when the request is sent, so subclasses set it late. */
    protected int method = Method.GET;

    protected BaseRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The url is built from domain and path on demand (getUrl), not fixed here.
        super(Method.GET, null, errorListener);
        this.listener = listener;
    }

    protected final void setDomain(String domain) {
        this.domain = domain;
    }

    protected final void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    protected final void setHeader(String name, String value) {
        headers.put(name, value);
    }

    protected final void removeHeader(String name) {
        headers.remove(name);
    }

    protected final void setParam(String name, Object value) {
        params.put(name, value);
    }

    /** Same as {@link #setTag(Object)}, keeping the request's own type for the caller. */
    public final BaseRequest<T> withTag(Object tag) {
        setTag(tag);
        return this;
    }

    @Override
    public int getMethod() {
        return method;
    }

    /** domain and path joined by one slash; a GET carries its parameters in the query string. */
    @Override
    public String getUrl() {
        Uri.Builder builder = Uri.parse(domain).buildUpon();
        for (String segment : urlPath.split("/")) {
            if (!segment.isEmpty())
                builder.appendPath(segment);
        }
        if (method == Method.GET) {
            for (Map.Entry<String, Object> entry : params.entrySet())
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> result = new HashMap<>(headers);
        // The content type goes through getBodyContentType, which the stack sets after the headers.
        result.remove(CONTENT_TYPE);
        return result;
    }

    private boolean isJsonBody() {
        String type = headers.get(CONTENT_TYPE);
        return type != null && type.startsWith("application/json");
    }

    @Override
    public String getBodyContentType() {
        return isJsonBody() ? "application/json; charset=UTF-8" : super.getBodyContentType();
    }

    /** Parameters of a non-GET request: a JSON object when the JSON content type was set, else a form. */
    @Override
    public byte[] getBody() throws AuthFailureError {
        if (method == Method.GET || params.isEmpty())
            return null;
        try {
            if (isJsonBody())
                return new Gson().toJson(params).getBytes("UTF-8");
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (body.length() != 0)
                    body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            return body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AuthFailureError("Encoding not supported", e);
        }
    }

    /** The charset named by the response's Content-Type, UTF-8 when it names none. */
    protected final Charset getCharset(NetworkResponse response) {
        return Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
    }

    /** Decodes the body and hands it to {@link #parseBody(String)}. */
    public T parseResponse(NetworkResponse response) throws Exception {
        return parseBody(new String(response.data, getCharset(response).name()));
    }

    public abstract T parseBody(String body) throws Exception;

    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(parseResponse(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError e) {
            // API errors found in a success body reach the error listener as they are.
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null)
            listener.onResponse(response);
    }
}

package com.raltano.visearch.android.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A POST of the search params and the image bytes as multipart/form-data (the image as part
 * "image", a JPEG).
 */
public class MultiPartRequest extends Request<JSONObject> {

    private final String boundary = "visearch-" + UUID.randomUUID();
    private final Map<String, List<String>> params;
    private final Charset charset;
    private final byte[] imageBytes;
    private final String accessKey;
    private final String secretKey;
    private final String userAgent;
    private final Response.Listener<JSONObject> listener;

    public MultiPartRequest(String url, Map<String, List<String>> params, Charset charset, byte[] imageBytes,
                            String accessKey, String secretKey, String userAgent,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.charset = charset != null ? charset : Charset.forName("UTF-8");
        this.imageBytes = imageBytes;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return HttpInstance.authHeaders(accessKey, secretKey, userAgent);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    writeText(out, "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                        + value + "\r\n");
                }
            }
            if (secretKey == null) {
                writeText(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"access_key\"\r\n\r\n" + accessKey + "\r\n");
            }
            writeText(out, "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"image\"; filename=\"image.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n");
            out.write(imageBytes);
            writeText(out, "\r\n--" + boundary + "--\r\n");
        } catch (IOException e) {
            // A ByteArrayOutputStream does not fail.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void writeText(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(charset));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}

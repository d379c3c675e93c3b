package com.valvilio.room.model;

import android.graphics.Point;
import android.net.Uri;

import androidx.annotation.Nullable;

public class RakutenUrlHandler {

    /**
     * Returns the URI with query parameters that ask the image host to resize the
     * image to the given size. URIs of other hosts are returned unchanged.
     */
    public static Uri resizeImageUrl(@Nullable Uri uri, int width, int height) {
        if (uri == null) { return null; }

        Uri mUri;
        String uriQuery;
        if ("media.storage-a.example".equals(uri.getHost())) {
            // fixed thumbnail option
            mUri = uri.buildUpon().appendQueryParameter("thum", "111").build();
        } else if ("thumbs.storage-b.example".equals(uri.getHost())) {
            // For example, 200 by 300 adds _ex=200x300.
            mUri = uri.buildUpon().appendQueryParameter("_ex",width + "x" + height).build();
        } else if ("gallery.cdnhost.example".equals(uri.getHost())) {
            String qParam = "resize=" + width + ":" + height;
            // Any existing query is kept. "a=1" with 200 by 300 becomes "a=1&resize=200:300".
            uriQuery = uri.getEncodedQuery();
            if (uriQuery != null) {
                qParam = uriQuery + "&" + qParam;
            }
            mUri = uri.buildUpon().encodedQuery(qParam).build();
        } else {
            // other images on the CDN hosts are fitted into the given size
            if (uri.getHost() != null && uri.getHost().contains("cdnhost.example")) {
                if ("store.cdnhost.example".equals(uri.getHost())) {
                        // The host is swapped before the fitin parameter is added, so the result
                        // points at the other host.
                        uri = uri.buildUpon().authority("tstore.cdnhost.example").build();
                }
                String qParam = "fitin="+ width + ":" + height;
                uriQuery = uri.getEncodedQuery();
                if (uriQuery != null) {
                    qParam = uriQuery + "&" + qParam;
                }
                mUri = uri.buildUpon().encodedQuery(qParam).build();
            } else {
                mUri = uri;
            }
        }
        return mUri;
    }

    /**
     * Returns a new Point containing target dimensions that maintain the
     * original aspectRatio and scaled-targetedDimension to the specified target width/height.
     *
     * @param sourceWidth the original width
     * @param sourceHeight the original height
     * @param targetWidth the target aspect ratio width
     * @param targetHeight the target aspect ratio height
     * @return a new Point object with scaled-dimension
     */
    public static Point scaleToFit(int sourceWidth, int sourceHeight,
            int targetWidth, int targetHeight) {
        Point dimension = new Point(sourceWidth, sourceHeight);
        // A zero source height or target side returns the source size unchanged.
        if (sourceHeight == 0 || targetHeight == 0 || targetWidth == 0) {
            return dimension;
        } else {
            float originalRatio = (float) sourceWidth / (float) sourceHeight;
            float targetRatio = (float) targetWidth / (float) targetHeight;
            // Example: 300x400 with target 16x9 keeps width 300. Height is round(300/16*9) = 169,
            // giving 300x169.
            if (originalRatio <= targetRatio) {
                // scale to width
                int dimensionHeight = Math.round((float) sourceWidth / (float) targetWidth * targetHeight);
                dimension.set(sourceWidth, dimensionHeight);
            } else {
                // scale to height
                int dimensionWidth = Math.round((float) sourceHeight / (float) targetHeight * targetWidth);
                dimension.set(dimensionWidth, sourceHeight);
            }
        }
        return dimension;
    }

    /**
     * Returns the size of a width x height image scaled down, keeping its aspect ratio, to fit
     * within maxWidth x maxHeight. An image that already fits keeps its size; an unknown (zero or
     * negative) size gives the whole box.
     */
    public static Point fitInto(int maxWidth, int maxHeight, int width, int height) {
        if (width <= 0 || height <= 0) {
            return new Point(maxWidth, maxHeight);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        return new Point(Math.round(width * scale), Math.round(height * scale));
    }
}

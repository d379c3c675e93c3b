/*
 * Creates a content URI for a new camera picture, and reads or appends URL query parameters. From
 * API 29 the picture is registered through MediaStore under Pictures; below that, a FileProvider
 * URI is made for a file in Pictures/RoomImages. On either path, if no URI can be made, the
 * caller's callback runs when it isn't null. appendParam uses containsParam to skip a key=value
 * pair that is already present as a whole parameter.
 */
package com.valvilio.room.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.Action0;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UriUtil {
    public static Uri createPictureUri(Action0 onFailCreatingUri) {
        Context context = RoomApp.netComponent.getContext();
        Uri fileUri = null;
        // Second resolution, so two calls within the same second produce the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String fileName = "ROOM_pic_" + timeStamp + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES);
            // insert returns null on failure; the callback then runs and null is returned.
            fileUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if(fileUri == null && onFailCreatingUri != null) {
                onFailCreatingUri.call();
            }

        } else {
            // Only the directory is created here; the image file is left to whoever writes to the
            // returned URI.
            final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "RoomImages");
            if (!file.exists() && !file.mkdirs()) {
                if(onFailCreatingUri != null) {
                    onFailCreatingUri.call();
                }
                return null;
            }
            // The authority has to match a FileProvider declared by the app, with paths covering
            // this directory, or getUriForFile throws IllegalArgumentException.
            fileUri = FileProvider.getUriForFile(context, "com.valvilio.room.fileprovider",
                    new File(file.getPath() + File.separator + fileName));
        }

        return fileUri;
    }

    /**
     * Gives the first non-empty value for the key, e.g. "?a=&a=x" gives "x". A null uri, an absent
     * key or only empty values give "".
     */
    public static String getFirstQueryParameter(Uri uri, final String key) {
        String result = "";
        if (uri != null && uri.getQueryParameterNames().contains(key)) {
            List<String> params = uri.getQueryParameters(key);
            for (String value : params) {
                if (!TextUtils.isEmpty(value)) {
                    result = value;
                    break;
                }
            }
        }
        return result;
    }

    @Deprecated
    public static String appendParam(String url, String key, String value) {
        // Key and value are appended without encoding. Example: "p?a=1" with a and 1 comes back as
        // is, while a and 12 give "p?a=1&a=12".
        String param = key + "=" + value;
        if (containsParam(url, "?" + param) || containsParam(url, "&" + param)) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append(url.contains("?") ? "&" : "?");
        sb.append(param);
        return sb.toString();
    }

    /**
     * A hit counts only when the pair ends the string or is followed by '&' or '#'. So "?a=1" is
     * not found in "p?a=12": that match ends at '2', and the search resumes one character later.
     */
    private static boolean containsParam(String url, String prefixedParam) {
        int from = 0;
        int idx;
        while ((idx = url.indexOf(prefixedParam, from)) >= 0) {
            int end = idx + prefixedParam.length();
            if (end == url.length() || url.charAt(end) == '&' || url.charAt(end) == '#') {
                return true;
            }
            from = idx + 1;
        }
        return false;
    }

    /**
     * True only when a non-empty value exists, so "?a=" gives false.
     */
    public static boolean hasQueryParameter(Uri uri, final String key) {
        String value = getFirstQueryParameter(uri, key);
        return !TextUtils.isEmpty(value);
    }
}

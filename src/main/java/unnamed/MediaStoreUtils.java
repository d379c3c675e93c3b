/*
 * Creates image entries in the shared MediaStore and reads URI query parameters. insertImage adds
 * a row under the Pictures directory through the ContentResolver and returns its Uri.
 * insertTimestampedImage builds a time-stamped JPEG name and takes its Context from
 * RoomApp.netComponent. getFirstQueryParam and hasQueryParam treat empty values as absent.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valvilio.room.RoomApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MediaStoreUtils {

    public static Uri insertImage(@NonNull Context context, @NonNull String displayName, VoidCallback callback) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        // Path format: "DIRECTORY_PICTURES/"; the file name comes from DISPLAY_NAME.
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator);
        // insert returns null when the row is not created. The callback runs only in that case,
        // and it can be null. The null Uri is still returned to the caller.
        Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if(imageUri == null && callback != null) {
            callback.call();
        }
        return imageUri;
    }

    public static Uri insertTimestampedImage(VoidCallback callback) {
        // Locale.US keeps the digits ASCII. Resolution is one second, so two calls within the same
        // second build the same display name.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return insertImage(RoomApp.netComponent.getContext(), "ROOM_pic_" + timestamp + ".jpg", callback);
    }

    @NonNull
    public static String getFirstQueryParam(Uri uri, @NonNull String key) {
        // A null uri or a missing key gives "" rather than null. Otherwise the first non-empty
        // value wins: ?k=&k=a returns "a".
        if(uri != null && uri.getQueryParameterNames().contains(key)) {
            List<String> values = uri.getQueryParameters(key);
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    public static boolean hasQueryParam(Uri uri, @NonNull String key) {
        // A parameter that is present but only has empty values counts as absent.
        return !TextUtils.isEmpty(getFirstQueryParam(uri, key));
    }
}

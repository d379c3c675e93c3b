/*
 * Input checks for URLs, post text and images, plus factories for error dialogs. Each dialog has a
 * title, a message and an OK button with no listener, which only dismisses it.
 */
package com.valvilio.room.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;

import com.valvilio.room.R;
import com.valvilio.room.services.api.ApiUploadImage;
import com.valvilio.room.ui.RoomDialogBuilder;

import java.util.Locale;

public class Validation {
    public static boolean isWebUrl(String string) {
        // The whole string must match Patterns.WEB_URL; null gives false.
        return string != null && Patterns.WEB_URL.matcher(string).matches();
    }

    public static boolean isValidText(String content) {
        // Whitespace-only text fails, but the 500-character limit counts the untrimmed text,
        // surrounding spaces included.
        return content != null
                && !TextUtils.isEmpty(content.trim())
                && content.length() <= 500;
    }

    public static class Error {
        public static AlertDialog createErrorDialog(Context context) {
            return new RoomDialogBuilder(context)
                    .setTitle(R.string.error)
                    .setMessage(R.string.please_upload_a_valid_image)
                    .setPositiveButton(R.string.okay, null).create();
        }

        public static AlertDialog createCountErrorDialog(Context context, int maxCount, int currentCount){
            // The message resource receives currentCount first and maxCount second; Locale.JAPAN
            // sets how the numbers are formatted.
            String errorMsg = String.format(Locale.JAPAN,
                    context.getString(R.string.maximum_number_of_uploads_limit_exceeded_m_max),
                    currentCount,
                    maxCount);
            return new RoomDialogBuilder(context)
                    .setTitle(R.string.error)
                    .setMessage(errorMsg)
                    .setPositiveButton(R.string.okay, null).create();
        }

        public static AlertDialog createGenericErrorDialog(Context context) {
            return new RoomDialogBuilder(context)
                    .setTitle(R.string.error)
                    .setMessage(R.string.generic_error)
                    .setPositiveButton(R.string.okay, null).create();
        }
    }

    public static class Image {
        /**
         * Both sides must reach their minimum, e.g. an 800x600 rect fails a 640x640 check; a null
         * rect gives false.
         */
        public static boolean isLargeEnough(Rect rect, int width, int height) {
            if (rect != null) {
                int myWidth = rect.width();
                int myHeight = rect.height();
                boolean isLargeEnough = (myWidth >= width && myHeight >= height);
                if (isLargeEnough) {
                    return true;
                }
            }

            return false;
        }

        public static boolean isUnderSizeLimit(ApiUploadImage apiUploadImage) {
            // The limit is strictly below 10 MiB (10,485,760 bytes); missing bytes give false.
            return apiUploadImage.imageBytes != null && apiUploadImage.imageBytes.length < 10 * 1024 * 1024;
        }
    }
}

/*
 * Static string helpers for joining, whitespace checks and collapsing, lenient date parsing, HTML
 * conversion across API levels and a punctuation-only test. normalizeSpaces and isNotBlank build
 * on isBlank; the other helpers stand alone.
 */
package com.valvilio.room.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class StringUtils {

    /**
     * Null elements add nothing, but their separator still appears, e.g. [a, null, b] with ","
     * gives "a,,b".
     */
    @Deprecated
    public static String join(final Iterable<?> iterable, final String separator) {
        // handle null, zero and one elements before building a buffer
        if (iterable == null) {
            return null;
        }
        final Iterator<?> iterator = iterable.iterator();
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }
        final Object first = iterator.next();
        if (!iterator.hasNext()) {
            final String result = first == null ? "" : first.toString();
            return result;
        }

        // two or more elements
        final StringBuilder buf = new StringBuilder(256); // Java default is 16, probably too small
        if (first != null) {
            buf.append(first);
        }

        while (iterator.hasNext()) {
            buf.append(separator);
            final Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }

        return buf.toString();
    }

    /**
     * Collapses each run of whitespace to one space after trimming, e.g. "  a \t b " gives "a b";
     * null or blank input gives "".
     */
    public static String normalizeSpaces(String string) {
        return isBlank(string) ? "" : string.trim().replaceAll("\\s+", " ");
    }

    /**
     * Gives null when the value can't be parsed or is null. Lenient mode lets out-of-range fields
     * roll over, so day 32 lands in the next month. The pattern must be non-null and valid,
     * because the constructor call sits outside the try.
     */
    public static Date parseDate(String format, String value) {
        String exceptionMessageFormat = "Failed to parse date '%s' using format '%s': %s";
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setLenient(true);
        try {
            date = sdf.parse(value);
        } catch (ParseException | NullPointerException e) {
            String msg = String.format(exceptionMessageFormat, value, format, e.getMessage());
        }
        return date;
    }

    /**
     * True for null or a zero-length sequence; unlike isBlank, whitespace counts as content.
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Whitespace is judged by Character.isWhitespace, so a string of only tabs and newlines counts
     * as blank.
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs != null && (strLen = cs.length()) != 0) {
            for (int i = 0; i < strLen; ++i) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public static Spanned fromHtml(String html) {
        Spanned result;
        // Both branches render the same legacy way; the mode flag is accepted only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean isNotSymbolOnly(String text) {
        // False only when the whole text is one or more of the listed punctuation characters. An
        // empty string, or one holding a space or a letter, gives true, and null throws.
        return !text.matches("[-/@#!*$%^&.\\\\\'_+={}()]+");
    }
}

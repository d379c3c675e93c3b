/*
 * Builds a share chooser for plain text, in which each app that accepts ACTION_SEND with
 * text/plain gets its own intent, with text and URL chosen by the ShareType its package name falls
 * into. createShareIntent queries the receiving activities and calls buildTargetIntent once per
 * package. buildTargetIntent classifies the package with shareTypeOf, formats a tracking tag with
 * getTrackingTagByName, appends that tag to the URL as a query parameter and composes the text
 * with buildShareText. The per-package intents go to the chooser as initial intents. If no
 * activity answers the query, the bare intent is returned with no extras.
 */
package com.valvilio.room.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valvilio.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SharingUtil {

    public static Intent createShareIntent(Context context, String shareContent, String shareMail, String url, ScreenType screenType) {
        // Keyed by package name, so a package with several matching activities keeps a single
        // intent, the last one put.
        Map<String, Intent> shareIntentMap = new HashMap<>();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Resources resources = context.getResources();

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.activityInfo.packageName;

            Intent targetIntent = buildTargetIntent(resources, intent, packageName, screenType, shareContent, shareMail, url);
            // Each clone carries extras built for this package, and setPackage limits it to that
            // app.
            targetIntent.setPackage(packageName);
            shareIntentMap.put(packageName, targetIntent);
        }

        List<Intent> initialIntents = new ArrayList<>(shareIntentMap.values());
        if (initialIntents.size() > 0) {
            // Above API 28, the main intent is a fresh one built for this app's own package name
            // and left without setPackage, and every per-app intent stays in the initial list. On
            // 28 and below, the first map value becomes the main intent and is removed from the
            // list so it isn't offered twice. HashMap order leaves unspecified which package that
            // is.
            Intent mainISsue = Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                    ? buildTargetIntent(resources, intent, context.getPackageName(),
                    screenType, shareContent, shareMail, url)
                    : initialIntents.remove(0);
            Intent chooserIntent = Intent.createChooser(mainISsue, resources.getString(R.string.share_dialog_title));
            // EXTRA_INITIAL_INTENTS takes a Parcelable array, hence the toArray conversion.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toArray(new Parcelable[0]));

            return chooserIntent;
        } else {
            return intent;
        }
    }

    private static Intent buildTargetIntent(Resources resources, Intent original, String packageName, ScreenType screenType, String shareContent, String shareMail, String url) {
        ShareType shareType = shareTypeOf(packageName);
        final String source = getTrackingTagByName(resources, screenType, shareType);
        String SHARE_SOURCE = resources.getString(R.string.query_share_source);
        String urlWithTag = appendQueryParameter(url, SHARE_SOURCE, source);
        String shareText = buildShareText(shareType, shareContent, shareMail, urlWithTag);
        // Cloning keeps the action and type but builds separate extras, so the shared original
        // stays free of extras for the next package.
        Intent result = (Intent) original.clone();
        // Only FACEBOOK and MAIL also get the plain content as a subject; every type gets the
        // composed text.
        if (shareType == ShareType.FACEBOOK || shareType == ShareType.MAIL) {
            result.putExtra(Intent.EXTRA_SUBJECT, shareContent);
        }
        result.putExtra(Intent.EXTRA_TEXT, shareText);
        return result;
    }

    /**
     * Checks run in order and the first hit wins. Only the first check is an exact match; the rest
     * match any package name that contains the given string.
     */
    private static ShareType shareTypeOf(String packageName) {
        ShareType shareType;
        if (TextUtils.equals(packageName, "com.facebook.katana")) {
            shareType = ShareType.FACEBOOK;
        } else if (packageName.contains("com.android.email") || packageName.contains("com.google.android.gm")) {
            shareType = ShareType.MAIL;
        } else if (packageName.contains("com.twitter.android")) {
            shareType = ShareType.TWITTER;
        } else if (packageName.contains("jp.naver.line.android")) {
            shareType = ShareType.LINE;
        } else if (packageName.contains("com.viber.voip")) {
            shareType = ShareType.VIBER;
        } else {
            shareType = ShareType.OTHERS;
        }
        return shareType;
    }

    /**
     * Public variant that fills the third placeholder with the short code, which is empty for MAIL
     * and OTHERS. getTrackingTagByName, which buildTargetIntent uses, puts the lower-cased enum
     * name there instead, so LINE gives "ln" here but "line" there. The first argument is "mi" for
     * MAIL and "we" for every other type.
     */
    public static String getTrackingTag(Resources resources, ScreenType screenType, ShareType shareType) {
        final String clickType = shareType == ShareType.MAIL ? "mi" : "we";
        return String.format(resources.getString(R.string.tracking_share_tag),
                clickType,
                screenType.code,
                shareType.code);
    }

    /**
     * TWITTER, FACEBOOK and OTHERS get the content, a space and the URL. LINE, VIBER and MAIL use
     * the shareMail template, which must be non-null: every "<URL>" in it is replaced, e.g. "See
     * <URL> now" with URL "u" gives "See u now". A template without the placeholder gets " u"
     * appended.
     */
    private static String buildShareText(ShareType shareType, String shareContent, String shareMail, String url) {
        StringBuilder builder = new StringBuilder();
        switch (shareType) {
            case TWITTER:
            case FACEBOOK:
            case OTHERS:
                builder.append(shareContent);
                builder.append(" ");
                builder.append(url);
                break;
            case LINE:
            case VIBER:
            case MAIL:
                if (shareMail.contains("<URL>")) {
                    builder.append(shareMail.replace("<URL>", url));
                } else {
                    builder.append(shareMail);
                    builder.append(" ").append(url);
                }
                break;
        }

        return builder.toString();
    }

    /**
     * Uri.Builder encodes the key and value and adds the pair even if the key is already in the
     * query, so an existing parameter of that name stays alongside the new one.
     */
    private static String appendQueryParameter(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        return uri.buildUpon()
                .appendQueryParameter(key, value)
                .build()
                .toString();
    }

    private static String getTrackingTagByName(Resources resources, ScreenType screenType, ShareType shareType) {
        final String clickType = shareType == ShareType.MAIL ? "mi" : "we";
        return String.format(resources.getString(R.string.tracking_share_tag),
                clickType,
                screenType.code,
                shareType.name().toLowerCase(Locale.ROOT));
    }

    /**
     * The codes feed getTrackingTag; MAIL and OTHERS have empty codes.
     */
    public enum ShareType {
        FACEBOOK("fb"),
        MAIL(""),
        TWITTER("tw"),
        LINE("ln"),
        VIBER("vb"),
        OTHERS("");
        final String code;

        ShareType(String code) {
            this.code = code;
        }
    }

    /**
     * The code is the screen part of each tracking tag, passed as the second format argument by
     * both tag builders.
     */
    public enum ScreenType {
        COLLECT("id"),
        EDIT("edit"),
        COLLECTION("col"),
        MY_ROOM("mr"),
        SEARCH_RESULT("sr"),
        SHOP_ITEM("shop"),
        COORDINATE("coordi"),
        COORDINATE_HASHTAG("coordi_hash");

        final String code;

        ScreenType(String code) {
            this.code = code;
        }
    }
}

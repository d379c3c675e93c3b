/*
 * Collects device and app facts into string fields when constructed. Device-wide values such as
 * OS, SDK level, manufacturer, model, screen size and locale are read first, then package name,
 * label and version are looked up through the context's PackageManager. Every string passes
 * through truncate, so values stay within 16 or 32 characters and null values stay null. The
 * getters only return what the constructor stored.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class DeviceInfo
{
    public String appLabel;
    public String appVersion;
    public String locale;
    public String manufacturer;
    public String model;
    public String osName;
    public String packageName;
    public String platform;
    public String screenSize;
    public String sdkVersion;

    public DeviceInfo(Context context)
    {
        // The device values need no context, so they are filled before the package lookups, which
        // can return early on failure.
        initStaticFields();
        loadAppInfo(context);
    }

    public final void initStaticFields()
    {
        platform = "Mobile";
        osName = "Android";
        sdkVersion = Integer.toString(android.os.Build.VERSION.SDK_INT);
        manufacturer = truncate(Build.MANUFACTURER, 32);
        String buildModel = Build.MODEL;
        // The case-insensitive prefix test avoids doubling the brand: manufacturer "Google" with
        // model "google Pixel" keeps the model as is, while model "Pixel 7" becomes "Google Pixel
        // 7".
        if (buildModel != null && buildModel.toLowerCase().startsWith(manufacturer.toLowerCase()))
        {
            model = buildModel;
        } else
        if (buildModel != null)
        {
            model = (new StringBuilder()).append(manufacturer).append(" ").append(buildModel).toString();
        }
        // The cap is applied after joining, so the combined "manufacturer model" text is limited
        // to 32 characters; if Build.MODEL was null, model is still null here and truncate returns
        // null.
        model = truncate(model, 32);
        // Uses the system Resources rather than the context's, giving a "widthxheight" string in
        // pixels such as "1080x2340".
        screenSize = (new StringBuilder()).append(Resources.getSystem().getDisplayMetrics().widthPixels).append("x").append(Resources.getSystem().getDisplayMetrics().heightPixels).toString();
        // Stores the default locale as a BCP 47 tag, for example "en-US", cut to at most 16
        // characters.
        locale = truncate(Locale.getDefault().toLanguageTag(), 16);
    }

    public final void loadAppInfo(Context context)
    {
        packageName = truncate(context.getPackageName(), 32);
        try
        {
            PackageManager packageManager = context.getPackageManager();
            appLabel = (String)packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
            appLabel = truncate(appLabel, 32);
            appVersion = packageManager.getPackageInfo(packageName, 0).versionName;
            appVersion = truncate(appVersion, 32);
            return;
        }
        catch (android.content.pm.PackageManager.NameNotFoundException e)
        {
            return;
        }
    }

    /**
     * Returns null for null input, the value itself when it fits, and otherwise its first
     * maxLength characters, so a 40-character name with maxLength 32 keeps characters 0 through
     * 31.
     */
    public final String truncate(String value, int maxLength)
    {
        if (value == null)
        {
            return null;
        }
        if (value.length() > maxLength)
        {
            return value.substring(0, maxLength);
        } else
        {
            return value;
        }
    }

    public String getAppLabel()
    {
        return appLabel;
    }

    public String getAppVersion()
    {
        return appVersion;
    }

    public String getLocale()
    {
        return locale;
    }

    public String getManufacturer()
    {
        return manufacturer;
    }

    public String getModel()
    {
        return model;
    }

    public String getOsName()
    {
        return osName;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getPlatform()
    {
        return platform;
    }

    public String getScreenSize()
    {
        return screenSize;
    }

    public String getSdkVersion()
    {
        return sdkVersion;
    }
}

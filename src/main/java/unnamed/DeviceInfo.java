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
        initStaticFields();
        loadAppInfo(context);
    }

    public final void initStaticFields()
    {
        platform = "Mobile";
        osName = "Android";
        sdkVersion = Integer.toString(android.os.Build.VERSION.SDK_INT);
        manufacturer = truncate(Build.MANUFACTURER, 32);
        String s = Build.MODEL;
        if (s != null && s.toLowerCase().startsWith(manufacturer.toLowerCase()))
        {
            model = s;
        } else
        if (s != null)
        {
            model = (new StringBuilder()).append(manufacturer).append(" ").append(s).toString();
        }
        model = truncate(model, 32);
        screenSize = (new StringBuilder()).append(Resources.getSystem().getDisplayMetrics().widthPixels).append("").append(Resources.getSystem().getDisplayMetrics().heightPixels).toString();
        locale = truncate(Locale.getDefault().toLanguageTag(), 16);
    }

    public final void loadAppInfo(Context context)
    {
        packageName = truncate(context.getPackageName(), 32);
        try
        {
            PackageManager packagemanager = context.getPackageManager();
            appLabel = (String)packagemanager.getApplicationLabel(packagemanager.getApplicationInfo(packageName, 0));
            appLabel = truncate(appLabel, 32);
            appVersion = packagemanager.getPackageInfo(packageName, 0).versionName;
            appVersion = truncate(appVersion, 32);
            return;
        }
        catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
        {
            return;
        }
    }

    public final String truncate(String s, int i)
    {
        if (s == null)
        {
            return null;
        }
        if (s.length() > i)
        {
            return s.substring(0, i);
        } else
        {
            return s;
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

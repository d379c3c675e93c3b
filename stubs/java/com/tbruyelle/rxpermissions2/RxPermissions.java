// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which Maven Central does not serve.
// Members the app calls: getInstance(Context) and requestEach(String...). Each permission is checked
// with ContextCompat.checkSelfPermission; no system dialog is shown, and as only an application
// context is held there is no activity to ask for a rationale, so that flag is false.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
    private static RxPermissions instance;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static synchronized RxPermissions getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new RxPermissions(app != null ? app : context);
        }
        return instance;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.fromArray(permissions).map(name -> new Permission(name,
                ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED,
                false));
    }
}

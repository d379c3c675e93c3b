/*
 * Binder stub base whose asInterface returns the in-process InstallReferrerService when the
 * binder's local interface for that descriptor matches, and otherwise wraps the remote binder in
 * InstallReferrerServiceProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InstallReferrerServiceStub  extends BinderBase implements InstallReferrerService {

  public static InstallReferrerService asInterface(IBinder iBinder) {
    IInterface iInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    if (iInterface instanceof InstallReferrerService) {
      return (InstallReferrerService) iInterface;
    }
    return new InstallReferrerServiceProxy(iBinder);
  }

  protected InstallReferrerServiceStub() {
    super(null);
  }
}

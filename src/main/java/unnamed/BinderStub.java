/*
 * Binder that is also its own IInterface, returning itself from asBinder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BinderStub extends Binder implements IInterface {
   public BinderStub() {
   }

   @Override
   public IBinder asBinder() {
      return this;
   }
}

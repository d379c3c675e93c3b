/*
 * Wraps a Binder to a remote service. Callers take a token-stamped parcel from
 * obtainRequestParcel, write their arguments, and pass the parcel to transactChecked, which sends
 * the call and recycles both parcels.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteBinderProxy(IBinder remote, String interfaceToken) {
        this.remote = remote;
        this.descriptor = interfaceToken;
    }

    public final Parcel obtainRequestParcel() {
        Parcel out = Parcel.obtain();
        out.writeInterfaceToken(this.descriptor);
        return out;
    }

    public final void transactChecked(int id, Parcel args) throws RemoteException {
        Parcel out = Parcel.obtain();
        try {
            this.remote.transact(id, args, out, 0 /* flags */);
            // readException rethrows an exception the remote side wrote into the reply. Because
            // args is recycled in the finally block, callers must not reuse it.
            out.readException();
        } finally {
            args.recycle();
            out.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}

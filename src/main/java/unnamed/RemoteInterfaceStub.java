package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub extends Binder implements IInterface {

    public RemoteInterfaceStub(String descriptor) {
        // Same-process queryLocalInterface calls with this descriptor then return this object
        // directly.
        attachInterface(this, descriptor);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply,
            int flags) throws RemoteException {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Lets {@link Binder} handle codes above {@link Binder#LAST_CALL_TRANSACTION} first; for
     * call transactions the interface descriptor is enforced. Whatever is not handled is passed
     * to {@link #handleTransaction}.
     */
    @Override
    public final boolean onTransact(int code, android.os.Parcel data,
            android.os.Parcel reply, int flags)
            throws android.os.RemoteException {
        // system transactions carry no interface token
        if (code > Binder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // A mismatched interface token throws SecurityException, so handleTransaction never
            // receives it.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // System codes that Binder declines also reach here, without a token check.
        return handleTransaction(code, data, reply, flags);
    }
}

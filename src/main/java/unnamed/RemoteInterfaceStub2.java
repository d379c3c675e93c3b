package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for derived classes to implement to provide a IPC stub
 * implementation.
 */
public class RemoteInterfaceStub2 extends Binder implements IInterface
{
	public RemoteInterfaceStub2(String name)
	{
		attachInterface(this, name);
	}

	@Override
	public final IBinder asBinder()
	{
		return this;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		// Codes above 0xFFFFFF, past LAST_CALL_TRANSACTION, are system transactions. Any that
		// Binder does not handle fall through to dispatchTransaction.
		if (code > 0xFFFFFF)
		{
			// Hand it off to the Binder class, it knows what to do.
			if (super.onTransact(code, data, reply, flags))
			{
				return true;
			}
		}
		else
		{
			// Reject calls whose interface token does not match.
			data.enforceInterface(getInterfaceDescriptor());
		}

		return dispatchTransaction(code, data, reply, flags);
	}

	public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		// Subclasses must override this; the base throws NullPointerException.
		throw null;
	}
}

/*
 * Play services task call that, when executed, sends the stored request to the connected licenses
 * service client and passes the returned value to the result sink. The constructor rejects a null
 * client with NullPointerException but keeps only the request.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.oss_licenses.zzg;

public final class OssLicensesApiCall extends TaskApiCall
{

    public OssLicensesApiCall(LicensesClient licensesclient, zzg zzg)
    {
        request = zzg;
        if (licensesclient == null)
        {
            throw new NullPointerException();
        } else
        {
            return;
        }
    }

    @Override
    public final void doExecute(Api.AnyClient anyclient, ResultSink resultsink)
        throws RemoteException
    {
        // The cast requires that the API framework passes a LicensesServiceClient; any other
        // client type throws ClassCastException here, and a RemoteException from the remote call
        // propagates to the caller.
        resultsink.setResult(((LicensesServiceClient)anyclient).requestLicenses(request));
    }

    public final zzg request;
}

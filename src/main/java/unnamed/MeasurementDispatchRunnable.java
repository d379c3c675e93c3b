/*
 * Runnable that prepares the host's service and then either removes or stores an attribute
 * together with its metadata. The host is checked for null when constructed, so a missing host
 * fails at creation rather than later on whatever thread runs the task.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

public final class MeasurementDispatchRunnable
    implements Runnable
{
    public MeasurementDispatchRunnable(CallbackHost callbackhost, zzpl zzpl1, zzr zzr1)
    {
        attribute = zzpl1;
        metadata = zzr1;
        if (callbackhost == null)
        {
            throw new NullPointerException();
        } else
        {
            host = callbackhost;
            return;
        }
    }

    @Override
    public final void run()
    {
        CallbackHost callbackhost = host;
        // prepare is called before either branch, so the service is readied whether the attribute
        // is removed or stored.
        callbackhost.getService().prepare();
        zzpl zzpl1 = attribute;
        // When attribute.a() returns null, removeAttribute receives only the attribute's b field
        // and the metadata; otherwise storeAttribute receives the whole attribute object.
        if (zzpl1.a() == null)
        {
            zzr zzr1 = metadata;
            String s = attribute.b;
            callbackhost.getService().removeAttribute(s, zzr1);
            return;
        } else
        {
            zzr zzr2 = metadata;
            callbackhost.getService().storeAttribute(zzpl1, zzr2);
            return;
        }
    }

    public final zzpl attribute;
    public final zzr metadata;
    public final CallbackHost host;
}

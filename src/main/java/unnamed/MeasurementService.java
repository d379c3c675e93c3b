/*
 * Declares the remote calls a client makes on a measurement service over Binder, as an IInterface.
 * Every method may throw RemoteException, so each call must handle a failed or dead remote side.
 * Most methods take a zzr argument; the rest address their target by package name or take no app
 * argument. List results are raw Lists whose element type is not declared here.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

import java.util.List;

public interface MeasurementService extends IInterface {
   @Nullable
   String getAppInstanceId(zzr app) throws RemoteException;

   @Nullable
   List getUserProperties(zzr app, boolean includeInternal) throws RemoteException;

   /**
    * Takes a package name instead of a zzr; origin may be null.
    */
   void logEvent(zzbg event, String packageName, @Nullable String origin) throws RemoteException;

   void setConditionalUserProperty(long timestamp, @Nullable String name, @Nullable String value, String appId) throws RemoteException;

   void resetData(zzr app) throws RemoteException;

   void registerTrigger(zzr app, Bundle bundle, TriggerCallback callback) throws RemoteException;

   void setConsent(zzr app, zzaf consent) throws RemoteException;

   zzao getAppInfo(zzr app) throws RemoteException;

   void storeBundle(Bundle bundle, zzr app) throws RemoteException;

   void disconnectAppInstance(zzr app) throws RemoteException;

   void registerCallback(zzr app, zzoo request, ServiceCallback callback) throws RemoteException;

   void endSession(zzr app) throws RemoteException;

   /**
    * Takes the same prefix, name and includeInternal as queryUserPropertiesForApp, but a zzr in
    * place of the package name.
    */
   List getUserPropertiesByName(@Nullable String prefix, @Nullable String name, boolean includeInternal, zzr app) throws RemoteException;

   /**
    * Paired with queryConditionalProperties, which takes a package name in place of the zzr.
    */
   List getConditionalUserProperties(@Nullable String prefix, @Nullable String name, zzr app) throws RemoteException;

   void beginSession(zzr app) throws RemoteException;

   List queryUserPropertiesForApp(String packageName, @Nullable String prefix, @Nullable String name, boolean includeInternal) throws RemoteException;

   void storeConditionalEvent(zzah property, zzr app) throws RemoteException;

   List queryConditionalProperties(String packageName, @Nullable String prefix, @Nullable String name) throws RemoteException;

   void deleteAllData(zzr app) throws RemoteException;

   List fetchEventParameters(zzr app, Bundle bundle) throws RemoteException;

   void sendEvent(zzbg event, zzr app) throws RemoteException;

   void connectApp(zzr app) throws RemoteException;

   void initialize(zzr app) throws RemoteException;

   @Nullable
   byte[] getEventBytes(zzbg event, String packageName) throws RemoteException;

   void clearConditionalUserProperty(zzah property) throws RemoteException;

   void uploadBatch(zzpl attribute, zzr app) throws RemoteException;
}

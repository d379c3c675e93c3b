/*
 * Sets the receiver's pushNotificationHandler field from outside the receiver, storing the given
 * ProvidedInstance as is.
 */
package unnamed;

import com.valvilio.room.services.push.PushNotificationDismissedReceiver;

public final class PushReceiverHelper {
    public static void assignReceiverField(PushNotificationDismissedReceiver pushNotificationDismissedReceiver, ProvidedInstance pushNotificationHandler) {
        pushNotificationDismissedReceiver.pushNotificationHandler = pushNotificationHandler;
    }
}

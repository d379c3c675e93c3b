package com.valvilio.room.utils.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An extension of the normal ObjectInputStream class that can recover from serialized
 * class version mismatches during deserialization by discarding the incoming
 * serialized version in favour of a version compiled into the local classpath.
 * <p/>
 * Generally speaking, this is not a terribly good idea and shouldn't be used
 * in normal circumstances.  However it can allow simple java fields to casually
 * recover from serialized version mismatches instead of throwing an exception
 * and risking a user losing all their previously serialized data.
 * <p/>
 * Also note that this class specifically prefers the local version of the class
 * over the incoming serialized version in an effort to support moving the class
 * to another package as long as it remains on the local classpath.
 */
public class SUIDReconcilingObjectInputStream extends ObjectInputStream {


    public SUIDReconcilingObjectInputStream(final InputStream in)
            throws IOException {
        super(in);
    }

    /**
     * Called for each class descriptor in the stream; the descriptor returned here is used in
     * place of the one the stream contains.
     */
    @Override
    protected ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {

        final ObjectStreamClass osc = super.readClassDescriptor();

        final String className = osc.getName();

        Class clazz = null;
        try {

            // These two token classes are looked up in another package: AccessToken, for example,
            // loads from baas.sdk.rae instead of room.services.sso.
            if ("com.valvilio.room.services.sso.AccessToken".equals(className) ||
                    "com.valvilio.room.services.sso.Scopes".equals(className) ) {

                final String alternativeClassName = className.replace("room.services.sso",
                        "baas.sdk.rae");

                clazz = Class.forName(alternativeClassName);

            } else {
                clazz = Class.forName(className);
            }
        } catch (final ClassNotFoundException cnfe) {

            // We cannot find this class locally.
            return osc;
        }


        // lookup returns null for a class that is not Serializable, and the stream descriptor is
        // then kept.
        final ObjectStreamClass lookup = ObjectStreamClass.lookup(clazz);

        if (lookup != null) {


            final long localSUID = lookup.getSerialVersionUID();
            final long incomingSUID = osc.getSerialVersionUID();

            // Returning the local descriptor lets the version check pass, but field data is still
            // read using the local field list, so it decodes correctly only when that list matches
            // what was written.
            if (incomingSUID != localSUID) {

                final StringBuffer sb = new StringBuffer();

                sb.append("Overriding serialized class version mismatch: ");
                sb.append("local serialVersionUID = ");
                sb.append(localSUID);
                sb.append(" stream serialVersionUID = ");
                sb.append(incomingSUID);

                // TODO : do we perhaps want to do something with this exception?
                final InvalidClassException e =
                        new InvalidClassException(sb.toString());

                return lookup;
            }

            // With equal versions, the names can differ only for the two remapped token classes.
            if (!lookup.getName().equals(osc.getName())) {
                // Name mismatch: prefer the local descriptor
                return lookup;
            }
        }

        return osc;

    }

}

/*
 * Static factory that builds a ControllerInstance from the given context, event store and options
 * and hands it back typed as an ItemCallback.
 */
package unnamed;

import android.content.Context;

public abstract class ControllerFactory
{
    public static ItemCallback create(Context context, EventStore eventstore, ControllerOptions options, ControllerListener listener)
    {
        return new ControllerInstance(context, eventstore, options);
    }
}

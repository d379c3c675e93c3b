/*
 * Holds one process-wide DelegateInterface in a volatile static field; the static initializer sets
 * it to the shared NoOpDelegate, so getDelegate returns that delegate until another one is stored.
 */
package unnamed;

public final class DelegateHolder
{
    public static final DelegateInterface noOpDelegate = new NoOpDelegate(null);
    /**
     * Being volatile, a delegate stored by one thread is seen by getDelegate calls on other
     * threads.
     */
    public static volatile DelegateInterface delegate;

    public static DelegateInterface getDelegate()
    {
        return delegate;
    }

    static 
    {
        delegate = noOpDelegate;
    }
}

/*
 * Holds one view, and the out variance lets a holder of a subtype be used where a supertype holder
 * is expected.
 */
package unnamed

public abstract class ViewHolderBase<out V>(
    public open val view: V
)

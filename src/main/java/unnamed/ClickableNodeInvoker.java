/*
 * Wraps a clickable node as a no-argument Kotlin function; invoke passes the stored node to a
 * static method of AbstractClickableNode and returns that method's result.
 */
package unnamed;

import androidx.compose.foundation.AbstractClickableNode;

import kotlin.jvm.functions.Function0;

public final class ClickableNodeInvoker implements Function0 {

    public final AbstractClickableNode node;

    public ClickableNodeInvoker(AbstractClickableNode node) {
        this.node = node;
    }

    @Override
    public final Object invoke() {
        return AbstractClickableNode.a(node);
    }
}

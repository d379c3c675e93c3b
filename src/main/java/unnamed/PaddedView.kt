package unnamed

import android.view.View

/**
 * A view whose padding will (or will not) be subtracted.
 *
 * @property view View
 * @property subtractPadding Boolean
 */
data class PaddedView<T : View>(override val view: T, override val subtractPadding: Boolean) :
    PaddedViewHolder<T>

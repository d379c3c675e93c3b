package unnamed

import com.valvilio.room.R

/**
 * Attribute sets the custom views read with obtainStyledAttributes, indexed as the views read
 * them. The layout views reuse framework attributes (gravity, layout_gravity, src); the aspect
 * ratio is the app's own styleable.
 */
object Styleables {

    // FlowLayout index 0: gravity of the rows.
    @JvmField
    val FlowLayout = intArrayOf(android.R.attr.gravity)

    // FlowLayout.LayoutParams index 0: gravity of one child within its row.
    @JvmField
    val FlowLayout_Layout = intArrayOf(android.R.attr.layout_gravity)

    // Index 0 aspectHeight, index 1 aspectWidth.
    @JvmField
    val AspectRationedLayout: IntArray = R.styleable.AspectRationedLayout

    // NavImageButton index 0: the initial image resource.
    @JvmField
    val NavImageButton = intArrayOf(android.R.attr.src)

    // Index 0 background alpha, 1 background color, 2 stroke color, 3 transparent stroke color,
    // 5 notch offset, 6 stroke width.
    @JvmField
    val CouponBackgroundViewGroup: IntArray = R.styleable.CouponBackgroundViewGroup
}

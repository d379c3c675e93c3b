/*
 * Helpers for showing images with Coil in Compose. They build or reuse an ImageRequest that is
 * kept across recompositions, and can pin its size through a resolver chosen by the content scale.
 * They also map ContentScale and Constraints to the loader's fit mode and size types. State
 * changes are routed to loading, success and error callbacks, and placeholder, fallback or error
 * painters are swapped into states before drawing.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import coil.request.ImageRequest
import coil.request.NullRequestDataException
import kotlin.math.roundToInt

/**
 * One shared instance, so every caller gets the same zero constraints without allocating.
 */
private val FIXED_ZERO_CONSTRAINTS = Constraints.fixed(0, 0)

/** Size resolver used when the image is drawn unscaled. */
private val DEFAULT_SIZE_RESOLVER: KG1 = LG1.a(IG1.d)

/**
 * Add the content description semantic to a composable. Set the role to image if the content
 * description is not null.
 */
@Stable
internal fun Modifier.withContentDescription(contentDescription: String?): Modifier {
    // With no description the modifier is returned unchanged and no semantics node is added.
    return if (contentDescription != null) {
        semantics { applyImageSemantics(contentDescription) }
    } else {
        this
    }
}

private fun SemanticsPropertyReceiver.applyImageSemantics(contentDescription: String) {
    this.contentDescription = contentDescription
    role = Role.Image
}

/** A reused function to always return [FIXED_ZERO_CONSTRAINTS].  */
internal fun getZeroConstraints(): Constraints {
    return FIXED_ZERO_CONSTRAINTS
}

/** Whether both sides of the size are at least half a pixel. */
internal fun Size.isNonEmptySize(): Boolean {
    val width = width
    val height = height
    // A side under 0.5 rounds to 0 in toIntSize, so 0.4 x 10 counts as empty.
    return width >= 0.5 && height >= 0.5
}

internal fun Constraints.coerceWidth(width: Float): Float {
    // Clamps into the constraint range: with minWidth 0 and maxWidth 200, a width of 250 becomes
    // 200.
    return width.coerceIn(minWidth.toFloat(), maxWidth.toFloat())
}

internal fun Constraints.coerceHeight(height: Float): Float {
    return height.coerceIn(minHeight.toFloat(), maxHeight.toFloat())
}

@Stable
internal fun buildStateCallback(
    onLoading: ((lb.b.c) -> Unit)?,
    onSuccess: ((lb.b.d) -> Unit)?,
    onError: ((lb.b.b_2) -> Unit)?,
): ((lb.b) -> Unit)? {
    // Returns null only when all three handlers are null; otherwise each state subclass goes to
    // its matching handler, and lb.b.a is ignored.
    return if (onLoading != null || onSuccess != null || onError != null) {
        { state ->
            when (state) {
                is lb.b.c -> onLoading?.invoke(state)
                is lb.b.d -> onSuccess?.invoke(state)
                is lb.b.b_2 -> onError?.invoke(state)
                is lb.b.a -> {}
            }
        }
    } else {
        null
    }
}

@Composable
internal fun rememberImageRequest(data: Any?): ImageRequest {
    // Short circuit if the data is already an image request.
    if (data is ImageRequest) return data

    val context = LocalContext.current
    // Keyed on context and data, so a new request is built only when either changes; otherwise the
    // same instance is returned on recomposition.
    return remember(context, data) {
        ImageRequest.Builder(context).data(data).build()
    }
}

@Composable
internal fun rememberScaledImageRequest(data: Any?, contentScale: ContentScale): ImageRequest {
    // Short circuit if the data is already a sized image request.
    if (data is ImageRequest && data.q().m() != null) return data

    // Fix the image request's size if it needs to be scaled.
    val sizeResolver: KG1 = if (contentScale == ContentScale.None) {
        // There is no need to scale the image.
        DEFAULT_SIZE_RESOLVER
    } else {
        // Remembered without keys, so one hQ instance is kept for this call site across
        // recompositions.
        remember { hQ() }
    }
    if (data is ImageRequest) {
        // An existing request keeps all its settings except the size resolver, which is replaced;
        // it is rebuilt only when the request or the resolver changes.
        return remember(data, sizeResolver) {
            data.newBuilder()
                .size(sizeResolver)
                .build()
        }
    }
    val context = LocalContext.current
    return remember(context, data, sizeResolver) {
        ImageRequest.Builder(context)
            .data(data)
            .size(sizeResolver)
            .build()
    }
}

internal fun Size.toIntSize(): IntSize {
    // Rounds each side to the nearest integer, e.g. 10.5 x 3.4 becomes 11 x 3.
    return IntSize(width.roundToInt(), height.roundToInt())
}

@Stable
internal fun ContentScale.toFitMode(): Yv1 {
    return when (this) {
        // Only Fit and Inside map to FIT; every other scale, including Crop and None, maps to
        // FILL.
        ContentScale.Fit, ContentScale.Inside -> Yv1.FIT
        else -> Yv1.FILL
    }
}

@Stable
internal fun Constraints.constraintsToSize(): IG1? =
    if (isZero) {
        null
    } else {
        IG1(
            if (hasBoundedWidth) {
                j.a(maxWidth)
            } else {
                O80.b
            },
            if (hasBoundedHeight) {
                j.a(maxHeight)
            } else {
                O80.b
            }
        )
    }

internal fun applyPainters(
    placeholder: Painter?,
    fallback: Painter?,
    error: Painter?,
    state: lb.b
): lb.b {
    // Loading states get the placeholder through b. Error states get the fallback through c when
    // the cause read via d().c() is NullRequestDataException, which Coil raises for null request
    // data; any other cause gets the error painter. A missing painter, or any other state, leaves
    // the state unchanged.
    return when (state) {
        is lb.b.c -> {
            placeholder?.let {
                state.b(it)
            } ?: state
        }

        is lb.b.b_2 -> when (state.d().c()) {
            is NullRequestDataException -> fallback?.let { state.c(it) }
            else -> error?.let { state.c(it) }
        } ?: state

        else -> state
    }
}

@Stable
internal fun createPainterTransform(
    placeholder: Painter?,
    error: Painter?,
    fallback: Painter?
): ((lb.b) -> lb.b)? = if (placeholder != null || error != null || fallback != null) {
    { state -> applyPainters(placeholder, fallback, error, state) }
} else {
    // With no painters given, lb.DefaultTransform is returned instead of null.
    lb.DefaultTransform
}

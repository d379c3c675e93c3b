/*
 * Shows a remote image through Coil and lets the user pinch-zoom, pan and double-tap-zoom it by
 * changing only a graphics layer. Three remembered states, scale, offset and the placed size, are
 * written by a double-tap detector and by the detectZoomAndPan callbacks, and read by the
 * graphicsLayer. detectZoomAndPan turns pointer events into per-event centroid, pan and zoom
 * changes once touch slop is passed; the callback folds them into scale and offset and keeps the
 * image within the view. Changing key resets both.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImage
import kotlin.math.abs

// Zoom factors inside this range are treated as a pan without zoom
private val zoomRange = 0.9995f..1.0001f

/**
 * Caps scale during a pinch; a pinch that would overshoot stops at exactly 8.
 */
private const val MAX_ZOOM = 8f

/**
 * Used both as the double-tap scale and as the divisor for its offset, so an 800x600 view zooms in
 * with offset (300, 225).
 */
private const val DOUBLE_TAP_ZOOM = 2.6666667f

/**
 * Offset is in unscaled content pixels: the layer draws content point p at (p - offset) * scale,
 * so offset is the point shown at the top-left corner.
 */
@Composable
fun ZoomableImage(url: String, key:Int = 0, modifier: Modifier = Modifier) {

    var scale by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // Stays zero until the image is placed, so a double tap before then zooms with a zero offset.
    var size by remember { mutableStateOf(IntSize.Zero) }

    // Reset the zoom whenever the key changes
    LaunchedEffect(key){
        offset = Offset.Zero
        scale = 1f
    }

    // Both pointerInput modifiers come before graphicsLayer, so touch positions arrive in
    // untransformed view pixels and the handlers divide them by scale.
    AsyncImage(
        model = url,
        contentDescription = "Zoomable Image",
        modifier = modifier
            .onPlaced { size = it.size }
            .pointerInput(Unit) {
                // Double tap toggles between the default scale and a fixed zoom
                detectTapGestures(onDoubleTap = {
                    offset = if (scale > 1f) {
                        Offset.Zero
                    } else {
                        Offset(
                            x = size.width / DOUBLE_TAP_ZOOM,
                            y = size.height / DOUBLE_TAP_ZOOM
                        )
                    }
                    scale = if (scale > 1f) 1f else DOUBLE_TAP_ZOOM
                })
            }
            .pointerInput(Unit) {
                // The pinch branch keeps the content point under the centroid fixed: that point is
                // offset + centroid / scale, so the offset gains centroid / oldScale - centroid /
                // newScale, minus pan / oldScale. From scale 1, a 2x pinch at (400, 300) gives
                // offset (200, 150), and content x 400 still draws at (400 - 200) * 2 = 400.
                detectZoomAndPan(
                    onGestureEnd = {
                        if (scale < 1f) {
                            // Nothing bounds the scale from below while fingers are down; it only
                            // snaps back when the gesture ends.
                            scale = 1f
                            offset = Offset.Zero
                        }
                    },
                    onGesture = { centroid, pan, gestureZoom, pointerEvent ->
                        //when zoom is multitouch
                        if (gestureZoom !in zoomRange) {
                            /*
                               consume the pointer changes so that other gesture handlers
                               do not act on this zoom gesture
                             */
                            pointerEvent.changes.forEach {
                                it.consume()
                            }


                            /*
                                Keep the old scale original since we need it to calculate the new pan
                                even if we limit the new scale to max
                             */
                            val newScaleOriginal = scale
                            // let's now limit the scale and assign it to a new variable
                            val newScale =
                                (scale * gestureZoom).coerceAtMost(MAX_ZOOM)

                            //Let's calculate the magnitude of the new pan with the original alongside the limited scale
                            offset = (offset + centroid / newScaleOriginal) - (centroid / newScale + pan / newScaleOriginal)

                            //let's actually assign new scale
                            scale = newScale
                        }
                        else if (scale > 1f && pan != Offset.Zero) {

                            // With no zoom the centroid terms cancel, leaving offset - pan /
                            // scale; a 100 px drag right at scale 2 lowers offset.x by 50.
                            val newOffset = (offset + centroid / scale) - (centroid / scale + pan / scale)

                            // Screen positions of the right and bottom content edges after the
                            // move, (size - newOffset) * scale.
                            val topToBottom = -newOffset.x * scale + (size.width * scale)
                            val bottomToTop = -newOffset.y * scale + (size.height * scale)

                            // The move is taken only if the left edge stays left of the view and
                            // the right edge stays past it; otherwise offset.x is kept and the
                            // changes are left unconsumed for other handlers.
                            if(-newOffset.x * scale <0f && topToBottom > size.width){
                                pointerEvent.changes.forEach { it.consume() }
                                offset = Offset(x = newOffset.x, y = offset.y)
                            }
                            if (-newOffset.y * scale < 0f && bottomToTop > size.height) {
                                offset = Offset(x = offset.x, y = newOffset.y)
                            }
                        }
                        // Keep the zoomed image within its bounds
                        if (scale >= 1f) {
                            // Also runs at scale 1, where it returns the offset to zero: with
                            // width 800 and offset.x 30 the right edge sits at 770, so 30 is
                            // subtracted.
                            val topToBottom = -offset.x * scale + (size.width * scale)
                            val bottomToTop = -offset.y * scale + (size.height * scale)
                            if (-offset.x * scale > 0f) {
                                val x = 0f
                                offset = Offset(x, offset.y)
                            } else if (topToBottom < size.width) {
                                // The gap between the right edge and the view width is in screen
                                // pixels and is added to the offset as is.
                                val x = -(size.width - topToBottom)
                                offset = Offset(x + offset.x, offset.y)
                            }

                            if (-offset.y * scale > 0f) {
                                val y = 0f
                                offset = Offset(offset.x, y)
                            } else if (bottomToTop < size.height) {
                                val y = -(size.height - bottomToTop)
                                offset = Offset(offset.x, y + offset.y)
                            }
                        }
                    }
                )
            }
            .graphicsLayer {
                // Scaling about the top-left corner matches the (p - offset) * scale mapping the
                // handlers assume.
                transformOrigin = TransformOrigin(0f, 0f)
                translationX = -offset.x * scale
                translationY = -offset.y * scale
                scaleX = scale
                scaleY = scale
            },
        placeholder = ImageDefaults.placeholder,
        error = ImageDefaults.error
    )
}

/*
    Reports centroid, pan and zoom changes once the touch slop is passed,
    and calls onGestureEnd when the gesture is consumed or all pointers are released
 */
suspend fun PointerInputScope.detectZoomAndPan(
    onGestureEnd: () -> Unit,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, event: PointerEvent) -> Unit,
) {
    // Each pass covers one gesture, from first down to last release, with fresh accumulators.
    awaitEachGesture {
        var zoom = 1f
        var pan = Offset.Zero
        var pastTouchSlop = false
        val touchSlop = viewConfiguration.touchSlop
        awaitFirstDown(requireUnconsumed = false)

        var canceled: Boolean
        do {
            val event = awaitPointerEvent()
            // A change already consumed when the event arrives ends the loop, and onGestureEnd
            // still runs.
            canceled = event.changes.any { pointerInputChange -> pointerInputChange.isConsumed }
            if (!canceled) {
                val zoomChange = event.calculateZoom()
                val panChange = event.calculatePan()
                if (!pastTouchSlop) {
                    zoom *= zoomChange
                    pan += panChange
                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                    // Zoom becomes a distance by scaling its deviation from 1 by the centroid
                    // size: 1.05 with a 200 px centroid size counts as 10 px, past a slop of 8 px.
                    val zoomMotion = abs(1 - zoom) * centroidSize
                    val panMotion = pan.getDistance()
                    if (zoomMotion > touchSlop || panMotion > touchSlop) {
                        pastTouchSlop = true
                    }
                }
                if (pastTouchSlop) {
                    // Previous positions give the centroid, the point the zoom callback holds
                    // still.
                    val centroid = event.calculateCentroid(useCurrent = false)
                    // The event that crosses the slop reports only its own change; motion gathered
                    // before it is dropped.
                    if (zoomChange != 1f || panChange != Offset.Zero) {
                        onGesture(centroid, panChange, zoomChange, event)
                    }
                }
            }
        } while (!canceled && event.changes.any { pointerInputChange -> pointerInputChange.pressed })
        // Runs once per gesture, whether it ended by release or by consumption.
        onGestureEnd()
    }
}

/*
 * Provides small Compose pieces for a discover widget: a tappable "see more" column, a round icon
 * badge and a one-line title. The icon badge chains customShadow, which paints a blurred rounded
 * rectangle through drawShadow, under a white circle background, and picks its image with
 * discoverIconRes from a string key. No state is kept between calls, and colors come from
 * ColorPalette.
 */
package unnamed

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import com.valvilio.room.R

val widgetPadding: Dp = 20.dp

/**
 * The caller's modifier comes before testTag and clickable, so any padding it sets shrinks the tap
 * area to the region inside that padding.
 */
@Composable
fun WidgetItemSeeMore(
    text: String,
    modifier: Modifier,
    onClicked: () -> Unit,
) {
    Column(
        modifier =
        modifier
            .testTag("Discover-Top-WidgetItem-SeeMore")
            .clickable { onClicked.invoke() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, the chevron is left to accessibility as decoration and
        // only the text below is announced.
        Image(
            painter = painterResource(id = R.drawable.chevronrightslimlarge),
            contentDescription = null,
        )
        // The 8 dp padding surrounds only the text, so the chevron sits directly above it with no
        // extra gap of its own.
        Text(
            modifier = Modifier.padding(8.dp),
            text = text,
            color = ColorPalette.color5,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Gives a 32 dp badge; the 8 dp image padding leaves a 16 dp area for the icon.
 */
@Composable
fun WidgetIcon(uri: String?) {
    Box(
        modifier =
        Modifier
            .testTag("Discover-Top-WidgetIcon")
            .size(32.dp)
            .customShadow(
                color = ColorPalette.color14,
                borderRadius = 50.dp,
                blurRadius = 2.dp,
            ).background(
                color = Color.White,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(id = discoverIconRes(uri)),
            contentDescription = null,
            modifier =
            Modifier
                .testTag("Discover-Top-WidgetIconImage")
                .padding(8.dp),
        )
    }
}

@Composable
fun WidgetTitle(
    title: String,
    modifier: Modifier,
) {
    // offset moves the drawing 8 dp to the right without changing the measured size, so the
    // ellipsis is computed for the unshifted width and the text can reach 8 dp past the caller's
    // bounds.
    Text(
        modifier =
        modifier
            .testTag("Discover-Top-WidgetTitle")
            .offset(x = 8.dp, y = 0.dp),
        text = title,
        color = ColorPalette.color11,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * The extra modifier parameter lets callers place modifiers ahead of the shadow's drawBehind. The
 * shadow is drawn beneath everything drawn later in the chain, sized to the node plus the spread
 * on each side.
 */
fun Modifier.customShadow(
    color: Color = Color.Black,
    borderRadius: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
    spread: Dp = 0.dp,
    modifier: Modifier = Modifier,
) = this.then(
    modifier.drawBehind {
        drawShadow(spread, offsetX, offsetY, blurRadius, color, borderRadius, this)
    },
)

private fun drawShadow(
    spread: Dp,
    offsetX: Dp,
    offsetY: Dp,
    blurRadius: Dp,
    color: Color,
    borderRadius: Dp,
    scope: DrawScope,
) {
    // asFrameworkPaint exposes the Android Paint so a BlurMaskFilter can be set on it;
    // drawRoundRect then draws on the native canvas.
    scope.drawIntoCanvas {
        val shadowBound = scope.size
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        val spreadPx = scope.run { spread.toPx() }
        // Offsets move all four edges, so the rect is translated without changing its size.
        // With a 32x32 px area and a 2 px spread, the rect spans -2 to 34 on both axes.
        val leftPx = scope.run { offsetX.toPx() } - spreadPx
        val topPx = scope.run { offsetY.toPx() } - spreadPx
        val rightPx = scope.run { offsetX.toPx() } + shadowBound.width + spreadPx
        val bottomPx = scope.run { offsetY.toPx() } + shadowBound.height + spreadPx
        // With zero blur, no mask filter is set and the shape keeps hard edges; NORMAL blurs both
        // inside and outside the edge.
        if (blurRadius != 0.dp) {
            frameworkPaint.maskFilter =
                (BlurMaskFilter(scope.run { blurRadius.toPx() }, BlurMaskFilter.Blur.NORMAL))
        }
        // The color is set on the framework paint, which backs the Compose paint passed to
        // drawRoundRect below.
        frameworkPaint.color = color.toArgb()
        it.drawRoundRect(
            left = leftPx,
            top = topPx,
            right = rightPx,
            bottom = bottomPx,
            radiusX = scope.run { borderRadius.toPx() },
            radiusY = scope.run { borderRadius.toPx() },
            paint = paint,
        )
    }
}

/**
 * The match is exact and case-sensitive, so null or any other key falls back to the gray default.
 * For example, "cart_pink" gives the pink cart icon, while "Cart_Pink" gives the gray default.
 */
fun discoverIconRes(uri: String?): Int =
    when (uri) {
        "discover_gray" -> R.drawable.ic_discover_bulb_gray
        "discover_pink" -> R.drawable.ic_discover_bulb_pink
        "keyword_gray" -> R.drawable.ic_discover_keyword_gray
        "keyword_pink" -> R.drawable.ic_discover_keyword_pink
        "favorite_gray" -> R.drawable.ic_discover_favorite_gray
        "favorite_pink" -> R.drawable.ic_discover_favorite_pink
        "default_pink" -> R.drawable.ic_discover_default_pink
        "cart_gray" -> R.drawable.ic_discover_cart_gray
        "cart_pink" -> R.drawable.ic_discover_cart_pink
        "hashtag_gray" -> R.drawable.ic_discover_hashtag_gray
        "hashtag_pink" -> R.drawable.ic_discover_hashtag_pink
        "heart_gray" -> R.drawable.ic_discover_heart_gray
        "heart_pink" -> R.drawable.ic_discover_heart_pink
        else -> R.drawable.ic_discover_default_gray
    }

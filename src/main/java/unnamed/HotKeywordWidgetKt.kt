/*
 * Renders a row of tappable keyword chips under a header, plus a grey placeholder layout for the
 * loading state. HotKeywordWidget lays out an icon and an optional title, then wraps one
 * HotKeywordItem per keyword in a FlowRow. Each chip keeps its own pressed flag and three color
 * states. Touch events from pointerInteropFilter write these states through small private setters,
 * and the Surface and Text read them back, so each write redraws the chip. After a completed tap,
 * launchColorReset restores the idle colors from a coroutine tied to the chip's composition.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Internal entry point so the reset coroutine can write the border state through the same private
 * setter that the touch handler uses.
 */
internal fun updateBorderColor(state: MutableState<Color>, color: Color) {
    setBorderColor(state, color)
}

// Restores the idle colors shortly after a click.
internal fun launchColorReset(
    scope: CoroutineScope,
    borderColor: MutableState<Color>,
    surfaceColor: MutableState<Color>,
    textColor: MutableState<Color>
) = scope.launch {
    // The pressed colors stay visible for 300 ms after release before the idle colors return; if
    // the chip leaves composition first, the scope is cancelled and the reset never runs.
    delay(300)
    updateBorderColor(borderColor, ColorPalette.color2)
    updateSurfaceColor(surfaceColor, ColorPalette.color2)
    updateTextColor(textColor, ColorPalette.color16)
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HotKeywordItem(text: String, onClicked: () -> Unit) {
    // The scope belongs to this chip's place in composition, so resets launched from it stop when
    // the chip is removed.
    val scope = rememberCoroutineScope()
    // Remembered per chip so the values survive recomposition; they start in the same idle colors
    // that ACTION_CANCEL and the delayed reset restore.
    val isPressed = remember { mutableStateOf(false) }
    val borderColor = remember { mutableStateOf(ColorPalette.color2) }
    val surfaceColor = remember { mutableStateOf(ColorPalette.color2) }
    val textColor = remember { mutableStateOf(ColorPalette.color16) }

    Surface(
        modifier = Modifier
            .testTag("Discover-Top-HotKeywordWidget-Item")
            .padding(8.dp)
            // Tints the chip while pressed; the click fires on release.
            .pointerInteropFilter { event ->
                when (event.action) {
                    // Marks the press so a later ACTION_UP counts as a click, and switches all
                    // three colors to the pressed look at once.
                    MotionEvent.ACTION_DOWN -> {
                        setPressed(isPressed, true)
                        setBorderColor(borderColor, ColorPalette.color8)
                        setSurfaceColor(surfaceColor, ColorPalette.color17)
                        setTextColor(textColor, ColorPalette.color15)
                    }
                    MotionEvent.ACTION_UP -> {
                        // An UP only clicks when a DOWN set the flag and no CANCEL cleared it in
                        // between; the flag is cleared first, so a second UP without a new DOWN
                        // does not click again.
                        if (isPressed(isPressed)) {
                            setPressed(isPressed, false)
                            onClicked()
                            launchColorReset(
                                scope = scope,
                                borderColor = borderColor,
                                surfaceColor = surfaceColor,
                                textColor = textColor
                            )
                        }
                    }
                    // A cancelled gesture restores the idle colors immediately, with no click and
                    // no delay. Other actions, such as ACTION_MOVE, match no branch and leave the
                    // state unchanged.
                    MotionEvent.ACTION_CANCEL -> {
                        setPressed(isPressed, false)
                        setBorderColor(borderColor, ColorPalette.color2)
                        setSurfaceColor(surfaceColor, ColorPalette.color2)
                        setTextColor(textColor, ColorPalette.color16)
                    }
                }
                // Returning true for every event consumes the whole gesture, so this chip goes on
                // to receive the MOVE, UP and CANCEL events that follow a DOWN.
                true
            },
        shape = MaterialTheme.shapes.extraLarge,
        border = BorderStroke(1.dp, getBorderColor(borderColor)),
        color = getSurfaceColor(surfaceColor)
    ) {
        // Long keywords are cut to one line with an ellipsis rather than making the chip taller.
        Text(
            modifier = Modifier
                .absolutePadding(14.dp, 6.dp, 14.dp, 6.dp)
                .wrapContentSize(Alignment.Center),
            text = text,
            style = MaterialTheme.typography.titleSmall,
            color = readTextColor(textColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HotKeywordWidget(
    iconName: String?,
    title: String?,
    keywords: List<String>,
    onItemClicked: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .testTag("Discover-Top-HotKeywordWidget")
            .padding(vertical = widgetPadding)
            .fillMaxWidth()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            WidgetIcon(iconName)
            // Without a title, the row holds only the icon; with one, weight(1f) gives the title
            // all the width left after the icon.
            if (title != null) {
                WidgetTitle(title = title, modifier = Modifier.weight(1f))
            }
        }
        FlowRow(modifier = Modifier.padding(8.dp)) {
            // Creates one chip per list entry, in order. Duplicate strings give duplicate chips
            // that report the same keyword, and an empty list leaves only the header.
            for (keyword in keywords) {
                HotKeywordItem(text = keyword, onClicked = { onItemClicked(keyword) })
            }
        }
    }
}

@Composable
fun KeywordItemRowSkeleton(widthList: List<Int>) {
    Row(
        modifier = Modifier.fillMaxWidth().height(30.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each entry is a bar width in dp. With 16 dp spacing, listOf(100, 140, 70) spans 100 + 16
        // + 140 + 16 + 70 = 342 dp. An empty list still yields an empty row 30 dp tall.
        widthList.forEach { width ->
            Box(
                Modifier
                    .width(width.dp)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(2.dp))
                    .background(ColorPalette.color9)
            )
        }
    }
}

/**
 * In the 420 dp preview, the 16 dp side padding leaves 388 dp. The first row's 342 dp fits, and
 * the second row spans 160 + 16 + 70 = 246 dp.
 */
@Preview(widthDp = 420)
@Composable
fun KeywordWidgetSkeleton() {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp)
            .fillMaxWidth()
    ) {
        WidgetTitleSkeleton()
        Spacer(modifier = Modifier.size(14.dp))
        KeywordItemRowSkeleton(listOf(100, 140, 70))
        Spacer(modifier = Modifier.size(8.dp))
        KeywordItemRowSkeleton(listOf(160, 70))
    }
}

/**
 * Reading state.value during composition subscribes the chip, so a later set recomposes it with
 * the new color.
 */
private fun getBorderColor(state: MutableState<Color>) = state.value

private fun setBorderColor(state: MutableState<Color>, color: Color) {
    state.value = color
}

private fun getSurfaceColor(state: MutableState<Color>) = state.value

private fun setSurfaceColor(state: MutableState<Color>, color: Color) {
    state.value = color
}

/**
 * Only forwards to the setter; the delayed reset goes through this wrapper, while the touch
 * handler calls the setter directly.
 */
private fun updateSurfaceColor(state: MutableState<Color>, color: Color) {
    setSurfaceColor(state, color)
}

private fun getTextColor(state: MutableState<Color>) = state.value

private fun setTextColor(state: MutableState<Color>, color: Color) {
    state.value = color
}

private fun readTextColor(state: MutableState<Color>) = getTextColor(state)

private fun updateTextColor(state: MutableState<Color>, color: Color) {
    setTextColor(state, color)
}

/**
 * Gives the flag as it stands when the event arrives, which decides whether an UP is a click.
 */
private fun isPressed(state: MutableState<Boolean>) = state.value

private fun setPressed(state: MutableState<Boolean>, pressed: Boolean) {
    state.value = pressed
}

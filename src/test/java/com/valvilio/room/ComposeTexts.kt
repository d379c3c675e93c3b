package com.valvilio.room

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull

/** The texts that the Compose content under this view shows (each Text node's text). */
fun View.composeTexts(): List<String> = composeRoots().flatMap { root ->
    root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}

/** Taps the Compose element under this view that takes a click and whose (merged) text contains [text]. */
fun View.clickComposeText(text: String) {
    val node = composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.first { node ->
        node.config.contains(SemanticsActions.OnClick) && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text }
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Each Compose root under this view, measured and laid out first: Robolectric draws no frame, which lays it out on a device. */
@OptIn(ExperimentalComposeUiApi::class)
private fun View.composeRoots(): List<ViewRootForTest> = when (this) {
    is ViewRootForTest -> listOf(this.also { it.measureAndLayoutForTest() })
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
    else -> emptyList()
}

/*
 * Lays out a full-screen, multi-page walkthrough in which a single PagerState drives every
 * element. The pager's settled page is streamed to the view model. Its current page chooses the
 * primary button's label and whether the skip box is shown. Both click handlers launch coroutines
 * in the remembered scope to animate the pager. Vertical placement is chained upward from the
 * parent bottom: buttons, then indicator, then divider, with the pager stretching down to the
 * divider. Because the view model is nullable, every call to it is skipped when none is passed,
 * while paging itself still works.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.valvilio.room.R
import com.valvilio.room.guidance.GuidanceViewModel

import kotlinx.coroutines.launch

/**
 * Root screen of the guidance feature.
 *
 * Composes a horizontal pager with three pages, a divider above a dots indicator,
 * a primary navigation button and, except on the last page, a skip button that scrolls
 * to the last page. The user's navigation intents are forwarded to [GuidanceViewModel].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GuidanceScreen(viewModel: GuidanceViewModel? = null) {
    // Page count is fixed at 3, so index 2 is the last (login) page; the literal 2 below and
    // count = 3 must change together with this.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { 3 })

    // animateScrollToPage is a suspend function and onClick is not, so clicks launch into this
    // composition-bound scope, which cancels any running animation when the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the same source survives recompositions; together with indication = null
    // below, the skip box shows no ripple when pressed.
    val interactionSource = remember { MutableInteractionSource() }

    // Notify the ViewModel whenever the settled page of the pager changes.
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the initial page 0 and then only distinct values, and settledPage
        // changes only when scrolling stops. An animated skip from page 0 to page 2 therefore
        // reports 0 and then 2, never 1.
        snapshotFlow { pagerState.settledPage }.collect { page ->
            viewModel?.onPageChanged(page)
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .testTag("Guidance-Screen")
            .fillMaxSize()
            .background(Color.White)
    ) {
        // Five references are destructured here, and each is bound by exactly one constrainAs
        // below.
        val (guidanceViewPager, divider, dotsIndicator, nextButton, skipButton) = createRefs()

        HorizontalPager(
            state = pagerState,
            pageContent = GuidanceScreenComposables.pagerContentLambda,
            modifier = Modifier
                .testTag("Guidance-Pages")
                .background(Color.White)
                .constrainAs(guidanceViewPager) {
                    top.linkTo(parent.top, margin = 32.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(divider.top)
                    // With its top 32dp below the parent and its bottom at the divider,
                    // fillToConstraints gives the pager whatever height the bottom chain leaves
                    // over.
                    height = Dimension.fillToConstraints
                }
        )

        HorizontalDivider(
            modifier = Modifier.constrainAs(divider) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The divider hangs 16dp above the indicator, which hangs 20dp above the button,
                // which sits 28dp from the bottom; moving any lower element shifts everything
                // above it.
                bottom.linkTo(dotsIndicator.top, margin = 16.dp)
            },
            thickness = 1.dp,
            color = ColorPalette.color4
        )

        // This count must match the pager's pageCount, or the dots will disagree with the pages.
        DotsIndicator(
            count = 3,
            state = pagerState,
            modifier = Modifier
                .background(Color.White)
                .constrainAs(dotsIndicator) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(nextButton.top, margin = 20.dp)
                }
                .fillMaxWidth()
        )

        Button(
            onClick = {
                coroutineScope.launch {
                    // From page 0 the button scrolls to 1, and from 1 it scrolls to 2. On page 2
                    // the value is 3, which is never scrolled to but is passed to
                    // onLoginPageSelected.
                    val targetPage = pagerState.currentPage + 1
                    // currentPage, not settledPage, is read here, so a tap during a swipe acts on
                    // the page nearest the current scroll position.
                    if (pagerState.currentPage == 2) {
                        viewModel?.onLoginPageSelected(targetPage)
                    } else {
                        pagerState.animateScrollToPage(targetPage)
                    }
                }
            },
            modifier = Modifier
                .testTag("Guidance-Next-Button")
                .clip(RoundedCornerShape(24.dp))
                .constrainAs(nextButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom, margin = 28.dp)
                    width = Dimension.value(152.dp)
                    height = Dimension.value(36.dp)
                }
        ) {
            // Since currentPage is snapshot state, the label switches to the login text as soon as
            // page 2 becomes current, before the scroll settles.
            val buttonText = if (pagerState.currentPage == 2) {
                stringResource(id = R.string.guidance_login)
            } else {
                stringResource(id = R.string.guidance_next)
            }
            Text(
                text = buttonText,
                textAlign = TextAlign.Center,
                modifier = Modifier.height(20.dp),
                style = NotificationTextStyles.buttonText(MaterialTheme.typography),
                color = Color.White
            )
        }

        // Hide the 「スキップ」 button on the login page.
        if (pagerState.currentPage != 2) {
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                Box(
                    modifier = Modifier
                        .testTag("Guidance-Skip-Button")
                        .width(88.dp)
                        .height(36.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                coroutineScope.launch {
                                    // The view model is told first, with the one-based page the
                                    // skip came from (1 from page 0, 2 from page 1). The box then
                                    // leaves composition once page 2 becomes current, but the
                                    // animation continues because it runs in the screen-level
                                    // scope.
                                    viewModel?.onSkipClicked(pagerState.currentPage + 1)
                                    pagerState.animateScrollToPage(2)
                                }
                            }
                        )
                        .constrainAs(skipButton) {
                            // Sharing the next button's 28dp bottom margin and 36dp height keeps
                            // the two controls vertically aligned.
                            end.linkTo(parent.end, margin = 16.dp)
                            bottom.linkTo(parent.bottom, margin = 28.dp)
                        }
                ) {
                    Text(
                        text = stringResource(id = R.string.guidance_skip),
                        color = ColorPalette.color12,
                        style = NotificationTextStyles.skipText(MaterialTheme.typography),
                        modifier = Modifier.align(Alignment.Center),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

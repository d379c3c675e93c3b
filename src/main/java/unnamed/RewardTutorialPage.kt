package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One page of the reward tutorial, as resource ids only: the page fragment gets them through its
 * argument Bundle and resolves them itself.
 */
data class RewardTutorialPage(
    @StringRes val titleResId: Int,
    @DrawableRes val imageResId: Int,
    @StringRes val messageResId: Int,
    @StringRes val noteResId: Int
)

package com.valvilio.room.guidance

import com.valvilio.room.common.mvp.core.CoreMvp
import com.valvilio.room.services.analytics.rat.RatSectionTrackable

/**
 * Contract of the pager form of the guidance screen and its [GuidancePresenter]. The view reports
 * its section for the page view, so it is also a [RatSectionTrackable].
 */
interface Mvp {
    interface GuidanceView : CoreMvp.View, RatSectionTrackable {
        val viewModel: GuidancePagerModel

        /** Setting it moves the pager to that page. */
        var page: Int
    }

    /**
     * What the view shows: the pager's adapter and the page it is on (zero-based).
     */
    interface GuidancePagerModel {
        val adapter: GuideImagePagerAdapter
        val page: Int
    }

    interface GuidancePresenter : CoreMvp.Presenter {
        fun loadImages()

        fun trackView()

        fun nextPage()

        fun trackGuidePage()

        fun trackLoginClick()
    }
}

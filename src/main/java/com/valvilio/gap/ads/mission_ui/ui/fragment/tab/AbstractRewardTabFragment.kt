package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import androidx.fragment.app.Fragment

/**
 * Base of the portal tabs that load their page themselves: the page is loaded the first time the
 * tab is resumed, so a tab that is never shown makes no request.
 */
abstract class AbstractRewardTabFragment : Fragment() {

    // loadPageTask has run for this fragment.
    private var loadStarted = false

    // The loaded page has been shown and left at least once (set on pause after the first load).
    private var loaded = false

    /** Loads the tab's page; needs the view, so it runs from onResume at the earliest. */
    abstract fun loadPageTask()

    /**
     * True only once the tab was paused after its first load, so a tab can tell its first showing
     * (already loaded here) from a return to it (when it may reload).
     */
    fun isLoaded(): Boolean = loaded

    override fun onResume() {
        super.onResume()
        if (!loadStarted) {
            loadStarted = true
            loadPageTask()
        }
    }

    override fun onPause() {
        super.onPause()
        loaded = loadStarted
    }
}

package com.valvilio.gap.ads.mission_core.ui.claim

/**
 * ## ClaimDialogFactory
 *
 * A factory to generate the dialog fragment of claim
 *
 */
internal object ClaimDialogFactory {
    /**
     * Get Claim Dialog Fragment
     *
     * @return [MissionClaimDialogFragment]
     */
    fun createDialog(
        eventCallback: ((event: MissionClaimViewEvent) -> Unit)?,
        dismissCallback: () -> Unit,
    ): MissionClaimDialogFragment {
        // Callbacks are plain fields, not fragment arguments. They survive only while this
        // instance is retained.
        return MissionClaimDialogFragment().apply {
            this.dismissCallback = dismissCallback
            this.eventCallback = eventCallback
        }
    }
}

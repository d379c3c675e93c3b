/*
 * Reports whether playback can proceed from the state it wraps, re-evaluating that state on each
 * isSatisfied call.
 */
package unnamed;

public final class PlaybackReadyCondition
        extends BaseCondition {
    public final PlaybackState playbackState;

    public PlaybackReadyCondition(PlaybackState playbackState) {
        this.playbackState = playbackState;
    }

    @Override
    public boolean isSatisfied() {
        // Requires ready plus one of three things: queued items, buffered items, or a playable
        // current item. Because && binds tighter than ||, the current-item pair forms one
        // alternative.
        return
                playbackState.isReady() &&
                (playbackState.getQueuedCount() > 0 ||
                playbackState.getBufferedCount() > 0 ||
                playbackState.hasCurrentItem() && playbackState.getCurrentItem().isPlayable());
    }
}

package com.valvilio.room.collect.detail

/**
 * Suspending extension on the detail presenter that passes the comment id straight to
 * refreshPinnedState.
 */
suspend fun CollectDetailPresenter.removeCommentCoroutine(commentId: Long) {
  refreshPinnedState(commentId)
}

package com.valvilio.room.collect.detail

/**
 * Suspending extension on the detail presenter whose refresh consists only of calling
 * loadCouponAvailability.
 */
suspend fun CollectDetailPresenter.refreshCollectCoroutine() {
  loadCouponAvailability()
}

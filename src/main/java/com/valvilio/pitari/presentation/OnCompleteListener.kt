package com.valvilio.pitari.presentation

/**
 * Told once when an A/B test fetch or local data check ends. A failure carries its cause; a
 * success passes no error, so callers may leave it out.
 */
interface OnCompleteListener {
    fun onComplete(isSuccess: Boolean, error: Throwable? = null)
}

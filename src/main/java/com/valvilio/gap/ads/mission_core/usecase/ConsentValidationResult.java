/*
 * Lists the four outcomes a consent check can report: VALID and three other named results.
 */
package com.valvilio.gap.ads.mission_core.usecase;

public enum ConsentValidationResult {
    VALID, EMPTY_TOKEN, INACTIVE_SDK, USER_NOT_CONSENT
}

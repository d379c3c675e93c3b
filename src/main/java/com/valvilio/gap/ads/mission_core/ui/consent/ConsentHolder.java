/*
 * Holds one consent string in a static field for the whole process; it is null until setConsent
 * runs, and each later call replaces the stored value.
 */
package com.valvilio.gap.ads.mission_core.ui.consent;

public abstract class ConsentHolder {
    public static String consent;

    public static void setConsent(String consent) {
        ConsentHolder.consent = consent;
    }
}

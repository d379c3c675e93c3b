package com.valvilio.gap.ads.mission_core.security

import java.security.KeyStore

/**
 * Opens the Android KeyStore that holds the SDK's secret key.
 */
internal object KeyStoreFactory {
    val instance: () -> Any? = {
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    }
}

package com.valvilio.gap.ads.mission_core.data

/**
 * An encrypted value, Base64, with the Base64 IV that decrypting it needs.
 */
internal data class EncryptionResult(
    val encryptedText: String,
    val cipherIv: String,
)

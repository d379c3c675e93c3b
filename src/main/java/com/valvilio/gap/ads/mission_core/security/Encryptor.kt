package com.valvilio.gap.ads.mission_core.security

import com.valvilio.gap.ads.mission_core.data.EncryptionResult

/**
 * Encrypts values the SDK keeps on the device and decrypts them again with the IV they were
 * encrypted with. Both return null when the operation fails.
 */
internal interface Encryptor {
    fun decrypt(encryptedText: String, cipherIv: String): String?

    fun encrypt(raw: String): EncryptionResult?
}

package com.valvilio.gap.ads.mission_core.security

import android.util.Base64
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * CipherHelper is an abstract class responsible for encrypting strings using the AES/CFB/PKCS5Padding algorithm.
 */
internal abstract class CipherHelper {
    companion object {
        /**
         * Encrypts the given text using the AES/CFB/PKCS5Padding algorithm and the provided secret key and initialization vector (IV).
         *
         * @param textToEncrypt The text to be encrypted.
         * @param secretKey The secret key used for encryption.
         * @param iv The initialization vector used for encryption.
         * @return The encrypted text.
         */
        fun encrypt(textToEncrypt: String, secretKey: String, iv: String): String? {
            RewardDebugLog.d("CipherHelper", "Encrypting payload of length: ${textToEncrypt.length}")
            return try {
                val cipher = Cipher.getInstance("AES/CFB/PKCS5Padding")
                val secretKeySpec = deriveKeySpec(secretKey)
                val bytesIV = ByteArray(16)
                val paramIV = iv.toByteArray()
                for (i in bytesIV.indices) {
                    if (i < paramIV.size) {
                        bytesIV[i] = paramIV[i]
                    } else {
                        bytesIV[i] = 0x00.toByte()
                    }
                }
                val ivParameterSpec = IvParameterSpec(bytesIV)
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    secretKeySpec,
                    ivParameterSpec
                )
                val encryptedBytes = cipher.doFinal(textToEncrypt.toByteArray())
                Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
            } catch (e: Exception) {
                RewardDebugLog.e("CipherHelper", "Encrypt string failed", e)
                null
            }
        }

        /**
         * Generates a SecretKeySpec from the provided secret key string using the SHA-256 algorithm.
         *
         * @param keyString The secret key string.
         * @return The generated SecretKeySpec.
         */
        private fun deriveKeySpec(keyString: String): SecretKeySpec? {
            return try {
                val bytes = keyString.toByteArray()
                val messageDigest = MessageDigest.getInstance("SHA-256")
                val digestOfPassword = messageDigest.digest(bytes)
                SecretKeySpec(digestOfPassword, "AES")
            } catch (e: Exception) {
                RewardDebugLog.e("CipherHelper", "Generate Secret Key failed", e)
                null
            }

        }
    }
}

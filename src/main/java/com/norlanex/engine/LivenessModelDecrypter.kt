/*
 * Reads an encrypted model asset, checks its four-byte prefix and decrypts the rest with AES-GCM
 * using the key given at construction. The asset layout is a 4-byte prefix, a 12-byte nonce, then
 * ciphertext with the 16-byte tag appended. decryptDirect builds on decrypt, copying the plaintext
 * into a direct ByteBuffer and zeroing the heap copy. wipe zeroes a buffer's whole capacity and is
 * called when filling that buffer fails.
 */
package com.norlanex.engine

import android.content.res.AssetManager
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class LivenessModelDecrypter(
    private val assetManager: AssetManager,
    private val key: ByteArray
) {

    fun decrypt(assetPath: String): ByteArray {
        // Reads the whole asset into memory; use closes the stream even if reading throws.
        val encrypted = assetManager.open(assetPath).use { it.readBytes() }
        // Header (magic + nonce) followed by at least a full GCM tag
        require(encrypted.size >= HEADER_LENGTH + TAG_LENGTH_BYTES) {
            "Invalid encrypted liveness model: $assetPath"
        }
        // Only the first MAGIC.size bytes are compared; a mismatch throws IllegalArgumentException
        // before any decryption.
        require(encrypted.copyOfRange(0, MAGIC.size).contentEquals(MAGIC)) {
            "Unsupported encrypted liveness model format: $assetPath"
        }

        // Bytes 4 to 15 form the nonce, since the 16-byte header minus the 4-byte prefix leaves
        // 12.
        val nonce = encrypted.copyOfRange(MAGIC.size, HEADER_LENGTH)
        // Everything after the header, tag included, goes to the cipher; e.g. a 1,040-byte asset
        // gives 1,024 bytes here and 1,008 bytes of plaintext.
        val ciphertext = encrypted.copyOfRange(HEADER_LENGTH, encrypted.size)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val secretKey = SecretKeySpec(key, "AES")
        // doFinal checks the tag and throws AEADBadTagException if the key, nonce or data do not
        // match, so no plaintext is returned then.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(TAG_LENGTH_BIT, nonce))
        return cipher.doFinal(ciphertext)
    }

    fun decryptDirect(assetPath: String, trailingZero: Boolean = false): java.nio.ByteBuffer {
        val plain = decrypt(assetPath)
        var direct: java.nio.ByteBuffer? = null
        return try {
            // One extra byte is reserved when trailingZero is set, e.g. 1,008 plain bytes give a
            // capacity of 1,009.
            direct = java.nio.ByteBuffer.allocateDirect(plain.size + if (trailingZero) 1 else 0)
            direct.put(plain)
            if (trailingZero) {
                direct.put(0)
            }
            // Sets limit to the bytes written and position to 0, so the caller reads from the
            // start.
            direct.flip()
            direct
        } catch (throwable: Throwable) {
            // If allocation itself failed, direct is still null and nothing is wiped.
            direct?.let { wipe(it) }
            throw throwable
        } finally {
            // Runs on success and on failure, so the decrypted heap array is zeroed either way.
            plain.fill(0)
        }
    }

    companion object {
        private const val HEADER_LENGTH = 16
        private const val NONCE_LENGTH = 12
        private const val TAG_LENGTH_BIT = 128
        private const val TAG_LENGTH_BYTES = 16
        private val MAGIC = "FAE1".toByteArray(StandardCharsets.US_ASCII)
        private val ZERO_CHUNK = ByteArray(16 * 1024)

        /**
         * Clears first so the whole capacity is written, then puts zeros in chunks of at most 16
         * KiB (a 40 KiB buffer takes 16, 16 and 8 KiB), then clears again so position is 0 and
         * limit equals capacity.
         */
        fun wipe(buffer: java.nio.ByteBuffer) {
            buffer.clear()
            while (buffer.hasRemaining()) {
                val size = minOf(buffer.remaining(), ZERO_CHUNK.size)
                buffer.put(ZERO_CHUNK, 0, size)
            }
            buffer.clear()
        }
    }
}

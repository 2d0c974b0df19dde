/*
 * Decrypts an asset model with AES/GCM and builds a TensorFlow Lite interpreter from it, using key
 * and IV strings returned by SelmeVanModelInterface.releaseAIModel; the whole file is read and
 * decrypted in memory.
 */
package app.face

import android.content.Context
import com.ndk.face.SelmeVanModelInterface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.tensorflow.lite.Interpreter

/**
 * Helper to decrypt and load the SelmeVan model.
 *
 */
class EncryptedModelLoader(private val context: Context) {

    fun loadInterpreter(): Interpreter {
        val key = SelmeVanModelInterface.releaseAIModel("6869ea62b0951d9b4ec48a83110717d369a86f4acd3365211f19eb7306c2528d")
        val iv = SelmeVanModelInterface.releaseAIModel("40c9342cf9dd8260cc2ce28f2a4cbd68")

        // Key bytes come from the string's charset encoding; cipher.init throws unless they total
        // 16, 24 or 32.
        val keyBytes = key.toByteArray()
        val ivBytes = iv.toByteArray()

        // 1. Read encrypted data from assets
        val inputStream = context.assets.open("FaceAISDK.bin")
        val encryptedBytes = inputStream.readBytes()
        inputStream.close()

        // 2. Decrypt using AES/GCM
        val spec = GCMParameterSpec(128, ivBytes)
        val secretKey = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        // The 128-bit tag is checked here; mismatched key, IV or data throws, so no interpreter is
        // created.
        val decryptedBytes = cipher.doFinal(encryptedBytes)

        // 3. Create direct ByteBuffer for TensorFlow Lite
        val buffer = ByteBuffer.allocateDirect(decryptedBytes.size).apply {
            order(ByteOrder.nativeOrder())
            put(decryptedBytes)
            // Rewinding after put sets position to zero so Interpreter reads from the start.
            rewind()
        }

        return Interpreter(buffer)
    }
}

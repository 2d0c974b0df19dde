package com.ai.face.core.engine

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.ai.face.base.utils.FileStorage
import com.face.libyuv.LibYuv
import app.face.EncryptedModelLoader
import app.face.FaceEmbeddingUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.min
import org.tensorflow.lite.Interpreter

/**
 * AI Face SDK Engine
 * Provides high-level API for face embedding, comparison, and feature encoding.
 */
class FaceAISDKEngine(context: Context) {
    private lateinit var interpreter: Interpreter
    /**
     * 4 bytes per float × 112 × 112 × 3 channels = 150,528 bytes, one RGB float image.
     */
    private val inputBuffer =
        ByteBuffer.allocateDirect(4 * INPUT_PIC_SIZE * INPUT_PIC_SIZE * 3).apply {
            // A direct buffer in native byte order is what the TFLite interpreter reads without
            // conversion.
            order(ByteOrder.nativeOrder())
        }

    init {
        try {
            interpreter = EncryptedModelLoader(context).loadInterpreter()
        } catch (e: Exception) {
            Log.e("SelmeVanEngine", "FaceAISDKEngine Init Failed: $e")
        }
    }

    // --- Face Processing Operations ---

    /**
     * Generate face embedding from a cropped bitmap.
     */
    fun croppedBitmap2Embedding(bitmap: Bitmap): FloatArray {
        // A model that was not loaded gives an empty embedding, which callers treat as a failure
        if (!this::interpreter.isInitialized) return FloatArray(0)
        val scaled = if (bitmap.width != INPUT_PIC_SIZE || bitmap.height != INPUT_PIC_SIZE) {
            Bitmap.createScaledBitmap(bitmap, INPUT_PIC_SIZE, INPUT_PIC_SIZE, true)
        } else bitmap

        // The model output is 1 × 192. If run throws, an empty array is returned instead.
        val output = Array(1) { FloatArray(192) }
        synchronized(this) {
            // The buffer is shared and reused across calls, so it is filled under the lock and
            // rewound so that conversion writes from position 0.
            inputBuffer.rewind()
            LibYuv.bitmapToFloatBuffer(scaled, inputBuffer, scaled.width, scaled.height)
            try {
                interpreter.run(inputBuffer, output)
            } catch (e: Exception) {
                Log.e("SelmeVanEngine", "TFLite run failed: $e")
                return FloatArray(0)
            }
        }
        return output[0]
    }

    fun croppedBitmap2Feature(croppedBitmap: Bitmap):String{
       return FaceEmbeddingUtils.encodeFeature(croppedBitmap2Embedding(croppedBitmap))
    }
    /**
     * Compare two face bitmaps and return similarity [0.0, 1.0].
     */
    fun evaluateFaceSimiByBitmap(croppedBitmap1: Bitmap, croppedBitmap2: Bitmap): Float {
        val f1 = croppedBitmap2Embedding(croppedBitmap1);val f2 = croppedBitmap2Embedding(croppedBitmap2)
         Thread.sleep(500)
        return evaluateSimilarityByEmbedding(f1, f2)
    }


    fun evaluateFaceSimiByFeature(faceFeature1: String, faceFeature2: String): Float {
        val f1 = faceFeature2Array(faceFeature1);val f2 = faceFeature2Array(faceFeature2)
        Thread.sleep(500)
        return evaluateSimilarityByEmbedding(f1, f2)
    }

    /**
     * Compare two feature arrays.
     */
    fun evaluateSimilarityByEmbedding(e1: FloatArray, e2: FloatArray): Float {
        var dist = 0f
        // Arrays that cannot be compared (either empty, or of different lengths) score 0.
        if (e1.isEmpty() || e1.size != e2.size) return 0f
        val size = min(e1.size, e2.size)
        var i = 0
        // Blocks of four run while i + 3 < size. For 192 values that is 48 blocks and an empty
        // tail. For 6 values it is one block plus a tail of 2.
        val loopLimit = size - 3
        while (i < loopLimit) {
            val d0 = e1[i] - e2[i]
            val d1 = e1[i+1] - e2[i+1]
            val d2 = e1[i+2] - e2[i+2]
            val d3 = e1[i+3] - e2[i+3]
            dist += d0*d0 + d1*d1 + d2*d2 + d3*d3
            // Every term is non-negative, so once the sum reaches 4 it can only grow, and the
            // result is already 0.
            if (dist >= 4.0f) return 0f
            i += 4
        }
        while (i < size) {
            val d = e1[i] - e2[i]
            dist += d*d
            i++
        }
        if (dist >= 4.0f) return 0f
        if (dist <= 0.01f) return 1f
        // Round to 3 decimal places
        return ((1.0f - (dist * 0.25f)) * 1000 + 0.5f).toInt() / 1000f
    }

    /**
     * Convert face embedding float array to Base64 string for storage.
     */
    @Deprecated("for update sdk",)
    fun faceArray2Feature(array: FloatArray): String {
        return FaceEmbeddingUtils.encodeFeature(array)
    }

    /**
     * Decode Base64 face feature string back to float array.
     */
    fun faceFeature2Array(base64: String): FloatArray {
        return FaceEmbeddingUtils.decodeFeature(base64)
    }

    // --- Resource Management ---

    @Synchronized
    fun release() {
        // Clearing the singleton makes the next getInstance build a fresh engine with a new
        // interpreter. A model that failed to load left no interpreter to close.
        if (this::interpreter.isInitialized) interpreter.close()
        instance = null
    }

    // --- Image Saving Options ---

    /**
     * 保存人脸裁剪图片，非 112x112 或 224x224 的图片会缩放到 112x112
     */
    fun saveCroppedFaceImage(
        croppedBitmap: Bitmap,
        pathName: String,
        fileName: String
    ) {
        val targetDir = FileStorage(pathName).dir
        val file = File(targetDir, fileName)

        try {
            FileOutputStream(file).use { out ->
                val scaled = if (croppedBitmap.width == INPUT_PIC_SIZE && croppedBitmap.height == INPUT_PIC_SIZE ||
                    croppedBitmap.width == INPUT_PIC_SIZE * 2 && croppedBitmap.height == INPUT_PIC_SIZE * 2) {
                    croppedBitmap
                }
                else Bitmap.createScaledBitmap(croppedBitmap, INPUT_PIC_SIZE, INPUT_PIC_SIZE, true)
                BufferedOutputStream(out, 8192).use { stream ->
                    scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    stream.flush()
                }
                // Only the intermediate scaled copy is recycled. The caller's bitmap is left
                // untouched.
                if (scaled !== croppedBitmap) scaled.recycle()
            }
        } catch (e: IOException) {
            Log.e("SelmeVanEngine", "Save Error: $e")
        }
    }

    fun saveOriginFaceImage(
        bitmap: Bitmap,
        pathName: String,
        fileName: String
    ) {
        val targetDir = FileStorage(pathName).dir
        val file = File(targetDir, fileName)

        try {
            FileOutputStream(file).use { out ->
                BufferedOutputStream(out, 8192).use { stream ->
                    val maxSize = 720 // 限制最大边长到 720px
                    val scaledDown = if (bitmap.width > maxSize || bitmap.height > maxSize) {
                        // Example: 1920 × 1080 gives a ratio of 0.375, so 720 × 405. The longer
                        // side becomes exactly 720.
                        val ratio = maxSize / maxOf(bitmap.width, bitmap.height).toFloat()
                        val newWidth = (bitmap.width * ratio).toInt()
                        val newHeight = (bitmap.height * ratio).toInt()
                        Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
                    } else {
                        bitmap
                    }

                    // 压缩并写入
                    scaledDown.compress(Bitmap.CompressFormat.JPEG, 90, stream) // 质量设为90
                    stream.flush()

                    // 释放缩放后的中间 Bitmap，但不要释放传进来的 bitmap (交由调用方释放)
                    if (scaledDown !== bitmap) {
                        scaledDown.recycle()
                    }
                }
            }
        } catch (e: IOException) {
            Log.e("SelmeVanEngine", "Save Error: $e")
        }
    }



    companion object {
        const val INPUT_PIC_SIZE = 112
        const val VERSION_CODE = 20260323

        @Volatile
        private var instance: FaceAISDKEngine? = null

        @JvmStatic
        fun getInstance(context: Context): FaceAISDKEngine {
            // Double-checked locking on a volatile field keeps at most one engine. The
            // application context keeps an Activity from being held by it.
            return instance ?: synchronized(this) {
                instance ?: FaceAISDKEngine(context.applicationContext).also {
                    // An engine whose model failed to load is not kept, so the next call loads again.
                    if (it::interpreter.isInitialized) instance = it
                }
            }
        }
    }
}

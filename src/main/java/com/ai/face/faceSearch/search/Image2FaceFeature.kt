/*
 * Converts face images, given as bitmaps or Base64 strings, into feature strings, and deletes
 * stored face images along with their features. One process-wide instance holds the application
 * context and a filtering paint. Bitmaps that are already 112x112 or 224x224 go straight to the
 * engine, with 224 scaled down to 112. Other sizes go through the detector, and its aligned crop
 * is embedded and then encoded. Results return through Callback, while feature rows are deleted on
 * background IO coroutines, so the database can lag behind the return values.
 */
package com.ai.face.faceSearch.search

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.ai.face.core.engine.FaceAISDKEngine
import com.google.mlkit.vision.face.Face
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.face.SelmeVanDetector
import com.ai.face.core.db.DatabaseManger
import app.face.FaceDetectionListener
import app.face.FaceEmbeddingUtils

class Image2FaceFeature private constructor(context: Context) {

    // 清空人脸图片目录，并异步清空人脸特征库
    fun clearFaceImages(path: String): Boolean {
        // The coroutine starts before the path is checked, so stored features are cleared even
        // when the directory is missing and the method returns false.
        CoroutineScope(Dispatchers.IO).launch {
            getFaceDao().deleteAll() // 异步清特征
        }

        val imageDirectory = File(path)
        return if (imageDirectory.exists()) {
           // True only means the directory existed, because deleteRecursively ignores individual
           // delete failures.
           this.deleteRecursively(imageDirectory)
           true
        }else{
           false
        }
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory.
     */
    private fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            val files = file.listFiles()
            // listFiles returns null on an I/O error, which leaves the directory itself to a
            // delete that may fail.
            if (files != null) {
                for (f in files) {
                    deleteRecursively(f)
                }
            }
        }
        if(file.exists()) {
            file.delete()
        }
    }

    /**
     * Looks up the DAO through the database singleton on every call, using the stored application
     * context.
     */
    internal fun getFaceDao() = DatabaseManger.getInstance(appContext).faceDao()

    companion object {
        @Volatile
        private var instance: Image2FaceFeature? = null

        @JvmStatic
        fun getInstance(context: Context): Image2FaceFeature {
            // Double-checked locking: the volatile field lets other threads see the published
            // instance, and only the first caller's context is ever used.
            return instance ?: synchronized(this) {
                instance ?: Image2FaceFeature(context).also {
                    instance = it
                }
            }
        }
    }

    /** appContext */
    private val appContext: Context

    /** 繪圖物件 */
    val FAST_PAINT: Paint

    interface Callback {
        /** 获取特征成功 */
        fun onSuccess(bitmap: Bitmap?, faceID: String?, faceFeature: String?)

        /** 获取特征失败 */
        fun onFailed(msg: String)
    }

    /**
     * 从 Bitmap 获取人脸特征。
     * 如果提供的是原始大圖，内部会先調用 MLKit 检测和对齐。
     * 如果提供的是已經裁切好的 112x112 或 224x224 图像，将直接计算特征。
     */
    @Deprecated(message = "Use Face SDK Camera Add Face Feature instead")
    fun getFaceFeatureByBitmap(originBitmap: Bitmap, faceID: String, callBack: Callback) {
        // 如果已经是 112x112 或 224x224，视为已裁切的人脸
        if ((originBitmap.width == 112 && originBitmap.height == 112) || 
            (originBitmap.width == 224 && originBitmap.height == 224)) {
            
            // A 224 image is halved with filtering, while a 112 image is used as it is.
            val faceBitmap = if (originBitmap.width == 224) {
                Bitmap.createScaledBitmap(originBitmap, 112, 112, true)
            } else {
                originBitmap
            }

            val faceFeature = FaceAISDKEngine.getInstance(appContext).croppedBitmap2Feature(faceBitmap)
            // 如果 createScaledBitmap 创建了新对象且和原对象不同，需要回收
            if (faceBitmap != originBitmap) faceBitmap.recycle()

            // isEmpty treats both null and "" as a failed extraction.
            if (TextUtils.isEmpty(faceFeature)) {
                Log.e("Image2FaceFeature", "Feature extraction failed (null)")
                callBack.onFailed("Feature extraction failed")
            } else {
                // The caller gets the original bitmap, because the scaled copy has already been
                // recycled.
                callBack.onSuccess(originBitmap, faceID, faceFeature)
            }
            return
        }

        // 原始图像 (大图或不同尺寸) -> 执行检测对齐
        val faceDetector = SelmeVanDetector.getInstance(2)
        faceDetector.detect(false, originBitmap, object : FaceDetectionListener {
            override fun onFaceAligned(faceResult: Face?, alignedFaceBitmap: Bitmap?) {
                if (faceResult == null || alignedFaceBitmap == null) {
                    callBack.onFailed("Face alignment failed")
                    return
                }
                
                val engine = FaceAISDKEngine.getInstance(appContext)
                // Unlike the pre-cropped path, this one gets a raw embedding and encodes it into a
                // string itself.
                val embedding = engine.croppedBitmap2Embedding(alignedFaceBitmap)
                val feature = FaceEmbeddingUtils.encodeFeature(embedding)

                if (TextUtils.isEmpty(feature)) {
                    callBack.onFailed("Feature extraction failed")
                } else {
                    callBack.onSuccess(alignedFaceBitmap, faceID, feature)
                }
            }

            // Multi-face results are ignored, so this path never invokes the callback.
            override fun onFaceDetectedMany(listFaceInfo: MutableList<Face?>?, detectedBitmap: Bitmap?) {}

            override fun onFaceDetected(faceResult: Face?, detectedBitmap: Bitmap?, faceExposureNum: Int) {
                // Only failure is reported here, and a usable face is left for onFaceAligned.
                if (faceResult == null || detectedBitmap == null) {
                     callBack.onFailed("No face detected or face too small")
                }
            }

            override fun onError(errorMessage: String) {
                callBack.onFailed(errorMessage)
            }
        })
    }

    /**
     * 从 Base64 图片获取人脸特征
     */
    @Deprecated(message = "Use Face SDK Camera Add Face Feature instead")
    fun getFaceFeatureByBase64(base64: String, faceID: String, callBack: Callback) {
        val bitmap = base64ToBitmap(base64)
        if (bitmap == null) {
            callBack.onFailed("图片 Base64 解析失败，请检查数据格式")
            return
        }
        getFaceFeatureByBitmap(bitmap, faceID, callBack)
    }

    /**
     * Base64 转 Bitmap
     */
    fun base64ToBitmap(base64Data: String): Bitmap? {
        return try {
            if (TextUtils.isEmpty(base64Data)) return null
            var cleanBase64 = base64Data
            // Strips a data-URI prefix: in "data:image/png;base64,AAA", skipping the 7 characters
            // of "base64," leaves "AAA".
            val commaIndex = cleanBase64.indexOf("base64,")
            if (commaIndex != -1) {
                cleanBase64 = cleanBase64.substring(commaIndex + 7)
            }
            if (TextUtils.isEmpty(cleanBase64)) return null
            // Malformed Base64 throws and is caught below, while bytes that decode to no image
            // make decodeByteArray return null.
            val bytes = Base64.decode(cleanBase64, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            Log.e("Image2FaceFeature", "Base64 decode failed: " + e.message)
            e.printStackTrace()
            null
        }
    }

    /**
     * 处理极端尺寸的图片。
     * 小于 480x640 的图片按比例放大，超过 720x1280 的图片按比例缩小，其余直接复制一份。
     */
    fun processExtreme(src: Bitmap): Bitmap {
        val width = src.width
        val height = src.height
        val scale: Float
        // The upscale check comes first, so a 400x1500 image is enlarged. For 400x600, scale =
        // max(1.2, 1.067) = 1.2, giving 480x720. For 1080x1920, scale = max(0.5, 0.375) = 0.5,
        // giving 540x960.
        if (width < 480 || height < 640) {
            scale = max(480.0f / width, 640.0f / height)
        } else if (width > 720 || height > 1280) {
            scale = max(540.0f / width, 720.0f / height)
        } else {
            scale = 1.0f
        }

        // Scales within 1% of 1.0 skip the redraw, but a mutable copy is still returned, so the
        // caller always receives a new bitmap.
        if (abs((scale - 1.0f)) > 0.01f) {
            val scaledWidth = (width * scale).roundToInt()
            val scaledHeight = (height * scale).roundToInt()
            // The bitmap is scaled by drawing through a matrix, and FAST_PAINT's filter flag
            // smooths the resampling.
            val scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(scaledBitmap)
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            canvas.drawBitmap(src, matrix, FAST_PAINT)
            return scaledBitmap
        } else {
            return src.copy(Bitmap.Config.ARGB_8888, true)
        }
    }

    /**
     * Returns true only when the file existed and was deleted, and only then is the feature row
     * removal scheduled.
     */
    fun deleteFaceImage(pathName:String):Boolean {
        val file = File(pathName)
        if(file.exists()) {
            if(file.delete()){
                // The file name, extension included, is the face ID used to delete the row.
                val fileName = file.name
                CoroutineScope(Dispatchers.IO).launch {
                    getFaceDao().deleteByFaceId(fileName) // 异步删除对应特征
                }
                return true
            }
        }
        return false
    }

    init {
        // Keeps the application context rather than the passed-in one, so the singleton does not
        // hold on to the caller's context.
        this.appContext = context.applicationContext
        this.FAST_PAINT = Paint(Paint.FILTER_BITMAP_FLAG)
    }
}

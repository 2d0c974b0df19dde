/*
 * Holds the shared state of a face search pipeline: detector and engine instances, a lazily sized
 * frame bitmap, the face library list with its DAO, and a timing cache. recordFaceState stores
 * when a face was first lost, and isRateAllowed reads that time to throttle work once no face has
 * been seen for five seconds. Both methods touch the timing cache only inside
 * synchronized(timing). Subclasses supply onFaceBitmap, and the lateinit fields must be assigned
 * before they are read.
 */
package app.face

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import androidx.camera.core.ImageProxy
import com.ai.face.core.engine.FaceAISDKEngine
import com.ai.face.faceSearch.search.SearchProcessBuilder
import com.ai.face.faceSearch.search.searchStateCoroutine
import com.norlanex.engine.SilentLiveEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseFaceSearchProcessor(val processBuilder: SearchProcessBuilder) {
    /**
     * Read and written from different callbacks, hence volatile; release sets it true, and the
     * detection listeners set it false when a frame is done.
     */
    @Volatile var isProcessing = false
    var ready = false

    val appContext = processBuilder.context.applicationContext

    val faceEngine = FaceAISDKEngine.getInstance(processBuilder.context)
    var embeddingBuffer = FloatArray(192)

    lateinit var silentLiveEngine: SilentLiveEngine
    val faceDetector = SelmeVanDetector.getInstance(3)
    val context: Context get() = appContext

    // 时间状态，读写时以该对象为锁
    val timing = TimestampCache()

    //用来接收数据的
    lateinit var reusableBitmap: Bitmap

    lateinit var faceLibList: List<SearchEmbedding>
    lateinit var faceDbDao : MatchLogDao
    /**
     * Starts searchStateCoroutine on the main dispatcher as soon as an instance is built, passing
     * this processor.
     */
    init {
        // 创建并运行协程
        CoroutineScope(Dispatchers.Main).launch {
            searchStateCoroutine(this@BaseFaceSearchProcessor)
        }
    }


    abstract fun onFaceBitmap(faceBitmap: Bitmap, originalBitmap: Bitmap?)

    fun detectFace(isMulti: Boolean, bitmap: Bitmap, listener: FaceDetectionListener) =
        faceDetector.detect(isMulti, bitmap, listener)

    /**
     * Clearing the timing under the same lock means the next isRateAllowed call is unthrottled;
     * silentLiveEngine is destroyed only if it was ever assigned.
     */
    open fun release() {
        isProcessing = true

        synchronized(timing) {
            timing.faceLostTime = null
            timing.nextAllowedTime = 0
        }

        faceEngine.release()
        faceDetector.release()
        if (this::silentLiveEngine.isInitialized) {
            silentLiveEngine.destroy()
        }
    }

    /**
     * Example: the face is lost at 1000 ms. At 7000 ms the gap is at least 5000, nextAllowedTime
     * is 0, so the call passes and sets 7300. A call at 7200 fails, and one at 7300 passes again.
     */
    fun isRateAllowed(): Boolean {
        val elapsedRealtime = SystemClock.elapsedRealtime()

        return synchronized(timing) {
            val lastTime = timing.faceLostTime ?: return true

            // 无人脸超过5秒，限制频率为每 300ms 一次
            if (elapsedRealtime - lastTime >= 5000L) {
                if (elapsedRealtime < timing.nextAllowedTime) {
                    return false
                }
                timing.nextAllowedTime = elapsedRealtime + 300L
                return true
            }

            // 无人脸不足5秒，不限制
            true
        }
    }

    /**
     * 初始化可重用的Bitmap
     */
    open fun initReusableBitmap(imageProxy: ImageProxy, rotation: Int) {
        // Sized from the first frame only. For 90 or 270 degrees, width and height swap, so a
        // 640x480 frame gives a 480x640 bitmap.
        if (!this::reusableBitmap.isInitialized) {
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            var frameWidth = imageProxy.width
            var frameHeight = imageProxy.height
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                val temp = frameWidth
                frameWidth = frameHeight
                frameHeight = temp
            }
            reusableBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)

        }
    }

    //记住用户的检测状态
    fun recordFaceState(hasFace: Boolean) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        synchronized(timing) {
            if (hasFace) {
                // 有人脸 -> 重置计时器，恢复高频检测
                timing.clear()
            } else {
                // 无人脸 -> 仅在首次丢失时记录时间
                // 如果已经有值（说明已经在计时或已丢失），则不再更新，防止“刷新”倒计时
                if (timing.faceLostTime == null) {
                    timing.faceLostTime = elapsedRealtime
                }
            }
        }
    }
}

/*
 * Runs one face-verification session over camera frames. processFrame turns each ImageProxy into a
 * reused ARGB bitmap, and submitFrame passes that bitmap to faceSampler.detect inside a
 * FaceLivenessCallback, together with the current sessionId and whether a flash colour is on
 * screen. processColorFrame, evaluateFace, updateLiveness and sampleSimilarity each take a
 * detected face and its bitmap and update the shared state: the flash sequence, the motion steps,
 * the silent liveness score and the best similarity. The volatile flags finished, aborted and
 * processing gate every entry point. reset bumps sessionId so that delayed main-thread work from
 * an older session drops itself in isActiveSession. Results leave only through ProcessCallBack
 * tips, flash colours and countdown values.
 */
package com.ai.face.faceVerify.verify

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.util.Log
import android.widget.Toast

import androidx.camera.core.ImageProxy
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ai.face.base.utils.DataConvertUtils
import com.ai.face.base.utils.performance.DevicePerformance
import com.ai.face.core.engine.FaceAISDKEngine
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM.BLINK
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM.COLOR_FLASH_LIGHT_HIGH
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM.COLOR_FLASH_LIVE_FAILED
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM.COLOR_FLASH_LIVE_SUCCESS
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM.COLOR_FLASH_START
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM.MOTION_LIVE_SUCCESS
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM.MOTION_LIVE_TIMEOUT
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM.NOD_HEAD
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM.OPEN_MOUSE
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM.SHAKE_HEAD
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM.SMILE
import com.ai.face.faceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM.ACTION_NO_FACE
import com.ai.face.faceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM.ACTION_TIME_OUT
import com.ai.face.faceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM.COLOR_FLASH_NEED_CLOSER_CAMERA
import com.ai.face.faceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM.NO_FACE_REPEATEDLY
import com.ai.face.faceVerify.verify.liveness.FaceLivenessType
import com.ai.face.faceVerify.verify.liveness.MotionLivenessMode
import com.ai.face.lib.R
import com.face.libyuv.LibYuv
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.norlanex.engine.SilentFaceBox
import com.norlanex.engine.SilentLiveEngine

import app.face.ActionTypeRecord
import app.face.ColorPixelSampler
import app.face.SelmeVanDetector
import app.face.FaceEmbeddingUtils
import app.face.LightSensorListener
import app.face.LivenessConfig
import app.face.ColorSample
import app.face.SelmeVan
import app.face.RollingFloatList
import app.face.TrackingState

import java.security.SecureRandom
import java.util.Arrays
import java.util.Random

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Base class holding all per-session state, read once from the builder. init builds the engines
 * and then calls reset, so faceSampler and the motion or flash structures exist before the first
 * frame arrives.
 */
abstract class LivenessVerifyProcess(@JvmField val builder: FaceProcessBuilder) {

    val context: Context = builder.context
    @JvmField val livenessType: FaceLivenessType = builder.livenessType
    @JvmField val callback: ProcessCallBack = builder.processCallBack

    /**
     * Set when processColorFrame sends the lock broadcast. stopProcess clears it as it sends the
     * matching unlock, so each lock is answered by at most one unlock however often stopProcess
     * runs.
     */
    var lockBroadcastSent = false;

    /**
     * An undecodable feature gives an empty array. sampleSimilarity compares every new embedding
     * against this array unless builder.livenessOnly is set.
     */
    val referenceEmbedding: FloatArray = // 需要验证的人脸特征
        FaceEmbeddingUtils.decodeFeature(builder.faceFeature) ?: FloatArray(0);

    /**
     * Null when FaceAISDKEngine.getInstance throws during init. sampleSimilarity dereferences it
     * with !!, so it must be non-null whenever builder.livenessOnly is false.
     */
    @JvmField val faceEngine: FaceAISDKEngine?


    /* ---------- 会话控制 ---------- */
    @Volatile
    @JvmField var sessionId = 0L

    /**
     * Set only in evaluateFace, when the motion time limit runs out, and cleared by reset. While
     * it is true, processFrame and submitFrame drop every frame.
     */
    @Volatile
    @JvmField var finished = false

    /**
     * Set by onTimeout and by handleFailure on the second counted failure, and cleared by reset.
     * It makes onTimeout run only once, and it stops frames and stale posts.
     */
    @Volatile
    @JvmField var aborted = false

    /**
     * submitFrame sets this before handing a frame to detection. handleFailure, onError, onTimeout
     * and reset clear it. While it is true, new frames are dropped rather than queued.
     */
    @Volatile
    @JvmField var processing = false

    //发起时间（以毫秒为单位）用于超时策略
    @JvmField var startTime = 0L;

    //动作活体超时时长（毫秒）
    var timeLimitMs = 0f


    // 记录上次相似度采样时间（System.currentTimeMillis()）
    var lastSimilarityTime = 0L;
    /**
     * Highest similarity seen this session. Once it reaches 0.912, sampleSimilarity stops
     * computing embeddings, and only reset lowers it again.
     */
    var maxSimilarity = 0.0f;

    @JvmField var frameCount = 0L

    @JvmField var lastProcessTime = 0L

    // FaceLivenessCallback samples IR and colour every (frameInterval + 4)th / (+ 2)th frame
    @JvmField var frameInterval = 2

    var stepStartTime = 0L


    /* ---------- 渐变光参数 ---------- */
    @JvmField var minFaceSize = 0
    /**
     * Measured on the elapsedRealtime clock. stopProcess sets it to now + 700 for flash types, and
     * submitFrame compares the frame time against it.
     */
    var cooldownUntil = 0L          // 熄屏冷却截止时间

    abstract fun onStart()

    /* ---------- 任务序列 ---------- */

    var flashSequence: TrackingState? = null

    /**
     * Refreshed in every reset. It scales timeLimitMs, chooses baseTimeout and timeoutStep, and
     * forces MotionLivenessMode.FAST in evaluateFace on low-tier devices.
     */
    var devicePerformance = DevicePerformance.DEVICE_PERFORMANCE_MIDDLE;


    /* ---------- 传感器 ---------- */
    var lightSamples: RollingFloatList? = null

    var lightSensor: LightSensorListener? = null


    /**
     * Main-thread posts in this class's session logic (the onError hand-off and the 12 s flash
     * watchdog) go through this handler, so stopProcess can cancel all of them with
     * removeCallbacksAndMessages(null).
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the face readings for the current action only. It is created in reset for motion types
     * and cleared when an action passes, or by the head and blink branches when a reading falls
     * outside their bands.
     */
    var motionHistory: ArrayList<ActionTypeRecord>? = null

    /**
     * Number of actions the user must complete. A value of 1 fills only the first slot of
     * motionSequence, and any other value fills both.
     */
    @JvmField var motionStepTotal = builder.livenessStepSize

    /**
     * After generateMotionSequence runs, the slots hold action codes taken from
     * builder.motionLivenessTypes, not indices. evaluateFace reads slot motionStep.
     */
    val motionSequence = IntArray(2) // 动作序列

    @JvmField var motionStep = 0

    /**
     * Starts at 0.123 and is overwritten by updateLiveness. Colour-flash success also requires
     * this score to be above 0.85.
     */
    @JvmField var livenessScore: Float = 0.123f;

    /**
     * -1 means no colour verdict exists yet, and the 12 s watchdog fails the session if it is
     * still -1. onTimeout sets 0.01, and the flash verdict sets either 0.98 or 0.01.
     */
    @JvmField var progress = -1f;
    @JvmField var colorTimestamp = 0L
    @JvmField var cachedBitmap: Bitmap? = null

    @JvmField var faceSampler: SelmeVanDetector? = null;

    var failCount: Int = 0

    /**
     * reset sets this pair from the device tier: low gives 2000 and -1, middle gives 1555 and 0,
     * high gives 1111 and 1. A tier outside these three keeps the previous values.
     */
    @JvmField var baseTimeout: Int = 1555
    var timeoutStep: Int = 0

    /**
     * Makes evaluateFace send the tip for the current action code only once per step. It is
     * cleared each time a step passes, so the next action's tip goes out.
     */
    var tipSent = false;
    /**
     * Re-entry guard for evaluateFace. It is set before an action is evaluated and cleared at the
     * end of that evaluation.
     */
    var analyzing: Boolean = false;

    /**
     * Created in init only when livenessType is not NONE. updateLiveness dereferences it with !!,
     * so it needs a non-NONE type.
     */
    @JvmField var liveEngine: SilentLiveEngine? = null;

    //是否显示颜色闪光
    fun isColorFlash(): Boolean {
        // COLOR_FLASH_MOTION counts as well. Both flash types therefore get the 700 ms cooldown in
        // stopProcess and the main-thread failure path in onError.
        return livenessType == FaceLivenessType.COLOR_FLASH_MOTION || livenessType == FaceLivenessType.COLOR_FLASH;
    }

    /**
     * Starts a fresh attempt. sessionId is bumped first, so any post already queued for the old
     * session fails isActiveSession. stopProcess then cancels pending posts, sends any owed unlock
     * and unregisters the old light sensor before a new one is registered below.
     */
    @Synchronized
    fun reset() {
        sessionId++
        stopProcess();
        maxSimilarity = 0.0f;
        lastSimilarityTime = 0L;
        cachedBitmap = null;
        frameBitmap = null;
        minFaceSize = 0;
        colorTimestamp = 0L;
        frameCount = 0L;
        analyzing = false;
        SelmeVan.getInstance(context, false)
        SelmeVan.runChecks(context, builder);

        // processColorFrame needs flashSequence and lightSamples, and evaluateFace needs
        // motionHistory. Only these branches create them, and other types leave the fields as they
        // were.
        when (livenessType) {
            // 1. 颜色光：初始化闪光流程并注册光线传感器
            FaceLivenessType.COLOR_FLASH -> {
                flashSequence = TrackingState()
                lightSamples = RollingFloatList()
                // Each sensor reading is pushed into lightSamples. onTimeout and the face-size
                // gate in processColorFrame read the average of these readings.
                lightSensor = LightSensorListener(context) { lightSamples?.add(it) }.apply { register() }
            }
            // 2. 动作活体 (单独赋值列表)
            FaceLivenessType.MOTION, FaceLivenessType.IR_MOTION -> {
                motionHistory = ArrayList()
                generateMotionSequence()
            }
            // 3. 颜色闪光 + 动作活体：既初始化历史列表，也初始化闪光流程
            FaceLivenessType.COLOR_FLASH_MOTION -> {
                flashSequence = TrackingState()
                motionHistory = ArrayList()
                generateMotionSequence()

                lightSamples = RollingFloatList()
                lightSensor = LightSensorListener(context) { lightSamples?.add(it) }.apply { register() }
            }

            else -> {}
        }


        // 设备性能参数
        devicePerformance = DevicePerformance.getDevicePerformance(builder.context);
        // Example: a timeout of 5 s gives 5000 ms, and 7000 ms on a level 0 device.
        timeLimitMs = builder.motionLivenessTimeOut * 1000f
        // 低性能设备放宽超时时长
        if (devicePerformance == DevicePerformance.DEVICE_PERFORMANCE_LOW) {
            timeLimitMs *= 1.4f;
        }


        livenessScore = 0.123f;
        liveEngine?.resetVoting()
        aborted = false
        finished = false
        progress = -1f;
        cooldownUntil = 0
        // -1 means no flash colour throughout this class. Sending it here clears any colour a
        // previous attempt left on screen.
        callback.onColorFlash(-1)
        motionStep = 0;
        lastProcessTime = 0
        stepStartTime = 0
        startTime = 0
        failCount = 0;
        processing = false;  // 初始非处理状态

        tipSent = false;
        // submitFrame calls this detector with !!, so frames can only be accepted after reset has
        // run. init guarantees that it has.
        faceSampler = SelmeVanDetector.getInstance(1);

        when (devicePerformance) {
            DevicePerformance.DEVICE_PERFORMANCE_LOW -> {
                baseTimeout = 2000
                timeoutStep = -1
            }

            DevicePerformance.DEVICE_PERFORMANCE_MIDDLE -> {
                baseTimeout = 1555
                timeoutStep = 0
            }

            DevicePerformance.DEVICE_PERFORMANCE_HIGH -> {
                baseTimeout = 1111
                timeoutStep = 1
            }
        }

    }


    /**
     * Leaves finished and aborted unchanged. Removing every handler message also cancels the 12 s
     * flash watchdog, so a successful flash verdict is not overturned by it later.
     */
    fun stopProcess() {
        mainHandler.removeCallbacksAndMessages(null)
        // 已发送锁定广播时，发送解锁广播还原
        if (lockBroadcastSent) {
            lockBroadcastSent = false
            val intent = Intent("com.myapp.action.APP_STATUS_CHANGE").apply {
                putExtra("extra_status_type", "type_unlock")
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
        lightSensor?.unregister()
        lightSensor = null
        // This also runs at the start of reset. For flash types, the first 700 ms of frames after
        // a reset are therefore submitted with flashShowing true.
        if (isColorFlash()) {
            if (callback != null) {
                callback.onColorFlash(-1);
                // For 700 ms after this, submitFrame passes flashShowing as true.
                cooldownUntil = SystemClock.elapsedRealtime() + 700;
            }
        }
    }


    //检测失败计数，连续失败超过一次则终止
    fun handleFailure() {
        // With stopVerifyNoFaceRealTime, every failure counts. Otherwise a failure counts only
        // once startTime is above 0. Example after start: the first failure makes failCount 1,
        // clears processing and sends ACTION_NO_FACE. The second makes it 2, aborts and sends
        // NO_FACE_REPEATEDLY.
        if (builder.stopVerifyNoFaceRealTime) {
            failCount++;
        } else {
            if (startTime > 0) {
                failCount++;
            }
        }
        if (callback != null) {
            if (failCount > 1) {
                aborted = true;
                stopProcess();
                callback.onProcessTips(NO_FACE_REPEATEDLY);
                return
            }
            // Clearing processing lets the next frame be accepted after a single miss.
            processing = false
            callback.onProcessTips(ACTION_NO_FACE);
        }
    }

    /* ---------- 帧分发 ---------- */
    //统一转化为Bitmap后分流
    @Synchronized
    fun processFrame(image: ImageProxy) {
        // Synchronized with reset. A frame that arrives while the session is busy or over is
        // ignored without being converted.
        if (finished || aborted || processing) return
        try {
            val mediaImg = image.image ?: run {
                onError("Camera image is unavailable")
                return
            }

            // 旋转处理 & 宽高互换
            val rotation = image.imageInfo.rotationDegrees
            // Rotations of 90 and 270 swap the sides. Example: a 640x480 image with rotation 90
            // gives a 480x640 bitmap.
            val outW = if (rotation == 90 || rotation == 270) mediaImg.height else mediaImg.width
            val outH = if (rotation == 90 || rotation == 270) mediaImg.width else mediaImg.height

            // 为空、已回收或尺寸不符时重建
            if (frameBitmap == null || frameBitmap?.isRecycled == true || frameBitmap!!.width != outW || outH != frameBitmap!!.height) {
                frameBitmap = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888)
            }

            DataConvertUtils.imageProxy2Bitmap(image, frameBitmap!!)
            submitFrame(null, frameBitmap)

        } catch (e: Exception) {
            // Any conversion or detection-start exception goes through onError, which applies the
            // per-type handling.
            onError(e.toString())
        }
    }

    //创建动作序列，1.张嘴，2.微笑，3.眨眼，4.摇头，5.点头 共5个动作
    fun generateMotionSequence() {

        // Picks indices and then maps them to codes. Example: motions [1, 2, 3] with draws 2 and 2
        // give a second index of (2 + 1) % 3 = 0, so the sequence is [3, 1]. With a single
        // configured motion and two steps, (0 + 1) % 1 is 0, so both steps use the same action.
        val motions = builder.motionLivenessTypes
        // 使用安全随机数生成器
        val secureRandom: Random = SecureRandom()
        if (motionStepTotal == 1) {
            // 从 motions 中随机获取1个动作
            motionSequence[0] = secureRandom.nextInt(motions.size)
            motionSequence[0] = motions[motionSequence[0]]
        } else {
            // 获取第一个动作
            motionSequence[0] = secureRandom.nextInt(motions.size)
            // 生成第二个动作，确保不同
            motionSequence[1] = secureRandom.nextInt(motions.size)
            if (motionSequence[0] == motionSequence[1]) {
                motionSequence[1] = (motionSequence[1] + 1) % motions.size
            }
            motionSequence[0] = motions[motionSequence[0]]
            motionSequence[1] = motions[motionSequence[1]]
        }
    }


    /**
     * Used by every delayed post: the post is discarded if a reset happened or the session already
     * ended.
     */
    fun isActiveSession(sid: Long) = sid == sessionId && !aborted && !finished

    //出错处理
    fun onError(msg: String) {
        // For non-flash types, an error just frees the pipeline for the next frame. For flash
        // types, an error ends the attempt through onTimeout.
        Log.e("SelmeVanDetector", msg)
        // 非颜色闪光活体只重置处理状态，不中断
        if (!isColorFlash()) {
            processing = false;
            return
        }

        // 颜色闪光活体：区分线程，保证回调在主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onTimeout()
        } else {
            // processing stays true until the posted failure runs, so no new frame slips in. The
            // captured sid makes the post a no-op if reset ran in between.
            processing = true
            val sid = sessionId
            mainHandler.post {
                synchronized(this@LivenessVerifyProcess) {
                    if (!isActiveSession(sid)) return@post
                    onTimeout()
                }
            }
        }
    }

    //颜色活体失败处理，根据环境亮度给出提示
    fun onTimeout() {
        // Also used as the failure verdict of the flash sequence, and aborted makes it run once.
        // The tip depends on the average light reading: 600 gives COLOR_FLASH_LIGHT_HIGH, while no
        // readings (average taken as 0) or 400 give COLOR_FLASH_LIVE_FAILED.
        if (aborted) return
        aborted = true;
        processing = false;
        progress = 0.01f;
        stopProcess();
        callback.onProcessTips(if ((lightSamples?.average()
                ?: 0f) > 555f
        ) COLOR_FLASH_LIGHT_HIGH else COLOR_FLASH_LIVE_FAILED)
    }

    @JvmField var frameBitmap: Bitmap? = null

    /* ---------- 提交帧 ---------- */
    fun submitFrame(irBitmap: Bitmap?, frameBitmap: Bitmap?) {
        // irBitmap is passed through untouched. The failCount check repeats handleFailure's abort
        // rule, so no frame goes out after a second counted failure.
        if (finished || aborted || processing) return
        if (frameBitmap == null) {
            Handler(Looper.getMainLooper()).post {
                // 提示用户
                Toast.makeText(
                    context,
                    R.string.input_camera_data_error,
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        if (failCount > 1) {
            return;
        }
        // Set before detection starts. The session id and now are frozen into the callback so that
        // later stages can match the result to this frame and session.
        processing = true

        val sid = sessionId
        val now = SystemClock.elapsedRealtime();
        // flashShowing is true while a palette color is being shown (lastIndex 0 to size-1) or during
        // the 700 ms after stopProcess turned the flash off.
        val flashShowing = flashSequence?.let { it.lastIndex >= 0 && it.lastIndex != it.palette.size } == true || now < cooldownUntil;
        // Example: before the first colour appears, lastIndex is -1, so flashShowing is false
        // unless the frame falls within the stopProcess cooldown.
        faceSampler!!.detect(
            false, frameBitmap, FaceLivenessCallback(
                this@LivenessVerifyProcess,
                sid, frameBitmap, irBitmap, flashShowing, now
            )
        )
    }

    /**
     * Throttled on the wall clock. Example with minIntervalMs 500: after a sample at time t, the
     * next one is taken only when more than 500 ms have passed. Only the maximum is kept.
     */
    fun sampleSimilarity(
        currentBitmap: Bitmap,
        minIntervalMs: Int
    ) {
        // 开关 + 未完成 + 时间间隔
        if (!builder.livenessOnly && maxSimilarity < 0.912 &&
            (System.currentTimeMillis() - lastSimilarityTime) > minIntervalMs
        ) {
            lastSimilarityTime = System.currentTimeMillis()
            // 比对
            val embedding = faceEngine!!.croppedBitmap2Embedding(currentBitmap);
            val similarity =
                faceEngine.evaluateSimilarityByEmbedding(referenceEmbedding, embedding)
            if (similarity > maxSimilarity) {
                maxSimilarity = similarity;
            }

        }
    }

    //颜色闪光活体：按调色板依次闪屏并采集人脸颜色
    fun processColorFrame(
        faceAreaPx: Int, faceBitmap: Bitmap, faceBox: Rect, ts: Long
    ) {
        // Flash state machine. First it waits for a face that is close enough. 700 ms after that
        // face is confirmed, it shows palette[0]. Each colour stays on screen at least 700 ms,
        // then three valid samples are reduced to a median and the next colour follows. After the
        // last colour a verdict is made. State changes use elapsedRealtime, while ts gates
        // sampling.
        val now =
            SystemClock.elapsedRealtime();
        val flash = flashSequence!!;
        //先找到脸再走流程
        if (flash.lastFaceTime < 0) {
            // For the first 700 ms of wall-clock time after startTime, frames are ignored.
            if (System.currentTimeMillis() - startTime < 700) return
            // 根据环境亮度计算最小人脸面积
            minFaceSize = max(
                1,
                min(83f, lightSamples!!.average() * 0.15f).toInt()
            );
            if (faceAreaPx < minFaceSize + 260) {
                // 脸面积必须大于 min+260 才允许提交
                callback.onProcessTips(COLOR_FLASH_NEED_CLOSER_CAMERA);
                return;
            }
            callback.onColorFlash(-1);
            // Marking the lock before sending it makes any later stopProcess, on success or
            // failure, send the unlock.
            lockBroadcastSent = true;
            val intent = Intent("com.myapp.action.APP_STATUS_CHANGE").apply {
                putExtra("extra_status_type", "type_lock")
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)


            // —— 确认找到人脸 —— //
            // 初始化
            check(flash.lastFaceTime < 0) { "Create a new capture for each attempt" }
            // Both timestamps start here. The 700 ms pause before palette[0] is measured from
            // lastFaceTime.
            flash.lastUpdateTime = now
            flash.lastFaceTime = now
            val sid = sessionId
            // Watchdog: 12 s after the face is confirmed, the attempt fails if progress is still
            // -1. stopProcess cancels it, and a reset makes it a no-op through the captured sid.
            mainHandler.postDelayed({
                // 统一锁，防止与其他线程并发搞错标志
                synchronized(this@LivenessVerifyProcess) {
                    // 1. 会话已过期/已成功/已失败——直接抛弃
                    if (!isActiveSession(sid)) return@postDelayed;

                    // 2. 进度值仍是初始 -1f，说明没有任何可用颜色采样点
                    if (progress == -1f) onTimeout()
                }
            }, 12000L)          // 12 秒后执行
            callback.onProcessTips(COLOR_FLASH_START);
            return;
        }
        // 重新闪屏
        if (flash.needsRefresh(now)) {
            onTimeout();
            return;
        }

        // 冷却时间
        if (flash.lastFaceTime >= 0 && flash.lastIndex == -1 && !flash.needsRefresh(
                now
            ) && now - flash.lastFaceTime >= 700
        ) {
            flash.lastIndex = 0;
            flash.lastUpdateTime = now;
            // 对外回调
            callback.onColorFlash(if (flash.lastIndex < 0 || flash.lastIndex == flash.palette.size) -1 else flash.palette[flash.lastIndex]);
            return
        }

        // 正常流程
        if (flash.lastIndex < 0 || flash.lastIndex == flash.palette.size) return
        // 颜色时间
        if (!flash.needsRefresh(ts) && (ts - flash.lastUpdateTime) >= 700) {
            if (ts > flash.lastDetectTime) {
                //人脸面积过小时提示
                if (faceAreaPx < minFaceSize + 260) {
                    callback.onProcessTips(COLOR_FLASH_NEED_CLOSER_CAMERA);
                    return;
                }

                /* 1. 边界保护（防止 Rect 越界） */
                val left = faceBox.left.coerceAtLeast(0)
                val top = faceBox.top.coerceAtLeast(0)
                val right = faceBox.right.coerceAtMost(faceBitmap.width)
                val bottom = faceBox.bottom.coerceAtMost(faceBitmap.height)

                /* 2. 裁剪整张脸 */
                val faceCrop = Bitmap.createBitmap(faceBitmap, left, top, right - left, bottom - top)
                val sampleCenterSample: ColorSample = if (!faceCrop.isRecycled) {
                    val cropW = faceCrop.width
                    val cropH = faceCrop.height
                    /* 3. 左右各去掉 1/8 宽度，取中间区域 */
                    val sideMargin = cropW shr 3;

                    val cropX = sideMargin;
                    val cropY = 0;
                    val cropWNew = cropW - (sideMargin shl 1);
                    val cropHNew = cropH;

                    if (cropWNew > 0 && cropHNew > 0) {
                        try {
                            // 4. 一次性取像素
                            val pixels = IntArray(cropWNew * cropHNew)
                            faceCrop.getPixels(
                                pixels,
                                0,
                                cropWNew,
                                cropX,
                                cropY,
                                cropWNew,
                                cropHNew
                            )

                            // 5. 采点
                            ColorPixelSampler.sample(pixels);
                        } catch (e: OutOfMemoryError) {
                            Log.e("ColorLivenessPro", "Unable to sample face pixels", e)
                            ColorSample(0.0, 0.0, 0.0, 0, 0f, 0f);
                        } catch (e: IllegalArgumentException) {
                            Log.e("ColorLivenessPro", "Unable to sample face pixels", e)
                            ColorSample(0.0, 0.0, 0.0, 0, 0f, 0f);
                        } catch (e: IllegalStateException) {
                            Log.e("ColorLivenessPro", "Unable to sample face pixels", e)
                            ColorSample(0.0, 0.0, 0.0, 0, 0f, 0f);
                        }
                    } else {
                        ColorSample(0.0, 0.0, 0.0, 0, 0f, 0f)
                    }
                } else {
                    ColorSample(0.0, 0.0, 0.0, 0, 0f, 0f)
                }
                if (flash.lastIndex < 0 || flash.lastIndex == flash.palette.size) return
                // 重新闪屏
                if (flash.needsRefresh(now)) {
                    return
                }
                // 采样
                if ((now - flash.lastUpdateTime) >= 700 && now > flash.lastDetectTime && ColorPixelSampler.isValid(
                        sampleCenterSample
                    )
                ) {
                    val sampleList = flash.pendingSamples
                    sampleList.add(
                        ColorSample(
                            sampleCenterSample.red,
                            sampleCenterSample.green,
                            sampleCenterSample.blue,
                            sampleCenterSample.pixelCount,
                            sampleCenterSample.usableShare,
                            sampleCenterSample.clippedShare
                        )
                    )
                    flash.lastDetectTime = now;
                    // 采集满3个后取中位值
                    if (sampleList.size >= 3) {
                        val capturedSamples = flash.capturedSamples
                        //采样结束后“中位数滤波”来抗异常点
                        val reds = DoubleArray(3);
                        val greens = DoubleArray(3);
                        val blues = DoubleArray(3);
                        val pixelCounts = DoubleArray(3);
                        var minUsableShare = 1f;
                        var maxClippedShare = 0f;
                        for (i in 0 until sampleList.size) {
                            val s = sampleList[i];
                            reds[i] = s.red;
                            greens[i] = s.green;
                            blues[i] = s.blue;
                            pixelCounts[i] = s.pixelCount.toDouble();
                            minUsableShare = min(minUsableShare, s.usableShare)
                            maxClippedShare = max(maxClippedShare, s.clippedShare)
                        }

                        Arrays.sort(reds);
                        val red = reds[1];
                        Arrays.sort(greens);
                        val green = greens[1];
                        Arrays.sort(blues);
                        val blue = blues[1];
                        Arrays.sort(pixelCounts);
                        val pixelCount = pixelCounts[1].toInt();
                        val centerSample =
                            ColorSample(red, green, blue, pixelCount, minUsableShare, maxClippedShare);
                        capturedSamples.add(centerSample);
                        // Clearing the list here makes the next colour start with no pending
                        // samples.
                        sampleList.clear();//注意位置
                        // Advancing the index and restamping lastUpdateTime give the next colour
                        // its own 700 ms settling period.
                        flash.lastIndex++;
                        flash.lastUpdateTime = now;
                        if (flash.lastIndex != flash.palette.size) {
                            // 对外回调
                            val colorVal =
                                if (flash.lastIndex < 0 || flash.lastIndex == flash.palette.size) -1
                                else flash.palette[flash.lastIndex];
                            callback.onColorFlash(colorVal)
                        } else {
                            // 黑 + 红 绿 蓝
                            progress = if (flash.palette.size == 4 && capturedSamples.size == flash.palette.size && flash.palette[0] == Color.BLACK) {
                                val ambient = capturedSamples[0];
                                var redSample: ColorSample? = null;
                                var greenSample: ColorSample? = null;
                                var blueSample: ColorSample? = null
                                for (index in flash.palette.indices) {
                                    val s = capturedSamples[index]
                                    if (!ColorPixelSampler.isValid(s)) {
                                        redSample = null
                                        break
                                    }
                                    if (index != 0) {
                                        // 按调色板颜色归类，重复或未知颜色视为失败
                                        when (flash.palette[index]) {
                                            Color.RED -> {
                                                if (redSample != null) {
                                                    redSample = null
                                                    break
                                                }
                                                redSample = s
                                            }

                                            Color.GREEN -> {
                                                if (greenSample != null) {
                                                    greenSample = null
                                                    break
                                                }
                                                greenSample = s
                                            }

                                            Color.BLUE -> {
                                                if (blueSample != null) {
                                                    blueSample = null
                                                    break
                                                }
                                                blueSample = s
                                            }

                                            else -> {
                                                redSample = null
                                                break
                                            }
                                        }
                                    }
                                }
                                // Each flash must raise its own channel at least 2 above that
                                // channel under the other two flashes. Example: red-channel values
                                // of 140, 120 and 125 under the red, green and blue flashes give
                                // 140 - 125 = 15, which passes.
                                if (redSample == null || greenSample == null || blueSample == null) 0.01f
                                else if (redSample.red - Math.max(
                                        greenSample.red,
                                        blueSample.red
                                    ) < 2.0
                                ) 0.01f
                                else if (greenSample.green - Math.max(
                                        redSample.green,
                                        blueSample.green
                                    ) < 2.0
                                ) 0.01f
                                else if (blueSample.blue - Math.max(
                                        redSample.blue,
                                        greenSample.blue
                                    ) < 2.0
                                ) 0.01f
                                else {
                                    // The gains are compared against the black frame. Example: an
                                    // ambient red of 100 and a red-flash red of 140 give a gain of
                                    // 40, which is at least 2, and a ratio of 0.4, which is at
                                    // least 0.03. An ambient value of 0 is divided as 1.
                                    val redGain = redSample.red - ambient.red
                                    val greenGain = greenSample.green - ambient.green
                                    val blueGain = blueSample.blue - ambient.blue
                                    if (redGain >= 2.0
                                        && redGain / Math.max(1.0, ambient.red) >= 0.03
                                        && greenGain >= 2.0
                                        && greenGain / Math.max(1.0, ambient.green) >= 0.03
                                        && blueGain >= 2.0
                                        && blueGain / Math.max(1.0, ambient.blue) >= 0.03
                                    ) 0.98f
                                    else 0.01f
                                }
                            } else {
                                0.01f
                            }
                            // The colour result alone is not enough. Example: a progress of 0.98
                            // with livenessScore still at its initial 0.123 goes to onTimeout and
                            // is reported as a failure.
                            if (progress > 0.75f && livenessScore > 0.85f) {
                                stopProcess();
                                callback.onProcessTips(COLOR_FLASH_LIVE_SUCCESS);
                            } else {
                                onTimeout();
                            }
                        }
                    }
                }
            }
        }
    }

    //更新静默活体分数
    fun updateLiveness(result: Face, frameBitmap: Bitmap) {
        // The ML Kit bounding box is passed with confidence 0 and orientation 0, and the frame is
        // converted to NV21 at its own width and height.
        val orientation = 0;
        val box = SilentFaceBox(
            result.boundingBox.left,
            result.boundingBox.top,
            result.boundingBox.right,
            result.boundingBox.bottom,
            0f
        )

        livenessScore = liveEngine?.detectLiveWithVoting(
            LibYuv.bitmapToNv21(frameBitmap, frameBitmap.width, frameBitmap.height),
            frameBitmap.width, frameBitmap.height, orientation, box
        )!!
        // Example: 0.87654 × 1000 rounds to 877, which gives 0.877.
        livenessScore =
            Math.round(livenessScore * 1000f) / 1000f; //保留3位小数
    }

    //面部动作时执行
    fun evaluateFace(result: Face) {
        // The ratio uses wall-clock time against startTime, which must be set before the first
        // call. Example: with timeLimitMs 5000, 4000 ms elapsed reports 0.8. Beyond about 4950 ms
        // the ratio exceeds 0.99 and the session times out.
        val durationPercent = (System.currentTimeMillis() - startTime) / timeLimitMs;
        // finished makes the timeout tips go out once. An aborted session still gets a countdown
        // of 1 but no tips.
        if (durationPercent > 0.99 && !finished) {
            finished = true
            stopProcess();
            callback.onTimeCountDown(1f);
            if (!aborted) {
                callback.onProcessTips(ACTION_TIME_OUT); // 活体检测超时
                callback.onProcessTips(MOTION_LIVE_TIMEOUT);
            }
        } else {
            callback.onTimeCountDown(durationPercent);
            // Once every step has passed, or while another evaluation is running, the frame only
            // updates the countdown.
            if (motionStep > (motionStepTotal - 1) || analyzing) return;
            analyzing = true;
            var pass = false;
            val processTipCode = motionSequence[motionStep]
            val motionHistoryList = motionHistory!!
            // 低性能设备使用快速动作模式
            if (devicePerformance == DevicePerformance.DEVICE_PERFORMANCE_LOW) {
                // LivenessConfig.mode is a shared setting. This only switches it to FAST, so other
                // tiers keep whatever value it already has.
                LivenessConfig.mode = MotionLivenessMode.FAST
            }
            // —— 评估各动作是否通过 ——
            when (processTipCode) {
                SHAKE_HEAD -> {//摇头 核心是角度范围
                    // A yaw inside ±2 wipes the history. Readings therefore have to reach both
                    // sides without any frame landing in that central band, unless the 18-degree
                    // spread is reached first.
                    if (result.headEulerAngleY < -2 || result.headEulerAngleY > 2) {
                        motionHistoryList.add(
                            ActionTypeRecord(
                                SHAKE_HEAD, result.headEulerAngleY
                            )
                        );
                    } else {
                        motionHistoryList.clear();
                    }
                    // 远、近两级角度阈值
                    var farLeftY: Float;
                    var farRightY: Float;
                    var nearLeftY: Float;
                    var nearRightY: Float;
                    if (LivenessConfig.mode == MotionLivenessMode.FAST) {
                        farLeftY = -10f;
                        farRightY = 10f;
                        nearLeftY = -6f;
                        nearRightY = 6f;
                    } else {
                        farLeftY = -11f;
                        farRightY = 11f;
                        nearLeftY = -8f;
                        nearRightY = 8f;
                    }
                    var maxY = 0f;
                    var minY = 0f;
                    var nearLeftCount = 0;
                    var nearRightCount = 0;
                    var farLeftCount = 0;
                    var farRightCount = 0;
                    for (record in motionHistoryList) {
                        if (record.actionType == SHAKE_HEAD) {
                            val currentY = record.actionValue;
                            // 远阈值计数
                            if (currentY < farLeftY) {
                                farLeftCount++;
                            } else if (currentY > farRightY) {
                                farRightCount++;
                            }
                            // 近阈值计数（超出远阈值的也计入）
                            if (currentY < nearLeftY) {
                                nearLeftCount++;
                            } else if (currentY > nearRightY) {
                                nearRightCount++;
                            }
                            // The 0 check treats the first record as the starting min and max.
                            // Example in normal mode: yaws of -9, -12 and 7 give a spread of 19,
                            // which is above 18, so the action passes.
                            if (currentY > maxY || maxY == 0f) {
                                maxY = currentY;
                            }
                            if (currentY < minY || minY == 0f) {
                                minY = currentY;
                            }
                        }
                    }
                    // 左右两侧都达到阈值，或摆动幅度足够大即通过
                    if ((nearLeftCount > 1 && nearRightCount > 1) || (farLeftCount > 0 && farRightCount > 0) || (nearLeftCount > 1 && farRightCount > 0) || (farLeftCount > 0 && nearRightCount > 1) || maxY - minY > 18) {
                        pass = true;
                    }
                }

                OPEN_MOUSE -> {//张嘴
                    val contours = result.allContours
                    var upperLipBottom: FaceContour? = null
                    var lowerLipTop: FaceContour? = null
                    for (contour in contours) {
                        when (contour.faceContourType) {
                            FaceContour.UPPER_LIP_BOTTOM -> {    // 上唇下沿
                                upperLipBottom = contour
                            }

                            FaceContour.LOWER_LIP_TOP -> {     // 下唇上沿
                                lowerLipTop = contour
                            }
                        }
                    }
                    var verticalOpenDistance = -1.11f;// 未检测到唇部轮廓时的标记值
                    if (upperLipBottom != null && lowerLipTop != null) {
                        // The midpoint of each lip contour is used. Image y grows downward, so an
                        // open mouth gives a positive distance.
                        val upperLipY =
                            (upperLipBottom.points[upperLipBottom.points.size / 2]).y
                        val lowerLipY =
                            (lowerLipTop.points[lowerLipTop.points.size / 2]).y
                        // 张嘴幅度 = 下唇上沿.y - 上唇下沿.y
                        verticalOpenDistance = lowerLipY - upperLipY
                    }
                    motionHistoryList.add(
                        ActionTypeRecord(
                            OPEN_MOUSE, verticalOpenDistance
                        )
                    );
                    var nearMouthValue = 5f;// 闭嘴阈值
                    var farMaxMouthValue = 12f;// 张嘴阈值
                    var maxY = 0f;
                    var minY = 0f;
                    var nearCount = 0;
                    var farCount = 0;
                    for (record in motionHistoryList) {
                        // Records where the lip contour was missing stay in the history but are
                        // skipped here.
                        if (record.actionValue == -1.11f) continue;
                        if (record.actionValue > maxY || maxY == 0f) {
                            maxY = record.actionValue;
                        }
                        if (record.actionValue < minY || minY == 0f) {
                            minY = record.actionValue;
                        }
                        if (record.actionType == OPEN_MOUSE) {
                            if (record.actionValue < nearMouthValue) {
                                nearCount++;
                            } else if (record.actionValue > farMaxMouthValue) {
                                farCount++;
                            }
                        }
                    }
                    // A spread above 5 adds one to both counts. Example: openings of 6 and 12
                    // count nothing on their own, but the spread of 6 makes both counts 1. FAST
                    // mode then passes and normal mode does not.
                    if (maxY - minY > 5) {
                        nearCount++;
                        farCount++;
                    }
                    // 任一组合达成即算张嘴成功
                    if (LivenessConfig.mode == MotionLivenessMode.FAST) {            // 动态：1 闭 + 1 张
                        if (farCount > 0 && nearCount > 0) pass = true
                    } else {   // 稳定：2 张 + 1 闭（或 1 张 + 2 闭）
                        if ((farCount > 1 && nearCount > 0) || (farCount > 0 && nearCount > 1)
                        ) pass = true
                    }
                }

                SMILE -> {//微笑
                    // Frames without a smiling probability add nothing. This history is not
                    // cleared within the step.
                    if (result.smilingProbability != null) {
                        val smilingProbability = result.smilingProbability;
                        motionHistoryList.add(
                            ActionTypeRecord(
                                SMILE, smilingProbability!!
                            )
                        ); // type=2: 微笑
                    }
                    var smileThreshold = 0.8f;  // 微笑阈值
                    var closeThreshold = 0.12f;  // 未微笑阈值
                    if (LivenessConfig.mode == MotionLivenessMode.FAST) {
                        smileThreshold = 0.7f;
                    }
                    var minY = 0f;
                    var maxY = 0f;
                    var smileCount = 0;
                    var notSmileCount = 0;
                    for (record in motionHistoryList) {
                        if (record.actionType == SMILE) {
                            val currentY = record.actionValue;
                            if (currentY > maxY || maxY == 0f) {
                                maxY = currentY;
                            }
                            if (currentY < minY || minY == 0f) {
                                minY = currentY;
                            }
                            if (currentY > smileThreshold) {
                                smileCount++;
                            } else if (currentY < closeThreshold) {
                                notSmileCount++;
                            }
                        }
                    }

                    if (LivenessConfig.mode == MotionLivenessMode.FAST && smileCount > 0 && maxY - minY > 0.12) {
                        pass = true
                    }
                    // Example: probabilities of 0.05 and 0.9 give one smile and one non-smile, so
                    // the action passes. Their spread of 0.85 is above 0.22 as well.
                    if ((smileCount > 1 && maxY - minY > 0.15) || smileCount > 0 && notSmileCount > 0 || maxY - minY > 0.22) {
                        pass = true
                    }
                }

                BLINK -> {//眨眼
                    // Both eyes are appended as separate BLINK records. The left value is taken
                    // with !! whenever the right one exists.
                    if (result.rightEyeOpenProbability != null) {
                        //头部偏转过大时判断可能不准
                        val excursion = 12f;//允许的最大偏转角度
                        if (abs(result.headEulerAngleY) < excursion && abs(result.headEulerAngleX) < excursion) {
                            motionHistoryList.add(
                                ActionTypeRecord(
                                    BLINK, result.rightEyeOpenProbability!!
                                )
                            )
                            motionHistoryList.add(
                                ActionTypeRecord(
                                    BLINK, result.leftEyeOpenProbability!!
                                )
                            )
                        } else {
                            // 存在杂乱动作，清理
                            motionHistoryList.clear()
                        }
                    }
                    var openThreshold = 0.88f;   // 睁眼阈值
                    var closeThreshold = 0.2f;
                    if (LivenessConfig.mode == MotionLivenessMode.FAST) {
                        openThreshold = 0.75f;   // 张开眼睛最小值
                    }
                    var closeCount = 0;//闭眼
                    var openCount = 0;
                    var minY = 0f;
                    var maxY = 0f;
                    for (record in motionHistoryList) {
                        if (record.actionType == BLINK) {
                            val currentY = record.actionValue;
                            if (currentY > maxY || maxY == 0f) {
                                maxY = currentY;
                            }
                            if (currentY < minY || minY == 0f) {
                                minY = currentY;
                            }
                            if (currentY > openThreshold) {
                                openCount++;
                            } else if (currentY < closeThreshold) {
                                closeCount++;
                            }
                        }
                    }
                    if (LivenessConfig.mode == MotionLivenessMode.FAST) {//动作标准
                        if (closeCount > 0 && openCount > 1) {
                            pass = true
                        }
                    } else {
                        // Example in normal mode: frame values of 0.95 and 0.93 followed by 0.1
                        // and 0.12 give openCount 2 and closeCount 2, so the action passes.
                        if (closeCount > 1 && openCount > 1) {
                            pass = true
                        }
                    }
                    if (maxY - minY > 0.65f) {//最大最小差距大于65%也中
                        pass = true;
                    }
                }

                NOD_HEAD -> {//点头
                    // Pitch readings from -1 to 2.5 count as level and wipe the history.
                    if (result.headEulerAngleX < -1 || result.headEulerAngleX > 2.5) {
                        motionHistoryList.add(
                            ActionTypeRecord(
                                NOD_HEAD, result.headEulerAngleX
                            )
                        );
                    } else {
                        motionHistoryList.clear();
                    }
                    // 远、近两级角度阈值
                    var nearLeftY: Float;
                    var nearRightY: Float;
                    var farLeftY: Float;
                    var farRightY: Float;

                    if (LivenessConfig.mode == MotionLivenessMode.FAST) {
                        nearLeftY = -4f;
                        nearRightY = 6f;
                        farLeftY = -7f;
                        farRightY = 9f;
                    } else {
                        nearLeftY = -6f;
                        nearRightY = 8f;
                        farLeftY = -9f;
                        farRightY = 11f;
                    }
                    var maxY = 0f;
                    var minY = 0f;
                    var nearLeftCount = 0;
                    var nearRightCount = 0;
                    var farLeftCount = 0;
                    var farRightCount = 0;
                    for (record in motionHistoryList) {
                        if (record.actionType == NOD_HEAD) {
                            val currentY = record.actionValue;
                            // Unlike the yaw branch, a far reading here is not also counted as
                            // near.
                            if (currentY > farRightY) {
                                farRightCount++;
                            } else if (currentY < farLeftY) {
                                farLeftCount++;
                            } else {
                                if (currentY > nearRightY) {
                                    nearRightCount++;
                                } else if (currentY < nearLeftY) {
                                    nearLeftCount++;
                                }
                            }
                            if (currentY > maxY || maxY == 0f) {
                                maxY = currentY;
                            }
                            if (currentY < minY || minY == 0f) {
                                minY = currentY;
                            }
                        }
                    }
                    // 摆动幅度阈值
                    var jumpThreshold = 10;
                    if (LivenessConfig.mode == MotionLivenessMode.FAST) {
                        if (nearLeftCount > 0 && nearRightCount > 0) pass = true
                    } else {
                        jumpThreshold = 11
                    }
                    // Example in normal mode: pitches of 9.5 and -7 count one near on each side,
                    // which does not pass by counts alone. Their spread of 16.5 is above 11, so
                    // the action passes.
                    if ((farRightCount > 0 && farLeftCount > 0) || (nearRightCount > 0 && nearLeftCount > 1) || (nearRightCount > 1 && nearLeftCount > 0) || (maxY - minY) > jumpThreshold || (farRightCount > 0 && nearLeftCount > 1) || (farLeftCount > 0 && nearRightCount > 1)
                    ) pass = true
                }

                else -> {}
            }
            // The tip is sent on the first evaluation of each step, even when that same frame
            // passes.
            if (!tipSent) {
                callback.onProcessTips(processTipCode);
                tipSent = true;
            }
            if (pass) {//当前动作通过，进入下一步
                // Clearing the history means the next action never sees readings from the previous
                // one.
                motionHistory!!.clear();
                motionStep += 1
                tipSent = false
                // The vibration pattern uses a repeat index of -1, so it plays once. For flash
                // types the colour is cleared after success.
                if (motionStep > motionStepTotal - 1) {
                    val vibrator =
                        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // 等待100ms后震动两次，每次200ms
                    vibrator.vibrate(
                        longArrayOf(
                            100,
                            200,
                            100,
                            200
                        ), -1
                    )
                    callback.onTimeCountDown(1f);
                    callback.onProcessTips(MOTION_LIVE_SUCCESS);
                    if (isColorFlash()) {
                        callback.onColorFlash(-1);
                    }
                }
            }
            analyzing = false
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so every field above
     * already has its value when reset is called. liveEngine is created before reset so that reset
     * can call resetVoting on it.
     */
    init {
        if (livenessType != FaceLivenessType.NONE) {
            liveEngine = SilentLiveEngine(context.assets);
            liveEngine?.init();
        }
        faceEngine = try {
            FaceAISDKEngine.getInstance(context);
        } catch (e: Exception) {
            Log.e("SelmeVan", "VerifyProcess init error:" + e.toString());
            null
        }
        reset()
    }


}

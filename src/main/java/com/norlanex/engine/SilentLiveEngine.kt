/*
 * Wraps a LiveDetector behind an initialized flag: init must load the model successfully before
 * detectLive returns anything but 0, and destroy clears the flag, releases the detector and
 * empties the score history. detectLiveWithVoting smooths per-frame scores over the last seven
 * frames, taking a plain mean below four scores and a mean without the highest and lowest from
 * four on. The history has its own lock, shared with resetVoting and destroy.
 */
package com.norlanex.engine

import android.content.res.AssetManager
import android.util.Log
import kotlin.collections.ArrayDeque

// 静默活体引擎
class SilentLiveEngine constructor(assetManager: AssetManager) {
    private var liveDetector = LiveDetector()
    private var assetManager: AssetManager = assetManager
    /**
     * Volatile so a flag set by init or destroy on one thread is seen by detection on another.
     */
    @Volatile
    private var initialized = false
    // 分数窗口
    private val scoreHistory = ArrayDeque<Float>(VOTE_WINDOW_SIZE)
    // 初始化模型
    fun init(): Boolean {
        // Only a return of 0 counts as success; any other code is logged.
        val ret = liveDetector.loadModel(assetManager)
        initialized = ret == 0
        if (!initialized) {
            Log.e("Liveness", "SilentLiveEngine initialization failed: $ret")
        }
        return initialized
    }

    fun destroy() {
        // The flag is cleared before the detector is released, so detectLive calls that start
        // afterwards return 0.
        initialized = false
        liveDetector.destroy()
        synchronized(scoreHistory) { scoreHistory.clear() }
    }

    // 静默活体检测
    fun detectLive(
        yuv: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        silentFaceBox: SilentFaceBox
    ): Float {
        if (!initialized) {
            Log.e("Liveness", "detectLive ignored because initialization failed")
            return 0f
        }
        return liveDetector.detect(yuv, width, height, orientation, silentFaceBox)
    }

    fun detectLiveWithVoting(
        yuv: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        silentFaceBox: SilentFaceBox
    ): Float {
        // Calls made before a successful init still enter the window, as scores of 0.
        val rawScore = detectLive(yuv, width, height, orientation, silentFaceBox)
        return synchronized(scoreHistory) {
            // Evicts the oldest score so at most seven remain.
            if (scoreHistory.size >= VOTE_WINDOW_SIZE) {
                scoreHistory.removeFirst()
            }
            scoreHistory.addLast(rawScore)

            val n = scoreHistory.size
            // With fewer than four scores, a plain mean; e.g. 0.9 and 0.6 give 0.75.
            if (n < 4) {
                scoreHistory.average().toFloat()
            } else {
                val sorted = scoreHistory.sorted()
                // Drops the lowest and highest; e.g. 0.2, 0.9, 0.9, 0.95 leaves 0.9 and 0.9,
                // averaging 0.9.
                val trimmed = sorted.subList(1, sorted.size - 1)
                trimmed.average().toFloat()
            }
        }
    }

    fun resetVoting() {
        synchronized(scoreHistory) { scoreHistory.clear() }
    }

    companion object {
        const val LIVENESS_THRESHOLD = 0.85f
        // 多帧投票窗口大小
        const val VOTE_WINDOW_SIZE = 7
    }
}

/*
 * Robolectric tests for one-to-one verification with FaceVerifyUtils, covering its liveness modes
 * (silent, motion, colour flash, IR), the similarity helpers and SilentLiveEngine voting. face()
 * paints a 640x800 test face whose skin noise, eyes, mouth, feature offsets and added light can be
 * varied. Reference features come from aligned followed by croppedBitmap2Feature. start configures
 * a session and clears heard. feed sends frames and advances Robolectric's clock between them, so
 * timeouts are measured in simulated milliseconds. The callback appends tip codes and results to
 * heard as strings in order, and tests filter that list.
 */
package com.ai.face.faceVerify.verify

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.SystemClock
import androidx.camera.core.ImageProxy
import app.face.FaceDetectionListener
import app.face.FreshSdk
import app.face.SelmeVanDetector
import com.ai.face.base.utils.performance.DevicePerformance
import com.ai.face.core.engine.FaceAISDKEngine
import com.ai.face.faceVerify.verify.liveness.FaceLivenessType
import com.ai.face.faceVerify.verify.liveness.FaceLivenessType.*
import com.face.libyuv.LibYuv
import com.google.mlkit.vision.face.Face
import com.norlanex.engine.SilentFaceBox
import com.norlanex.engine.SilentLiveEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration
import java.util.Random

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// instrumented, the SDK's System.currentTimeMillis follows Robolectric's clock, so time passes with idleFor
@Config(instrumentedPackages = ["app.face", "com.ai.face.faceVerify"])
class FaceVerifyTest {
    /**
     * A fully set-up activity supplies the context for the sensor service and DevicePerformance.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val utils = FaceVerifyUtils()
    private val heard = ArrayList<String>() // tips and results, in order
    /**
     * -1 means no flash colour has been requested yet; feed frames treat it as no added light.
     */
    private var flash = -1
    private var similarity = 0f
    private var score = 0f
    private val callback = object : ProcessCallBack() {
        override fun onProcessTips(code: Int) { heard += "$code" }
        override fun onColorFlash(color: Int) { flash = color }
        override fun onVerifyMatched(isMatched: Boolean, similarity: Float, livenessScore: Float, bitmap: Bitmap?) {
            heard += "matched:$isMatched"
            this@FaceVerifyTest.similarity = similarity
            score = livenessScore
        }
        override fun onLivenessDetected(livenessScore: Float, bitmap: Bitmap?) {
            heard += "live"
            score = livenessScore
        }
    }

    @Before
    fun freshRun() {
        FreshSdk.start(activity)
        // idleFor runs what start posted to the main looper within 2 s of simulated time before
        // the test begins.
        idle(2000)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * A face as the detector stand-in reads it (README): eyes open or shut, mouth 0 shut, 1 open,
     * 2 smiling, features moved by dx/dy half face sizes; live skin carries +/-20 luma of noise, a
     * print is flat. light adds a flash colour's light to the whole frame.
     */
    private fun face(skin: Int = Color.rgb(150, 110, 90), live: Boolean = true, shut: Boolean = false, mouth: Int = 0,
                     dx: Float = 0f, dy: Float = 0f, light: Int = Color.BLACK): Bitmap {
        // The face oval spans 384x500 px from (128, 150), which is the same box the
        // silent-liveness test passes to SilentFaceBox.
        val bmp = Bitmap.createBitmap(640, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val c = Canvas(bmp)
        val p = Paint()
        val fw = 384f
        val fh = 500f
        p.color = skin
        c.drawOval(RectF(128f, 150f, 128 + fw, 150 + fh), p)
        if (live) {
            val px = IntArray(640 * 800).also { bmp.getPixels(it, 0, 640, 0, 0, 640, 800) }
            val r = Random(7)
            // Only pixels exactly equal to skin get noise in -20..20, so features drawn later stay
            // flat; the fixed seed 7 makes every live frame identical.
            for (i in px.indices) if (px[i] == skin) {
                val n = r.nextInt(41) - 20
                px[i] = Color.rgb(Color.red(skin) + n, Color.green(skin) + n, Color.blue(skin) + n)
            }
            bmp.setPixels(px, 0, 640, 0, 0, 640, 800)
        }
        // Offsets are in half face sizes: dx 0.2 moves features 0.2 × 384 / 2 = 38.4 px.
        val l = 128 + dx * fw / 2
        val t = 150 + dy * fh / 2
        p.color = Color.rgb(40, 30, 30)
        val ew = fw * 0.14f
        for (ex in floatArrayOf(0.3f, 0.7f)) {
            // Eye width is 384 × 0.14 = 53.76 px; an open eye has half-height 16.1 px and a shut
            // one 1.5 px.
            val eh = if (shut) 1.5f else ew * 0.3f
            c.drawOval(RectF(l + fw * ex - ew / 2, t + fh * 0.44f - eh, l + fw * ex + ew / 2, t + fh * 0.44f + eh), p)
        }
        c.drawCircle(l + fw / 2, t + fh * 0.62f, fw * 0.03f, p)
        // The mouth is 138.24 px wide, starting at x 250.88 when dx is 0, at y 525.
        val mw = fw * 0.36f
        val mx = l + (fw - mw) / 2
        val my = t + fh * 0.75f
        when (mouth) {
            0 -> c.drawRect(mx, my - 2, mx + mw, my + 2, p)
            1 -> c.drawOval(RectF(mx, my - 16, mx + mw, my + 16), p.apply { color = Color.rgb(10, 5, 5) })
            else -> c.drawPath(Path().apply { moveTo(mx, my - 0.15f * mw); quadTo(mx + mw / 2, my + 0.15f * mw, mx + mw, my - 0.15f * mw) },
                p.apply { style = Paint.Style.STROKE; strokeWidth = 6f })
        }
        // One sixth of the light colour is added to every pixel, so red adds (42, 0, 0) and black
        // adds nothing.
        c.drawColor(Color.rgb(Color.red(light) / 6, Color.green(light) / 6, Color.blue(light) / 6), PorterDuff.Mode.ADD)
        return bmp
    }

    /**
     * idle(0) delivers the detector's callbacks; crop!! throws if no aligned face came back.
     */
    private fun aligned(bitmap: Bitmap): Bitmap {
        var crop: Bitmap? = null
        SelmeVanDetector.getInstance(1).detect(false, bitmap, object : FaceDetectionListener {
            override fun onFaceDetected(face: Face?, bitmap: Bitmap?, count: Int) {}
            override fun onFaceAligned(face: Face?, aligned: Bitmap?) { crop = aligned }
            override fun onError(message: String?) {}
        })
        idle(0)
        return crop!!
    }

    private fun feature(bitmap: Bitmap) = FaceAISDKEngine.getInstance(activity).croppedBitmap2Feature(aligned(bitmap))

    private val other get() = FreshSdk.face(skin = Color.rgb(230, 190, 160), eyeW = 0.2f, mouthW = 0.25f)

    /**
     * Every session uses threshold 0.85; by default the actions are "1,2,3" with an 8 s motion
     * timeout.
     */
    private fun start(type: FaceLivenessType, feature: String? = null, livenessOnly: Boolean = false,
                      actions: String = "1,2,3", timeout: Int = 8) {
        heard.clear()
        utils.setDetectorParams(FaceProcessBuilder.Builder(activity).setFaceFeature(feature).setThreshold(0.85f)
            .setLivenessType(type).setLivenessOnly(livenessOnly).setMotionLivenessTypes(actions)
            .setMotionLivenessTimeOut(timeout).setProcessCallBack(callback).create())
    }

    /** Feeds frame(i) every ms until [until] is heard (at most max frames); returns the ms that took. */
    private fun feed(until: String?, ms: Long = 150, max: Int = 60, send: (Bitmap) -> Unit = utils::goVerifyWithBitmap,
                     frame: (Int) -> Bitmap): Long {
        // uptimeMillis follows Robolectric's clock, so the result counts simulated time.
        val t0 = SystemClock.uptimeMillis()
        for (i in 0 until max) {
            send(frame(i))
            idle(0)
            // heard is checked after idle(0), so the answer to this frame counts before the clock
            // moves on by ms.
            if (until != null && until in heard) return SystemClock.uptimeMillis() - t0
            idle(ms)
        }
        return SystemClock.uptimeMillis() - t0
    }

    @Test
    fun verifyMatchesTheSameFaceFromEachFeedAndRejectsAnotherAfterTheCompareTime() {
        val me = face()
        val mine = feature(me)
        start(SILENT_LIVE, mine)
        feed("matched:true") { me }
        assertTrue("$similarity $score", similarity > 0.85f && score > 0.85f)

        // The same face as NV21 bytes, for the byte-array entry point.
        val nv21 = LibYuv.bitmapToNv21(me, 640, 800)
        start(NONE, mine)
        feed("matched:true", send = { utils.goVerifyWithNV21Bytes(nv21, 640, 800, 0) }) { me }

        // a camera frame of someone else: no match, and the answer only after the compare time (3 s)
        val toProxy = Class.forName("androidx.camera.core.FolderFrames").getDeclaredMethod("toImageProxy",
            Bitmap::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Runnable::class.java)
            .apply { isAccessible = true }
        start(NONE, mine)
        // took includes the idles between frames, so it reflects the simulated compare time.
        val took = feed("matched:false", send = { utils.goVerifyWithImageProxy(toProxy.invoke(null, it, 0, 0L, Runnable {}) as ImageProxy) }) { other }
        assertTrue("$took ms, $similarity", took >= 3000 && similarity < 0.85f && "matched:true" !in heard)
        // an empty reference feature matches no face
        start(NONE, "")
        feed("matched:false") { me }
        assertTrue("matched:true" !in heard)

        // no face: tip -3, twice after a face: -7 and the attempt ends; several faces: -12
        val blank = Bitmap.createBitmap(640, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        start(NONE, mine)
        // Frame 0 is blank, frame 1 shows a face, and frames 2 and 3 are blank again.
        feed(null, max = 4) { if (it == 0) blank else if (it == 1) other else blank }
        assertEquals(listOf("-3", "-3", "-7"), heard.filter { it == "-3" || it == "-7" })
        // Two smaller faces in one frame, centred at 0.26 and 0.74 of the width.
        val two = FreshSdk.face(cx = 0.26f, fw = 0.3f, bitmap = FreshSdk.face(cx = 0.74f, fw = 0.3f))
        start(NONE, mine)
        feed("-12") { two }
    }

    @Test
    fun livenessOnlyScoresLiveAndPrintedFacesAndTheSessionPausesRetriesAndEnds() {
        start(SILENT_LIVE, livenessOnly = true) // no face feature
        feed("live") { face() }
        assertTrue("$score", score > 0.85f)
        // retryVerify restarts the attempt, so the same session scores a second face.
        utils.retryVerify()
        heard.clear()
        feed("live") { face(live = false) }
        // The flat print scores under 0.5.
        assertTrue("$score", score < 0.5f)

        utils.retryVerify()
        heard.clear()
        feed(null, max = 2) { face() }
        utils.pauseProcess()
        utils.pauseProcess()
        feed(null, max = 20) { face() }
        // Both pauses together give a single -11; -10 tips are ignored here.
        assertEquals(listOf("-11"), heard.filter { it != "-10" })
        utils.retryVerify()
        feed("live") { face() }

        utils.retryVerify()
        heard.clear()
        utils.destroyProcess()
        feed(null, max = 20) { face() }
        // After destroyProcess, no frame produces any callback.
        assertEquals(listOf<String>(), heard)
    }

    @Test
    fun motionLivenessPassesEachActionShownAndTimesOutAfterTheMotionTimeout() {
        // Odd frames show the action and even frames are neutral: 1 opens the mouth, 2 smiles, 3
        // shuts the eyes, 4 shifts features sideways and 5 shifts them vertically.
        for (action in 1..5) {
            start(MOTION, livenessOnly = true, actions = "$action,$action,$action")
            feed("20") {
                val odd = it % 2 == 1
                when (action) {
                    1 -> face(mouth = if (odd) 1 else 0)
                    2 -> face(mouth = if (odd) 2 else 0)
                    3 -> face(shut = odd)
                    4 -> face(dx = if (odd) 0.2f else -0.2f)
                    else -> face(dy = if (odd) 0.12f else -0.25f)
                }
            }
            // Only the action's own code and then 20 are positive tips.
            assertEquals("action $action", listOf("$action", "20"), heard.filter { it.toInt() > 0 })
            feed("live") { face() }
        }
        start(MOTION, livenessOnly = true, timeout = 3)
        // Frames come every 250 ms of simulated time until tip 21.
        val took = feed("21", ms = 250) { face() }
        val limit = if (DevicePerformance.getDevicePerformance(activity) == 0) 4200L else 3000L // 1.4 times on low-end devices
        // The answer may come up to 300 ms after the limit, a little more than one 250 ms frame
        // step.
        assertTrue("$took ms", took in limit..limit + 300)
        assertEquals(listOf("-2", "21"), heard.takeLast(2))
    }

    @Test
    fun colourFlashPassesWithTheFramesLitAsAskedAndFailsInBrightLight() {
        val sensors = activity.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT)
        shadowOf(sensors).addSensor(light)
        val me = face()
        start(COLOR_FLASH, feature(me))
        // A reading of 100 lx stays under the 555 lx level used below.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, floatArrayOf(100f)).build())
        val lit = ArrayList<Int>()
        feed("matched:true", max = 100) {
            // Each newly requested flash colour is recorded once, and the next frame is lit with
            // it.
            if (flash != -1 && lit.lastOrNull() != flash) lit += flash
            face(light = if (flash == -1) Color.BLACK else flash)
        }
        // The first colour requested is black, followed by red, green and blue in some order.
        assertEquals(listOf(Color.BLACK), lit.take(1))
        assertEquals(setOf(Color.RED, Color.GREEN, Color.BLUE), lit.drop(1).toSet())
        assertEquals(listOf("25", "22", "matched:true"), heard.filter { it == "25" || it == "22" || it.startsWith("m") })

        // in light over 555 lx the attempt that stops at the flash ends with tip 24 (12 s watchdog)
        start(COLOR_FLASH, feature(me))
        // A reading of 900 lx is over 555 lx.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, floatArrayOf(900f)).build())
        feed("25") { face() }
        // Advances 12 s so the watchdog can end the stopped attempt.
        idle(12000)
        assertEquals("24", heard.last())
    }

    @Test
    fun irLivenessNeedsAFaceInTheIrFrame() {
        val me = face()
        // The IR frame is a grey face with width 0.6, passed alongside each RGB frame.
        val ir = FreshSdk.face(640, 800, skin = Color.rgb(120, 120, 120), fw = 0.6f)
        val dark = Bitmap.createBitmap(640, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        start(IR, feature(me))
        feed("matched:true", send = { utils.goVerifyWithIR(ir, it) }) { me }
        start(IR, feature(me))
        feed(null, max = 10, send = { utils.goVerifyWithIR(dark, it) }) { me }
        // A face-free IR frame gives tip -31 and no match.
        assertEquals(listOf("-31"), heard.filter { it != "-10" })
        start(IR, feature(me))
        feed("-30") { me } // an RGB frame alone
    }

    @Test
    fun twoFacesOrFeaturesCompareAndTheSilentScoreVotes() {
        val me = aligned(face())
        val meAgain = aligned(face(live = false))
        val someoneElse = aligned(other)
        assertTrue(utils.evaluateFaceSimiByBitmap(activity, me, meAgain) > 0.85f)
        assertTrue(utils.evaluateFaceSimiByBitmap(activity, me, someoneElse) < 0.75f)
        // A null second face gives 0.
        assertEquals(0f, utils.evaluateFaceSimiByBitmap(activity, me, null))
        val engine = FaceAISDKEngine.getInstance(activity)
        val mine = engine.croppedBitmap2Feature(me)
        assertTrue(utils.evaluateFaceSimiByFeature(activity, mine, engine.croppedBitmap2Feature(meAgain)) > 0.85f)
        assertTrue(utils.evaluateFaceSimiByFeature(activity, mine, engine.croppedBitmap2Feature(someoneElse)) < 0.75f)
        assertEquals(0f, utils.evaluateFaceSimiByFeature(activity, mine, ""))
        // A feature cut to 12 characters gives 0.
        assertEquals(0f, utils.evaluateFaceSimiByFeature(activity, mine, mine.take(12)))
        // an engine closed under its holder gives no embedding, so two faces do not match
        engine.release()
        assertEquals(0f, engine.evaluateFaceSimiByBitmap(me, someoneElse))

        // one flat frame among live ones is voted out (the lowest and highest of the last 7 are dropped)
        val live = SilentLiveEngine(activity.assets).apply { assertTrue(init()) }
        // The box matches face()'s oval: 128 + 384 = 512 and 150 + 500 = 650.
        val box = SilentFaceBox(128, 150, 512, 650, 0f)
        val liveFrame = LibYuv.bitmapToNv21(face(), 640, 800)
        val print = LibYuv.bitmapToNv21(face(live = false), 640, 800)
        assertTrue(live.detectLive(print, 640, 800, 0, box) < 0.5f)
        repeat(3) { live.detectLiveWithVoting(liveFrame, 640, 800, 0, box) }
        // After three live votes, the print's low score is the one dropped, so the vote stays
        // live.
        assertTrue(live.detectLiveWithVoting(print, 640, 800, 0, box) > 0.85f)
        live.resetVoting()
        // With the history cleared, the print's score stands alone and stays under 0.5.
        assertTrue(live.detectLiveWithVoting(print, 640, 800, 0, box) < 0.5f)
    }
}

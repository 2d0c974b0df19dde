package com.ai.face.base.addFace

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import app.face.BitmapBrightness
import app.face.FreshSdk
import com.ai.face.base.baseImage.BaseImageCallBack
import com.ai.face.base.baseImage.BaseImageDispose
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import kotlin.random.Random

/**
 * AddFaceDispose, CaptureFaceDispose and BaseImageDispose fed camera-sized frames (480 x 640) of a
 * synthetic face. Their steady-hold and frame throttle run on SystemClock (Robolectric's clock,
 * moved 150 ms a frame); the warm-up and tip gates run on the wall clock, so the tests open those
 * gates (warmupEndTime, nextDisposeTime, lastTipTime) instead of sleeping, except where a gate itself
 * is looked at.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceFramesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val heard = ArrayList<Any>()
    private val addCallBack = object : AddFaceCallBack() {
        override fun onProcessTips(rtnCode: Int) { heard += rtnCode }
        override fun onCompleted(resultBmp: Bitmap, liveValue: Float) { heard.add(listOf(resultBmp.width, liveValue)) }
        override fun onCompleted(resultBmp: Bitmap, liveValue: Float, rawBitmap: Bitmap) { heard.add(listOf(resultBmp.width, liveValue, rawBitmap)) }
    }
    private val blank = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
    private val steady = frame()

    @Before
    fun freshRun() = FreshSdk.start(app)

    /**
     * A face as FreshSdk.face draws it (skin ellipse, dark eyes, nose and mouth on white), its
     * features moved sideways (turn) or up (nod) by that many half face sizes and turned by tilt
     * degrees; a live face has +/-20 luma of skin noise, a flat one reads as a print.
     */
    private fun frame(fw: Float = 0.45f, cx: Float = 0.5f, turn: Float = 0f, nod: Float = 0f, tilt: Float = 0f,
                      live: Boolean = true, eyes: Boolean = true): Bitmap {
        val bmp = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val w = 480 * fw
        val h = w * 1.3f
        val l = 480 * cx - w / 2
        val t = (640 - h) / 2
        val c = Canvas(bmp)
        c.drawOval(RectF(l, t, l + w, t + h), Paint().apply { color = Color.rgb(230, 190, 160) })
        if (live) {
            val px = IntArray(480 * 640).also { bmp.getPixels(it, 0, 480, 0, 0, 480, 640) }
            val r = Random(7)
            for (i in px.indices) if (px[i] != Color.WHITE) {
                val n = r.nextInt(41) - 20
                px[i] = Color.rgb(Color.red(px[i]) + n, Color.green(px[i]) + n, Color.blue(px[i]) + n)
            }
            bmp.setPixels(px, 0, 480, 0, 0, 480, 640)
        }
        val p = Paint().apply { color = Color.rgb(40, 30, 30) }
        c.rotate(tilt, l + w / 2, t + h / 2)
        c.translate(turn * w / 2, -nod * h / 2)
        if (eyes) for (ex in floatArrayOf(0.3f, 0.7f)) c.drawOval(RectF(l + w * (ex - 0.07f), t + h * 0.44f - w * 0.042f,
            l + w * (ex + 0.07f), t + h * 0.44f + w * 0.042f), p)
        c.drawCircle(l + w / 2, t + h * 0.62f, w * 0.03f, p)
        c.drawRect(l + w * 0.32f, t + h * 0.75f - 2, l + w * 0.68f, t + h * 0.75f + 2, p)
        return bmp
    }

    /** Hands one frame over, lets the detector answer and moves the clock on 150 ms; what was heard. */
    private fun feed(dispose: (Bitmap) -> Unit, frame: Bitmap): List<Any> {
        heard.clear()
        dispose(frame)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        return heard.toList()
    }

    private fun AddFaceDispose.fed(frame: Bitmap) = feed({ warmupEndTime = 0; dispose(it) }, frame)

    @Test
    fun addFaceTipsFollowTheFrameAndThePerformanceMode() {
        val d = AddFaceDispose(app, AddFaceDispose.PERFORMANCE_MODE_FAST, false, addCallBack)
        assertEquals(emptyList<Any>(), feed(d::dispose, steady)) // the 666 ms warm-up
        assertEquals(listOf(-7), d.fed(blank))
        // size tips come at most every 500 ms (wall clock)
        assertEquals(listOf(-9), d.fed(frame(fw = 0.22f)))
        assertEquals(emptyList<Any>(), d.fed(frame(fw = 0.22f)))
        d.lastTipTime = 0
        assertEquals(listOf(-8), d.fed(frame(fw = 0.85f)))
        d.lastTipTime = 0
        assertEquals(listOf(-10, 31), d.fed(frame(turn = -0.2f)))
        assertEquals(listOf(32, 35, 33, 34), listOf(frame(turn = 0.2f), frame(tilt = 25f), frame(nod = 0.2f), frame(nod = -0.2f))
            .map { d.fed(it).last() })
        assertEquals(listOf(30, 30, 37), listOf(0.4f, 0.5f, 0.6f).map { d.fed(frame(cx = it)).last() })

        // with no face for 10 s, at most one frame per 333 ms is taken, until a face is seen
        d.fed(blank)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf(-7, null, null, -7, null, null, 30), (1..7).map { d.fed(if (it < 7) blank else steady).lastOrNull() })
        assertEquals(listOf(-7, -7), (1..2).map { d.fed(blank).lastOrNull() })

        // about 8, 11 and 20 degrees turned, 25 tilted: each mode's limits
        val poses = listOf(frame(turn = 0.14f), frame(turn = 0.2f), frame(turn = 0.35f), frame(tilt = 25f))
        for ((mode, tips) in listOf(2 to listOf(32, 32, 32, 35), 1 to listOf(30, 32, 32, 35), 0 to listOf(30, 30, 32, 35),
                -1 to listOf(30, 30, 30, 30))) {
            val m = AddFaceDispose(app, mode, false, addCallBack)
            assertEquals("mode $mode", tips, poses.map { m.fed(it).last() })
        }
    }

    @Test
    fun addFaceCompletesAfterASecondSteadyWithTheLivenessScoreAndRetries() {
        val d = AddFaceDispose(app, AddFaceDispose.PERFORMANCE_MODE_EASY, true, addCallBack)
        // three boxes make the face steady (frame 3), then it is held for more than 999 ms
        val frames = (1..10).map { d.fed(steady).filter { it !is Int } }
        assertTrue(frames.take(9).all { it.isEmpty() })
        val (two, three) = frames[9]
        assertEquals(listOf(224, 1f), two)
        assertEquals(listOf(224, 1f), (three as List<*>).take(2))
        assertSame(steady, three[2])
        assertEquals(emptyList<Any>(), d.fed(steady))

        // a new attempt: a printed face scores as a print, not averaged with the live one before
        d.retry()
        val print = frame(live = false)
        assertEquals(listOf(224, 0.01f), (1..10).map { d.fed(print).filter { it !is Int } }.last().first())
    }

    @Test
    fun captureFaceHasWiderLimitsAHalfSecondHoldAndTheThreeArgumentCallback() {
        val d = CaptureFaceDispose(app, AddFaceDispose.PERFORMANCE_MODE_ACCURATE, true, addCallBack)
        val capture = { f: Bitmap -> feed({ d.warmupEndTime = 0; d.dispose(it) }, f) }
        // accurate mode: yaw within 15 (11 passes, AddFaceDispose stops at 7), roll within 17
        assertEquals(30, capture(frame(turn = 0.2f)).last())
        assertEquals(35, capture(frame(tilt = 19f)).last())
        // steady from frame 3, held more than 555 ms
        val frames = (1..7).map { capture(steady).filter { it !is Int } }
        assertTrue(frames.take(6).all { it.isEmpty() })
        val done = frames[6].single() as List<*>
        assertEquals(listOf(224, 1f, steady), done)
        d.retry()
        assertEquals(emptyList<Any>(), feed(d::dispose, steady)) // 111 ms warm-up
        // a low score on the first face frame does not end the liveness check: a live face follows
        val again = (1..7).map { capture(if (it == 1) frame(live = false) else steady).filter { it !is Int } }
        assertEquals(listOf(224, 1f), (again[6].single() as List<*>).take(2))
    }

    @Test
    fun baseImageTipsThenCompletesWithScoreAndBrightness() {
        val d = BaseImageDispose(app, BaseImageDispose.PERFORMANCE_MODE_FAST, object : BaseImageCallBack() {
            override fun onProcessTips(code: Int) { heard += code }
            override fun onCompleted(bitmap: Bitmap, boxRatio: Float) { heard.add(listOf(bitmap.width, boxRatio)) }
            override fun onCompleted(bitmap: Bitmap, envScore: Float, faceScore: Float) {
                heard.add(listOf(bitmap.width, envScore, BitmapBrightness.averageBrightness(bitmap, bitmap.width, bitmap.height) == faceScore))
            }
        })
        val base = { f: Bitmap -> feed({ d.nextDisposeTime = 0; d.lastTipTime = 0; d.dispose(it) }, f) }
        assertEquals(listOf(-7), base(blank))
        assertEquals(listOf(-9), base(frame(fw = 0.22f)))
        assertEquals(listOf(-8), base(frame(fw = 0.85f)))
        assertEquals(listOf(31, 32, 35, 33, 34), listOf(frame(turn = -0.2f), frame(turn = 0.2f), frame(tilt = 25f),
            frame(nod = 0.2f), frame(nod = -0.2f)).map { base(it).last() })
        // a detector error, then a face it cannot align: each frame still frees the next one
        assertEquals(emptyList<Any>(), base(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { recycle() }))
        assertEquals(listOf(-10), base(frame(eyes = false)))

        // held 888 ms (wall clock)
        assertEquals(listOf(-10, 30), base(steady))
        Thread.sleep(900)
        assertEquals(listOf(-10, 30, listOf(224, 1f, true), listOf(224, 1f)), base(steady))
        assertEquals(emptyList<Any>(), base(steady))
    }
}

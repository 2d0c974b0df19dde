/*
 * Tests the core face pipeline on synthetic images. SelmeVanDetector finds and aligns faces, and
 * FaceAISDKEngine compares crops, turns them into features and saves scaled images. The face
 * database stores embeddings, DataConvertUtils converts camera frames, FaceEmbedding writes
 * vectors to files, and SelmeVan runs its licence checks. Most tests first pass faces drawn by
 * FreshSdk.face through the detector, because the engine works on the aligned crops. detect
 * collects listener calls in order after draining the main looper, so results are asserted as
 * lists of strings and bitmaps.
 */
package com.ai.face.core

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.Image
import android.os.Environment
import android.os.Looper
import app.face.DatabaseManagerProvider
import app.face.FaceDetectionListener
import app.face.FreshSdk
import app.face.SearchEmbedding
import app.face.SelmeVan
import app.face.SelmeVanDetector
import com.ai.face.base.baseImage.FaceEmbedding
import com.ai.face.base.utils.DataConvertUtils
import com.ai.face.core.db.DatabaseManger
import com.ai.face.core.engine.FaceAISDKEngine
import com.ai.face.lib.R
import com.google.mlkit.vision.face.Face
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SdkCoreTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each test begins with FreshSdk.start; the licence test calls it again to stand for an app
     * restart.
     */
    @Before
    fun freshRun() = FreshSdk.start(app)

    /** Runs the detector and returns what its listener heard, in order. */
    private fun detect(mode: Int, multi: Boolean, bitmap: Bitmap): List<Any?> {
        val heard = ArrayList<Any?>()
        // The mode chooses the aligned crop size used below: mode 3 gives 112 pixels and mode 2
        // gives 224.
        SelmeVanDetector.getInstance(mode).detect(multi, bitmap, object : FaceDetectionListener {
            override fun onFaceDetectedMany(faces: List<Face>?, input: Bitmap?) { heard += "many:${faces?.size}" }
            override fun onFaceDetected(face: Face?, input: Bitmap?, count: Int) { heard += "face:${face != null}:$count" }
            override fun onFaceAligned(face: Face?, aligned: Bitmap?) { heard += aligned }
            override fun onError(message: String?) { heard += "error:$message" }
        })
        // idle() runs anything the detector queued on the main looper before the list is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return heard
    }

    /**
     * In single-face mode the detection call comes first and the aligned crop second, so index 1
     * is the crop.
     */
    private fun aligned(bitmap: Bitmap) = detect(3, false, bitmap)[1] as Bitmap

    /**
     * Plain mean of R, G and B: white gives 255 and black gives 0.
     */
    private fun luma(c: Int) = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3

    @Test
    fun detectorFindsAlignsAndCountsFaces() {
        val one = detect(3, false, FreshSdk.face())
        assertEquals("face:true:1", one[0])
        val crop = one[1] as Bitmap
        assertEquals(112, crop.width)
        // the eyes land on the alignment table's eye points, skin between and above them
        assertTrue(luma(crop.getPixel(38, 52)) < 100)
        assertTrue(luma(crop.getPixel(73, 51)) < 100)
        assertTrue(luma(crop.getPixel(56, 30)) > 150)
        assertEquals(224, (detect(2, false, FreshSdk.face())[1] as Bitmap).width)

        // The first face is passed as the bitmap for the second, so both faces end up in one
        // frame.
        val two = FreshSdk.face(cx = 0.26f, fw = 0.3f, bitmap = FreshSdk.face(cx = 0.74f, fw = 0.3f))
        // Multi mode reports only the face list and no crop, while single mode still counts both
        // faces.
        assertEquals(listOf("many:2"), detect(3, true, two))
        assertEquals("face:true:2", detect(3, false, two)[0])
        val none = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // With no face, single mode reports a null face with count 0, and then a null list.
        assertEquals(listOf("face:false:0", "many:null"), detect(3, false, none))
    }

    @Test
    fun engineComparesFacesEncodesFeaturesAndSavesImages() {
        val engine = FaceAISDKEngine.getInstance(app)
        val face = aligned(FreshSdk.face(cx = 0.45f))
        val sameFaceMoved = aligned(FreshSdk.face(cx = 0.55f))
        val other = aligned(FreshSdk.face(skin = Color.rgb(160, 110, 80), eyeW = 0.2f, mouthW = 0.25f))
        // The same drawing shifted from 0.45 to 0.55 of the width must score at least 0.9. A face
        // with darker skin and other eye and mouth widths must score below 0.75 and below that
        // score.
        val same = engine.evaluateFaceSimiByBitmap(face, sameFaceMoved)
        assertTrue("same face $same", same >= 0.9f)
        val different = engine.evaluateFaceSimiByBitmap(face, other)
        assertTrue("different faces $different", different < 0.75f && different < same)

        val feature = engine.croppedBitmap2Feature(face)
        // The feature converts back to exactly the embedding, and a feature compared with itself
        // scores exactly 1.
        assertArrayEquals(engine.croppedBitmap2Embedding(face), engine.faceFeature2Array(feature), 0f)
        assertEquals(1f, engine.evaluateFaceSimiByFeature(feature, feature))

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val dir = File(app.filesDir, "faceImages")
        // Both saves rescale. The 150-pixel crop is stored at 112 x 112, and the 1440 x 1080
        // origin at half size, 720 x 540.
        engine.saveCroppedFaceImage(Bitmap.createScaledBitmap(face, 150, 150, true), dir.path, "crop.jpg")
        engine.saveOriginFaceImage(Bitmap.createBitmap(1440, 1080, Bitmap.Config.ARGB_8888), dir.path, "origin.jpg")
        val crop = File(dir, "crop.jpg").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val origin = File(dir, "origin.jpg").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(listOf(112, 112, 720, 540), listOf(crop.width, crop.height, origin.width, origin.height))
    }

    @Test
    fun oneFaceDatabaseStoresListsAndDeletesFaces() {
        val db = DatabaseManger.getInstance(app)
        // getInstance and the provider return the same object, so rows written through one are
        // seen through the other.
        assertSame(db, DatabaseManagerProvider.getDatabaseManager(app))
        val dao = db.faceDao()
        val alice = FloatArray(192) { it / 192f }
        // Two rows: alice with a ramp from 0 to 191/192 and two string fields, bob with a zero
        // vector and nulls in those fields.
        dao.insertAll(listOf(SearchEmbedding("alice", alice, 1L, "t", "g"), SearchEmbedding("bob", FloatArray(192), 2L, null, null)))
        // A delta of 0 requires the embedding to come back bit for bit.
        assertArrayEquals(alice, dao.findAll().single { it.faceID == "alice" }.embedding, 0f)

        // deleteByFaceId removes only the matching row, and deleteAll then empties the table.
        dao.deleteByFaceId("alice")
        assertEquals(listOf("bob"), dao.findAll().map { it.faceID })
        dao.deleteAll()
        assertEquals(0, dao.findAll().size)
    }

    /** NV21 of w x h: Y 235 in the top-left quadrant, 16 elsewhere; grey chroma. */
    private fun nv21(w: Int, h: Int) = ByteArray(w * h * 3 / 2) { i ->
        if (i >= w * h) 128.toByte() else (if (i % w < w / 2 && i / w < h / 2) 235 else 16).toByte()
    }

    @Test
    fun nv21BecomesRotatedAndMirroredBitmaps() {
        // turned 90 degrees clockwise the bright quadrant is top-right; mirrored, top-left
        val turned = DataConvertUtils.NV21Data2Bitmap(ByteBuffer.wrap(nv21(32, 16)), 32, 16, 90, false)!!
        // A 90-degree turn swaps the sides: 32 x 16 becomes 16 x 32.
        assertEquals(listOf(16, 32), listOf(turned.width, turned.height))
        // (12,4) lies in the top-right quadrant of the turned image and is bright, while (4,4) and
        // (12,24) are dark.
        assertTrue(luma(turned.getPixel(12, 4)) > 200 && luma(turned.getPixel(4, 4)) < 40 && luma(turned.getPixel(12, 24)) < 40)
        val mirrored = DataConvertUtils.NV21Data2Bitmap(ByteBuffer.wrap(nv21(32, 16)), 32, 16, 90, true)!!
        // Mirroring flips the turned image sideways, which moves the bright area back to the
        // top-left.
        assertTrue(luma(mirrored.getPixel(4, 4)) > 200 && luma(mirrored.getPixel(12, 4)) < 40)

        // a camera's three planes (U and V apart, one byte a pixel) become NV21: Y, then V and U in turn
        fun plane(bytes: ByteArray, rowStride: Int) = object : Image.Plane() {
            override fun getRowStride() = rowStride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }
        val y = ByteArray(8) { it.toByte() }
        // Width 4 and height 2 give 8 Y bytes at row stride 4, and one 2-byte chroma row in each
        // of the other two planes.
        val planes = arrayOf(plane(y, 4), plane(byteArrayOf(50, 51), 2), plane(byteArrayOf(60, 61), 2))
        // The third plane's bytes come first in each pair, giving 60 50 61 51 after the Y bytes.
        assertArrayEquals(y + byteArrayOf(60, 50, 61, 51), DataConvertUtils.yuv420ThreePlanesToByte(planes, 4, 2))
    }

    @Test
    fun faceEmbeddingFileRoundTrips() {
        // A negative fraction and a very small value check that floats survive the file with no
        // rounding.
        val values = floatArrayOf(0.5f, -1.25f, 3e-7f)
        FaceEmbedding.saveEmbedding(app, "embedding.bin", values)
        assertArrayEquals(values, FaceEmbedding.loadEmbedding(app, "embedding.bin"), 0f)
        FaceEmbedding.saveEmbedding(app, "embedding.bin", null)
        assertEquals(0, FaceEmbedding.loadEmbedding(app, "embedding.bin").size)
        assertEquals(0, FaceEmbedding.loadEmbedding(app, "missing.bin").size)
    }

    @Test
    fun licenceRecordsTheFirstRunThenWarnsAfter90DaysAndForcesTheUpgradeAfter101() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Seconds, to match the stored time, which is checked against a 5 s window.
        val now = System.currentTimeMillis() / 1000
        SelmeVan.getInstance(activity, false)
        SelmeVan.runChecks(activity, null)
        val store = SelmeVan.instance!!.mmkv
        // The first runChecks stores a time within 5 s of now under this key, and with a fresh
        // first run it neither toasts nor shows a dialog.
        assertTrue(store.getLong("0OO0oOo0", 0) in now - 5..now + 5)
        assertTrue(SelmeVan.allowedList.isEmpty())
        assertNull(ShadowToast.getLatestToast())

        // the store as a run 91 days after the first one leaves it, after 7 checks of this package
        store.putLong("0OO0oOo0", now - 91 * 86400L)
        store.putInt("0OO0oOOo", 7)
        // In each staged run this key is set to an hour before now.
        store.putLong("0OO0oOoO", now - 3600)
        FreshSdk.start(activity) // the app starts again
        SelmeVan.getInstance(activity, false)
        SelmeVan.runChecks(activity, null)
        // At 91 days runChecks only warns, with the update toast and no dialog.
        assertEquals(activity.getString(R.string.update_sdk_toast_tips), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // and 102 days after it, 10 checks later
        store.putLong("0OO0oOo0", now - 102 * 86400L)
        store.putInt("0OO0oOOo", 10)
        store.putLong("0OO0oOoO", now - 3600)
        FreshSdk.start(activity)
        SelmeVan.getInstance(activity, false)
        SelmeVan.runChecks(activity, null)
        // At 102 days it shows a dialog with the update title, which cannot be cancelled.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.update_sdk_tips_title), shadowOf(dialog).title)
        assertFalse(shadowOf(dialog).isCancelable)
        // The integer key staged at 10 reads 11 afterwards, so this runChecks raised it by one.
        assertEquals(11, store.getInt("0OO0oOOo", 0))
    }
}

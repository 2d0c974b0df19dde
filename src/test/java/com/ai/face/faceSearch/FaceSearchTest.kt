/*
 * Robolectric tests that take drawn test faces through feature extraction, the face library and
 * the search engine. Each test starts from FreshSdk.start. Photos are turned into features with
 * Image2FaceFeature and stored through FaceSearchFeatureManger. A session is then started on
 * FaceSearchEngine and frames are fed in until the Heard callback lists fill up. Detector answers
 * and search results arrive on the main looper, so every wait goes through until, which idles that
 * looper and gives up after 15 s. The session is stopped after each test.
 */
package com.ai.face.faceSearch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.camera.core.ImageProxy
import app.face.FaceEmbeddingUtils
import app.face.FreshSdk
import com.ai.face.faceSearch.search.FaceSearchEngine
import com.ai.face.faceSearch.search.FaceSearchFeature
import com.ai.face.faceSearch.search.FaceSearchFeatureManger
import com.ai.face.faceSearch.search.GraphicOverlay
import com.ai.face.faceSearch.search.Image2FaceFeature
import com.ai.face.faceSearch.search.SearchProcessBuilder
import com.ai.face.faceSearch.search.SearchProcessBuilder.SearchType
import com.ai.face.faceSearch.search.SearchProcessCallBack
import com.ai.face.faceSearch.searchByFeature.FeatureSearchResult
import com.ai.face.faceSearch.utils.FaceSearchResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * NATIVE graphics gives Bitmap, Canvas and PNG compression real pixels, which the drawn faces and
 * the overlay pixel checks depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceSearchTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are getters, not stored values, so each use calls getInstance again and nothing is
     * kept from before freshRun.
     */
    private val library get() = FaceSearchFeatureManger.getInstance(app)
    private val engine get() = FaceSearchEngine.getInstance()

    // Three people and a stranger, told apart by skin colour or eye and mouth shapes.
    private fun alice(cx: Float = 0.5f, fw: Float = 0.45f, bmp: Bitmap? = null) = FreshSdk.face(cx = cx, fw = fw, bitmap = bmp)
    /**
     * eyeW lets a test draw bob with eyes of width 0, as the multi-face test does.
     */
    private fun bob(cx: Float = 0.5f, fw: Float = 0.45f, bmp: Bitmap? = null, eyeW: Float = 0.2f) =
        FreshSdk.face(skin = Color.rgb(160, 110, 80), eyeW = eyeW, mouthW = 0.25f, cx = cx, fw = fw, bitmap = bmp)
    private fun carol(cx: Float = 0.5f, fw: Float = 0.45f) = FreshSdk.face(eyeW = 0.22f, mouthW = 0.2f, cx = cx, fw = fw)
    private fun stranger(cx: Float = 0.5f, fw: Float = 0.45f) = FreshSdk.face(skin = Color.rgb(190, 150, 110), cx = cx, fw = fw)
    /**
     * A face-free white frame at the same 480x640 size as the camera frames checked below.
     */
    private fun blank() = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }

    /**
     * Runs before every test, so no library rows or session carry over from an earlier test.
     */
    @Before
    fun freshRun() = FreshSdk.start(app)

    /**
     * Ends any search session still running, so its callbacks cannot reach the next test.
     */
    @After
    fun stop() = engine.stopSearchProcess()

    /** Idles the main looper until cond holds: detector answers and search results arrive there. */
    private fun until(cond: () -> Boolean) {
        // The deadline uses the wall clock, so a result that never arrives fails with "timed out"
        // instead of hanging the test.
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Feeds frames (one more only while not done) until done. */
    private fun feed(run: () -> Unit, done: () -> Boolean) = until { done() || run().let { false } }

    /** Image2FaceFeature's answer: the feature, or "failed:msg"; the aligned bitmap in [aligned]. */
    private var aligned: Bitmap? = null
    /**
     * Uses the Base64 path when a string is given and the bitmap path otherwise; onSuccess also
     * asserts that the id comes back unchanged.
     */
    private fun feature(bmp: Bitmap, id: String = "x", base64: String? = null): String {
        var out: String? = null
        val cb = object : Image2FaceFeature.Callback {
            override fun onSuccess(bitmap: Bitmap?, faceID: String?, faceFeature: String?) {
                assertEquals(id, faceID); aligned = bitmap; out = faceFeature
            }
            override fun onFailed(msg: String) { out = "failed:$msg" }
        }
        if (base64 != null) Image2FaceFeature.getInstance(app).getFaceFeatureByBase64(base64, id, cb)
        else Image2FaceFeature.getInstance(app).getFaceFeatureByBitmap(bmp, id, cb)
        until { out != null }
        return out!!
    }

    /**
     * Every enrolled row gets updateTime 1, tag "staff" and group "g1"; the tag is checked against
     * the match results later.
     */
    private fun enrol(id: String, photo: Bitmap) = library.insertFaceFeature(id, feature(photo, id), 1L, "staff", "g1")

    /**
     * Records each callback in arrival order; the result lists are copied, so every entry keeps
     * the contents it had when it was delivered.
     */
    private class Heard : SearchProcessCallBack() {
        val tips = ArrayList<Int>()
        val similar = ArrayList<Pair<String?, Float>>()
        var frame: Bitmap? = null
        val matched = ArrayList<List<FaceSearchResult>>()
        val detected = ArrayList<List<FaceSearchResult>>()
        val logs = ArrayList<String?>()
        override fun onProcessTips(code: Int) { tips += code }
        override fun onMostSimilar(faceName: String?, similarity: Float, bitmap: Bitmap?, score: Float) {
            similar += faceName to similarity; frame = bitmap
        }
        override fun onFaceMatched(searchResult: List<FaceSearchResult>, bitmap: Bitmap?, liveScore: Float) {
            matched += ArrayList(searchResult)
        }
        override fun onFaceDetected(faceSearchResults: List<FaceSearchResult>) { detected += ArrayList(faceSearchResults) }
        override fun onLog(log: String?) { logs += log }
    }

    /**
     * Interval 0 lets every frame be searched, the 3000 ms timeout bounds how long the stranger
     * takes to give tip -2, and callBackAllMatch reports every match over the threshold.
     */
    private fun startSearch(type: SearchType, threshold: Float = 0.85f): Heard {
        val heard = Heard()
        engine.initSearchParams(SearchProcessBuilder.Builder(app).setSearchType(type).setThreshold(threshold)
            .setSearchIntervalTime(0).setSearchTimeOut(3000).setCallBackAllMatch(true).setProcessCallBack(heard).create())
        // The session is ready at tip 1, or will not run at tip -1 (empty library), so both end
        // the wait.
        until { heard.tips.contains(1) || heard.tips.contains(-1) }
        return heard
    }

    /** Feeds the frame until the search names someone; returns who and the score. */
    private fun searchUntilMatch(heard: Heard, run: () -> Unit): Pair<String?, Float> {
        // The count taken before feeding makes this return only a match produced by these frames,
        // not an earlier one.
        val before = heard.similar.size
        feed(run) { heard.similar.size > before }
        return heard.similar.last()
    }

    /**
     * Reflectively calls the static toImageProxy(Bitmap, int, long, Runnable) on
     * androidx.camera.core.FolderFrames; onClose runs when the proxy is closed, which is how the
     * tests count frames handed back.
     */
    private fun proxyOf(frame: Bitmap, onClose: Runnable? = null): ImageProxy =
        Class.forName("androidx.camera.core.FolderFrames").getDeclaredMethod("toImageProxy",
            Bitmap::class.java, Int::class.java, Long::class.java, Runnable::class.java)
            .apply { isAccessible = true }.invoke(null, frame, 0, 0L, onClose) as ImageProxy

    @Test
    fun enrolledPeopleAreFoundInFramesAndByFeature() {
        enrol("alice", alice()); enrol("bob", bob()); enrol("carol", carol())
        val heard = startSearch(SearchType.N_SEARCH_1)
        // Tip sequence 0, 0, 1 shows the session becoming ready with three people enrolled.
        assertEquals(listOf(0, 0, 1), heard.tips)

        // camera frames of each person, the face moved and smaller than on the photo
        val aliceFrame = alice(0.45f, 0.4f)
        var sent = 0
        var closed = 0
        val (who, score) = searchUntilMatch(heard) {
            sent++
            engine.runSearchWithImageProxy(proxyOf(aliceFrame) { closed++ }, 0)
        }
        // every camera frame goes back to the camera, searched or skipped
        assertEquals(sent, closed)
        assertEquals("alice", who)
        assertTrue("alice $score", score > 0.85f)
        // The reported frame keeps the 480x640 size of the frame that was fed in.
        assertEquals(listOf(480, 640), listOf(heard.frame!!.width, heard.frame!!.height))
        for ((id, frame) in listOf("bob" to bob(0.55f, 0.4f), "carol" to carol(0.45f, 0.5f))) {
            val found = searchUntilMatch(heard) { engine.runSearchWithBitmap(frame) }
            assertEquals(id, found.first)
            assertTrue("$id ${found.second}", found.second > 0.85f)
            // the frame the face was found in comes with the match, and every match above the threshold
            assertSame(frame, heard.frame)
            assertEquals(id, heard.matched.last()[0].faceName)
            assertEquals("staff", heard.matched.last()[0].tag)
        }

        // a stranger matches nobody: after searchTimeOut of misses, tip -2
        val matches = heard.similar.size
        val strangerFrame = stranger(0.5f, 0.4f)
        feed({ engine.runSearchWithBitmap(strangerFrame) }) { heard.tips.contains(-2) }
        // No new onMostSimilar arrived for the stranger, only the timeout tip.
        assertEquals(matches, heard.similar.size)
        engine.stopSearchProcess()

        // the feature search finds the same people, and the stranger only with a low score
        val searcher = engine.getFeatureSearcher(app)
        for ((id, frame) in listOf("alice" to alice(0.55f), "bob" to bob(0.45f), "carol" to carol(0.5f, 0.4f))) {
            val r = searcher.search(feature(frame))
            assertEquals(id, r.faceID)
            assertTrue("$id ${r.maxSimilarity}", r.isSuccess && r.maxSimilarity > 0.85f)
        }
        // The stranger still gets a score, but it stays under 0.8.
        assertTrue(searcher.search(feature(strangerFrame)).maxSimilarity < 0.8f)
        // a feature that cannot be read, or none, matches nobody
        for (bad in listOf("%%not-a-feature%%", "")) {
            val r = searcher.search(bad)
            // Unreadable or empty input gives similarity 0, an empty faceID and no success.
            assertEquals(listOf(0f, "", false), listOf(r.maxSimilarity, r.faceID, r.isSuccess))
        }
    }

    @Test
    fun imageToFeatureFromBitmapBase64AndCropAndItsFiles() {
        val photo = alice()
        val fromBitmap = feature(photo, "alice")
        // A feature decodes to 192 floats.
        assertEquals(192, FaceEmbeddingUtils.decodeFeature(fromBitmap).size)
        val crop = aligned!!
        // The aligned crop is 224x224, whatever the size of the photo.
        assertEquals(listOf(224, 224), listOf(crop.width, crop.height))
        // an aligned crop counts as already cropped and gives the same feature back
        assertEquals(fromBitmap, feature(crop, "alice"))
        // Because the crop counts as already aligned, the same Bitmap object is handed back as the
        // aligned result.
        assertSame(crop, aligned)
        val png = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // A data-URL prefix in front of the Base64 PNG is accepted and gives the same feature as
        // the bitmap.
        assertEquals(fromBitmap, feature(photo, "alice", "data:image/png;base64," + Base64.encodeToString(png, Base64.DEFAULT)))

        assertEquals("failed:No face detected or face too small", feature(blank()))
        assertTrue(feature(blank(), base64 = "not an image").startsWith("failed:"))

        val i2f = Image2FaceFeature.getInstance(app)
        fun size(b: Bitmap) = listOf(b.width, b.height)
        // A 240x320 bitmap comes back doubled to 480x640, while a 1080x1920 one comes back halved
        // to 540x960.
        assertEquals(listOf(480, 640), size(i2f.processExtreme(Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888))))
        assertEquals(listOf(540, 960), size(i2f.processExtreme(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))))

        // a face image file and its library row share the name: deleting one deletes both
        val dir = File(app.filesDir, "faces").apply { mkdirs() }
        for (id in listOf("alice.jpg", "bob.jpg")) {
            File(dir, id).writeBytes(png)
            // Each file name doubles as the faceID of its row, which is how deleting a file finds
            // its row.
            library.insertFaceFeature(id, fromBitmap, 1L, null, null)
        }
        assertTrue(i2f.deleteFaceImage(File(dir, "alice.jpg").path))
        // Once the file is gone, a second delete returns false.
        assertFalse(i2f.deleteFaceImage(File(dir, "alice.jpg").path))
        // The row is removed asynchronously, so the test waits for it to disappear.
        until { library.queryFaceFeatureByID("alice.jpg") == null }
        assertEquals(listOf("bob.jpg"), library.queryAllFaceFaceFeature().map { it.faceID })
        assertTrue(i2f.clearFaceImages(dir.path))
        until { library.getFaceSearchLibCount() == 0 }
        assertFalse(dir.exists())
        // The directory no longer exists, so clearing it again returns false.
        assertFalse(i2f.clearFaceImages(dir.path))
    }

    @Test
    fun faceLibraryStoresImportsAndDeletesFeatures() {
        // The vector alternates +0.1 and -0.1 and is scaled to unit length, with norm sqrt(192 ×
        // 0.01) ≈ 1.386, so each entry becomes about ±0.0722.
        val a = FloatArray(192) { if (it % 2 == 0) 0.1f else -0.1f }.also { v -> val n = Math.sqrt(v.sumOf { (it * it).toDouble() }).toFloat(); for (i in v.indices) v[i] /= n }
        val fa = FaceEmbeddingUtils.encodeFeature(a)
        // Not normalised: the first 96 entries are 0.1 and the rest are 0.
        val fb = FaceEmbeddingUtils.encodeFeature(FloatArray(192) { if (it < 96) 0.1f else 0f })
        val searcher = engine.getFeatureSearcher(app)
        // An empty library gives the no-match result.
        assertEquals(FeatureSearchResult(0f, "", false), searcher.search(fa))

        library.insertFaceFeature("ann", fa, 5L, "t", "g")
        val ann = library.queryFaceFeatureByID("ann")!!
        assertEquals(listOf("ann", fa, "t", "g", 5L), listOf(ann.faceID, ann.faceFeature, ann.tag, ann.group, ann.updateTime))
        // The identical feature gives similarity exactly 1.
        assertEquals(FeatureSearchResult(1f, "ann", true), searcher.search(fa))
        // a feature opposite to every stored one scores 0 everywhere: no one is found
        assertEquals(FeatureSearchResult(0f, "", false), searcher.search(FaceEmbeddingUtils.encodeFeature(FloatArray(192) { -a[it] })))

        // bulk imports count and store only the records with a faceID and a feature that decodes
        val list = listOf(FaceSearchFeature().apply { faceID = "ben"; faceFeature = fb },
            FaceSearchFeature().apply { faceFeature = fb },
            FaceSearchFeature().apply { faceID = "bad"; faceFeature = "@@@" })
        // Only ben is stored: the second record has no faceID and "@@@" does not decode.
        assertEquals(1, library.insertFeatures(list))
        val json = """[{"faceID":"cy","faceFeature":"$fb","tag":"x","group":"y","updateTime":7},
            {"faceFeature":"$fb"},{"faceID":"bad2","faceFeature":"%%"},{"faceID":"dee","faceFeature":"$fa"}]"""
        // From the JSON, only cy and dee qualify.
        assertEquals(2, library.insertFeatures(json))
        // Inserts land asynchronously, so the test waits for all four rows.
        until { library.getFaceSearchLibCount() == 4 }
        val all = library.queryAllFaceFaceFeature().associateBy { it.faceID }
        assertEquals(setOf("ann", "ben", "cy", "dee"), all.keys)
        // A record with no tag gets "default"; cy keeps the tag, group and updateTime from its
        // JSON.
        assertEquals(listOf("default", "x", "y", 7L), listOf(all["ben"]!!.tag, all["cy"]!!.tag, all["cy"]!!.group, all["cy"]!!.updateTime))

        library.deleteFaceFaceFeature("ben")
        until { library.getFaceSearchLibCount() == 3 }
        assertEquals(null, library.queryFaceFeatureByID("ben"))
        library.clearAllFaceFaceFeature()
        until { library.getFaceSearchLibCount() == 0 }
    }

    @Test
    fun multiFaceSearchBoxesAndNamesEveryFaceInAFrame() {
        enrol("alice", alice()); enrol("bob", bob())
        val heard = startSearch(SearchType.N_SEARCH_M)

        // an empty camera frame answers tip 3, goes back to the camera and leaves the session running
        var closed = false
        // A frame with no face gives tip 3 and an empty detected list, and the proxy is still
        // closed.
        engine.runSearchWithImageProxy(proxyOf(blank()) { closed = true }, 0)
        until { heard.tips.contains(3) }
        assertTrue(closed)
        assertEquals(listOf<FaceSearchResult>(), heard.detected.last())

        // bob's bitmap is passed in, so alice is drawn onto the same frame: two faces centred at
        // 0.26 and 0.74 of the width.
        val two = alice(0.26f, 0.3f, bob(0.74f, 0.3f))
        feed({ engine.runSearchWithBitmap(two) }) { heard.matched.isNotEmpty() }
        val boxes = heard.detected.last()
        assertEquals(2, boxes.size)
        val byName = heard.matched.last().associateBy { it.faceName }
        assertEquals(setOf("alice", "bob"), byName.keys)
        assertTrue(byName.values.all { it.faceScore > 0.85f })
        // 240 is half the 480 px width, so alice's box lies on the left and bob's on the right.
        assertTrue(byName["alice"]!!.rect.centerX() < 240 && byName["bob"]!!.rect.centerX() > 240)
        assertTrue(heard.logs.last()!!.startsWith("Faces:2, Time:"))

        // a face whose eyes cannot be found gets its box but no name
        val noEyes = alice(0.26f, 0.3f, bob(0.74f, 0.3f, eyeW = 0f))
        val seen = heard.matched.size
        feed({ engine.runSearchWithBitmap(noEyes) }) { heard.matched.size > seen }
        assertEquals(2, heard.detected.last().size)
        assertEquals(listOf("alice"), heard.matched.last().map { it.faceName })

        // the overlay draws each box, mirrored, over a view the frame's size
        val overlay = GraphicOverlay(app, null)
        // The camera is 640x480 with the mirror flag set, while the view is 480x640.
        overlay.setCameraInfo(640, 480, true)
        overlay.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        overlay.layout(0, 0, 480, 640)
        shadowOf(Looper.getMainLooper()).idle()
        overlay.drawRect(listOf(byName["alice"]))
        val drawn = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        overlay.draw(Canvas(drawn))
        val r = byName["alice"]!!.rect
        // Mirroring maps x to 480 - x, so a box edge at left 60 is drawn at 420; the original x
        // stays transparent.
        assertEquals(Color.GREEN, drawn.getPixel(480 - r.left, r.centerY()))
        assertEquals(0, drawn.getPixel(r.left, r.centerY()))
    }

    @Test
    fun singleImageSearchNamesMatchedFacesAndTellsWhyNot() {
        val two = alice(0.26f, 0.3f, bob(0.74f, 0.3f))
        // empty library: not ready (-1); threshold out of range: tip 5 and no matching
        var heard = startSearch(SearchType.SINGLE_IMAGE, threshold = 0.5f)
        heard.tips.clear()
        engine.runSearchWithBitmap(two)
        until { heard.tips.size == 3 }
        // For the one frame the tips are 2, then -1, then 5, and no match follows.
        assertEquals(listOf(2, -1, 5), heard.tips)
        assertTrue(heard.matched.isEmpty())
        engine.stopSearchProcess()

        enrol("alice", alice())
        heard = startSearch(SearchType.SINGLE_IMAGE)
        feed({ engine.runSearchWithBitmap(two) }) { heard.matched.isNotEmpty() }
        val faces = heard.matched.last().sortedBy { it.rect.left }
        // Sorted by left edge, alice is named and the unenrolled bob gets an empty name and a
        // score of 0.
        assertEquals(listOf("alice", ""), faces.map { it.faceName })
        assertTrue(faces[0].faceScore > 0.85f && faces[1].faceScore == 0f)
        // The log counts only the one face that matched.
        assertEquals("Faces:1", heard.logs.last()!!.substringBefore(","))

        // stopped while a frame is being matched, the processor takes no more frames
        heard.tips.clear()
        engine.runSearchWithBitmap(two)
        until { heard.tips.contains(2) }
        // The processor is taken before stopping, because stopSearchProcess leaves
        // faceSearchProcess null.
        val processor = engine.faceSearchProcess!!
        engine.stopSearchProcess()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        // isProcessing stays true after the stop, so the processor accepts no further frames.
        assertTrue(processor.isProcessing)

        // stopped before the processor is ready, none is left running
        heard = Heard()
        engine.initSearchParams(SearchProcessBuilder.Builder(app).setSearchType(SearchType.N_SEARCH_M)
            .setProcessCallBack(heard).create())
        engine.stopSearchProcess()
        // Stopped right after init, the session still produces a tip and leaves no processor
        // behind.
        until { heard.tips.isNotEmpty() && engine.faceSearchProcess == null }
    }
}

package uts.sdk.modules.FaceAISDKCore

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.content.Intent
import android.util.Base64
import app.face.FreshSdk
import com.ai.face.base.view.camera.AbsFaceCameraXFragment
import com.selmeVan.demo.FaceSDKConfig
import com.selmeVan.demo.R
import com.selmeVan.demo.SelmeVanNaviActivity
import com.selmeVan.demo.SysCamera.addFace.AddFaceFeatureActivity
import com.selmeVan.demo.SysCamera.verify.FaceVerificationActivity
import com.selmeVan.demo.SysCamera.verify.LivenessDetectActivity
import io.dcloud.PandoraEntry
import io.dcloud.uts.UTSCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.Locale

/**
 * The face plugin's jobs as the host calls them: Index.kt's xByJs functions with the host page
 * (PandoraEntry) as UTSAndroid's activity, the started screens run on the camera stand-in's frames
 * (example/faces), and their results handed back through the host's onActivityResult.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceAISDKPluginTest {
	private lateinit var host: Activity
	private val results = mutableListOf<ResultJSON>()
	private val callback = object : UTSCallback() {
		override fun invoke(vararg args: Any?) {
			results.add(args[0] as ResultJSON)
		}
	}
	private val photoA = Base64.encodeToString(File("example/faces/face-a.png").readBytes(), Base64.NO_WRAP)

	@Before
	fun setUp() {
		FreshSdk.start(RuntimeEnvironment.getApplication())
		host = Robolectric.buildActivity(PandoraEntry::class.java).setup().get()
	}

	@After
	fun tearDown() {
		System.clearProperty("camera.frames")
	}

	private fun idle() = shadowOf(Looper.getMainLooper()).idle()

	private fun last(): ResultJSON = results.last()

	/** Opens the screen the plugin started on frames of folder, runs it until it finishes, and hands its result to the host. */
	private fun runScreen(frames: String?, untilFinished: (Activity) -> Unit = {}): Activity {
		if (frames != null) System.setProperty("camera.frames", "example/faces/$frames") else System.clearProperty("camera.frames")
		idle()
		val started = shadowOf(host).nextStartedActivityForResult
		val screen = Robolectric.buildActivity(Class.forName(started.intent.component!!.className).asSubclass(Activity::class.java), started.intent).setup()
		val activity = screen.get()
		// the SDK's timers read System.currentTimeMillis, which runs on the wall clock: the looper's keeps pace
		val deadline = System.currentTimeMillis() + 30_000
		while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
			Thread.sleep(25)
			untilFinished(activity)
		}
		assertTrue("screen finished", activity.isFinishing)
		shadowOf(host).receiveResult(started.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
		screen.pause().stop().destroy()
		return activity
	}

	private fun photoWithoutFace(): String {
		val plain = Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
		val out = ByteArrayOutputStream()
		plain.compress(Bitmap.CompressFormat.PNG, 100, out)
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
	}

	/** U4, U5: a photo's feature is stored under its faceID and found again; no face or no faceID answer their codes. */
	@Test
	fun addFaceBySDKImageStoresTheFeatureThatGetFaceFeatureFinds() {
		addFaceBySDKImageByJs("u1", photoA, callback)
		idle()
		assertEquals(1, last().code)
		val feature = last().faceFeature
		assertTrue(feature.isNotEmpty())
		assertTrue(File(FaceSDKConfig.CACHE_BASE_FACE_DIR + "u1").isFile)

		getFaceFeatureByJs("u1", callback)
		assertEquals(1, last().code)
		assertEquals(feature, last().faceFeature)
		getFaceFeatureByJs("nobody", callback)
		assertEquals(0, last().code)

		addFaceBySDKImageByJs("u2", photoWithoutFace(), callback)
		idle()
		assertEquals(2, last().code)
		addFaceBySDKImageByJs("", photoA, callback)
		assertEquals(3, last().code)
		assertEquals(5, results.size)
	}

	/** U6: a feature string is stored as given; one that is not a feature is refused. */
	@Test
	fun insertFaceFeatureStoresAFeatureString() {
		addFaceBySDKImageByJs("u1", photoA, callback)
		idle()
		val feature = last().faceFeature
		insertFaceFeatureByJs("u3", feature, callback)
		assertEquals(1, last().code)
		getFaceFeatureByJs("u3", callback)
		assertEquals(feature, last().faceFeature)
		insertFaceFeatureByJs("u4", "", callback)
		assertEquals(3, last().code)
	}

	/** U8: the base image and the feature are gone. */
	@Test
	fun deleteFaceFeatureRemovesImageAndFeature() {
		addFaceBySDKImageByJs("u1", photoA, callback)
		idle()
		deleteFaceFeatureByJs("u1")
		assertFalse(File(FaceSDKConfig.CACHE_BASE_FACE_DIR + "u1").exists())
		getFaceFeatureByJs("u1", callback)
		assertEquals(0, last().code)
	}

	/** U1: the camera screen stores the feature and base image; with the confirm dialog, after it is confirmed. */
	@Test
	fun addFaceBySDKCameraAddsTheCameraFace() {
		addFaceBySDKCameraByJs("u2", 0, false, callback)
		runScreen("frames-a")
		assertEquals(1, last().code)
		assertEquals(FaceSDKConfig.getFaceFeature(host, "u2"), last().faceFeature)
		assertTrue(last().faceBase64.length > 100)

		addFaceBySDKCameraByJs("u5", 0, true, callback)
		runScreen("frames-a") {
			(ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
		}
		assertEquals(1, last().code)
		assertEquals(FaceSDKConfig.getFaceFeature(host, "u5"), last().faceFeature)
		assertEquals(2, results.size)
	}

	/** U2: the same face matches (with the verify image), another does not, a faceID with no feature is refused. */
	@Test
	fun faceVerifyMatchesOnlyTheEnrolledFace() {
		addFaceBySDKImageByJs("u1", photoA, callback)
		idle()
		faceVerifyByJs("u1", 0.85, 1, "1,2,3", 10, 1, false, callback)
		runScreen("frames-a")
		assertEquals(FaceVerificationActivity.CODE_MATCHED, last().code)
		assertTrue(last().similarity.toFloat() > 0.85f)
		assertTrue(last().liveness.toFloat() > 0.85f)
		assertTrue(last().faceBase64.length > 100)

		faceVerifyByJs("u1", 0.85, 1, "1,2,3", 10, 1, false, callback)
		runScreen("frames-b")
		assertEquals(FaceVerificationActivity.CODE_NOT_MATCHED, last().code)
		assertTrue(last().similarity.toFloat() < 0.85f)
		assertEquals("", last().faceBase64)

		faceVerifyByJs("nobody", 0.85, 1, "1,2,3", 10, 1, false, callback)
		runScreen(null)
		assertEquals(FaceVerificationActivity.CODE_NO_FEATURE, last().code)
		assertEquals(4, results.size)
	}

	/** U3: live frames pass, with the liveness image; the flat photo (a print) does not. */
	@Test
	fun livenessVerifyTellsALiveFaceFromAPrint() {
		livenessVerifyByJs(1, "1,2,3", 10, 1, false, callback)
		runScreen("frames-a")
		assertEquals(LivenessDetectActivity.CODE_LIVE, last().code)
		assertTrue(last().liveness.toFloat() > 0.85f)
		assertTrue(last().faceBase64.length > 100)

		livenessVerifyByJs(1, "1,2,3", 10, 1, false, callback)
		runScreen(".")
		assertEquals(FaceVerificationActivity.CODE_NOT_LIVE, last().code)
		assertEquals("", last().faceBase64)
		assertEquals(2, results.size)
	}

	/** A12: a result for another request code leaves the pending callback waiting for its own. */
	@Test
	fun resultOfAnotherRequestLeavesTheCallbackPending() {
		val other = Intent(host, SelmeVanNaviActivity::class.java)
		host.startActivityForResult(other, 1)
		faceVerifyByJs("nobody", 0.85, 1, "", 10, 1, false, callback)
		idle()
		shadowOf(host).receiveResult(other, Activity.RESULT_OK, Intent().putExtra("code", 1))
		assertTrue(results.isEmpty())
		runScreen(null)
		assertEquals(FaceVerificationActivity.CODE_NO_FEATURE, last().code)
		assertEquals(1, results.size)
	}

	/** U7 */
	@Test
	fun toastMessageShowsTheMessage() {
		toastMessageByJs("人脸已录入")
		assertEquals("人脸已录入", ShadowToast.getTextOfLatestToast())
	}

	/** U9: spoken once the engine is ready. */
	@Test
	fun playTTSSpeaksTheText() {
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault())
		playTTSByJs("请保持微笑")
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
		val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
		tts.onInitListener.onInit(TextToSpeech.SUCCESS)
		assertEquals("请保持微笑", tts.lastSpokenText)
	}

	/** U10: the screens open the chosen camera. */
	@Test
	fun switchCameraChoosesTheScreensCamera() {
		switchCameraByJs(1)
		addFaceBySDKCameraByJs("u2", 0, false, callback)
		idle()
		val started = shadowOf(host).nextStartedActivityForResult
		val screen = Robolectric.buildActivity(AddFaceFeatureActivity::class.java, started.intent).setup()
		val camera = screen.get().supportFragmentManager.findFragmentById(R.id.fragment_camerax) as AbsFaceCameraXFragment
		assertEquals(1, camera.cameraLensFacing)
		screen.pause().stop().destroy()
	}

	/** U11: the demo home opens, and its entries open the demo screens. */
	@Test
	fun goNativeAppOpensTheDemoHome() {
		goNativeAppByJs()
		val started = shadowOf(host).nextStartedActivity
		assertEquals(SelmeVanNaviActivity::class.java.name, started.component!!.className)
		val navi = Robolectric.buildActivity(SelmeVanNaviActivity::class.java, started).setup().get()
		navi.findViewById<android.view.View>(R.id.face_verify)!!.performClick()
		assertEquals(FaceVerificationActivity::class.java.name, shadowOf(navi).nextStartedActivity.component!!.className)
		assertNull(shadowOf(host).nextStartedActivity)
	}
}

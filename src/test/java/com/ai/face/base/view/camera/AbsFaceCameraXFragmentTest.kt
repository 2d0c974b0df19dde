package com.ai.face.base.view.camera

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.os.Looper
import android.util.Range
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.RecordingCameraControl
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.io.File
import java.time.Duration

/** A screen's camera fragment as the SDK expects one: binds a preview and an analyzer to its view. */
class TestCameraFragment : AbsFaceCameraXFragment() {
    var camera: Camera? = null
    val frames = ArrayList<String>()
    override val cameraLensFacing = CameraCharacteristics.LENS_FACING_FRONT
    override val cameraControl get() = camera?.cameraControl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        PreviewView(requireContext())

    override fun onViewCreated(view: View, state: Bundle?) {
        val main = ContextCompat.getMainExecutor(requireContext())
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({
            val preview = Preview.Builder().build().apply { setSurfaceProvider((view as PreviewView).surfaceProvider) }
            val analysis = ImageAnalysis.Builder().build()
            analysis.setAnalyzer(main) { frames += "${it.width}x${it.height}"; it.close() }
            camera = future.get().bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, analysis)
        }, main)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AbsFaceCameraXFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun status(type: String) = LocalBroadcastManager.getInstance(app)
        .sendBroadcastSync(Intent("com.myapp.action.APP_STATUS_CHANGE").putExtra("extra_status_type", type))

    @Test
    fun framesBrightnessAndLockBroadcast() {
        // two frames of different sizes in a folder, named the way the example names it
        val dir = File(app.cacheDir, "frames").apply { mkdirs() }
        for ((name, w) in listOf("a.png" to 80, "b.png" to 40)) {
            val bmp = Bitmap.createBitmap(w, w * 3 / 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
            File(dir, name).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        File(app.filesDir, "camera.frames").writeText(dir.path)
        // a front camera with AE lock but no AWB lock, 1/6 EV steps within +-2 steps
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadowChars = Shadow.extract<ShadowCameraCharacteristics>(chars)
        shadowChars.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowChars.set(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE, true)
        shadowChars.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-2, 2))
        shadowChars.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 6))
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("1", chars)

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        activity.window.attributes = activity.window.attributes.apply { screenBrightness = 0.3f }
        val fragment = TestCameraFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        assertEquals(listOf("80x60", "40x30", "80x60"), fragment.frames.take(3))
        assertEquals(1f, activity.window.attributes.screenBrightness)

        val control = fragment.cameraControl as RecordingCameraControl
        val options = { Camera2CameraControl.from(control).captureRequestOptions }
        status("type_lock")
        assertEquals("cancelFocusAndMetering", control.calls()[0])
        assertEquals(-2, options().getCaptureRequestOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION))
        assertEquals(true, options().getCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK))
        assertNull(options().getCaptureRequestOption(CaptureRequest.CONTROL_AWB_LOCK))
        status("type_unlock")
        assertEquals(0, options().getCaptureRequestOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION))
        assertEquals(false, options().getCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK))
        assertEquals(false, options().getCaptureRequestOption(CaptureRequest.CONTROL_AWB_LOCK))

        // pausing undoes a lock and the brightness; a lock sent while paused is ignored
        status("type_lock")
        controller.pause()
        assertEquals(false, options().getCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK))
        assertEquals(0.3f, activity.window.attributes.screenBrightness)
        val told = control.calls().size
        status("type_lock")
        assertEquals(told, control.calls().size)
        controller.resume()
        assertEquals(1f, activity.window.attributes.screenBrightness)
        assertTrue(fragment.frames.size >= 5)
    }
}

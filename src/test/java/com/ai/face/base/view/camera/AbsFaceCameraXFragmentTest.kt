/*
 * Runs FaceCameraXFragment inside a FragmentActivity against one shadowed front camera and checks
 * its effect on window brightness and camera control. App-status broadcasts ask it to lock or
 * unlock the camera, and each camera call it makes is read as a string from
 * RecordingCameraControl's call log. Lifecycle calls on the activity controller then check that
 * pausing restores the state, that a lock is ignored while paused, and that the camera is looked
 * up again after it changes.
 */
package com.ai.face.base.view.camera

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Range
import android.util.Rational
import androidx.camera.core.CameraSelector
import androidx.camera.core.RecordingCameraControl
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selmeVan.demo.SysCamera.camera.FaceCameraXFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AbsFaceCameraXFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * sendBroadcastSync delivers on this thread before returning, so the resulting camera call is
     * already logged when the next line asserts it.
     */
    private fun status(type: String) = LocalBroadcastManager.getInstance(app)
        .sendBroadcastSync(Intent("com.myapp.action.APP_STATUS_CHANGE").putExtra("extra_status_type", type))

    @Test
    fun brightnessAndLockBroadcast() {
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
        // 0.3 is the brightness the window should return to on pause.
        activity.window.attributes = activity.window.attributes.apply { screenBrightness = 0.3f }
        val fragment = FaceCameraXFragment.newInstance(CameraSelector.LENS_FACING_FRONT)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // 400 ms of main-looper time lets the fragment bind the camera and apply brightness before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        // Once started, the fragment raises the window to full brightness.
        assertEquals(1f, activity.window.attributes.screenBrightness)

        val control = fragment.cameraControl as RecordingCameraControl
        val told = { control.calls().last() }
        status("type_lock")
        // A lock first cancels focus and metering. It then sets compensation to -2, the low end of
        // the range, and locks AE only, since the camera offers no AWB lock.
        assertEquals("cancelFocusAndMetering", control.calls()[0])
        assertEquals("addCaptureRequestOptions {android.control.aeExposureCompensation=-2, android.control.aeLock=true}", told())
        status("type_unlock")
        // Unlock sends compensation 0 and clears both the AE and the AWB lock.
        assertEquals(RESET, told())

        // pausing undoes a lock and the brightness; a lock sent while paused is ignored
        status("type_lock")
        controller.pause()
        assertEquals(RESET, told())
        assertEquals(0.3f, activity.window.attributes.screenBrightness)
        // The call count is taken after the pause; a lock sent while paused must leave it
        // unchanged.
        val count = control.calls().size
        status("type_lock")
        assertEquals(count, control.calls().size)
        controller.resume()
        assertEquals(1f, activity.window.attributes.screenBrightness)

        // the camera found before is gone: that lock is skipped, and the next one finds the new camera
        val cameras = shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager)
        cameras.removeCamera("1")
        cameras.addCamera("2", ShadowCameraCharacteristics.newCameraCharacteristics().also {
            Shadow.extract<ShadowCameraCharacteristics>(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_EXTERNAL)
        })
        // This first lock after the swap finds the stored camera gone and adds no call.
        status("type_lock")
        assertEquals(count, control.calls().size)
        status("type_lock")
        // The new external camera offers neither lock, so the request carries only compensation 0.
        assertEquals("addCaptureRequestOptions {android.control.aeExposureCompensation=0}", told())
    }

    /**
     * RESET is the full request sent both on unlock and on pause.
     */
    private companion object {
        const val RESET = "addCaptureRequestOptions {android.control.aeExposureCompensation=0, android.control.awbLock=false, android.control.aeLock=false}"
    }
}

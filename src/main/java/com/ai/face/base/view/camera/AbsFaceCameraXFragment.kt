/*
 * Runs a CameraX face-recognition fragment that picks a camera, forces full screen brightness
 * while it is visible, and pins exposure and white balance on the camera a subclass supplies. A
 * subclass passes its CameraControl to applyCameraSettings. That method looks up the matching
 * camera's characteristics through findCameraCharacteristics, applies compensation and locks, and
 * records the control in activeCameraControl. onPause and onDestroy read that field, reset the
 * options and restore the saved brightness. The camera ID stays cached until invalidated or until
 * a lookup fails. onCreate registers a local broadcast receiver and onDestroy unregisters it.
 */
package com.ai.face.base.view.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.annotation.OptIn
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.CameraControl
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.face.AppStatusReceiver

/**
 * Base Fragment for CameraX-based Face Recognition.
 * Enforces strict camera selection with fallback to First Available Camera logic.
 */
@SuppressLint("UnsafeOptInUsageError")
abstract class AbsFaceCameraXFragment : Fragment() {

    /**
     * Kept in the companion so the reset can be applied to any CameraControl without a fragment
     * instance.
     */
    companion object {
        const val TAG = "FaceCameraCompat"

        /**
         * Resets ONLY the options we modified (Exposure, Locks).
         * Leaves AF, Flash, and digital mirror untouched.
         */
        @OptIn(ExperimentalCamera2Interop::class)
        fun resetCameraOptions(control: CameraControl) {
            // Returns compensation to 0 and releases both locks, which undoes what
            // applyCameraSettings can set.
            val resetBundle = CaptureRequestOptions.Builder()
                .setCaptureRequestOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0)
                .setCaptureRequestOption(CaptureRequest.CONTROL_AWB_LOCK, false)
                .setCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK, false)
                .build()

            // Goes through the Camera2 interop layer because CameraX's own CameraControl exposes
            // none of these keys.
            Camera2CameraControl.from(control).addCaptureRequestOptions(resetBundle)
        }
    }


    /** Returns the lens facing to match (FRONT or BACK) */
    abstract val cameraLensFacing: Int

    /** The camera control provided by the subclass */
    abstract val cameraControl: CameraControl?

    private var cachedCameraId: String? = null 
    /**
     * Non-null only between applyCameraSettings and the next reset; each reset path clears it
     * first, so a second onPause or onDestroy does nothing.
     */
    private var activeCameraControl: CameraControl? = null
    /**
     * Captured once per instance in onCreate and written back on pause and destroy.
     */
    private var savedScreenBrightness: Float? = null
    /**
     * Holds the last computed compensation in steps, for example -3 when the step is 1/3 EV.
     */
    private var exposureCompensation = 0

    /**
     * Clears the cached camera ID so the next [findCameraCharacteristics]
     * call queries the system CAMERA_SERVICE again.
     */
    fun invalidateCameraCharacteristicsCache() {
        cachedCameraId = null
    }

    // -------------------------------------------------------------------------
    // Screen brightness handling
    // -------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check keeps the first captured value even if onCreate runs again on this
        // instance.
        if (savedScreenBrightness == null) {
            val activity = requireActivity()
            savedScreenBrightness = try {
                activity.window.attributes.screenBrightness
            } catch (e: Exception) {
                // Mid brightness is used when the window attributes cannot be read.
                0.5f
            }
        }
        // Paired with the unregister in onDestroy; both use the same receiver field.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(appStatusReceiver, IntentFilter("com.myapp.action.APP_STATUS_CHANGE"))
    }

    /**
     * Resets the options applied by [applyCameraSettings] on the active camera, if any.
     */
    internal fun restoreCameraState() {
        // Clearing before the reset means an exception during the reset still leaves no control to
        // undo later.
        activeCameraControl?.let {
            activeCameraControl = null
            try {
                resetCameraOptions(it)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Built when the fragment is constructed, so it already exists when onCreate registers it.
     */
    private val appStatusReceiver = AppStatusReceiver(this@AbsFaceCameraXFragment)

    override fun onDestroy() {
        activeCameraControl?.let {
            activeCameraControl = null
            try {
                resetCameraOptions(it)
            } catch (e: Exception) {
            }
        }
        savedScreenBrightness?.let { saved ->
            activity?.apply {
                try {
                    val lp = window.attributes
                    lp.screenBrightness = saved
                    window.attributes = lp
                } catch (e: Exception) {
                }
            }
        }
        // Must match the registration in onCreate.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(appStatusReceiver)

        super.onDestroy()
    }

    override fun onPause() {
        // Reset on pause so the locks do not outlive the visible session; onResume does not
        // reapply them, so callers must call applyCameraSettings again.
        activeCameraControl?.let {
            activeCameraControl = null
            try {
                resetCameraOptions(it)
            } catch (e: Exception) {
            }
        }
        savedScreenBrightness?.let { saved ->
            activity?.apply {
                try {
                    val lp = window.attributes
                    lp.screenBrightness = saved
                    window.attributes = lp
                } catch (e: Exception) {
                }
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Full brightness lights the face from the screen; onPause puts back the saved value.
        with(requireActivity()) {
            try {
                val lp = window.attributes
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                window.attributes = lp
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Applies exposure, AWB, and AE locks.
     * Sets activeCameraControl so onPause can undo these settings.
     */
    @OptIn(ExperimentalCamera2Interop::class)
    fun applyCameraSettings(cameraControl: CameraControl) {
        // A detached fragment changes nothing and leaves activeCameraControl untouched.
        val context = context ?: return
        val characteristics = findCameraCharacteristics(context)

        if (characteristics == null) {
            Log.e(TAG, "FATAL: Could not find any valid camera on this device.")
            return
        }

        // A missing key counts as unavailable, so no lock is requested for it.
        val aeLockAvailable = characteristics.get(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE) ?: false
        val awbLockAvailable = characteristics.get(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE) ?: false

        exposureCompensation = try {
            val range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
            // A range of 0..0 means the camera has no compensation, so 0 is used.
            if (range == null || (range.lower == 0 && range.upper == 0)) {
                0
            } else {
                // A missing or zero step falls back to about 1/3 EV, which also prevents division
                // by zero.
                val rawStep = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)
                    ?.toFloat()
                    ?.takeIf { it != 0f }
                    ?: 0.3333f
                val targetEv = -1.0f
                // Truncates toward zero and then clamps to the range: a step of 1/2 gives -2.0 and
                // so -2 steps, and a range of -1..1 would then clamp that to -1.
                val steps = (targetEv / rawStep).toInt()
                steps.coerceIn(range.lower, range.upper)
            }
        } catch (e: Exception) {
            0
        }

        try {
            // Cancels earlier tap-to-focus or metering regions before the locks are set; any
            // failure is ignored.
            cameraControl.cancelFocusAndMetering()
                .addListener({ }, ContextCompat.getMainExecutor(context))
        } catch (e: Exception) {
        }

        // Compensation is always set, even when it is 0.
        val optionsBuilder = CaptureRequestOptions.Builder()
            .setCaptureRequestOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposureCompensation)

        if (aeLockAvailable) {
            optionsBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK, true)
        }
        if (awbLockAvailable) {
            optionsBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AWB_LOCK, true)
        }

        // Store reference so onPause can undo exactly what we applied.
        activeCameraControl = cameraControl
        // Adds to the options already on the control rather than replacing them.
        Camera2CameraControl.from(cameraControl).addCaptureRequestOptions(optionsBuilder.build())
    }

    /**
     * Preference: 
     * 1. Exact match for requested lens (Front or Back)
     * 2. External (USB) camera
     * 3. The first camera available on the system
     */
    fun findCameraCharacteristics(context: Context): CameraCharacteristics? {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        return try {
            // A cached id skips scanning the camera list. It is set by any of the three matches
            // below and cleared by invalidateCameraCharacteristicsCache, or when that camera is gone.
            cachedCameraId?.let { return cameraManager.getCameraCharacteristics(it) }

            // Read only during a scan, so changing the lens facing has no effect while an ID is
            // cached.
            val targetFacing = cameraLensFacing
            val cameraList = cameraManager.cameraIdList

            // With no cameras nothing is cached and null is returned.
            if (cameraList.isEmpty()) return null

            // Match specific facing first
            for (id in cameraList) {
                val chars = cameraManager.getCameraCharacteristics(id)
                if (chars.get(CameraCharacteristics.LENS_FACING) == targetFacing) {
                    cachedCameraId = id
                    return chars
                }
            }

            // Match External as secondary
            for (id in cameraList) {
                val chars = cameraManager.getCameraCharacteristics(id)
                if (chars.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                    cachedCameraId = id
                    return chars
                }
            }

            // Ultimate Fallback: Just pick the first one
            val fallbackId = cameraList[0]
            // The fallback is chosen even when its lens faces the other way from the one
            // requested.
            Log.e(TAG, "Strict match failed. Forcing use of first available camera: $fallbackId")
            cachedCameraId = fallbackId
            cameraManager.getCameraCharacteristics(fallbackId)

        } catch (e: Exception) {
            // Any failure clears the cache, so the next call scans all cameras again.
            Log.e(TAG, "Error finding camera", e)
            cachedCameraId = null
            null
        }
    }
}

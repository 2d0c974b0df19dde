/*
 * Reacts to the app-status broadcast by reapplying the fragment's camera settings on a lock
 * request or restoring its camera state on an unlock request. Any other action or status type is
 * ignored, and an exception from either call is logged, not rethrown.
 */
package app.face

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.ai.face.base.view.camera.AbsFaceCameraXFragment

// === 应用状态广播接收器：通过全局广播控制摄像头的上锁与解锁 ===
class AppStatusReceiver(private val fragment: AbsFaceCameraXFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == "com.myapp.action.APP_STATUS_CHANGE") {
            val type = intent?.getStringExtra("extra_status_type")
            try {
                when (type) {
                    "type_lock" -> {
                        // Lock is applied only while the fragment is resumed and has a camera
                        // control; otherwise the broadcast is dropped.
                        if (fragment.isResumed )
                            fragment.cameraControl?.let { fragment.applyCameraSettings(it) }
                    }
                    "type_unlock" -> fragment.restoreCameraState()
                    else -> {}
                }
            }catch (e:Exception){
                Log.e("FaceCameraCompat", "Broadcast error", e)
            }
        }
    }
}

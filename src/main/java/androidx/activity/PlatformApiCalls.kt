/*
 * Groups static helpers that each forward their arguments unchanged to one Android platform
 * constructor, property getter or property setter and return the result. @JvmStatic lets Java
 * callers invoke them as plain static methods. The object keeps no state, so calls are independent
 * and may come in any order.
 */
package androidx.activity

import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.res.Configuration
import android.hardware.camera2.params.InputConfiguration
import android.hardware.camera2.params.MultiResolutionStreamInfo
import android.hardware.camera2.params.OutputConfiguration
import android.util.Size
import android.view.WindowManager
import android.window.OnBackInvokedDispatcher

object PlatformApiCalls {
    @JvmStatic
    fun createJobWorkItem(intent: Intent?): JobWorkItem {
        // The nullable intent is handed to the JobWorkItem constructor as given, with no check
        // here.
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun createShortcutInfoBuilder(context: Context?, shortcutId: String?): ShortcutInfo.Builder {
        // Returns the builder itself, not a ShortcutInfo, so the caller still sets fields and
        // calls build().
        return ShortcutInfo.Builder(context, shortcutId)
    }

    @JvmStatic
    fun createInputConfiguration(width: Int, height: Int, format: Int): InputConfiguration {
        return InputConfiguration(width, height, format)
    }

    @JvmStatic
    fun createMultiResolutionStreamInfo(maxWidth: Int, maxHeight: Int, physicalCameraId: String): MultiResolutionStreamInfo {
        return MultiResolutionStreamInfo(maxWidth, maxHeight, physicalCameraId)
    }

    @JvmStatic
    fun createOutputConfiguration(surfaceSize: Size, klass: Class<*>): OutputConfiguration {
        return OutputConfiguration(surfaceSize, klass)
    }

    @JvmStatic
    fun getDialogBackInvokedDispatcher(componentDialog: ComponentDialog): OnBackInvokedDispatcher {
        return componentDialog.onBackInvokedDispatcher
    }

    // Empty outlined stub.
    @JvmStatic
    fun noOpFirst() {
    }

    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) {
        // Mutates the caller's Configuration in place and returns nothing.
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun setLayoutInDisplayCutoutMode(window: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        // Only the passed LayoutParams object changes; the caller must still apply it to a window.
        window.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }

    // Empty outlined stub.
    @JvmStatic
    fun noOpSecond() {
    }

    // Empty outlined stub.
    @JvmStatic
    fun noOpThird() {
    }
}

// Stand-in for the uni-app runtime's UTSAndroid (not served): the host's current activity and
// application context, and the activity-result listeners of UTS plugins.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.Intent

object UTSAndroid {
    var uniActivity: Activity? = null
    var appContext: Context? = null
    private val resultListeners = mutableListOf<(Number, Number, Intent?) -> Unit>()

    fun onAppActivityResult(listener: (requestCode: Number, resultCode: Number, data: Intent?) -> Unit) {
        resultListeners.add(listener)
    }

    /** Called by the host page for each activity result. */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultListeners.toList().forEach { it(requestCode, resultCode, data) }
    }
}

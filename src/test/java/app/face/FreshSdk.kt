package app.face

import android.content.Context
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.ai.face.core.db.DatabaseManger
import com.ai.face.core.engine.FaceAISDKEngine
import com.ai.face.faceSearch.search.FaceSearchEngine
import com.ai.face.faceSearch.search.FaceSearchFeatureManger
import com.ai.face.faceSearch.search.Image2FaceFeature
import com.ai.face.faceSearch.search.SearchConfig
import org.robolectric.Shadows.shadowOf

/**
 * Test helper (not a test). Robolectric keeps static fields from one test to the next, so start()
 * puts the face SDK's process-wide state back to what a new process of the app has (licence state
 * at its declared starting values, no open database, engine or detector), and signs the package as
 * an installed APK is. Each test then begins at a fresh first run behind the licence check.
 */
object FreshSdk {
    fun start(context: Context) {
        SelmeVan.instance = null
        SelmeVan.mode = -7
        SelmeVan.intervalScale = 15
        SelmeVan.mmkvId = "Lili0loO20260511"
        SelmeVan.allowedList.clear()
        SearchConfig.instance = null
        SearchConfig.intervalMinutes = 15
        SearchConfig.updateMode = -7
        SearchConfig.modelName = "I1O0i1I20260524"
        UpdateTipHelper.updateDialogShown = false
        DatabaseManger.instance?.close()
        DatabaseManger.instance = null
        for (c in listOf(FaceSearchFeatureManger::class.java, Image2FaceFeature::class.java,
                FaceAISDKEngine::class.java, FaceSearchEngine::class.java)) {
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        SelmeVanDetector.INSTANCE?.release()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(Signature("308201a0a00302010202"))
    }

    /**
     * A synthetic face as the detector stand-in reads it (see PixelFaceDetector): a skin ellipse on
     * a plain background with dark eyes and mouth. eyeW and mouthW are fractions of the face width;
     * cx is the face centre as a fraction of the image width.
     */
    fun face(w: Int = 480, h: Int = 640, skin: Int = Color.rgb(230, 190, 160), eyeW: Float = 0.14f,
             mouthW: Float = 0.36f, cx: Float = 0.5f, fw: Float = 0.45f, bitmap: Bitmap? = null): Bitmap {
        val bmp = bitmap ?: Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val c = Canvas(bmp)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        val faceW = w * fw
        val faceH = faceW * 1.3f
        val l = w * cx - faceW / 2
        val t = (h - faceH) / 2
        p.color = skin
        c.drawOval(RectF(l, t, l + faceW, t + faceH), p)
        p.color = Color.rgb(40, 30, 30)
        for (ex in floatArrayOf(0.3f, 0.7f)) {
            val ew = faceW * eyeW
            c.drawOval(RectF(l + faceW * ex - ew / 2, t + faceH * 0.44f - ew * 0.3f,
                l + faceW * ex + ew / 2, t + faceH * 0.44f + ew * 0.3f), p)
        }
        p.color = Color.rgb(90, 50, 40)
        c.drawCircle(l + faceW / 2, t + faceH * 0.62f, faceW * 0.03f, p)
        p.color = Color.rgb(40, 30, 30)
        val mw = faceW * mouthW
        c.drawRect(l + (faceW - mw) / 2, t + faceH * 0.75f - 2, l + (faceW + mw) / 2, t + faceH * 0.75f + 2, p)
        return bmp
    }
}

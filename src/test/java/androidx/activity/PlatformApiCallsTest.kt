/*
 * Checks on Robolectric that each PlatformApiCalls member passes its arguments on to the matching
 * platform constructor, builder or setter, by reading those values back from the object it returns
 * or changes.
 */
package androidx.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.util.Size
import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlatformApiCallsTest {
  @Test
  fun eachMemberForwardsItsPlatformCall() {
    val context = RuntimeEnvironment.getApplication()
    val outline = PlatformApiCalls
    val intent = Intent("work")
    // assertSame, not assertEquals: the work item must hold the very Intent passed in.
    assertSame(intent, outline.createJobWorkItem(intent).intent)
    assertEquals("id1", outline.createShortcutInfoBuilder(context, "id1").setShortLabel("s").build().id)
    val input = outline.createInputConfiguration(640, 480, ImageFormat.YUV_420_888)
    assertEquals(640, input.width)
    assertEquals(480, input.height)
    val stream = outline.createMultiResolutionStreamInfo(1920, 1080, "2")
    assertEquals("2", stream.physicalCameraId)
    assertEquals(1080, stream.height)
    assertNotNull(outline.createOutputConfiguration(Size(320, 240), SurfaceTexture::class.java))
    // Only non-null is checked here, as these results expose no argument to read back.
    assertNotNull(outline.getDialogBackInvokedDispatcher(ComponentDialog(context)))

    val configuration = Configuration()
    // The setters return nothing, so their effect is read back from the Configuration and
    // LayoutParams passed in.
    outline.setColorMode(configuration, Configuration.COLOR_MODE_HDR_YES)
    assertEquals(Configuration.COLOR_MODE_HDR_YES, configuration.colorMode)
    val params = WindowManager.LayoutParams()
    outline.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS)
    assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, params.layoutInDisplayCutoutMode)
  }
}

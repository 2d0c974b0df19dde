/*
 * Tests the SDK's utility classes one at a time against Robolectric shadows: the text-to-speech
 * queue, the cached device performance level, the RuntimeEnv checks, screen brightness, file
 * storage and releasing an engine whose model could not be read. Each test first sets shadowed
 * system state, such as language data, memory size, build fields, sensors, packages or storage
 * state. It then reads the class under test, so the order of setting and asserting within a test
 * matters.
 */
package com.ai.face.base.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.res.AssetManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Environment
import android.os.Looper
import android.speech.tts.TextToSpeech
import com.ai.face.base.runtimeEnv.RuntimeEnv
import com.ai.face.base.utils.performance.DevicePerformance
import com.ai.face.core.engine.FaceAISDKEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BaseUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun textToSpeechQueuesUntilReadyThenSpeaks() {
        // A locale not made available this way takes the install path shown below for JAPAN.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA)
        val tts = TextToSpeechManager(app, Locale.CHINA)
        tts.speak("first")
        tts.speak("second")
        // Both texts were given before onInit, so the manager is not ready yet. The engine is then
        // driven by hand through the shadow's init listener.
        assertFalse(tts.isTTSReady)
        val engine = shadowOf(tts.tts)
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertTrue(tts.isTTSReady)
        // Of the two texts queued before init, only the later one reaches the engine once init
        // succeeds.
        assertEquals(listOf("second"), engine.spokenTextList)
        // After onDone ends "second", the blank text, the literal "null" and null are each
        // dropped, and only "third" is spoken.
        engine.utteranceProgressListener.onDone("second")
        for (text in listOf(" ", "null", null, "third")) tts.speak(text)
        assertEquals(listOf("second", "third"), engine.spokenTextList)
        tts.stop()
        assertTrue(engine.isStopped)
        tts.shutdown()
        assertTrue(engine.isShutdown)
        // After shutdown the manager reports not ready again.
        assertFalse(tts.isTTSReady)

        // a language without voice data opens the installer and never becomes ready
        val missing = TextToSpeechManager(app, Locale.JAPAN)
        missing.speak("hello")
        // Init succeeds but the locale has no data, so readiness stays false and an install-data
        // activity is started from the application.
        shadowOf(missing.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertFalse(missing.isTTSReady)
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(app).nextStartedActivity.action)
        // speaking again makes a new engine and shuts the failed one down
        val failed = missing.tts
        // Speaking on a manager whose engine never became ready replaces tts with a new engine and
        // shuts the old one down.
        missing.speak("hello")
        assertTrue(shadowOf(failed).isShutdown)
        assertNotSame(failed, missing.tts)
    }

    @Test
    fun devicePerformanceIsCachedUntilReEvaluated() {
        val am = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        // Memory is given in MiB and shifted left by 20 bits into bytes, so 1024 becomes 1 GiB.
        // getTotalMemory reports it back in MiB, 12288 here.
        fun memory(mb: Long) = am.setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = mb shl 20 })
        memory(1024)
        val low = DevicePerformance.getDevicePerformance(app)
        memory(12288)
        assertEquals(12288L, DevicePerformance.getTotalMemory(app))
        // Changing memory leaves the level as it was: getDevicePerformance keeps returning its
        // first result until reEvaluatePerformance runs.
        assertEquals(low, DevicePerformance.getDevicePerformance(app))
        // RAM weighs 40%: 1 GiB scores 0, 12 GiB scores 4, which lifts the level whatever the CPU
        val high = DevicePerformance.reEvaluatePerformance(app)
        // A higher level means a faster device here, and 2 is the highest level this test accepts.
        assertTrue("$low < $high", low < high && high <= 2)
        assertEquals(high, DevicePerformance.getDevicePerformance(app))
        // Only checks that some GPU name is returned, not which one.
        assertNotNull(DevicePerformance.getGpuName())
    }

    @Test
    fun runtimeEnvFlags() {
        // isDebug follows the FLAG_DEBUGGABLE bit of the application info, which is set with or
        // and cleared with and-inverse.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertTrue(RuntimeEnv.isDebug(app))
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        assertFalse(RuntimeEnv.isDebug(app))

        // a phone: sensors present, an ARM CPU, its own build names
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        for (type in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT, Sensor.TYPE_MAGNETIC_FIELD)) {
            sensors.addSensor(ShadowSensor.newInstance(type))
        }
        // With an ARM ABI and all four sensors present, the device reads as real. The fingerprint
        // and hardware set next are enough to make it read as an emulator.
        assertFalse(RuntimeEnv.isEmulator(app))
        ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64/emu64a:15/AE3A/12:user/release-keys")
        ShadowBuild.setHardware("ranchu")
        assertTrue(RuntimeEnv.isEmulator(app))

        System.setProperty("http.proxyHost", "10.0.2.2")
        // A proxy host without a port is not enough, because isWifiProxy needs both properties.
        assertFalse(RuntimeEnv.isWifiProxy(app))
        System.setProperty("http.proxyPort", "8080")
        try {
            assertTrue(RuntimeEnv.isWifiProxy(app))
        } finally {
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
        // The plain Robolectric application reads as false for isMultipleApp.
        assertFalse(RuntimeEnv.isMultipleApp(app))

        val pm = shadowOf(app.packageManager)
        assertFalse(RuntimeEnv.isXposedExist(app))
        pm.installPackage(PackageInfo().apply {
            packageName = "de.robv.android.xposed.installer"
            applicationInfo = ApplicationInfo().apply { packageName = this@apply.packageName }
        })
        // Installing a package under that name in the shadow package manager is enough to turn
        // isXposedExist true.
        assertTrue(RuntimeEnv.isXposedExist(app))
        // a root manager with a launcher entry is enough (the host's own `which su` may answer too)
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.topjohnwu.magisk" } })
        assertTrue(RuntimeEnv.isRoot(app))
    }

    @Test
    fun brightnessAndStorage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // -1 is the window's default screenBrightness, which means no override, and getBrightness
        // returns it as it is.
        assertEquals(-1f, MyBrightnessUtil.getBrightness(activity))
        MyBrightnessUtil.setBrightness(activity, 0.4f)
        // setBrightness writes into the window's layout attributes, and getBrightness reads the
        // value back from there.
        assertEquals(0.4f, activity.window.attributes.screenBrightness)
        assertEquals(0.4f, MyBrightnessUtil.getBrightness(activity))

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val path = File(app.getExternalFilesDir(null), "faces/crop").path
        val storage = FileStorage(path)
        // FileStorage creates its directory when it is built, while storage reports mounted.
        assertTrue(storage.dir!!.isDirectory)
        val temp = storage.createTempFile("1.jpg")
        assertEquals(File(path, "1.jpg"), temp)
        // createTempFile only names a file inside the directory and writes nothing to disk.
        assertFalse(temp.exists())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        // With storage removed, no directory is made and dir is null.
        assertNull(FileStorage(File(path, "other").path).dir)
    }

    @Test
    fun engineWhoseModelFailedToLoadStillReleases() {
        val noModel = object : ContextWrapper(app) {
            // Every asset lookup throws, so the model file cannot be opened while the engine is
            // being built.
            override fun getAssets(): AssetManager = throw FileNotFoundException("FaceAISDK.bin")
        }
        // The test passes if release returns without throwing; nothing else is asserted.
        FaceAISDKEngine(noModel).release()
    }
}

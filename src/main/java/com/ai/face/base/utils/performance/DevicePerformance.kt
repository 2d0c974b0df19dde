/*
 * Rates the device as low, middle or high from total RAM, CPU core count and peak frequency, and
 * SDK level, combining the parts as a weighted score. Memory comes from ActivityManager. The
 * frequency is read per core from sysfs and falls back to /proc/cpuinfo when no core gives a
 * value. getDevicePerformance stores the level in SharedPreferences next to CACHE_VERSION and
 * reuses it while that version matches, and reEvaluatePerformance always recomputes and overwrites
 * it. getGpuName reads the GL renderer through a temporary EGL context and guesses from Build
 * fields when that fails.
 */
package com.ai.face.base.utils.performance

import android.app.ActivityManager
import android.content.Context
import android.opengl.GLES20
import android.os.Build
import java.io.File
import java.util.Locale
import app.face.EglCore
import app.face.GlResource
import app.face.OffscreenSurface

/**
 * 客户端 App 设备等级评估工具
 * 目标：输出等级 (0 低 / 1 中 / 2 高)
 */
object DevicePerformance {
    const val DEVICE_PERFORMANCE_LOW = 0
    const val DEVICE_PERFORMANCE_MIDDLE = 1
    const val DEVICE_PERFORMANCE_HIGH = 2
    const val DEVICE_PERFORMANCE_UNKNOWN = -1

    /**
     * Memory limits are in MB and frequency limits in MHz, and every comparison against them is
     * inclusive (<=).
     */
    private const val MEMORY_THRESHOLD_HIGH = 6000L   // MB
    private const val CPU_CORE_LOW = 4
    private const val CPU_FREQ_LOW  = 1800
    private const val CPU_FREQ_MIDDLE  = 2200
    private const val CPU_FREQ_HIGH = 2600
    private const val MEMORY_THRESHOLD_LOW = 2000L
    private const val MEMORY_THRESHOLD_MIDDLE = 4000L

    private const val TAG = "DevicePerformance"

    /** 读取 CPU 最大频率（优先 cpuinfo_max_freq，回落 cpuinfo MHz） */
    private fun getMaxCpuFreqMHz(): Int {
        // Sysfs reports kHz, so this holds kHz despite its name.
        var maxHz = 0L
        try {
            val cores = getCpuCoreCount()
            for (i in 0 until cores) {
                val hz = readCpuFreqFromSysfs(i)
                if (hz > maxHz) maxHz = hz
            }
        } catch (t: Throwable) {
            /* ignore */
        }
        // /proc/cpuinfo is read only when no core gave a positive sysfs value.
        if (maxHz <= 0L) {
            maxHz = readMaxFreqFromCpuInfo()
        }
        return (maxHz / 1000L).toInt() // kHz -> MHz
    }

    /** 已废弃：返回 getMaxCpuFreqMHz() * 1000 */
    @Deprecated("Use getMaxCpuFreqMHz() instead", ReplaceWith("getMaxCpuFreqMHz().toLong() * 1000"))
    fun getMaxCpuFreq(): Long = getMaxCpuFreqMHz().toLong() * 1000

    /** CPU 核数 */
    fun getCpuCoreCount(): Int {
        // This counts cpuN directories. When listFiles returns null it falls back to
        // availableProcessors, and the result is never below 1.
        return try {
            (File("/sys/devices/system/cpu/")
                .listFiles { file -> file.name.matches(Regex("cpu\\d+")) }
                ?.size
                ?: Runtime.getRuntime().availableProcessors()).coerceAtLeast(1)
        } catch (t: Throwable) {
            Runtime.getRuntime().availableProcessors().coerceAtLeast(1)
        }
    }

    /** 总内存（MB） */
    fun getTotalMemory(context: Context): Long {
        return try {
            val mi = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(mi)
            // Shifting right by 20 turns bytes into MiB, so 8 GiB gives 8192. The -1 failure value
            // scores 0 in getMemoryScore.
            mi.totalMem ushr 20
        } catch (t: Throwable) {
            -1L
        }
    }

    /** 当前 GPU 名（拿不到时按 Build 信息推测，仍无则返回空串） */
    fun getGpuName(): String {
        var eglCore: EglCore? = null
        var surface: GlResource? = null
        return try{
             // Sets up a temporary EGL context so that glGetString can read the renderer. The
             // finally block releases the surface before the core.
             eglCore = EglCore()
             surface = OffscreenSurface(eglCore)
            surface.loader.load(surface.handle)
            GLES20.glGetString(GLES20.GL_RENDERER) ?: ""
        }catch (e :Exception){
            // A failure anywhere in EGL setup or the GL query falls back to the Build-based guess,
            // which may itself be an empty string.
            inferGpuFromBuild()
        }finally {
            try { surface?.release() } catch (_: Exception) { }
            try { eglCore?.release() } catch (_: Exception) { }
        }
    }

    /**
     * 核心评估：返回设备等级 0/1/2
     *
     * 使用加权评分制来综合评估设备性能：
     * - RAM（40%）
     * - CPU（50%）
     * - SDK（10%）
     *
     * 各维度权重：
     * CPU核数：0-1分（≤4核=0，>4核=1）
     * CPU频率：0-3分（≤1800MHz=0，1800-2200MHz=1，2200-2600MHz=2，>2600MHz=3）
     * RAM：0-4分（≤2GB=0，2-4GB=1，4-6GB=2，>6GB=4）
     * SDK：0-2分（API<26=0，API26-28=1，API>=29=2）
     */
    private fun evaluatePerformance(context: Context): Int {

        // 各维度得分
        val memoryScore = getMemoryScore(context)  // 0-4分
        // Example: 8000 MB scores 4; 8 cores at 2800 MHz score 1 + 3 = 4; SDK 33 scores 2. That
        // gives 1.6 + 2.0 + 0.2 = 3.8, which is HIGH. The highest possible total is also 3.8.
        val cpuScore = getCpuScore()                // 0-4分
        val sdkScore = getSdkScore()                // 0-2分

        // 加权计算总分（RAM:40%, CPU:50%, SDK:10%）
        val totalScore = memoryScore * 0.4f + cpuScore * 0.5f + sdkScore * 0.1f

        // 根据总分判定性能
        return when {
            // Example: 3000 MB scores 1; 4 cores at 2000 MHz score 0 + 1; SDK 28 scores 1. That
            // gives 0.4 + 0.5 + 0.1 = 1.0, which is LOW.
            totalScore < 1.5f -> DEVICE_PERFORMANCE_LOW
            totalScore < 3f -> DEVICE_PERFORMANCE_MIDDLE
            else -> DEVICE_PERFORMANCE_HIGH
        }
    }

    /**
     * 计算CPU得分（0-4分）
     */
    private fun getCpuScore(): Int {
        var score = 0

        // CPU核数（0-1分）
        val coreCount = getCpuCoreCount()
        when {
            // Four cores score 0 and eight score 1.
            coreCount <= CPU_CORE_LOW -> score += 0
            else -> score += 1
        }

        // CPU最大频率（0-3分）
        val maxFreq = getMaxCpuFreqMHz()
        when {
            // Zero means neither sysfs nor /proc/cpuinfo gave a frequency, and it scores the same
            // as the 1801–2200 MHz band.
            maxFreq <= 0 -> score += 1  // 无法获取频率，给基础分
            maxFreq <= CPU_FREQ_LOW -> score += 0
            maxFreq <= CPU_FREQ_MIDDLE -> score += 1
            maxFreq <= CPU_FREQ_HIGH -> score += 2
            else -> score += 3
        }

        return score
    }

    /**
     * 计算内存得分（0-4分）
     */
    private fun getMemoryScore(context: Context): Int {
        val mb = getTotalMemory(context)
        return when {
            // The top band jumps from 2 to 4, so RAM above 6000 MB adds 1.6 to the total.
            mb <= MEMORY_THRESHOLD_LOW -> 0
            mb <= MEMORY_THRESHOLD_MIDDLE -> 1
            mb <= MEMORY_THRESHOLD_HIGH -> 2
            else -> 4
        }
    }

    /**
     * 计算SDK版本得分（0-2分）
     * SDK >= 29 → 2分, 26-28 → 1分, < 26 → 0分
     */
    private fun getSdkScore(): Int {
        return when {
            Build.VERSION.SDK_INT >= 29 -> 2
            Build.VERSION.SDK_INT >= 26 -> 1
            else -> 0
        }
    }

    // ---------- 内部私有方法 ----------

    private fun readCpuFreqFromSysfs(core: Int): Long {
        // Within a core, cpuinfo_max_freq is tried first, and scaling_max_freq is used only if the
        // first is missing, unreadable or not a positive number.
        val nodes = arrayOf(
            "/sys/devices/system/cpu/cpu$core/cpufreq/cpuinfo_max_freq",
            "/sys/devices/system/cpu/cpu$core/cpufreq/scaling_max_freq"
        )
        for (path in nodes) {
            try {
                val f = File(path)
                if (f.exists() && f.canRead()) {
                    val v = f.readText().trim().toLongOrNull()
                    if (v != null && v > 0) return v
                }
            } catch (_: Exception) { /* ignore */ }
        }
        // Zero tells getMaxCpuFreqMHz that this core gave nothing.
        return 0L
    }

    private fun readMaxFreqFromCpuInfo(): Long {
        return try {
            val text = File("/proc/cpuinfo").readText()
            var maxHz = 0L

            // 解析 "cpu MHz" 行
            Regex("cpu MHz\\s*:\\s*(\\d+)")
                .findAll(text)
                .forEach { m ->
                    val mhz = m.groupValues[1].toLongOrNull() ?: 0L
                    // MHz times 1000 gives kHz, the same unit as sysfs, so getMaxCpuFreqMHz's
                    // division restores MHz: 2400 becomes 2400000, which becomes 2400 again.
                    val hz = mhz * 1000
                    if (hz > maxHz) maxHz = hz
                }

            // 某些 ARM 设备用 BogoMIPS 近似，不准但聊胜于无（若无 MHz）
            if (maxHz == 0L) {
                // Example: BogoMIPS 38.4 gives 19200, which getMaxCpuFreqMHz turns into 19 MHz, so
                // it lands in the lowest frequency band.
                Regex("BogoMIPS\\s*:\\s*([\\d.]+)")
                    .findAll(text)
                    .forEach { m ->
                        val bogo = m.groupValues[1].toDoubleOrNull() ?: 0.0
                        // BogoMIPS 不是频率，这里只能粗略映射；给一个保守估算
                        val guessHz = (bogo * 500).toLong() // 经验粗估
                        if (guessHz > maxHz) maxHz = guessHz
                    }
            }
            maxHz
        } catch (t: Throwable) {
            0L
        }
    }

    // 粗略 GPU 猜测（可选增强；没有也不影响主流程）
    private fun inferGpuFromBuild(): String {
        // Lowercasing with Locale.ROOT keeps the substring matches independent of the device
        // language.
        val hw = Build.HARDWARE.lowercase(Locale.ROOT)
        val board = Build.BOARD.lowercase(Locale.ROOT)
        val mix = "$hw $board"
        // The first matching branch wins, so the order of these checks decides the result when
        // several substrings appear.
        return when {
            "mt6" in mix && ("mt6735" in mix || "mt6737" in mix || "mt6739" in mix || "mt6580" in mix) ->
                "PowerVR Rogue (inferred)"
            "exynos7" in mix || "s5e7" in mix ->
                "Mali-G (inferred)"
            "qcom" in mix || "msm" in mix || "sm" in mix ->
                "Adreno (inferred)"
            "kirin" in mix ->
                "Mali (inferred)"
            else -> ""
        }
    }

    /** 获取设备性能缓存：有版本则直接读，没有或版本不匹配才重新评估 */
    private const val SP_NAME = "device_performance_cache"
    private const val SP_KEY_VERSION = "cache_version"
    private const val SP_KEY_LEVEL = "perf_level"

    /** 当评估逻辑发生变化时，改这个版本号 → 老缓存无效，自动重算 */
    private const val CACHE_VERSION = 2
    fun getDevicePerformance(context: Context): Int {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // -1 marks a preference file that was never written and never equals CACHE_VERSION.
        val savedVersion = sp.getInt(SP_KEY_VERSION, -1)

        // 1. 版本对得上，直接用缓存
        if (savedVersion == CACHE_VERSION) {
            // If the version key is present but the level is missing, MIDDLE is returned.
            return sp.getInt(SP_KEY_LEVEL, DEVICE_PERFORMANCE_MIDDLE)
        }

        // 2. 版本不对，重新评估并把版本一起写回去
        val level = evaluatePerformance(context)
        // Both keys go into one editor, and apply() writes them asynchronously.
        sp.edit()
            .putInt(SP_KEY_LEVEL, level)
            .putInt(SP_KEY_VERSION, CACHE_VERSION)
            .apply()
        return level
    }

    /** 手动触发一次性能重新评估：无论旧缓存是多少，都强制重算并覆盖缓存 */
    fun reEvaluatePerformance(context: Context): Int {
        // This is the same computation and write as in getDevicePerformance, without the version
        // check.
        val level = evaluatePerformance(context)
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        sp.edit()
            .putInt(SP_KEY_LEVEL, level)
            .putInt(SP_KEY_VERSION, CACHE_VERSION)
            .apply()
        return level
    }
}

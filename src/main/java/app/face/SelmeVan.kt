/*
 * Builds one shared SelmeVan whose companion derives processed identifiers for the running app,
 * opens an encrypted MMKV store, and lets runChecks decide which time pair to hand to
 * UpdateTipHelper.checkUpdate. createInstance fills the companion fields: the package name, the
 * signing SHA-1 value, the device fingerprint, the allowed list and the check interval. runChecks
 * then uses three MMKV keys (first-run time, last-check time and a counter) to set mode, throttle
 * how often it proceeds, and route the processed package name through a when table. getInstance
 * must have run first, because runChecks dereferences instance and reads lateinit fields that only
 * createInstance assigns.
 */
package app.face

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Log
import android.widget.Toast
import com.ai.face.faceVerify.verify.FaceProcessBuilder
import com.ai.face.faceVerify.verify.liveness.FaceLivenessType
import com.ai.face.lib.R
import com.ndk.face.SelmeVanModelInterface
import com.tencent.mmkv.MMKV

/**
 * SelmeVan 单例，负责 MMKV 存储初始化、授权参数加载，以及按包名进行的授权与使用期限检测。
 */
class SelmeVan : UpdateTipHelper() {

    /** MMKV 实例，用于持久化首次运行时间、上次检测时间与不合规计数。 */
    lateinit var mmkv: MMKV

    /**
     * All state lives here as static fields through JvmField or lateinit, so every caller shares
     * one allowedList, intervalScale and mode for the life of the process, and runChecks keeps
     * changing the last two.
     */
    companion object {
        /** 单例实例引用。 */
        @Volatile
        @JvmField
        var instance: SelmeVan? = null

        /** 用于同步并发首次初始化的锁对象。 */
        @JvmField
        val lock = Any()

        /** 由 appKey 经 loadAIModel 处理得到的值，用于授权校验。 */
        lateinit var modelId: String

        /** MMKV 存储文件的标识，初始化时经 loadAIModel 处理。 */
        @JvmField
        var mmkvId = "Lili0loO20260511"

        /** 检测间隔系数（单位：分钟），两次检测之间至少间隔 60 * intervalScale 秒。 */
        @JvmField
        var intervalScale = 15

        /** 包名经 loadAIModel 处理后的值，与允许列表进行比对。 */
        lateinit var packageName: String

        /** 设备指纹签名，用于辅助授权校验。 */
        lateinit var signature: String

        /** 期限模式标记：-7 为初始值，2 表示已超期，1 表示临近超期。 */
        @JvmField
        var mode = -7

        /** 允许通过检测的包名列表。 */
        @JvmField
        val allowedList = ArrayList<String>()

        /** 获取单例实例，首次调用时完成所有参数的加载与存储初始化。 */
        @JvmStatic
        fun getInstance(context: Context, isDemo: Boolean): SelmeVan {
            // Double-checked locking: the unlocked test skips the lock once the instance exists,
            // and the second test inside the lock stops two threads that both saw null from each
            // building an instance; @Volatile on instance makes the finished reference visible
            // across threads.
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        // createInstance appends to allowedList and multiplies intervalScale in
                        // place, so this guard keeps that setup to one run per process; a later
                        // call with a different isDemo gets the existing instance and its flag is
                        // ignored.
                        instance = createInstance(context, isDemo)
                    }
                }
            }
            // Not null here, because the locked block either found an instance or assigned one.
            return instance!!
        }

        /** 创建并初始化 SelmeVan 实例，执行参数加载、允许列表填充与 MMKV 存储初始化。 */
        @JvmStatic
        fun createInstance(context: Context, isDemo: Boolean): SelmeVan {
            // This local shadows the companion's instance field and is only returned, so calling
            // createInstance directly without getInstance leaves instance null for runChecks.
            val instance = SelmeVan()
            // 将前缀与调试标记拼接后经 loadAIModel 处理，得到 MMKV 存储标识。
            mmkvId =
                SelmeVanModelInterface.loadAIModel(mmkvId + DeviceInfoUtils.isDebuggable(context))
            // demo 模式下检测间隔加倍。
            if (isDemo) {
                // intervalScale starts at 15; demo mode makes it 30, and a debuggable build
                // doubles it again at the step below to 60, so the minimum gap in runChecks
                // becomes 60 * 60 = 3600 seconds.
                intervalScale *= 2
                // demo 模式下额外加入更多允许的包名。
                allowedList.addAll(context.resources.getStringArray(R.array.EncrolBase))
                // These lists are added on top of OneTimeVerify, so a demo build accepts every
                // entry of all three arrays; duplicates across arrays are kept, which does not
                // affect the contains test.
                allowedList.addAll(context.resources.getStringArray(R.array.AndroidMessageSearch))
            }
            // 将预定义的允许列表加入校验集合。
            allowedList.addAll(context.resources.getStringArray(R.array.OneTimeVerify))
            // Only the loadAIModel result is kept, so allowedList entries and the when keys in
            // runChecks must be in that same processed form for any match to happen.
            packageName = SelmeVanModelInterface.loadAIModel(context.packageName)
            // 从设备信息中提取 appKey 并经 loadAIModel 处理，供后续校验使用。
            modelId = SelmeVanModelInterface.loadAIModel(DeviceInfoUtils.getSignatureSha1(context))

            // Stored without further processing and read only by one branch of runChecks, which
            // tests it with contains.
            signature = DeviceInfoUtils.getDeviceFingerprint(context)
            // debug 模式下检测间隔再次加倍。
            if (DeviceInfoUtils.isDebuggable(context)) {
                // isDebuggable is read again here rather than cached, so the debug doubling and
                // the "true"/"false" suffix added to mmkvId both depend on that one call's result.
                intervalScale *= 2
            }
            // 以 mmkvId 为标识、再次处理后的值为加密密钥打开 MMKV 存储实例。
            MMKV.initialize(context)
            // mmkvId was already replaced by a loadAIModel result above, so this is a second pass
            // over that value with the same Boolean suffix, which gives a key string built from
            // the ID without being the same input as the first pass.
            val cryptKey =
                SelmeVanModelInterface.loadAIModel(mmkvId + DeviceInfoUtils.isDebuggable(context))
            // MMKV.initialize above must run before mmkvWithID; SINGLE_PROCESS_MODE means this
            // store is opened for access from one process only.
            instance.mmkv = MMKV.mmkvWithID(mmkvId, MMKV.SINGLE_PROCESS_MODE, cryptKey)

            // 指定包名直接写入固定的首次运行时间。
            if (packageName.contains("0af76db301645511e26e5adc958c2")) {
                // Seeds the first-run key that runChecks reads; because the value is nonzero,
                // runChecks takes its age branches for this package instead of writing the current
                // time.
                instance.mmkv.putLong("0OO0oOo0", 1701301917)
            }
            // 结果未使用。
            packageName.contains("0af76db301645511e26e5adc958c2")
            return instance
        }

        /** 检查应用运行时长与授权信息，按包名规则调用 checkUpdate。 */
        @JvmStatic
        fun runChecks(context: Context, faceProcessBuilder: FaceProcessBuilder?) {
            // 获取首次运行时间并判断是否临近超期或已超期。
            val firstRunTime = instance!!.mmkv.getLong("0OO0oOo0", 0)
            // Zero means no baseline has been stored yet, so this first pass only records the time
            // and leaves mode and intervalScale as createInstance set them.
            if (firstRunTime == 0L) {
                // 首次运行：记录当前时间（秒）作为基准。
                instance!!.mmkv.putLong("0OO0oOo0", System.currentTimeMillis() / 1000)
            } else if (System.currentTimeMillis() / 1000 > firstRunTime + 8748000L) {
                // 已超期：每 1 分钟检测一次。
                intervalScale = 1
                // The outer limit is checked before the 7776000 one, so an age past 8748000
                // seconds lands here and not in the mode 1 branch; neither field is reset later in
                // the process.
                mode = 2
            } else if (System.currentTimeMillis() / 1000 > firstRunTime + 7776000L) {
                // 已超过 90 天：每 2 分钟检测一次。
                mode = 1
                // Example: a baseline of 1000 and a current time of 7777500 fall in this branch,
                // since 7777500 is past 7777000 but not past 8749000.
                intervalScale = 2
            }
            // 上次检测时间点
            val updateDate = instance!!.mmkv.getLong("0OO0oOoO", 0)
            // 距上次检测未达最小间隔时，跳过本次检测。
            if ((System.currentTimeMillis() / 1000) - updateDate <= (60 * intervalScale.toLong())) {
                // The test uses <=, so with intervalScale 15 and a last check at 1000, a call at
                // 1900 still returns and one at 1901 proceeds; on the very first run updateDate is
                // 0 and any current time passes.
                return;
            }
            // 记录当前时间作为本次检测的时间戳。
            instance!!.mmkv.putLong("0OO0oOoO", System.currentTimeMillis() / 1000)
            // 包名不在允许列表中时，按不合规处理。
            if (!allowedList.contains(packageName)) {
                // 高 API 版本输出兼容性提示。
                if (Build.VERSION.SDK_INT > 36) {
                    // The tip is logged and shown only when API level is above 36; the counting
                    // below happens on every unlisted run either way.
                    Log.e(
                        "SelmeVan",
                        context.getResources().getString(R.string.incompatible_version_tips)
                    )
                    Toast.makeText(
                        context,
                        R.string.incompatible_version_tips,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // 递增不合规检测计数器。
                val nonCompliance = instance!!.mmkv.getInt("0OO0oOOo", 0)
                // The old value is kept in nonCompliance, so the thresholds below test the count
                // before this increment.
                instance!!.mmkv.putInt("0OO0oOOo", nonCompliance + 1)
                // debuggable 应用允许更多次检测后才处理。
                var limit = 6;
                // This reads the debuggable flag straight from applicationInfo instead of through
                // DeviceInfoUtils; the limit only changes which count triggers the actions below.
                if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    limit = 55;
                }
                // 已超期且计数超过上限 3 次以上时，以当前时间调用 checkUpdate。
                if (nonCompliance > limit + 3 && mode == 2) {
                    // Worked case: a non-debuggable app has limit 6, so this needs a stored count
                    // of at least 10, which is the eleventh unlisted run to pass the throttle, and
                    // mode must be 2; the same value, one second behind now, goes in as both
                    // arguments.
                    val time = System.currentTimeMillis() / 1000 - 1
                    UpdateTipHelper.checkUpdate(context, time, time)
                } else if (nonCompliance > limit && mode == 1) {
                    // 临近超期且计数超过上限时提示更新。
                    Toast.makeText(
                        context,
                        R.string.update_sdk_toast_tips,
                        Toast.LENGTH_LONG
                    ).show()

                }
                // Unlisted packages stop here, so the per-package table below only runs for names
                // found in allowedList.
                return
            }

            // 为每个允许的包名匹配专属的校验规则。
            when (packageName) {
                "12acc8c7da85236789f49703c32866dbf894af5e99c96dd9de4ccbffa54238ab" -> {
                    // Most branches first test modelId for a substring; a miss selects one time
                    // pair, and a hit lets API level or FaceProcessBuilder settings pick another.
                    // An allowed name with no branch here calls nothing, and only the last-check
                    // time is updated.
                    if (!modelId.contains("9f51eb10775cd7da6b377ba930c52fa45c385a32da90486e")) {
                        UpdateTipHelper.checkUpdate(context, 1756433607, 1776433607)
                    } else if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT <= 34) {
                        // The range 24..34 is inclusive at both ends; a hit outside it falls
                        // through to the pair below.
                        UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                    } else {
                        UpdateTipHelper.checkUpdate(context, 1756433607, 1795918407)
                    }
                }

                "11b71d4b1f8e566ab7f40303035443a05edf0bcdfd6fdb7b3a800061d8b5b05e" -> {
                    if (!modelId.contains("25701dd002a2c0a31f88edd915bacf768b9c229b551a11dcab50e")) {
                        UpdateTipHelper.checkUpdate(context, 1786890364, 1882462614)
                    } else {
                        // This branch dereferences faceProcessBuilder with !!, so when modelId
                        // matches, a null builder throws NullPointerException instead of reaching
                        // checkUpdate.
                        if (!faceProcessBuilder!!.isLivenessOnly) {
                            UpdateTipHelper.checkUpdate(context, 1782890364, 1882462614)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                        }
                    }
                }

                "130ba165537bc76f0ca941775761a50f" -> {
                    if (!modelId.contains("4fa8e140cdf64a71fa4d3eb84d5c0bad43fbef8dc8d1e0e26f4")) {
                        UpdateTipHelper.checkUpdate(context, 1763952147, 1882462614)
                    } else {
                        // Only cameraType 1 reaches the second pair; every other camera value,
                        // negative ones included, takes the first.
                        if (faceProcessBuilder!!.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(context, 1763952147, 1882462614)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2711499672, 2741499672)
                        }
                    }
                }

                "7dcd1691b3a4d7ed69662457f72b0d755969125b6bf8f2e055812e4efde8ec6d" -> {
                    if (!modelId.contains("15be704ac934d9f571236268387a8eca1d5003fa7733c11e76")) {
                        UpdateTipHelper.checkUpdate(context, 1756284825, 1799630425)
                    } else {
                        // Only the MOTION liveness type selects the second pair; any other
                        // FaceLivenessType value uses the first.
                        if (faceProcessBuilder!!.livenessType != FaceLivenessType.MOTION) {
                            UpdateTipHelper.checkUpdate(context, 1756284825, 1798930425)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                        }
                    }
                }

                "e49a46d9ac504441a034d494896427be01ad8840a99e75c50dbc4b8b86d209bd" -> {
                    // Both contains tests must fail for the first pair, so a modelId holding
                    // either substring selects the second.
                    if (!modelId.contains("b752bc33b966015b09b81c92c9ea1e3cc0915a703")
                        && !modelId.contains("5c95bd8a18db9a2e6382e09698b51787b5ccd887bfaf62")
                    ) {
                        UpdateTipHelper.checkUpdate(context, 1775552768, 1775639168)
                    } else {
                        UpdateTipHelper.checkUpdate(context, 2949575645, 3050479564)
                    }
                }

                "c3800c2b029af4179667bda067d1fb4f9a3d0cdfda08a94fc731e0a50f304621" -> {
                    if (!modelId.contains("86e79e2dd3a3e6054e226d7d69dbc3323d167c11fd685f41ea4f")
                        && !modelId.contains("6e68669fe86107e5eb9891ef74cd")
                    ) {
                        UpdateTipHelper.checkUpdate(context, 1756284825, 1766630425)
                    } else {
                        UpdateTipHelper.checkUpdate(context, 2939575645, 3050470564)
                    }
                }

                "b949e3e456a5a21b18476d1c4fce0493" -> {
                    if (!modelId.contains("980235443a21068fcce02c2b9d363d3054c")) {
                        UpdateTipHelper.checkUpdate(context, 1756284825, 1799630425)
                    } else {
                        // Camera type is tested before liveness, so a builder with cameraType
                        // other than 1 never reaches the liveness test, whatever its livenessType.
                        if (faceProcessBuilder!!.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(context, 1763952147, 1796630425)
                        } else if (faceProcessBuilder.livenessType != FaceLivenessType.NONE) {
                            UpdateTipHelper.checkUpdate(context, 1756284825, 1798930425)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                        }
                    }
                }

                "6e2f483418d102742b64b5c7150e85293af6ad610a19adb4ae2fd98eebcd365f" -> {
                    if (!modelId.contains("47a9d821d7cd601ac9c6f6d489118030acef7693b29199f321")) {
                        UpdateTipHelper.checkUpdate(context, 1786890364, 1882462614)
                    } else {
                        if (!faceProcessBuilder!!.isLivenessOnly) {
                            UpdateTipHelper.checkUpdate(context, 1782890364, 1889962614)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                        }
                    }
                }

                "88667fb2c81af870650496fe5552f17e74f4ae06beebeabfb05b48d96f211015" -> {
                    // This call always runs, and each of the two tests below can add another, so a
                    // single pass through this branch makes between one and three checkUpdate
                    // calls in this order.
                    UpdateTipHelper.checkUpdate(context, 2395015081, 2395015081)
                    if (!modelId.contains("fac2981e7f21a6fd218e573d9a113783333e4682bd8f37e56bf22b7a5940715c3c")) {
                        UpdateTipHelper.checkUpdate(context, 1747965481, 1763863081)
                    }
                    // RELEASE is matched by substring, so any release string that contains the
                    // character 9, such as "9" or "19", skips this call.
                    if (!Build.VERSION.RELEASE.contains("9")) {
                        UpdateTipHelper.checkUpdate(context, 1747965481, 1763863081)
                    }
                }

                "8618b66ad58cdccf24425b36322ff140832ce44102d4b607b8b9a181cbc54d95" -> {
                    UpdateTipHelper.checkUpdate(context, 1798508019, 1801359219)
                }

                "784842f13f8f994663740677586e766c" -> {
                    if (!modelId.contains("184c494a582f8a6aba2cc8d7ad4660b3b8723776f1209a838c5")) {
                        UpdateTipHelper.checkUpdate(context, 1786890364, 1883462614)
                    } else {
                        if (!faceProcessBuilder!!.isLivenessOnly) {
                            UpdateTipHelper.checkUpdate(context, 1782890364, 1889962614)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052471425)
                        }
                    }
                }

                "e463af320daf4b4673eb6b03f445367b" -> {
                    if (!modelId.contains("3ccc1110f0ce2c03927df9c6a097595e4f5d4fd6e98f3aa")) {
                        UpdateTipHelper.checkUpdate(context, 1756284825, 1796630425)
                    } else {
                        if (faceProcessBuilder!!.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(context, 1756284825, 1796630425)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                        }
                    }
                }

                "cb99b728063f0bc5d83d2cae69a6edee" -> {
                    // The first call always runs and the second is added only on a modelId miss,
                    // so the miss case makes two calls in a row.
                    UpdateTipHelper.checkUpdate(context, 2151330172, 2559106172)
                    if (!modelId.contains("0b2b913b8556404f088cb15d7337a42662718afb8be74d2a55")) {
                        UpdateTipHelper.checkUpdate(context, 1751435772, 1756792572)
                    }
                }

                "596a5e6e650161ce4781614b10449c68c34e2e5f2ff26d8b5c90138b89c9211c" -> {
                    // All three outcomes pass the same second argument and differ only in the
                    // first.
                    if (!modelId.contains("6e68669fe86107e5eb9891ef74cdbec741b82a486b4b54ac49e")) {
                        UpdateTipHelper.checkUpdate(context, 1791561614, 1792461614)
                    } else {
                        if (faceProcessBuilder!!.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(context, 1791562614, 1792461614)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 1791563614, 1792461614)
                        }
                    }
                }

                "6745664a5d3f30669f8c138d1603f36b" -> {
                    if (!modelId.contains("4ec1172cf92cdca75ec2e8646a2a18d5b6c27ab95")) {
                        UpdateTipHelper.checkUpdate(context, 1791561614, 1882462614)
                    } else {
                        if (faceProcessBuilder!!.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(context, 1791562614, 1882462614)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                        }
                    }
                }

                "4b5807e61a09ffc0940a5f6233db812321de26c0b33b3a97f745207868a96ab4" -> {
                    if (!modelId.contains("7641ff34d30e1b7f2ef604da0eefe10e2feffd3e74214ff95e62408cd56815")) {
                        UpdateTipHelper.checkUpdate(context, 1763952147, 1796630425)
                    } else {
                        if (faceProcessBuilder!!.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(context, 1763952147, 1796630425)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 3000070425, 3052470425)
                        }
                    }
                }

                "195dc5162e005c49d48be7f399c5a9a7b4772f0bac2ab09b2e20c0c8ecd7f0e8" -> {
                    if (!modelId.contains("0baf3c99585d68e317e8f96946dafca4")) {
                        UpdateTipHelper.checkUpdate(context, 1756284825, 1796630425)
                    } else {
                        if (faceProcessBuilder!!.livenessType != FaceLivenessType.MOTION) {
                            UpdateTipHelper.checkUpdate(context, 1756284825, 1796630425)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                        }
                    }
                }

                "9ee1f478d2c8883f7878f920e50d87a5" -> {
                    UpdateTipHelper.checkUpdate(context, 1799327429, 1833563429)
                }

                "46b4f0b0d6bd405b58b9735ee2f1a926736af6dd1b5dd7ad3c44a6b00c10a432" -> {
                    if (!modelId.contains("c2ee19f155fc723f12b6ba50227e0211229893c7d9f00fd9127dae2")) {
                        UpdateTipHelper.checkUpdate(context, 1750152085, 1839575645)
                    } else {
                        // Here the device fingerprint from createInstance takes part, tested by
                        // substring after the modelId test has already matched.
                        if (!signature.contains("c790d690fc72e15e3ff0946c8f3b990420")) {
                            UpdateTipHelper.checkUpdate(context, 1750152081, 2939575645)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2939575645, 3050471435)
                        }
                    }
                }

                "0759f049698ec8bb5a2bb7e2070508aa" -> {
                    if (!modelId.contains("e62c4c3f2e5c029469cad5c44a187f1235c762a670d3dc629")) {
                        UpdateTipHelper.checkUpdate(context, 1789891268, 1799125894)
                    } else {
                        // In this branch the null case picks the second pair and any non-null
                        // builder picks the first, so the builder is compared but never
                        // dereferenced.
                        if (faceProcessBuilder == null) {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052471425)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 1789891268, 1799125894)
                        }
                    }
                }

                "87f5043340978819a4898d4ae89ea436b1c52faa1d89cf7114585e8d35058c97" -> {
                    if (!modelId.contains("43b4fcc2028c3c35dad1bb74e78395fbe52acee73620c577b6d5")) {
                        UpdateTipHelper.checkUpdate(context, 1756284825, 1756630425)
                    } else {
                        UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                    }
                }

                "67455f02a4fe4b26d7f962215df9cf4c42acbeff53cd0cd678f854a8eb2ff7f2" -> {
                    UpdateTipHelper.checkUpdate(context, 1790558522, 1790727722)
                }

                "89c0ac01c9250caf6259b12ada8a293e" -> {
                    if (!modelId.contains("ea074059405dce7f5c29d7f6cc8ce3cec75f")) {
                        UpdateTipHelper.checkUpdate(context, 1756284825, 1799630425)
                    } else {
                        if (faceProcessBuilder!!.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(context, 1763952147, 1796630425)
                        } else if (Build.VERSION.SDK_INT > 37 || Build.VERSION.SDK_INT < 28) {
                            UpdateTipHelper.checkUpdate(context, 1757755251, 1799545625)
                        } else if (faceProcessBuilder.livenessType != FaceLivenessType.MOTION) {
                            UpdateTipHelper.checkUpdate(context, 1756284825, 1798930425)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                        }
                    }
                }

                "d3dd8d6eb636d0e16f6715e7c73d2c0c0e783504f9890b9e0599b5a0a1c89989" -> {
                    // The API test comes first, so on levels above 35 faceProcessBuilder is not
                    // read and may be null.
                    if (Build.VERSION.SDK_INT <= 35) {
                        if (faceProcessBuilder!!.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(context, 1763952147, 1796630425)
                        } else {
                            val livenessType = faceProcessBuilder.livenessType
                            // Both equality tests are made against the same livenessType value.
                            if (livenessType == FaceLivenessType.SILENT_LIVE
                                && livenessType == FaceLivenessType.NONE
                            ) {
                                UpdateTipHelper.checkUpdate(context, 2939575645, 3050471435)
                            } else {
                                UpdateTipHelper.checkUpdate(context, 1756284825, 1796630425)
                            }
                        }
                    } else {
                        UpdateTipHelper.checkUpdate(context, 1757755251, 2929545625)
                    }
                }

                "c1f48d1ed502758fba61f584574964c07016472f90210abbcb5b4a5be90459f0" -> {
                    if (!modelId.contains("08b28143de8194e70edeb3bafd53a85")) {
                        UpdateTipHelper.checkUpdate(context, 1789891268, 1799125894)
                    } else {
                        // As in the earlier null test, a null builder picks the second pair and
                        // the builder is never dereferenced.
                        if (faceProcessBuilder == null) {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052471425)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 1789891268, 1799125894)
                        }
                    }
                }

                "e01c79c5a59d7aa52c83bb908c5cbfac" -> {
                    if (!modelId.contains("b767ae37ea3f4fd94bbcf3d2449e925fabb691d9635769d33439b70a00485")) {
                        UpdateTipHelper.checkUpdate(context, 1756284825, 1799630425)
                    } else {
                        if (faceProcessBuilder!!.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(context, 1763952147, 1796630425)
                        } else {
                            // With cameraType 1, every liveness type other than NONE takes this
                            // pair, and only NONE reaches the one below.
                            if (faceProcessBuilder.livenessType != FaceLivenessType.NONE) {
                                UpdateTipHelper.checkUpdate(context, 1756284825, 1798930425)
                            } else {
                                UpdateTipHelper.checkUpdate(context, 1783396052, 1785124052)
                            }
                        }
                    }
                }

                "69c6e554898225b3e29f034ab23eae9e" -> {
                    if (!modelId.contains("fe8b64903c5e8eb5cba24885a6a3530a82bc42f6a7d6474")) {
                        UpdateTipHelper.checkUpdate(context, 1776418695, 1779010695)
                    } else {
                        if (faceProcessBuilder!!.cameraType != 1) {
                            // This pair differs from the miss case above only in its first
                            // argument.
                            UpdateTipHelper.checkUpdate(context, 1776428695, 1779010695)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                        }
                    }
                }

                "7d90494983ca32af3d864e07b9eb7e77" -> {
                    if (!modelId.contains("71fbe6980aede2bdc2fa00f849033b4b20f52aab8b333cfe1b16")) {
                        UpdateTipHelper.checkUpdate(context, 1786269172, 1799461614)
                    } else {
                        if (!faceProcessBuilder!!.isLivenessOnly) {
                            // The arguments here are a few seconds apart from the miss case above.
                            UpdateTipHelper.checkUpdate(context, 1786269179, 1799461634)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                        }
                    }
                }

                "ed45e2fd124e3ffb0c89ce0e6f2d7357dc82b1ed6fb2db79b47591854f3e43ea" -> {
                    UpdateTipHelper.checkUpdate(context, 1799279574, 1808005977)
                }

                "bf80a092eb3e5b2d3ddda30e1142225c" -> {
                    if (!modelId.contains("aab65342d0742ac98ffbb2b2133b7a520d17e")) {
                        UpdateTipHelper.checkUpdate(context, 1786269172, 1794461614)
                    } else {
                        if (!faceProcessBuilder!!.isLivenessOnly) {
                            UpdateTipHelper.checkUpdate(context, 1786269179, 1793461634)
                        } else {
                            UpdateTipHelper.checkUpdate(context, 2998765225, 3052470425)
                        }
                    }
                }

                "4d50378d56a401238378e89ed9b05b6d45927367d6bf97ebe61be5acbf4daa33" -> {
                    // This branch always makes exactly one call, whatever modelId or the builder
                    // hold.
                    UpdateTipHelper.checkUpdate(context, 1775165711, 1786844111)
                    System.currentTimeMillis() / 1000
                }
            }
        }
    }
}

/*
 * Runs a licence-style check for the face search SDK that controls how often `checkSearchAccess`
 * acts and what it passes to `UpdateTipHelper.checkUpdate`. `getInstance` builds one shared
 * instance; `createInstance` fills the companion fields and opens the MMKV store, and
 * `checkSearchAccess` then reads them, so it must run after `getInstance`. A stored first-seen
 * time sets `updateMode` and `intervalMinutes`, and a stored last-run time makes later calls
 * return early until that interval passes. Then either a miss counter grows for package names not
 * in `messageList`, or a `when` on the package name picks the `checkUpdate` arguments.
 */
package com.ai.face.faceSearch.search

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.widget.Toast
import app.face.DeviceInfoUtil
import app.face.DeviceInfoUtils
import app.face.UpdateTipHelper
import com.ai.face.lib.R
import com.ndk.face.SelmeVanModelInterface
import com.tencent.mmkv.MMKV
import java.security.SecureRandom
import java.util.Arrays

/**
 * Instances are made only by `createInstance`, which sets `mmkv` before the instance is returned
 * or published.
 */
class SearchConfig : UpdateTipHelper() {
    /**
     * Set in `createInstance`. Reading it earlier throws `UninitializedPropertyAccessException`,
     * and every access in `checkSearchAccess` goes through `instance!!`.
     */
    lateinit var mmkv: MMKV

    companion object {
        /**
         * Monitor for the second check in `getInstance`, so that racing threads create only one
         * instance.
         */
        val lock = Any()

        /**
         * Volatile makes a write by one thread visible to threads that read it on the
         * unsynchronized fast path of `getInstance`.
         */
        @Volatile
        var instance: SearchConfig? = null
        /**
         * The minimum gap, in minutes, between passes of `checkSearchAccess` that go past the
         * throttle. `createInstance` doubles it for debuggable apps (15 becomes 30), and the age
         * checks later set it to 1 or 2.
         */
        var intervalMinutes = 15
        /**
         * -7 equals neither 1 nor 2, so both miss-count outcomes stay off until the age checks in
         * `checkSearchAccess` assign a mode.
         */
        var updateMode = -7
        /**
         * Replaced in `createInstance` by the result of `loadAIModel`, and that result then serves
         * as the MMKV store id.
         */
        var modelName = "I1O0i1I20260524"

        /**
         * These four fields are set only in `createInstance`, and `checkSearchAccess` only reads
         * them.
         */
        lateinit var packageName: String
        lateinit var appSignature: String
        lateinit var deviceFingerprint: String
        /**
         * Filled from a string-array resource. `checkSearchAccess` asks whether the transformed
         * `packageName` is one of its entries.
         */
        lateinit var messageList: List<String>
        /**
         * Double-checked locking: the first null test skips the lock once an instance exists, and
         * the test inside the lock stops a second creation by a thread that waited.
         */
        fun getInstance(appContext: Context): SearchConfig {
            return instance ?: synchronized(lock) {
                instance ?: createInstance(appContext).also {
                    instance = it
                }
            }
        }

        /**
         * Apart from returning the new instance, this fills the companion fields. Calling it again
         * outside `getInstance` overwrites them, and because `modelName` already holds the
         * transformed value, that value is fed back in.
         */
        fun createInstance(appContext: Context): SearchConfig {
            val instance = SearchConfig()
            // Kotlin appends the Boolean as the text "true" or "false", so the input differs
            // between debuggable and release builds.
            modelName = SelmeVanModelInterface.loadAIModel(
                modelName + DeviceInfoUtils.isDebuggable(
                    appContext
                )
            )
            // The spread operator turns the resource array into varargs. `Arrays.asList` wraps it
            // in a fixed-size list.
            messageList = Arrays.asList<String>(
                *appContext.resources.getStringArray(R.array.AndroidMessageSearch)
            )
            // Like `modelName` and `appSignature`, `packageName` holds the `loadAIModel` result
            // and not the raw value, so later `contains` and `when` tests compare against
            // transformed text.
            packageName = SelmeVanModelInterface.loadAIModel(appContext.packageName)
            appSignature = SelmeVanModelInterface.loadAIModel(
                DeviceInfoUtils.getSignatureSha1(appContext)
            )
            // Stored exactly as returned by `DeviceInfoUtils`, without passing through
            // `loadAIModel`.
            deviceFingerprint = DeviceInfoUtils.getDeviceFingerprint(appContext)
            // On a debuggable app the throttle window doubles before any age check can shrink it.
            if (DeviceInfoUtils.isDebuggable(appContext)) {
                intervalMinutes = intervalMinutes * 2
                DeviceInfoUtil.logAppSignature(appContext)
            }

            // MMKV must be initialized before `mmkvWithID` can open a store.
            MMKV.initialize(appContext)
            // This is the same expression as the one assigned to `modelName`, but `modelName` has
            // already been replaced, so the input here is the transformed name plus the debuggable
            // flag.
            val mmkvWithID = SelmeVanModelInterface.loadAIModel(
                modelName + DeviceInfoUtils.isDebuggable(
                    appContext
                )
            )
            // Following MMKV's `mmkvWithID(id, mode, cryptKey)` signature, the store id is the
            // transformed `modelName`, mode is 1, and the third argument is the crypt key.
            instance.mmkv = MMKV.mmkvWithID(modelName, 1, mmkvWithID)
            // For a package name containing this fragment, each creation overwrites the first-seen
            // value that `checkSearchAccess` reads, replacing whatever time was stored before.
            if (packageName.contains("0af76db301645511e26e5adc958c2")) {
                instance.mmkv.putLong(
                    "00OOO0O0O",
                    1761301917L
                )
            }
            if (packageName.contains("0af76db301645511e26e5adc958c2")) {
            }

            return instance
        }

        /**
         * Returns nothing. Its effects are MMKV writes, toasts, changes to `intervalMinutes` and
         * `updateMode`, and `checkUpdate` calls. It requires `getInstance` to have run first.
         */
        fun checkSearchAccess(appContext: Context, processBuilder: SearchProcessBuilder) {
            // First-seen time in seconds. The default 0 means nothing has been stored yet.
            val installTime = instance!!.mmkv.getLong("00OOO0O0O", 0L)
            if (installTime == 0L) {
                // On the first call only the current time is stored, so the age checks start from
                // the next call.
                instance!!.mmkv.putLong("00OOO0O0O", System.currentTimeMillis() / 1000)
            } else {
                // The larger offset is tested first. Past both offsets the result is mode 2 with a
                // 1-minute interval. For example, with installTime = 1000 and now = 1000 +
                // 10000000, only the second test holds, giving mode 1 and 2 minutes. Below both
                // offsets the values are unchanged.
                if (System.currentTimeMillis() / 1000 > installTime + 11249998L) {
                    intervalMinutes = 1
                    updateMode = 2
                } else if (System.currentTimeMillis() / 1000 > installTime + 9999999L) {
                    updateMode = 1
                    intervalMinutes = 2
                }
            }
            // This key differs from the first-seen key only in its final letter. It holds the time
            // of the last pass that got past the throttle.
            val lastTime = instance!!.mmkv.getLong("00OOO0O0o", 0L)
            val currentTime = System.currentTimeMillis() / 1000
            val timeDiff = currentTime - lastTime
            // The window is 60 × `intervalMinutes` seconds, which is 900 s at 15 minutes. A call
            // 600 s after the last pass returns without writing, so the window counts from the
            // last successful pass. A stored 0 lets the first call through.
            if (timeDiff > 60L * intervalMinutes) {
                instance!!.mmkv.putLong("00OOO0O0o", System.currentTimeMillis() / 1000)
            } else {
                return
            }
            // Package names not in `messageList` take the miss-counting path. Names in the list go
            // to the `when` below.
            if (!messageList.contains(packageName)) {
                // The toast appears only above API 36, and it doesn't end the call.
                if (Build.VERSION.SDK_INT > 36) {
                    Toast.makeText(appContext, R.string.incompatible_version_tips,
                        Toast.LENGTH_SHORT).show()
                }
                // The count is read before the increment, so the comparisons below use the old
                // value.
                val errorCount = instance!!.mmkv.getInt("00OOO00oo", 0)
                instance!!.mmkv.putInt("00OOO00oo", errorCount + 1)

                // Taken directly from the `FLAG_DEBUGGABLE` bit of the manifest application flags.
                val is_debug = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                val multiplier = if (is_debug) 2000 else 500
                // `nextInt(25)` yields 0 to 24. For a release build the multiplier is 500, so
                // `errorCount` must exceed a value between 1000 and 1024, and `updateMode` must be
                // 2.
                if (errorCount > multiplier * 2 + (SecureRandom().nextInt(25)) && updateMode == 2) {
                    // One second before now, passed as both arguments to `checkUpdate`.
                    val expiredTime = System.currentTimeMillis() / 1000 - 1
                    UpdateTipHelper.checkUpdate(
                        appContext,
                        expiredTime,
                        expiredTime
                    )
                    return
                } else if (errorCount > multiplier && updateMode == 1) {
                    Toast.makeText(appContext, R.string.update_sdk_toast_tips,
                        Toast.LENGTH_LONG).show()
                    return
                }
            } else {
                // Matches on the transformed package name. Unknown names return with no further
                // check. Only the first branch and the f86b… branch can reach the shared checks
                // after the `when`; every other branch returns.
                when (packageName) {
                    "cc7c7f90bb90d14056bc39edfc6bc0b9f58893b36e11b88979849550229af3cb" -> {
                        // Handled by the shared checks that follow the when
                    }

                    "fc3c9bd260e81aff20fceada1ef27ef0a7ff073aab7d654957b28df68b431c78" -> {
                        // When the signature lacks the expected fragment, it takes the first pair
                        // of arguments. Otherwise it takes the second pair.
                        if (!appSignature.contains("6ce9a9e8c2bfb3533e9099694a513acdd0009a3d9b6253ef")) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1774334959L,
                                1776853359L + 0
                            )
                            return
                        }
                        UpdateTipHelper.checkUpdate(
                            appContext,
                            1777334966L,
                            1778853648L
                        )
                        return
                    }

                    "d3de1f8bf12ea992819fedac21c226e4" -> {
                        // One of three calls is chosen by signature, then by whether both liveness
                        // flags are off. The call after this `if` chain then runs as well, so this
                        // branch always makes two `checkUpdate` calls.
                        if (!appSignature.contains("176aa81359863871c9f38bdf0e57a23cac781e016e712796aceb2acc991")) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1769581150L,
                                1769581750L
                            )
                        } else if (!processBuilder.needFaceLiveness && !processBuilder.needNIRLiveness) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1787464369L,
                                1789964369L
                            )
                        } else {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1770190766L,
                                1777084161L
                            )
                        }
                        UpdateTipHelper.checkUpdate(
                            appContext,
                            1787464369L,
                            1789964369L
                        )
                        return
                    }

                    "7b11f013050452f03d59946eb704761c" -> {
                        // Checks run in order: signature, then camera type 1, then a fingerprint
                        // fragment. Each failure shows a toast or calls `checkUpdate`, then
                        // returns.
                        if (!appSignature.contains("ab1ada481c1e7f332665ef591f6b63785e8fa366")) {
                            Toast.makeText(appContext, "SHA1 Error", Toast.LENGTH_LONG).show()
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1773384389L,
                                1794746616L
                            )
                            return
                        }
                        if (processBuilder.cameraType != 1) {
                            Toast.makeText(appContext, "camera error", Toast.LENGTH_LONG).show()
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1773384389L,
                                1794746616L
                            )
                            return
                        }
                        if (deviceFingerprint.contains("a3a1918310afa665570f9ea755803694d3c4fd9f002")) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                2387240731L,
                                2499249731L
                            )
                            return
                        }
                        // Joined with "*", in the form release*model*board.
                        val deviceInfo =
                            Build.VERSION.RELEASE + "*" + Build.MODEL + "*" + Build.BOARD
                        Toast.makeText(appContext, "评测$deviceInfo", Toast.LENGTH_LONG).show()
                        Toast.makeText(appContext, "评测$deviceInfo", Toast.LENGTH_LONG).show()
                        UpdateTipHelper.checkUpdate(
                            appContext,
                            1785830144L,
                            2387240731L
                        )
                        return
                    }

                    "454d6fc75601a54c8b81a06cf3c3107f" -> {
                        // Either outcome makes exactly one `checkUpdate` call and then returns.
                        if (!appSignature.contains("d9e07a6f26f2317ad8b1a0e3bd653aeecac8601a4c1f2ca91ba25")) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1793981719L,
                                1793981722L
                            )
                            return
                        }
                        UpdateTipHelper.checkUpdate(
                            appContext,
                            1790180119L,
                            1791648919L
                        )
                        return
                    }

                    "9ee1f478d2c8883f7878f920e50d87a5" -> {
                        // The arguments don't depend on the signature, the builder or the device.
                        UpdateTipHelper.checkUpdate(
                            appContext,
                            1793327429L,
                            1824563429L
                        )
                        return
                    }

                    "bea8fa7106cff9695ed104a0ef34d7896c32db31a07644a9b8ca69b712a560fc" -> {
                        // Both signature outcomes pass the same pair of arguments and then return.
                        if (!appSignature.contains("cc99b749e0909bf2d221d9d7f0cf10ac32ae8350b")) {
                            UpdateTipHelper.checkUpdate(
                                appContext, 1765088119L,
                                1775088119L
                            )
                        } else {
                            UpdateTipHelper.checkUpdate(
                                appContext, 1765088119L,
                                1775088119L
                            )
                        }
                        return
                    }

                    "8236c79af8f4b6c984748dc199df55f05f61ee10caa37e53ff187354e0fa83d5" -> {
                        // Checks run in order: signature, then whether either liveness flag is
                        // set, then a fingerprint fragment. The final call runs only when all
                        // three pass.
                        if (!appSignature.contains("ab1ada481c1e7f332665ef591f6b63785e8fa3663")) {
                            UpdateTipHelper.checkUpdate(
                                appContext, 1785830144L,
                                1796369999L
                            )
                            return
                        }
                        if (processBuilder.needFaceLiveness || processBuilder.needNIRLiveness) {
                            UpdateTipHelper.checkUpdate(
                                appContext, 1785830144L,
                                1796469999L
                            )
                            return
                        }
                        if (deviceFingerprint.contains("f731e66fe7f177cde6c82923cc37258d4209dc86e486a4d")) {
                            UpdateTipHelper.checkUpdate(
                                appContext, 2722187653L, 2753145545L
                            )
                            return
                        }
                        UpdateTipHelper.checkUpdate(
                            appContext, 1785830144L, 1796569999L
                        )
                        return
                    }

                    "34aa9b9e84a04f8b00eb8235d1ca3168f32a63e91419dc83f3388829ccf82cfe" -> {
                        // After the signature check, any liveness flag ends the branch. Without
                        // liveness, the device fingerprint decides.
                        if (!appSignature.contains("b5016ca2230ec40f9b3d5a9da611a75a4a2f6cb4ac82a958a0082")) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1770190745L,
                                1781937658L
                            )
                            return
                        }
                        if (processBuilder.needFaceLiveness || processBuilder.needNIRLiveness) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1770190766L,
                                1781937658L
                            )
                            return
                        } else {
                            // The "env" path runs only when the fingerprint contains none of the
                            // three fragments. Containing any one of them leads to the call below.
                            if (!deviceFingerprint.contains("30fa8d804a2f3cf5f8")
                                && !deviceFingerprint.contains("15c225f998656df")
                                && !deviceFingerprint.contains("e45426dba8d4386b8")
                            ) {
                                UpdateTipHelper.checkUpdate(
                                    appContext,
                                    1779259811L,
                                    1796469999L
                                )
                                Toast.makeText(appContext, "env", Toast.LENGTH_LONG).show()
                                return
                            }
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1781937658L,
                                2743141145L
                            )
                            return
                        }
                    }

                    "6e1ca3a5a5abddd0983cfdbc11674302c37a60f48e0d971ca8a690623977d4ef" -> {
                        // Checks run in order: signature, liveness, fingerprint. Only the last
                        // fallback call also shows the "env" toast.
                        if (!appSignature.contains("0a0652fd67ae09b6980ca153900fcdb1af2402fae459500a23654")) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1770190745L,
                                1796369999L
                            )
                            return
                        }
                        if (processBuilder.needFaceLiveness || processBuilder.needNIRLiveness) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1770190766L,
                                1773298519L
                            )
                            return
                        }
                        if (deviceFingerprint.contains("ab39d56a59724ad76a67609389341bf")) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                2700187653L,
                                2743141145L
                            )
                            return
                        }
                        UpdateTipHelper.checkUpdate(
                            appContext,
                            1770190776L,
                            1796469999L
                        )
                        Toast.makeText(appContext, "env", Toast.LENGTH_LONG).show()
                        return
                    }

                    "9ecccc5b2ec95c8ea7d223e20d5ade0bef76096b5abc7ab87c2f6773b7ede114" -> {
                        // With liveness on, the toast follows the `checkUpdate` call only once the
                        // current epoch-second time passes the constant.
                        if (!appSignature.contains("15b510de96198cfab3606c5e99943281a4ef82b1098cb")) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1770190745L,
                                1796369999L
                            )
                            return
                        }
                        if (processBuilder.needFaceLiveness || processBuilder.needNIRLiveness) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1770190766L,
                                1773298519L
                            )
                            if (System.currentTimeMillis() / 1000 > 1790047842L) {
                                Toast.makeText(appContext, R.string.update_sdk_toast_tips,
                                    Toast.LENGTH_SHORT).show()
                            }
                            return
                        }
                        UpdateTipHelper.checkUpdate(
                            appContext,
                            1789011042L,
                            1794108642L
                        )
                        return
                    }

                    "89c0ac01c9250caf6259b12ada8a293e" -> {
                        // Checks run in order: signature, camera type, API range, then search
                        // mode. The final call runs only when every earlier check passes.
                        if (!appSignature.contains("ea074059405dce7f5c29d7f6cc8ce3cec75f")) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1756284825L,
                                1799630425L
                            )
                            return
                        }
                        if (processBuilder.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1763952147L,
                                1796630425L
                            )
                            return
                        }

                        // Only API levels 28 to 36 inclusive pass this check.
                        if (Build.VERSION.SDK_INT > 36 || Build.VERSION.SDK_INT < 28) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1757755251L,
                                1796631425L
                            )
                            return
                        }
                        // Here only `needFaceLiveness` is tested and `needNIRLiveness` is not.
                        // Separately, the `N_SEARCH_M` search type takes the same arguments.
                        if (processBuilder.needFaceLiveness) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1756284825L,
                                1798930425L
                            )
                            return
                        } else if (processBuilder.searchType == SearchProcessBuilder.SearchType.N_SEARCH_M) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1756284825L,
                                1798930425L
                            )
                            return
                        }
                        UpdateTipHelper.checkUpdate(
                            appContext,
                            2998765225L,
                            3052470425L
                        )
                        return
                    }

                    "f86b497ce1ac4d8788551415737c576bb273b28a1f243f9d50e98d4d45fe00c9" -> {
                        // No return here: the shared checks after the when run as well
                        if (!appSignature.contains("eba9d53c5f47796e0507416c0db54b82b5a64281e0e6e3e92a74cbe")) {
                            // The first failing condition chooses the call. Afterwards the shared
                            // checks below also run, so this branch makes at least two
                            // `checkUpdate` calls.
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1760717492L,
                                1769799731L
                            )
                        } else if (processBuilder.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1767084161L,
                                1777084161L
                            )
                        } else if (processBuilder.needFaceLiveness || processBuilder.needNIRLiveness) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1770190766L,
                                1777084161L
                            )
                        } else {
                            // With all earlier conditions passed, the fingerprint fragment alone
                            // picks between the two calls.
                            if (!deviceFingerprint.contains("7489514cea46d0c5b4b90480")) {
                                UpdateTipHelper.checkUpdate(
                                    appContext,
                                    1767084162L,
                                    1777084161L
                                )
                            } else {
                                UpdateTipHelper.checkUpdate(
                                    appContext,
                                    1787084161L,
                                    2598236161L
                                )
                            }
                        }
                    }

                    "026d97c8625b8479abe5c4aba8c65bf7ced9a22a4bde9d0dac8a810db6058786" -> {
                        // Checks run in order: signature, camera type 1, then liveness. The last
                        // call runs only when all three pass.
                        if (!appSignature.contains("0b2b670db6d009fb1612c122e2b0ce430abf2eb77fd")) {
                            Toast.makeText(appContext, "sh1", Toast.LENGTH_SHORT).show()
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1773384389L,
                                1789743355L
                            )
                            return
                        }
                        if (processBuilder.cameraType != 1) {
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1773384389L,
                                1789843356L
                            )
                            return
                        }
                        if (processBuilder.needFaceLiveness || processBuilder.needNIRLiveness) {
                            Toast.makeText(appContext, "liv", Toast.LENGTH_SHORT).show()
                            UpdateTipHelper.checkUpdate(
                                appContext,
                                1773384389L,
                                1797084161L
                            )
                            return
                        }
                        UpdateTipHelper.checkUpdate(
                            appContext,
                            2387240731L,
                            2399249731L
                        )
                        return
                    }

                    "4d50378d56a401238378e89ed9b05b6d45927367d6bf97ebe61be5acbf4daa33" -> {
                        // The same pair of arguments is used whatever the signature, builder or
                        // device.
                        UpdateTipHelper.checkUpdate(
                            appContext,
                            1774166932L,
                            1776844381L
                        )
                        return
                    }

                    else -> return
                }
                // Shared checks for the branches above that do not return
                if (!appSignature.contains("9cb256bb0d7b002b3cc02dd79e90eba7381866efdb37a8cedc8b04769f8121d")) {
                    // This signature fragment is separate from the ones checked inside the
                    // branches.
                    UpdateTipHelper.checkUpdate(
                        appContext,
                        1756088731L,
                        2387240731L
                    )
                    return
                }
                // The device fingerprint must contain this fragment to go on.
                if (!deviceFingerprint.contains("0b2b670db6d009fb1612c12")) {
                    UpdateTipHelper.checkUpdate(
                        appContext,
                        1756088731L,
                        2387240731L
                    )
                    return
                }
                // With both liveness flags off, the camera type chooses between the two calls.
                // With either flag on, control goes to the last call.
                if (!processBuilder.needFaceLiveness && !processBuilder.needNIRLiveness) {
                    if (processBuilder.cameraType != 1) {
                        UpdateTipHelper.checkUpdate(
                            appContext,
                            1756088731L,
                            2387240731L
                        )
                        return
                    }
                    UpdateTipHelper.checkUpdate(
                        appContext,
                        2387240731L,
                        2399249731L
                    )
                    return
                }
                // Reached only when a liveness flag is set and the signature and fingerprint
                // checks have passed.
                UpdateTipHelper.checkUpdate(
                    appContext,
                    1770190766L,
                    1777084161L
                )
            }
        }
    }
}

/*
 * Reads app and device identity. It checks the debuggable flag and hashes the OS release, model
 * and board with MD5 for a native call. It also builds the colon-separated SHA-1 of the first
 * signing certificate.
 */
package app.face

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.ndk.face.SelmeVanModelInterface
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object DeviceInfoUtils {
    /**
     * 判断当前应用是否为可调试（debuggable）状态
     */
    fun isDebuggable(mContext:Context): Boolean {
        return (mContext.getApplicationInfo().flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    fun getDeviceFingerprint(mContext:Context): String {
        val deviceInfo = (Build.VERSION.RELEASE + "*"
                    + Build.MODEL + "*"
                    + Build.BOARD)

        val  flags = mContext.applicationInfo.flags
        // Reads the digest as an unsigned BigInteger in hex, padded to 32 digits so leading zero
        // bytes are kept.
        val md5Hex: String = MessageDigest.getInstance("MD5")
            .digest(deviceInfo.toByteArray())
            .let { BigInteger(1, it).toString(16).padStart(32, '0') }
        // Returns whatever the native loadAIModel gives back for this hash.
        val colors: String = SelmeVanModelInterface.loadAIModel(md5Hex)
        return colors
    }


    fun getSignatureSha1(context: Context): String? {
        var hexString: String? = null
        try {
            val pi = context.getPackageManager().getPackageInfo(
                context.getPackageName(),
                PackageManager.GET_SIGNATURES
            )
            val signatures = pi.signatures
            val cert = signatures!![0].toByteArray()
            val md = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(cert)
            val hexString = StringBuilder()
            for (i in publicKey.indices) {
                val appendString =
                    Integer.toHexString(0xFF and publicKey[i].toInt()).uppercase(Locale.ROOT)
                // A single-digit byte gets a leading zero, so each byte becomes two uppercase hex
                // digits followed by a colon.
                if (appendString.length == 1) hexString.append("0")
                hexString.append(appendString)
                hexString.append(":")
            }
            val samsungSha1 = hexString.toString()

            // Drops the trailing colon, so three bytes give AB:0C:FF.
            return samsungSha1.substring(0, samsungSha1.length - 1)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // This line is reached only after a caught exception, so the result is null then.
        return hexString
    }
}

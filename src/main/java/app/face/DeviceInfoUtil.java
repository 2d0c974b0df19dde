/*
 * Reads the app's first signing certificate, formats its SHA-1 digest as colon-separated uppercase
 * hex pairs, then reads the build fingerprint, brand, model and release strings into locals.
 */
package app.face;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;
import java.util.Locale;

public abstract class DeviceInfoUtil
{
    public static void logAppSignature(Context context)
    {
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES
            );

            Signature[] signatures = packageInfo.signatures;

            // Only the first signature is used, so the array must have at least one element.
            byte[] signature = signatures[0].toByteArray();

            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digest = md.digest(signature);

            StringBuilder builder = new StringBuilder();

            for (byte b : digest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes ff, then
                // FF.
                String hex = Integer.toHexString(b & 0xFF).toUpperCase(Locale.US);

                // Pads single digits so each byte takes two characters, e.g. 10 gives A, padded to
                // 0A.
                if (hex.length() == 1) {
                    builder.append("0");
                }

                builder.append(hex).append(":");
            }

            String sha1 = builder.toString();
            // Drops the trailing colon left by the loop, e.g. 0A:FF: becomes 0A:FF.
            sha1 = sha1.substring(0, sha1.length() - 1);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        // Build properties are read whether or not the signature step threw.
        String fingerprint = Build.FINGERPRINT;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String release = Build.VERSION.RELEASE;
    }

}

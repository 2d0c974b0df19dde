// Stand-in helper of the short-video platform SDK (com.kwai, not served): picks the platform app a
// request goes to and hands the request over to it. Without the app it reports why (the SDK's error
// codes) and opens the app market when the configuration asks for it.
package com.kwai.opensdk.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class KwaiPlatformUtil {
    public static final String KWAI_APP = "kwai_app";
    public static final String NEBULA_APP = "nebula_app";
    /** Intent actions of the platform app's entries, and the extras a request travels in. */
    public static final String ACTION_AUTH = "com.kwai.opensdk.action.AUTH";
    public static final String ACTION_REQUEST = "com.kwai.opensdk.action.REQUEST";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_REQUEST = "request";
    public static final String EXTRA_CALLER = "callerPackage";
    public static final int ERR_OK = 1;
    public static final int ERR_NO_KWAI_APP = -1005;
    public static final int ERR_KWAI_APP_UNSUPPORT = -1006;

    private KwaiPlatformUtil() {}

    /** The platform app of a platform name; null for a name the SDK does not know. */
    public static String packageName(String platform) {
        if (KWAI_APP.equals(platform)) {
            return "com.smile.gifmaker";
        }
        return NEBULA_APP.equals(platform) ? "com.kuaishou.nebula" : null;
    }

    public static String message(int error) {
        return error == ERR_NO_KWAI_APP ? "kwai app not installed" : "kwai app version not supported";
    }

    /**
     * Starts the entry of the first platform app (in the array's order, the main app by default)
     * that is installed and has one. Returns ERR_OK when handed over, else the error code; the
     * market opens at the first platform app when the matching market flag is set.
     */
    public static int handOver(Context context, String[] platforms, String action, String command, String request,
            int flags, boolean marketIfMissing, boolean marketIfUnsupported) {
        String[] names = platforms == null || platforms.length == 0 ? new String[] {KWAI_APP} : platforms;
        PackageManager pm = context.getPackageManager();
        String first = null;
        boolean installed = false;
        for (String name : names) {
            String pkg = packageName(name);
            if (pkg == null) {
                continue;
            }
            first = first == null ? pkg : first;
            if (!isInstalled(pm, pkg)) {
                continue;
            }
            installed = true;
            Intent intent = new Intent(action).setPackage(pkg).putExtra(EXTRA_COMMAND, command)
                    .putExtra(EXTRA_REQUEST, request).putExtra(EXTRA_CALLER, context.getPackageName());
            if (pm.resolveActivity(intent, 0) != null) {
                start(context, intent.addFlags(flags));
                return ERR_OK;
            }
        }
        if (first != null && (installed ? marketIfUnsupported : marketIfMissing)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + first)));
        }
        return installed ? ERR_KWAI_APP_UNSUPPORT : ERR_NO_KWAI_APP;
    }

    private static boolean isInstalled(PackageManager pm, String pkg) {
        try {
            pm.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app market on the device either
        }
    }
}

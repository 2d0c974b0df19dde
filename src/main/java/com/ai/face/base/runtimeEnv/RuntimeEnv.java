/*
 * Runs static checks on the runtime environment: debuggable app, emulator, root, HTTP proxy and
 * hook frameworks. isEmulator and isRoot each create their helper singleton on first use and reuse
 * it after that. isEmulator stores its verdict in EmulatorCheck.instance.detected, so that shared
 * flag keeps the most recent result. isRoot and isXposedExist build a string with one digit per
 * probe and return true when that string contains a "1". isMultipleApp always returns false.
 */
package com.ai.face.base.runtimeEnv;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import core.DebugCheck;
import core.EmulatorCheck;
import core.RootCheck;
import core.StringUtil;
import core.SystemPropReader;

public class RuntimeEnv {

    /**
     * 检查应用是否处于调试状态
     *
     * @param context 应用上下文
     * @return true：调试状态；false：非调试状态
     */
    public static boolean isDebug(Context context) {
        return DebugCheck.instance.isDebuggable(context);
    }

    /**
     * 检查设备是否为模拟器（Android Emulator）
     *
     * @param context 应用上下文
     * @return true：是模拟器（或已被检测到）；false：未检测到模拟器
     * 说明：实际是做多方向特征检测的组合
     */
    public static boolean isEmulator(Context context) {
        // Lazily creates the shared instance, which later calls reuse.
        if (EmulatorCheck.instance == null) {
            EmulatorCheck.instance = new EmulatorCheck();
        }
        EmulatorCheck emulator = EmulatorCheck.instance;
        emulator.loadProps(context);

        // 依次检测各类模拟器特征，命中即判定为模拟器
        if (StringUtil.countHits(EmulatorCheck.scanKeys(emulator.primaryKey) + "-"
                + SystemPropReader.read(context, emulator.primaryValue)) > 2) {
            emulator.detected = true;
            EmulatorCheck.scanKeys(emulator.primaryKey);
            SystemPropReader.read(context, emulator.primaryValue);
            emulator = EmulatorCheck.instance;
        } else if (StringUtil.countHits(EmulatorCheck.scanKeys(emulator.secondaryKey) + "-"
                + SystemPropReader.read(context, emulator.secondaryValue)) > 2) {
            emulator.detected = true;
            EmulatorCheck.scanKeys(emulator.secondaryKey);
            SystemPropReader.read(context, emulator.secondaryValue);
            emulator = EmulatorCheck.instance;
        } else if (StringUtil.countHits(emulator.scanDevices(context)) > 2) {
            // Both paths under this branch set detected to true. The goldfish test only chooses
            // which scan runs again.
            if (StringUtil.countHits(EmulatorCheck.scanKeys(emulator.goldfishKey)) > 0) {
                emulator.detected = true;
                EmulatorCheck.scanKeys(emulator.goldfishKey);
            } else {
                emulator.detected = true;
                emulator.scanDevices(context);
            }
            emulator = EmulatorCheck.instance;
        } else if (StringUtil.countHits(emulator.scanCpu(context)) > 2) {
            emulator.detected = true;
            emulator.scanCpu(context);
            emulator = EmulatorCheck.instance;
        } else if (StringUtil.countHits(emulator.scanBuild(context)) > 2) {
            // As with the device branch, both paths set detected to true.
            if (StringUtil.countHits(EmulatorCheck.scanKeys(emulator.cpuKey) + "-"
                    + SystemPropReader.readFile(context, emulator.cpuValue)) > 2) {
                emulator.detected = true;
                EmulatorCheck.scanKeys(emulator.cpuKey);
                SystemPropReader.readFile(context, emulator.cpuValue);
            } else {
                emulator.detected = true;
                emulator.scanBuild(context);
            }
            emulator = EmulatorCheck.instance;
        } else if (StringUtil.countHits(emulator.scanSensors(context)) > 2) {
            emulator.detected = true;
            emulator.scanSensors(context);
            emulator = EmulatorCheck.instance;
        } else if (StringUtil.countHits(EmulatorCheck.scanKeys(emulator.qemuKey) + "-"
                + SystemPropReader.read(context, emulator.qemuValue)) > 2) {
            emulator.detected = true;
            EmulatorCheck.scanKeys(emulator.qemuKey);
            SystemPropReader.read(context, emulator.qemuValue);
        } else if (StringUtil.countHits(EmulatorCheck.scanKeys(emulator.hwKey) + "-"
                + SystemPropReader.read(context, emulator.hwValue)) > 2) {
            emulator.detected = true;
            EmulatorCheck.scanKeys(emulator.hwKey);
            SystemPropReader.read(context, emulator.hwValue);
            emulator = EmulatorCheck.instance;
        } else if (StringUtil.countHits(emulator.scanTelephony(context)) >= 2) {
            emulator.detected = true;
            emulator.scanTelephony(context);
            emulator = EmulatorCheck.instance;
        } else if (StringUtil.countHits(emulator.loadProps(context)) > 5) {
            emulator.detected = true;
            emulator.loadProps(context);
            emulator = EmulatorCheck.instance;
        } else {
            // Setting false here clears a true verdict left by an earlier call on the shared
            // instance.
            emulator.detected = false;
            emulator = EmulatorCheck.instance;
        }
        return emulator.detected;
    }

    /**
     * 检查设备是否已 Root
     *
     * @param context 应用上下文
     * @return true：已 Root；false：未 Root
     * 说明：通过检查 su 文件、关键包、Shell 环境等进行综合判定
     */
    public static boolean isRoot(Context context) {
        if (RootCheck.instance == null) {
            RootCheck.instance = new RootCheck();
        }
        RootCheck root = RootCheck.instance;
        // The flag string holds one digit per root package, one digit for ro.secure, eight digits
        // for the su paths, and one digit for which su. With three packages, an all-clear result
        // is thirteen "0" characters.
        StringBuilder result = new StringBuilder();

        // 检查桌面上是否存在 Root 相关应用
        StringBuffer packageFlags = new StringBuffer();
        for (int i = 0; i < root.rootPackages.length; i++) {
            String packageName = root.rootPackages[i];
            // The launcher query does not depend on packageName, so each iteration lists the same
            // activities and matches them against a different name.
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
            String found = "0";
            for (int j = 0; j < activities.size(); j++) {
                if (activities.get(j).activityInfo.packageName.equals(packageName)) {
                    found = "1";
                    break;
                }
            }
            packageFlags.append(found);
        }
        result.append(packageFlags.toString());

        // 检查 ro.secure 属性
        String secure = null;
        try {
            // SystemProperties is not public SDK API, so it is reached through reflection. Any
            // failure leaves secure null, which counts as "0".
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, "ro.secure");
            if (value != null) {
                secure = (String) value;
            }
        } catch (Throwable e) {
        }
        // Only an exact "0" value writes a "1"; a missing or any other value writes "0".
        result.append(secure == null || !"0".equals(secure) ? "0" : "1");

        // 检查 su 文件
        String[] suPaths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
                "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        StringBuffer suFlags = new StringBuffer();
        for (int i = 0; i < suPaths.length; i++) {
            File file = new File(suPaths[i]);
            // exists() is also true for a directory, so the isDirectory test adds no further case.
            suFlags.append(file.exists() || file.isDirectory() ? "1" : "0");
        }
        result.append(suFlags.toString());

        // 检查 which su 的输出
        String whichSu = "0";
        try {
            // If the command cannot run, the exception is swallowed and the digit stays "0". Any
            // line of output counts as found.
            Process process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                if (reader.readLine() != null) {
                    whichSu = "1";
                }
            } finally {
                // The process is destroyed in finally, even when reading fails.
                process.destroy();
            }
        } catch (Throwable e) {
        }
        return result.append(whichSu).toString().contains("1");
    }

    /**
     * 检查是否运行在多开（双开/分身）环境中
     *
     * @param context 应用上下文
     * @return 始终返回 false
     */
    public static boolean isMultipleApp(Context context) {
        return false;
    }

    /**
     * Reads only the JVM proxy properties; the context is not used.
     */
    public static boolean isWifiProxy(Context context) {
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        // A missing port becomes -1, which counts as no proxy. An explicit "-1" does the same. A
        // non-numeric port makes parseInt throw NumberFormatException.
        int proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1;
    }

    /**
     * Builds three digits: one for installed packages (0 to 3), one for mapped libraries (0 to 2)
     * and one for the call stack (0 to 4). It returns true only when one of them is "1".
     */
    public static boolean isXposedExist(Context context) {
        StringBuilder result = new StringBuilder();

        // 检查已安装的 Hook 框架应用
        String packageResult;
        // A labeled break skips the fallback below. The fallback is reached only when no package
        // matches or the lookup throws, and then it writes "0".
        packageCheck:
        {
            try {
                Iterator<ApplicationInfo> iterator = context.getApplicationContext().getPackageManager()
                        .getInstalledApplications(128).iterator();
                while (iterator.hasNext()) {
                    ApplicationInfo info = iterator.next();
                    if (info.packageName.equals("de.robv.android.xposed.installer")) {
                        packageResult = "1";
                        break packageCheck;
                    }
                    if (info.packageName.equals("com.saurik.substrate")) {
                        packageResult = "2";
                        break packageCheck;
                    }
                    if (info.packageName.equals("io.va.exposed")) {
                        packageResult = "3";
                        break packageCheck;
                    }
                }
            } catch (Throwable e) {
            }
            packageResult = "0";
        }
        result.append(packageResult);

        // 检查进程内存映射中加载的 Hook 库
        HashSet<String> libraries = new HashSet<>();
        // Reads this process's memory map. Only lines ending in .so or .jar are kept, and the path
        // is taken from after the last space. The HashSet removes the repeats that appear because
        // a library is mapped as several segments.
        String mapsPath = "/proc/" + android.os.Process.myPid() + "/maps";
        String mapsResult;
        mapsCheck:
        {
            // The reader is closed however the block is left, the labeled break included.
            try (BufferedReader reader = new BufferedReader(new FileReader(mapsPath))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.endsWith(".so") && !line.endsWith(".jar")) {
                        continue;
                    }
                    libraries.add(line.substring(line.lastIndexOf(" ") + 1));
                }
                for (String library : libraries) {
                    if (library.contains("com.saurik.substrate")) {
                        mapsResult = "1";
                        break mapsCheck;
                    }
                    if (library.contains("XposedBridge.jar")) {
                        mapsResult = "2";
                        break mapsCheck;
                    }
                }
            } catch (Exception e) {
            }
            mapsResult = "0";
        }
        result.append(mapsResult);

        // 检查调用栈中的 Hook 痕迹
        try {
            // The exception is thrown and caught at once, only to capture the current call stack.
            throw new Exception("Deteck hook");
        } catch (Exception e) {
            // "3" stays only when the loop stops at XposedBridge.main. Scanning the whole stack
            // with no match gives "0".
            String stackResult = "3";
            StackTraceElement[] stackTrace = e.getStackTrace();
            int zygoteCount = 0;
            int i = 0;
            while (true) {
                if (i >= stackTrace.length) {
                    stackResult = "0";
                    break;
                }
                StackTraceElement element = stackTrace[i];
                // Only the second ZygoteInit frame sets "1". A stack with a single ZygoteInit
                // frame falls through and ends as "0".
                if (element.getClassName().equals("com.android.internal.os.ZygoteInit") && ++zygoteCount == 2) {
                    stackResult = "1";
                    break;
                }
                if (element.getClassName().equals("com.saurik.substrate.MS$2")
                        && element.getMethodName().equals("invoke")) {
                    stackResult = "2";
                    break;
                }
                if (element.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && element.getMethodName().equals("main")) {
                    break;
                }
                if (element.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && element.getMethodName().equals("handleHookedMethod")) {
                    stackResult = "4";
                    break;
                }
                i++;
            }
            // For example, package "0", maps "0" and stack "1" give "001", which returns true.
            // "200" returns false.
            String flags = result.append(stackResult).toString();
            try {
                if (flags.contains("1")) {
                    return true;
                }
            } catch (Throwable ex) {
                ex.getMessage();
            }
            return false;
        }
    }
}

/*
 * The probes turn emulator traits into strings of '0'/'1' flags: properties that are set, property
 * or file text holding marker words, device files that exist, words in the Build fields, missing
 * sensors and telephony values. loadProps joins the eight property probes into one string, and
 * each scan method returns its own string. Flags are positional, so the order of the words in each
 * spec and the order of concatenation fix which index stands for which feature. The probes read
 * only the constant specs and the device, so calls can come in any order.
 */
package core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;

/**
 * Emulator probes for RuntimeEnv.isEmulator. Each probe returns one '0'/'1' flag per feature it
 * looks for. A key lists property names (scanKeys: '1' when set); a value is a
 * SystemPropReader spec (property or file, then the words that mark an emulator).
 */
public final class EmulatorCheck {
    public static EmulatorCheck instance;

    public boolean detected;

    /**
     * scanKeys gives one flag per name here, so four flags; with only ro.boot.qemu set the result
     * is "0100".
     */
    public final String primaryKey = "ro.kernel.qemu,ro.boot.qemu,qemu.hw.mainkeys,ro.kernel.android.qemud";
    /**
     * SystemPropReader.read splits at the first colon: it reads the property ro.hardware, then
     * gives four flags, so a value of "ranchu" gives "0100".
     */
    public final String primaryValue = "ro.hardware:goldfish,ranchu,vbox86,ttvm";
    public final String secondaryKey = "init.svc.qemud,init.svc.qemu-props,qemu.sf.fake_camera";
    public final String secondaryValue = "ro.product.model:sdk,emulator,android sdk built for";
    public final String goldfishKey = "ro.hardware.audio.primary,init.svc.goldfish-logcat,init.svc.goldfish-setup";
    public final String cpuKey = "ro.product.cpu.abi2,ro.boot.hardware.vulkan";
    /**
     * readFile takes the whole file as text; an unreadable file gives empty text and so "0000".
     */
    public final String cpuValue = "/proc/cpuinfo:goldfish,genuineintel,authenticamd,hypervisor";
    public final String qemuKey = "ro.kernel.qemu.gles,qemu.gles,ro.boot.qemu.avd_name";
    public final String qemuValue = "ro.product.device:generic,emu64,vbox86p";
    public final String hwKey = "ro.boot.hardware.gralloc,ro.hardware.egl";
    public final String hwValue = "ro.hardware.egl:emulation,swiftshader,goldfish";

    /** '1' for each listed property that is set. */
    public static String scanKeys(String key) {
        StringBuilder out = new StringBuilder();
        // An unset property and a failed reflective read both come back as "", so both give '0'.
        for (String name : key.split(",")) out.append(SystemPropReader.property(name).isEmpty() ? '0' : '1');
        return out.toString();
    }

    /** Every property probe in turn. */
    public String loadProps(Context context) {
        // The result has 4+3+3+2 key flags followed by 4+3+3+3 value flags, 25 characters in all.
        return scanKeys(primaryKey) + scanKeys(secondaryKey) + scanKeys(qemuKey) + scanKeys(hwKey)
                + SystemPropReader.read(context, primaryValue) + SystemPropReader.read(context, secondaryValue)
                + SystemPropReader.read(context, qemuValue) + SystemPropReader.read(context, hwValue);
    }

    /** Emulator device files and pipes. */
    public String scanDevices(Context context) {
        String[] paths = {"/dev/socket/qemud", "/dev/qemu_pipe", "/dev/goldfish_pipe", "/system/lib/libc_malloc_debug_qemu.so",
                "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};
        StringBuilder out = new StringBuilder();
        // exists() is true for sockets and directories too, not only regular files; eight paths
        // give eight flags.
        for (String path : paths) out.append(new File(path).exists() ? '1' : '0');
        return out.toString();
    }

    /** Emulator words in the CPU description. */
    public String scanCpu(Context context) {
        // Four cpuinfo flags, then one flag for "x86" in the first ABI, which also matches
        // "x86_64"; an empty ABI list gives '0'.
        return SystemPropReader.readFile(context, cpuValue) + SystemPropReader.flags(Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "", "x86");
    }

    /** Emulator words in the Build fields. */
    public String scanBuild(Context context) {
        // The fields are joined by spaces and lowercased, so a word anywhere, e.g. "generic"
        // inside FINGERPRINT, sets its flag; eight words give eight flags.
        String build = (Build.FINGERPRINT + ' ' + Build.MODEL + ' ' + Build.MANUFACTURER + ' ' + Build.BRAND + ' '
                + Build.DEVICE + ' ' + Build.PRODUCT + ' ' + Build.HARDWARE).toLowerCase(Locale.ROOT);
        return SystemPropReader.flags(build, "generic,unknown,emulator,sdk_gphone,goldfish,ranchu,genymotion,vbox");
    }

    /** Missing motion and light sensors. */
    public String scanSensors(Context context) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT, Sensor.TYPE_MAGNETIC_FIELD};
        StringBuilder out = new StringBuilder();
        // Here '1' means the sensor is absent, and with no SensorManager all four flags are '1'.
        for (int type : types) out.append(sensors == null || sensors.getDefaultSensor(type) == null ? '1' : '0');
        return out.toString();
    }

    /** The emulator's telephony values. */
    public String scanTelephony(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager a single "0" comes back instead of two flags, so the string
        // is one character shorter.
        if (tm == null) return "0";
        // String.valueOf turns a null name into "null", so it cannot throw; only an exact
        // "android" sets the flag.
        String operator = String.valueOf(tm.getNetworkOperatorName()).toLowerCase(Locale.ROOT);
        // flags matches by containment, so any SIM operator code containing 310260 gives '1'.
        return (operator.equals("android") ? "1" : "0") + SystemPropReader.flags(String.valueOf(tm.getSimOperator()), "310260");
    }
}

package core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * Reads system properties and system files for the probes. A spec is "source:word,word,...":
 * the result has one flag per word, '1' when the source's text contains it (ignoring case).
 */
public final class SystemPropReader {
    private SystemPropReader() {
    }

    /** The source is a system property name. */
    public static String read(Context context, String spec) {
        int colon = spec.indexOf(':');
        return flags(property(spec.substring(0, colon)), spec.substring(colon + 1));
    }

    /** The source is a file, e.g. /proc/cpuinfo. */
    public static String readFile(Context context, String spec) {
        int colon = spec.indexOf(':');
        StringBuilder text = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new FileReader(spec.substring(0, colon)))) {
            for (String line; (line = in.readLine()) != null; ) text.append(line).append('\n');
        } catch (Exception ignored) {
        }
        return flags(text.toString(), spec.substring(colon + 1));
    }

    /** A property's value, or "" when it is unset or unreadable. */
    static String property(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : (String) value;
        } catch (Throwable e) {
            return "";
        }
    }

    static String flags(String text, String words) {
        String lower = text.toLowerCase(Locale.ROOT);
        StringBuilder out = new StringBuilder();
        for (String word : words.split(",")) {
            out.append(!word.isEmpty() && lower.contains(word.toLowerCase(Locale.ROOT)) ? '1' : '0');
        }
        return out.toString();
    }
}

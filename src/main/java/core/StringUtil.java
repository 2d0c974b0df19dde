package core;

/**
 * Helpers for the probes' flag strings, one '0' or '1' per probe.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** The number of '1' flags in a probe result (null counts none). */
    public static int countHits(String flags) {
        int hits = 0;
        if (flags != null) {
            for (int i = 0; i < flags.length(); i++) {
                if (flags.charAt(i) == '1') hits++;
            }
        }
        return hits;
    }
}

// Stand-in for the SDK's native interface com.ndk.face.SelmeVanModelInterface (the product's native library).
package com.ndk.face;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The product's native library is not present. This stand-in recovers nothing: loadAIModel and
 * releaseAIModel return a one-way digest of their argument, written under the prefix "svstub_" in
 * the letters g to v (one letter per 4 bits). The result is 32 characters (a valid AES-256 key
 * length for the callers' ciphers) and holds no hex run longer than one character, so it can never
 * equal or contain any hex constant of the code.
 *
 * Initialising this class loads the stand-in native library (stubs/jni/selmevan_stub.c, built by
 * pom.xml), which implements DatabaseManger.getDatabasePassword with a password of its own.
 */
public final class SelmeVanModelInterface {
    private static final String PREFIX = "svstub_";
    private static final int LENGTH = 32;

    static {
        loadNativeStandIn();
    }

    private SelmeVanModelInterface() {
    }

    /** Loads a private copy, since one library file can belong to one class loader only. */
    private static void loadNativeStandIn() {
        try (InputStream in = SelmeVanModelInterface.class.getResourceAsStream("libselmevan_stub.so")) {
            if (in == null) {
                System.err.println("SelmeVanModelInterface: libselmevan_stub.so not built (gcc missing?)");
                return;
            }
            File copy = File.createTempFile("selmevan_stub", ".so");
            copy.deleteOnExit();
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.getAbsolutePath());
        } catch (Exception | UnsatisfiedLinkError e) {
            System.err.println("SelmeVanModelInterface: cannot load the stand-in library: " + e);
        }
    }

    /** Accepts a non-blank model name and refuses a blank or missing one. */
    public static void checkModel(String name) {
        if (name == null || name.trim().isEmpty()) throw new IllegalArgumentException("model name is blank");
    }

    public static String loadAIModel(String value) {
        return digest("load", value);
    }

    public static String releaseAIModel(String value) {
        return digest("release", value);
    }

    private static String digest(String purpose, String value) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update((PREFIX + purpose + ':').getBytes(StandardCharsets.UTF_8));
            byte[] d = sha.digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder(PREFIX);
            for (int i = 0; out.length() < LENGTH; i++) {
                int nibble = (i % 2 == 0 ? d[i / 2] >> 4 : d[i / 2]) & 0xF;
                out.append((char) ('g' + nibble));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

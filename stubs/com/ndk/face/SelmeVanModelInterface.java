// Stand-in for the SDK's native interface com.ndk.face.SelmeVanModelInterface (the product's native library).
package com.ndk.face;

public final class SelmeVanModelInterface {
    private SelmeVanModelInterface() {
    }

    public static void checkModel(String name) {
        if (name == null || name.trim().isEmpty()) throw new IllegalArgumentException("model name is blank");
    }

    public static String loadAIModel(String value) {
        return "svstub_" + value;
    }

    public static String releaseAIModel(String value) {
        return "svstub_" + value;
    }
}

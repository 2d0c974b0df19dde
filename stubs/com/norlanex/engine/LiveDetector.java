// Stand-in for the silent-liveness native model wrapper com.norlanex.engine.LiveDetector.
package com.norlanex.engine;

import android.content.res.AssetManager;

public class LiveDetector {
    public int loadModel(AssetManager assetManager) {
        return 0;
    }

    public float detect(byte[] yuv, int width, int height, int orientation, SilentFaceBox box) {
        return 0f;
    }

    public void destroy() {
    }
}

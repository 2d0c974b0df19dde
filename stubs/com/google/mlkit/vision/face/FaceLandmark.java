// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceLandmark (same type constants as ML Kit).
package com.google.mlkit.vision.face;

import android.graphics.PointF;

public class FaceLandmark {
    /**
     * Only five of ML Kit's landmark types are defined in this stub.
     */
    public static final int LEFT_EYE = 4;
    public static final int MOUTH_LEFT = 5;
    public static final int NOSE_BASE = 6;
    public static final int RIGHT_EYE = 10;
    public static final int MOUTH_RIGHT = 11;

    private final int type;
    private final PointF position;

    FaceLandmark(int type, PointF position) {
        this.type = type;
        this.position = position;
    }

    public int getLandmarkType() {
        return type;
    }

    public PointF getPosition() {
        return position;
    }
}

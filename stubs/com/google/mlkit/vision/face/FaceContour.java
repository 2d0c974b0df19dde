// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceContour (same type constants as ML Kit).
package com.google.mlkit.vision.face;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class FaceContour {
    /**
     * Only two of ML Kit's contour types are defined in this stub.
     */
    public static final int UPPER_LIP_BOTTOM = 9;
    public static final int LOWER_LIP_TOP = 10;

    private final int type;
    private final List<PointF> points;

    FaceContour(int type, List<PointF> points) {
        this.type = type;
        this.points = Collections.unmodifiableList(points);
    }

    public int getFaceContourType() {
        return type;
    }

    public List<PointF> getPoints() {
        return points;
    }
}

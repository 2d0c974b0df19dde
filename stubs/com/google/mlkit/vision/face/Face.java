// Stand-in for ML Kit's com.google.mlkit.vision.face.Face: one face found by the stand-in detector.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class Face {
    private final Rect boundingBox;
    private final float eulerX, eulerY, eulerZ;
    private final Float smiling, leftEyeOpen, rightEyeOpen;
    private final SparseArray<FaceLandmark> landmarks = new SparseArray<>();
    private final SparseArray<FaceContour> contours = new SparseArray<>();

    Face(Rect boundingBox, float eulerX, float eulerY, float eulerZ,
         Float smiling, Float leftEyeOpen, Float rightEyeOpen,
         List<FaceLandmark> landmarkList, List<FaceContour> contourList) {
        this.boundingBox = boundingBox;
        this.eulerX = eulerX;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.smiling = smiling;
        this.leftEyeOpen = leftEyeOpen;
        this.rightEyeOpen = rightEyeOpen;
        for (FaceLandmark l : landmarkList) landmarks.put(l.getLandmarkType(), l);
        for (FaceContour c : contourList) contours.put(c.getFaceContourType(), c);
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Pitch in degrees: positive when the face looks up. */
    public float getHeadEulerAngleX() {
        return eulerX;
    }

    /** Yaw in degrees: positive when the face turns towards the right side of the image. */
    public float getHeadEulerAngleY() {
        return eulerY;
    }

    /** Roll in degrees: positive when the face is turned counter-clockwise in the image. */
    public float getHeadEulerAngleZ() {
        return eulerZ;
    }

    /** Null unless the detector was built with CLASSIFICATION_MODE_ALL and a mouth was found. */
    public Float getSmilingProbability() {
        return smiling;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpen;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpen;
    }

    /** Null when landmarks were not requested or the feature was not found. */
    public FaceLandmark getLandmark(int type) {
        return landmarks.get(type);
    }

    public List<FaceContour> getAllContours() {
        List<FaceContour> all = new ArrayList<>();
        for (int i = 0; i < contours.size(); i++) all.add(contours.valueAt(i));
        return all;
    }
}

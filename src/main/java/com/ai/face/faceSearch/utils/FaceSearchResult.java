/*
 * Holds one face-search match (name, score, group, tag, an optional message and the face box) as a
 * mutable bean whose message is kept non-null.
 */
package com.ai.face.faceSearch.utils;

import android.graphics.Rect;

public class FaceSearchResult {
    private String faceName;
    private float faceScore;
    private String group; // 组 别
    /**
     * Starts empty, and both setMessage and getMessage turn null into "", so callers can use the
     * message without a null check.
     */
    private String message = ""; // 提 示 信 息

    /**
     * 存在人脸时，识别人脸框坐标
     **/
    private transient Rect rect;
    private String tag;

    public FaceSearchResult(Rect rect, String faceName, float faceScore, final String tag,
                            final String group) {
        this.rect = rect;
        this.faceName = faceName;
        this.faceScore = faceScore;
        this.tag = tag;
        this.group = group;
    }

    public String getFaceName() {
        return faceName;
    }

    public float getFaceScore() {
        return faceScore;
    }

    public String getGroup() {
        return group;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public Rect getRect() {
        return rect;
    }

    public String getTag() {
        return tag;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setFaceScore(float faceScore) {
        this.faceScore = faceScore;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Prints only name and score; rect, group, tag and message are left out.
        return "FaceSearchResult{" +
                "faceName='" + faceName + '\'' +
                ", faceScore=" + faceScore +
                '}';
    }
}

/*
 * Receiver for face-search events: subclasses must implement onProcessTips, which takes an int
 * code, while the log, detection, most-similar and match methods have empty bodies and can be
 * overridden as needed.
 */
package com.ai.face.faceSearch.search;

import android.graphics.Bitmap;

import com.ai.face.faceSearch.utils.FaceSearchResult;

import java.util.List;

public abstract class SearchProcessCallBack {

    public void onLog(String log){}
    public void onFaceDetected(List<FaceSearchResult> faceSearchResults) {}
    public abstract void onProcessTips(int code);
    public void onMostSimilar(String faceName, float similarity, Bitmap bitmap,float score) {}
    public void onFaceMatched(List<FaceSearchResult> searchResult, Bitmap bitmap,float liveScore) {}
}

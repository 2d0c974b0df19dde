package com.selmeVan.demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.camera.core.CameraSelector;

import com.ai.face.core.engine.FaceAISDKEngine;
import com.ai.face.faceVerify.verify.liveness.FaceLivenessType;

import java.io.File;

/**
 * The demo's setup: the cache folders, the per-faceID store of verify features and the camera the
 * SDK screens use. init may be called any number of times, from an Activity or the Application.
 */
public class FaceSDKConfig {
    /** Base face images: the image of a faceID is the file named faceID. Ends in "/". */
    public static String CACHE_BASE_FACE_DIR = "";
    /** The last verify and liveness images, the files "verifyBitmap" and "liveBitmap". Ends in "/". */
    public static String CACHE_FACE_LOG_DIR = "";

    private static final String SETTINGS = "FaceSDKConfig";
    private static final String FEATURES = "FaceSDKConfig.verifyFeatures";
    private static final String CAMERA_ID = "cameraID";

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        File root = new File(app.getFilesDir(), "FaceAISDK");
        CACHE_BASE_FACE_DIR = new File(root, "baseFace").getPath() + File.separator;
        CACHE_FACE_LOG_DIR = new File(root, "faceLog").getPath() + File.separator;
        new File(CACHE_BASE_FACE_DIR).mkdirs();
        new File(CACHE_FACE_LOG_DIR).mkdirs();
        // loads the face model once, so the first screen does not wait for it
        FaceAISDKEngine.getInstance(app);
    }

    /** Removes the base face image and the stored feature of faceID. */
    public static void deleteFaceVerifyData(Context context, String faceID) {
        if (TextUtils.isEmpty(faceID)) {
            return;
        }
        new File(CACHE_BASE_FACE_DIR + faceID).delete();
        features(context).edit().remove(faceID).apply();
    }

    /** Keeps the camera the SDK screens open: a CameraSelector.LENS_FACING_* value. */
    public static void setCameraID(Context context, int cameraID) {
        settings(context).edit().putInt(CAMERA_ID, cameraID).apply();
    }

    /** The camera the SDK screens open; the front camera until setCameraID chose another. */
    public static int getCameraID(Context context) {
        return settings(context).getInt(CAMERA_ID, CameraSelector.LENS_FACING_FRONT);
    }

    /** Stores the verify feature of faceID (the one FaceVerificationActivity compares against). */
    public static void saveFaceFeature(Context context, String faceID, String faceFeature) {
        features(context).edit().putString(faceID, faceFeature).apply();
    }

    /** The stored verify feature of faceID, or null. */
    public static String getFaceFeature(Context context, String faceID) {
        return TextUtils.isEmpty(faceID) ? null : features(context).getString(faceID, null);
    }

    /** The liveness check for the int the host passes as FACE_LIVENESS_TYPE (its ordinal); NONE when out of range. */
    public static FaceLivenessType livenessType(int type) {
        FaceLivenessType[] types = FaceLivenessType.values();
        return type >= 0 && type < types.length ? types[type] : FaceLivenessType.NONE;
    }

    private static SharedPreferences settings(Context context) {
        return context.getApplicationContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences features(Context context) {
        return context.getApplicationContext().getSharedPreferences(FEATURES, Context.MODE_PRIVATE);
    }
}

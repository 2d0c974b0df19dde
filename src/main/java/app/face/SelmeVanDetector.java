package app.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.FaceLandmark;

import java.util.Collections;
import java.util.Comparator;

/**
 * Singleton SelmeVanDetector — một instance cho mỗi mode.
 *
 * ─ Matrix + float[] + Paint được cấp phát sẵn và dùng lại
 *   giữa các lần gọi alignBitmap().
 */
public final class SelmeVanDetector {

    // ─────────────────────────────────────────────────────────────────────
    // GLOBAL SINGLETON
    // ─────────────────────────────────────────────────────────────────────
    public static volatile SelmeVanDetector INSTANCE;
    public final int mode;
    /**
     * Returns the shared detector for the given mode. Asking for a different mode closes the
     * current instance's ML Kit client and replaces it, so a caller still holding the old instance
     * must stop using it.
     */
    public static SelmeVanDetector getInstance(int config) {
        synchronized (SelmeVanDetector.class) {
            // A repeated call with the same mode reuses the instance, so options are built only on
            // the first call or on a mode change.
            if (INSTANCE == null || INSTANCE.mode != config) {
                // release() takes the same class lock. The lock is reentrant, so this nested call
                // does not block. It also sets INSTANCE to null just before the reassignment
                // below.
                if (INSTANCE != null) INSTANCE.release();
                INSTANCE = new SelmeVanDetector(config);
            }
            return INSTANCE;
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    // ML KIT CLIENT
    // ─────────────────────────────────────────────────────────────────────
    public final FaceDetector detector;

    // ─────────────────────────────────────────────────────────────────────
    // PRE-ALLOCATED OBJECTS — dùng lại giữa các lần gọi alignBitmap
    //
    // Chỉ bitmap output được tạo mới mỗi lần,
    // Matrix và float[] không cần alloc lại mỗi lần gọi.
    // ─────────────────────────────────────────────────────────────────────

    // 5 điểm landmark output — mỗi điểm (x,y) = 10 phần tử
    public final float[] landmarkBuffer = new float[10];

    // Matrix dùng cho affine transform trong alignBitmap
    // tái sử dụng mỗi lần gọi thay vì Matrix() mới
    public final Matrix transformMatrix = new Matrix();

    // Temp array 9 phần tử dùng bởi estimateSimilarityTransform
    public final float[] matrixValues = new float[9];

    // Paint cho Canvas.drawBitmap
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    // ─────────────────────────────────────────────────────────────────────
    // INPUT SIZE — dynamic theo mode, dùng trong alignBitmap
    // ─────────────────────────────────────────────────────────────────────
    public int inputSize = 112;

    /**
     * Mode 0 is rejected with an exception. Mode 1 adds contours and classification. Mode 2 aligns
     * to 224×224. Every other value keeps the 112×112 default.
     */
    public SelmeVanDetector(int config) {
        this.mode = config;
        // mode 0 không hợp lệ
        if (config == 0) {
            throw new NullPointerException();
        }
        boolean IS_CLASSIFICATION_MODE;
        boolean IS_CONTOUR_MODE;

        switch (config) {
            case 1:
                IS_CLASSIFICATION_MODE = true;
                IS_CONTOUR_MODE        = true;
                break;
            case 2:
                IS_CLASSIFICATION_MODE = false;
                IS_CONTOUR_MODE        = false;
                // mode 2 căn chỉnh ra ảnh 224×224
                inputSize = 224;
                break;
            default:
                IS_CLASSIFICATION_MODE = false;
                IS_CONTOUR_MODE        = false;
                break;
        }

        // Landmarks are always requested because extractLandmarks needs all five points. A min
        // face size of 0.2 skips faces narrower than about a fifth of the image width.
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setContourMode(IS_CONTOUR_MODE
                        ? FaceDetectorOptions.CONTOUR_MODE_ALL
                        : FaceDetectorOptions.CONTOUR_MODE_NONE)
                .setClassificationMode(IS_CLASSIFICATION_MODE
                        ? FaceDetectorOptions.CLASSIFICATION_MODE_ALL
                        : FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                .setMinFaceSize(0.2f)
                .build();
        detector = FaceDetection.getClient(options);
    }

    // ─────────────────────────────────────────────────────────────────────
    // DETECT
    // ─────────────────────────────────────────────────────────────────────

    public final void detect(boolean isMulti,
                             Bitmap inputBitmap,
                             FaceDetectionListener listener) {

        // Rotation 0 means the bitmap must already be upright.
        InputImage image = InputImage.fromBitmap(inputBitmap, 0);

        // Success listeners added without an executor run on the main thread. The shared
        // landmarkBuffer, transformMatrix and matrixValues are therefore used one call at a time
        // from here.
        detector.process(image)
                .addOnSuccessListener(faces -> {
                    // When no face is found, both result callbacks get nulls and a count of 0, and
                    // onFaceAligned is not called.
                    if (faces.isEmpty()) {
                        listener.onFaceDetected(null, null, 0);
                        listener.onFaceDetectedMany(null, inputBitmap);
                        return;
                    }

                    // Picks the widest box. The list is non-empty here, so max does not throw.
                    Face largestFace = Collections.max(faces, FACE_WIDTH_COMPARATOR);

                    // Multi mode reports all faces and skips onFaceDetected and alignment.
                    if (isMulti) {
                        listener.onFaceDetectedMany(faces, inputBitmap);
                        return;
                    }

                    // faceCount is the total number of faces found, not only the one passed.
                    listener.onFaceDetected(largestFace, inputBitmap, faces.size());

                    // ── Dùng landmarkBuffer pre-allocated, không tạo mới ──
                    if (extractLandmarks(largestFace, landmarkBuffer)) {
                        // alignBitmap vẫn tạo outputBmp mới
                        // nhưng Matrix + float[] bên trong tái sử dụng field
                        Bitmap alignedFace = alignBitmap(inputBitmap, landmarkBuffer);
                        listener.onFaceAligned(largestFace, alignedFace);
                    } else {
                        // Null means at least one of the five landmarks was missing.
                        listener.onFaceAligned(largestFace, null);
                    }
                })
                .addOnFailureListener(e ->
                        listener.onError(e.getMessage())
                );
    }

    // ─────────────────────────────────────────────────────────────────────
    // PIPELINE CORE HELPERS — tái sử dụng objects cấp phát sẵn
    // ─────────────────────────────────────────────────────────────────────

    /** Extract 5 điểm mắt/mũi/miệng → ghi vào buf (10 float), return true nếu đủ 5 điểm. */
    public static boolean extractLandmarks(Face face, float[] buf) {
        FaceLandmark leftEye    = face.getLandmark(FaceLandmark.LEFT_EYE);
        FaceLandmark rightEye   = face.getLandmark(FaceLandmark.RIGHT_EYE);
        FaceLandmark noseBase   = face.getLandmark(FaceLandmark.NOSE_BASE);
        FaceLandmark leftMouth  = face.getLandmark(FaceLandmark.MOUTH_LEFT);
        FaceLandmark rightMouth = face.getLandmark(FaceLandmark.MOUTH_RIGHT);

        // On false, buf keeps its previous contents, because nothing is written before this check.
        if (leftEye == null || rightEye == null || noseBase == null
                || leftMouth == null || rightMouth == null) return false;

        PointF le = leftEye.getPosition();
        PointF re = rightEye.getPosition();
        PointF nb = noseBase.getPosition();
        PointF lm = leftMouth.getPosition();
        PointF rm = rightMouth.getPosition();

        buf[0] = le.x; buf[1] = le.y;   // Left Eye
        buf[2] = re.x; buf[3] = re.y;   // Right Eye
        buf[4] = nb.x; buf[5] = nb.y;   // Nose Base
        buf[6] = lm.x; buf[7] = lm.y;   // Mouth Left
        buf[8] = rm.x; buf[9] = rm.y;   // Mouth Right
        return true;
    }

    /**
     * Five (x, y) targets inside a 112×112 output. The 224 table doubles each value, e.g. 38.2946
     * × 2 = 76.5892.
     */
    public static final float[] REF_LANDMARKS_112 = {
            38.2946f,  51.6963f,   // Left Eye
            73.5318f,  51.5014f,   // Right Eye
            56.0252f,  71.7366f,   // Nose Tip
            41.5493f,  92.3655f,   // Mouth Left
            70.7299f,  92.2041f,   // Mouth Right
    };

    // Reference ×2 cho 224×224
    public static final float[] REF_LANDMARKS_224 = {
            76.5892f, 103.3926f,  // Left Eye
            147.0636f, 103.0028f,  // Right Eye
            112.0504f, 143.4732f,  // Nose Tip
            83.0986f,  184.7310f,  // Mouth Left
            141.4598f, 184.4082f,  // Mouth Right
    };

    // Similarity Transform — Umeyama tối giản, tái sử dụng Matrix + array
    public final void estimateSimilarityTransform(float[] src, float[] refLandmarks, Matrix outMatrix) {
        // Centroids of the five source points and the five reference points. Exactly 10 floats are
        // read from each array.
        float sx  = 0, sy = 0, dx = 0, dy = 0;
        for (int i = 0; i < 10; i += 2) {
            sx += src[i];        sy += src[i + 1];
            dx += refLandmarks[i]; dy += refLandmarks[i + 1];
        }
        sx /= 5; sy /= 5; dx /= 5; dy /= 5;

        // var is the source spread around its centroid. dot and cross give the cosine and sine
        // parts of the fitted rotation-plus-scale.
        float var = 0, dot = 0, cross = 0;
        for (int i = 0; i < 10; i += 2) {
            float sdx = src[i] - sx,        sdy = src[i+1] - sy;
            float ddx = refLandmarks[i] - dx, ddy = refLandmarks[i+1] - dy;
            var   += sdx * sdx + sdy * sdy;
            dot   += sdx * ddx + sdy * ddy;
            cross += sdx * ddy - sdy * ddx;
        }

        // All five source points coincide, so no scale can be solved, and the identity matrix is
        // used instead.
        if (var < 1e-6f) { outMatrix.reset(); return; }

        // a = scale·cos(angle) and b = scale·sin(angle). Example: a source at half the reference
        // size around the same centroid gives a = 2, b = 0 and zero translation.
        float a = dot / var, b = cross / var;
        // Values follow the Matrix.setValues order. The translation moves the source centroid onto
        // the reference centroid.
        matrixValues[0] = a;   matrixValues[1] = -b;  matrixValues[2] = dx - (a * sx - b * sy);
        matrixValues[3] = b;   matrixValues[4] = a;   matrixValues[5] = dy - (b * sx + a * sy);
        matrixValues[6] = 0f;  matrixValues[7] = 0f;  matrixValues[8] = 1f;

        outMatrix.setValues(matrixValues);
    }

    // Align bitmap tạo outputBmp mới, nhưng Matrix + float[] + Paint tái sử dụng


    public final Bitmap alignBitmap(Bitmap input, float[] landmarks) {
        // Mode 2 pairs the 224 reference with inputSize 224, and other modes use 112 for both, so
        // table and output size match.
        if (this.mode == 2)
            estimateSimilarityTransform(landmarks, REF_LANDMARKS_224, transformMatrix);
        else
            estimateSimilarityTransform(landmarks, REF_LANDMARKS_112, transformMatrix);

        // A new bitmap is made on each call, and the caller owns it.
        Bitmap outputBmp = Bitmap.createBitmap(inputSize, inputSize, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outputBmp);
        // Without this fill, pixels the source does not cover stay transparent.
        if (this.mode == 2) {
            // Nền xám
            canvas.drawColor(0xFFCCCCCC);
        }
        // The matrix maps input coordinates into the output, so crop, rotation and scale happen in
        // a single draw.
        canvas.drawBitmap(input, transformMatrix, paint);

        return outputBmp;
    }

    // ─────────────────────────────────────────────────────────────────────
    // RELEASE — gọi khi không dùng nữa
    // ─────────────────────────────────────────────────────────────────────

    public final void release() {
        // 1. Đóng ML Kit client
        if (detector != null) {
            // A close failure is only logged, and the singleton is still cleared below.
            try { detector.close(); } catch (Exception e) {
                Log.e("SelmeVanDetector", "release error: " + e.toString());
            }
        }
        
        // 2. Xóa tham chiếu Singleton để GC thu hồi
        synchronized (SelmeVanDetector.class) {
            // Clears the global only if it still points here, so releasing a replaced detector
            // does not drop the newer one.
            if (INSTANCE == this) {
                INSTANCE = null;
            }
        }
        
    }

    /**
     * Compares faces by bounding-box width only, and height is ignored.
     */
    public static final Comparator<Face> FACE_WIDTH_COMPARATOR =
            (a, b) -> Integer.compare(
                    a.getBoundingBox().width(),
                    b.getBoundingBox().width()
            );
}

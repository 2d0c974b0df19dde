/*
 * Runs one 1:1 verification session and returns its outcome to the caller. onCreate loads the
 * stored feature and reads the extras. It then builds FaceProcessBuilder params whose
 * ProcessCallBack turns each tip code into a final answer (ending) or on-screen text (tipText),
 * and attaches a camera whose frames go straight to FaceVerifyUtils. A reported match is judged
 * first on similarity, then on silent liveness (isLive). answer keeps only the first outcome,
 * since callbacks can still arrive after finish.
 */
package com.selmeVan.demo.SysCamera.verify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ai.face.core.utils.SelmeVanCameraType;
import com.ai.face.faceVerify.verify.FaceProcessBuilder;
import com.ai.face.faceVerify.verify.FaceVerifyUtils;
import com.ai.face.faceVerify.verify.ProcessCallBack;
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM;
import com.ai.face.faceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM;
import com.ai.face.faceVerify.verify.liveness.FaceLivenessType;
import com.norlanex.engine.SilentLiveEngine;
import com.selmeVan.demo.FaceSDKConfig;
import com.selmeVan.demo.R;
import com.selmeVan.demo.SysCamera.camera.FaceCameraXFragment;
import com.selmeVan.demo.base.utils.BitmapUtils;
import com.selmeVan.demo.databinding.ActivityFaceVerificationBinding;

/**
 * 1:1 verification: compares the faces of the camera frames with the feature stored under
 * USER_FACE_ID_KEY, with the liveness check FACE_LIVENESS_TYPE asks for. Answers "code",
 * "message", "similarity" and "livenessValue"; on a match the frame is written to
 * CACHE_FACE_LOG_DIR + "verifyBitmap".
 */
public class FaceVerificationActivity extends FragmentActivity {
    public static final int CODE_CANCELED = 0;
    public static final int CODE_MATCHED = 1;
    /** The face is not the stored one (similarity stayed at or below the threshold). */
    public static final int CODE_NOT_MATCHED = 2;
    /** The liveness check failed: motion timeout, colour flash, IR, or a silent score below the threshold. */
    public static final int CODE_NOT_LIVE = 3;
    public static final int CODE_NO_FACE = 4;
    /** Several faces in the frame while ALLOW_MULTI_FACES is false. */
    public static final int CODE_MULTI_FACES = 5;
    /** No feature is stored under the faceID. */
    public static final int CODE_NO_FEATURE = 6;

    private ActivityFaceVerificationBinding binding;
    private final FaceVerifyUtils faceVerifyUtils = new FaceVerifyUtils();
    private FaceLivenessType livenessType;
    /**
     * Set by the first answer; later answers are ignored because frames and callbacks can keep
     * coming until the activity is destroyed.
     */
    private boolean answered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFaceVerificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FaceSDKConfig.init(this);
        // Cancel reports 0 for both similarity and liveness.
        binding.back.setOnClickListener(v -> answer(CODE_CANCELED, R.string.face_verify_result_cancel, 0, 0));

        Intent intent = getIntent();
        String faceID = intent.getStringExtra("USER_FACE_ID_KEY");
        String faceFeature = FaceSDKConfig.getFaceFeature(this, faceID);
        // getFaceFeature also gives null for a missing or empty faceID, so that case ends here as
        // CODE_NO_FEATURE too.
        if (faceFeature == null) {
            answer(CODE_NO_FEATURE, R.string.no_face_feature, 0, 0);
            return;
        }
        // The base image is only shown; verification uses the stored feature, so a missing image
        // file does not stop the session.
        Bitmap baseFace = BitmapUtils.loadBitmap(FaceSDKConfig.CACHE_BASE_FACE_DIR + faceID);
        if (baseFace != null) {
            binding.baseFace.setImageBitmap(baseFace);
        }
        // Defaults to SILENT_LIVE (ordinal 1); an out-of-range value, e.g. 9, becomes NONE through
        // FaceSDKConfig.livenessType.
        livenessType = FaceSDKConfig.livenessType(intent.getIntExtra("FACE_LIVENESS_TYPE", FaceLivenessType.SILENT_LIVE.ordinal()));
        boolean allowMultiFaces = intent.getBooleanExtra("ALLOW_MULTI_FACES", false);

        // Similarity must be above THRESHOLD_KEY, 0.85 when the extra is absent, for a match.
        FaceProcessBuilder.Builder builder = motionOptions(new FaceProcessBuilder.Builder(this), intent)
                .setCameraType(SelmeVanCameraType.SYSTEM_CAMERA)
                .setThreshold(intent.getFloatExtra("THRESHOLD_KEY", 0.85f))
                .setFaceFeature(faceFeature)
                .setLivenessType(livenessType)
                .setProcessCallBack(new ProcessCallBack() {
                    @Override
                    public void onProcessTips(int code) {
                        // Session-ending codes are checked before tips, so a code with both
                        // meanings ends the session rather than showing text.
                        int[] end = ending(code, allowMultiFaces);
                        if (end != null) {
                            answer(end[0], end[1], 0, 0);
                        } else if (tipText(code) != 0) {
                            binding.faceCover.setTipText(getString(tipText(code)));
                        }
                    }

                    @Override
                    public void onColorFlash(int color) {
                        // -1 means no flash colour, so the cover goes transparent.
                        binding.faceCover.setFlashColor(color == -1 ? Color.TRANSPARENT : color);
                    }

                    @Override
                    public void onTimeCountDown(float percent) {
                        // The fraction is turned into a percentage, e.g. 0.4 shows as 40.
                        binding.faceCover.setProgress(percent * 100);
                    }

                    @Override
                    public void onVerifyMatched(boolean isMatched, float similarity, float livenessScore, Bitmap bitmap) {
                        onVerifyResult(isMatched, similarity, livenessScore, bitmap);
                    }
                });
        // Params are set before the camera fragment is added, so frames reach faceVerifyUtils only
        // after it has them.
        faceVerifyUtils.setDetectorParams(builder.create());

        FaceCameraXFragment camera = FaceCameraXFragment.newInstance(FaceSDKConfig.getCameraID(this));
        // Each frame is handed over on the main thread and closed by the fragment once
        // goVerifyWithImageProxy returns.
        camera.setOnAnalyzeFrame(faceVerifyUtils::goVerifyWithImageProxy);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_camerax, camera).commitNow();
    }

    /** Sets the motion-liveness extras (MOTION_LIVENESS_TYPES "1,2,3", MOTION_TIMEOUT, MOTION_STEP_SIZE) on builder. */
    static FaceProcessBuilder.Builder motionOptions(FaceProcessBuilder.Builder builder, Intent intent) {
        try {
            builder.setMotionLivenessTypes(intent.getStringExtra("MOTION_LIVENESS_TYPES"));
        } catch (NumberFormatException e) {
            // not a list of action codes: the default actions stay
        }
        // The builder's own fields are read as defaults, so missing MOTION_TIMEOUT or
        // MOTION_STEP_SIZE extras keep the builder's values.
        return builder.setMotionLivenessTimeOut(intent.getIntExtra("MOTION_TIMEOUT", builder.motionLivenessTimeOut))
                .setMotionLivenessStepSize(intent.getIntExtra("MOTION_STEP_SIZE", builder.motionLivenessStepSize));
    }

    /** True when the silent liveness score passes, or when no liveness check was asked for. */
    static boolean isLive(FaceLivenessType type, float livenessScore) {
        // With NONE every score passes, even 0; for every other type the score is compared against
        // SilentLiveEngine.LIVENESS_THRESHOLD, with equality passing.
        return type == FaceLivenessType.NONE || livenessScore >= SilentLiveEngine.LIVENESS_THRESHOLD;
    }

    private void onVerifyResult(boolean isMatched, float similarity, float livenessScore, Bitmap bitmap) {
        // Similarity is judged first, so a face that neither matches nor passes liveness is
        // reported as CODE_NOT_MATCHED.
        if (!isMatched) {
            answer(CODE_NOT_MATCHED, R.string.face_verify_result_failed, similarity, livenessScore);
        } else if (!isLive(livenessType, livenessScore)) {
            answer(CODE_NOT_LIVE, R.string.face_verify_result_silent_failed, similarity, livenessScore);
        } else {
            if (bitmap != null) {
                // Only a full success writes the frame, overwriting the previous "verifyBitmap".
                BitmapUtils.saveBitmap(bitmap, FaceSDKConfig.CACHE_FACE_LOG_DIR + "verifyBitmap");
            }
            answer(CODE_MATCHED, R.string.face_verify_result_success, similarity, livenessScore);
        }
    }

    /**
     * For the verify codes that end a session (no face again and again, failed liveness, several
     * faces when not allowed): {result code, message}; null for the others, which are tips.
     */
    static int[] ending(int code, boolean allowMultiFaces) {
        switch (code) {
            case VERIFY_DETECT_TIPS_ENUM.NO_FACE_REPEATEDLY: return new int[]{CODE_NO_FACE, R.string.face_verify_result_no_face_multi_time};
            case ALIVE_DETECT_TYPE_ENUM.MOTION_LIVE_TIMEOUT: return new int[]{CODE_NOT_LIVE, R.string.motion_liveness_detection_time_out};
            case ALIVE_DETECT_TYPE_ENUM.COLOR_FLASH_LIVE_FAILED: return new int[]{CODE_NOT_LIVE, R.string.color_flash_liveness_failed};
            case VERIFY_DETECT_TIPS_ENUM.IR_LIVE_FAILED: return new int[]{CODE_NOT_LIVE, R.string.ir_live_error};
            // With multiple faces allowed, FACE_TOO_MANY neither ends the session nor shows a tip.
            case VERIFY_DETECT_TIPS_ENUM.FACE_TOO_MANY: return allowMultiFaces ? null : new int[]{CODE_MULTI_FACES, R.string.multiple_faces_tips};
            default: return null;
        }
    }

    /** The tip shown for a verify code (VerifyStatus), 0 for none. */
    static int tipText(int code) {
        switch (code) {
            case VERIFY_DETECT_TIPS_ENUM.ACTION_NO_FACE: return R.string.no_face_detected_tips;
            case VERIFY_DETECT_TIPS_ENUM.ACTION_PROCESS: return R.string.face_verifying;
            case VERIFY_DETECT_TIPS_ENUM.COLOR_FLASH_NEED_CLOSER_CAMERA: return R.string.color_flash_need_closer_camera;
            case VERIFY_DETECT_TIPS_ENUM.FACE_TOO_LARGE: return R.string.far_away_tips;
            case VERIFY_DETECT_TIPS_ENUM.FACE_TOO_SMALL: return R.string.come_closer_tips;
            case VERIFY_DETECT_TIPS_ENUM.FACE_SIZE_FIT: return R.string.keep_face_tips;
            case VERIFY_DETECT_TIPS_ENUM.PAUSE_VERIFY: return R.string.face_verify_result_pause;
            case VERIFY_DETECT_TIPS_ENUM.IR_IMAGE_NULL: return R.string.ir_image_error;
            case ALIVE_DETECT_TYPE_ENUM.OPEN_MOUSE: return R.string.repeat_open_close_mouse;
            case ALIVE_DETECT_TYPE_ENUM.SMILE: return R.string.motion_smile;
            case ALIVE_DETECT_TYPE_ENUM.BLINK: return R.string.motion_blink_eye;
            case ALIVE_DETECT_TYPE_ENUM.SHAKE_HEAD: return R.string.motion_shake_head;
            case ALIVE_DETECT_TYPE_ENUM.NOD_HEAD: return R.string.motion_node_head;
            // Both success codes show the same text; the session itself ends later through
            // onVerifyMatched.
            case ALIVE_DETECT_TYPE_ENUM.MOTION_LIVE_SUCCESS: return R.string.liveness_detection_done;
            case ALIVE_DETECT_TYPE_ENUM.COLOR_FLASH_LIVE_SUCCESS: return R.string.liveness_detection_done;
            case ALIVE_DETECT_TYPE_ENUM.COLOR_FLASH_LIGHT_HIGH: return R.string.color_flash_light_high;
            case ALIVE_DETECT_TYPE_ENUM.COLOR_FLASH_START: return R.string.keep_face_still_tips;
            default: return 0;
        }
    }

    private void answer(int code, int message, float similarity, float livenessScore) {
        // Guard for the single answer: setResult and finish run once.
        if (answered) {
            return;
        }
        answered = true;
        setResult(RESULT_OK, new Intent()
                .putExtra("code", code)
                .putExtra("message", getString(message))
                .putExtra("similarity", similarity)
                .putExtra("livenessValue", livenessScore));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Called even when onCreate answered early without setting params, since faceVerifyUtils
        // is created with the activity.
        faceVerifyUtils.destroyProcess();
        super.onDestroy();
    }
}

/*
 * Runs a liveness-only session with the same FaceVerifyUtils pipeline as FaceVerificationActivity,
 * reusing its motionOptions, ending, tipText and isLive and most of its result codes. The params
 * carry no feature or threshold, and both onLivenessDetected and onVerifyMatched lead to
 * onLiveness, which chooses CODE_LIVE or CODE_NOT_LIVE. As in verification, answered keeps only
 * the first answer.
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
import com.ai.face.faceVerify.verify.liveness.FaceLivenessType;
import com.selmeVan.demo.FaceSDKConfig;
import com.selmeVan.demo.R;
import com.selmeVan.demo.SysCamera.camera.FaceCameraXFragment;
import com.selmeVan.demo.base.utils.BitmapUtils;
import com.selmeVan.demo.databinding.ActivityLivenessDetectionBinding;

/**
 * Liveness only, no comparison: runs the check FACE_LIVENESS_TYPE asks for on the camera frames.
 * Answers "code" (CODE_LIVE, or one of FaceVerificationActivity's codes), "message" and
 * "livenessValue"; when live the frame is written to CACHE_FACE_LOG_DIR + "liveBitmap".
 */
public class LivenessDetectActivity extends FragmentActivity {
    /**
     * 10 stays clear of FaceVerificationActivity's codes 0 to 6, so one result handler can take
     * both screens' answers.
     */
    public static final int CODE_LIVE = 10;

    private ActivityLivenessDetectionBinding binding;
    private final FaceVerifyUtils faceVerifyUtils = new FaceVerifyUtils();
    private FaceLivenessType livenessType;
    private boolean answered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLivenessDetectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FaceSDKConfig.init(this);
        binding.back.setOnClickListener(v -> answer(FaceVerificationActivity.CODE_CANCELED, R.string.face_verify_result_cancel, 0));

        Intent intent = getIntent();
        // Same default and range rule as verification: SILENT_LIVE when absent, NONE when out of
        // range.
        livenessType = FaceSDKConfig.livenessType(intent.getIntExtra("FACE_LIVENESS_TYPE", FaceLivenessType.SILENT_LIVE.ordinal()));
        boolean allowMultiFaces = intent.getBooleanExtra("ALLOW_MULTI_FACES", false);

        FaceProcessBuilder.Builder builder = FaceVerificationActivity.motionOptions(new FaceProcessBuilder.Builder(this), intent)
                .setCameraType(SelmeVanCameraType.SYSTEM_CAMERA)
                .setLivenessOnly(true)
                .setLivenessType(livenessType)
                .setProcessCallBack(new ProcessCallBack() {
                    @Override
                    public void onProcessTips(int code) {
                        int[] end = FaceVerificationActivity.ending(code, allowMultiFaces);
                        int tip = FaceVerificationActivity.tipText(code);
                        // A session-ending code wins over its tip text even though both were
                        // looked up.
                        if (end != null) {
                            answer(end[0], end[1], 0);
                        } else if (tip != 0) {
                            binding.faceCover.setTipText(getString(tip));
                        }
                    }

                    @Override
                    public void onColorFlash(int color) {
                        binding.faceCover.setFlashColor(color == -1 ? Color.TRANSPARENT : color);
                    }

                    @Override
                    public void onTimeCountDown(float percent) {
                        binding.faceCover.setProgress(percent * 100);
                    }

                    @Override
                    public void onLivenessDetected(float livenessScore, Bitmap bitmap) {
                        onLiveness(livenessScore, bitmap);
                    }

                    @Override
                    public void onVerifyMatched(boolean isMatched, float similarity, float livenessScore, Bitmap bitmap) {
                        // with no liveness check the session ends as a comparison with nothing
                        onLiveness(livenessScore, bitmap);
                    }
                });
        faceVerifyUtils.setDetectorParams(builder.create());

        FaceCameraXFragment camera = FaceCameraXFragment.newInstance(FaceSDKConfig.getCameraID(this));
        camera.setOnAnalyzeFrame(faceVerifyUtils::goVerifyWithImageProxy);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_camerax, camera).commitNow();
    }

    private void onLiveness(float livenessScore, Bitmap bitmap) {
        // NONE is excluded here because isLive treats NONE as live; with NONE every session
        // therefore ends as CODE_NOT_LIVE.
        if (livenessType != FaceLivenessType.NONE && FaceVerificationActivity.isLive(livenessType, livenessScore)) {
            if (bitmap != null) {
                // Overwrites the previous "liveBitmap" on every live result.
                BitmapUtils.saveBitmap(bitmap, FaceSDKConfig.CACHE_FACE_LOG_DIR + "liveBitmap");
            }
            answer(CODE_LIVE, R.string.liveness_detection_done, livenessScore);
        } else {
            answer(FaceVerificationActivity.CODE_NOT_LIVE, R.string.not_real_face, livenessScore);
        }
    }

    /**
     * Unlike verification, no similarity is returned, only the liveness score, 0 for cancels and
     * session-ending codes.
     */
    private void answer(int code, int message, float livenessScore) {
        if (answered) {
            return;
        }
        // Set before finish so callbacks arriving before destruction cannot change the result.
        answered = true;
        setResult(RESULT_OK, new Intent()
                .putExtra("code", code)
                .putExtra("message", getString(message))
                .putExtra("livenessValue", livenessScore));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the verify process when the screen goes away, including after an answer.
        faceVerifyUtils.destroyProcess();
        super.onDestroy();
    }
}

/*
 * Turns a camera session into a stored face for one faceID. Each frame from FaceCameraXFragment
 * becomes a Bitmap and goes to AddFaceDispose, whose tip codes are shown on faceCover. When it
 * reports a captured face, Image2FaceFeature makes a feature string from the aligned face, and
 * save writes the image and the feature through FaceSDKConfig, either at once or after the confirm
 * dialog. Every exit goes through answer, which sets the result and finishes; onDestroy then
 * dismisses any dialog and releases AddFaceDispose.
 */
package com.selmeVan.demo.SysCamera.addFace;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ai.face.base.addFace.AddFaceCallBack;
import com.ai.face.base.addFace.AddFaceDispose;
import com.ai.face.base.utils.DataConvertUtils;
import com.ai.face.faceSearch.search.Image2FaceFeature;
import com.ai.face.faceVerify.verify.VerifyStatus.ALIVE_DETECT_TYPE_ENUM;
import com.ai.face.faceVerify.verify.VerifyStatus.VERIFY_DETECT_TIPS_ENUM;
import com.selmeVan.demo.FaceSDKConfig;
import com.selmeVan.demo.R;
import com.selmeVan.demo.SysCamera.camera.FaceCameraXFragment;
import com.selmeVan.demo.base.utils.BitmapUtils;
import com.selmeVan.demo.databinding.ActivityAddFaceFeatureBinding;
import com.selmeVan.demo.databinding.DialogConfirmAddFaceBinding;

/**
 * Adds a face from the camera: AddFaceDispose watches the frames until a steady, frontal face is
 * found; its feature and the aligned face image are stored under the faceID (USER_FACE_ID_KEY),
 * after the confirm dialog when NEED_CONFIRM_ADD_FACE. Answers "code" (CODE_ADDED, or
 * CODE_CANCELED / CODE_FAILED), "message" and "faceFeature".
 */
public class AddFaceFeatureActivity extends FragmentActivity {
    public static final int CODE_CANCELED = 0;
    public static final int CODE_ADDED = 1;
    /** No faceID was given, or no feature could be made of the face. */
    public static final int CODE_FAILED = -1;

    /**
     * addFaceDispose stays null when onCreate ends early for an empty faceID, so onDestroy must
     * null-check it.
     */
    private ActivityAddFaceFeatureBinding binding;
    private AddFaceDispose addFaceDispose;
    private String faceID;
    private boolean needConfirm;
    /**
     * Kept so onDestroy can dismiss a dialog still showing when the activity finishes.
     */
    private AlertDialog confirmDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddFaceFeatureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FaceSDKConfig.init(this);
        // Cancelling answers with an empty feature string, not null.
        binding.back.setOnClickListener(v -> answer(CODE_CANCELED, getString(R.string.face_verify_result_cancel), ""));

        Intent intent = getIntent();
        faceID = intent.getStringExtra("USER_FACE_ID_KEY");
        needConfirm = intent.getBooleanExtra("NEED_CONFIRM_ADD_FACE", false);
        int performanceMode = intent.getIntExtra("ADD_FACE_PERFORMANCE_MODE", AddFaceDispose.PERFORMANCE_MODE_EASY);
        // A missing or empty faceID answers CODE_FAILED before any camera or AddFaceDispose is
        // created, so no frame is ever analysed.
        if (TextUtils.isEmpty(faceID)) {
            answer(CODE_FAILED, getString(R.string.input_face_id_tips), "");
            return;
        }

        addFaceDispose = new AddFaceDispose(this, performanceMode, true, new AddFaceCallBack() {
            @Override
            public void onCompleted(Bitmap alignedFace, float liveValue, Bitmap rawBitmap) {
                onFaceCaptured(alignedFace, liveValue);
            }

            @Override
            public void onProcessTips(int code) {
                // Codes with no text map to 0, and the tip already on screen is left as it is.
                int tip = tipText(code);
                if (tip != 0) {
                    binding.faceCover.setTipText(getString(tip));
                }
            }
        });

        FaceCameraXFragment camera = FaceCameraXFragment.newInstance(FaceSDKConfig.getCameraID(this));
        // The conversion to Bitmap runs inside the analyzer call because the fragment closes the
        // ImageProxy as soon as this returns.
        camera.setOnAnalyzeFrame(image -> addFaceDispose.dispose(DataConvertUtils.imageProxy2Bitmap(image)));
        // commitNow attaches the camera fragment synchronously, so its view and camera setup start
        // during onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_camerax, camera).commitNow();
    }

    /** The tip shown for an AddFaceDispose code, 0 for none. */
    static int tipText(int code) {
        switch (code) {
            case VERIFY_DETECT_TIPS_ENUM.NO_FACE_REPEATEDLY: return R.string.no_face_detected_tips;
            case VERIFY_DETECT_TIPS_ENUM.FACE_TOO_SMALL: return R.string.come_closer_tips;
            case VERIFY_DETECT_TIPS_ENUM.FACE_TOO_LARGE: return R.string.far_away_tips;
            case ALIVE_DETECT_TYPE_ENUM.HEAD_LEFT: return R.string.head_turn_left_tips;
            case ALIVE_DETECT_TYPE_ENUM.HEAD_RIGHT: return R.string.head_turn_right_tips;
            case ALIVE_DETECT_TYPE_ENUM.HEAD_UP: return R.string.no_look_up_tips;
            case ALIVE_DETECT_TYPE_ENUM.HEAD_DOWN: return R.string.no_look_down_tips;
            case ALIVE_DETECT_TYPE_ENUM.TILT_HEAD: return R.string.no_tilt_head_tips;
            case ALIVE_DETECT_TYPE_ENUM.FACE_UNSTABLE: return R.string.keep_face_still_tips;
            case ALIVE_DETECT_TYPE_ENUM.HEAD_CENTER: return R.string.keep_face_tips;
            default: return 0;
        }
    }

    /**
     * The raw frame from onCompleted is dropped; only the aligned face is turned into a feature,
     * stored and shown in the dialog.
     */
    private void onFaceCaptured(Bitmap alignedFace, float liveValue) {
        Image2FaceFeature.getInstance(this).getFaceFeatureByBitmap(alignedFace, faceID, new Image2FaceFeature.Callback() {
            @Override
            public void onSuccess(@Nullable Bitmap bitmap, @Nullable String id, @Nullable String faceFeature) {
                if (needConfirm) {
                    showConfirmDialog(alignedFace, liveValue, faceFeature);
                } else {
                    save(alignedFace, faceFeature);
                }
            }

            @Override
            public void onFailed(@NonNull String msg) {
                // The SDK's failure message is passed through as the result message.
                answer(CODE_FAILED, msg, "");
            }
        });
    }

    private void showConfirmDialog(Bitmap alignedFace, float liveValue, String faceFeature) {
        DialogConfirmAddFaceBinding dialog = DialogConfirmAddFaceBinding.inflate(getLayoutInflater());
        dialog.preview.setImageBitmap(alignedFace);
        dialog.livenessScore.setText(String.valueOf(liveValue));
        dialog.editText.setText(faceID);
        // The faceID is shown read-only; the entry is always stored under the faceID from the
        // intent.
        dialog.editText.setEnabled(false);
        // Sends the feature string as plain text through the system chooser, without leaving the
        // dialog.
        dialog.shareFaceFeature.setOnClickListener(v -> startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, faceFeature),
                getString(R.string.share_face_feature))));
        // Not cancelable, so the dialog only closes through confirm (save and finish) or btnCancel
        // (dismiss and retry).
        confirmDialog = new AlertDialog.Builder(this)
                .setView(dialog.getRoot())
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (d, which) -> save(alignedFace, faceFeature))
                .create();
        dialog.btnCancel.setOnClickListener(v -> {
            confirmDialog.dismiss();
            // Cancelling gives no result; the activity stays open and retry is called on
            // AddFaceDispose instead.
            addFaceDispose.retry();
        });
        confirmDialog.show();
    }

    private void save(Bitmap alignedFace, String faceFeature) {
        // The image file is named by the faceID, so adding the same faceID again overwrites both
        // the image and the stored feature.
        BitmapUtils.saveBitmap(alignedFace, FaceSDKConfig.CACHE_BASE_FACE_DIR + faceID);
        FaceSDKConfig.saveFaceFeature(this, faceID, faceFeature);
        answer(CODE_ADDED, getString(R.string.add_face_feature), faceFeature);
    }

    private void answer(int code, String message, String faceFeature) {
        // RESULT_OK is used for every outcome, including cancel and failure; callers must read the
        // "code" extra to tell them apart.
        setResult(RESULT_OK, new Intent()
                .putExtra("code", code)
                .putExtra("message", message)
                .putExtra("faceFeature", faceFeature));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before release so no dialog window outlives the activity.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (addFaceDispose != null) {
            addFaceDispose.release();
        }
        super.onDestroy();
    }
}

package com.selmeVan.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selmeVan.demo.SysCamera.addFace.AddFaceFeatureActivity;
import com.selmeVan.demo.SysCamera.verify.FaceVerificationActivity;
import com.selmeVan.demo.SysCamera.verify.LivenessDetectActivity;
import com.selmeVan.demo.databinding.ActivitySelmeVanNaviBinding;

/**
 * The demo home (layout activity_face_ai_navi). Its entries open the demo screens: add a face
 * image (the demo faceID), 1:1 verification of that face, and liveness detection.
 */
public class SelmeVanNaviActivity extends Activity {
    /** The faceID the demo home adds and verifies. */
    public static final String DEMO_FACE_ID = "SelmeVanDemo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySelmeVanNaviBinding binding = ActivitySelmeVanNaviBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FaceSDKConfig.init(this);
        binding.changeBaseImg.setOnClickListener(v -> startActivity(new Intent(this, AddFaceFeatureActivity.class)
                .putExtra("USER_FACE_ID_KEY", DEMO_FACE_ID)
                .putExtra("NEED_CONFIRM_ADD_FACE", true)));
        binding.faceVerify.setOnClickListener(v -> startActivity(new Intent(this, FaceVerificationActivity.class)
                .putExtra("USER_FACE_ID_KEY", DEMO_FACE_ID)));
        binding.livenessDetection.setOnClickListener(v -> startActivity(new Intent(this, LivenessDetectActivity.class)));
    }
}

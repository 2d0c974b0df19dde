/*
 * Drives face verification for a caller. setDetectorParams checks the model with the builder's
 * fixed string, corrects or flags out-of-range settings, and creates the VerifyTimeoutChecker held
 * in verifyProcess. Frames then arrive through the goVerify methods as RGB bitmaps, IR plus RGB
 * pairs, NV21 bytes or CameraX ImageProxy frames and are handed to that checker. pauseProcess and
 * destroyProcess mark it aborted, advance its sessionId and stop it, and destroyProcess also
 * releases its engines. The bitmap, IR, NV21, pause and destroy paths all synchronize on the
 * checker object, so they do not interleave with each other.
 */
package com.ai.face.faceVerify.verify;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.camera.core.ImageProxy;

import com.ai.face.base.utils.DataConvertUtils;
import com.ai.face.core.engine.FaceAISDKEngine;
import com.ai.face.lib.R;
import com.ndk.face.SelmeVanModelInterface;
import com.norlanex.engine.SilentLiveEngine;

import app.face.DeviceInfoUtil;
import app.face.SelmeVan;
import app.face.SelmeVanDetector;
import app.face.VerifyTimeoutChecker;

/**
 *   Face Detection and Verify Utils
 */
public class FaceVerifyUtils {

    /**
     * Stays null until setDetectorParams runs; every goVerify method logs and returns early while
     * it is null.
     */
    public VerifyTimeoutChecker verifyProcess;

    public enum BitmapType  {
        /**
         * image infrared
         */
        IR,
        /**
         * image RGB
         */
        RGB
    }
    /**
     * Check and load models before verifying
     */
    public final void checkModelLoad(Context context) {
        // Makes the same two calls that evaluateFaceSimiByFeature makes before it compares.
        SelmeVan.getInstance(context,true);
        SelmeVan.runChecks(context,null);
    }

    /**
     * 销毁引擎。比如Activity 的onDestroy();
     */
    public final void destroyProcess() {
        // Under the lock it sets aborted and bumps sessionId first, then calls stopProcess, then
        // releases the detection engine, the silent liveness engine and the sampler, each only if
        // it is present.
        if (verifyProcess != null){
            synchronized (verifyProcess) {
                verifyProcess.aborted = true;
                verifyProcess.sessionId++;
                verifyProcess.stopProcess();
                FaceAISDKEngine faceEngine = verifyProcess.faceEngine;
                if (faceEngine != null) {
                    faceEngine.release();
                }
                SilentLiveEngine silentLiveEngine = verifyProcess.liveEngine;
                if (silentLiveEngine != null) {
                    silentLiveEngine.destroy();
                }
                SelmeVanDetector faceDetector = verifyProcess.faceSampler;
                if (faceDetector != null) {
                    faceDetector.release();
                }
            }
        }
    }

    /**
     * evaluate Face Similarity by bitmap
     * 根据两张照片的人脸，评估两个人的相似分值。
     */
    public final float evaluateFaceSimiByBitmap(Context context,Bitmap faceA,Bitmap faceB) {
        // The engine is fetched before the null check; when either bitmap is null the result is 0
        // and nothing is compared.
        FaceAISDKEngine srcEngine = FaceAISDKEngine.getInstance(context);
        if (faceA == null || faceB== null){
            Log.e("evaluateFaceSimi","bitmap1==null||bitmap2==null");
            return 0;
        }
        return srcEngine.evaluateFaceSimiByBitmap(faceA,faceB);
    }

    /**
     * 人脸特征编码比对，进一步对比两张照片的相似度
     * evaluate Face Similarity By 2 faces Feature
     */
    public final float evaluateFaceSimiByFeature(Context context, String faceFeature1, String faceFeature2) throws InterruptedException {
        SelmeVan.getInstance(context, true);
        SelmeVan.runChecks(context, null);
        FaceAISDKEngine srcEngine = FaceAISDKEngine.getInstance(context);
        // TextUtils.isEmpty treats both null and "" as empty, so either case returns 0, after the
        // model checks have already run.
        if (TextUtils.isEmpty(faceFeature1) || TextUtils.isEmpty(faceFeature2)) {
            Log.e("evaluateFaceSimi","faceFeature1==null||faceFeature2==null");
            return 0;
        }

        return srcEngine.evaluateFaceSimiByFeature(faceFeature1,faceFeature2);
    }

    /**
     * 校验人脸图
     */
    public final void goVerifyWithBitmap(Bitmap rgbBitmap) {
        if (verifyProcess == null) {
            Log.e("AI","没有初始化，init failed。please call faceDetectorUtils.setDetectorParams()");
            return;
        }

        // Any exception from submitFrame is passed to onError as text instead of reaching the
        // caller.
        synchronized (verifyProcess) {
            try {
                verifyProcess.submitFrame(null,rgbBitmap);
            } catch (Exception e) {
                verifyProcess.onError(e.toString());
            }
        }
    }
    /**
     * 校验人脸图像。第一个参数是IR，第二个是RGB
     */

    public final void goVerifyWithIR(Bitmap infraredBitmap, Bitmap rgbBitmap) {
        if (this.verifyProcess == null) {
            Log.e("AI","没有初始化，init failed,please call faceDetectorUtils.setDetectorParams()");
            return;
        }

        if (infraredBitmap.getHeight() <= 1280) {
            infraredBitmap.getWidth();
        }

        if (rgbBitmap.getHeight() <= 1280) {
            rgbBitmap.getWidth();
        }

        if (rgbBitmap.getWidth() == infraredBitmap.getWidth()) {
            rgbBitmap.getHeight();
            infraredBitmap.getHeight();
        }


        // Uses the same lock and error handling as goVerifyWithBitmap, but passes the IR bitmap as
        // the first argument.
        synchronized (verifyProcess) {
            try {
                verifyProcess.submitFrame(infraredBitmap,rgbBitmap);
            } catch (Exception e) {
                verifyProcess.onError(e.toString());
            }
        }
    }

    /**
     * 校验相机预览数据ImageProxy
     */
    public final void goVerifyWithImageProxy(ImageProxy imageProxy) {
        if (verifyProcess == null) {
            Log.e("AI","没有初始化，init failed。please call faceDetectorUtils.setDetectorParams()");
            return;
        }

        if (imageProxy != null && imageProxy.getHeight() <= 1280) {
            imageProxy.getWidth();
        }
        // Hands the proxy straight to processFrame, without taking the lock that the other frame
        // paths use.
        verifyProcess.processFrame(imageProxy);
    }
    /**
     * 比对RGB物理相机YUV预览图像(比如NV21）。手动处理相机预览帧数据调用。
     */
    public final void goVerifyWithNV21Bytes(byte[] nv21Bytes, int nv21Width, int nv21Height, int faceRotation) {

        if (verifyProcess == null) {
            Log.e("AI","没有初始化，init failed。please call faceDetectorUtils.setDetectorParams()");
            return;
        }

        synchronized (verifyProcess) {
            // Drops the frame while a session has finished, was aborted by pause or destroy, or is
            // still processing; the lock lets only one conversion run at a time.
            if (verifyProcess.finished || verifyProcess.aborted || verifyProcess.processing) {
                return;
            }

            try {
                // Keeps the converted bitmap on the checker in frameBitmap and submits it as the
                // RGB frame, with no IR frame.
                verifyProcess.frameBitmap = DataConvertUtils.NV21Data2Bitmap(nv21Bytes, nv21Width, nv21Height, faceRotation);
                verifyProcess.submitFrame(null,verifyProcess.frameBitmap);
            } catch (Exception e) {
                verifyProcess.onError(e.toString());
            }
        }
    }

    /**
     * pause verify process.
     * 暂停运行。
     */
    public final void pauseProcess() {
        if (verifyProcess != null) {
            synchronized (verifyProcess) {
                // This is read before aborted is set, so PAUSE_VERIFY is sent only when a running
                // session is cancelled; a second pause, or a pause after the session finished,
                // sends nothing.
                boolean canceledVerify = !verifyProcess.finished && !verifyProcess.aborted;
                verifyProcess.aborted = true;
                verifyProcess.sessionId++;
                verifyProcess.stopProcess();
                if (canceledVerify && verifyProcess.callback != null) {
                    verifyProcess.callback.onProcessTips(VerifyStatus.VERIFY_DETECT_TIPS_ENUM.PAUSE_VERIFY);
                }
            }
        }
    }

    /**
     * print signature
     */
    public final void printInfo(Context context) {
        DeviceInfoUtil.logAppSignature(context);
    }

    /**
     * restart verify process
     * 重新开始。
     */
    public final void retryVerify() {
        // Calls reset on the checker that setDetectorParams created, so setDetectorParams has to
        // be called first.
        verifyProcess.reset();
    }


    /**
     * 根据 Builder 模型，设置人脸检测参数 以及人脸照片
     */
    public final void setDetectorParams(FaceProcessBuilder faceProcessBuilder) {
        SelmeVanModelInterface.checkModel(faceProcessBuilder.getLicense());
        // A context of any other type only logs and shows a toast, and setup goes on.
        if (!(faceProcessBuilder.getContext() instanceof Activity) && !(faceProcessBuilder.getContext() instanceof Application)) {
            Log.e("FaceAISDK", "Context Type should be Activity/Application Context");
            Toast.makeText(faceProcessBuilder.getContext(), R.string.context_type_error, Toast.LENGTH_SHORT).show();
        }



        // 检查阈值范围
        if (faceProcessBuilder.getThreshold() > 0.9f  || faceProcessBuilder.getThreshold() < 0.75f) {
            // A threshold outside 0.75 to 0.90 only raises this toast; the value is kept, so 0.95
            // stays 0.95.
            Toast.makeText(faceProcessBuilder.getContext(), R.string.threshold_scope_tips, Toast.LENGTH_SHORT).show();
        }

        if (faceProcessBuilder.getSilentLivenessThreshold() > 0.90f || faceProcessBuilder.getSilentLivenessThreshold() < 0.66f) {
            Toast.makeText(faceProcessBuilder.getContext(), R.string.silent_threshold_scope_tips, Toast.LENGTH_SHORT).show();
        }

        // A step size outside 0 to 2 is replaced: 3 becomes 1, while 0, 1 and 2 pass.
        if (faceProcessBuilder.getLivenessStepSize()>2||faceProcessBuilder.getLivenessStepSize()<0){
            faceProcessBuilder.setLivenessStepSize(1);
            Toast.makeText(faceProcessBuilder.getContext(), R.string.liveness_step_size, Toast.LENGTH_SHORT).show();
        }

        // A duration outside 3000 to 6000 ms becomes 5000, so 2000 turns into 5000; the Builder
        // default of 3000 passes.
        if (faceProcessBuilder.getCompareDurationTime()> 6000||faceProcessBuilder.getCompareDurationTime()<3000){
            faceProcessBuilder.setCompareDurationTime(5000);
            Toast.makeText(faceProcessBuilder.getContext(), R.string.compare_time_scope_tips, Toast.LENGTH_SHORT).show();
        }

        // The timeout checks only warn: 25 or 2 shows a toast but is kept. High values get a short
        // toast and low values a long one.
        if (faceProcessBuilder.getMotionLivenessTimeOut() > 22) {
            Toast.makeText(faceProcessBuilder.getContext(), R.string.timeout_scope_tips, Toast.LENGTH_SHORT).show();
        }

        if (faceProcessBuilder.getMotionLivenessTimeOut() < 3) {
            Toast.makeText(faceProcessBuilder.getContext(), R.string.timeout_scope_tips, Toast.LENGTH_LONG).show();
        }

        // Fewer than three action types are replaced by all five default codes, so {1,2} becomes
        // {1,2,3,4,5}.
        if(faceProcessBuilder.getMotionLivenessTypes().length < 3 ) {
            int [] types = {1,2,3,4,5};
            faceProcessBuilder.setMotionLivenessTypes(types);
            Toast.makeText(faceProcessBuilder.getContext(),R.string.liveness_type_size_error, Toast.LENGTH_LONG).show();
        }
        // Built last, after the corrections above, so the checker reads the adjusted values; it
        // replaces any earlier checker in verifyProcess.
        verifyProcess = new VerifyTimeoutChecker(faceProcessBuilder);
    }


}

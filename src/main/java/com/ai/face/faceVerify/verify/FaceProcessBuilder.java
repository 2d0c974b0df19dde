/*
 * Collects the settings for a face verify session through a fluent Builder, then freezes them into
 * a FaceProcessBuilder via create(). Builder fields start with defaults: camera type 1, 3000 ms
 * compare time, threshold 0.85, silent threshold 0.88, timeout 8, step size 1 and action types 1
 * to 5. Each setter returns the same Builder so calls chain. The constructor copies every Builder
 * field; most become final, but compare duration, step size and action types stay writable so
 * FaceVerifyUtils.setDetectorParams can replace out-of-range values before it builds its
 * VerifyTimeoutChecker.
 */
package com.ai.face.faceVerify.verify;

import android.content.Context;

import com.ai.face.faceVerify.verify.liveness.FaceLivenessType;
import com.ai.face.faceVerify.verify.liveness.MotionLivenessMode;

/**
 * 根据 Builder 模式，设置人脸检测参数
 * 自定义人脸检测配置参数以及人脸照片
 * Build Face Detect Option
 */
public final class FaceProcessBuilder {
    public final int cameraType; // 摄像头类型
    public int compareDurationTime; // 比对时长，单位毫秒
    public final Context context;
    public final String faceFeature; // 要比对的人脸特征。
    public final MotionLivenessMode livenessDetectionMode; // 活体检测方法
    public final FaceLivenessType livenessType; // 活体检测类型
    public final boolean livenessOnly; // 仅活体检测，不进行人脸比对。
    public final ProcessCallBack processCallBack; // 识别回调
    public final float threshold; // 人脸比对的阈值
    public final int motionLivenessTimeOut; // 动作活体超时时间
    public final float silentLivenessThreshold;  // 活体阈值 Silent liveness detetion threshold
    public final boolean stopVerifyNoFaceRealTime; //检测不到人脸是否立即停止比对
    /**
     * The constructor copies the array reference, so this array is shared with the Builder it came
     * from rather than copied.
     */
    public int[] motionLivenessTypes; // 活体动作列表
    public int motionLivenessStepSize; // 动作数量
    /**
     * Reads each Builder field once; later Builder changes do not reach this object, except
     * changes made inside the shared motionLivenessTypes array.
     */
    public FaceProcessBuilder(Builder builder) {
        this.cameraType = builder.cameraType;
        this.context = builder.context;
        this.livenessDetectionMode = builder.livenessDetectionMode;
        this.faceFeature = builder.faceFeature;
        this.processCallBack = builder.processCallBack;
        this.threshold = builder.threshold;
        this.motionLivenessTimeOut = builder.motionLivenessTimeOut;
        this.motionLivenessStepSize = builder.motionLivenessStepSize;
        this.silentLivenessThreshold = builder.silentLivenessThreshold;
        this.livenessType = builder.livenessType;
        this.livenessOnly = builder.livenessOnly;
        this.stopVerifyNoFaceRealTime = builder.stopVerifyNoFaceRealTime;
        this.compareDurationTime = builder.compareDurationTime;
        this.motionLivenessTypes = builder.motionLivenessTypes;
    }

    public final int getCameraType() {
        return cameraType;
    }

    public final int getCompareDurationTime() {
        return compareDurationTime;
    }

    public final Context getContext() {
        return context;
    }

    public final String getFaceFeature() {
        return faceFeature;
    }

    /**
     * This fixed string is what setDetectorParams passes to SelmeVanModelInterface.checkModel.
     */
    public final String getLicense() {
        return "FaceAISDK";
    }

    public final MotionLivenessMode getLivenessDetectionMode() {
        return livenessDetectionMode;
    }

    public final int getLivenessStepSize() {
        return motionLivenessStepSize;
    }

    public final FaceLivenessType getLivenessType() {
        return livenessType;
    }


    public final int getMotionLivenessTimeOut() {
        return motionLivenessTimeOut;
    }

    public final int[] getMotionLivenessTypes() {
        return motionLivenessTypes;
    }

    public final ProcessCallBack getProcessCallBack() {
        return processCallBack;
    }

    public final float getSilentLivenessThreshold() {
        return silentLivenessThreshold;
    }

    public final float getThreshold() {
        return threshold;
    }

    public final boolean isLivenessOnly() {
        return livenessOnly;
    }

    public final boolean isStopVerifyNoFaceRealTime() {
        return stopVerifyNoFaceRealTime;
    }

    /**
     * Called by setDetectorParams to put 5000 in place of a value outside 3000 to 6000 ms.
     */
    public final void setCompareDurationTime(int compareDurationTime) {
        this.compareDurationTime = compareDurationTime;
    }

    /**
     * setDetectorParams uses this to reset a step size above 2 or below 0 to 1.
     */
    public final void setLivenessStepSize(int motionLivenessStepSize) {
        this.motionLivenessStepSize = motionLivenessStepSize;
    }

    /**
     * setDetectorParams puts {1,2,3,4,5} here when fewer than three types were given.
     */
    public final void setMotionLivenessTypes(int[] motionLivenessTypes) {
        this.motionLivenessTypes = motionLivenessTypes;
    }

    /**
     * 参数构造器
     */
    public static class Builder {
        public int cameraType = 1;
        /**
         * 3000 is the low edge of the 3000 to 6000 range that setDetectorParams accepts, so the
         * default passes unchanged.
         */
        public int compareDurationTime = 3000; // 单位毫秒
        public final Context context; //Activity 或者 Application Context
        public String faceFeature;  // 要比对的人脸特征
        public MotionLivenessMode livenessDetectionMode = MotionLivenessMode.ACCURACY; // 活体检测方法。
        /**
         * Has no default, so livenessType stays null unless setLivenessType is called.
         */
        public FaceLivenessType livenessType;
        public boolean livenessOnly = false;
        public ProcessCallBack processCallBack;
        /**
         * 0.88 sits inside the 0.66 to 0.90 range that setDetectorParams checks; a value outside
         * it only raises a toast and is kept.
         */
        public float silentLivenessThreshold = 0.88f; // from 0.66-0.90
        public boolean stopVerifyNoFaceRealTime = false;
        /**
         * Lies inside the 0.75 to 0.90 range checked in setDetectorParams; outside that range the
         * value is kept and only a toast is shown.
         */
        public float threshold = 0.85f;
        /**
         * setDetectorParams shows a toast when this is above 22 or below 3; the default 8 passes.
         */
        public int motionLivenessTimeOut = 8; // Liveness time out default value.
        /**
         * Valid values are 0 to 2; setDetectorParams changes anything else to 1.
         */
        public int motionLivenessStepSize = 1;


        // 动作活体类型列表
        public int[] motionLivenessTypes = {1,2,3,4,5};

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds a new FaceProcessBuilder from the current field values; calling it again after
         * more setters gives a separate instance.
         */
        public final FaceProcessBuilder create() {
            return new FaceProcessBuilder(this);
        }

        public final Builder setCameraType(int cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public final Builder setCompareDurationTime(int compareDurationTime){
            this.compareDurationTime = compareDurationTime;
            return this;
        }

        public final Builder setFaceFeature(String faceFeature) {
            this.faceFeature = faceFeature;
            return this;
        }

        @Deprecated
        public final Builder setLivenessDetectionMode(MotionLivenessMode livenessDetectionMode) {
            this.livenessDetectionMode = livenessDetectionMode;
            return this;
        }

        public final Builder setLivenessOnly(boolean livenessOnly){
            this.livenessOnly = livenessOnly;
            return this;
        }

        public final Builder setLivenessType(FaceLivenessType faceLivenessType){
            this.livenessType = faceLivenessType;
            return this;
        }

        public final Builder setMotionLivenessStepSize(int motionLivenessStepSize) {
            this.motionLivenessStepSize = motionLivenessStepSize;
            return this;
        }

        public final Builder setMotionLivenessTimeOut(int motionLivenessTimeOut) {
            this.motionLivenessTimeOut = motionLivenessTimeOut;
            return this;
        }

        // 逗号分隔的动作类型，如 "1,2,3"
        public final Builder setMotionLivenessTypes(String motionLivenessTypes) {
            // A null, empty or blank string leaves the current list as it is, so the default
            // {1,2,3,4,5} survives.
            if (motionLivenessTypes!=null && !motionLivenessTypes.trim().isEmpty()) {
               // Trimming the whole string and then each piece allows spaces around commas: " 1, 3
               // ,5 " gives {1,3,5}. String.split drops trailing empty pieces, so "1,2," gives
               // {1,2}.
               String[] indexAry = motionLivenessTypes.trim().split(",");
               int[] types = new int[indexAry.length];

                for (int i = 0; i < indexAry.length; i++) {
                    // Integer.parseInt throws NumberFormatException on a non-number or on an empty
                    // inner piece such as in "1,,2"; the field is assigned only after the loop, so
                    // the old list stays in place when this throws.
                    types[i] = Integer.parseInt(indexAry[i].trim());
                }
                this.motionLivenessTypes = types;
            }

            return this;
        }

        public final Builder setProcessCallBack(ProcessCallBack processCallBack) {
            this.processCallBack = processCallBack;
            return this;
        }

        @Deprecated
        public final Builder setSilentLivenessThreshold(float silentLivenessThreshold) {
            this.silentLivenessThreshold = silentLivenessThreshold;
            return this;
        }

        public final Builder setStopVerifyNoFaceRealTime(boolean stopVerifyNoFaceRealTime){
            this.stopVerifyNoFaceRealTime = stopVerifyNoFaceRealTime;
            return this;
        }

        public final Builder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

    }

}

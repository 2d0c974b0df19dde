/*
 * An immutable set of face-search settings produced by the nested Builder. Callers create a
 * Builder with a Context, chain its setters, then call create, whose constructor copies each
 * Builder field into a final field. No setter checks its input, so any threshold, interval, camera
 * code, search type, or null callback or owner passes through as given. Each create call takes a
 * separate snapshot, and later setter calls do not change snapshots already made, though the
 * Context, owner and callback are shared references. The getters only return the stored fields.
 */
package com.ai.face.faceSearch.search;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.ai.face.core.utils.SelmeVanCameraType;

public final class SearchProcessBuilder {
    public final Context context;
    public final SearchProcessCallBack callBack;
    public final float threshold;
    public final LifecycleOwner owner;
    public final SearchType searchType;
    public final long searchIntervalTime;
    public final long searchTimeOut;
    public final boolean needFaceLiveness;
    public final boolean needNIRLiveness;
    public final int cameraType;
    public final boolean imageFlipped;
    public final boolean mirror;
    public final boolean callBackAllMatch;

    /**
     * This constructor is public, so a snapshot can also be made from a Builder without create; it
     * copies all thirteen fields with no checks.
     */
    public SearchProcessBuilder(Builder builder){
        this.context = builder.context;
        this.callBack = builder.callBack;
        this.threshold = builder.threshold;
        this.owner = builder.owner;
        this.searchIntervalTime = builder.searchIntervalTime;
        this.searchTimeOut = builder.searchTimeOut;
        this.searchType = builder.searchType;
        this.cameraType = builder.cameraType;
        this.imageFlipped = builder.imageFlipped;
        this.mirror = builder.mirror;
        this.needFaceLiveness = builder.needFaceLiveness;
        this.needNIRLiveness = builder.needNIRLiveness;
        this.callBackAllMatch = builder.callBackAllMatch;
    }

    public final SearchProcessCallBack getCallBack() {
        return this.callBack;
    }

    public final int getCameraType() {
        return this.cameraType;
    }

    public final Context getContext() {
        return this.context;
    }

    public final boolean getNeedFaceLiveness() {
        return this.needFaceLiveness;
    }

    public final LifecycleOwner getOwner() {
        return this.owner;
    }

    public final long getSearchIntervalTime() {
        return this.searchIntervalTime;
    }

    public final long getSearchTimeOut() {
        return this.searchTimeOut;
    }

    public final SearchType getSearchType() {
        return this.searchType;
    }

    public final float getThreshold() {
        return this.threshold;
    }

    public final boolean isCallBackAllMatch() {
        return this.callBackAllMatch;
    }

    @Deprecated
    public final boolean isImageFlipped() {
        return this.imageFlipped;
    }

    public final boolean isMirror() {
        return this.mirror;
    }

    public final boolean isNeedNIRLiveness() {
        return this.needNIRLiveness;
    }

    /**
     * Chosen through setSearchType; N_SEARCH_1 is the Builder default.
     */
    public enum SearchType{
        N_SEARCH_1,

        N_SEARCH_M,

        SINGLE_IMAGE
    }

    /**
     * 构造器
     */
    public static class Builder {
        /**
         * The only required value; owner and callBack stay null unless set, and the other fields
         * start from the defaults below.
         */
        public final Context context;
        /**
         * Defaults: threshold 0.85, interval 2000, timeout 3000, type N_SEARCH_1 and camera
         * SYSTEM_CAMERA (1); every boolean flag starts false.
         */
        public float threshold = 0.85f;
        public LifecycleOwner owner;
        public long searchIntervalTime = 2000;
        public long searchTimeOut = 3000;
        public SearchType searchType = SearchType.N_SEARCH_1;
        public SearchProcessCallBack callBack;
        /**
         * The comment lists 1 to 3, but SelmeVanCameraType also defines SINGLE_IMAGE = 4.
         */
        public int cameraType = SelmeVanCameraType.SYSTEM_CAMERA; //使用SDK的摄像头类型 1:系统摄像头，2:RGB摄像头，3:RGB+IR摄像头
        public boolean imageFlipped;
        public boolean mirror; //是否镜像
        public boolean needFaceLiveness = false; //开启人脸活体检测
        public boolean needNIRLiveness = false; //开启人脸活体检测NIR
        public boolean callBackAllMatch; //是否返回所有比对的结果

        /**
         * The Context is final and is the only constructor argument, so it cannot be replaced once
         * the Builder exists.
         */
        public Builder(Context context){
            this.context = context;
        }

        /**
         * 设置是否返回所有比对结果，默认不返回
         * @param callBackAllMatch 是否返回所有比对结果
         * @return builder
         */
        public final Builder setCallBackAllMatch(boolean callBackAllMatch) {
            this.callBackAllMatch = callBackAllMatch;
            return this;
        }

        /**
         * 人脸特征值分组，当前不生效
         * @param faceGroup 人脸特征值分组
         * @return builder
         */
        public final Builder setFaceGroup(String faceGroup) {
            // Stores nothing and returns this Builder unchanged, so chaining still works but the
            // argument never reaches the created settings.
            return this;
        }
        /**
         * 人脸标签，当前不生效
         * @param faceTag 人脸标签
         * @return builder
         */
        public final Builder setFaceTag(String faceTag) {
            return this;
        }
        /**
         * 设置相机类型，1:系统摄像头，2:RGB摄像头，3:RGB+IR摄像头
         * @param cameraType 相机类型
         * @return builder
         */
        public final Builder setCameraType(int cameraType) {
            // Stored as given; codes not defined in SelmeVanCameraType are not rejected here.
            this.cameraType = cameraType;
            return this;
        }

        /**
         * 设置是否检测人脸活体
         * @param needFaceLiveness 是否启用人脸活体检测
         * @return builder
         */
        public final Builder setNeedFaceLiveness(boolean needFaceLiveness) {
            this.needFaceLiveness = needFaceLiveness;
            return this;
        }
        /**
         * 设置是否检测人脸活体(NIR)
         * @param needNIRLiveness 是否启用人脸活体NIR检测
         * @return builder
         */
        public final Builder setNeedNIRLiveness(boolean needNIRLiveness) {
            this.needNIRLiveness = needNIRLiveness;
            return this;
        }

        /**
         * 设置LifecycleOwner
         * @param owner LifecycleOwner
         * @return builder
         */
        public final Builder setLifecycleOwner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        /**
         * 设置是否翻转（已废弃）
         * @param imageFlipped 是否翻转
         * @return builder
         */
        @Deprecated
        public final Builder setImageFlipped(Boolean imageFlipped) {
            // Takes a boxed Boolean, so passing null throws NullPointerException when it is
            // unboxed into the primitive field.
            this.imageFlipped = imageFlipped;
            return this;
        }

        /**
         * 设置返回结果预览图像是否需要镜像
         * @param mirrored 是否镜像
         * @return builder
         */
        public final Builder setMirror(boolean mirrored) {
            this.mirror = mirrored;
            return this;
        }

        /**
         * 设置比对阈值
         * @param threshold 阈值
         * @return builder
         */
        public final Builder setThreshold(float threshold) {
            // Stored without a range check.
            this.threshold = threshold;
            return this;
        }

        /**
         * 设置搜索间隔时间
         * @param searchIntervalTime 搜索间隔时间
         * @return builder
         */
        public final Builder setSearchIntervalTime(long searchIntervalTime) {
            this.searchIntervalTime = searchIntervalTime;
            return this;
        }

        /**
         * Replaces the default 3000 as given, including zero or negative values.
         */
        public final Builder setSearchTimeOut(long searchTimeOut) {
            this.searchTimeOut = searchTimeOut;
            return this;
        }

        /**
         * Without this call, callBack stays null in the created settings.
         */
        public final Builder setProcessCallBack(SearchProcessCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * Passing null stores null and replaces the N_SEARCH_1 default.
         */
        public final Builder setSearchType(SearchType searchType) {
            this.searchType = searchType;
            return this;
        }

        /**
         * Each call builds a new snapshot of the current Builder state, so one Builder can produce
         * several differing configurations.
         */
        public final SearchProcessBuilder create() {
            return new SearchProcessBuilder(this);
        }
    }
}

/*
 * Int status codes grouped as constants in an abstract class with no other members; the negative
 * ones run from -1 to -4 and the rest from 0 to 10. Two values are shared, because each deprecated
 * name equals its replacement: both initing names are 0, and FACE_DIR_EMPTY equals
 * LOCAL_FACE_DATABASE_EMPTY at -1. A switch therefore cannot use both names of a pair as case
 * labels.
 */
package com.ai.face.faceSearch.search;

public abstract class SearchProcessTipsCode {
    @Deprecated
    public static final int EMGINE_INITING = 0;
    public static final int ENGINE_INITING = 0;
    public static final int SEARCH_PREPARED = 1;
    public static final int SEARCHING = 2;
    public static final int NO_LIVE_FACE = 3;
    public static final int MASK_DETECTION = 4;
    public static final int THRESHOLD_ERROR = 5;
    public static final int FACE_TOO_SMALL = 6;

    public static final int LOCAL_FACE_DATABASE_EMPTY = -1;   //库为空(这个code不是错误码，是api返回的状态码，这里定义到一起便于记忆)
    public static final int FACE_ANGLE_NOT_FIT = -4;  //人脸角度根据设置不合格
    @Deprecated
    public static final int FACE_DIR_EMPTY = -1;
    public static final int NO_MATCHED = -2; //比对不匹配
    public static final int UN_SUPPORT_CAMERA =-3; //用户输入的不支持的相机类型
    public static final int TOO_MUCH_FACE = 7; //画面中人脸大于1
    public static final int IR_LIVE_ERROR = 8; //红外活体

    public static final int FACE_TOO_LARGE = 9; //画面中人脸面积过大
    public static final int FACE_SIZE_FIT = 10; //画面中人脸面积合适

}

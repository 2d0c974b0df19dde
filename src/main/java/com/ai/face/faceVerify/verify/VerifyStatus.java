/*
 * Groups the integer status codes that the verify flow reports. VERIFY_DETECT_TIPS_ENUM holds
 * detection tips such as PAUSE_VERIFY, which pauseProcess passes to onProcessTips, and every value
 * in it is negative. ALIVE_DETECT_TYPE_ENUM holds liveness actions and results, and every value in
 * it is positive, so the sign of a code shows which group it belongs to. The values are plain ints
 * with no enum type, so the compiler does not keep the two groups apart.
 */
package com.ai.face.faceVerify.verify;

public class VerifyStatus {

    /**
     * tips of face detection
     * 负值错误
     */
    public static class VERIFY_DETECT_TIPS_ENUM {
        /**
         * 因活体检测超时失败
         */
        @Deprecated
        public static final int ACTION_TIME_OUT = -2;

        /**
         * IR活体检测失败
         */
        public static final int IR_LIVE_FAILED = -31;
        /**
         * 动作活体检测失败
         */
        @Deprecated
        public static final int ACTION_FAILED = -1;
        /**
         * 没有检测到人脸
         */
        public static final int ACTION_NO_FACE = -3;
        /**
         * 活体检测正常进行中，处于非成功也没有超时状态
         * living detection process
         */
        public static final int ACTION_PROCESS = -4;
        /**
         * 没有基准人脸图
         */
        @Deprecated
        public static final int ACTION_NO_BASE_IMG = -6;
        /**
         * 相机照片中没有检测到人脸
         * N秒连续无人脸
         */
        public static final int NO_FACE_REPEATEDLY = -7;
        /**
         * 人脸太大
         */
        public static final int FACE_TOO_LARGE = -8;
        /**
         * 人脸太小
         */
        public static final int FACE_TOO_SMALL = -9;
        /**
         * Belongs with FACE_TOO_LARGE and FACE_TOO_SMALL as the third face-size result.
         */
        public static final int FACE_SIZE_FIT = -10;
        /**
         * pause verify process
         * 暂停运行
         */
        public static final int PAUSE_VERIFY = -11;
        /**
         * too many faces in camera preview
         */
        public static final int FACE_TOO_MANY = -12;


        /**
         * 动作活体检测模式，先完成第1个动作活体检测。收集清晰第1个人脸作为base图
         */
        public static final int FIRST_FACE = -13;

        /**
         * 当IR成像模式，但是没有拿到正确的IR图像
         */
        public static final int IR_IMAGE_NULL = -30;

        /**
         * 颜色光闪烁活体检测->需要靠近摄像头
         */
        public static final int COLOR_FLASH_NEED_CLOSER_CAMERA = -5;


    }

    /**
     * Codes fall in ranges. 1 to 5 are actions, matching the Builder's default list {1,2,3,4,5};
     * 10 to 15 cover the init error and landmark visibility; 20 to 25 are motion and color flash
     * results; 30 to 37 are head-movement prompts; 40 to 42 cover glasses and mask.
     */
    public static class ALIVE_DETECT_TYPE_ENUM {
        /**
         * 活体检测初始化错误
         */
        public static final int INIT_ALIVE_ERROR = 10;

        /**
         * BLINK is 3 while OPEN_MOUSE is 1 and SMILE is 2, so the order of the declarations does
         * not follow the numbers.
         */
        public static final int BLINK = 3; //眨眼睁眼
        public static final int SHAKE_HEAD = 4; //左右摇头
        public static final int NOD_HEAD = 5; //点头

        public static final int OPEN_MOUSE = 1; //张嘴
        public static final int SMILE = 2; //微笑

        /********** 需要不停移动头部的活体检测动作 *********/
        public static final int HEAD_LEFT = 31; // 请慢慢移动头部，面向左边
        public static final int HEAD_RIGHT = 32; // 请慢慢移动头部，面向右边
        public static final int HEAD_UP = 33; // 请慢慢抬头
        public static final int HEAD_DOWN = 34; // 请慢慢低头
        public static final int HEAD_CENTER = 30; //请慢慢移动头部，回到中心位置
        public static final int CLOSE_EYE = 36; // 闭眼

        public static final int TILT_HEAD = 35;  // 侧歪头
        /**
         * 人脸偏大偏小、未处于中心
         */
        public static final int FACE_UNSTABLE = 37;

        public static final int NO_MOUSE = 13; //无嘴巴

        /**
         * 人脸关键点全部可见
         */
        public static final int LAND_MARK_ALL = 15;
        public static final int NO_EYE = 12;//无人眼
        public static final int NO_NOSE = 11;//无鼻子
        public static final int NO_CHEEK = 14;//无面颊

        /**
         * Numbered in pairs out of declaration order: success 22 comes before failure 23, and
         * likewise MOTION_LIVE_SUCCESS 20 comes before MOTION_LIVE_TIMEOUT 21.
         */
        public static final int COLOR_FLASH_LIVE_FAILED = 23; //颜色活体失败
        public static final int COLOR_FLASH_LIVE_SUCCESS = 22; //颜色活体成功
        public static final int MOTION_LIVE_SUCCESS = 20;
        public static final int MOTION_LIVE_TIMEOUT = 21;
        public static final int COLOR_FLASH_LIGHT_HIGH = 24; //环境光过亮
        public static final int COLOR_FLASH_START = 25; // 开始闪光..

        /**
         * 眼镜
         */
        public static final int OBJ_GLASS = 40;

        /**
         * 口罩
         */
        public static final int OBJ_MASK = 41;
        public static final int OBJ_MASK_NO = 42;
    }


}

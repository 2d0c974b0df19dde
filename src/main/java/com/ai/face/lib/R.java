package com.ai.face.lib;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int background_color = 0x7f04004b;
        public static int circle_margin = 0x7f040078;
        public static int progress_end_color = 0x7f0401e9;
        public static int progress_start_color = 0x7f0401ea;
        public static int show_progress = 0x7f040238;
        public static int tip_text = 0x7f04027c;
        public static int tip_text_color = 0x7f04027e;
        public static int tip_text_size = 0x7f04027f;

        private attr() {
        }
    }

    public static final class color {
        public static int black_overlay = 0x7f06002a;
        public static int half_grey = 0x7f06005d;
        public static int half_white = 0x7f06005e;
        public static int white = 0x7f0600c3;

        private color() {
        }
    }

    public static final class array {
        public static int AndroidMessageSearch = 0x7f030000;
        public static int EncrolBase = 0x7f030001;
        public static int OneTimeVerify = 0x7f030002;

        private array() {
        }
    }

    public static final class xml {
        public static int provider_paths = 0x7f130004;
        public static int strings = 0x7f130005;

        private xml() {
        }
    }

    public static final class id {
        public static int previewView = 0x7f09022f;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_verify = 0x7f0c0072;

        private layout() {
        }
    }

    public static final class string {
        public static int compare_time_scope_tips = 0x7f100088;
        public static int context_type_error = 0x7f10008c;
        public static int face_detect_failed_after_align = 0x7f1001e3;
        public static int face_image_size_small = 0x7f1001e4;
        public static int face_search_angle_too_large = 0x7f1001e8;
        public static int face_search_camera_type_error = 0x7f1001ed;
        public static int face_too_small_tips = 0x7f1001f2;
        public static int incompatible_version_tips = 0x7f100227;
        public static int input_camera_data_error = 0x7f100228;
        public static int keep_face_visible = 0x7f10022f;
        public static int liveness_step_size = 0x7f100233;
        public static int liveness_type_size_error = 0x7f100234;
        public static int no_base_face_bitmap = 0x7f100241;
        public static int not_debug_mode_powered_tips = 0x7f10024d;
        public static int oauth_success = 0x7f100250;
        public static int release_camera_tips = 0x7f100258;
        public static int search_interval_time_scope_tips = 0x7f10025c;
        public static int search_path_error_tips = 0x7f10025e;
        public static int search_threshold_scope_tips = 0x7f10025f;
        public static int silent_threshold_scope_tips = 0x7f100266;
        public static int threshold_scope_tips = 0x7f10026e;
        public static int timeout_scope_tips = 0x7f10026f;
        public static int too_much_faces_tips = 0x7f100272;
        public static int update_sdk_dialog_tips = 0x7f1002a8;
        public static int update_sdk_tips_title = 0x7f1002a9;
        public static int update_sdk_toast_tips = 0x7f1002aa;

        private string() {
        }
    }

    public static final class styleable {
        public static int[] FaceView = {0x7f04004b, 0x7f040078, 0x7f0401e9, 0x7f0401ea, 0x7f040238, 0x7f04027c, 0x7f04027e, 0x7f04027f};
        public static int FaceView_background_color = 0;
        public static int FaceView_circle_margin = 1;
        public static int FaceView_progress_end_color = 2;
        public static int FaceView_progress_start_color = 3;
        public static int FaceView_show_progress = 4;
        public static int FaceView_tip_text = 5;
        public static int FaceView_tip_text_color = 6;
        public static int FaceView_tip_text_size = 7;

        private styleable() {
        }
    }
}

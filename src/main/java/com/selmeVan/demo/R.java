package com.selmeVan.demo;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int circle_margin_extra = 2130968697;
        public static int flash_color = 2130968799;
        public static int main_tip_text = 2130968977;
        public static int progress_end_color = 2130969065;
        public static int progress_start_color = 2130969066;
        public static int show_progress = 2130969144;
        public static int tip_text_bg_color = 2130969213;
        public static int tip_text_color = 2130969214;
        public static int tip_text_size = 2130969215;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099689;
        public static int black_overlay = 2131099690;
        public static int blue = 2131099691;
        public static int blue_sky = 2131099692;
        public static int face_dialog_hint = 2131099730;
        public static int face_dialog_retry_background = 2131099731;
        public static int face_dialog_retry_stroke = 2131099732;
        public static int face_main_color = 2131099734;
        public static int green = 2131099738;
        public static int grey = 2131099739;
        public static int half_blue_sky = 2131099740;
        public static int half_grey = 2131099741;
        public static int half_white = 2131099742;
        public static int helloColor = 2131099743;
        public static int orange = 2131099781;
        public static int red = 2131099790;
        public static int transparent = 2131099805;
        public static int white = 2131099843;

        private color() {
        }
    }

    public static final class drawable {
        public static int assert_add = 2131230802;
        public static int bg_btn = 2131230804;
        public static int bg_camera_mode = 2131230805;
        public static int bg_rect = 2131230806;
        public static int bg_rect_line = 2131230807;
        public static int bg_switch_camera_button = 2131230808;
        public static int bion_camera = 2131230809;
        public static int button_rounded_background = 2131230818;
        public static int camera_add = 2131230819;
        public static int camera_type_background = 2131230820;
        public static int circle_bar_bg = 2131230821;
        public static int circle_bar_bg_red = 2131230822;
        public static int dialog_confirm_face_background = 2131230964;
        public static int dialog_confirm_face_confirm_background = 2131230965;
        public static int dialog_confirm_face_retry_background = 2131230966;
        public static int dialog_rounded_background = 2131230968;
        public static int empty = 2131230969;
        public static int face_retouching_natural_24 = 2131230970;
        public static int from_camera = 2131230971;
        public static int from_photo = 2131230972;
        public static int ic_add_face = 2131230982;
        public static int ic_arrow_back_24 = 2131230983;
        public static int ic_arrow_back_white = 2131230984;
        public static int info_icon_24 = 2131231000;
        public static int light_too_high = 2131231017;
        public static int photo_add = 2131231037;
        public static int radio_btn = 2131231040;
        public static int radio_disable = 2131231041;
        public static int radio_select = 2131231042;
        public static int radio_unselect = 2131231043;
        public static int share = 2131231045;
        public static int switch_camera = 2131231063;
        public static int update = 2131231114;

        private drawable() {
        }
    }

    public static final class id {
        public static int add_face_from_camera = 2131296339;
        public static int add_face_from_photo = 2131296340;
        public static int assert_add = 2131296354;
        public static int back = 2131296364;
        public static int base_face = 2131296367;
        public static int btn_back = 2131296382;
        public static int btn_cancel = 2131296383;
        public static int btn_select_image = 2131296391;
        public static int camera_add = 2131296397;
        public static int camera_degree_text = 2131296398;
        public static int camera_mode = 2131296399;
        public static int camera_tips = 2131296400;
        public static int camera_type_select = 2131296401;
        public static int change_base_img = 2131296418;
        public static int close = 2131296428;
        public static int container_left = 2131296434;
        public static int container_right = 2131296435;
        public static int copyFaceImages = 2131296444;
        public static int copy_tips = 2131296445;
        public static int crop = 2131296450;
        public static int edit_text = 2131296531;
        public static int email = 2131296533;
        public static int empty_view = 2131296534;
        public static int entry = 2131296538;
        public static int face_cover = 2131296545;
        public static int face_image = 2131296546;
        public static int face_manger_tips = 2131296547;
        public static int face_name = 2131296548;
        public static int face_sdk_navi = 2131296549;
        public static int face_search = 2131296550;
        public static int face_search_1n = 2131296551;
        public static int face_search_add_face = 2131296552;
        public static int face_search_by_image = 2131296553;
        public static int face_search_navi = 2131296554;
        public static int face_search_tips = 2131296555;
        public static int face_verify = 2131296556;
        public static int fragment_camerax = 2131296575;
        public static int fragment_container = 2131296576;
        public static int go_verify = 2131296635;
        public static int graphicOverlay = 2131296639;
        public static int image_left = 2131296687;
        public static int image_right = 2131296689;
        public static int insert_face_features = 2131296695;
        public static int ir_camera_view = 2131296697;
        public static int ir_uvc_camera_horizontal = 2131296698;
        public static int ir_uvc_camera_resolution = 2131296699;
        public static int ir_uvc_camera_select = 2131296700;
        public static int ir_uvc_camera_switch = 2131296701;
        public static int iv_selected_image = 2131296719;
        public static int liveness_detection = 2131296740;
        public static int liveness_score = 2131296741;
        public static int log_text = 2131296756;
        public static int main = 2131296759;
        public static int manger_face_with_image = 2131296760;
        public static int message = 2131296766;
        public static int more_about_me = 2131296769;
        public static int nestedScrollView = 2131296776;
        public static int new_app_check = 2131296780;
        public static int origin = 2131296794;
        public static int params_setting = 2131296798;
        public static int photo_add = 2131296807;
        public static int preview = 2131296814;
        public static int previewView = 2131296815;
        public static int privacy_read_checkbox = 2131296817;
        public static int privacy_read_content_view = 2131296818;
        public static int rbDeviceSelected = 2131296840;
        public static int recyclerView = 2131296845;
        public static int retry = 2131296850;
        public static int rgb_camera_view = 2131296854;
        public static int rgb_uvc_camera_horizontal = 2131296855;
        public static int rgb_uvc_camera_resolution = 2131296856;
        public static int rgb_uvc_camera_select = 2131296857;
        public static int rgb_uvc_camera_switch = 2131296858;
        public static int rlContent = 2131296864;
        public static int rootView = 2131296868;
        public static int rvDeviceList = 2131296871;
        public static int searchTips = 2131296880;
        public static int search_tips = 2131296890;
        public static int second_search_tips = 2131296892;
        public static int second_tips_view = 2131296893;
        public static int share_face = 2131296898;
        public static int share_face_feature = 2131296899;
        public static int share_face_image = 2131296900;
        public static int share_layout = 2131296901;
        public static int silent_Score = 2131296917;
        public static int sm = 2131296923;
        public static int start_verify = 2131296942;
        public static int switch_button = 2131296955;
        public static int switch_camera = 2131296956;
        public static int switch_camera_degree = 2131296957;
        public static int system_camera_search_mn = 2131296958;
        public static int system_info = 2131296959;
        public static int text = 2131296981;
        public static int textView = 2131296985;
        public static int textView2 = 2131296986;
        public static int text_left = 2131296990;
        public static int text_right = 2131296991;
        public static int tipsImg = 2131296997;
        public static int tips_view = 2131296998;
        public static int toast_image = 2131297002;
        public static int toast_text = 2131297003;
        public static int toolbar = 2131297005;
        public static int tvDeviceName = 2131297012;
        public static int tvEmptyTip = 2131297013;
        public static int tvProductName = 2131297015;
        public static int tv_dialog_msg = 2131297026;
        public static int tv_search_result = 2131297041;
        public static int two_face_verify = 2131297045;
        public static int update_layout = 2131297049;
        public static int uvc_usb_camera_search = 2131297051;
        public static int uvc_usb_camera_search_navi = 2131297052;
        public static int wechat = 2131297075;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about_face_app = 2131492892;
        public static int activity_add_face_feature = 2131492893;
        public static int activity_capture_face = 2131492894;
        public static int activity_custom_camera = 2131492895;
        public static int activity_face_ai_navi = 2131492897;
        public static int activity_face_ai_settings = 2131492898;
        public static int activity_face_data_manger = 2131492899;
        public static int activity_face_search = 2131492900;
        public static int activity_face_search_by_image = 2131492901;
        public static int activity_face_search_mn = 2131492902;
        public static int activity_face_search_navi = 2131492903;
        public static int activity_face_verification = 2131492904;
        public static int activity_face_verification_cpu32 = 2131492905;
        public static int activity_face_verify_navi = 2131492906;
        public static int activity_liveness_detection = 2131492908;
        public static int activity_two_face_image_verify = 2131492910;
        public static int activity_uvc_camera_add_face = 2131492911;
        public static int activity_uvc_camera_selmevan_activity = 2131492912;
        public static int adapter_face_image_list_item = 2131492915;
        public static int adapter_face_verify_list_item = 2131492916;
        public static int dialog_confirm_add_face = 2131492963;
        public static int dialog_connect_uvc_camera = 2131492964;
        public static int dialog_face_sdk_tips = 2131492965;
        public static int dialog_light_warning = 2131492966;
        public static int dialog_share_face = 2131492967;
        public static int empty_layout = 2131492968;
        public static int face_camerax_fragment = 2131492969;
        public static int face_toast_tips = 2131492970;
        public static int float_loading = 2131492971;
        public static int fragment_custom_camera = 2131492972;
        public static int fragment_device_item = 2131492973;
        public static int fragment_device_list = 2131492974;
        public static int fragment_face_search_uvc_camera = 2131492975;
        public static int fragment_uvc_camera = 2131492976;
        public static int fragment_uvc_camera_liveness = 2131492977;
        public static int verify_empty_layout = 2131493029;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu = 2131558401;

        private menu() {
        }
    }

    public static final class raw {
        public static int add_face = 2131689472;
        public static int ding_failed = 2131689473;
        public static int ding_success = 2131689474;
        public static int face_ai_welcome = 2131689475;
        public static int face_manger = 2131689476;
        public static int face_search = 2131689477;
        public static int face_verify = 2131689478;
        public static int switch_camera = 2131689480;
        public static int uvc_usb_camera = 2131689481;
        public static int waiting = 2131689482;

        private raw() {
        }
    }

    public static final class string {
        public static int about_us = 2131755035;
        public static int add_a_face_image = 2131755036;
        public static int add_face_feature = 2131755037;
        public static int add_face_from_camera = 2131755038;
        public static int add_face_from_photo = 2131755039;
        public static int align_face_error_tips = 2131755082;
        public static int camera_degree_set = 2131755116;
        public static int camera_type_select = 2131755117;
        public static int camera_type_system = 2131755118;
        public static int camera_type_uvc_rgb = 2131755119;
        public static int camera_type_uvc_rgb_ir = 2131755120;
        public static int cancel = 2131755121;
        public static int color_flash_light_high = 2131755122;
        public static int color_flash_liveness_failed = 2131755123;
        public static int color_flash_need_closer_camera = 2131755124;
        public static int come_closer_tips = 2131755125;
        public static int confirm = 2131755145;
        public static int confirm_add_face_tips = 2131755146;
        public static int confirm_add_face_title = 2131755147;
        public static int copy_app_assert_folder_faces = 2131755149;
        public static int copy_device_info = 2131755150;
        public static int copy_face_feature = 2131755151;
        public static int custom_camera = 2131755152;
        public static int device_list_cancel_button = 2131755483;
        public static int device_list_confirm_button = 2131755484;
        public static int device_list_dialog_title = 2131755485;
        public static int device_list_empty_tip = 2131755486;
        public static int dis_agree = 2131755487;
        public static int face_angle_not_fit = 2131755488;
        public static int face_data_manage = 2131755489;
        public static int face_data_update = 2131755490;
        public static int face_search = 2131755493;
        public static int face_search_1fromN = 2131755494;
        public static int face_search_MfromN = 2131755495;
        public static int face_search_by_image = 2131755497;
        public static int face_search_by_system_camera = 2131755498;
        public static int face_search_by_uvc_camera = 2131755499;
        public static int face_search_camera_tips = 2131755500;
        public static int face_search_data_manger = 2131755502;
        public static int face_search_image_manger_tips = 2131755503;
        public static int face_search_navi = 2131755504;
        public static int face_search_uvc_camera = 2131755505;
        public static int face_verify_1vs1 = 2131755507;
        public static int face_verify_demo = 2131755508;
        public static int face_verify_failed = 2131755509;
        public static int face_verify_failed_title = 2131755510;
        public static int face_verify_no_face_tips = 2131755511;
        public static int face_verify_pause = 2131755512;
        public static int face_verify_result_cancel = 2131755513;
        public static int face_verify_result_failed = 2131755514;
        public static int face_verify_result_no_face_multi_time = 2131755515;
        public static int face_verify_result_pause = 2131755516;
        public static int face_verify_result_silent_failed = 2131755517;
        public static int face_verify_result_success = 2131755518;
        public static int face_verify_result_timeout = 2131755519;
        public static int face_verify_success = 2131755520;
        public static int face_verify_two_image = 2131755521;
        public static int face_verify_two_image_tips = 2131755522;
        public static int face_verifying = 2131755523;
        public static int facesdk_camera_permission = 2131755524;
        public static int far_away_tips = 2131755525;
        public static int gentle_reminder = 2131755526;
        public static int gentle_reminder_func = 2131755527;
        public static int go_setting = 2131755528;
        public static int head_turn_left_tips = 2131755529;
        public static int head_turn_right_tips = 2131755530;
        public static int input_face_id_tips = 2131755561;
        public static int insert_face_features = 2131755562;
        public static int ir_image_error = 2131755563;
        public static int ir_live_error = 2131755564;
        public static int keep_face_still_tips = 2131755565;
        public static int keep_face_tips = 2131755566;
        public static int keep_face_visible = 2131755567;
        public static int know = 2131755568;
        public static int liveness_detection = 2131755569;
        public static int liveness_detection_done = 2131755570;
        public static int local_face_database_empty = 2131755575;
        public static int login_privacy_policy = 2131755576;
        public static int long_press_copy_msg = 2131755577;
        public static int motion_blink_eye = 2131755578;
        public static int motion_liveness_detection_failed = 2131755579;
        public static int motion_liveness_detection_time_out = 2131755580;
        public static int motion_node_head = 2131755581;
        public static int motion_shake_head = 2131755582;
        public static int motion_smile = 2131755583;
        public static int multiple_faces_tips = 2131755584;
        public static int no_close_eye_tips = 2131755586;
        public static int no_face_data_tips = 2131755587;
        public static int no_face_detected_tips = 2131755588;
        public static int no_face_feature = 2131755589;
        public static int no_face_or_repeat_switch_screen = 2131755590;
        public static int no_face_repeatedly = 2131755591;
        public static int no_look_down_tips = 2131755592;
        public static int no_look_up_tips = 2131755593;
        public static int no_mask_please = 2131755594;
        public static int no_matched_face = 2131755595;
        public static int no_tilt_head_tips = 2131755596;
        public static int not_real_face = 2131755598;
        public static int not_real_face_for_debug = 2131755599;
        public static int only_motion_liveness_detection = 2131755601;
        public static int operation_manual_tips = 2131755602;
        public static int parameter_setting = 2131755603;
        public static int repeat_open_close_mouse = 2131755609;
        public static int retry = 2131755610;
        public static int sdk_init = 2131755611;
        public static int search_threshold_scope_tips = 2131755615;
        public static int share_face_app = 2131755617;
        public static int share_face_feature = 2131755618;
        public static int share_face_image = 2131755619;
        public static int share_selmevan_sdk_content = 2131755620;
        public static int silent_anti_spoofing_error = 2131755621;
        public static int sure_delete_face_tips = 2131755625;
        public static int sure_delete_face_title = 2131755626;
        public static int switch_camera = 2131755627;
        public static int system_camera_setting = 2131755628;
        public static int two_face_image_verify = 2131755635;
        public static int update_face_app = 2131755687;
        public static int uvc_camera_degree_ir = 2131755714;
        public static int uvc_camera_degree_rgb = 2131755715;
        public static int uvc_camera_horizontal_mirror_ir = 2131755716;
        public static int uvc_camera_horizontal_mirror_rgb = 2131755717;
        public static int uvc_camera_match_failed = 2131755718;
        public static int uvc_camera_resolution_error = 2131755719;
        public static int uvc_camera_resolution_ir = 2131755720;
        public static int uvc_camera_resolution_rgb = 2131755721;
        public static int uvc_camera_select_ir = 2131755722;
        public static int uvc_camera_select_rgb = 2131755723;
        public static int uvc_camera_setting = 2131755724;
        public static int uvc_camera_type = 2131755725;
        public static int uvc_usb_camera_demo = 2131755726;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820553;
        public static int SelmeVanTheme = 2131820721;
        public static int MyEditText = 2131820727;
        public static int Theme_FaceAISDK_Fullscreen = 2131820840;
        public static int TransparentDialog = 2131820852;
        public static int dialog = 2131820936;
        public static int negativeBtnStyle = 2131820941;
        public static int positiveBtnStyle = 2131820942;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] FaceVerifyCoverView = new int[]{2130968697, 2130968799, 2130968977, 2130969065, 2130969066, 2130969144, 2130969213, 2130969214, 2130969215};
        public static int FaceVerifyCoverView_circle_margin_extra = 0;
        public static int FaceVerifyCoverView_flash_color = 1;
        public static int FaceVerifyCoverView_main_tip_text = 2;
        public static int FaceVerifyCoverView_progress_end_color = 3;
        public static int FaceVerifyCoverView_progress_start_color = 4;
        public static int FaceVerifyCoverView_show_progress = 5;
        public static int FaceVerifyCoverView_tip_text_bg_color = 6;
        public static int FaceVerifyCoverView_tip_text_color = 7;
        public static int FaceVerifyCoverView_tip_text_size = 8;

        private styleable() {
        }
    }
}

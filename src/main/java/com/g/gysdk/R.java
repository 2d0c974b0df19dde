package com.g.gysdk;

public final class R {

    public static final class anim {
        public static int gy_anim_loading = 2130772009;
        public static int umcsdk_anim_loading = 2130772014;

        private anim() {
        }
    }

    public static final class attr {
        public static int gtGif = 2130968837;
        public static int gtGifViewStyle = 2130968838;
        public static int gtPaused = 2130968839;

        private attr() {
        }
    }

    public static final class dimen {
        public static int umcsdk_btn_height = 2131165322;
        public static int umcsdk_capaids_margin = 2131165323;
        public static int umcsdk_dimen_eight = 2131165324;
        public static int umcsdk_dimen_fifteen = 2131165325;
        public static int umcsdk_dimen_ten = 2131165326;
        public static int umcsdk_dimen_twenty = 2131165327;
        public static int umcsdk_font_eighteen = 2131165328;
        public static int umcsdk_font_eleven = 2131165329;
        public static int umcsdk_font_fourteen = 2131165330;
        public static int umcsdk_font_seventeen = 2131165331;
        public static int umcsdk_font_sixteen = 2131165332;
        public static int umcsdk_font_ten = 2131165333;
        public static int umcsdk_font_thirteen = 2131165334;
        public static int umcsdk_font_twenteen = 2131165335;
        public static int umcsdk_loginbtn_left = 2131165336;
        public static int umcsdk_loginbtn_margin = 2131165337;
        public static int umcsdk_min_width = 2131165338;
        public static int umcsdk_mobilelogo_margin = 2131165339;
        public static int umcsdk_padding_account = 2131165340;
        public static int umcsdk_padding_container = 2131165341;
        public static int umcsdk_server_checkbox_size = 2131165342;
        public static int umcsdk_server_clause_margin = 2131165343;
        public static int umcsdk_smscode_login_margin = 2131165344;
        public static int umcsdk_smscode_margin = 2131165345;
        public static int umcsdk_title_height = 2131165346;
        public static int umcsdk_version_margin = 2131165347;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int dialog_loading = 2131230967;
        public static int gy_load_dot_white = 2131230975;
        public static int gy_logo = 2131230976;
        public static int gy_one_login_bg = 2131230977;
        public static int gy_one_login_btn_normal = 2131230978;
        public static int gy_one_login_checked = 2131230979;
        public static int gy_one_login_ic_chevron_left_black = 2131230980;
        public static int gy_one_login_unchecked = 2131230981;
        public static int loading = 2131231018;
        public static int umcsdk_check_image = 2131231068;
        public static int umcsdk_exception_bg = 2131231069;
        public static int umcsdk_exception_icon = 2131231070;
        public static int umcsdk_get_smscode_btn_bg = 2131231071;
        public static int umcsdk_load_complete_w = 2131231072;
        public static int umcsdk_load_dot_white = 2131231073;
        public static int umcsdk_login_btn_bg = 2131231074;
        public static int umcsdk_login_btn_normal = 2131231075;
        public static int umcsdk_login_btn_press = 2131231076;
        public static int umcsdk_login_btn_unable = 2131231077;
        public static int umcsdk_mobile_logo = 2131231078;
        public static int umcsdk_return_bg = 2131231079;
        public static int umcsdk_shape_input = 2131231080;
        public static int umcsdk_sms_normal = 2131231081;
        public static int umcsdk_sms_press = 2131231082;
        public static int umcsdk_sms_unable = 2131231083;
        public static int umcsdk_toast_bg = 2131231084;
        public static int umcsdk_uncheck_image = 2131231085;

        private drawable() {
        }
    }

    public static final class id {
        public static int gy_e_login_animate_surface_view = 2131296644;
        public static int gy_e_login_bg_layout = 2131296645;
        public static int gy_e_login_brand = 2131296646;
        public static int gy_e_login_check = 2131296647;
        public static int gy_e_login_fr_nav = 2131296648;
        public static int gy_e_login_logo = 2131296649;
        public static int gy_e_login_main_layout = 2131296650;
        public static int gy_e_login_nav_back = 2131296651;
        public static int gy_e_login_nav_layout = 2131296652;
        public static int gy_e_login_nav_title = 2131296653;
        public static int gy_e_login_number_tv = 2131296654;
        public static int gy_e_login_param_tv = 2131296655;
        public static int gy_e_login_privacy_ll = 2131296656;
        public static int gy_e_login_submit_gif = 2131296657;
        public static int gy_e_login_submit_iv = 2131296658;
        public static int gy_e_login_submit_layout = 2131296659;
        public static int gy_e_login_submit_tv = 2131296660;
        public static int gy_e_login_switch_tv = 2131296661;
        public static int gy_e_login_web = 2131296662;
        public static int gy_e_login_web_bg_layout = 2131296663;

        private id() {
        }
    }

    public static final class layout {
        public static int gy_activity_e_login = 2131492980;
        public static int gy_activity_e_login_web = 2131492981;
        public static int gy_e_login_nav = 2131492982;
        public static int gy_progress_dialog = 2131492983;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131755084;
        public static int umcsdk_account_login = 2131755636;
        public static int umcsdk_account_name = 2131755637;
        public static int umcsdk_auto_login = 2131755638;
        public static int umcsdk_auto_login_ing = 2131755639;
        public static int umcsdk_capability = 2131755640;
        public static int umcsdk_capaids_text = 2131755641;
        public static int umcsdk_cmcc_wap = 2131755643;
        public static int umcsdk_cmcc_wifi = 2131755644;
        public static int umcsdk_get = 2131755645;
        public static int umcsdk_get_sms_code = 2131755646;
        public static int umcsdk_getphonenumber_timeout = 2131755647;
        public static int umcsdk_getsmscode_failure = 2131755648;
        public static int umcsdk_hint_passwd = 2131755649;
        public static int umcsdk_hint_username = 2131755650;
        public static int umcsdk_local_mobile = 2131755651;
        public static int umcsdk_login = 2131755652;
        public static int umcsdk_login_account_info_expire = 2131755653;
        public static int umcsdk_login_failure = 2131755654;
        public static int umcsdk_login_ing = 2131755655;
        public static int umcsdk_login_limit = 2131755656;
        public static int umcsdk_login_other_number = 2131755657;
        public static int umcsdk_login_owner_number = 2131755658;
        public static int umcsdk_login_success = 2131755659;
        public static int umcsdk_network_error = 2131755660;
        public static int umcsdk_oauth_version_name = 2131755661;
        public static int umcsdk_openapi_error = 2131755662;
        public static int umcsdk_other_wap = 2131755663;
        public static int umcsdk_other_wifi = 2131755664;
        public static int umcsdk_permission = 2131755665;
        public static int umcsdk_permission_no = 2131755666;
        public static int umcsdk_permission_ok = 2131755667;
        public static int umcsdk_permission_tips = 2131755668;
        public static int umcsdk_phonenumber_failure = 2131755669;
        public static int umcsdk_pref_about = 2131755670;
        public static int umcsdk_pref_item1 = 2131755671;
        public static int umcsdk_pref_item2 = 2131755672;
        public static int umcsdk_pref_value1 = 2131755673;
        public static int umcsdk_pref_value2 = 2131755674;
        public static int umcsdk_sms_login = 2131755675;
        public static int umcsdk_smscode_error = 2131755676;
        public static int umcsdk_smscode_wait_time = 2131755677;
        public static int umcsdk_smslogin_failure = 2131755678;
        public static int umcsdk_sure = 2131755679;
        public static int umcsdk_switch_account = 2131755680;
        public static int umcsdk_verify_identity = 2131755681;
        public static int umcsdk_version_name = 2131755682;

        private string() {
        }
    }

    public static final class style {
        public static int gtWidget_GifView = 2131820940;

        private style() {
        }
    }

    public static final class styleable {
        public static int gtCustomTheme_gtGifViewStyle = 0;
        public static int[] gtCustomTheme = new int[]{2130968838};
        public static int[] gtGifView = new int[]{2130968837, 2130968839};
        public static int gtGifView_gtGif = 0;
        public static int gtGifView_gtPaused = 1;

        private styleable() {
        }
    }

    private R() {
    }
}

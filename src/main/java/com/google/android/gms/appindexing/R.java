package com.google.android.gms.appindexing;

public final class R {

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771999, 2130772000, 2130772001};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130772043, 2130772044, 2130772045};
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131296491;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837563;
        public static final int common_ic_googleplayservices = 2130837564;
    }

    public static final class string {
        public static final int accept = 2131165236;
        public static final int auth_google_play_services_client_facebook_display_name = 2131165241;
        public static final int auth_google_play_services_client_google_display_name = 2131165242;
        public static final int create_calendar_message = 2131165243;
        public static final int create_calendar_title = 2131165244;
        public static final int common_android_wear_notification_needs_update_text = 2131165197;
        public static final int common_android_wear_update_text = 2131165198;
        public static final int common_android_wear_update_title = 2131165199;
        public static final int common_google_play_services_api_unavailable_text = 2131165200;
        public static final int common_google_play_services_enable_button = 2131165201;
        public static final int common_google_play_services_enable_text = 2131165202;
        public static final int common_google_play_services_enable_title = 2131165203;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131165204;
        public static final int common_google_play_services_install_button = 2131165205;
        public static final int common_google_play_services_install_text_phone = 2131165206;
        public static final int common_google_play_services_install_text_tablet = 2131165207;
        public static final int common_google_play_services_install_title = 2131165208;
        public static final int common_google_play_services_invalid_account_text = 2131165209;
        public static final int common_google_play_services_invalid_account_title = 2131165210;
        public static final int common_google_play_services_needs_enabling_title = 2131165211;
        public static final int common_google_play_services_network_error_text = 2131165212;
        public static final int common_google_play_services_network_error_title = 2131165213;
        public static final int common_google_play_services_notification_needs_update_title = 2131165214;
        public static final int common_google_play_services_notification_ticker = 2131165215;
        public static final int common_google_play_services_sign_in_failed_text = 2131165216;
        public static final int common_google_play_services_sign_in_failed_title = 2131165217;
        public static final int common_google_play_services_unknown_issue = 2131165218;
        public static final int common_google_play_services_unsupported_text = 2131165219;
        public static final int common_google_play_services_unsupported_title = 2131165220;
        public static final int common_google_play_services_update_button = 2131165221;
        public static final int common_google_play_services_update_text = 2131165222;
        public static final int common_google_play_services_update_title = 2131165223;
        public static final int common_google_play_services_updating_text = 2131165224;
        public static final int common_google_play_services_updating_title = 2131165225;
        public static final int common_open_on_phone = 2131165226;
        public static final int decline = 2131165245;
        public static final int store_picture_message = 2131165263;
        public static final int store_picture_title = 2131165264;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131099648;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427333;
    }

    public static final class id {
        public static final int adjust_height = 2131623980;
        public static final int adjust_width = 2131623981;
        public static final int none = 2131623952;
        public static final int normal = 2131623948;
        public static final int wrap_content = 2131623991;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131558423;
        public static final int common_signin_btn_dark_text_default = 2131558424;
        public static final int common_signin_btn_dark_text_disabled = 2131558425;
        public static final int common_signin_btn_dark_text_focused = 2131558426;
        public static final int common_signin_btn_dark_text_pressed = 2131558427;
        public static final int common_signin_btn_default_background = 2131558428;
        public static final int common_signin_btn_light_text_default = 2131558429;
        public static final int common_signin_btn_light_text_disabled = 2131558430;
        public static final int common_signin_btn_light_text_focused = 2131558431;
        public static final int common_signin_btn_light_text_pressed = 2131558432;
        public static final int common_signin_btn_text_dark = 2131558489;
        public static final int common_signin_btn_text_light = 2131558490;
    }

    public static final class attr {
        public static final int adSize = 2130771999;
        public static final int adSizes = 2130772000;
        public static final int adUnitId = 2130772001;
        public static final int circleCrop = 2130772045;
        public static final int imageAspectRatio = 2130772044;
        public static final int imageAspectRatioAdjust = 2130772043;
    }
}

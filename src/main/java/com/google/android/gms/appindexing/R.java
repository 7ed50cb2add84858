package com.google.android.gms.appindexing;

public final class R {

    public final static class styleable {

        public static final int[] LoadingImageView = new int[]{
                R.attr.circleCrop, R.attr.imageAspectRatio,
                R.attr.imageAspectRatioAdjust};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;

        public static final int[] SignInButton = new int[]{R.attr.buttonSize,
                R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public final static class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131689506;
        public static final int auth_google_play_services_client_google_display_name = 2131689507;
        public static final int common_google_play_services_api_unavailable_text = 2131689534;
        public static final int common_google_play_services_enable_button = 2131689535;
        public static final int common_google_play_services_enable_text = 2131689536;
        public static final int common_google_play_services_enable_title = 2131689537;
        public static final int common_google_play_services_install_button = 2131689538;
        public static final int common_google_play_services_install_text_phone = 2131689539;
        public static final int common_google_play_services_install_text_tablet = 2131689540;
        public static final int common_google_play_services_install_title = 2131689541;
        public static final int common_google_play_services_invalid_account_text = 2131689542;
        public static final int common_google_play_services_invalid_account_title = 2131689543;
        public static final int common_google_play_services_network_error_text = 2131689544;
        public static final int common_google_play_services_network_error_title = 2131689545;
        public static final int common_google_play_services_notification_ticker = 2131689546;
        public static final int common_google_play_services_restricted_profile_text = 2131689547;
        public static final int common_google_play_services_restricted_profile_title = 2131689548;
        public static final int common_google_play_services_sign_in_failed_text = 2131689549;
        public static final int common_google_play_services_sign_in_failed_title = 2131689550;
        public static final int common_google_play_services_unknown_issue = 2131689551;
        public static final int common_google_play_services_unsupported_text = 2131689552;
        public static final int common_google_play_services_unsupported_title = 2131689553;
        public static final int common_google_play_services_update_button = 2131689554;
        public static final int common_google_play_services_update_text = 2131689555;
        public static final int common_google_play_services_update_title = 2131689556;
        public static final int common_google_play_services_updating_text = 2131689557;
        public static final int common_google_play_services_updating_title = 2131689558;
        public static final int common_google_play_services_wear_update_text = 2131689559;
        public static final int common_open_on_phone = 2131689560;
        public static final int common_signin_button_text = 2131689561;
        public static final int common_signin_button_text_long = 2131689562;
    }

    public final static class integer {
        public static final int google_play_services_version = 2131361800;
    }

    public final static class id {
        public static final int adjust_height = 2131296299;
        public static final int adjust_width = 2131296300;
        public static final int auto = 2131296310;
        public static final int dark = 2131296376;
        public static final int icon_only = 2131296438;
        public static final int light = 2131296475;
        public static final int none = 2131296524;
        public static final int normal = 2131296525;
        public static final int standard = 2131296647;
        public static final int wide = 2131296728;
        public static final int wrap_content = 2131296731;
    }

    public final static class drawable {
        public static final int common_full_open_on_phone = 2131230836;
        public static final int common_google_signin_btn_icon_dark = 2131230837;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131230838;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230839;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230840;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131230841;
        public static final int common_google_signin_btn_icon_light = 2131230842;
        public static final int common_google_signin_btn_icon_light_disabled = 2131230843;
        public static final int common_google_signin_btn_icon_light_focused = 2131230844;
        public static final int common_google_signin_btn_icon_light_normal = 2131230845;
        public static final int common_google_signin_btn_icon_light_pressed = 2131230846;
        public static final int common_google_signin_btn_text_dark = 2131230847;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230848;
        public static final int common_google_signin_btn_text_dark_focused = 2131230849;
        public static final int common_google_signin_btn_text_dark_normal = 2131230850;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230851;
        public static final int common_google_signin_btn_text_light = 2131230852;
        public static final int common_google_signin_btn_text_light_disabled = 2131230853;
        public static final int common_google_signin_btn_text_light_focused = 2131230854;
        public static final int common_google_signin_btn_text_light_normal = 2131230855;
        public static final int common_google_signin_btn_text_light_pressed = 2131230856;
        public static final int common_ic_googleplayservices = 2131230857;
        public static final int common_plus_signin_btn_icon_dark = 2131230858;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2131230859;
        public static final int common_plus_signin_btn_icon_dark_focused = 2131230860;
        public static final int common_plus_signin_btn_icon_dark_normal = 2131230861;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2131230862;
        public static final int common_plus_signin_btn_icon_light = 2131230863;
        public static final int common_plus_signin_btn_icon_light_disabled = 2131230864;
        public static final int common_plus_signin_btn_icon_light_focused = 2131230865;
        public static final int common_plus_signin_btn_icon_light_normal = 2131230866;
        public static final int common_plus_signin_btn_icon_light_pressed = 2131230867;
        public static final int common_plus_signin_btn_text_dark = 2131230868;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131230869;
        public static final int common_plus_signin_btn_text_dark_focused = 2131230870;
        public static final int common_plus_signin_btn_text_dark_normal = 2131230871;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131230872;
        public static final int common_plus_signin_btn_text_light = 2131230873;
        public static final int common_plus_signin_btn_text_light_disabled = 2131230874;
        public static final int common_plus_signin_btn_text_light_focused = 2131230875;
        public static final int common_plus_signin_btn_text_light_normal = 2131230876;
        public static final int common_plus_signin_btn_text_light_pressed = 2131230877;
    }

    public final static class color {
        public static final int common_action_bar_splitter = 2131099722;
        public static final int common_google_signin_btn_text_dark = 2131099723;
        public static final int common_google_signin_btn_text_dark_default = 2131099724;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099725;
        public static final int common_google_signin_btn_text_dark_focused = 2131099726;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099727;
        public static final int common_google_signin_btn_text_light = 2131099728;
        public static final int common_google_signin_btn_text_light_default = 2131099729;
        public static final int common_google_signin_btn_text_light_disabled = 2131099730;
        public static final int common_google_signin_btn_text_light_focused = 2131099731;
        public static final int common_google_signin_btn_text_light_pressed = 2131099732;
        public static final int common_plus_signin_btn_text_dark = 2131099734;
        public static final int common_plus_signin_btn_text_dark_default = 2131099735;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131099736;
        public static final int common_plus_signin_btn_text_dark_focused = 2131099737;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131099738;
        public static final int common_plus_signin_btn_text_light = 2131099739;
        public static final int common_plus_signin_btn_text_light_default = 2131099740;
        public static final int common_plus_signin_btn_text_light_disabled = 2131099741;
        public static final int common_plus_signin_btn_text_light_focused = 2131099742;
        public static final int common_plus_signin_btn_text_light_pressed = 2131099743;
    }

    public final static class attr {
        public static final int buttonSize = 2130968653;
        public static final int circleCrop = 2130968671;
        public static final int colorScheme = 2130968701;
        public static final int imageAspectRatio = 2130968813;
        public static final int imageAspectRatioAdjust = 2130968814;
        public static final int scopeUris = 2130969017;
    }
}

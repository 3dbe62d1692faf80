package com.mellebex.pay;

public final class R {

    public static final class anim {
        public static final int push_bottom_in = 2130968581;
        public static final int push_bottom_out = 2130968582;
        public static final int cmbkb_push_bottom_in = 2130968576;
        public static final int cmbkb_push_bottom_out = 2130968577;
    }

    public static final class array {
        public static final int array_payway_enable = 2131296259;
        public static final int array_payway_icon = 2131296257;
        public static final int array_payway_index = 2131296258;
        public static final int array_payway_name = 2131296256;
    }

    public static final class attr {
        public static final int Length = 2130771988;
        public static final int KeyBoardType = 2130771987;
        public static final int isPassword = 2130771989;
    }

    public static final class color {
        public static final int cmbkb_red = 2131361817;
        public static final int cmbkb_dark_red = 2131361822;
        public static final int cmbkb_light_gray = 2131361825;
        public static final int cmbkb_font_gray = 2131361828;
        public static final int cmbkb_orange_line = 2131361826;
        public static final int cmbkb_font_red = 2131361827;
        public static final int cmbkb_black = 2131361819;
        public static final int cmbkb_share_text = 2131361808;
        public static final int cmbkb_gray = 2131361818;
        public static final int cmbkb_viewfinder_mask = 2131361814;
        public static final int cmbkb_lightblack = 2131361836;
        public static final int cmbkb_result_view = 2131361801;
        public static final int cmbkb_possible_result_points = 2131361796;
        public static final int cmbkb_viewfinder_laser = 2131361813;
        public static final int cmbkb_contents_text = 2131361792;
        public static final int cmbkb_encode_view = 2131361793;
        public static final int cmbkb_white = 2131361820;
        public static final int cmbkb_blue = 2131361821;
        public static final int cmbkb_sbc_layout_view = 2131361805;
        public static final int cmbkb_sbc_header_text = 2131361802;
        public static final int cmbkb_sbc_page_number_text = 2131361806;
        public static final int cmbkb_choose_text_color = 2131361815;
        public static final int cmbkb_category_list_bg = 2131361839;
        public static final int cmbkb_category_name_gray = 2131361838;
        public static final int cmbkb_category_vertival_line = 2131361840;
        public static final int cmbkb_category_text_color = 2131361842;
        public static final int cmbkb_sbc_snippet_text = 2131361807;
        public static final int cmbkb_limit_buy_title_bg = 2131361832;
        public static final int cmbkb_unchoose_text_color = 2131361816;
        public static final int cmbkb_limit_buy_title_border_bg = 2131361833;
        public static final int cmbkb_result_minor_text = 2131361798;
        public static final int cmbkb_result_text = 2131361800;
        public static final int cmbkb_help_view = 2131361795;
        public static final int cmbkb_viewfinder_frame = 2131361812;
        public static final int cmbkb_product_even_row = 2131361824;
        public static final int cmbkb_category_divider_color = 2131361841;
        public static final int cmbkb_help_button_view = 2131361794;
        public static final int cmbkb_crimson = 2131361837;
        public static final int cmbkb_status_text = 2131361810;
        public static final int cmbkb_product_odd_row = 2131361823;
        public static final int text_color_pay_title = 2131361843;
        public static final int cmbkb_sbc_header_view = 2131361803;
        public static final int cmbkb_limit_buy_text_bg = 2131361835;
        public static final int cmbkb_product_options_passive = 2131361830;
        public static final int cmbkb_limit_buy_border_bg = 2131361831;
        public static final int cmbkb_status_view = 2131361809;
        public static final int cmbkb_result_points = 2131361799;
        public static final int cmbkb_result_image_border = 2131361797;
        public static final int cmbkb_limit_buy_green = 2131361834;
        public static final int cmbkb_sbc_list_item = 2131361804;
        public static final int cmbkb_product_options_active = 2131361829;
        public static final int cmbkb_transparent = 2131361811;
        public static final int black_87 = 2131361845;
        public static final int white = 2131361844;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099655;
        public static final int activity_vertical_margin = 2131099656;
        public static final int cmbkb_key_height = 2131099653;
        public static final int cmbkb_key_height_qwerty = 2131099654;
    }

    public static final class drawable {
        public static final int button_radio_normal = 2130837540;
        public static final int cmbkb_key_delete_normal = 2130837549;
        public static final int cmbkb_space_dark = 2130837556;
        public static final int cmbkb_logo = 2130837551;
        public static final int bg_btn_blue_pressed = 2130837512;
        public static final int ic_alipay = 2130837560;
        public static final int cmbkb_bg = 2130837544;
        public static final int cmbkb_shift_normal = 2130837554;
        public static final int bg_pay_dialog_submit_selector = 2130837519;
        public static final int cmbkb_shift_dark_normal = 2130837553;
        public static final int bg_pay_submit_selector = 2130837520;
        public static final int ic_unionpay = 2130837564;
        public static final int cmbkb_backspace_icon = 2130837543;
        public static final int cmbkb_space = 2130837555;
        public static final int shape_dialog_submit_pressed = 2130837670;
        public static final int ic_launcher = 2130837562;
        public static final int ic_baidu = 2130837561;
        public static final int cmbkb_btn_normal = 2130837546;
        public static final int cmbkb_list_separator = 2130837550;
        public static final int cmbkb_emotionstore_progresscancelbtn = 2130837548;
        public static final int btn_ripple_bg = 2130837532;
        public static final int bg_btn_blue = 2130837511;
        public static final int bg_pay_way_choose = 2130837521;
        public static final int ic_pay_back = 2130837563;
        public static final int btn_normal = 2130837530;
        public static final int cmbkb_backspace_dark_icon = 2130837542;
        public static final int cmbkb_shift_actived = 2130837552;
        public static final int ic_weixin = 2130837565;
        public static final int cmbkb_btn_keyboard_key = 2130837545;
        public static final int shape_dialog_cancel_pressed = 2130837669;
        public static final int button_radio_sel = 2130837541;
        public static final int cmbkb_btn_pressed = 2130837547;
        public static final int cmbkb_sym_keyboard_space = 2130837557;
    }

    public static final class id {
        public static final int Number = 2131165197;
        public static final int Normal = 2131165196;
        public static final int btn_pay_submit = 2131165281;
        public static final int img_item_list_payway_icon = 2131165416;
        public static final int imgbtn_pay_back = 2131165278;
        public static final int cmbkeyboard_view = 2131165353;
        public static final int btn_recdirect = 2131165267;
        public static final int txt_item_list_payway_name = 2131165417;
        public static final int layout_cmb_dialog_title = 2131165431;
        public static final int cmbkb_tvLabel = 2131165351;
        public static final int cmbkb_tvComplete = 2131165350;
        public static final int cmbkb_ivNote = 2131165348;
        public static final int cmbkb_contentLayout = 2131165346;
        public static final int layout_cmb_dialog_no = 2131165434;
        public static final int img_item_list_payway_choose = 2131165418;
        public static final int list_payway = 2131165280;
        public static final int cmbkb_tvNote = 2131165349;
        public static final int edit_cmbinput = 2131165352;
        public static final int layout_cmb_dialog_ok = 2131165433;
        public static final int view_dismiss = 2131165277;
        public static final int txt_pay_title = 2131165279;
        public static final int layout_cmb_dialog_content = 2131165432;
        public static final int cmbkb_safeSign = 2131165347;
        public static final int webview = 2131165185;
        public static final int activity_main = 2131165435;
    }

    public static final class layout {
        public static final int activity_main = 2130903061;
        public static final int activity_pay = 2130903066;
        public static final int layout_cmb_main = 2130903109;
        public static final int cmbkeyboard = 2130903082;
        public static final int layout_cmb_dialog = 2130903108;
        public static final int item_list_payway = 2130903099;
    }

    public static final class string {
        public static final int cmbkb_please_input = 2131230729;
        public static final int cmbkb_publickey = 2131230732;
        public static final int cmbkb_finish = 2131230727;
        public static final int app_name = 2131230733;
        public static final int cmbkb_back = 2131230731;
        public static final int text_pay_title = 2131230734;
        public static final int cmbkb_safe_input = 2131230730;
        public static final int text_pay_submit = 2131230735;
        public static final int cmbkb_more = 2131230728;
        public static final int cmbkb_caption = 2131230726;
    }

    public static final class style {
        public static final int PayTheme = 2131427334;
        public static final int CmbDialogStyleBottom = 2131427330;
        public static final int AppTheme = 2131427333;
        public static final int AppBaseTheme = 2131427332;
        public static final int Theme_Transparent = 2131427335;
        public static final int CmbDialogStyleBottomDark = 2131427329;
        public static final int CMBAnimBottom = 2131427328;
        public static final int CmbDialogStyle = 2131427331;
    }

    public static final class styleable {
        public static final int[] CmbEditText = {R.attr.KeyBoardType, R.attr.Length, R.attr.isPassword};
        public static final int CmbEditText_Length = 1;
        public static final int CmbEditText_isPassword = 2;
        public static final int CmbEditText_KeyBoardType = 0;
    }
}

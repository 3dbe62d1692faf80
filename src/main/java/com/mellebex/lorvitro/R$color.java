/*
 * Holds color resource IDs, type byte 0x0a, for the platform's color lookups. There are 122
 * fields, and their low halves span 0x0000 to 0x0079, which is 121, so there are exactly as many
 * fields as indexes in that span. A name such as c_006b9e is only a key: the ID says nothing about
 * the color it resolves to.
 */
package com.mellebex.lorvitro;

public final class R$color {
        /**
         * Type byte 0x0a keeps these apart from every other class here. For example, black at
         * 0x7f0a0037 can never equal a drawable ID, because drawables use type byte 0x02.
         */
        public static final int black=0x7f0a0037;
        /**
         * black_87 at 0x35 sits two entries below black at 0x37, with c_f2f2f2 at 0x36 between
         * them, so entries are not ordered by name.
         */
        public static final int black_87=0x7f0a0035;
        public static final int blue=0x7f0a0039;
        /**
         * Field order is alphabetical but the entry index is not: c_006b9e is entry 0x5b = 91,
         * while the next field, c_007cb5, is entry 0x55 = 85.
         */
        public static final int c_006b9e=0x7f0a005b;
        public static final int c_007cb5=0x7f0a0055;
        public static final int c_0086c5=0x7f0a0054;
        public static final int c_00bcd4=0x7f0a005f;
        public static final int c_0377ae=0x7f0a005c;
        public static final int c_1790c9=0x7f0a005e;
        public static final int c_191919=0x7f0a003f;
        /**
         * Short names such as c_1A, c_33 or c_4d are keys distinct from the six-digit ones. c_f2
         * (0x64) and c_f2f2f2 (0x36) are two separate IDs.
         */
        public static final int c_1A=0x7f0a004d;
        public static final int c_1ec9c2=0x7f0a0068;
        public static final int c_23bcd1=0x7f0a006e;
        public static final int c_2b4c66=0x7f0a0070;
        public static final int c_3073b6=0x7f0a006f;
        public static final int c_309bee=0x7f0a0044;
        public static final int c_33=0x7f0a0047;
        public static final int c_34a5f7=0x7f0a004a;
        public static final int c_3689d7=0x7f0a006d;
        public static final int c_369ce7=0x7f0a0041;
        public static final int c_375f82=0x7f0a006b;
        public static final int c_38537e=0x7f0a003c;
        public static final int c_39567f=0x7f0a0040;
        public static final int c_404040=0x7f0a0052;
        public static final int c_414141=0x7f0a0051;
        public static final int c_43bee8=0x7f0a0069;
        public static final int c_47ba7d=0x7f0a0057;
        public static final int c_4c4c4c=0x7f0a0046;
        public static final int c_4d=0x7f0a004c;
        public static final int c_4dd5cb=0x7f0a006a;
        public static final int c_59=0x7f0a0048;
        public static final int c_6260dd=0x7f0a003a;
        public static final int c_666666=0x7f0a0043;
        public static final int c_73=0x7f0a004b;
        public static final int c_77bad9=0x7f0a0056;
        public static final int c_7f7f7f=0x7f0a003e;
        public static final int c_808080=0x7f0a0045;
        public static final int c_999999=0x7f0a0042;
        public static final int c_a5a3a4=0x7f0a005d;
        public static final int c_b3b3b3=0x7f0a0060;
        /**
         * c_bg_base_blue (0x59) and c_bg_base_gray (0x58) are adjacent entries, but nothing here
         * fixes their spacing. Adding or removing a color can shift the indexes when the IDs are
         * regenerated.
         */
        public static final int c_bg_base_blue=0x7f0a0059;
        public static final int c_bg_base_gray=0x7f0a0058;
        public static final int c_blue_light=0x7f0a004f;
        public static final int c_d26837=0x7f0a0063;
        public static final int c_dfe3e6=0x7f0a003b;
        public static final int c_e5e5e5=0x7f0a0049;
        public static final int c_f0f0f0=0x7f0a0061;
        public static final int c_f1f1f1=0x7f0a003d;
        public static final int c_f2=0x7f0a0064;
        public static final int c_f2f2f2=0x7f0a0036;
        public static final int c_f45b5b=0x7f0a0050;
        public static final int c_f5934b=0x7f0a006c;
        public static final int c_f5e7da=0x7f0a0062;
        public static final int c_f7822c=0x7f0a0067;
        public static final int c_f7f7f7=0x7f0a0053;
        public static final int c_f87952=0x7f0a0066;
        public static final int c_f8b156=0x7f0a0065;
        public static final int c_red=0x7f0a004e;
        /**
         * check_color at 0x71 starts the run 0x71 to 0x79 that ends with yellow_white_color. All
         * nine of these sit above every c_ entry, whose highest index is 0x70.
         */
        public static final int check_color=0x7f0a0071;
        /**
         * The cmbkb_ entries hold the low indexes, from cmbkb_contents_text at 0x0000 up to
         * cmbkb_category_text_color at 0x0032. text_color_pay_title follows directly at 0x33.
         */
        public static final int cmbkb_black=0x7f0a001b;
        public static final int cmbkb_blue=0x7f0a001d;
        public static final int cmbkb_category_divider_color=0x7f0a0031;
        public static final int cmbkb_category_list_bg=0x7f0a002f;
        public static final int cmbkb_category_name_gray=0x7f0a002e;
        public static final int cmbkb_category_text_color=0x7f0a0032;
        public static final int cmbkb_category_vertival_line=0x7f0a0030;
        public static final int cmbkb_choose_text_color=0x7f0a0017;
        /**
         * Index 0x0000, the lowest color ID in this class.
         */
        public static final int cmbkb_contents_text=0x7f0a0000;
        public static final int cmbkb_crimson=0x7f0a002d;
        public static final int cmbkb_dark_red=0x7f0a001e;
        public static final int cmbkb_encode_view=0x7f0a0001;
        public static final int cmbkb_font_gray=0x7f0a0024;
        public static final int cmbkb_font_red=0x7f0a0023;
        public static final int cmbkb_gray=0x7f0a001a;
        public static final int cmbkb_help_button_view=0x7f0a0002;
        public static final int cmbkb_help_view=0x7f0a0003;
        public static final int cmbkb_light_gray=0x7f0a0021;
        public static final int cmbkb_lightblack=0x7f0a002c;
        public static final int cmbkb_limit_buy_border_bg=0x7f0a0027;
        public static final int cmbkb_limit_buy_green=0x7f0a002a;
        public static final int cmbkb_limit_buy_text_bg=0x7f0a002b;
        public static final int cmbkb_limit_buy_title_bg=0x7f0a0028;
        public static final int cmbkb_limit_buy_title_border_bg=0x7f0a0029;
        public static final int cmbkb_orange_line=0x7f0a0022;
        /**
         * Worked split: 0x7f0a0004 gives package 0x7f, type 0x0a and entry 4.
         */
        public static final int cmbkb_possible_result_points=0x7f0a0004;
        public static final int cmbkb_product_even_row=0x7f0a0020;
        public static final int cmbkb_product_odd_row=0x7f0a001f;
        public static final int cmbkb_product_options_active=0x7f0a0025;
        public static final int cmbkb_product_options_passive=0x7f0a0026;
        public static final int cmbkb_red=0x7f0a0019;
        public static final int cmbkb_result_image_border=0x7f0a0005;
        public static final int cmbkb_result_minor_text=0x7f0a0006;
        public static final int cmbkb_result_points=0x7f0a0007;
        public static final int cmbkb_result_text=0x7f0a0008;
        public static final int cmbkb_result_view=0x7f0a0009;
        public static final int cmbkb_sbc_header_text=0x7f0a000a;
        public static final int cmbkb_sbc_header_view=0x7f0a000b;
        public static final int cmbkb_sbc_layout_view=0x7f0a000d;
        public static final int cmbkb_sbc_list_item=0x7f0a000c;
        public static final int cmbkb_sbc_page_number_text=0x7f0a000e;
        public static final int cmbkb_sbc_snippet_text=0x7f0a000f;
        public static final int cmbkb_share_text=0x7f0a0010;
        public static final int cmbkb_status_text=0x7f0a0012;
        public static final int cmbkb_status_view=0x7f0a0011;
        public static final int cmbkb_transparent=0x7f0a0013;
        public static final int cmbkb_unchoose_text_color=0x7f0a0018;
        public static final int cmbkb_viewfinder_frame=0x7f0a0014;
        public static final int cmbkb_viewfinder_laser=0x7f0a0015;
        public static final int cmbkb_viewfinder_mask=0x7f0a0016;
        public static final int cmbkb_white=0x7f0a001c;
        public static final int message_textview=0x7f0a0072;
        public static final int province_line_border=0x7f0a005a;
        /**
         * red (0x38) and c_red (0x4e) are different resources with different IDs, so swapping one
         * name for the other changes which color is loaded.
         */
        public static final int red=0x7f0a0038;
        public static final int text_color_pay_title=0x7f0a0033;
        public static final int textview=0x7f0a0073;
        public static final int tv_btn=0x7f0a0074;
        public static final int tv_btn_add=0x7f0a0075;
        public static final int tv_btn_finish=0x7f0a0076;
        public static final int tv_radio=0x7f0a0077;
        public static final int tv_remove=0x7f0a0078;
        public static final int white=0x7f0a0034;
        /**
         * This is the highest entry, 0x79 = 121, the last of 122 indexes counted from zero.
         */
        public static final int yellow_white_color=0x7f0a0079;

        /**
         * The constructor keeps no state: every member is static and is read without an instance.
         */
        public R$color() {
        }
    }

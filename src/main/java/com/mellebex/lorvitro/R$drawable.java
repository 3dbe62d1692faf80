/*
 * Holds drawable resource IDs, type byte 0x02, for the platform's drawable lookups. The 177 fields
 * run from 0x7f020000 to 0x7f0200b0. As in R$anim, and unlike the other classes here, the entry
 * indexes rise one per field in declaration order.
 */
package com.mellebex.lorvitro;

public final class R$drawable {
        /**
         * The entry index equals the field's position counted from zero: arrow_left_white is 0x00,
         * and banner_01, the fourth field, is 0x7f020003.
         */
        public static final int arrow_left_white=0x7f020000;
        public static final int arrow_right_blue=0x7f020001;
        public static final int arrow_right_gray=0x7f020002;
        public static final int banner_01=0x7f020003;
        public static final int bg_add_applet_alert=0x7f020004;
        public static final int bg_app_select=0x7f020005;
        public static final int bg_bindout=0x7f020006;
        /**
         * bg_btn_blue (0x07) and bg_btn_blue_pressed (0x08) are separate entries. A suffix such as
         * _pressed gives a new ID, not a variant of the first one.
         */
        public static final int bg_btn_blue=0x7f020007;
        public static final int bg_btn_blue_pressed=0x7f020008;
        public static final int bg_checkbox=0x7f020009;
        public static final int bg_checked_yj_rectangle_yellow=0x7f02000a;
        public static final int bg_cx=0x7f02000b;
        public static final int bg_cz=0x7f02000c;
        public static final int bg_loading=0x7f02000d;
        public static final int bg_out_big=0x7f02000e;
        /**
         * bg_pay_dialog_submit_selector (0x0f) and bg_pay_submit_selector (0x10) are distinct IDs.
         * Mixing them up loads a different drawable with no error, because both are valid drawable
         * IDs.
         */
        public static final int bg_pay_dialog_submit_selector=0x7f02000f;
        public static final int bg_pay_submit_selector=0x7f020010;
        public static final int bg_pay_way_choose=0x7f020011;
        public static final int bg_swipe_card=0x7f020012;
        public static final int bg_yj_blue=0x7f020013;
        public static final int bg_yj_yellow=0x7f020014;
        public static final int bg_yj_yellow_large=0x7f020015;
        public static final int btn_add_card=0x7f020016;
        public static final int btn_bank_bg=0x7f020017;
        public static final int btn_dialog_blue=0x7f020018;
        public static final int btn_dialog_orange=0x7f020019;
        public static final int btn_normal=0x7f02001a;
        public static final int btn_pwdabout=0x7f02001b;
        public static final int btn_ripple_bg=0x7f02001c;
        /**
         * The entries from btn_yj_blue_normal through btn_yj_white_pressed fill indexes 0x1d to
         * 0x23 in field order.
         */
        public static final int btn_yj_blue_normal=0x7f02001d;
        public static final int btn_yj_blue_pressed=0x7f02001e;
        public static final int btn_yj_oragne_pressed=0x7f02001f;
        public static final int btn_yj_orange_normal=0x7f020020;
        public static final int btn_yj_white=0x7f020021;
        public static final int btn_yj_white_normal=0x7f020022;
        public static final int btn_yj_white_pressed=0x7f020023;
        public static final int button_radio_normal=0x7f020024;
        public static final int button_radio_sel=0x7f020025;
        /**
         * The cmbkb_ drawables take the consecutive block 0x26 to 0x35, sixteen entries ending
         * with cmbkb_sym_keyboard_space.
         */
        public static final int cmbkb_backspace_dark_icon=0x7f020026;
        public static final int cmbkb_backspace_icon=0x7f020027;
        public static final int cmbkb_bg=0x7f020028;
        public static final int cmbkb_btn_keyboard_key=0x7f020029;
        public static final int cmbkb_btn_normal=0x7f02002a;
        public static final int cmbkb_btn_pressed=0x7f02002b;
        public static final int cmbkb_emotionstore_progresscancelbtn=0x7f02002c;
        public static final int cmbkb_key_delete_normal=0x7f02002d;
        public static final int cmbkb_list_separator=0x7f02002e;
        public static final int cmbkb_logo=0x7f02002f;
        public static final int cmbkb_shift_actived=0x7f020030;
        public static final int cmbkb_shift_dark_normal=0x7f020031;
        public static final int cmbkb_shift_normal=0x7f020032;
        public static final int cmbkb_space=0x7f020033;
        public static final int cmbkb_space_dark=0x7f020034;
        public static final int cmbkb_sym_keyboard_space=0x7f020035;
        /**
         * default_ptr_flip (0x36) and default_ptr_rotate (0x37) come directly after the cmbkb_
         * block.
         */
        public static final int default_ptr_flip=0x7f020036;
        public static final int default_ptr_rotate=0x7f020037;
        /**
         * Worked split: 0x7f020038 gives package 0x7f, type 0x02 and entry 0x38 = 56, which
         * matches this field's zero-based position.
         */
        public static final int ic_alipay=0x7f020038;
        public static final int ic_baidu=0x7f020039;
        public static final int ic_launcher=0x7f02003a;
        /**
         * Because these are compile-time constants, they can serve as switch case labels; for
         * example, case R$drawable.ic_pay_back matches 0x7f02003b.
         */
        public static final int ic_pay_back=0x7f02003b;
        public static final int ic_unionpay=0x7f02003c;
        public static final int ic_weixin=0x7f02003d;
        public static final int icon_alert_bind=0x7f02003e;
        public static final int icon_alert_con=0x7f02003f;
        public static final int icon_alert_login=0x7f020040;
        public static final int icon_alipy_logo=0x7f020041;
        public static final int icon_checkbox_select=0x7f020042;
        public static final int icon_checkbox_unselect=0x7f020043;
        public static final int icon_correct=0x7f020044;
        public static final int icon_cx=0x7f020045;
        public static final int icon_cx_pressed=0x7f020046;
        public static final int icon_cz=0x7f020047;
        public static final int icon_cz_app=0x7f020048;
        public static final int icon_cz_pressed=0x7f020049;
        /**
         * The icon_home_ group spans 0x4a to 0x52. icon_home_news and icon_home_news_unread are
         * neighbours at 0x50 and 0x51.
         */
        public static final int icon_home_bus=0x7f02004a;
        public static final int icon_home_cz=0x7f02004b;
        public static final int icon_home_hd=0x7f02004c;
        public static final int icon_home_inform=0x7f02004d;
        public static final int icon_home_location=0x7f02004e;
        public static final int icon_home_logo=0x7f02004f;
        public static final int icon_home_news=0x7f020050;
        public static final int icon_home_news_unread=0x7f020051;
        public static final int icon_home_ye=0x7f020052;
        public static final int icon_lianhe=0x7f020053;
        public static final int icon_message_no=0x7f020054;
        /**
         * icon_mine_changepwd through icon_mine_we take indexes 0x55 to 0x5d, nine entries in
         * field order.
         */
        public static final int icon_mine_changepwd=0x7f020055;
        public static final int icon_mine_device=0x7f020056;
        public static final int icon_mine_exit=0x7f020057;
        public static final int icon_mine_feedback=0x7f020058;
        public static final int icon_mine_instruction=0x7f020059;
        public static final int icon_mine_logo=0x7f02005a;
        public static final int icon_mine_sync=0x7f02005b;
        public static final int icon_mine_update=0x7f02005c;
        public static final int icon_mine_we=0x7f02005d;
        public static final int icon_pk_logo=0x7f02005e;
        public static final int icon_read=0x7f02005f;
        public static final int icon_recharge_action=0x7f020060;
        /**
         * The tab icons pair a plain entry with a _checked entry: icon_tab_bus is 0x61 and
         * icon_tab_bus_checked is 0x62, and so on up to icon_tab_mine_checked at 0x66.
         */
        public static final int icon_tab_bus=0x7f020061;
        public static final int icon_tab_bus_checked=0x7f020062;
        public static final int icon_tab_home=0x7f020063;
        public static final int icon_tab_home_checked=0x7f020064;
        public static final int icon_tab_mine=0x7f020065;
        public static final int icon_tab_mine_checked=0x7f020066;
        /**
         * The icon_yj_ entries run from 0x67 to 0x6e, and each _pressed form has its own index.
         */
        public static final int icon_yj_blue=0x7f020067;
        public static final int icon_yj_blue_pressed=0x7f020068;
        public static final int icon_yj_yellow=0x7f020069;
        public static final int icon_yj_yellow_large=0x7f02006a;
        public static final int icon_yj_yellow_large_pressed=0x7f02006b;
        public static final int icon_yj_yellow_pressed=0x7f02006c;
        public static final int icon_yj_yellow_soild=0x7f02006d;
        public static final int icon_yj_yellow_unsoild=0x7f02006e;
        public static final int img_bg_news=0x7f02006f;
        public static final int img_bg_tab_bus=0x7f020070;
        public static final int img_bg_tab_home=0x7f020071;
        public static final int img_bg_tab_mine=0x7f020072;
        public static final int img_delete_wireframe=0x7f020073;
        /**
         * img_guide1 to img_guide3 are 0x74, 0x75 and 0x76. They are consecutive now, but
         * regenerating after adding a drawable whose name sorts between them shifts the later
         * indexes, so do not compute one ID from another.
         */
        public static final int img_guide1=0x7f020074;
        public static final int img_guide2=0x7f020075;
        public static final int img_guide3=0x7f020076;
        public static final int img_help_bus=0x7f020077;
        public static final int img_help_home=0x7f020078;
        public static final int img_kahao=0x7f020079;
        public static final int img_kamian=0x7f02007a;
        public static final int img_kaye=0x7f02007b;
        public static final int img_login=0x7f02007c;
        public static final int img_logo_msg=0x7f02007d;
        public static final int img_logo_msg_new=0x7f02007e;
        public static final int img_pro_er=0x7f02007f;
        public static final int img_pro_san=0x7f020080;
        public static final int img_pro_yi=0x7f020081;
        /**
         * img_rechargedevice_ble (0x82) and img_rechargedevice_nfc (0x83) differ only in the last
         * index digit. Being off by one in a hard-coded literal would load the other image, so
         * refer to the constant by name.
         */
        public static final int img_rechargedevice_ble=0x7f020082;
        public static final int img_rechargedevice_nfc=0x7f020083;
        public static final int img_rechargetype_card=0x7f020084;
        public static final int img_rechargetype_device=0x7f020085;
        public static final int img_wristband=0x7f020086;
        public static final int img_yj_gray=0x7f020087;
        public static final int img_zj_blue=0x7f020088;
        public static final int indicator_arrow=0x7f020089;
        public static final int indicator_bg_bottom=0x7f02008a;
        public static final int indicator_bg_top=0x7f02008b;
        public static final int input_box9=0x7f02008c;
        public static final int item_bg=0x7f02008d;
        public static final int item_bind_device_flag=0x7f02008e;
        public static final int list_divider_record=0x7f02008f;
        public static final int list_selector=0x7f020090;
        public static final int logo=0x7f020091;
        public static final int lv=0x7f020092;
        public static final int orange_btn01=0x7f020093;
        public static final int point_01=0x7f020094;
        public static final int point_02=0x7f020095;
        /**
         * progressing_01 through progressing_08 hold eight consecutive IDs, 0x96 to 0x9d. Refer to
         * each one by name, because their spacing comes from generation order and is not
         * guaranteed.
         */
        public static final int progressing_01=0x7f020096;
        public static final int progressing_02=0x7f020097;
        public static final int progressing_03=0x7f020098;
        public static final int progressing_04=0x7f020099;
        public static final int progressing_05=0x7f02009a;
        public static final int progressing_06=0x7f02009b;
        public static final int progressing_07=0x7f02009c;
        public static final int progressing_08=0x7f02009d;
        public static final int rectangle_01=0x7f02009e;
        public static final int rectangle_02=0x7f02009f;
        /**
         * refresh is entry 0xa0 = 160; remove and remove_02 follow at 0xa1 and 0xa2.
         */
        public static final int refresh=0x7f0200a0;
        public static final int remove=0x7f0200a1;
        public static final int remove_02=0x7f0200a2;
        public static final int round_btn=0x7f0200a3;
        public static final int set_list_bg=0x7f0200a4;
        public static final int shape_dialog_cancel_pressed=0x7f0200a5;
        public static final int shape_dialog_submit_pressed=0x7f0200a6;
        /**
         * shape_zj_white at 0xa7 sits between the dialog shapes at 0xa5 and 0xa6 and the sp_btn_
         * entries at 0xa8 and 0xa9.
         */
        public static final int shape_zj_white=0x7f0200a7;
        public static final int sp_btn_city=0x7f0200a8;
        public static final int sp_btn_pro=0x7f0200a9;
        public static final int tieka=0x7f0200aa;
        public static final int tu_img=0x7f0200ab;
        public static final int tu_img_02=0x7f0200ac;
        /**
         * wheel_bg (0xad) and wheel_val (0xae) are adjacent, but for lookup purposes they are
         * unrelated IDs.
         */
        public static final int wheel_bg=0x7f0200ad;
        public static final int wheel_val=0x7f0200ae;
        public static final int wire_frame_city=0x7f0200af;
        /**
         * x is entry 0xb0 = 176, the last field and the highest drawable ID, so indexes 0 to 176
         * cover the 177 fields.
         */
        public static final int x=0x7f0200b0;

        /**
         * The constructor builds an empty object; all the IDs are static and are used without an
         * instance.
         */
        public R$drawable() {
        }
    }

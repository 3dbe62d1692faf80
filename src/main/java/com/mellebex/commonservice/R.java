package com.mellebex.commonservice;

public final class R {
    public static final class attr {
        public static final int coordinatorLayoutStyle=0x5c010000;
        public static final int keylines=0x5c010001;
        public static final int statusBarBackground=0x5c010002;
        public static final int layout_behavior=0x5c010003;
        public static final int layout_anchor=0x5c010004;
        public static final int layout_keyline=0x5c010005;
        public static final int layout_anchorGravity=0x5c010006;
        public static final int layout_insetEdge=0x5c010007;
        public static final int layout_dodgeInsetEdges=0x5c010008;
        public static final int fontProviderAuthority=0x5c010009;
        public static final int fontProviderPackage=0x5c01000a;
        public static final int fontProviderQuery=0x5c01000b;
        public static final int fontStyle=0x5c01000f;
        public static final int fontWeight=0x5c010011;
        public static final int fontProviderFetchStrategy=0x5c01000d;
        public static final int fontProviderCerts=0x5c01000c;
        public static final int fontProviderFetchTimeout=0x5c01000e;
        public static final int font=0x5c010010;
        public static final int corner=0x5c010012;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x5c060000;
    }
    public static final class color {
        public static final int colorPrimary=0x5c080001;
        public static final int color_divider=0x5c080002;
        public static final int notification_action_color_filter=0x5c080000;
        public static final int notification_icon_bg_color=0x5c080003;
        public static final int ripple_material_light=0x5c080004;
        public static final int secondary_text_default_material_light=0x5c080005;
        public static final int text_black_2=0x5c080006;
    }
    public static final class mipmap {
        public static final int choose_login_logo=0x5c030000;
    }
    public static final class string {
        public static final int status_bar_notification_info_overflow=0x5c050000;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification=0x5c090000;
        public static final int TextAppearance_Compat_Notification_Info=0x5c090001;
        public static final int TextAppearance_Compat_Notification_Line2=0x5c090006;
        public static final int TextAppearance_Compat_Notification_Time=0x5c090002;
        public static final int TextAppearance_Compat_Notification_Title=0x5c090003;
        public static final int Widget_Compat_NotificationActionContainer=0x5c090004;
        public static final int Widget_Compat_NotificationActionText=0x5c090005;
        public static final int Widget_Support_CoordinatorLayout=0x5c090007;
    }
    public static final class styleable {
        public static final int[] CoordinatorLayout = {
            0x5c010001, 0x5c010002
        };
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {
            0x010100b3, 0x5c010003, 0x5c010004, 0x5c010005,
            0x5c010006, 0x5c010007, 0x5c010008
        };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_behavior = 1;
        public static final int CoordinatorLayout_Layout_layout_anchor = 2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
        public static final int CoordinatorLayout_Layout_layout_keyline = 3;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;
        public static final int[] FontFamily = {
            0x5c010009, 0x5c01000a, 0x5c01000b, 0x5c01000c,
            0x5c01000d, 0x5c01000e
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x5c01000f,
            0x5c010010, 0x5c010011
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] RoundRectImageView = {
            0x5c010012
        };
        public static final int RoundRectImageView_corner = 0;
    }
    public static final class drawable {
        public static final int notification_action_background=0x5c020000;
        public static final int notification_bg=0x5c020001;
        public static final int notification_bg_low=0x5c020002;
        public static final int notification_bg_low_normal=0x5c020003;
        public static final int notification_bg_low_pressed=0x5c020004;
        public static final int notification_bg_normal=0x5c020005;
        public static final int notification_bg_normal_pressed=0x5c020006;
        public static final int notification_icon_background=0x5c020007;
        public static final int notification_tile_bg=0x5c020008;
        public static final int notify_panel_notification_icon_bg=0x5c020009;
        public static final int notification_template_icon_bg=0x5c02000a;
        public static final int notification_template_icon_low_bg=0x5c02000b;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=0x5c070004;
        public static final int compat_button_inset_vertical_material=0x5c070005;
        public static final int compat_button_padding_horizontal_material=0x5c070006;
        public static final int compat_button_padding_vertical_material=0x5c070007;
        public static final int compat_control_corner_material=0x5c070008;
        public static final int notification_action_icon_size=0x5c070009;
        public static final int notification_action_text_size=0x5c07000a;
        public static final int notification_big_circle_margin=0x5c07000b;
        public static final int notification_content_margin_start=0x5c070001;
        public static final int notification_large_icon_height=0x5c07000c;
        public static final int notification_large_icon_width=0x5c07000d;
        public static final int notification_main_column_padding_top=0x5c070002;
        public static final int notification_media_narrow_margin=0x5c070003;
        public static final int notification_right_icon_size=0x5c07000e;
        public static final int notification_right_side_padding_top=0x5c070000;
        public static final int notification_small_icon_background_padding=0x5c07000f;
        public static final int notification_small_icon_size_as_large=0x5c070010;
        public static final int notification_subtext_size=0x5c070011;
        public static final int notification_top_pad=0x5c070012;
        public static final int notification_top_pad_large_text=0x5c070013;
    }
    public static final class layout {
        public static final int notification_action=0x5c040000;
        public static final int notification_action_tombstone=0x5c040001;
        public static final int notification_template_custom_big=0x5c040002;
        public static final int notification_template_icon_group=0x5c040003;
        public static final int notification_template_part_chronometer=0x5c040004;
        public static final int notification_template_part_time=0x5c040005;
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum=0x5c0b0000;
    }
    public static final class id {
        public static final int action_container=0x5c0a001c;
        public static final int action_divider=0x5c0a0028;
        public static final int action_image=0x5c0a001d;
        public static final int action_text=0x5c0a001e;
        public static final int actions=0x5c0a0029;
        public static final int all=0x5c0a0016;
        public static final int async=0x5c0a0017;
        public static final int blocking=0x5c0a0018;
        public static final int bottom=0x5c0a0007;
        public static final int center=0x5c0a0008;
        public static final int center_horizontal=0x5c0a0009;
        public static final int center_vertical=0x5c0a000a;
        public static final int chronometer=0x5c0a0025;
        public static final int clip_horizontal=0x5c0a000b;
        public static final int clip_vertical=0x5c0a000c;
        public static final int end=0x5c0a000d;
        public static final int fill=0x5c0a000e;
        public static final int fill_horizontal=0x5c0a000f;
        public static final int fill_vertical=0x5c0a0010;
        public static final int forever=0x5c0a0019;
        public static final int glide_custom_view_target_tag=0x5c0a0000;
        public static final int icon=0x5c0a0020;
        public static final int icon_group=0x5c0a002a;
        public static final int info=0x5c0a0026;
        public static final int italic=0x5c0a001a;
        public static final int left=0x5c0a0011;
        public static final int line1=0x5c0a0001;
        public static final int line3=0x5c0a0002;
        public static final int none=0x5c0a0015;
        public static final int normal=0x5c0a001b;
        public static final int notification_background=0x5c0a001f;
        public static final int notification_main_column=0x5c0a0022;
        public static final int notification_main_column_container=0x5c0a0021;
        public static final int right=0x5c0a0012;
        public static final int right_icon=0x5c0a0027;
        public static final int right_side=0x5c0a0023;
        public static final int start=0x5c0a0013;
        public static final int tag_transition_group=0x5c0a0003;
        public static final int text=0x5c0a0004;
        public static final int text2=0x5c0a0005;
        public static final int time=0x5c0a0024;
        public static final int title=0x5c0a0006;
        public static final int top=0x5c0a0014;
    }
}

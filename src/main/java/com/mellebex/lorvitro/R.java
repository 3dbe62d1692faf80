package com.mellebex.lorvitro;

public final class R {
    public static final class attr {
    }

    public static final class color {
        public static final int white_color = 0x7f080000;
    }

    public static final class drawable {
        public static final int corners_20_gray = 0x7f020000;
        public static final int download_cancel_btn_selector = 0x7f020001;
        public static final int download_cancel_normal = 0x7f020002;
        public static final int download_cancel_press = 0x7f020003;
        public static final int download_icon = 0x7f020004;
        public static final int download_progress_horizontal = 0x7f020005;
        public static final int yw_1222 = 0x7f020006;
    }

    public static final class id {
        public static final int about_process_icon = 0x7f060001;
        public static final int download_process_bar = 0x7f060004;
        public static final int download_process_title_txt = 0x7f060003;
        public static final int iv_load_ad = 0x7f060007;
        public static final int progress_text = 0x7f060005;
        public static final int promt = 0x7f060000;
        public static final int relativeLayout1 = 0x7f060006;
        public static final int tv_skip_ad = 0x7f060008;
        public static final int update_cancel_btn = 0x7f060002;
    }

    public static final class layout {
        public static final int download_progress = 0x7f030000;
        public static final int init = 0x7f030001;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f040000;
        public static final int loading = 0x7f040001;
        public static final int logo = 0x7f040002;
    }

    public static final class string {
        public static final int app_name = 0x7f090000;
    }

    public static final class style {
        public static final int AppThemeNew = 0x7f050000;
        public static final int Download_ProgressBar_Horizontal = 0x7f050007;
        public static final int MyDialogStyle = 0x7f050001;
        public static final int Transparent = 0x7f050002;
        public static final int TransparentNoAnimationTheme = 0x7f050003;
        public static final int h5_transparent = 0x7f050004;
        public static final int notify_progress = 0x7f050006;
        public static final int notify_title = 0x7f050005;
        public static final int share_select_dialog = 0x7f050008;
        public static final int tablauncher_theme = 0x7f050009;
    }

    public static final class xml {
        public static final int file_paths = 0x7f070000;
        public static final int nfc_tech_filter = 0x7f070001;
    }
}

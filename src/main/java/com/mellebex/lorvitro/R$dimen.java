/*
 * Holds dimension resource IDs, type byte 0x06, which the platform's dimension lookups resolve to
 * pixel sizes for the current display. The 39 values run from 0x7f060000 to 0x7f060026.
 */
package com.mellebex.lorvitro;

public final class R$dimen {
        /**
         * A name such as DIMEN_30SP or dp_10 is only a key. The size it resolves to lives in the
         * dimension data, not in this ID.
         */
        public static final int DIMEN_30SP=0x7f060021;
        public static final int DIMEN_36SP=0x7f060022;
        public static final int DIMEN_40SP=0x7f060023;
        public static final int DIMEN_42SP=0x7f060024;
        public static final int DIMEN_48SP=0x7f060025;
        public static final int DIMEN_60SP=0x7f060026;
        public static final int activity_horizontal_margin=0x7f060007;
        public static final int activity_vertical_margin=0x7f060008;
        /**
         * cmbkb_key_height (0x05) and cmbkb_key_height_qwerty (0x06) are distinct IDs and may
         * resolve to different sizes.
         */
        public static final int cmbkb_key_height=0x7f060005;
        public static final int cmbkb_key_height_qwerty=0x7f060006;
        public static final int dp_1=0x7f060009;
        public static final int dp_10=0x7f06000e;
        public static final int dp_12=0x7f06000f;
        public static final int dp_120=0x7f06001a;
        public static final int dp_144=0x7f06001b;
        public static final int dp_15=0x7f060010;
        public static final int dp_150=0x7f06001c;
        public static final int dp_2=0x7f06000a;
        public static final int dp_20=0x7f060011;
        public static final int dp_200=0x7f06001d;
        public static final int dp_240=0x7f06001e;
        public static final int dp_25=0x7f060012;
        public static final int dp_3=0x7f06000b;
        public static final int dp_30=0x7f060013;
        /**
         * dp_300 is entry 0x20 and dp_325 is entry 0x1f, so the IDs do not grow with the number in
         * the name.
         */
        public static final int dp_300=0x7f060020;
        public static final int dp_325=0x7f06001f;
        public static final int dp_36=0x7f060014;
        public static final int dp_40=0x7f060015;
        public static final int dp_5=0x7f06000c;
        public static final int dp_50=0x7f060016;
        public static final int dp_60=0x7f060017;
        public static final int dp_8=0x7f06000d;
        public static final int dp_80=0x7f060018;
        public static final int dp_90=0x7f060019;
        public static final int header_footer_left_right_padding=0x7f060003;
        public static final int header_footer_top_bottom_padding=0x7f060004;
        public static final int indicator_corner_radius=0x7f060001;
        public static final int indicator_internal_padding=0x7f060002;
        /**
         * indicator_right_padding is entry 0x0000, the lowest dimension ID, even though it is
         * listed last here.
         */
        public static final int indicator_right_padding=0x7f060000;

        /**
         * The constructor holds no state; callers read the static constants directly.
         */
        public R$dimen() {
        }
    }

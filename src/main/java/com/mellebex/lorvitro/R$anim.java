/*
 * Holds animation resource IDs as int constants for the platform's resource lookups. The fifteen
 * values run from 0x7f040000 to 0x7f04000e in declaration order.
 */
package com.mellebex.lorvitro;

public final class R$anim {
        public static final int cmbkb_push_bottom_in=0x7f040000;
        public static final int cmbkb_push_bottom_out=0x7f040001;
        public static final int pophidden_anim=0x7f040002;
        public static final int popshow_anim=0x7f040003;
        public static final int progress_round=0x7f040004;
        public static final int push_bottom_in=0x7f040005;
        public static final int push_bottom_out=0x7f040006;
        public static final int push_left_in=0x7f040007;
        public static final int push_left_out=0x7f040008;
        /**
         * 0x7f04000a splits into package byte 0x7f, type byte 0x04 and entry index 0x000a, which
         * is 10.
         */
        public static final int push_right_in=0x7f040009;
        public static final int push_right_out=0x7f04000a;
        public static final int slide_in_from_bottom=0x7f04000b;
        public static final int slide_in_from_top=0x7f04000c;
        public static final int slide_out_to_bottom=0x7f04000d;
        public static final int slide_out_to_top=0x7f04000e;

        public R$anim() {
        }
    }

/*
 * Holds array resource IDs with type byte 0x09. The entry indexes follow resource order, not this
 * alphabetical field order: array_payway_name is entry 0.
 */
package com.mellebex.lorvitro;

public final class R$array {
        public static final int array_payway_enable=0x7f090003;
        public static final int array_payway_icon=0x7f090001;
        public static final int array_payway_index=0x7f090002;
        public static final int array_payway_name=0x7f090000;

        public R$array() {
        }
    }

/*
 * Holds attribute resource IDs, type byte 0x01, used to read values from attribute sets. The 34
 * values span 0x7f010000 to 0x7f010021. Fields are in alphabetical order while the entry indexes
 * are not, so a field's position here says nothing about its ID.
 */
package com.mellebex.lorvitro;

public final class R$attr {
        /**
         * These are static final ints with constant initializers, so they are compile-time
         * constants that javac copies into each class that uses them. A changed value here reaches
         * those callers only after they are recompiled too.
         */
        public static final int KeyBoardType=0x7f010013;
        public static final int Length=0x7f010014;
        public static final int banner_pointAutoPlayAble=0x7f01001e;
        public static final int banner_pointAutoPlayInterval=0x7f01001f;
        public static final int banner_pointContainerBackground=0x7f010018;
        public static final int banner_pointContainerHeight=0x7f010017;
        public static final int banner_pointContainerWidth=0x7f010016;
        public static final int banner_pointEdgeSpacing=0x7f01001c;
        public static final int banner_pointFocusedImg=0x7f010019;
        public static final int banner_pointGravity=0x7f010020;
        public static final int banner_pointSpacing=0x7f01001b;
        public static final int banner_pointUnfocusedImg=0x7f01001a;
        public static final int banner_pointVisibility=0x7f01001d;
        public static final int isPassword=0x7f010015;
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        /**
         * ptrRefreshableViewBackground is entry 0x0000, the lowest attribute ID, even though its
         * name places it in the middle of the list.
         */
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        /**
         * This is the highest entry, 0x21 = 33, so indexes 0 through 33 cover the 34 attributes.
         */
        public static final int right_width=0x7f010021;

        public R$attr() {
        }
    }

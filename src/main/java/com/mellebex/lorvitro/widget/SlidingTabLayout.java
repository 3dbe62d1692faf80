/*
 * Declares an empty public class with no fields or methods.
 */
package com.mellebex.lorvitro.widget;

public class SlidingTabLayout {}

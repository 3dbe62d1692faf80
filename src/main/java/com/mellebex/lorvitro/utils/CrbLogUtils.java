/*
 * Declares an empty class with no fields or methods.
 */
package com.mellebex.lorvitro.utils;

public class CrbLogUtils {
}

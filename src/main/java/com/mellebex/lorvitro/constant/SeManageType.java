/*
 * Declares a class with no members, so it provides no constants to callers.
 */
package com.mellebex.lorvitro.constant;

public class SeManageType {
}

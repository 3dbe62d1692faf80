/*
 * Declares an empty generic class with type parameter T and no members.
 */
package com.mellebex.lorvitro.utils;

public class LorvitroDataConversion<T> {
}

/*
 * Declares an empty class R; the resource IDs live in the separate R$ classes.
 */
package com.mellebex.lorvitro;

public final class R {
}

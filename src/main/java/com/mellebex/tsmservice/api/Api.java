/*
 * Declares no methods or constants, so it adds no behavior to implementers.
 */
package com.mellebex.tsmservice.api;

public interface Api {
}

/*
 * Common answer type for user calls; it declares no fields.
 */
package com.mellebex.tsmservice.entity.respond.user;

public class CommonDataResp {
}

/*
 * Request type for the verify login call; it declares no fields.
 */
package com.mellebex.tsmservice.entity.request.user;

public class VerifyLogin {
}

/*
 * Request type for the bills call; it declares no fields.
 */
package com.mellebex.tsmservice.entity.request.account;

public class MyBills {
}

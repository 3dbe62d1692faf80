/*
 * Answer type for the black status query; it declares no fields.
 */
package com.mellebex.tsmservice.entity.respond.gildorcode;

public class QueryBlackStatusData {
}

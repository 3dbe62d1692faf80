/*
 * Answer type for the activity query; it declares no fields.
 */
package com.mellebex.tsmservice.entity.respond.activity;

public class ActivityAppleyQueryResBean {
}

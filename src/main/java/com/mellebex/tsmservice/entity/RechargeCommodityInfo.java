/*
 * Empty serializable type marked deprecated; it declares no fields.
 */
package com.mellebex.tsmservice.entity;

import java.io.Serializable;

@Deprecated
public class RechargeCommodityInfo implements Serializable {
}

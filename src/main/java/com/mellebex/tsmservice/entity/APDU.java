/*
 * Empty serializable supertype that CAPDU extends, giving card commands one shared type.
 */
package com.mellebex.tsmservice.entity;

import java.io.Serializable;

public class APDU implements Serializable{
}

/*
 * Request type for marking a message read; it declares no fields.
 */
package com.mellebex.tsmservice.entity.request.app;

public class ReadMessage {
}

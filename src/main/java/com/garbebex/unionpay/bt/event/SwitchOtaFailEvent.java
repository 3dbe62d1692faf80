package com.garbebex.unionpay.bt.event;

/**
 * The device reported a failed upgrade while switching mode.
 */
public class SwitchOtaFailEvent implements IUpEvent {
}

package com.garbebex.unionpay.bt.event;

/**
 * A mode switch was refused: the device's battery is too low.
 */
public class LowBatSwitchModeEvent implements IUpEvent {
}

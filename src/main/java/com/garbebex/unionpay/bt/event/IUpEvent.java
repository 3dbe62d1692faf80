package com.garbebex.unionpay.bt.event;

/**
 * What the UnionPay BLE module posts on the EventBus; a subscriber to this type gets them all.
 */
public interface IUpEvent {
}

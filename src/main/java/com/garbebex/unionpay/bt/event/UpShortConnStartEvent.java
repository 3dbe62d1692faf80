package com.garbebex.unionpay.bt.event;

/**
 * The short-connection link has been idle long enough to be dropped.
 */
public class UpShortConnStartEvent implements IUpEvent {
}

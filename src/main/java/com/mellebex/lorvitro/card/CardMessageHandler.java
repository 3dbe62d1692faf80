/*
 * Android Handler that forwards each message to its CardResultHandler, so delivery happens on the
 * Looper thread this handler was created on.
 */
package com.mellebex.lorvitro.card;

import android.os.Handler;
import android.os.Message;

/**
 * 消息事件
 */
class CardMessageHandler extends Handler {

	private final CardResultHandler owner;
	
	public CardMessageHandler(CardResultHandler cardResultHandler) {
		this.owner = cardResultHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		this.owner.handleMessage(msg);
	}
}

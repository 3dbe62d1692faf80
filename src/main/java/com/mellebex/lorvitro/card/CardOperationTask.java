/*
 * Runnable that performs the card operation selected by the manager's operation field and reports
 * it through a CardResultHandler: 1 lists the default cards, 2 activates and 3 deactivates the
 * applet named by manager.aid. The operation code is reused as the result type, and any other
 * value does nothing and reports nothing.
 */
package com.mellebex.lorvitro.card;

import java.util.List;

class CardOperationTask implements Runnable {

	private CardResultHandler callback;
	
	final DefaultCardManager manager;
	
	public CardOperationTask(DefaultCardManager defaultCardManager, CardResultHandler cardResultHandler) {
		this.manager = defaultCardManager;
		this.callback = cardResultHandler;
	}

	@Override
	public void run() {
		switch (manager.operation) {
		case 1:
			List listCent = this.manager.card.getAllDefaultCard();
			if(listCent == null || listCent.isEmpty()) {
				callback.notifyFailure(1, new Error("获取失败"));
			} else {
				callback.notifySuccess(1, listCent);
			}
			break;
		case 2:
			if (this.manager.card.doActivate(this.manager.aid)) {
				callback.notifySuccess(2, "default applet activate success.");
			} else {
				callback.notifyFailure(2, new Error("default applet activate fail."));
			}
			break;
		case 3:
			if (this.manager.card.doDeactive(this.manager.aid)) {
				callback.notifySuccess(3, "default applet deactive success.");
			} else {
				callback.notifyFailure(3, new Error("default applet deactive fail."));
			}
			break;
		default:
			break;
		}
	}
}

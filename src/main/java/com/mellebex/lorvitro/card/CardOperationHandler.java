/*
 * CardResultHandler that relays each success or failure, with its operation type, to the callback
 * held by its DefaultCardManager.
 */
package com.mellebex.lorvitro.card;

class CardOperationHandler extends CardResultHandler {
	
	final DefaultCardManager manager;
	
	CardOperationHandler(DefaultCardManager defaultCardManager) {
		this.manager = defaultCardManager;
	}

	@Override
	public void onFailure(int type, Error error) {
		manager.callback.onOperFailure(type, error);
	}

	@Override
	public void onSuccess(int type, Object result) {
		manager.callback.onOperSuccess(type, result);
	}
}

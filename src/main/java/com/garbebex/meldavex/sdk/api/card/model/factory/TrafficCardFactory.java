/*
 * Maps a city code to a new card bean; only CITY_BEIJING (0) produces a TrafficCardBeijing.
 */
package com.garbebex.meldavex.sdk.api.card.model.factory;

import com.garbebex.meldavex.sdk.api.card.model.bean.MeldavexConstants;
import com.garbebex.meldavex.sdk.api.card.model.bean.TrafficCardBean;
import com.garbebex.meldavex.sdk.api.card.model.bean.TrafficCardBeijing;

public class TrafficCardFactory {
	public TrafficCardBean createCard(int cityId){
		TrafficCardBean card = null;
		
		switch(cityId){
		case MeldavexConstants.CITY_BEIJING:
			card = new TrafficCardBeijing();
			break;
			
		// Any other id, including -1 and -2, leaves card null, so callers must handle a null
		// return.
		default:break;
		}
		
		return card;
	}
}

/*
 * Maps a card type number to its card object: 0 gives a Beijing card, and any other value returns
 * null, so callers must check the result before use.
 */
package com.garbebex.meldavex.sdk.api.card.model.factory;

import com.garbebex.meldavex.sdk.api.card.model.bean.TrafficCardBean;
import com.garbebex.meldavex.sdk.api.card.model.bean.TrafficCardBeijing;

/**
 * 交通卡工厂类，根据交通卡类型，得到相应的交通卡对象。
 *
 */
public class TrafficCardFactory2 {
	
	public TrafficCardBean create(int trafficCardNum){
		TrafficCardBean trafficCard = null;
		
		switch(trafficCardNum){
			case 0:
				trafficCard = new TrafficCardBeijing();
				break;
			default:
				break;
		}
		
		return trafficCard;
	}

}

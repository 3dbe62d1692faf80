/*
 * Reads a transit card's number, balance or transaction records from the connected device through
 * one shared instance. Each query first requires connection status 1 from MeldavexConnApiImpl. It
 * then gets a card model for the city code from TrafficCardFactory2, opens the fast APDU channel,
 * runs the model's reads and closes the channel. The outcome goes into a result bean whose res is
 * 0 on success, -1004 when not connected, -1001 for an unknown city or a failed channel open, and
 * -1000 for missing data.
 */
package com.garbebex.meldavex.sdk.api.card;

import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.ble.apdu.ApduChannel;
import com.garbebex.meldavex.sdk.api.card.bean.BalanceRes;
import com.garbebex.meldavex.sdk.api.card.bean.CardNumRes;
import com.garbebex.meldavex.sdk.api.card.bean.Record;
import com.garbebex.meldavex.sdk.api.card.bean.RecordRes;
import com.garbebex.meldavex.sdk.api.card.model.bean.TrafficCardBean;
import com.garbebex.meldavex.sdk.api.card.model.factory.TrafficCardFactory2;
import com.garbebex.meldavex.sdk.api.conn.MeldavexConnApiImpl;

import java.util.List;

/**
 * cardApi
 */
public class MeldavexCardApi implements IMeldavexCardApi {

	private static final b_2 LOG = c.a(MeldavexCardApi.class.getSimpleName());

	/**
	 * INSTANCE is built when this nested class is first loaded, on the first getInstance call, and
	 * JVM class initialization runs that once.
	 */
	private static class SingletonHolder {
		public static IMeldavexCardApi INSTANCE;
		static {
			INSTANCE = new MeldavexCardApi();
		}
	}

	private MeldavexCardApi() {

	}

	public static IMeldavexCardApi getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public CardNumRes queryCardNum(int cityCode) {
		CardNumRes res = new CardNumRes();
		// Any status other than exactly 1 returns -1004 before the factory or the channel is
		// touched.
		if (MeldavexConnApiImpl.getInstance().getConnStatus() != 1) {
			LOG.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		// Null means no card model exists for this city code.
		TrafficCardBean card = new TrafficCardFactory2().create(cityCode);
		if (card == null) {
			LOG.e("not support cityCode：" + cityCode);
			res.setRes(-1001);
			return res;
		}
		try {
			String cardNum = null;
			// The channel must be open before any card read; failure gives -1001, the same code as
			// an unsupported city.
			boolean isSuccess = ApduChannel.turnToFastWithTimeout();
			LOG.b("open apdu channel result:" + isSuccess);
			if (!isSuccess) {
				LOG.e("openChannel error!");
				res.setRes(-1001);
				return res;
			}

			// only city code 0 reads the card number from the device
			if (cityCode == 0) {
				cardNum = card.getCardNumFromDevice();
			}

			// 关闭通道
			ApduChannel.closeChannelDefault();

			// For any city code other than 0, cardNum is still null here, so the result is -1000
			// even though the channel opened.
			if (cardNum != null && cardNum.length() != 0) {
				LOG.e("query cardNum success!");
				res.setRes(0);
				res.setCardNum(cardNum);
			} else {
				LOG.e("query cardNum error!");
				res.setRes(-1000);
			}
			return res;
		} catch (Exception e) {
			// On an exception, res is returned with whatever code it held at that moment.
			LOG.b("queryCardNum error!", e);
		}

		return res;
	}

	@Override
	public BalanceRes queryBalance(int cityCode) {
		BalanceRes res = new BalanceRes();
		if (MeldavexConnApiImpl.getInstance().getConnStatus() != 1) {
			LOG.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		TrafficCardBean card = new TrafficCardFactory2().create(cityCode);
		if (card == null) {
			LOG.e("not support cityCode：" + cityCode);
			res.setRes(-1001);
			return res;
		}
		try {
			boolean isSuccess = ApduChannel.turnToFastWithTimeout();
			LOG.b("open apdu channel result:" + isSuccess);
			if (!isSuccess) {
				LOG.e("openChannel error!");
				res.setRes(-1001);
				return res;
			}
			String balance = card.getBalance();

			ApduChannel.closeChannelDefault();

			if (balance != null && balance.length() != 0) {
				LOG.e("query balance success!");
				res.setRes(0);
				res.setBalance(balance);
			} else {
				LOG.e("query balance error!");
				res.setRes(-1000);
			}
		} catch (Exception e) {
			LOG.e("querybalance exp!" + e);
		}

		return res;
	}

	@Override
	public RecordRes queryRecord(int cityCode) {
		RecordRes res = new RecordRes();
		if (MeldavexConnApiImpl.getInstance().getConnStatus() != 1) {
			LOG.e("NOT CONNECT!");
			res.setRes(-1004);
			return res;
		}
		TrafficCardBean card = new TrafficCardFactory2().create(cityCode);
		if (card == null) {
			LOG.e("not support cityCode：" + cityCode);
			res.setRes(-1001);
			return res;
		}
		try {
			List<Record> recordList = null;
			boolean isSuccess = ApduChannel.turnToFastWithTimeout();
			LOG.b("open apdu channel result:" + isSuccess);
			if (!isSuccess) {
				LOG.e("openChannel error!");
				res.setRes(-1001);
				return res;
			}
			// Records are read only when openFile succeeds; the card model's parseRecordToSDK
			// turns the raw strings into Record beans.
			if (card.openFile()) {
				List<String> records = card.getRecordFromDevice();
				recordList = card.parseRecordToSDK(records);

			}
			ApduChannel.closeChannelDefault();

			// Only null counts as failure, so an empty list still returns res 0.
			if (recordList == null) {
				LOG.e("query record error!");

				res.setRes(-1000);
			} else {
				LOG.e("query record success!");
				res.setRes(0);
				res.setRecordList(recordList);
			}

		} catch (Exception e) {
			LOG.e("queryrecord exp!" + e);
		}

		return res;
	}

}

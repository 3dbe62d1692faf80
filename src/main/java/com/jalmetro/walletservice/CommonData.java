package com.jalmetro.walletservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wallet's SE identity, filled in by getCommonData: the SEID and the card issuer's numbers
 * (CIN, IIN), written in that order.
 */
public class CommonData implements Parcelable {

	private String seid;

	private String cin;

	private String iin;

	public CommonData() {

	}

	public String getSeid() {
		return seid;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}

	public String getCin() {
		return cin;
	}

	public void setCin(String cin) {
		this.cin = cin;
	}

	public String getIin() {
		return iin;
	}

	public void setIin(String iin) {
		this.iin = iin;
	}

	public void readFromParcel(Parcel in) {
		seid = in.readString();
		cin = in.readString();
		iin = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(seid);
		dest.writeString(cin);
		dest.writeString(iin);
	}
}

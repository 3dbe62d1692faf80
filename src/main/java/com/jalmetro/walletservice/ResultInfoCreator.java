/*
 * Rebuilds ResultInfo objects from parcels for the proxy, which calls createFromParcel only after
 * seeing a nonzero presence marker. The raw Creator methods delegate to typed helpers.
 */
package com.jalmetro.walletservice;

import android.os.Parcel;
import android.os.Parcelable;

class ResultInfoCreator implements Parcelable.Creator {

	ResultInfoCreator() {

	}


	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public Object createFromParcel(Parcel in) {
		return createResultInfo(in);
	}

	public ResultInfo createResultInfo(Parcel in) {
		return new ResultInfo(in);
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public Object[] newArray(int size) {
		return newResultArray(size);
	}

	public ResultInfo[] newResultArray(int size) {
		// Elements of the new array start as null.
		return new ResultInfo[size];
	}


}

package com.unionpay.blepayservice;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * A logical channel opened by IBLEService.openLogicChannel: its number, the applet's select
 * response (hex) and the pipe its APDUs go through, which travels as a binder.
 */
public class Channel implements Parcelable
{
	public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>()
	{
		@Override
		public Channel createFromParcel(Parcel in)
		{
			return new Channel(in.readInt(), in.readString(),
					IBLETransCMDService$Stub.asInterface(in.readStrongBinder()));
		}

		@Override
		public Channel[] newArray(int size)
		{
			return new Channel[size];
		}
	};

	private final int channelId;
	private final String selectResponse;
	private final IBLETransCMDService trans;

	public Channel(int channelId, String selectResponse, IBLETransCMDService trans)
	{
		this.channelId = channelId;
		this.selectResponse = selectResponse;
		this.trans = trans;
	}

	public int getChannelId()
	{
		return channelId;
	}

	public String getSelectResponse()
	{
		return selectResponse;
	}

	/** The card's answer to the APDU; empty when it could not be carried. */
	public byte[] transmit(byte[] apdu) throws RemoteException
	{
		return trans.transmit(apdu);
	}

	public int close() throws RemoteException
	{
		return trans.close();
	}

	public boolean isClosed() throws RemoteException
	{
		return trans.isClosed();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(channelId);
		dest.writeString(selectResponse);
		dest.writeStrongBinder(trans == null ? null : trans.asBinder());
	}
}

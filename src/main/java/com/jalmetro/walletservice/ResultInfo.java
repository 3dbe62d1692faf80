package com.jalmetro.walletservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于不同进程间传递接口调用成功与否结果
 */
public class ResultInfo implements Parcelable{


    /**
     * The Constant CREATOR.
     */
    public static final Creator CREATOR = new ResultInfoCreator();

    /**
     * The result code.
     */
    private int resultCode;

    /**
     * The result desp.
     */
    private String resultDesp;

    /**
     * The empty constructor leaves the code at 0 and the description null.
     */
    public ResultInfo() {

    }

    /**
     * Instantiates a new result info.
     *
     * @param result     the result
     * @param resultDesp the result desp
     */
    public ResultInfo(int result, String resultDesp) {
        this.resultCode = result;
        this.resultDesp = resultDesp;
    }

    /**
     * Instantiates a new result info.
     *
     * @param in the in
     */
    public ResultInfo(Parcel in) {
        // Reads in the order writeToParcel writes: the int code, then the description.
        readFromParcel(in);
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        // No file descriptors are carried, so this is 0.
        return 0;
    }

    /**
     * Gets the result code.
     *
     * @return the result code
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * Gets the result desp.
     *
     * @return the result desp
     */
    public String getResultDesp() {
        return resultDesp;
    }

    /**
     * Read from parcel.
     *
     * @param in the in
     */
    void readFromParcel(Parcel in) {

        // Must keep the order of writeToParcel; swapping the fields misreads every reply.
        resultCode = in.readInt();
        resultDesp = in.readString();

    }

    /**
     * Sets the result code.
     *
     * @param resultCode the new result code
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Sets the result desp.
     *
     * @param resultDesp the new result desp
     */
    public void setResultDesp(String resultDesp) {
        this.resultDesp = resultDesp;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ResultInfo [resultCode=" + resultCode + ", resultDesp=" + resultDesp + "]";
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Flags are ignored. A null description is written as null and read back as null.
        dest.writeInt(resultCode);
        dest.writeString(resultDesp);

    }

}

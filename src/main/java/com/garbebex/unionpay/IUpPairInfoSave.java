package com.garbebex.unionpay;

/**
 * Where the app keeps what pairing learnt of each UnionPay device, by MAC.
 */
public interface IUpPairInfoSave {
    /** The record of the device, or null. */
    UpPairInfo readInfo(String mac);

    /** Stores the record, adding or replacing the device's. */
    boolean saveOrUpInfo(UpPairInfo info);

    /** Stores the MAC found for the device with the record's SN. */
    boolean saveMac(UpPairInfo info);
}

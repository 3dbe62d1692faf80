package com.lorvitro.se;

/**
 * A card reader holding a secure element the app talks to by APDUs: a wearable over BLE, an NFC
 * card or a phone's SE. open (and, the first time, bind) connects it, powerOn opens the card
 * channel, exchangeWithData carries one APDU, powerOff and close end it.
 */
public interface LorvitroReader {

    /** How the user confirms binding a reader. */
    enum BindType {
        PRESS_BUTTON, KNOCK_BAND, AUTH_CODE
    }

    /**
     * Connects the reader; three result bytes: byte 0 is 1 on failure, byte 1 is 0x80 when
     * binding is still to be done, byte 2 is the bind type (1, 2 or 4).
     */
    byte[] open(String macAddr, long timeoutMillis, byte[] advertisingData)
            throws ConnectException, TimeoutException;

    void registerConnectCallback(ConnectCallback callback);

    boolean bind(BindType type, String bindCode, String phoneNumber)
            throws ConnectException, TimeoutException;

    void close();

    boolean reopen(long timeoutMillis) throws ConnectException, TimeoutException;

    boolean deleteDevice(String phoneNumber) throws DeleteDeviceException;

    String getAPIVersion();

    String getDeviceVersion() throws ConnectException;

    byte[] getDeviceId() throws ConnectException, TimeoutException;

    /** Opens the card channel; the card's ATR. */
    byte[] powerOn(long timeout) throws ConnectException, TimeoutException;

    boolean isPowerOn() throws ConnectException;

    boolean powerOff();

    /** Sends one APDU (CLA INS P1 P2 Lc Data Le) and returns the card's answer. */
    byte[] exchangeWithData(byte[] writeData, long timeoutMillis)
            throws ConnectException, TimeoutException, TransportException;
}

package com.garbebex.meldavex.sdk;

/**
 * The wearable as the SDK hands it out and takes it back: found by a scan, read back after a
 * handshake, or rebuilt from what the app saved. type stays -1 until set.
 */
public class Meldavex {
    private String mac;
    private String name;
    private int type = -1;
    private String typeName;
    private String serNum;
    private String version;
    /** 0: pairing by code, 1: by a press on the device. */
    private int pairType;
    private int safePairType;
    /** 1: plain frames, 2: safe (enciphered) frames. */
    private int commMode;
    private String scanCustomData;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSerNum() {
        return serNum;
    }

    public void setSerNum(String serNum) {
        this.serNum = serNum;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getPairType() {
        return pairType;
    }

    public void setPairType(int pairType) {
        this.pairType = pairType;
    }

    public int getSafePairType() {
        return safePairType;
    }

    public void setSafePairType(int safePairType) {
        this.safePairType = safePairType;
    }

    public int getCommMode() {
        return commMode;
    }

    public void setCommMode(int commMode) {
        this.commMode = commMode;
    }

    public String getScanCustomData() {
        return scanCustomData;
    }

    public void setScanCustomData(String scanCustomData) {
        this.scanCustomData = scanCustomData;
    }
}

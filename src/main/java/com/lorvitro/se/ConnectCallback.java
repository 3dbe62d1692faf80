package com.lorvitro.se;

/** Told when the reader connects (true) or disconnects (false). */
public interface ConnectCallback {
    void setConnectStatus(boolean connected);
}

package com.garbebex.meldavex.ble.meldavex.cmd;

/** {@link RespCallback} under the name {@code CommandChannel} takes it by. */
public interface CmdHandler extends RespCallback {
}

/*
 * Declares the calls for opening, closing and switching a device channel and for exchanging APDU
 * command strings, each returning a result object whose code reports success or failure.
 */
package com.garbebex.meldavex.sdk.api.comm.apdu;

import com.garbebex.meldavex.sdk.api.comm.bean.ApduRes;
import com.garbebex.meldavex.sdk.api.comm.bean.CmdRes;

import java.util.List;

public interface IMeldavexApduApi {

    CmdRes openChannel();
    CmdRes openChannel(int timeOut);

    CmdRes closeChannel();
    CmdRes closeChannel(int timeOut);

    CmdRes toFastChannel();

    ApduRes sendAndReceiveApdu(String apduCommand);
    ApduRes sendAndReceiveApdu(String apduCommand, int timeOut);

    ApduRes sendAndReceiveApdu(List<String> apduCommands);
    ApduRes sendAndReceiveApdu(List<String> apduCommands, int timeOut);

}

package com.garbebex.unionpay.bt.custom.cmd;

import com.garbebex.unionpay.bt.custom.CmdCodes;

import java.nio.charset.StandardCharsets;

/**
 * Authenticates the app to the device: by the app's UUID (a device paired by key press, which
 * shows getAuthCode while asking its user), or by the number code (PIN) the device displayed.
 * Data: the UUID, a 0 byte, the number code, each as ASCII.
 */
public class CmdAuth extends BaseCmd {
    private final String uuid;
    private final String numCode;

    public CmdAuth(String uuid) {
        this(uuid, null);
    }

    public CmdAuth(String uuid, String numCode) {
        super(10000, CmdCodes.BTC_AUTH);
        this.uuid = uuid == null ? "" : uuid;
        this.numCode = numCode == null ? "" : numCode;
    }

    /** The six characters the device shows for this app: the UUID's first six, upper case. */
    public String getAuthCode() {
        String code = uuid.replace("-", "").toUpperCase();
        return code.length() > 6 ? code.substring(0, 6) : code;
    }

    @Override
    protected Class getRespClass() {
        return CmdAuthResp.class;
    }

    @Override
    protected byte[] buildRequest() {
        return (uuid + "\0" + numCode).getBytes(StandardCharsets.US_ASCII);
    }
}

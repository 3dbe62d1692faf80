/*
 * Reply to command 26 that turns the body into a version string after trimming it with a zero-byte
 * lookup, then drops everything up to and including the first lowercase 'v'.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.VersionComparator;

public class VersionResp extends BaseResp2 {
    private static final b.c.b_2 LOG = b.c.c.a(VersionResp.class.getSimpleName());

    private String version;

    @Override
    public byte getCommandId() {
        return 26;
    }

    @Override
    public void parseResponse(byte[] data) {
        int pos = b.a.a.b.b_2.a(data, (byte) 0x00);
        // A negative pos keeps data as received and only logs.
        if (pos >= 0) {
            data = b.a.a.b.b_2.a(data, 0, pos);
        } else {
            LOG.c("DeviceVer end no 0x00!");
        }

        version = VersionComparator.bytesToString(data);
        LOG.b("device ver: {}", version);

        if (b.a.a.b.g.b(version)) {
            LOG.e("ver is blank!");
        } else {
            // Only the first 'v' counts, and only when something follows it: "fw v1.2" becomes
            // "1.2", "dev v1.0" becomes " v1.0" because the 'v' in "dev" comes first, and "1.2" or
            // a string ending in its first 'v' stays as it is.
            int ov = version.indexOf("v");
            if (ov >= 0 && ov != version.length()-1) {
                version = version.substring(ov+1);
            }

            LOG.b("final device ver: {}", version);
        }
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
